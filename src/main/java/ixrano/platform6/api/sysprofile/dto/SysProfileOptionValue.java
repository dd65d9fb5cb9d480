/*
 * Stores one option's value for one application or for all of them, linked to its option by
 * sysProfileOptionsId. A lookup through SysProfileAPI by code and application takes this
 * application's row when one exists, then the row with an empty sysApplicationId, and otherwise
 * gives "". For example, an application with no row of its own sees the value meant for all
 * applications.
 */
package ixrano.platform6.api.sysprofile.dto;

import ixrano.platform6.core.annotation.log.FieldRemark;
import ixrano.platform6.core.annotation.log.LogField;
import ixrano.platform6.core.annotation.log.PojoRemark;
import ixrano.platform6.core.domain.BeanDTO;
import ixrano.platform6.core.redisCacheManager.BaseCacheBean;

import javax.persistence.Id;

/**
 * The value of a profile option for one application, or for all when sysApplicationId is
 * empty (table SYS_PROFILE_OPTION_VALUE), cached in hash PLATFORM6_PROFILEOPTIONVALUE by id.
 */
@PojoRemark(table = "sys_profile_option_value", object = "SysProfileOptionValue", name = "系统选项值")
public class SysProfileOptionValue extends BeanDTO implements BaseCacheBean {
    private static final long serialVersionUID = 1L;

    /**
     * The row's own id, which is also its cache field, and distinct from the option id.
     */
    @Id
    private String id;
    /**
     * The id of the SysProfileOption this value belongs to.
     */
    private String sysProfileOptionsId;
    /**
     * profileOptionValue is the only field here marked for change logging.
     */
    @LogField
    @FieldRemark(column = "profile_option_value", field = "profileOptionValue", name = "选项值")
    private String profileOptionValue;
    private String sysApplicationId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSysProfileOptionsId() {
        return sysProfileOptionsId;
    }

    public void setSysProfileOptionsId(String sysProfileOptionsId) {
        this.sysProfileOptionsId = sysProfileOptionsId;
    }

    public String getProfileOptionValue() {
        return profileOptionValue;
    }

    public void setProfileOptionValue(String profileOptionValue) {
        this.profileOptionValue = profileOptionValue;
    }

    public String getSysApplicationId() {
        return sysApplicationId;
    }

    public void setSysApplicationId(String sysApplicationId) {
        this.sysApplicationId = sysApplicationId;
    }

    @Override
    public String returnId() {
        return id;
    }

    @Override
    public String prefix() {
        return "PLATFORM6_PROFILEOPTIONVALUE";
    }
}
