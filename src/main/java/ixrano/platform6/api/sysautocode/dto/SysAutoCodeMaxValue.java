/*
 * Holds the counter of one code rule for one prefix key: the rule's id, the key, the highest
 * serial issued, and the application id and org identity that scope it. Only maxIncreaseValue is
 * marked for logging, under column max_increase_value.
 */
package ixrano.platform6.api.sysautocode.dto;

import ixrano.platform6.core.annotation.log.FieldRemark;
import ixrano.platform6.core.annotation.log.LogField;
import ixrano.platform6.core.annotation.log.PojoRemark;
import ixrano.platform6.core.domain.BeanDTO;

/**
 * The highest serial issued under one prefix key (autoCode) of a rule (table sys_auto_code_max_value).
 */
@PojoRemark(table = "sys_auto_code_max_value", object = "SysAutoCodeMaxValue", name = "编码最大值")
public class SysAutoCodeMaxValue extends BeanDTO {
    private static final long serialVersionUID = 1L;

    private String id;
    private String sysAutoCodeId;
    /**
     * The same serial can recur under different keys, since each key has its own maximum.
     */
    private String autoCode;
    /**
     * A Long, so a row not yet counted can hold null rather than 0; unboxing it into a long throws
     * NullPointerException on null.
     */
    @LogField
    @FieldRemark(column = "max_increase_value", field = "maxIncreaseValue", name = "最大流水号")
    private Long maxIncreaseValue;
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

    public Long getMaxIncreaseValue() {
        return maxIncreaseValue;
    }

    public void setMaxIncreaseValue(Long maxIncreaseValue) {
        this.maxIncreaseValue = maxIncreaseValue;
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
