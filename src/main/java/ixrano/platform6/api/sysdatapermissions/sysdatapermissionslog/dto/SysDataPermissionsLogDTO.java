/*
 * Records one data-permission check as a bean with an id and the moment it ran; executionTime is
 * the only field marked for the log annotations.
 */
package ixrano.platform6.api.sysdatapermissions.sysdatapermissionslog.dto;

import ixrano.platform6.core.annotation.log.FieldRemark;
import ixrano.platform6.core.annotation.log.LogField;
import ixrano.platform6.core.annotation.log.PojoRemark;
import ixrano.platform6.core.domain.BeanDTO;

import java.util.Date;

/**
 * An execution of a data-permission check (table sys_data_permissions_log).
 */
@PojoRemark(table = "sys_data_permissions_log", object = "SysDataPermissionsLogDTO", name = "数据权限执行日志")
public class SysDataPermissionsLogDTO extends BeanDTO {
    private static final long serialVersionUID = 1L;

    private String id;
    /**
     * The setter keeps the caller's Date object and the getter returns that same object, so
     * changing it afterwards changes this record too.
     */
    @LogField
    @FieldRemark(column = "execution_time", field = "executionTime", name = "执行时间")
    private Date executionTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Date getExecutionTime() {
        return executionTime;
    }

    public void setExecutionTime(Date executionTime) {
        this.executionTime = executionTime;
    }
}
