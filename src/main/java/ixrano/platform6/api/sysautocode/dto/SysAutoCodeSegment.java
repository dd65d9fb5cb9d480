/*
 * Holds one segment of a code rule: the rule's id, a segment type and value, an edit flag, an
 * auto-increase flag, the application id and org identity that scope it, and two extra strings,
 * segmentCode and lookupCodeTypeId. segmentType and segmentValue are the fields marked for
 * logging, each mapped to its column and display label. All fields are strings and none is checked
 * here, so how segmentValue is read depends on segmentType at the caller.
 */
package ixrano.platform6.api.sysautocode.dto;

import ixrano.platform6.core.annotation.log.FieldRemark;
import ixrano.platform6.core.annotation.log.LogField;
import ixrano.platform6.core.annotation.log.PojoRemark;
import ixrano.platform6.core.domain.BeanDTO;

/**
 * A segment of a code rule (table sys_auto_code_segment), read back in the order it was saved.
 * segmentValue depends on segmentType (lookup type, "length[,start]", date pattern, literal, class
 * name, SQL, "restName,restUrl"); autoIncreaseFlag Y puts the segment into the serial's prefix (for
 * the serial itself: zero padding). segmentCode and lookupCodeTypeId are filled for display only.
 */
@PojoRemark(table = "sys_auto_code_segment", object = "SysAutoCodeSegment", name = "编码段")
public class SysAutoCodeSegment extends BeanDTO {
    private static final long serialVersionUID = 1L;

    private String id;
    private String sysAutoCodeId;
    @LogField
    @FieldRemark(column = "segment_type", field = "segmentType", name = "段类型")
    private String segmentType;
    /**
     * One string carries every segment kind; reading it without first checking segmentType can
     * mistake, say, a date pattern for a literal.
     */
    @LogField
    @FieldRemark(column = "segment_value", field = "segmentValue", name = "段值")
    private String segmentValue;
    /**
     * A flag string set independently of autoIncreaseFlag; this class does not relate the two.
     */
    private String autoCodeEditFlag;
    private String autoIncreaseFlag;
    private String sysApplicationId;
    private String orgIdentity;
    private String segmentCode;
    private String lookupCodeTypeId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSysAutoCodeId() {
        return sysAutoCodeId;
    }

    public void setSysAutoCodeId(String sysAutoCodeId) {
        this.sysAutoCodeId = sysAutoCodeId;
    }

    public String getSegmentType() {
        return segmentType;
    }

    public void setSegmentType(String segmentType) {
        this.segmentType = segmentType;
    }

    public String getSegmentValue() {
        return segmentValue;
    }

    public void setSegmentValue(String segmentValue) {
        this.segmentValue = segmentValue;
    }

    public String getAutoCodeEditFlag() {
        return autoCodeEditFlag;
    }

    public void setAutoCodeEditFlag(String autoCodeEditFlag) {
        this.autoCodeEditFlag = autoCodeEditFlag;
    }

    public String getAutoIncreaseFlag() {
        return autoIncreaseFlag;
    }

    public void setAutoIncreaseFlag(String autoIncreaseFlag) {
        this.autoIncreaseFlag = autoIncreaseFlag;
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

    public String getSegmentCode() {
        return segmentCode;
    }

    public void setSegmentCode(String segmentCode) {
        this.segmentCode = segmentCode;
    }

    public String getLookupCodeTypeId() {
        return lookupCodeTypeId;
    }

    public void setLookupCodeTypeId(String lookupCodeTypeId) {
        this.lookupCodeTypeId = lookupCodeTypeId;
    }
}
