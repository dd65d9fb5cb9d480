/*
 * Holds one row of group text in a single language, with a getter and setter per column and the
 * cache methods. sysGroupId links it to a SysGroup, which carries the same groupName, groupDesc,
 * sysGroupId and sysLanguageCode when it is filled from this row.
 */
package ixrano.platform6.api.sysuser.dto;

import ixrano.platform6.core.domain.BeanDTO;
import ixrano.platform6.core.redisCacheManager.BaseCacheBean;

/**
 * The text of a user group in one language (table SYS_GROUP_TL), cached in hash PLATFORM6_GROUPTL by id.
 */
public class SysGroupTl extends BeanDTO implements BaseCacheBean {
    private static final long serialVersionUID = 1L;

    /**
     * Key of this text row; returnId returns it, so a group's texts in several languages sit under
     * several keys.
     */
    private String id;
    private String sysGroupId;
    private String sysLanguageCode;
    private String groupName;
    private String groupDesc;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSysGroupId() {
        return sysGroupId;
    }

    public void setSysGroupId(String sysGroupId) {
        this.sysGroupId = sysGroupId;
    }

    public String getSysLanguageCode() {
        return sysLanguageCode;
    }

    public void setSysLanguageCode(String sysLanguageCode) {
        this.sysLanguageCode = sysLanguageCode;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupDesc() {
        return groupDesc;
    }

    public void setGroupDesc(String groupDesc) {
        this.groupDesc = groupDesc;
    }

    @Override
    public String returnId() {
        return id;
    }

    @Override
    public String prefix() {
        return "PLATFORM6_GROUPTL";
    }
}
