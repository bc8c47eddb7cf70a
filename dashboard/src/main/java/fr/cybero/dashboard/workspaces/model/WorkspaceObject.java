package fr.cybero.dashboard.workspaces.model;

import java.util.List;

/**
 * Workspace object: a title and the child workspaces.
 */
public class WorkspaceObject {

    /** Title. */
    private String title;
    /** Children. */
    private List<Workspace> children;


    /**
     * @return the title
     */
    public String getTitle() {
        return this.title;
    }

    /**
     * @param title the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return the children
     */
    public List<Workspace> getChildren() {
        return this.children;
    }

    /**
     * @param children the children to set
     */
    public void setChildren(List<Workspace> children) {
        this.children = children;
    }

}
