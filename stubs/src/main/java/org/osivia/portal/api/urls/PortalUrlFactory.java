package org.osivia.portal.api.urls;

import java.util.Map;

import javax.portlet.MimeResponse;

import org.osivia.portal.api.context.PortalControllerContext;

/**
 * Stand-in for the OSIVIA portal URL factory: CMS URLs under <code>/portal/cms</code>, refresh by a render URL.
 */
public class PortalUrlFactory implements IPortalUrlFactory {

    @Override
    public String getCMSUrl(PortalControllerContext portalControllerContext, String pageId, String path, Map<String, String> parameters,
            String contextualization, String displayContext, String option1, String option2, String option3, String option4) {
        // Only path and displayContext count here; the portal's factory also uses page and
        // parameters.
        return "/portal/cms" + path + (displayContext == null ? "" : "?displayContext=" + displayContext);
    }


    @Override
    public String getRefreshPageUrl(PortalControllerContext portalControllerContext) {
        return ((MimeResponse) portalControllerContext.getResponse()).createRenderURL().toString();
    }

}
