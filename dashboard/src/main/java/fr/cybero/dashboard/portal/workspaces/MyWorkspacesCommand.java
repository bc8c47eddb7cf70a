package fr.cybero.dashboard.portal.workspaces;

import fr.cybero.portail.cms.nuxeo.api.INuxeoCommand;

import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.nuxeo.ecm.automation.client.OperationRequest;
import org.nuxeo.ecm.automation.client.Session;
import org.nuxeo.ecm.automation.client.model.Documents;

/**
 * Retrieve the list of workspaces by categories
 *
 */
public class MyWorkspacesCommand implements INuxeoCommand {

    /** The Constant MYWORKSPACES. */
    public static final String MYWORKSPACES     = "MYWORKSPACES";

    /** The Constant MYORGWORKSPACES. */
    public static final String MYORGWORKSPACES  = "MYORGWORKSPACES";

    /** The Constant MYUSERWORKSPACES. */
    public static final String MYUSERWORKSPACES = "MYUSERWORKSPACES";

    /** Logger. */
    protected static Log       logger           = LogFactory.getLog(MyWorkspacesCommand.class);

    /** Window state. */
    private String             windowState      = "normal";


    /**
     * Retrieve my user spaces
     * 
     * @param nuxeoSession
     * @return a Documents
     * @throws Exception
     */
    private Documents getUserWorkspaces(Session nuxeoSession) throws Exception {
        // The login is lower-cased, so a home matches only when its ttc:spaceID holds the
        // lower-case name. For example, "O'Brien" is looked up as o\'brien.
        String user = nuxeoSession.getLogin().getUsername().toLowerCase();

        logger.debug("Test existence du home de " + user);

        OperationRequest request = nuxeoSession.newRequest("Document.Query");
        request.setHeader("X-NXDocumentProperties", "dublincore,cybero");

        // SELECT userWorkspaces with specific spaceID
        // (the user name is escaped for the NXQL string literal)
        String escapedUser = user.replace("\\", "\\\\").replace("'", "\\'");

        // Deleted documents, proxies and checked-in versions are left out, so copies of a home do
        // not show up as extra homes.
        String req = "SELECT * FROM UserWorkspace WHERE ecm:currentLifeCycleState <> 'deleted' AND ecm:isProxy = 0 AND ecm:isCheckedInVersion = 0 AND ttc:spaceID = '"
                + escapedUser + "'";

        request.set("query", req);

        return (Documents) request.execute();

    }


    /**
     * Retrieve my organizational workspaces
     * 
     * @param nuxeoSession
     * @return a Documents
     * @throws Exception
     */
    private Documents getOrganizationalWorkspaces(Session nuxeoSession) throws Exception {

        OperationRequest request = nuxeoSession.newRequest("Document.Query");
        request.setHeader("X-NXDocumentProperties", "dublincore");

        // SELECT workspaces with specific categories
        String req = "SELECT * FROM Workspace WHERE dc:subjects IN ('service','discipline','etablissement','bape') AND ecm:isCheckedInVersion = 0 AND ecm:isProxy = 0 order by dc:title ASC";

        // Only workspaces tagged with one of these four subjects count as organizational, and they
        // come back sorted by title.
        request.set("query", req);

        return (Documents) request.execute();

    }


    /**
     * {@inheritDoc}
     */
    public Object execute(Session nuxeoSession) throws Exception {
        Documents userWorkspaces = getUserWorkspaces(nuxeoSession);
        String req;
        // If no home is found, one is created and the query runs once more. If it still finds
        // none, the empty result is returned with no further attempt.
        if (userWorkspaces.size() <= 0) {
            // No user workspace found: create it, then retrieve it again
            logger.debug("Services.CreateUserWorkspace");
            OperationRequest request = nuxeoSession.newRequest("Services.CreateUserWorkspace");
            request.execute();

            userWorkspaces = getUserWorkspaces(nuxeoSession);
        }
        // This runs after the home is created, so the three results are read from the same state.
        Documents orgWorkspaces = getOrganizationalWorkspaces(nuxeoSession);

        HashMap<String, Object> docs = new HashMap<String, Object>();

        OperationRequest request = nuxeoSession.newRequest("Document.Query");
        request.setHeader("X-NXDocumentProperties", "dublincore");

        // SELECT all workspaces
        req = "SELECT * FROM Workspace WHERE ecm:currentLifeCycleState != 'deleted' AND ecm:isCheckedInVersion = 0 AND ecm:isProxy = 0 order by ecm:path ";

        // Sorting by ecm:path puts a workspace before those beneath it, since a path sorts before
        // its own extensions: /d/ws/hr comes before /d/ws/hr/pay.
        request.set("query", req);

        Documents workspaces = (Documents) request.execute();

        // Each key maps to the Documents of its query, and callers read them back by these
        // constants.
        docs.put(MYWORKSPACES, workspaces);

        docs.put(MYUSERWORKSPACES, userWorkspaces);
        docs.put(MYORGWORKSPACES, orgWorkspaces);
        return docs;

    }


    /**
     * {@inheritDoc}
     */
    public String getId() {
        // The default Object.toString of this instance is appended after the slash, so separate
        // commands normally get separate identifiers.
        return "MyWorkspacesCommand/" + this;
    }
}
