/*
 * Reads per-request values from ContextCommonHolder through static calls.
 */
package ixrano.platform6.api.session;

import ixrano.platform6.core.shiroSecurity.contextThread.ContextCommonHolder;

/**
 * The session facts of the current request.
 */
public class SessionHelper {
    /**
     * Casts the stored attribute to String: a null attribute yields null, and a value of another
     * type throws ClassCastException.
     */
    public static String getApplicationId() {
        return (String) ContextCommonHolder.getAttribute(ContextCommonHolder.CURRENT_APPLICATIONIDR);
    }

    public static String getCurrentOrgIdentity() {
        return (String) ContextCommonHolder.getAttribute(ContextCommonHolder.CURRENT_ORG_IDENTITY);
    }
}
