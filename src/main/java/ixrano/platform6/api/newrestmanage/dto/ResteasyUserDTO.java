/*
 * Holds one REST user as an id, a parent id and a user name. Only userName is marked for logging,
 * mapped to column user_name.
 */
package ixrano.platform6.api.newrestmanage.dto;

import ixrano.platform6.core.annotation.log.FieldRemark;
import ixrano.platform6.core.annotation.log.LogField;
import ixrano.platform6.core.annotation.log.PojoRemark;
import ixrano.platform6.core.domain.BeanDTO;

import javax.persistence.Id;

/**
 * A user of a REST management system (table RESTEASY_USER); pid is the system's id.
 */
@PojoRemark(table = "resteasy_user", object = "ResteasyUserDTO", name = "REST用户")
public class ResteasyUserDTO extends BeanDTO {
    private static final long serialVersionUID = 1L;

    @Id
    private String id;
    private String pid;
    @LogField
    @FieldRemark(column = "user_name", field = "userName", name = "用户名")
    private String userName;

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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
