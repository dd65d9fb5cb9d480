/*
 * Runs around every filtered request so code further down the chain can read the caller's context
 * from ContextCommonHolder on the same thread, and nothing of it outlives the request.
 */
package ixrano.platform6.core.shiroSecurity.contextThread;

import ixrano.platform6.api.sysuser.dto.SysUser;
import ixrano.platform6.core.mybatis.pagehelper.PageHelper;
import ixrano.platform6.core.spring.SpringFactory;
import ixrano.platform6.modules.system.sso.SingleSignOn;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Fills ContextCommonHolder for each request from what single sign-on says of it, and clears
 * the context and any page left pending when the request ends.
 */
public class RequestContextFilter implements Filter {
    @Override
    public void init(FilterConfig filterConfig) {
    }

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
            throws IOException, ServletException {
        HttpServletRequest http = (HttpServletRequest) request;
        try {
            SingleSignOn sso = SingleSignOn.of(http);
            // No user leaves CURRENT_LOGINUSER unset, which LogBaseFactory reads as an empty
            // SysUser.
            SysUser user = sso.findUser(SpringFactory.getBean(JdbcTemplate.class));
            if (user != null) {
                ContextCommonHolder.setAttribute(ContextCommonHolder.CURRENT_LOGINUSER, user);
            }
            ContextCommonHolder.setAttribute(ContextCommonHolder.CURRENT_ORG_IDENTITY, sso.getOrgIdentity());
            ContextCommonHolder.setAttribute(ContextCommonHolder.CURRENT_APPLICATIONIDR, sso.getApplicationId());
            ContextCommonHolder.setAttribute(ContextCommonHolder.CURRENT_LOGIN_IP, request.getRemoteAddr());
            // getSession(true) creates a session when the request has none, so COOKIE_MID always
            // holds a session id.
            ContextCommonHolder.setAttribute(ContextCommonHolder.COOKIE_MID, http.getSession(true).getId());
            chain.doFilter(request, response);
        } finally {
            // Runs even when the chain throws; containers reuse threads, so without it the next
            // request on this thread would see this user and any pending page.
            ContextCommonHolder.clear();
            PageHelper.clear();
        }
    }

    @Override
    public void destroy() {
    }
}
