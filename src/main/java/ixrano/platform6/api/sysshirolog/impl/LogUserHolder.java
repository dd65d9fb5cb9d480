package ixrano.platform6.api.sysshirolog.impl;

import ixrano.platform6.core.shiroSecurity.contextThread.ContextCommonHolder;

/**
 * The client address of the current request.
 */
public class LogUserHolder {
    public static String getLoginIp() {
        return (String) ContextCommonHolder.getAttribute(ContextCommonHolder.CURRENT_LOGIN_IP);
    }
}
