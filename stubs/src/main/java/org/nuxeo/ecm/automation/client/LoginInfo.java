package org.nuxeo.ecm.automation.client;

/**
 * Stand-in for the Nuxeo automation client login of a session.
 */
public class LoginInfo {

    /** User name. */
    private final String username;


    public LoginInfo(String username) {
        this.username = username;
    }


    public String getUsername() {
        return this.username;
    }

}
