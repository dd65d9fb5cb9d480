/*
 * Manages lookup types: paged and plain searches and single-row reads go to LookupTypeDao, while
 * inserts, updates and deletes also maintain the per-language row through LookupTypeTlService and
 * the child lookup items through LookupService. The SysLookupAPI methods resolve a type code to a
 * single type, preferring the caller's application, and turn that type's items into code/name
 * pairs. Name lookups are built on those item lists. Most paths log a failure and rethrow it as
 * DaoException. Batch deletes call back through the Spring bean so that the annotations on the
 * single delete take effect.
 */
package ixrano.platform6.msystem.lookup.lookuptype.service;

import ixrano.platform6.api.syslookup.SysLookupAPI;
import ixrano.platform6.api.syslookup.dto.LookupDTO;
import ixrano.platform6.api.syslookup.dto.LookupTypeDTO;
import ixrano.platform6.api.syslookup.dto.LookupTypeTlDTO;
import ixrano.platform6.api.syslookup.dto.SysLookupSimpleVo;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.mybatis.pagehelper.Page;
import ixrano.platform6.core.mybatis.pagehelper.PageHelper;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.redisCacheManager.IxranoCache;
import ixrano.platform6.core.redisCacheManager.BaseCacheMybatisService;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.core.spring.SpringFactory;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;
import ixrano.platform6.msystem.lookup.lookuptype.dao.LookupTypeDao;
import ixrano.platform6.msystem.lookup.lookuptypetl.service.LookupTypeTlService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 功能描述：行业基础数据表数据服务类接口
 * 
 * 
 */
@Service
public class LookupTypeService implements Serializable, SysLookupAPI {
	private static final Logger LOGGER = LoggerFactory.getLogger(LookupTypeService.class);
	private static final long serialVersionUID = 1L;

	@Autowired
	private LookupTypeDao sysLookupTypeDao;
	
	@Autowired
	private LookupTypeTlService lookupTypeTlService;
	/**
	 * Child lookup items of a type; they are deleted before their type, and they are read to build
	 * the API item lists.
	 */
	@Autowired
	private LookupService sysLookupServiceSub;


	/**
	 * 功能描述：根据查询条件查询行业基础数据表分页列表
	 * 
	 * @param queryReqBean
	 *            查询类对象
	 * @param oderby
	 *            排序字段
	 * @param lang
	 *            语言
	 * @return QueryRespBean<LookupTypeDTO>
	 * @throws DaoException
	 *             异常
	 *             
	 */
	public QueryRespBean<LookupTypeDTO> searchSysLookupTypeByPage(
			QueryReqBean<LookupTypeDTO> queryReqBean, String oderby,String lang)
			 {
		try {
			// Paging is set up just before the DAO query, so that the query returns a Page for the
			// requested page parameters.
			PageHelper.startPage(queryReqBean.getPageParameter());
			LookupTypeDTO searchParams = queryReqBean.getSearchParams();
			Page<LookupTypeDTO> dataList = sysLookupTypeDao
					.searchSysLookupTypeByPage(searchParams, oderby,lang);
			QueryRespBean<LookupTypeDTO> queryRespBean = new QueryRespBean<LookupTypeDTO>();
			queryRespBean.setResult(dataList);
			return queryRespBean;
		} catch (Exception e) {
			LOGGER.error("searchSysLookupTypeByPage出错：", e);
			throw new DaoException(e.getMessage(), e);
		}
	}

	/**
	 * 功能描述：根据查询条件查询行业基础数据表分页列表(存在关联语言表,or的关系)
	 * 
	 * @param queryReqBean
	 *            查询类对象
	 * @param oderby
	 *            排序字段
	 * @param lang
	 *            语言
	 * @return QueryRespBean<LookupTypeDTO>
	 * @throws DaoException
	 *             异常
	 *             
	 */
	public QueryRespBean<LookupTypeDTO> searchSysLookupTypeByPageOr(
			QueryReqBean<LookupTypeDTO> queryReqBean, String oderby,String lang)
			 {
		try {
			PageHelper.startPage(queryReqBean.getPageParameter());
			LookupTypeDTO searchParams = queryReqBean.getSearchParams();
			// Differs from searchSysLookupTypeByPage only in the DAO query it runs; the logged
			// method name on failure is the same in both.
			Page<LookupTypeDTO> dataList = sysLookupTypeDao
					.searchSysLookupTypeByPageOr(searchParams, oderby,lang);
			QueryRespBean<LookupTypeDTO> queryRespBean = new QueryRespBean<LookupTypeDTO>();
			queryRespBean.setResult(dataList);
			return queryRespBean;
		} catch (Exception e) {
			LOGGER.error("searchSysLookupTypeByPage出错：", e);
			throw new DaoException(e.getMessage(), e);
		}
	}

