/*
 * Runs the Workflow.GetExtendedTasks Nuxeo automation operation and turns its result into a list
 * of Task objects. The result blob is read as a UTF-8 JSON array. Each element becomes one Task
 * holding the document id, path, decoded document name and decoded task name. When the operation
 * returns no blob, execute returns an empty list.
 */
package fr.cybero.dashboard.portal.tasks;

import fr.cybero.portail.cms.nuxeo.api.INuxeoCommand;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.nuxeo.ecm.automation.client.OperationRequest;
import org.nuxeo.ecm.automation.client.Session;
import org.nuxeo.ecm.automation.client.model.Blob;

public class MyTasksCommand implements INuxeoCommand {

    protected static Log logger = LogFactory.getLog(MyTasksCommand.class);

    public Object execute(Session automationSession) throws Exception {

        List<Task> tasks = new ArrayList<Task>();

        OperationRequest request = automationSession.newRequest("Workflow.GetExtendedTasks");

        Blob result = (Blob) request.execute();

        if (result != null) {
            // The whole blob is read into memory and must parse as a JSON array for the loop below
            // to run.
            String content = IOUtils.toString(result.getStream(), "UTF-8");
            JSONArray rows = JSONArray.fromObject(content);
            Iterator it = rows.iterator();
            String docid = "", docpath = "", docname = "", doctype = "", name = "";
            JSONObject dueDate = null;
            int jour = 0, mois = 0, annee = 0;
            Calendar cal = Calendar.getInstance();
            Task task = null;

            while (it.hasNext()) {
                task = new Task();
                JSONObject obj = (JSONObject) it.next();
                docid = (String) obj.get("docid");
                docpath = (String) obj.get("docpath");
                doctype = (String) obj.get("doctype");
                // docname and name are URL-decoded as UTF-8, so "%C3%A9" in the payload becomes
                // "é".
                docname = URLDecoder.decode((String) obj.get("docname"), "UTF-8");
                name = URLDecoder.decode((String) obj.get("name"), "UTF-8");
                dueDate = (JSONObject) obj.get("dueDate");

                // Rows without a dueDate fall back to startDate. Each row needs one of the two,
                // because the date fields below are read from it unconditionally.
                if (dueDate == null) {
                    dueDate = (JSONObject) obj.get("startDate");
                }

                jour = (Integer) dueDate.get("date");
                mois = (Integer) dueDate.get("month");
                // Adding 1900 turns the stored year offset into a calendar year, and the month is
                // passed on unchanged to Calendar.set.
                annee = (Integer) dueDate.get("year") + 1900;

                cal.set(annee, mois, jour);

                task.setDocname(docname);
                task.setDocid(docid);
                task.setDocpath(docpath);
                task.setTaskName(name);
                tasks.add(task);
            }
        }

        return tasks;

    }

    public String getId() {
        // Appending this instance's string form keeps the ids of separate command instances apart.
        return "MyTasksCommand" + this;
    }

}
