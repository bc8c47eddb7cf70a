package fr.cybero.dashboard.portal.tasks;

import fr.cybero.portail.cms.nuxeo.api.CMSPortlet;
import fr.cybero.portail.cms.nuxeo.api.NuxeoController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.portlet.PortletConfig;
import javax.portlet.PortletContext;
import javax.portlet.PortletRequest;
import javax.portlet.PortletResponse;

import org.apache.commons.lang.BooleanUtils;
import org.osivia.portal.api.context.PortalControllerContext;
import org.osivia.portal.api.ecm.EcmViews;
import org.osivia.portal.core.cms.CMSException;
import org.osivia.portal.core.cms.CMSServiceCtx;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.portlet.bind.annotation.RenderMapping;
import org.springframework.web.portlet.context.PortletConfigAware;
import org.springframework.web.portlet.context.PortletContextAware;

/**
 * Portlet controller.
 * 
 */
@Controller
@RequestMapping("VIEW")
public class MyTasksController extends CMSPortlet implements PortletContextAware, PortletConfigAware {

    private PortletContext portletContext;
    private PortletConfig portletConfig;


    /**
     * Post-constructor.
     * 
     * @throws Exception
     */
    @PostConstruct
    public void initNuxeoService() throws Exception {
        super.init();

        // Preload Nuxeo service
        if ((this.portletContext != null) && (this.portletContext.getAttribute("nuxeoService") == null)) {
            this.init(this.portletConfig);
        }
    }


    @ModelAttribute("myTasksList")
    public TasksList initList(PortletRequest request, PortletResponse response) throws CMSException {
        TasksList tasksList = new TasksList();


        Object attribute = request.getAttribute("osivia.isAdministrator");
        Boolean isAdmin = false;
        if (attribute != null) {
            isAdmin = BooleanUtils.toBooleanObject(attribute.toString());
        }
        if (!isAdmin) {
            NuxeoController nuxeoCtl = new NuxeoController(request, response, this.portletContext);

            List<Task> list = (List<Task>) nuxeoCtl.executeNuxeoCommand(new MyTasksCommand());

            PortalControllerContext portalControllerContext = new PortalControllerContext(portletContext, request, response);

            if (list.size() > 0) { // S'il y a au moins une tâches, On positionne les bonnes urls
                for (Task t : list) {
                    // On positionne la bonne URL
                    String portalUrl = this.getPortalUrlFactory().getCMSUrl(portalControllerContext, null, t.getDocid(), null, null, "proxy_preview", null, null, null, null);
                    t.setUrlPortal(portalUrl);

                    // On récupère celle permettant d'accéder à la feuille de route sur nuxeo
                    Map<String, String> params = new HashMap<String, String>();
                    String ecmUrl = NuxeoController.getCMSService().getEcmUrl(nuxeoCtl.getCMSCtx(), EcmViews.followWfValidation, t.getDocpath(), params);
                    t.setUrlNuxeo(ecmUrl);

                    // On génère le rafraichissement d'onglet par call back
                    t.setCallBackParams(this.generateCallbackParams(portalControllerContext, nuxeoCtl.getCMSCtx(), request));
                }
            } else {
                // On positionne l'attribut osivia pour afficher qu'il n'y a pas de taches en cours
                request.setAttribute("osivia.emptyResponse", "1");

            }
            tasksList.setTasks(list);
        }

        return tasksList;
    }


    /**
     * Generate callback parameters for current view.
     * 
     * @param portalControllerContext portal controller context
     * @param cmsContext CMS context
     * @param request portlet request
     * @return callback parameters
     * @throws CMSException
     */
    private String generateCallbackParams(PortalControllerContext portalControllerContext, CMSServiceCtx cmsContext, PortletRequest request) throws CMSException {
        // Callback url
        String callbackURL = this.getPortalUrlFactory().getRefreshPageUrl(portalControllerContext);

        // Cms base url
        String ecmBaseURL = this.getCMSService().getEcmDomain(cmsContext);

        // Callback params
        StringBuilder callBack = new StringBuilder();
        callBack.append("setCallbackParams('t','");
        callBack.append(callbackURL);
        callBack.append("');");
        callBack.append("setCallbackFromEcmParams('','");
        callBack.append(ecmBaseURL);
        callBack.append("');");

        return callBack.toString();
    }


    /**
     * Portlet view render mapping.
     * 
     * @return view JSP name
     */
    @RenderMapping
    public String view(PortletRequest request) {


        Object attribute = request.getAttribute("osivia.isAdministrator");
        Boolean isAdmin = false;
        if (attribute != null) {
            isAdmin = BooleanUtils.toBooleanObject(attribute.toString());
        }
        if (isAdmin) {
            return "isAdmin";
        } else {
            return "view";
        }
    }


    /**
     * Portlet maximized render mapping.
     * 
     * @return maximized view JSP name
     */
    @RenderMapping("maximized")
    public String maximized() {
        return "maximized";
    }


    /** {@inheritDoc} */
    @Override
    public void setPortletConfig(PortletConfig portletConfig) {
        this.portletConfig = portletConfig;
    }


    /** {@inheritDoc} */
    @Override
    public void setPortletContext(PortletContext portletContext) {
        this.portletContext = portletContext;
    }

}