	/**
	 * 功能描述：根据查询条件查询行业基础数据表分列表
	 * 
	 * @param queryReqBean
	 *            查询类对象
	 * @return List<LookupTypeDTO>
	 * @throws DaoException
	 *             异常
	 *             
	 */
	public List<LookupTypeDTO> searchSysLookupType(
			QueryReqBean<LookupTypeDTO> queryReqBean){
		try {
			LookupTypeDTO searchParams = queryReqBean.getSearchParams();
			// No paging is set up here, so every row matching the search parameters is returned.
			List<LookupTypeDTO> dataList = sysLookupTypeDao.searchSysLookupType(searchParams);
				return dataList;
		} catch (Exception e) {
			LOGGER.error("searchSysLookupType出错：", e);
			throw new DaoException(e.getMessage(), e);
		}
	}

	
	/**
	 * 功能描述：根据id主键查询行业基础数据表数据
	 * 
	 * @param id
	 *            主键
	 * @param lang
	 *            语言code
	 * @return LookupTypeDTO
	 * @throws DaoException
	 *             异常
	 * 
	 */
	public LookupTypeDTO querySysLookupTypeByPrimaryKey(String id,String lang){
		try {
			 // Reads with the given language through the all-field query, and records the read in
			 // the system log before returning.
			 LookupTypeDTO dto = sysLookupTypeDao.findSysLookupTypeAllFiledById(id,lang);
			SysLogUtil.log4Query(dto);
			 return dto;
		} catch (Exception e) {
			LOGGER.error("querySysLookupTypeByPrimaryKey出错：", e);
			throw new DaoException(e.getMessage(), e);
		}
	}

	
	/**
	 * 功能描述：插入行业基础数据表表数据
	 * 
	 * @param dto
	 *            LookupTypeDTO 实体
	 *           
	 */
	@BaseCacheMybatisService(methodType = "insert")
	@IxranoCache(beanClass=LookupTypeDTO.class)
	public String insertSysLookupType(LookupTypeDTO dto) {
		// The type id is generated first because the translation row, which is saved before the
		// type row, stores it as its sysLookupTypeId; the same id is what the method returns.
		String typeid = ComUtil.getId();
		//保存多语表
		try {
			// The translation row gets its own separate id, and it takes its name, description and
			// language from the type DTO.
			String id = ComUtil.getId();
			LookupTypeTlDTO sysLookupTypeTlDTO = new LookupTypeTlDTO();
			sysLookupTypeTlDTO.setId(id);
			sysLookupTypeTlDTO.setLookupTypeName(dto.getLookupTypeName());
			sysLookupTypeTlDTO.setDescription(dto.getLookupTypeDesc());
			sysLookupTypeTlDTO.setSysLookupTypeId(typeid);
			sysLookupTypeTlDTO.setSysLanguageCode(dto.getSysLanguageCode());
			PojoUtil.setSysProperties(sysLookupTypeTlDTO,
					PlatformConstant.OpType.insert);
			lookupTypeTlService.insertSysLookupTypeTl(sysLookupTypeTlDTO);
		}catch (Exception e){
			LOGGER.error("insertSysLookupType出错：", e);
			throw new DaoException(e.getMessage(), e);
		}
		try {
			// Any id the caller put on the DTO is replaced by the generated type id.
			dto.setId(typeid);
			PojoUtil.setSysProperties(dto, PlatformConstant.OpType.insert);
			sysLookupTypeDao.insertSysLookupType(dto);
			SysLogUtil.log4Insert(dto);
			return typeid;
		} catch (Exception e) {
			LOGGER.error("insertSysLookupType出错：", e);
			throw new DaoException(e.getMessage(), e);
		}
	}

	
	/**
	 * 功能描述：修改行业基础数据表数据
	 * 
	 * @param dto
	 *            LookupTypeDTO实体
	 * @throws DaoException
	 *             异常
	 * 			受影响的行数
	 */
	@BaseCacheMybatisService(methodType = "update")
	@IxranoCache(beanClass=LookupTypeDTO.class)
	public int updateSysLookupType(LookupTypeDTO dto) {
		// Loads the stored row and logs the change before any system properties are set. It then
		// copies the caller's DTO onto the stored row and writes that merged row back with the
		// full-row update.
		LookupTypeDTO old = findById(dto.getId());
	    SysLogUtil.log4Update(dto, old);
		PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
		PojoUtil.copyProperties(old, dto, true);
		int count = sysLookupTypeDao.updateSysLookupTypeAll(old);
		// Zero affected rows means the row could not be updated, so the caller is told the data is
		// no longer valid and must update again.
		if(count==0){
			throw new DaoException("数据失效，请重新更新");
		}
		return count;
	}
	
	
	/**
	 * 功能描述：修改行业基础数据表数据(非空)
	 * 
	 * @param dto
	 *            LookupTypeDTO实体
	 * @throws DaoException
	 *             异常
	 * 			受影响的行数
	 */
	@BaseCacheMybatisService(methodType = "update")
	@IxranoCache(beanClass=LookupTypeDTO.class)
	public int updateSysLookupTypeSensitive(LookupTypeDTO dto) {
		
		//修改多语表
		LookupTypeTlDTO oldtl = lookupTypeTlService.findSysLookupTypeTlByTypeIdAndLang(dto.getId(), dto.getSysLanguageCode());
		// The translation is changed only when a row already exists for this type id and language.
		// Otherwise no translation is created, and only the type row is updated.
		if(oldtl != null) {
			LookupTypeTlDTO sysLookupTypeTlDTO = new LookupTypeTlDTO();
			sysLookupTypeTlDTO.setLookupTypeName(dto.getLookupTypeName());
			sysLookupTypeTlDTO.setDescription(dto.getLookupTypeDesc());
			// Keeps the existing translation row's id, so that the merged values overwrite that
			// same row.
			sysLookupTypeTlDTO.setId(oldtl.getId());
			sysLookupTypeTlDTO.setSysLanguageCode(dto.getSysLanguageCode());
			sysLookupTypeTlDTO.setSysLookupTypeId(dto.getId());
			SysLogUtil.log4Update(sysLookupTypeTlDTO, oldtl);
			PojoUtil.setSysProperties(sysLookupTypeTlDTO,
					PlatformConstant.OpType.update);
			PojoUtil.copyProperties(oldtl, sysLookupTypeTlDTO, true);
			// The count from the translation update is not checked; only the type update below can
			// raise the stale-data error.
			lookupTypeTlService.updateSysLookupTypeTlAll(oldtl);
		}
		LookupTypeDTO old = findById(dto.getId());
		SysLogUtil.log4Update(dto, old);
		PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
		PojoUtil.copyProperties(old, dto, true);
		// Writes through the non-empty update variant, unlike updateSysLookupType, which uses the
		// full-row update.
		int count = sysLookupTypeDao.updateSysLookupTypeSensitive( old);
		if(count==0){
			throw new DaoException("数据失效，请重新更新");
		}
		return count;
	}

