/*
 * Holds one user group and its translated texts in a single object, with a getter and setter for
 * each property and the two methods of the cache interface. The group's own columns and the four
 * values from its SYS_GROUP_TL row sit side by side: sysGroupId repeats the translation row's link
 * back to the group, and sysLanguageCode tells which language groupName and groupDesc are in.
 */
package ixrano.platform6.api.sysuser.dto;

import ixrano.platform6.core.domain.BeanDTO;
import ixrano.platform6.core.redisCacheManager.BaseCacheBean;

import java.math.BigDecimal;

/**
 * A user group (table SYS_GROUP), cached in hash PLATFORM6_GROUP by id. groupName, groupDesc,
 * sysGroupId and sysLanguageCode are the values of its translation row (SYS_GROUP_TL).
 */
public class SysGroup extends BeanDTO implements BaseCacheBean {
    private static final long serialVersionUID = 1L;

    private String id;
    /**
     * orderBy is a BigDecimal, so sorting by it needs compareTo; equals treats 1.0 and 1.00 as
     * different values.
     */
    private BigDecimal orderBy;
    private String type;
    private String validFlag;
    private String belongTo;
    private String applicationId;
    private String orgIdentity;
    private String groupName;
    private String groupDesc;
    /**
     * Taken from the translation row, so for a consistent instance it equals id; returnId still
     * returns id, not this field.
     */
    private String sysGroupId;
    private String sysLanguageCode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public BigDecimal getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(BigDecimal orderBy) {
        this.orderBy = orderBy;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValidFlag() {
        return validFlag;
    }

    public void setValidFlag(String validFlag) {
        this.validFlag = validFlag;
    }

    public String getBelongTo() {
        return belongTo;
    }

    public void setBelongTo(String belongTo) {
        this.belongTo = belongTo;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getOrgIdentity() {
        return orgIdentity;
    }

    public void setOrgIdentity(String orgIdentity) {
        this.orgIdentity = orgIdentity;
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

    @Override
    public String returnId() {
        return id;
    }

    @Override
    public String prefix() {
        // A fixed literal shared by every group; the translation rows use the separate
        // PLATFORM6_GROUPTL.
        return "PLATFORM6_GROUP";
    }
}
