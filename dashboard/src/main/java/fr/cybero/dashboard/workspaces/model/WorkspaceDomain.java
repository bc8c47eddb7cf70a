package fr.cybero.dashboard.workspaces.model;

/**
 * Workspace domain entity.
 */
public class WorkspaceDomain extends WorkspaceObject {

}
