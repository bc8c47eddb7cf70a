/*
 * Spring portlet controller for VIEW mode. For users who are not administrators, it runs a Nuxeo
 * command and turns its three groups of workspace documents into title and link pairs in a model
 * attribute, while the render methods choose a view name. Spring calls the Aware setters before
 * the post-construct hook, which then uses the stored context and config to set up the Nuxeo
 * service.
 */
package fr.cybero.dashboard.portal.workspaces;

import fr.cybero.portail.cms.nuxeo.api.CMSPortlet;
import fr.cybero.portail.cms.nuxeo.api.NuxeoController;

import java.util.Map;

import javax.annotation.PostConstruct;
import javax.portlet.PortletConfig;
import javax.portlet.PortletContext;
import javax.portlet.PortletRequest;
import javax.portlet.PortletResponse;

import org.apache.commons.lang.BooleanUtils;
import org.nuxeo.ecm.automation.client.model.Document;
import org.nuxeo.ecm.automation.client.model.Documents;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.portlet.bind.annotation.RenderMapping;
import org.springframework.web.portlet.context.PortletConfigAware;
import org.springframework.web.portlet.context.PortletContextAware;

/**
 * Controller for My Workspaces portlet
 *
 */
@Controller
@RequestMapping("VIEW")
public class MyWorkspacesController extends CMSPortlet implements PortletContextAware, PortletConfigAware {

    /** The portlet context. */
    private PortletContext portletContext;
    
    /** Portlet config. */
    private PortletConfig portletConfig;
    
    
    /**
     * Postconstruct.
     *
     * @throws Exception the exception
     */
    @PostConstruct
    public void initNuxeoService() throws Exception {
	    super.init();
	    // The service is initialized only when the context has no "nuxeoService" attribute yet, so
	    // an existing one is reused; portletConfig must already be set for the init call.
	    if(portletContext != null && portletContext.getAttribute("nuxeoService") == null)
	    	init(portletConfig);
    }

    /**
     * Init list.
     *
     * @param request the request
     * @param response the response
     * @return the workspace list
     */
    @ModelAttribute("myWorkspacesList")
    public WorkspaceList initList(PortletRequest request, PortletResponse response) {
	WorkspaceList workspaceList = new WorkspaceList(); 
	Object attribute = request.getAttribute("osivia.isAdministrator");
	Boolean isAdmin = false;
	// The attribute is read through its string form, so a Boolean and a String like "true" both
	// count; when it is absent the user is treated as a non-administrator.
	if(attribute!= null) isAdmin = BooleanUtils.toBooleanObject(attribute.toString());
	if(isAdmin == false){
		NuxeoController nuxeoCtl = new NuxeoController(request, response, portletContext);
		 
		// The result is a map keyed by the three MyWorkspacesCommand constants; each key is read
		// and looped over below.
		Map<String, Documents> allWorkspaces = (Map<String, Documents>) nuxeoCtl.executeNuxeoCommand(new MyWorkspacesCommand());
		Documents workspaces = allWorkspaces.get(MyWorkspacesCommand.MYWORKSPACES);
		// Each document becomes a WorkspaceLink built from the controller's link and the document
		// title, kept in the order the command returns them.
		for (Document wks : workspaces) {
		    workspaceList.getWorkspaces().add(new WorkspaceLink(nuxeoCtl.getLink(wks), wks.getTitle()));
		}
		Documents orgaWorkspaces = allWorkspaces.get(MyWorkspacesCommand.MYORGWORKSPACES);
		for (Document wks : orgaWorkspaces) {
		    workspaceList.getOrgaWorkspaces().add(new WorkspaceLink(nuxeoCtl.getLink(wks), wks.getTitle()));
		}
		Documents userWorkspaces = allWorkspaces.get(MyWorkspacesCommand.MYUSERWORKSPACES);
		for (Document wks : userWorkspaces) {
		    workspaceList.getUserWorkspaces().add(new WorkspaceLink(nuxeoCtl.getLink(wks), wks.getTitle()));
		}
	}
	// Administrators get this list with no entries.
	return workspaceList;
    }


    /**
     * View.
     *
     * @param request the request
     * @return the string
     */
    @RenderMapping
    public String view(PortletRequest request) {
	Object attribute = request.getAttribute("osivia.isAdministrator");
	Boolean isAdmin = false;
	if(attribute!= null) isAdmin = BooleanUtils.toBooleanObject(attribute.toString());
	// Administrators get only the "isAdmin" view; the list built in initList stays empty for them.
	if(isAdmin) return "isAdmin";
	return "view";
    }

    /**
     * Render mapping for the maximized window state; initList still fills the model for it.
     */
    @RenderMapping("maximized")
    public String maximized() {
	return "maximized";
    }

    @Override
    public void setPortletConfig(PortletConfig portletConfig) {
	// Kept for the init call in initNuxeoService.
	this.portletConfig = portletConfig;
	
    }

    @Override
    public void setPortletContext(PortletContext portletContext) {
	// Read by initNuxeoService and passed to each NuxeoController.
	this.portletContext = portletContext;
	
    }
}
