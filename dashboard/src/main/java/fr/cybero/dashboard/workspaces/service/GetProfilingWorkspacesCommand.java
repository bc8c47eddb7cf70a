/*
 * Fetches every live, non-version Workspace document whose subjects include service, discipline,
 * etablissement or bape, sorted by title, with its dublincore properties requested. The query does
 * not depend on the user; the user name only feeds the command id.
 */
package fr.cybero.dashboard.workspaces.service;

import fr.cybero.portail.cms.nuxeo.api.INuxeoCommand;
import fr.cybero.portail.cms.nuxeo.api.NuxeoCompatibility;

import org.nuxeo.ecm.automation.client.OperationRequest;
import org.nuxeo.ecm.automation.client.Session;

/**
 * Get profiling workspaces nuxeo command.
 */
public class GetProfilingWorkspacesCommand implements INuxeoCommand {

    /** User name. */
    private final String userName;

    /**
     * Constructor.
     *
     * @param userName user name
     */
    public GetProfilingWorkspacesCommand(String userName) {
        super();
        this.userName = userName;
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public Object execute(Session nuxeoSession) throws Exception {
        // Query
        StringBuilder query = new StringBuilder();
        query.append("SELECT * FROM Workspace ");
        query.append("WHERE dc:subjects IN ('service', 'discipline', 'etablissement', 'bape') ");
        query.append("AND ecm:currentLifeCycleState <> 'deleted' ");
        query.append("AND ecm:isCheckedInVersion = 0 ");
        query.append("ORDER BY dc:title ASC");

        // Nuxeo operation request
        OperationRequest request;
        // When Elasticsearch is usable the same NXQL runs through the Elasticsearch query
        // operation; otherwise the plain repository query runs.
        if (NuxeoCompatibility.canUseES()) {
            request = nuxeoSession.newRequest("Document.QueryES");
            request.set("X-NXDocumentProperties", "dublincore");
        } else {
            request = nuxeoSession.newRequest("Document.Query");
            request.setHeader("X-NXDocumentProperties", "dublincore");
        }
        // The query is set after the branch so both operations receive the same NXQL text.
        request.set("query", query.toString());

        return request.execute();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getId() {
        // The id is the class simple name plus the user name, e.g.
        // "GetProfilingWorkspacesCommand/user1". Two commands for the same user produce equal ids.
        // A null user name yields "GetProfilingWorkspacesCommand/null".
        StringBuilder builder = new StringBuilder();
        builder.append(this.getClass().getSimpleName());
        builder.append("/");
        builder.append(this.userName);
        return builder.toString();
    }

}
