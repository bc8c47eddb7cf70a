package fr.cybero.dashboard.portal.workspaces;

import org.osivia.portal.api.urls.Link;

/**
 * Workspace link: the portal link of a workspace and its title.
 */
public class WorkspaceLink {

    /** Link. */
    private final Link link;
    /** Title. */
    private final String title;


    /**
     * Constructor.
     *
     * @param link portal link
     * @param title workspace title
     */
    public WorkspaceLink(Link link, String title) {
        this.link = link;
        this.title = title;
    }

    /**
     * @return the link
     */
    public Link getLink() {
        return this.link;
    }

    /**
     * @return the title
     */
    public String getTitle() {
        return this.title;
    }

}
