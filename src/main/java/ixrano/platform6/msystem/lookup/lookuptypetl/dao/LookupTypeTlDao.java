package ixrano.platform6.msystem.lookup.lookuptypetl.dao;

import ixrano.platform6.api.syslookup.dto.LookupTypeTlDTO;
import ixrano.platform6.core.mybatis.MyBatisRepository;
import ixrano.platform6.core.mybatis.pagehelper.Page;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 功能描述：行业基础数据表多语表数据访问接口
 * 
 * 
 */
@MyBatisRepository
public interface LookupTypeTlDao {

	/**
	 * 功能描述：根据查询条件查询行业基础数据表多语表分页列表(存在关联语言表,and的关系)
	 * 
	 * @param bean
	 *            查询类对象
	 * @param orderBy
	 *            排序字段
	 * @return Page<LookupTypeTlDTO>
	 * @throws DaoException
	 *             异常
	 * 
	 * 
	 */
	public Page<LookupTypeTlDTO> searchSysLookupTypeTlByPage(
			@Param("bean") LookupTypeTlDTO bean,
			@Param("P_OrderBy") String orderBy);

	/**
	 * 功能描述：根据查询条件查询行业基础数据表多语表分页列表(存在关联语言表,or的关系)
	 * 
	 * @param bean
	 *            查询类对象
	 * @param orderBy
	 *            排序字段
	 * @return Page<LookupTypeTlDTO>
	 * @throws DaoException
	 *             异常
	 * 
	 * 
	 */
	public Page<LookupTypeTlDTO> searchSysLookupTypeTlByPageOr(
			@Param("bean") LookupTypeTlDTO bean,
			@Param("P_OrderBy") String orderBy);

	/**
	 * 功能描述：根据id主键查询行业基础数据表多语表数据
	 * 
	 * @param id
	 *            主键
	 * @return LookupTypeTlDTO
	 * @throws DaoException
	 *             异常
	 * 
	 * 
	 */
	public LookupTypeTlDTO findSysLookupTypeTlById(String id);

	/**
	 * 功能描述：根据类型id和语言查询行业基础数据表多语表数据
	 * 
	 * @param typeid
	 * 				typeid
	 * @param lang
	 * 				language
	 * @return LookupTypeTlDTO
	 * @throws DaoException
	 *             异常
	 * 
	 * 
	 */
	public LookupTypeTlDTO findSysLookupTypeTlByTypeIdAndLang(
			@Param("typeid") String typeid,
			@Param("lang") String lang);

	/**
	 * 功能描述：根据类型id查询行业基础数据表多语表数据
	 *
	 * @param typeid
	 * 				typeid
	 * @return List<LookupTypeTlDTO>
	 * @throws DaoException
	 *             异常
	 *
	 *
	 */
	public List<LookupTypeTlDTO> findSysLookupTypeTlByTypeId(
			String typeid);



	/**
	 * 功能描述：插入行业基础数据表多语表数据
	 * 
	 * @param dto
	 *            LookupTypeTlDTO 实体
	 * @return 受影响的行数
	 * 
	 * 
	 */
	public int insertSysLookupTypeTl(LookupTypeTlDTO dto);

	/**
	 * 功能描述：插入行业基础数据表多语表数据
	 * 
	 * @param dtoList
	 *            LookupTypeTlDTO 实体
	 * @return 受影响的行数
	 * 
	 * 
	 */
	public int insertSysLookupTypeTlList(List<LookupTypeTlDTO> dtoList);
	/**
	 * 功能描述：修改行业基础数据表多语表数据(非空)
	 * 
	 * @param dto
	 *            LookupTypeTlDTO实体
	 * @return 受影响的行数
	 * 
	 * 
	 */
	public int updateSysLookupTypeTlSensitive(LookupTypeTlDTO dto);

	/**
	 * 功能描述：修改行业基础数据表多语表数据
	 * 
	 * @param dto
	 *            LookupTypeTlDTO实体
	 * @return 受影响的行数
	 * 
	 * 
	 */
	public int updateSysLookupTypeTlAll(LookupTypeTlDTO dto);

	/**
	 * 功能描述：修改行业基础数据表多语表数据Batch
	 * 
	 * @param dtoList
	 *            修改的实体类
	 * @return 受影响的行数
	 * 
	 * 
	 */
	public int updateSysLookupTypeTlList(@Param("dtoList") List<LookupTypeTlDTO> dtoList);

	/**
	 * 功能描述：删除行业基础数据表多语表数据
	 * 
	 * @param id
	 *            主键
	 * @return 受影响的行数
	 * 
	 * 
	 */
	public int deleteSysLookupTypeTlById(String id);

	/**
	 * 功能描述：根据类型删除行业基础数据表多语表数据
	 *
	 * @param typeid
	 *            类型id
	 * @return 受影响的行数
	 *
	 *
	 */
	public int deleteSysLookupTypeTlByTypeId(String typeid);

	/**
	 * 功能描述：删除行业基础数据表多语表数据Batch
	 * 
	 * @param ids
	 *            主键List
	 * @return 受影响的行数
	 * 
	 * 
	 */
	public int deleteSysLookupTypeTlList(List<String> ids);

}
