package fr.cybero.portail.cms.nuxeo.api;

/**
 * Stand-in for the portal CMS API's Nuxeo compatibility: system property <code>nuxeo.elasticsearch</code>.
 */
public class NuxeoCompatibility {

    public static boolean canUseES() {
        return Boolean.getBoolean("nuxeo.elasticsearch");
    }

}
