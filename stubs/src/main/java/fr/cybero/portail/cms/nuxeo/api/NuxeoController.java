package fr.cybero.portail.cms.nuxeo.api;

import javax.portlet.PortletContext;
import javax.portlet.PortletRequest;
import javax.portlet.PortletResponse;

import org.nuxeo.ecm.automation.client.NuxeoServer;
import org.nuxeo.ecm.automation.client.Session;
import org.nuxeo.ecm.automation.client.model.Document;
import org.osivia.portal.api.context.PortalControllerContext;
import org.osivia.portal.api.urls.Link;
import org.osivia.portal.api.urls.PortalUrlFactory;
import org.osivia.portal.core.cms.CMSService;
import org.osivia.portal.core.cms.CMSServiceCtx;
import org.osivia.portal.core.cms.ICMSService;

/**
 * Stand-in for the portal CMS API's Nuxeo controller: runs commands on the Nuxeo server of the portlet context,
 * in a session of the request's user.
 */
public class NuxeoController {

    /** CMS service. */
    private static final ICMSService CMS_SERVICE = new CMSService();

    /** Portal controller context. */
    private final PortalControllerContext portalControllerContext;


    public NuxeoController(PortletRequest request, PortletResponse response, PortletContext portletContext) {
        this.portalControllerContext = new PortalControllerContext(portletContext, request, response);
    }


    public static ICMSService getCMSService() {
        return CMS_SERVICE;
    }


    /**
     * Set authentication type: the stand-in opens every session, a superuser one included, in the request user's name.
     *
     * @param authType authentication type
     */
    public void setAuthType(int authType) {
    }


    /**
     * Execute a Nuxeo command.
     *
     * @param command Nuxeo command
     * @return command result
     */
    public Object executeNuxeoCommand(INuxeoCommand command) {
        NuxeoServer server = (NuxeoServer) this.portalControllerContext.getPortletCtx().getAttribute("nuxeoService");
        try {
            return command.execute(new Session(server, this.portalControllerContext.getRequest().getRemoteUser()));
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * Get the portal link of a document.
     *
     * @param document Nuxeo document
     * @return link
     */
    public Link getLink(Document document) {
        return new Link(new PortalUrlFactory().getCMSUrl(this.portalControllerContext, null, document.getPath(), null, null, null, null, null, null,
                null));
    }


    public CMSServiceCtx getCMSCtx() {
        CMSServiceCtx cmsContext = new CMSServiceCtx();
        cmsContext.setPortalControllerContext(this.portalControllerContext);
        return cmsContext;
    }

}
