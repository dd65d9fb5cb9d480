package ixrano.platform6.msystem.role.service;

import ixrano.platform6.api.sysuser.dto.CommonSelectConditionVo;
import ixrano.platform6.api.sysuser.dto.SysRole;
import ixrano.platform6.api.sysuser.dto.SysUser;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;

import java.util.List;

/**
 * 角色service
 *
 */
public interface IRoleService
{
    /**
     * 查询角色列表
     *
     * @param queryReqBean
     * @param orderBy
     * @return
     * @throws Exception
     */
    QueryRespBean<SysRole> searchSysRoleByPage(QueryReqBean<SysRole> queryReqBean, String orderBy) throws Exception;

    /**
     * 查询角色下包含的用户列表
     *
     * @param queryReqBean
     * @param roleId
     * @param orgIdentity
     * @return
     * @throws Exception
     */
    QueryRespBean<SysUser> searchSysUserByPage(QueryReqBean<SysUser> queryReqBean, String roleId, String orgIdentity) throws Exception;

    /**
     * 查询所有角色
     *
     * @param queryReqBean
     * @return
     * @throws Exception
     */
    List<SysRole> searchSysRole(QueryReqBean<SysRole> queryReqBean) throws Exception;

    /**
     * 通过ID查询角色
     *
     * @param id
     * @return
     * @throws Exception
     */
    SysRole querySysRoleByPrimaryKey(String id) throws Exception;

    /**
     * 插入角色
     *
     * @param sysRole
     * @return
     * @throws Exception
     */
    String insertSysRole(SysRole sysRole) throws Exception;

    /**
     * 更新角色
     *
     * @param sysRole
     * @return
     * @throws Exception
     */
    int updateSysRole(SysRole sysRole) throws Exception;

    /**
     * 更新角色，敏感字段
     *
     * @param sysRole
     * @return
     * @throws Exception
     */
    int updateSysRoleSensitive(SysRole sysRole) throws Exception;

    /**
     * 删除角色
     *
     * @param id
     * @return
     * @throws Exception
     */
    int deleteSysRoleById(String id) throws Exception;

    /**
     * 通过ID批量删除角色
     *
     * @param ids
     * @return
     * @throws Exception
     */
    int deleteSysRoleByIds(String[] ids) throws Exception;

    /**
     * 通过ID查询角色
     *
     * @param id
     * @return
     * @throws Exception
     */
    SysRole findById(String id) throws Exception;

    /**
     * 取消已选角色下的用户
     *
     * @param userId
     * @param roleId
     * @return
     * @throws Exception
     */
    int deleteRoleuser(String[] userId, String roleId, String identity) throws Exception;

    /**
     * 为角色添加相应的用户
     *
     * @param userId
     * @param roleId
     * @return
     * @throws Exception
     */
    int inserRoleuser(String[] userId, String roleId, String identity) throws Exception;

    /**
     * 为角色添加相应的用户
     *
     * @param data 用户与角色关联的JSON列表
     * @param roleId
     * @return
     * @throws Exception
     */
    int inserRoleuserV2(String data, String roleId, String identity) throws Exception;

    /**
     * Paged role search with the same arguments as searchSysRoleByPage, backed by a separate
     * query.
     */
    QueryRespBean<SysRole> searchSysRoleByPagebyAppId(QueryReqBean<SysRole> queryReqBean, String orderBy) throws Exception;

    /**
     * The search condition arrives inside the request bean. The result is paged.
     */
    QueryRespBean<SysRole> searchSysRoleByCondition(QueryReqBean<CommonSelectConditionVo> queryReqBean) throws Exception;

    /**
     * Unpaged list for the same condition. Unlike most methods here, it declares no checked
     * exception.
     */
    List<SysRole> searchAllByCondition(CommonSelectConditionVo bean);

    /**
     * Searches the initial roles by condition. It declares no checked exception, so
     * implementations must not throw checked exceptions through it.
     */
    List<SysRole> searchInitSysRole(CommonSelectConditionVo bean);
}
