/*
 * MyBatis mapper for lookup translation rows. It covers paged searches and lookups by row id, by
 * parent lookup id, and by lookup id with language. It also does single and list inserts and
 * updates, and deletes by row id, parent id or id list. The paged searches take their page
 * settings from PageHelper.startPage, which LookupTlService calls just before each of them.
 */
package ixrano.platform6.msystem.lookup.lookuptl.dao;

import ixrano.platform6.api.syslookup.dto.LookupTlDTO;
import ixrano.platform6.core.mybatis.MyBatisRepository;
import ixrano.platform6.core.mybatis.pagehelper.Page;

import java.util.List;

import org.apache.ibatis.annotations.Param;

@MyBatisRepository
public interface LookupTlDao {

	/**
	 * The names bean and P_OrderBy are the ones the mapped SQL refers to.
	 */
	Page<LookupTlDTO> searchSysLookupTlByPage(@Param(value = "bean") LookupTlDTO queryParams,
                                              @Param("P_OrderBy") String oderby);

	Page<LookupTlDTO> searchSysLookupTlByPageOr(@Param(value = "bean") LookupTlDTO queryParams,
                                                @Param("P_OrderBy") String oderby);

	LookupTlDTO findSysLookupTlById(String id);

	LookupTlDTO findSysLookupTlmainIdAndLang(@Param("lookupid") String lookupid,
                                             @Param("lang") String lang);

	List<LookupTlDTO> findSysLookupTlByLookUpId(String lookUpId);

	int insertSysLookupTl(LookupTlDTO dto);

	int insertSysLookupTlList(List<LookupTlDTO> dtoList);

	int updateSysLookupTlSensitive(LookupTlDTO dto);

	int updateSysLookupTlAll(LookupTlDTO dto);

	int updateSysLookupTlList(@Param("dtoList") List<LookupTlDTO> dtoList);

	int deleteSysLookupTlById(String id);

	int deleteSysLookupTlByLookupId(String id);

	int deleteSysLookupTlList(List<String> idList);

}
