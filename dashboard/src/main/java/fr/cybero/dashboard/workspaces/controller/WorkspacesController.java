/*
 * Renders the workspaces portlet and fills its model from the workspaces service. Each request
 * runs the same administrator check: the request attribute "osivia.isAdministrator" switches the
 * view to "disabled" and leaves every model list null, so the service is never called for
 * administrators. User and profiling workspaces are loaded in any window state, but domain
 * workspaces only in the maximized state. Spring sets the portlet config and context through the
 * Aware setters, and postConstruct then needs that config to initialise the CMS portlet base.
 */
package fr.cybero.dashboard.workspaces.controller;

import fr.cybero.dashboard.workspaces.model.Workspace;
import fr.cybero.dashboard.workspaces.model.WorkspaceDomain;
import fr.cybero.dashboard.workspaces.service.IWorkspacesService;
import fr.cybero.portail.cms.nuxeo.api.CMSPortlet;

import java.util.List;
import java.util.SortedSet;

import javax.annotation.PostConstruct;
import javax.portlet.PortletConfig;
import javax.portlet.PortletContext;
import javax.portlet.PortletException;
import javax.portlet.PortletRequest;
import javax.portlet.PortletResponse;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;
import javax.portlet.WindowState;

import org.apache.commons.lang.BooleanUtils;
import org.osivia.portal.api.context.PortalControllerContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.portlet.bind.annotation.RenderMapping;
import org.springframework.web.portlet.context.PortletConfigAware;
import org.springframework.web.portlet.context.PortletContextAware;

/**
 * My-workspaces portlet controller.
 */
@Controller
@RequestMapping("VIEW")
public class WorkspacesController extends CMSPortlet implements PortletContextAware, PortletConfigAware {

    /** Workspaces service. */
    @Autowired
    private IWorkspacesService workspacesService;

    /** Portlet context. */
    private PortletContext portletContext;
    /** Portlet config. */
    private PortletConfig portletConfig;


    public WorkspacesController() {
        super();
    }


    /**
     * Post construct.
     *
     * @throws PortletException
     */
    @PostConstruct
    public void postConstruct() throws PortletException {
        // Spring calls the Aware setters before @PostConstruct, so portletConfig is already set
        // when the base portlet is initialised with it.
        super.init(this.portletConfig);
    }


    /**
     * Default view rendering.
     *
     * @param request render request
     * @param response render response
     * @return view path
     */
    @RenderMapping
    public String view(RenderRequest request, RenderResponse response) {
        String viewPath;

        // BooleanUtils.isTrue returns false for a null value, so a request without the attribute
        // is treated as a non-administrator and gets the normal view.
        if (BooleanUtils.isTrue((Boolean) request.getAttribute("osivia.isAdministrator"))) {
            viewPath = "disabled";
        } else {
            viewPath = "view";
        }

        return viewPath;
    }


    /**
     * Maximized view rendering.
     *
     * @param request render request
     * @param response render response
     * @return view path
     */
    @RenderMapping("maximized")
    public String maximizedView(RenderRequest request, RenderResponse response) {
        String viewPath;

        // This mapping serves the maximized window state and applies the same administrator rule
        // as the default view, returning "maximized" instead of "view".
        if (BooleanUtils.isTrue((Boolean) request.getAttribute("osivia.isAdministrator"))) {
            viewPath = "disabled";
        } else {
            viewPath = "maximized";
        }

        return viewPath;
    }


    /**
     * Get user workspaces.
     *
     * @param request portlet request
     * @param response portlet response
     * @return user workspaces
     * @throws PortletException
     */
    @ModelAttribute("userWorkspaces")
    public List<Workspace> getUserWorkspaces(PortletRequest request, PortletResponse response) throws PortletException {
        List<Workspace> userWorkspaces;

        // Administrators get null rather than an empty list, which matches the "disabled" view
        // that the render methods choose for them.
        if (BooleanUtils.isTrue((Boolean) request.getAttribute("osivia.isAdministrator"))) {
            userWorkspaces = null;
        } else {
            // A new portal context is built for each call from the stored portletContext and the
            // current request and response, so it is not shared between requests.
            PortalControllerContext portalControllerContext = new PortalControllerContext(this.portletContext, request, response);
            userWorkspaces = this.workspacesService.getUserWorkspaces(portalControllerContext);
        }

        return userWorkspaces;
    }


    /**
     * Get profiling workspaces.
     *
     * @param request portlet request
     * @param response portlet response
     * @return profiling workspaces
     * @throws PortletException
     */
    @ModelAttribute("profilingWorkspaces")
    public SortedSet<Workspace> getProfilingWorkspaces(PortletRequest request, PortletResponse response) throws PortletException {
        SortedSet<Workspace> profilingWorkspaces;

        if (BooleanUtils.isTrue((Boolean) request.getAttribute("osivia.isAdministrator"))) {
            profilingWorkspaces = null;
        } else {
            PortalControllerContext portalControllerContext = new PortalControllerContext(this.portletContext, request, response);
            profilingWorkspaces = this.workspacesService.getProfilingWorkspaces(portalControllerContext);
        }

        return profilingWorkspaces;
    }


    /**
     * Get domain workspaces.
     *
     * @param request portlet request
     * @param response portlet response
     * @return domain workspaces
     * @throws PortletException
     */
    @ModelAttribute("domainWorkspaces")
    public SortedSet<WorkspaceDomain> getDomainWorkspaces(PortletRequest request, PortletResponse response) throws PortletException {
        SortedSet<WorkspaceDomain> domainWorkspaces;

        // Both conditions must hold. For example, a non-administrator in the normal window state
        // gets null, and so does an administrator in the maximized state; only a non-administrator
        // in the maximized state triggers the service call.
        if (WindowState.MAXIMIZED.equals(request.getWindowState())
                && !BooleanUtils.isTrue((Boolean) request.getAttribute("osivia.isAdministrator"))) {
            PortalControllerContext portalControllerContext = new PortalControllerContext(this.portletContext, request, response);
            domainWorkspaces = this.workspacesService.getDomainWorkspaces(portalControllerContext);
        } else {
            domainWorkspaces = null;
        }

        return domainWorkspaces;
    }


    /**
     * Setter for portletConfig.
     * 
     * @param portletConfig the portletConfig to set
     */
    public void setPortletConfig(PortletConfig portletConfig) {
        // Called by Spring through PortletConfigAware, before postConstruct reads this field.
        this.portletConfig = portletConfig;
    }


    /**
     * Setter for portletContext.
     * 
     * @param portletContext the portletContext to set
     */
    public void setPortletContext(PortletContext portletContext) {
        // Called by Spring through PortletContextAware; every model method that calls the service
        // builds its PortalControllerContext from this value.
        this.portletContext = portletContext;
    }

}
