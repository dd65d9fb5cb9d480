/*
 * Holds one skipped serial number of a code rule: the rule's id, the prefix key it falls under,
 * the number itself, and the application id and org identity that scope it. Only jumpCodeValue is
 * marked for logging, under column jump_code_value.
 */
package ixrano.platform6.api.sysautocode.dto;

import ixrano.platform6.core.annotation.log.FieldRemark;
import ixrano.platform6.core.annotation.log.LogField;
import ixrano.platform6.core.annotation.log.PojoRemark;
import ixrano.platform6.core.domain.BeanDTO;

/**
 * A skipped serial under one prefix key (autoCode) of a rule, free to be issued again (table
 * sys_auto_code_jump_code).
 */
@PojoRemark(table = "sys_auto_code_jump_code", object = "SysAutoCodeJumpCode", name = "编码跳号")
public class SysAutoCodeJumpCode extends BeanDTO {
    private static final long serialVersionUID = 1L;

    private String id;
    /**
     * Points at a SysAutoCode by its id; the link is a plain string with no check here.
     */
    private String sysAutoCodeId;
    /**
     * Together with sysAutoCodeId, this names the counter the skipped number belongs to, so two
     * prefixes under one rule keep separate skipped numbers.
     */
    private String autoCode;
    /**
     * A Long, not long, so an unset value stays null instead of reading as 0.
     */
    @LogField
    @FieldRemark(column = "jump_code_value", field = "jumpCodeValue", name = "跳号")
    private Long jumpCodeValue;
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

    public Long getJumpCodeValue() {
        return jumpCodeValue;
    }

    public void setJumpCodeValue(Long jumpCodeValue) {
        this.jumpCodeValue = jumpCodeValue;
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
