package ixrano.platform6.api.sysuser;

import ixrano.platform6.api.sysuser.dto.SysOrg;
import ixrano.platform6.api.sysuser.dto.SysOrgTl;

import java.util.List;

/**
 * Organisations for the platform's modules. Lists are never null.
 */
public interface SysOrgAPI {
    SysOrg getSysOrgBySysOrgId(String id);

    SysOrgTl getSysOrgTl(String id, String languageCode);

    String getSysOrgNameBySysOrgId(String id, String languageCode);

    String getSysOrgIdByCode(String orgCode);

    /**
     * The parent organisation, null at the top.
     */
    SysOrg getParentSysOrgBySysOrgId(String id);

    List<SysOrg> getSubSysOrgListBySysOrgId(String id);

    /**
     * The ids of all organisations below that one, itself excluded, joined by the separator;
     * "" when there are none.
     */
    String getAllSubSysOrgIdBySysOrgId(String id, String separator);

    List<SysOrg> getAllSysOrgList();
}
