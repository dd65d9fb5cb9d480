/*
 * Holds one user's stored setting as a plain bean that the cache layer can file. Every field is a
 * String whose getter and setter store and return it unchanged, and the two BaseCacheBean methods
 * at the end say where the entry goes. A new instance starts with all fields null, and the class
 * checks none of them.
 */
package ixrano.platform6.api.syscustomed.dto;

import ixrano.platform6.core.domain.BeanDTO;
import ixrano.platform6.core.redisCacheManager.BaseCacheBean;

/**
 * A personal setting of a user (table SYS_CUSTOMED): a key and its value, per application and
 * organization, cached in hash PLATFORM6_SYS_CUSTOMED by id. The approval option settings also
 * carry processType and the ';'-joined processIds and processName.
 */
public class SysCustomed extends BeanDTO implements BaseCacheBean {
    private static final long serialVersionUID = 1L;

    /**
     * returnId hands this value back as it is, so it is the only field that places the bean in the
     * cache, and the delete by id reaches the setting through it too.
     */
    private String id;
    private String userId;
    private String orgId;
    private String orgIdentity;
    /**
     * The application the setting belongs to; the lookup by user and key also takes an application
     * id, so the same key can hold a different value in each application.
     */
    private String sysAppId;
    private String key;
    private String value;
    /**
     * Used by the approval option settings together with the two fields below. The class sets no
     * default, so other settings leave all three null unless a caller sets them.
     */
    private String processType;
    private String processIds;
    private String processName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgIdentity() {
        return orgIdentity;
    }

    public void setOrgIdentity(String orgIdentity) {
        this.orgIdentity = orgIdentity;
    }

    public String getSysAppId() {
        return sysAppId;
    }

    public void setSysAppId(String sysAppId) {
        this.sysAppId = sysAppId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getProcessType() {
        return processType;
    }

    public void setProcessType(String processType) {
        this.processType = processType;
    }

    public String getProcessIds() {
        return processIds;
    }

    public void setProcessIds(String processIds) {
        this.processIds = processIds;
    }

    public String getProcessName() {
        return processName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    @Override
    public String returnId() {
        return id;
    }

    /**
     * Constant, so every SysCustomed shares one hash and returnId alone tells the entries apart.
     */
    @Override
    public String prefix() {
        return "PLATFORM6_SYS_CUSTOMED";
    }
}
