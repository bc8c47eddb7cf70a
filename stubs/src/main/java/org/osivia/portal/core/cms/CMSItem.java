package org.osivia.portal.core.cms;

import java.util.Map;

/**
 * Stand-in for the OSIVIA portal CMS item.
 */
public class CMSItem {

    /** Properties. */
    private final Map<String, String> properties;


    public CMSItem(Map<String, String> properties) {
        this.properties = properties;
    }


    public Map<String, String> getProperties() {
        return this.properties;
    }

}
