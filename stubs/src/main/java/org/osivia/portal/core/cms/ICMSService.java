package org.osivia.portal.core.cms;

import java.util.Map;

import org.osivia.portal.api.ecm.EcmViews;

/**
 * Stand-in for the OSIVIA portal CMS service.
 */
public interface ICMSService {

    /**
     * Get the CMS item at a path.
     *
     * @param cmsContext CMS context
     * @param path path
     * @return CMS item
     * @throws CMSException
     */
    CMSItem getContent(CMSServiceCtx cmsContext, String path) throws CMSException;


    /**
     * Get the Nuxeo URL of a view of a document.
     *
     * @param cmsContext CMS context
     * @param view ECM view
     * @param path document path
     * @param parameters parameters
     * @return URL
     * @throws CMSException
     */
    String getEcmUrl(CMSServiceCtx cmsContext, EcmViews view, String path, Map<String, String> parameters) throws CMSException;


    /**
     * Get the Nuxeo base URL.
     *
     * @param cmsContext CMS context
     * @return URL
     * @throws CMSException
     */
    String getEcmDomain(CMSServiceCtx cmsContext) throws CMSException;

}
