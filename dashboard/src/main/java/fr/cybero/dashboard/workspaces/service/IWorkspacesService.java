package fr.cybero.dashboard.workspaces.service;

import fr.cybero.dashboard.workspaces.model.Workspace;
import fr.cybero.dashboard.workspaces.model.WorkspaceDomain;

import java.util.List;
import java.util.SortedSet;

import javax.portlet.PortletException;

import org.osivia.portal.api.context.PortalControllerContext;

/**
 * My workspaces service interface.
 */
public interface IWorkspacesService {

    /**
     * Get user workspaces.
     * 
     * @param portalControllerContext portal controller context
     * @return user workspaces
     * @throws PortletException
     */
    List<Workspace> getUserWorkspaces(PortalControllerContext portalControllerContext) throws PortletException;


    /**
     * Get profiling workspaces.
     * 
     * @param portalControllerContext portal controller context
     * @return profiling workspaces
     * @throws PortletException
     */
    SortedSet<Workspace> getProfilingWorkspaces(PortalControllerContext portalControllerContext) throws PortletException;


    /**
     * Get domain workspaces.
     * 
     * @param portalControllerContext portal controller context
     * @return domain workspaces
     * @throws PortletException
     */
    SortedSet<WorkspaceDomain> getDomainWorkspaces(PortalControllerContext portalControllerContext) throws PortletException;

}
