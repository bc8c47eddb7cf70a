package org.osivia.portal.core.cms;

import org.osivia.portal.api.context.PortalControllerContext;

/**
 * Stand-in for the OSIVIA portal CMS service context.
 */
public class CMSServiceCtx {

    /** Portal controller context. */
    private PortalControllerContext portalControllerContext;


    public PortalControllerContext getPortalControllerContext() {
        return this.portalControllerContext;
    }


    public void setPortalControllerContext(PortalControllerContext portalControllerContext) {
        this.portalControllerContext = portalControllerContext;
    }


    /**
     * Force the publication scope: the stand-in reads every document with the same rights.
     *
     * @param scope scope
     */
    public void setForcePublicationInfosScope(String scope) {
    }

}
