/*
 * Runs automation operations against an in-memory repository of documents and workflow tasks,
 * which the constructor loads from a JSON file. run dispatches by operation name: queries go to
 * query, which tokenizes a small NXQL subset and then filters and sorts the document list.
 * Workspace creation appends to that same list. The task operation returns the current user's
 * tasks as a JSON Blob.
 */
package org.nuxeo.ecm.automation.client;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.io.FileUtils;
import org.nuxeo.ecm.automation.client.model.Blob;
import org.nuxeo.ecm.automation.client.model.Document;
import org.nuxeo.ecm.automation.client.model.Documents;

/**
 * Stand-in for the Nuxeo server: an in-memory repository of documents and workflow tasks, loaded from a JSON file
 * <code>{"documents": [{uid, type, path, properties: {"dc:title", ...}}], "tasks": [{actor, docid, docpath, doctype,
 * docname, name, dueDate or startDate}]}</code>, that runs the operations of the automation client.
 */
public class NuxeoServer {

    /** NXQL token: quoted string, operator or word. */
    private static final Pattern TOKEN = Pattern.compile("\\s*('(?:\\\\.|[^'\\\\])*'|<>|!=|[=(),*]|[\\w:.]+)");

    /** Documents. */
    private JSONArray documents = new JSONArray();
    /** Workflow tasks. */
    private JSONArray tasks = new JSONArray();


    /**
     * Constructor.
     *
     * @param dataFile JSON data file, may be null for an empty repository
     * @throws IOException
     */
    public NuxeoServer(String dataFile) throws IOException {
        if (dataFile != null) {
            JSONObject data = JSONObject.fromObject(FileUtils.readFileToString(new File(dataFile), "UTF-8"));
            this.documents = data.getJSONArray("documents");
            this.tasks = data.getJSONArray("tasks");
        }
    }


    /**
     * Run an operation.
     *
     * @param operation operation identifier
     * @param parameters operation parameters
     * @param user session user name
     * @return operation result
     * @throws Exception
     */
    synchronized Object run(String operation, Map<String, Object> parameters, String user) throws Exception {
        if ("Document.Query".equals(operation) || "Document.QueryES".equals(operation)) {
            return this.query((String) parameters.get("query"));
        } else if ("Services.CreateUserWorkspace".equals(operation)) {
            JSONObject properties = new JSONObject().element("dc:title", user).element("ttc:spaceID", user.toLowerCase())
                    .element("ecm:currentLifeCycleState", "project");
            JSONObject workspace = new JSONObject().element("uid", UUID.randomUUID().toString()).element("type", "UserWorkspace")
                    .element("path", "/default-domain/UserWorkspaces/" + user).element("properties", properties);
            this.documents.add(workspace);
            return toDocument(workspace);
        } else if ("Workflow.GetExtendedTasks".equals(operation)) {
            JSONArray rows = new JSONArray();
            for (Object item : this.tasks) {
                JSONObject task = (JSONObject) item;
                if (user.equals(task.optString("actor"))) {
                    JSONObject row = JSONObject.fromObject(task);
                    row.element("docname", URLEncoder.encode(task.getString("docname"), "UTF-8"));
                    row.element("name", URLEncoder.encode(task.getString("name"), "UTF-8"));
                    for (String date : new String[] {"dueDate", "startDate"}) {
                        if (task.has(date)) {
                            row.element(date, new SimpleDateFormat("yyyy-MM-dd").parse(task.getString(date)));
                        }
                    }
                    rows.add(row);
                }
            }
            return new Blob(rows.toString());
        }
        throw new IllegalArgumentException("Unknown operation: " + operation);
    }


    /**
     * Get the document at a path.
     *
     * @param path document path
     * @return document, or null
     */
    public synchronized Document getDocument(String path) {
        for (Object document : this.documents) {
            if (path.equals(((JSONObject) document).getString("path"))) {
                return toDocument((JSONObject) document);
            }
        }
        return null;
    }


