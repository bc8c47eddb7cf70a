package org.osivia.portal.core;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

/**
 * Stand-in for the OSIVIA portal's administrator flag: sets request attribute <code>osivia.isAdministrator</code>
 * for the portlets, true for users in role <code>admin</code>.
 */
public class AdministratorFilter implements Filter {

    @Override
    public void init(FilterConfig filterConfig) {
    }


    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        request.setAttribute("osivia.isAdministrator", Boolean.valueOf(((HttpServletRequest) request).isUserInRole("admin")));
        chain.doFilter(request, response);
    }


    @Override
    public void destroy() {
    }

}
