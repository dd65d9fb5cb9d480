package ixrano.platform6.msystem.auth;

import ixrano.platform6.api.sysresource.dto.SysResource;

/**
 * A page component of a menu (a COMPONENT row of SYS_RESOURCE), as the grant page lists them.
 */
public class AuthComDto extends SysResource {
    private static final long serialVersionUID = 1L;
}
