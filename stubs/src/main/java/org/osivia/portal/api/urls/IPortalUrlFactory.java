package org.osivia.portal.api.urls;

import java.util.Map;

import org.osivia.portal.api.context.PortalControllerContext;

/**
 * Stand-in for the OSIVIA portal URL factory.
 */
public interface IPortalUrlFactory {

    /**
     * Get the portal URL of a CMS path.
     *
     * @param portalControllerContext portal controller context
     * @param pageId page identifier
     * @param path CMS path
     * @param parameters page parameters
     * @param contextualization contextualization
     * @param displayContext display context, may be null
     * @param option1 not used by the stand-in
     * @param option2 not used by the stand-in
     * @param option3 not used by the stand-in
     * @param option4 not used by the stand-in
     * @return URL
     */
    String getCMSUrl(PortalControllerContext portalControllerContext, String pageId, String path, Map<String, String> parameters,
            String contextualization, String displayContext, String option1, String option2, String option3, String option4);


    /**
     * Get the URL that refreshes the current page.
     *
     * @param portalControllerContext portal controller context
     * @return URL
     */
    String getRefreshPageUrl(PortalControllerContext portalControllerContext);

}
