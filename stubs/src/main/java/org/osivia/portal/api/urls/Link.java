package org.osivia.portal.api.urls;

/**
 * Stand-in for the OSIVIA portal link.
 */
public class Link {

    /** URL. */
    private final String url;


    public Link(String url) {
        this.url = url;
    }


    public String getUrl() {
        return this.url;
    }

}
