/*
 * Assembles a LogBase from three sources: the user from ContextCommonHolder, the application and
 * org identity from SessionHelper, and the address from LogUserHolder.
 */
package ixrano.platform6.modules.system.syslog.service;

import ixrano.platform6.api.session.SessionHelper;
import ixrano.platform6.api.sysshirolog.impl.LogUserHolder;
import ixrano.platform6.api.sysuser.dto.SysUser;
import ixrano.platform6.core.rest.msg.LogBase;
import ixrano.platform6.core.shiroSecurity.contextThread.ContextCommonHolder;

/**
 * The log context of the current request: application, user, org identity and client address.
 */
public class LogBaseFactory {
    public static LogBase getLogBase() {
        Object user = ContextCommonHolder.getAttribute(ContextCommonHolder.CURRENT_LOGINUSER);
        // Without a signed-in SysUser an empty one is used, so getId and getName don't throw.
        SysUser sysUser = user instanceof SysUser ? (SysUser) user : new SysUser();
        return new LogBase(SessionHelper.getApplicationId(), sysUser.getId(), sysUser.getName(),
                SessionHelper.getCurrentOrgIdentity(), LogUserHolder.getLoginIp());
    }
}
