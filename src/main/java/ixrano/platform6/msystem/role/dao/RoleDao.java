/*
 * MyBatis mapper for roles: paged and list searches, lookups by id, code or name, insert, update,
 * delete, and paged lists of users under a role. The @Param names are the names the mapping
 * statements refer to. Searches that take sanylist and isSanyuan pass both through to the SQL.
 * searchInitSysRole takes a boxed Boolean, so null can reach its mapping.
 */
package ixrano.platform6.msystem.role.dao;

import ixrano.platform6.api.sysuser.dto.CommonSelectConditionVo;
import ixrano.platform6.api.sysuser.dto.SysRole;
import ixrano.platform6.api.sysuser.dto.SysUser;
import ixrano.platform6.core.mybatis.MyBatisRepository;
import ixrano.platform6.core.mybatis.pagehelper.Page;
import ixrano.platform6.core.sfn.intercept.SelfDefined;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 角色管理【数据库操作】
 *
 */
@MyBatisRepository
public interface RoleDao {
    /**
     * 查询角色列表
     *
     * @param bean
     * @return
     */
    Page<SysRole> searchSysRoleByPage(@Param("bean") SysRole bean, @Param("sfnConditions")SelfDefined sfnConditions,
                                      @Param("sanylist")List<String> sanylist, @Param("isSanyuan")boolean isSanyuan);


    /**
     * Returns a Page for paged callers, filtering by a CommonSelectConditionVo instead of a
     * SysRole.
     */
    Page<SysRole> searchSysRoleByCondition(@Param("bean") CommonSelectConditionVo bean,
                                      @Param("sanylist")List<String> sanylist, @Param("isSanyuan")boolean isSanyuan);

    /**
     * Same parameters as searchSysRoleByCondition, but returns a plain List.
     */
    List<SysRole> searchAllByCondition(@Param("bean") CommonSelectConditionVo bean,
                                       @Param("sanylist")List<String> sanylist, @Param("isSanyuan")boolean isSanyuan);
    /**
     * 按条件查询初始角色列表
     */
    List<SysRole> searchInitSysRole(@Param("bean") CommonSelectConditionVo bean,
                                          @Param("sanylist") List<String> sanylist, @Param("isSanyuan") Boolean isSanyuan);

    /**
     * 查询角色列表
     *
     * @param sysRole
     * @return
     */
    List<SysRole> searchSysRole(SysRole sysRole);

    /**
     * 根据角色id查询角色
     *
     * @param id
     * @return
     */
    SysRole findSysRoleById(String id);

    /**
     * 根据角色编码查询角色
     *
     * @param roleCode
     * @return
     */
    SysRole findSysRoleByCode(@Param("roleCode") String roleCode, @Param("appId") String appId);

    /**
     * 根据角色名称查询角色
     *
     * @param roleName
     * @return
     */
    SysRole findSysRoleByName(@Param("roleName") String roleName,@Param("appId") String appId);

    /**
     * 插入角色
     *
     * @param sysRole
     * @return
     */
    int insertSysRole(SysRole sysRole);

    /**
     * 更新角色
     *
     * @param sysRole
     * @return
     */
    int updateSysRoleSensitive(SysRole sysRole);

    /**
     * Second update statement alongside updateSysRoleSensitive. Which columns each one writes is
     * set in the mapping.
     */
    int updateSysRoleAll(SysRole sysRole);

    /**
     * 删除角色
     *
     * @param id
     * @return
     */
    int deleteSysRoleById(String id);

    /**
     * 查询角色下包含的用户列表
     *
     * @param bean
     * @param roleId
     * @return
     */
    Page<SysUser> getSysUserByRoleId(@Param("bean") SysUser bean, @Param("roleId") String roleId, @Param("orgIdentity") String orgIdentity);

    /**
     * 查询角色下包含的用户列表,仅扁平化信息
     */
    Page<SysUser> getSysUserListByRoleId(@Param("bean") SysUser bean, @Param("roleId") String roleId, @Param("orgIdentity") String orgIdentity);

    /**
     * Takes the same four parameters under the same names as searchSysRoleByPage. IRoleService
     * declares a matching searchSysRoleByPagebyAppId.
     */
    Page<SysRole> searchSysRoleByPageByAppId(@Param("bean") SysRole bean, @Param("sfnConditions")SelfDefined sfnConditions,
                                      @Param("sanylist")List<String> sanylist, @Param("isSanyuan")boolean isSanyuan);

}
