/*
 * Holds one issued code of a rule: the rule's id, the full code string, the prefix key and serial
 * number it was issued under, the id of the record that received it, and the application id and
 * org identity that scope it. Only autoCode is marked for logging, under column auto_code.
 */
package ixrano.platform6.api.sysautocode.dto;

import ixrano.platform6.core.annotation.log.FieldRemark;
import ixrano.platform6.core.annotation.log.LogField;
import ixrano.platform6.core.annotation.log.PojoRemark;
import ixrano.platform6.core.domain.BeanDTO;

/**
 * An issued code value (table sys_auto_code_value): the whole value as "$$seg1$$seg2$$" (autoCode),
 * its serial prefix key (autoIncreaseCode), its serial number and the business record it names.
 */
@PojoRemark(table = "sys_auto_code_value", object = "SysAutoCodeValue", name = "编码值")
public class SysAutoCodeValue extends BeanDTO {
    private static final long serialVersionUID = 1L;

    private String id;
    private String sysAutoCodeId;
    @LogField
    @FieldRemark(column = "auto_code", field = "autoCode", name = "编码值")
    private String autoCode;
    /**
     * Paired with autoIncreaseValue, this gives the prefix key and serial, the same pair that
     * SysAutoCodeMaxValue counts through its autoCode and maxIncreaseValue.
     */
    private String autoIncreaseCode;
    /**
     * A Long rather than long, so it can be null and must be null-checked before unboxing.
     */
    private Long autoIncreaseValue;
    /**
     * A plain string id; nothing here binds it to a table, so the caller must know which record
     * type it names.
     */
    private String referenceRecordId;
    private String sysApplicationId;
    private String orgIdentity;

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

    public String getAutoCode() {
        return autoCode;
    }

    public void setAutoCode(String autoCode) {
        this.autoCode = autoCode;
    }

    public String getAutoIncreaseCode() {
        return autoIncreaseCode;
    }

    public void setAutoIncreaseCode(String autoIncreaseCode) {
        this.autoIncreaseCode = autoIncreaseCode;
    }

    public Long getAutoIncreaseValue() {
        return autoIncreaseValue;
    }

    public void setAutoIncreaseValue(Long autoIncreaseValue) {
        this.autoIncreaseValue = autoIncreaseValue;
    }

    public String getReferenceRecordId() {
        return referenceRecordId;
    }

    public void setReferenceRecordId(String referenceRecordId) {
        this.referenceRecordId = referenceRecordId;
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
