package org.nuxeo.ecm.automation.client;

/**
 * Stand-in for the Nuxeo automation client session: one user's session on the in-memory {@link NuxeoServer}.
 */
public class Session {

    /** Nuxeo server. */
    private final NuxeoServer server;
    /** Login. */
    private final LoginInfo login;


    /**
     * Constructor.
     *
     * @param server Nuxeo server
     * @param username user name
     */
    public Session(NuxeoServer server, String username) {
        this.server = server;
        this.login = new LoginInfo(username);
    }


    public LoginInfo getLogin() {
        return this.login;
    }


    /**
     * New operation request.
     *
     * @param operation operation identifier
     * @return operation request
     */
    public OperationRequest newRequest(String operation) {
        return new OperationRequest(this.server, operation, this.login.getUsername());
    }

}
