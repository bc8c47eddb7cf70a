package fr.cybero.dashboard.workspaces.model;

import java.util.Comparator;

/**
 * Workspace object comparator: by title, ignoring case.
 */
public class WorkspaceObjectComparator implements Comparator<WorkspaceObject> {

    /**
     * {@inheritDoc}
     */
    @Override
    public int compare(WorkspaceObject object1, WorkspaceObject object2) {
        return object1.getTitle().compareToIgnoreCase(object2.getTitle());
    }

}
