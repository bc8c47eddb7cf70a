package org.nuxeo.ecm.automation.client.model;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the Nuxeo automation client blob: text content.
 */
public class Blob {

    /** Content. */
    private final String content;


    public Blob(String content) {
        this.content = content;
    }


    public InputStream getStream() {
        return new ByteArrayInputStream(this.content.getBytes(StandardCharsets.UTF_8));
    }

}
