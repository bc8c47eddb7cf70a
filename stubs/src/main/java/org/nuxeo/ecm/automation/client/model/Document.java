package org.nuxeo.ecm.automation.client.model;

/**
 * Stand-in for the Nuxeo automation client document.
 */
public class Document {

    /** Path. */
    private final String path;
    /** Title. */
    private final String title;


    public Document(String path, String title) {
        this.path = path;
        this.title = title;
    }


    public String getPath() {
        return this.path;
    }


    public String getTitle() {
        return this.title;
    }

}
