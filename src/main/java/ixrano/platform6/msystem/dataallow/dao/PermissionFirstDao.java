package ixrano.platform6.msystem.dataallow.dao;

import ixrano.platform6.api.syspermissionresource.dto.SysPermissionResource;
import ixrano.platform6.core.mybatis.MyBatisRepository;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * The interface Permission first dao.
 */
@MyBatisRepository
public interface  PermissionFirstDao  {

	/**
	 * Gets first data by id.
	 *
	 * @param pId       the p id
	 * @param queryParam the query param
	 * @return the first data by id
	 */
	List<SysPermissionResource> getFirstDataById(@Param("pId") String pId, @Param("queryParam") String queryParam);


	/**
	 * Delete by id.
	 *
	 * @param pId the p id
	 */
	void deleteById(String pId);


	/**
	 * Firstupdate.
	 *
	 * @param dto the dto
	 */
	void firstupdate(@Param("dto") SysPermissionResource dto);


	/**
	 * Getfirst by id sys permission resource.
	 *
	 * @param id the id
	 * @return the sys permission resource
	 */
	SysPermissionResource getfirstById(String id);


	/**
	 * Selectfirst collection.
	 *
	 * @param parameter the parameter
	 * @return the collection
	 */
	Collection<Map<String, Object>> selectfirst(Map<String,String> parameter);


	/**
	 * Insert first data.
	 *
	 * @param dto the dto
	 */
	void insertFirstData(SysPermissionResource dto);
}
