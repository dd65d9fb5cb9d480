package ixrano.platform6.msystem.dataallow.dao;

import ixrano.platform6.api.syspermissionresource.dto.SysPermissionAccess;
import ixrano.platform6.core.mybatis.MyBatisRepository;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * The interface Permission second dao.
 */
@MyBatisRepository
public interface PermissionSecondDao {

	/**
	 * Gets second data by id.
	 *
	 * @param id the id
	 * @return the second data by id
	 */
	List<SysPermissionAccess> getSecondDataById(@Param("id") String id);


	/**
	 * Secondupdate.
	 *
	 * @param acces the acces
	 */
	void secondupdate(@Param("acces") SysPermissionAccess acces);


	/**
	 * Gets second by id.
	 *
	 * @param pId the p id
	 * @return the second by id
	 */
	SysPermissionAccess getSecondById(String pId) ;


	/**
	 * Insert second data.
	 *
	 * @param acc the acc
	 */
	void insertSecondData(SysPermissionAccess acc);


	/**
	 * Delete by p id.
	 *
	 * @param pId the p id
	 */
	void deleteBypId(String pId);
}
