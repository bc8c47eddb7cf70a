package fr.cybero.dashboard.workspaces.model;

/**
 * Workspace entity.
 */
public class Workspace extends WorkspaceObject {

    /** URL. */
    private String url;


    /**
     * @return the url
     */
    public String getUrl() {
        return this.url;
    }

    /**
     * @param url the url to set
     */
    public void setUrl(String url) {
        this.url = url;
    }

}
