/*
 * Declares the MyBatis mapper for lookup item rows: paged searches, fetches by id or parent id,
 * and single or list insert, update and delete. @Param gives the names the mapped SQL uses for the
 * arguments, such as bean for the criteria, P_OrderBy for the sort and lang. Write methods return
 * the affected row count, and LookupService treats zero from an update as stale data.
 */
package ixrano.platform6.msystem.lookup.lookuptype.dao;

import ixrano.platform6.api.syslookup.dto.LookupDTO;
import ixrano.platform6.core.mybatis.MyBatisRepository;
import ixrano.platform6.core.mybatis.pagehelper.Page;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 
 * 查找项dao层
 * 
 */
@MyBatisRepository
public interface LookupDao {

	Page<LookupDTO> searchSysLookupByPage(@Param("bean") LookupDTO sysLookupDTO, @Param("P_OrderBy") String oderby, @Param("lang") String lang);


	Page<LookupDTO> searchSysLookupByPageOr(@Param("bean") LookupDTO sysLookupDTO, @Param("P_OrderBy") String oderby, @Param("lang") String lang);
	

	LookupDTO findSysLookupById(String id);
	

	List<LookupDTO> findSysLookupByPid(String pid);
	

	List<LookupDTO> findSysLookupWithTlByPid(@Param("pid") String Pid, @Param("lang") String currentLang);


	int insertSysLookup(LookupDTO sysLookupDTO);


	int insertSysLookupList(List<LookupDTO> sysLookupDTOlist);

	int updateSysLookupSensitive(LookupDTO sysLookupDTO);

	int updateSysLookupAll(LookupDTO sysLookupDTO);

	int updateSysLookupList(@Param("dtoList") List<LookupDTO> dtoList);

	int deleteSysLookupById(String id);

	int deleteSysLookupList(List<String> ids);

}
