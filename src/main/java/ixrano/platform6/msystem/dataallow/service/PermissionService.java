package ixrano.platform6.msystem.dataallow.service;

import ixrano.platform6.api.syspermissionresource.dto.SysPermissionAccess;
import ixrano.platform6.api.syspermissionresource.dto.SysPermissionResource;

import java.util.List;
import java.util.Map;

/**
 * 服务接口类
 */
public interface  PermissionService {


	/**
	 * 根据id查找信息
	 */
	List<Map<String,Object>> findFirstById(String id, String queryParam);

	/**
	 *
	 * Find first sys permission resource by id sys permission resource.
	 *
	 * @param id the id
	 * @return the sys permission resource
	 */
	SysPermissionResource findFirstById(String id);

	/**
	 *
	 * Find second by pid.
	 *
	 * @param pId the p id
	 * @return the access list as maps
	 */
	List<Map<String,Object>> findSecondByPid(String pId);

	/**
	 *
	 * Find second by id sys permission access.
	 *
	 * @param id the id
	 * @return the sys permission access
	 */
	SysPermissionAccess findSecondById(String id);

	/**
	 *
	 * Delete sys permission resource.
	 *
	 * @param id the id
	 */
	void deleteSysPermissionResource(String id);

	/**
	 *
	 * Check run sql string.
	 *
	 * @param sql    the sql
	 * @param isPostVerify the is post verify
	 * @return the string
	 */
	String checkRunSql(String sql, boolean isPostVerify);

	/**
	 *
	 * Update sys permission resourceand acess.
	 *
	 * @param dto                    the dto
	 * @param accessList the permission access list
	 * @throws Exception  the exception
	 */
	void updateSysPermissionResourceandAcess(SysPermissionResource dto, SysPermissionAccess[] accessList) throws Exception;

	/**
	 *
	 * Gets sys permission resource by param.
	 *
	 * @param parameter the parameter
	 * @return the sys permission resource by param
	 */
	int getPermissionResourceByParam(Map<String,String> parameter);

	/**
	 *
	 * Save refreshed perm res.
	 *
	 * @param dto      the dto
	 * @param parentId the parent id
	 */
	void saveRefreshedPermRes(SysPermissionResource dto, String parentId);

	/**
	 *
	 * Update 1.
	 *
	 * @param dto  the dto
	 */
	void update1(SysPermissionResource dto);

	/**
	 *
	 * Update 2.
	 *
	 * @param dto   the dto
	 * @param acces the acces
	 */
	void update2(SysPermissionResource dto, SysPermissionAccess acces);

	/**
	 *
	 * Delete 1.
	 *
	 * @param id the id
	 */
	void delete1(String id);

	/**
	 *
	 * Delete 2.
	 *
	 * @param id the id
	 */
	void delete2(String id);

	/**
	 *
	 * Insert 1.
	 *
	 * @param dto the dto
	 */
	void insert1(SysPermissionResource dto);

	/**
	 *
	 * Insert 2.
	 *
	 * @param acc the acc
	 */
	void insert2(SysPermissionAccess acc);
}