    /**
     * Evaluate an NXQL query: <code>SELECT * FROM type [WHERE condition [AND condition]...] [ORDER BY property [ASC|DESC]]</code>,
     * a condition being <code>property =|<>|!= value</code> or <code>property IN (value, ...)</code>.
     *
     * @param nxql NXQL query
     * @return documents
     */
    private Documents query(String nxql) {
        Deque<String> tokens = new ArrayDeque<String>();
        Matcher matcher = TOKEN.matcher(nxql);
        while (matcher.lookingAt()) {
            tokens.add(matcher.group(1));
            matcher.region(matcher.end(), nxql.length());
        }
        if (!nxql.substring(matcher.regionStart()).trim().isEmpty()) {
            throw new IllegalArgumentException("NXQL: cannot read " + nxql.substring(matcher.regionStart()));
        }

        expect(tokens, "SELECT");
        expect(tokens, "*");
        expect(tokens, "FROM");
        String type = next(tokens);
        List<JSONObject> result = new ArrayList<JSONObject>();
        for (Object document : this.documents) {
            if (type.equals(((JSONObject) document).getString("type"))) {
                result.add((JSONObject) document);
            }
        }

        if (accept(tokens, "WHERE")) {
            do {
                String property = next(tokens);
                String operator = next(tokens);
                Set<String> values = new HashSet<String>();
                if ("IN".equalsIgnoreCase(operator)) {
                    expect(tokens, "(");
                    do {
                        values.add(literal(tokens));
                    } while (accept(tokens, ","));
                    expect(tokens, ")");
                } else if (operator.matches("=|<>|!=")) {
                    values.add(literal(tokens));
                } else {
                    throw new IllegalArgumentException("NXQL: unknown operator " + operator);
                }
                boolean equal = !operator.matches("<>|!=");
                result.removeIf(document -> Collections.disjoint(values(document, property), values) == equal);
            } while (accept(tokens, "AND"));
        }

        if (accept(tokens, "ORDER")) {
            expect(tokens, "BY");
            String property = next(tokens);
            Comparator<JSONObject> order = Comparator.comparing(document -> String.join(",", values(document, property)));
            if (accept(tokens, "DESC")) {
                order = order.reversed();
            } else {
                accept(tokens, "ASC");
            }
            result.sort(order);
        }
        if (!tokens.isEmpty()) {
            throw new IllegalArgumentException("NXQL: unexpected " + tokens.peek());
        }

        List<Document> list = new ArrayList<Document>(result.size());
        for (JSONObject document : result) {
            list.add(toDocument(document));
        }
        return new Documents(list);
    }


    /**
     * Values of a document property: one for a plain property, each item for a list property.
     */
    private static List<String> values(JSONObject document, String property) {
        if ("ecm:path".equals(property)) {
            return Collections.singletonList(document.getString("path"));
        }
        Object value = document.getJSONObject("properties").opt(property);
        if ((value == null) && property.matches("ecm:is(Proxy|CheckedInVersion)")) {
            value = 0;
        }
        List<String> values = new ArrayList<String>();
        if (value instanceof JSONArray) {
            for (Object item : (JSONArray) value) {
                values.add(String.valueOf(item));
            }
        } else if (value != null) {
            values.add(String.valueOf(value));
        }
        return values;
    }


    private static Document toDocument(JSONObject document) {
        return new Document(document.getString("path"), document.getJSONObject("properties").optString("dc:title"));
    }


    private static String next(Deque<String> tokens) {
        if (tokens.isEmpty()) {
            throw new IllegalArgumentException("NXQL: unexpected end");
        }
        return tokens.poll();
    }


    private static boolean accept(Deque<String> tokens, String keyword) {
        boolean accepted = keyword.equalsIgnoreCase(tokens.peek());
        if (accepted) {
            tokens.poll();
        }
        return accepted;
    }


    private static void expect(Deque<String> tokens, String keyword) {
        if (!accept(tokens, keyword)) {
            throw new IllegalArgumentException("NXQL: " + keyword + " expected before " + tokens.peek());
        }
    }


    /**
     * Literal value: a quoted string, with \\ and \' escapes, or an integer.
     */
    private static String literal(Deque<String> tokens) {
        String token = next(tokens);
        if (token.startsWith("'")) {
            return token.substring(1, token.length() - 1).replaceAll("\\\\(.)", "$1");
        } else if (token.matches("\\d+")) {
            return token;
        }
        throw new IllegalArgumentException("NXQL: value expected instead of " + token);
    }

}
