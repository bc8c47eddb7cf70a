package org.osivia.portal.core.cms;

import java.util.Collections;
import java.util.Map;

import org.nuxeo.ecm.automation.client.NuxeoServer;
import org.nuxeo.ecm.automation.client.model.Document;
import org.osivia.portal.api.ecm.EcmViews;

/**
 * Stand-in for the OSIVIA portal CMS service: contents from the Nuxeo server of the portlet context, Nuxeo URLs under
 * system property <code>nuxeo.url</code>.
 */
public class CMSService implements ICMSService {

    @Override
    public CMSItem getContent(CMSServiceCtx cmsContext, String path) throws CMSException {
        NuxeoServer server = (NuxeoServer) cmsContext.getPortalControllerContext().getPortletCtx().getAttribute("nuxeoService");
        Document document = server.getDocument(path);
        if (document == null) {
            throw new CMSException("No document at " + path);
        }
        return new CMSItem(Collections.singletonMap("displayName", document.getTitle()));
    }


    @Override
    public String getEcmUrl(CMSServiceCtx cmsContext, EcmViews view, String path, Map<String, String> parameters) throws CMSException {
        return this.getEcmDomain(cmsContext) + "/nxpath/default" + path + "@" + view;
    }


    @Override
    public String getEcmDomain(CMSServiceCtx cmsContext) throws CMSException {
        return System.getProperty("nuxeo.url");
    }

}
