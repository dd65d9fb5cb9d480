package ixrano.platform6.msystem.auth;

import ixrano.platform6.api.sysresource.dto.SysResource;

/**
 * A page component of a menu (a COMPONENT row of SYS_RESOURCE), as the grant page lists them, with
 * the access the listed target has to it (null when it has no entry).
 */
public class AuthComDto extends SysResource {
    private static final long serialVersionUID = 1L;

    private Integer accessibility;

    public Integer getAccessibility() {
        return accessibility;
    }

    public void setAccessibility(Integer accessibility) {
        this.accessibility = accessibility;
    }
}
