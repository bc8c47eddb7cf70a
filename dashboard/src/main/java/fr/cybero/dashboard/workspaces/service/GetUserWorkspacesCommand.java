/*
 * Looks up the UserWorkspace whose ttc:spaceID equals the lowercased user name. The lookup asks
 * for the dublincore and cybero properties and skips deleted documents and checked-in versions. If
 * nothing matches, it runs the Services.CreateUserWorkspace operation and repeats the lookup once.
 * It returns whatever that second lookup yields, which may still be empty. The user name also
 * forms the command id, as class name, slash and user name.
 */
package fr.cybero.dashboard.workspaces.service;

import fr.cybero.portail.cms.nuxeo.api.INuxeoCommand;

import org.apache.commons.lang.StringUtils;
import org.nuxeo.ecm.automation.client.OperationRequest;
import org.nuxeo.ecm.automation.client.Session;
import org.nuxeo.ecm.automation.client.model.Documents;

/**
 * Get user workspaces nuxeo command.
 */
public class GetUserWorkspacesCommand implements INuxeoCommand {

    /** User name. */
    private final String userName;

    /**
     * Constructor.
     * 
     * @param userName user name
     */
    public GetUserWorkspacesCommand(String userName) {
        super();
        this.userName = userName;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public Object execute(Session nuxeoSession) throws Exception {
        // A first lookup is made so that the create operation only runs for users without a
        // workspace.
        Documents documents = getUserWorkspaces(nuxeoSession);

        // Empty user workspaces
        if (documents.isEmpty()) {
            // The create operation is sent with no parameters, so the space it targets is decided
            // by the session, not by this command.
            OperationRequest request = nuxeoSession.newRequest("Services.CreateUserWorkspace");
            request.execute();

            // The result of the creation is not used directly. The documents are re-read with the
            // same query, so both paths return the same kind of result.
            documents = getUserWorkspaces(nuxeoSession);
        }

        return documents;
    }


    /**
     * Get user workspaces.
     * 
     * @param nuxeoSession Nuxeo session
     * @return user workspaces
     * @throws Exception
     */
    private Documents getUserWorkspaces(Session nuxeoSession) throws Exception {
        // Escape backslashes and quotes of the user name for the NXQL string literal
        String spaceId = StringUtils.replace(StringUtils.replace(StringUtils.lowerCase(this.userName), "\\", "\\\\"), "'", "\\'");

        // In the spaceId built above, backslashes are doubled before quotes are escaped, so the
        // backslash added in front of a quote is not doubled again. For example, O'Ne\il becomes
        // o\'ne\\il. A null user name stays null and is appended as the text null.
        StringBuilder builder = new StringBuilder();
        builder.append("SELECT * FROM UserWorkspace ");
        builder.append("WHERE ecm:currentLifeCycleState <> 'deleted' ");
        builder.append("AND ecm:isCheckedInVersion = 0 ");
        builder.append("AND ttc:spaceID = '").append(spaceId).append("' ");

        OperationRequest operationRequest = nuxeoSession.newRequest("Document.Query");
        // Requests both the dublincore and cybero schemas on the returned documents.
        operationRequest.setHeader("X-NXDocumentProperties", "dublincore,cybero");
        operationRequest.set("query", builder.toString());
        return (Documents) operationRequest.execute();
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public String getId() {
        // The id has the form GetUserWorkspacesCommand/ followed by the user name, so it differs
        // only by user.
        StringBuilder builder = new StringBuilder();
        builder.append(this.getClass().getSimpleName());
        builder.append("/");
        builder.append(this.userName);
        return builder.toString();
    }

}
