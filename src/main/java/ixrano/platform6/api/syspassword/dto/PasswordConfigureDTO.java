package ixrano.platform6.api.syspassword.dto;

import ixrano.platform6.core.domain.BeanDTO;

/**
 * A limit of the password configuration, as the password template service lists them: one rule
 * (templetKey = templetValue, id of its sys_password_templet row) of the template level pid, which
 * applies to the users of secret level userLevelCode.
 */
public class PasswordConfigureDTO extends BeanDTO {
    private static final long serialVersionUID = 1L;

    private String id;
    private String pid;
    private String userLevelCode;
    private String templetKey;
    private String templetValue;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getUserLevelCode() {
        return userLevelCode;
    }

    public void setUserLevelCode(String userLevelCode) {
        this.userLevelCode = userLevelCode;
    }

    public String getTempletKey() {
        return templetKey;
    }

    public void setTempletKey(String templetKey) {
        this.templetKey = templetKey;
    }

    public String getTempletValue() {
        return templetValue;
    }

    public void setTempletValue(String templetValue) {
        this.templetValue = templetValue;
    }
}
