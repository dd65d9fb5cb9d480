/*
 * Holds a user's table definition as a bean the cache can file, with its columns attached as a
 * list of SysDatatableColumnsDTO. The cache key is not the primary key: returnId builds it from
 * the owner and the table name. Two beans with the same user and table therefore get the same key,
 * whatever their ids.
 */
package ixrano.platform6.api.sysdatatables.dto;

import ixrano.platform6.core.annotation.log.FieldRemark;
import ixrano.platform6.core.annotation.log.LogField;
import ixrano.platform6.core.annotation.log.PojoRemark;
import ixrano.platform6.core.domain.BeanDTO;
import ixrano.platform6.core.redisCacheManager.BaseCacheBean;

import java.util.List;

import javax.persistence.Id;

/**
 * A user's own definition of a table (table SYS_DATATABLES) with its columns, cached in hash
 * PLATFORM6_SYSDATATABLESDTO under userId + "_" + tableName.
 */
@PojoRemark(table = "sys_datatables", object = "SysDatatablesDTO", name = "系统动态表")
public class SysDatatablesDTO extends BeanDTO implements BaseCacheBean {
    private static final long serialVersionUID = 1L;

    @Id
    private String id;
    @LogField
    @FieldRemark(column = "user_id", field = "userId", name = "用户")
    private String userId;
    @LogField
    @FieldRemark(column = "table_name", field = "tableName", name = "表名")
    private String tableName;
    /**
     * The setter keeps the caller's list and the getter returns that same list, so adding or
     * removing columns through either reference changes this bean.
     */
    private List<SysDatatableColumnsDTO> columnsDTOs;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public List<SysDatatableColumnsDTO> getColumnsDTOs() {
        return columnsDTOs;
    }

    public void setColumnsDTOs(List<SysDatatableColumnsDTO> columnsDTOs) {
        this.columnsDTOs = columnsDTOs;
    }

    /**
     * For userId "u1" and tableName "orders" the key is "u1_orders"; with userId unset, Java's
     * string concatenation yields "null_orders".
     */
    @Override
    public String returnId() {
        return userId + "_" + tableName;
    }

    @Override
    public String prefix() {
        return "PLATFORM6_SYSDATATABLESDTO";
    }
}
