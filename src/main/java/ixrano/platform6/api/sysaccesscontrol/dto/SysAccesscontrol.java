/*
 * Holds one access-control entry as plain strings: its id, the target's type and id, the resource
 * id, and the application id and org identity that scope it. The class has no annotations, so none
 * of its fields is marked for logging.
 */
package ixrano.platform6.api.sysaccesscontrol.dto;

import ixrano.platform6.core.domain.BeanDTO;

/**
 * An access-control entry (table SYS_ACCESSCONTROL): a target (type and id) granted or denied a
 * resource.
 */
public class SysAccesscontrol extends BeanDTO {
    private static final long serialVersionUID = 1L;

    private String id;
    private String targetType;
    private String targetId;
    private String resoureId;
    /**
     * sysApplicationId and orgIdentity scope the entry; the class stores them without checking
     * that either is set.
     */
    private String sysApplicationId;
    private String orgIdentity;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getResoureId() {
        return resoureId;
    }

    public void setResoureId(String resoureId) {
        this.resoureId = resoureId;
    }

    public String getSysApplicationId() {
        return sysApplicationId;
    }

    public void setSysApplicationId(String sysApplicationId) {
        this.sysApplicationId = sysApplicationId;
    }

    public String getOrgIdentity() {
        return orgIdentity;
    }

    public void setOrgIdentity(String orgIdentity) {
        this.orgIdentity = orgIdentity;
    }
}
