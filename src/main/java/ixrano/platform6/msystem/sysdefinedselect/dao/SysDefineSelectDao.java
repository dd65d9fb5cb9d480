/*
 * Declares the MyBatis mapper operations for defined-select records: paged and unpaged searches,
 * lookup by code or id, single and batch insert, update and delete, plus selectBySql, which runs a
 * caller-built SQL string and returns its rows as column-name maps.
 */
package ixrano.platform6.msystem.sysdefinedselect.dao;

import ixrano.platform6.api.sysdefinedselect.dto.SysDefineSelectDTO;
import ixrano.platform6.core.mybatis.MyBatisRepository;
import ixrano.platform6.core.mybatis.pagehelper.Page;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

@MyBatisRepository
public interface SysDefineSelectDao {
	/**
	 * The DTO is bound as "bean" and the ordering text as "P_OrderBy", and the Or variant takes
	 * the same two bindings.
	 */
	Page<SysDefineSelectDTO> searchSysDefineSelectByPage(@Param("bean") SysDefineSelectDTO sysDefineSelectDTO, @Param("P_OrderBy")String orderby);
	Page<SysDefineSelectDTO> searchSysDefineSelectByPageOr(@Param("bean") SysDefineSelectDTO sysDefineSelectDTO, @Param("P_OrderBy")String orderby);
	List<SysDefineSelectDTO> searchSysDefineSelect(SysDefineSelectDTO sysDefineSelectDTO);
	SysDefineSelectDTO searchSysDefineSelectByCode(String code);
	SysDefineSelectDTO findSysDefineSelectById(String id);
	int insertSysDefineSelect(SysDefineSelectDTO sysDefineSelectDTO);
	int insertSysDefineSelectList(List<SysDefineSelectDTO> sysDefineSelectDTOList);
	int updateSysDefineSelectSensitive(SysDefineSelectDTO sysDefineSelectDTO);
	int updateSysDefineSelectAll(SysDefineSelectDTO sysDefineSelectDTO);
	int updateSysDefineSelectList(@Param("dtoList") List<SysDefineSelectDTO> sysDefineSelectDTOList);
	int deleteSysDefineSelectById(String id);
	int deleteSysDefineSelectList(List<String> idList);
	Page<Map<String,Object>> selectBySql(@Param("sql") String sql);
}
