package ixrano.platform6.api.sysuser;

import ixrano.platform6.api.sysuser.dto.SysPosition;
import ixrano.platform6.api.sysuser.dto.SysPositionTl;

/**
 * Positions for the platform's modules.
 */
public interface SysPositionAPI {
    /**
     * The valid position with that id and its zh_CN name, null when it is missing or invalid.
     */
    SysPosition getSysPositionBySysPositionId(String id);

    String getSysPositionNameBySysPositionId(String id, String languageCode);

    SysPositionTl getSysPositionTl(String id, String languageCode);

    SysPositionTl getSysPositionTlWithoutLanguageCode(String id);
}