	/**
	 * 功能描述：删除行业基础数据表数据
	 * 
	 * @param id
	 *            主键
	 * @throws DaoException
	 *             异常
	 * 		受影响的行数 
	 */
	@BaseCacheMybatisService(methodType = "delete")
    @IxranoCache(beanClass=LookupTypeDTO.class, prefix = "PLATFORM6_LOOKUPTYPE")
	public int deleteSysLookupTypeById(String id) throws Exception {
		// A null or empty id fails here with a plain Exception, before any read. Failures inside
		// the try block surface as DaoException instead.
		if (StringUtils.isEmpty(id)) {
			throw new Exception("删除失败！传入的参数主键为null");
		}
		try {
			// Deletes in this order: log the row, delete its child lookup items, delete all its
			// translation rows, then delete the type row. The type delete's count is returned. An
			// id with no stored row leaves obje null, so the next call fails and surfaces as
			// DaoException.
			LookupTypeDTO obje = findById(id);
			SysLogUtil.log4Delete(obje);

			for (LookupDTO sub : sysLookupServiceSub.querySysLookupByPid(obje
					.getId())) {
				sysLookupServiceSub.deleteSysLookup(sub);
			}

			List<LookupTypeTlDTO> list = lookupTypeTlService.findSysLookupTypeTlByTypeId(obje.getId());
			for (LookupTypeTlDTO d : list) {
				lookupTypeTlService.deleteSysLookupTypeTlById(d.getId());
			}
			
			return sysLookupTypeDao.deleteSysLookupTypeById(id);
		} catch (Exception e) {
			LOGGER.error("deleteSysLookupTypeById出错：", e);
			throw new DaoException(e.getMessage(), e);
		}
	}

