package ixrano.platform6.api.syscustomed;

import ixrano.platform6.api.syscustomed.dto.SysCustomed;

/**
 * Users' personal settings for the platform's modules.
 */
public interface SysCustomedAPI {
    /**
     * The user's setting with that key in the application, null when there is none.
     */
    SysCustomed getSysCustomedByUserIdAndKey(String userId, String key, String appId);

    int deleteSysCustomedById(String id);
}
