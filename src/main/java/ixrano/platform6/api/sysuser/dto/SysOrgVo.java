package ixrano.platform6.api.sysuser.dto;

/**
 * The organization form of an insert: the organization's own properties and its texts, copied
 * into a SYS_ORG row and its SYS_ORG_TL row.
 */
public class SysOrgVo extends SysOrg {
    private static final long serialVersionUID = 1L;
}
