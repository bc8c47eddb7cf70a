package fr.cybero.dashboard.portal.workspaces;

import java.util.ArrayList;
import java.util.List;

public class WorkspaceList {
    public List<WorkspaceLink> workspaces = new ArrayList<WorkspaceLink>();
    public List<WorkspaceLink> userWorkspaces = new ArrayList<WorkspaceLink>();
    public List<WorkspaceLink> orgaWorkspaces = new ArrayList<WorkspaceLink>();
    /**
     * @return the workspaces
     */
    public List<WorkspaceLink> getWorkspaces() {
	return workspaces;
    }
    /**
     * @param workspaces the workspaces to set
     */
    public void setWorkspaces(List<WorkspaceLink> workspaces) {
	this.workspaces = workspaces;
    }
    /**
     * @return the userWorkspaces
     */
    public List<WorkspaceLink> getUserWorkspaces() {
	return userWorkspaces;
    }
    /**
     * @param userWorkspaces the userWorkspaces to set
     */
    public void setUserWorkspaces(List<WorkspaceLink> userWorkspaces) {
	this.userWorkspaces = userWorkspaces;
    }
    /**
     * @return the orgaWorkspaces
     */
    public List<WorkspaceLink> getOrgaWorkspaces() {
	return orgaWorkspaces;
    }
    /**
     * @param orgaWorkspaces the orgaWorkspaces to set
     */
    public void setOrgaWorkspaces(List<WorkspaceLink> orgaWorkspaces) {
	this.orgaWorkspaces = orgaWorkspaces;
    }
}
