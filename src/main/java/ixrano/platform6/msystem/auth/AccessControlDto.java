/*
 * Carries one access-control record: a target, given by targetType and targetId, linked to a
 * resource by resoureId, with an accessibility value, an operability flag, and application and
 * organization scope. Instances go to AccessControlDao's insert and update as the "bean"
 * parameter. The three-argument constructor fills in only the lookup triple.
 */
package ixrano.platform6.msystem.auth;

import ixrano.platform6.core.domain.BeanDTO;

public class AccessControlDto extends BeanDTO {

    private static final long serialVersionUID = 4473017894820655779L;

    private String id;
    private String targetType;
    private String targetId;
    private String resoureId;
    private int accessibility;
    /**
     * Every new instance starts with operability "1" from either constructor, while accessibility,
     * being a primitive int, starts at 0 until a setter changes it.
     */
    private String operability = "1";
    private String sysApplicationId;
    private String orgIdentity;

    public AccessControlDto() {
        super();
    }

    /**
     * Sets only the triple that also keys the DAO lookups (resource, target and type), leaving id,
     * sysApplicationId and orgIdentity null.
     */
    public AccessControlDto(String targetType, String targetId, String resoureId) {
        super();
        this.targetType = targetType;
        this.targetId = targetId;
        this.resoureId = resoureId;
    }

    @Override
    public String toString() {
        // Only the three key fields appear in the text, under Chinese labels, so scope fields and
        // flags never show up in log output.
        return "权限类型:" + targetType + ",类型标识:" + targetId + ",资源标识:" + resoureId;
    }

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

    public int getAccessibility() {
        return accessibility;
    }

    public void setAccessibility(int accessibility) {
        this.accessibility = accessibility;
    }

    public String getOperability() {
        return operability;
    }

    public void setOperability(String operability) {
        this.operability = operability;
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

    /**
     * Always returns null here.
     */
    public String getLogFormName() {
        return null;
    }

}
