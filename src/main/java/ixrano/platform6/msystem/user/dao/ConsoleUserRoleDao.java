/*
 * Declares the MyBatis calls for user-role records. A paged search and a plain list search both
 * filter by a SysUserRole bean, the paged one also taking SelfDefined conditions. Single rows are
 * found, inserted, updated in two ways or deleted, each keyed by a string id or carried in the
 * bean.
 */
package ixrano.platform6.msystem.user.dao;

import ixrano.platform6.api.sysuser.dto.SysUserRole;
import ixrano.platform6.core.mybatis.MyBatisRepository;
import ixrano.platform6.core.mybatis.pagehelper.Page;
import ixrano.platform6.core.sfn.intercept.SelfDefined;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Only the paged search names its arguments, so its SQL uses the bean and sfnConditions prefixes.
 * The other methods read their sole argument directly, and the int results are affected-row
 * counts.
 */
@MyBatisRepository
public interface ConsoleUserRoleDao {
    /**
     * 分页查询所有用户角色信息
     */
    public Page<SysUserRole> searchSysUserRoleByPage(@Param("bean") SysUserRole sysUserRole, @Param("sfnConditions") SelfDefined sfnConditions);

    /**
     * 查询所有用户角色信息
     */
    public List<SysUserRole> searchSysUserRole(SysUserRole sysUserRole);

    /**
     * 根据主键查找唯一用户角色
     */
    public SysUserRole findSysUserRoleById(String id);

    /**
     * 插入一条用户角色数据
     */
    public int insertSysUserRole(SysUserRole sysUserRole);

    /**
     * 选择更新用户角色数据，将空对象属性过滤
     */
    public int updateSysUserRoleSensitive(SysUserRole sysUserRole);

    /**
     * 将所有字段更新至数据库
     */
    public int updateSysUserRoleAll(SysUserRole sysUserRole);

    /**
     * 根据主键删除用户角色数据
     */
    public int deleteSysUserRoleById(String id);
}
