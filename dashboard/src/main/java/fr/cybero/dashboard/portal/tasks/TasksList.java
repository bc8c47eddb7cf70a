package fr.cybero.dashboard.portal.tasks;

import java.util.ArrayList;
import java.util.List;

/**
 * Tasks list.
 */
public class TasksList {

    /** Tasks. */
    private List<Task> tasks = new ArrayList<Task>();


    /**
     * @return the tasks
     */
    public List<Task> getTasks() {
        return this.tasks;
    }

    /**
     * @param tasks the tasks to set
     */
    public void setTasks(List<Task> tasks) {
        this.tasks = tasks;
    }

}
