package fr.cybero.portail.cms.nuxeo.api;

import java.io.IOException;

import javax.portlet.GenericPortlet;
import javax.portlet.PortletConfig;
import javax.portlet.PortletContext;
import javax.portlet.PortletException;

import org.nuxeo.ecm.automation.client.NuxeoServer;
import org.osivia.portal.api.urls.IPortalUrlFactory;
import org.osivia.portal.api.urls.PortalUrlFactory;
import org.osivia.portal.core.cms.ICMSService;

/**
 * Stand-in for the portal CMS API's portlet: its initialization puts the Nuxeo server, loaded from the file named by
 * system property <code>nuxeo.data</code>, into portlet context attribute <code>nuxeoService</code>.
 */
public class CMSPortlet extends GenericPortlet {

    /** Portal URL factory. */
    private final IPortalUrlFactory portalUrlFactory = new PortalUrlFactory();


    @Override
    public void init(PortletConfig config) throws PortletException {
        super.init(config);
        PortletContext portletContext = config.getPortletContext();
        if (portletContext.getAttribute("nuxeoService") == null) {
            try {
                portletContext.setAttribute("nuxeoService", new NuxeoServer(System.getProperty("nuxeo.data")));
            } catch (IOException e) {
                throw new PortletException(e);
            }
        }
    }


    public IPortalUrlFactory getPortalUrlFactory() {
        return this.portalUrlFactory;
    }


    public ICMSService getCMSService() {
        return NuxeoController.getCMSService();
    }

}
