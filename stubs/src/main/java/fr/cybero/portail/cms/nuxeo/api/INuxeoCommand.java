package fr.cybero.portail.cms.nuxeo.api;

import org.nuxeo.ecm.automation.client.Session;

/**
 * Stand-in for the portal CMS API's Nuxeo command.
 */
public interface INuxeoCommand {

    /**
     * Execute the command.
     *
     * @param nuxeoSession Nuxeo session
     * @return command result
     * @throws Exception
     */
    Object execute(Session nuxeoSession) throws Exception;


    /**
     * Get command identifier.
     *
     * @return identifier
     */
    String getId();

}
