package ixrano.platform6.api.syspermissionresource.permissionanalysis.core.support;

import ixrano.platform6.api.syslookup.SysLookupAPI;
import ixrano.platform6.api.sysuser.SysUserAPI;
import ixrano.platform6.core.spring.SpringFactory;

/**
 * The user and lookup readers that permission analysis and message formatting use; they are the
 * program's API beans, looked up on first use.
 */
public interface LoaderConstant {
    SysUserAPI sysUserLoader = SpringFactory.getBean(SysUserAPI.class);

    SysLookupAPI sysLookupLoader = SpringFactory.getBean(SysLookupAPI.class);
}
