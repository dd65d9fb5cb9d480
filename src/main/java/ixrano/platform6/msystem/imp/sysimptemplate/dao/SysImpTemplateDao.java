package ixrano.platform6.msystem.imp.sysimptemplate.dao;

import ixrano.platform6.core.mybatis.MyBatisRepository;
import ixrano.platform6.core.mybatis.pagehelper.Page;
import ixrano.platform6.msystem.imp.sysimptemplate.dto.SysImpTemplateDTO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * 模板 Dao接口类
 *
 */

@MyBatisRepository
public interface SysImpTemplateDao {

	/**
	 * 分页且排序查询 模板
	 * @param bean 查询条件
	 * @param pOrderBy 排序
	 * @return 结果
	 */
	public Page<SysImpTemplateDTO> searchSysImpTemplateByPage(@Param(value = "bean") SysImpTemplateDTO bean,
			@Param(value = "pOrderBy") String pOrderBy);

	/**
	 * 分页且排序查询 模板
	 * @param bean 查询条件
	 * @param pOrderBy 排序
	 * @return 结果
	 */
	public Page<SysImpTemplateDTO> searchSysImpTemplateByPageOr(@Param(value = "bean") SysImpTemplateDTO bean,
			@Param(value = "pOrderBy") String pOrderBy);

	/**
	 * 查询 模板
	 * @param sysImpTemplateDTO 查询条件
	 * @return 结果
	 */
	public List<SysImpTemplateDTO> searchSysImpTemplate(SysImpTemplateDTO sysImpTemplateDTO);

	/**
	 * 根据Id查询一条模板
	 * @param id 查询条件
	 * @return 结果
	 */
	public SysImpTemplateDTO findSysImpTemplateById(String id);

	/**
	 * 插入一条 模板
	 * @param sysImpTemplateDTO 插入条件
	 * @return 结果
	 */
	public int insertSysImpTemplate(SysImpTemplateDTO sysImpTemplateDTO);

	/**
	 * 批量插入一组模板
	 * @param sysImpTemplateDTOList 插入条件
	 * @return 结果
	 */
	public int insertSysImpTemplateList(List<SysImpTemplateDTO> sysImpTemplateDTOList);

	/**
	 * 修改一条模板
	 * @param sysImpTemplateDTO 修改条件
	 * @return 结果
	 */
	public int updateSysImpTemplateSensitive(SysImpTemplateDTO sysImpTemplateDTO);

	/**
	 * 修改全部 模板
	 * @param sysImpTemplateDTO 修改条件
	 * @return 结果
	 */
	public int updateSysImpTemplateAll(SysImpTemplateDTO sysImpTemplateDTO);

	/**
	 * 批量修改 模板
	 * @param sysImpTemplateDTOList 修改条件
	 * @return 结果
	 */
	public int updateSysImpTemplateList(@Param(value = "dtoList") List<SysImpTemplateDTO> sysImpTemplateDTOList);

	/**
	 * 根据ID删除 模板
	 * 
	 * @param id
	 * @return 结果
	 */
	public int deleteSysImpTemplateById(String id);

	/**
	 * 批量删除 模板
	 * 
	 * @param idList
	 * @return 结果
	 */
	public int deleteSysImpTemplateList(List<String> idList);


	/**
	 * 根据Excel Id查询一条模板
	 *
	 * @param id 查询条件
	 * @return 结果
	 */
	public SysImpTemplateDTO searchExcelBlobByExcelId(String id);


	/**
	 * Takes no filter, so every row comes back; each row is a map keyed by the column names or
	 * aliases in the mapper.
	 */
	public List<Map<String, Object>> findTableDatas();

	Page<Map<String, Object>> findTableDatas2(String pOrderBy);

	public List<Map<String, Object>> findsheetNameTableInfo(String templateId);

	/**
	 * Returns a single DTO, so the query must match at most one row; MyBatis throws if more than
	 * one row comes back.
	 */
	public SysImpTemplateDTO findTemplateDtoExistOrNot(String tableName);
}
