package org.nuxeo.ecm.automation.client.model;

import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the Nuxeo automation client list of documents.
 */
public class Documents implements Iterable<Document> {

    /** Documents. */
    private final List<Document> documents;


    public Documents(List<Document> documents) {
        this.documents = documents;
    }


    public int size() {
        return this.documents.size();
    }


    public boolean isEmpty() {
        return this.documents.isEmpty();
    }


    public List<Document> list() {
        return this.documents;
    }


    @Override
    public Iterator<Document> iterator() {
        return this.documents.iterator();
    }

}
