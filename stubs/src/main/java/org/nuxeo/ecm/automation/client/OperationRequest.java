package org.nuxeo.ecm.automation.client;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Nuxeo automation client operation request, run by the in-memory {@link NuxeoServer}.
 */
public class OperationRequest {

    /** Nuxeo server. */
    private final NuxeoServer server;
    /** Operation identifier. */
    private final String operation;
    /** User name. */
    private final String username;
    /** Parameters. */
    private final Map<String, Object> parameters = new HashMap<String, Object>();


    OperationRequest(NuxeoServer server, String operation, String username) {
        this.server = server;
        this.operation = operation;
        this.username = username;
    }


    /**
     * Set header: the documents of the in-memory server always carry their title and path, whatever schemas are asked.
     *
     * @param name header name
     * @param value header value
     * @return this request
     */
    public OperationRequest setHeader(String name, String value) {
        return this;
    }


    public OperationRequest set(String name, Object value) {
        this.parameters.put(name, value);
        return this;
    }


    /**
     * Execute the operation.
     *
     * @return operation result
     * @throws Exception
     */
    public Object execute() throws Exception {
        return this.server.run(this.operation, this.parameters, this.username);
    }

}
