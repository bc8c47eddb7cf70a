package fr.cybero.dashboard.portal.tasks;

/**
 * Workflow task of a document.
 */
public class Task {

    /** Document id. */
    private String docid;
    /** Document path. */
    private String docpath;
    /** Document name. */
    private String docname;
    /** Task name. */
    private String taskName;
    /** Portal URL. */
    private String urlPortal;
    /** Nuxeo URL. */
    private String urlNuxeo;
    /** Callback script. */
    private String callBackParams;


    /**
     * @return the document id
     */
    public String getDocid() {
        return this.docid;
    }

    /**
     * @param docid the document id to set
     */
    public void setDocid(String docid) {
        this.docid = docid;
    }


    /**
     * @return the document path
     */
    public String getDocpath() {
        return this.docpath;
    }

    /**
     * @param docpath the document path to set
     */
    public void setDocpath(String docpath) {
        this.docpath = docpath;
    }


    /**
     * @return the document name
     */
    public String getDocname() {
        return this.docname;
    }

    /**
     * @param docname the document name to set
     */
    public void setDocname(String docname) {
        this.docname = docname;
    }


    /**
     * @return the task name
     */
    public String getTaskName() {
        return this.taskName;
    }

    /**
     * @param taskName the task name to set
     */
    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }


    /**
     * @return the portal URL
     */
    public String getUrlPortal() {
        return this.urlPortal;
    }

    /**
     * @param urlPortal the portal URL to set
     */
    public void setUrlPortal(String urlPortal) {
        this.urlPortal = urlPortal;
    }


    /**
     * @return the Nuxeo URL
     */
    public String getUrlNuxeo() {
        return this.urlNuxeo;
    }

    /**
     * @param urlNuxeo the Nuxeo URL to set
     */
    public void setUrlNuxeo(String urlNuxeo) {
        this.urlNuxeo = urlNuxeo;
    }


    /**
     * @return the callback script
     */
    public String getCallBackParams() {
        return this.callBackParams;
    }

    /**
     * @param callBackParams the callback script to set
     */
    public void setCallBackParams(String callBackParams) {
        this.callBackParams = callBackParams;
    }

}