	/**
	 * 功能描述：删除行业基础数据表数据
	 * 
	 * @param ids
	 *            主键id数组
	 * @throws DaoException
	 *             异常
	 * 		受影响的行数 
	 */
	public int deleteSysLookupTypeByIds(String[] ids) throws Exception {
		int result = 0;
		// Each id goes through the Spring bean rather than this, so the cache and service
		// annotations on deleteSysLookupTypeById apply; a call on this would bypass the proxy. The
		// result counts the rows deleted, so an empty array returns 0. The first
		// failing id stops the loop.
		for (String id : ids) {
			result += SpringFactory.getBean(this.getClass())
					.deleteSysLookupTypeById(id);
		}
		return result;
	}

    /**
     * Used by update and delete to load the stored row. It uses a different DAO query from
     * querySysLookupTypeByPrimaryKey and takes no language.
     */
    private LookupTypeDTO findById(String id) {
        try {
			LookupTypeDTO dto = sysLookupTypeDao.findSysLookupTypeById(id);
            return dto;
        } catch (Exception e) {
            LOGGER.error("findById出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

	@Override
	public Collection<SysLookupSimpleVo> getLookUpListByTypeByAppId(String typeCode, String appId) {
		// A null language makes the items come from the language-less query.
		return getLookUpListByTypeByAppIdWithLg(typeCode, appId, null);
	}

	/**
	 * The items of the application's type with that code, else of the type shared by all
	 * applications (without an application: else of any type with that code), in display
	 * order; with a language, named by their translations where there are any.
	 */
	@Override
	public Collection<SysLookupSimpleVo> getLookUpListByTypeByAppIdWithLg(String typeCode, String appId, String lang) {
		List<SysLookupSimpleVo> list = new ArrayList<>();
		// An empty type code returns an empty list without querying.
		if (StringUtils.isEmpty(typeCode)) {
			return list;
		}
		LookupTypeDTO search = new LookupTypeDTO();
		search.setLookupType(typeCode);
		LookupTypeDTO type = null;
		// Rank 0 is a type owned by appId, 1 is a type with no application, 2 is any type when no
		// appId is given, and 3 is a type of another application. Because best starts at 3 and
		// only a strictly lower rank replaces it, rank-3 types are never picked, and on ties the
		// first candidate wins. Example: with appId "A" and candidates owned by B, by none and by
		// A, the ranks are 3, 1 and 0, so A's type is picked. With no appId, candidates owned by B
		// and by none rank 2 and 1, so the shared type is picked.
		int best = 3;
		for (LookupTypeDTO candidate : sysLookupTypeDao.searchSysLookupType(search)) {
			String typeApp = candidate.getSysApplicationId();
			int rank = StringUtils.isNotEmpty(appId) && appId.equals(typeApp) ? 0
					: StringUtils.isEmpty(typeApp) ? 1 : StringUtils.isEmpty(appId) ? 2 : 3;
			if (rank < best) {
				type = candidate;
				best = rank;
			}
		}
		// Either nothing matched the code, or every match belongs to another application.
		if (type == null) {
			return list;
		}
		// Only a null language selects the one-argument query; any other value, even an empty
		// string, goes to the language query.
		List<LookupDTO> items = lang == null ? sysLookupServiceSub.querySysLookupByPid(type.getId())
				: sysLookupServiceSub.querySysLookupByPid(type.getId(), lang);
		// Only the code and name of each item are copied, in the order LookupService returns them.
		for (LookupDTO item : items) {
			SysLookupSimpleVo vo = new SysLookupSimpleVo();
			vo.setLookupCode(item.getLookupCode());
			vo.setLookupName(item.getLookupName());
			list.add(vo);
		}
		return list;
	}

	@Override
	public String getNameByLooupTypeCodeAndLooupCode(String typeCode, String code) {
		// With no appId, the ranking falls back to any type with this code when no shared type
		// exists.
		return getNameByLooupTypeCodeAndLooupCodeByAppId(typeCode, code, null);
	}

	@Override
	public String getNameByLooupTypeCodeAndLooupCodeByAppId(String typeCode, String code, String appId) {
		// Goes through the overload without a language, so names here are untranslated. The first
		// item whose code equals the given code wins. Items with a null code are skipped, a null
		// code argument never matches, and null is returned when nothing matches.
		for (SysLookupSimpleVo vo : getLookUpListByTypeByAppId(typeCode, appId)) {
			if (vo.getLookupCode() != null && vo.getLookupCode().equals(code)) {
				return vo.getLookupName();
			}
		}
		return null;
	}

}
