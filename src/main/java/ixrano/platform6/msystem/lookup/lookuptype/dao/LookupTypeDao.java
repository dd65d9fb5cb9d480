/*
 * Declares the MyBatis mapper for lookup type rows in the same shape as LookupDao. Paged searches
 * bind the criteria as bean, the sort as P_OrderBy and the language as lang. It adds an unpaged
 * search by example, and a fetch by id that also takes a language. Write methods return affected
 * row counts, and the list variants take a whole list in one call.
 */
package ixrano.platform6.msystem.lookup.lookuptype.dao;

import ixrano.platform6.api.syslookup.dto.LookupTypeDTO;
import ixrano.platform6.core.mybatis.MyBatisRepository;
import ixrano.platform6.core.mybatis.pagehelper.Page;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 
 * 查找类型dao层
 * 
 */
@MyBatisRepository
public interface LookupTypeDao {

	Page<LookupTypeDTO> searchSysLookupTypeByPage(@Param("bean") LookupTypeDTO sysLookupTypeDTO, @Param("P_OrderBy") String oderby, @Param("lang") String lang);


	Page<LookupTypeDTO> searchSysLookupTypeByPageOr(@Param("bean") LookupTypeDTO sysLookupTypeDTO, @Param("P_OrderBy") String oderby, @Param("lang") String lang);


	List<LookupTypeDTO> searchSysLookupType(LookupTypeDTO sysLookupTypeDTO);
	

	LookupTypeDTO findSysLookupTypeById(@Param("id") String id);
	

	LookupTypeDTO findSysLookupTypeAllFiledById(@Param("id") String id, @Param("lang") String lang);


	int insertSysLookupType(LookupTypeDTO sysLookupTypeDTO);


	int insertSysLookupTypeList(List<LookupTypeDTO> sysLookupTypeDTOlist);

	int updateSysLookupTypeSensitive(LookupTypeDTO sysLookupTypeDTO);

	int updateSysLookupTypeAll(LookupTypeDTO sysLookupTypeDTO);

	int updateSysLookupTypeList(@Param("dtoList") List<LookupTypeDTO> dtoList);

	int deleteSysLookupTypeById(String id);

	int deleteSysLookupTypeList(List<String> ids);

}
