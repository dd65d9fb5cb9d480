/*
 * MyBatis mapper for data permission auth records, covering paged and plain searches, lookups by
 * id, role, rule or method, single and batch inserts and updates, and deletes. Names given in
 * @Param are the names the mapped SQL uses, not the Java parameter names. The int results of
 * inserts, updates and deletes are MyBatis's affected row counts.
 */
package ixrano.platform6.msystem.sysdatapermissions.sysdatapermissionsauth.dao;

import ixrano.platform6.api.sysdatapermissions.sysdatapermissionsauth.dto.SysDataPermissionsAuthDTO;
import ixrano.platform6.core.mybatis.MyBatisRepository;
import ixrano.platform6.core.mybatis.pagehelper.Page;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * * 数据权限Dao
 */

@MyBatisRepository
public interface SysDataPermissionsAuthDao {
	/**
	 * * 数据权限Dao 分页查询
	 *
	 * @param sysDataPermissionsAuthDTO
	 * @return
	 */
	public Page<SysDataPermissionsAuthDTO> searchSysDataPermissionsAuthByPage(@Param("bean") SysDataPermissionsAuthDTO sysDataPermissionsAuthDTO, @Param("org") String org, @Param("pOrderBy") String pOrderBy);
	/**
	 * Takes the same bean, org and pOrderBy bindings as the paged search above and likewise
	 * returns a Page.
	 */
	public Page<SysDataPermissionsAuthDTO> searchSysDataPermissionsAuthByPageOr(@Param("bean") SysDataPermissionsAuthDTO sysDataPermissionsAuthDTO, @Param("org") String org, @Param("pOrderBy") String pOrderBy);
	
	/**
	 * * 数据权限Dao 查询
	 *
	 * @param sysDataPermissionsAuthDTO
	 * @return
	 */
	public List<SysDataPermissionsAuthDTO> searchSysDataPermissionsAuth(SysDataPermissionsAuthDTO sysDataPermissionsAuthDTO);

	/**
	 * * 数据权限Dao 查询ById
	 *
	 * @param id
	 * @return
	 */
	public SysDataPermissionsAuthDTO findSysDataPermissionsAuthById(String id);

	/**
	 * * 数据权限Dao 插入
	 *
	 * @param sysDataPermissionsAuthDTO
	 * @return
	 */
	public int insertSysDataPermissionsAuth(SysDataPermissionsAuthDTO sysDataPermissionsAuthDTO);

	/**
	 * * 数据权限Dao 插入 List
	 *
	 * @param sysDataPermissionsAuthDTOList
	 * @return
	 */
	public int insertSysDataPermissionsAuthList(List<SysDataPermissionsAuthDTO> sysDataPermissionsAuthDTOList);

	/**
	 * * 数据权限Dao 更新
	 *
	 * @param sysDataPermissionsAuthDTO
	 * @return
	 */
	public int updateSysDataPermissionsAuthSensitive(SysDataPermissionsAuthDTO sysDataPermissionsAuthDTO);

	/**
	 * * 数据权限Dao 全部更新
	 *
	 * @param sysDataPermissionsAuthDTO
	 * @return
	 */
	public int updateSysDataPermissionsAuthAll(SysDataPermissionsAuthDTO sysDataPermissionsAuthDTO);

	/**
	 * * 数据权限Dao 更新 List
	 *
	 * @param sysDataPermissionsAuthDTOList
	 * @return
	 */
	public int updateSysDataPermissionsAuthList(@Param("dtoList") List<SysDataPermissionsAuthDTO> sysDataPermissionsAuthDTOList);

	/**
	 * * 数据权限Dao 删除sysDataPermissionsAuth
	 *
	 * @param id
	 * @return
	 */
	public int deleteSysDataPermissionsAuthById(String id);

	public int deleteSysDataPermissionsAuthList(List<String> id);

	/**
	 * The SQL sees sOrganId as roleId and sFunctionId as methodId; since this returns a single
	 * result, more than one matching row makes MyBatis throw.
	 */
	public SysDataPermissionsAuthDTO querySysDataPermissionsAuthByRoleAndMethod(@Param("roleId") String sOrganId, @Param("methodId") String sFunctionId);

	/**
	 * sPermissionGroupId is bound as ruleId, and all matching rows are returned.
	 */
	public List<SysDataPermissionsAuthDTO> querySysDataPermissionsAuthByMethodAndRuleId(@Param("ruleId") String sPermissionGroupId, @Param("methodId") String sFunctionId);

	public List<SysDataPermissionsAuthDTO> getAuthByMethodId(@Param("methodId") String methodId, @Param("keyword") String keyword);

	/**
	 * Binds the list as dtoList, the same name updateSysDataPermissionsAuthList uses.
	 */
	public int updateAuthList(@Param("dtoList") List<SysDataPermissionsAuthDTO> dtoList);

	/**
	 * Returns void, so the number of deleted rows is not reported.
	 */
	public void deleteSysDataPermissionsAuthByMethodId(String methodId);
}
