/*
 * Defines a profile option by code, name and description. Its per-application values live in
 * SysProfileOptionValue rows that point back to it by id. ProfileDTO reuses it unchanged,
 * ProfileValueDTO carries the name next to a value, code and name are marked for change logging,
 * and returnId and prefix place the option in the cache.
 */
package ixrano.platform6.api.sysprofile.dto;

import ixrano.platform6.core.annotation.log.FieldRemark;
import ixrano.platform6.core.annotation.log.LogField;
import ixrano.platform6.core.annotation.log.PojoRemark;
import ixrano.platform6.core.domain.BeanDTO;
import ixrano.platform6.core.redisCacheManager.BaseCacheBean;

import javax.persistence.Id;

/**
 * A profile option (table SYS_PROFILE_OPTION), cached in hash PLATFORM6_PROFILEOPTION by id.
 */
@PojoRemark(table = "sys_profile_option", object = "SysProfileOption", name = "系统选项")
public class SysProfileOption extends BeanDTO implements BaseCacheBean {
    private static final long serialVersionUID = 1L;

    /**
     * Marks id as the entity identifier for tooling that reads javax.persistence annotations.
     */
    @Id
    private String id;
    /**
     * SysProfileAPI looks values up by this code, so renaming it cuts off callers that still ask
     * for the old code.
     */
    @LogField
    @FieldRemark(column = "profile_option_code", field = "profileOptionCode", name = "选项编码")
    private String profileOptionCode;
    @LogField
    @FieldRemark(column = "profile_option_name", field = "profileOptionName", name = "选项名称")
    private String profileOptionName;
    private String profileOptionDesc;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProfileOptionCode() {
        return profileOptionCode;
    }

    public void setProfileOptionCode(String profileOptionCode) {
        this.profileOptionCode = profileOptionCode;
    }

    public String getProfileOptionName() {
        return profileOptionName;
    }

    public void setProfileOptionName(String profileOptionName) {
        this.profileOptionName = profileOptionName;
    }

    public String getProfileOptionDesc() {
        return profileOptionDesc;
    }

    public void setProfileOptionDesc(String profileOptionDesc) {
        this.profileOptionDesc = profileOptionDesc;
    }

    @Override
    public String returnId() {
        return id;
    }

    @Override
    public String prefix() {
        return "PLATFORM6_PROFILEOPTION";
    }
}
