package org.osivia.portal.api.context;

import javax.portlet.PortletContext;
import javax.portlet.PortletRequest;
import javax.portlet.PortletResponse;

/**
 * Stand-in for the OSIVIA portal controller context.
 */
public class PortalControllerContext {

    /** Portlet context. */
    private final PortletContext portletCtx;
    /** Portlet request. */
    private final PortletRequest request;
    /** Portlet response. */
    private final PortletResponse response;


    public PortalControllerContext(PortletContext portletCtx, PortletRequest request, PortletResponse response) {
        this.portletCtx = portletCtx;
        this.request = request;
        this.response = response;
    }


    public PortletContext getPortletCtx() {
        return this.portletCtx;
    }


    public PortletRequest getRequest() {
        return this.request;
    }


    public PortletResponse getResponse() {
        return this.response;
    }

}
