package fr.cybero.portail.cms.nuxeo.api.services;

/**
 * Stand-in for the portal CMS API's Nuxeo command context.
 */
public class NuxeoCommandContext {

    /** Superuser authentication. */
    public static final int AUTH_TYPE_SUPERUSER = 2;

}
