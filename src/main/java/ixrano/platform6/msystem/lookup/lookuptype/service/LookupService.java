/*
 * Manages lookup items over LookupDao, together with their per-language rows handled through
 * LookupTlService. Searches set up paging and then wrap the DAO page in a QueryRespBean. Writes
 * keep the language row and the main row in step. Updates load the stored row, log the change,
 * copy the new values onto that row and write it back. Failures inside each try block are logged
 * and rethrown as DaoException.
 */
package ixrano.platform6.msystem.lookup.lookuptype.service;

import ixrano.platform6.api.syslookup.dto.LookupDTO;
import ixrano.platform6.api.syslookup.dto.LookupTlDTO;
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
import ixrano.platform6.msystem.lookup.lookuptl.service.LookupTlService;
import ixrano.platform6.msystem.lookup.lookuptype.dao.LookupDao;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 
 * 下拉项服务类
 * 
 */
@Service
public class LookupService implements Serializable {

	private static final Logger LOGGER = LoggerFactory.getLogger(LookupService.class);
	private static final long serialVersionUID = 1L;
	/**
	 * Reads and writes the per-language rows, which link to a lookup through its id.
	 */
	@Autowired
	private LookupTlService lookupTlService;
	@Autowired
	private LookupDao sysLookupDao;

	/**
	 * Paging is started from the request's page parameter right before the DAO query so that it
	 * applies to that query; the DAO's Page becomes the response result, and oderby and lang pass
	 * straight through.
	 */
	public QueryRespBean<LookupDTO> searchSysLookupByPage(QueryReqBean<LookupDTO> queryReqBean, String oderby, String lang) {
		try {
			PageHelper.startPage(queryReqBean.getPageParameter());
			LookupDTO searchParams = queryReqBean.getSearchParams();
			Page<LookupDTO> dataList = sysLookupDao.searchSysLookupByPage(searchParams, oderby, lang);
			QueryRespBean<LookupDTO> queryRespBean = new QueryRespBean<LookupDTO>();
			queryRespBean.setResult(dataList);
			return queryRespBean;
		} catch (Exception e) {
			LOGGER.error("searchSysLookupByPage出错：", e);
			throw new DaoException(e.getMessage(), e);
		}

	}


	/**
	 * Follows the same flow as searchSysLookupByPage but runs the DAO's searchSysLookupByPageOr
	 * statement.
	 */
	public QueryRespBean<LookupDTO> searchSysLookupByPageOr(QueryReqBean<LookupDTO> queryReqBean, String oderby, String lang) {
		try {
			PageHelper.startPage(queryReqBean.getPageParameter());
			LookupDTO searchParams = queryReqBean.getSearchParams();
			Page<LookupDTO> dataList = sysLookupDao.searchSysLookupByPageOr(searchParams, oderby, lang);
			QueryRespBean<LookupDTO> queryRespBean = new QueryRespBean<LookupDTO>();
			queryRespBean.setResult(dataList);
			return queryRespBean;
		} catch (Exception e) {
			LOGGER.error("searchSysLookupByPage出错：", e);
			throw new DaoException(e.getMessage(), e);
		}

	}

	/**
	 * Unlike the private findById, this records the fetched row in the system log as a query.
	 */
	public LookupDTO querySysLookupByPrimaryKey(String id) {
		try {
			LookupDTO dto = sysLookupDao.findSysLookupById(id);
			SysLogUtil.log4Query(dto);
			return dto;
		} catch (Exception e) {
			LOGGER.error("querySysLookupByPrimaryKey出错：", e);
			throw new DaoException(e.getMessage(), e);
		}
	}

	public List<LookupDTO> querySysLookupByPid(String pid) {
		try {
			List<LookupDTO> dto = sysLookupDao.findSysLookupByPid(pid);
			return dto;
		} catch (Exception e) {
			LOGGER.error("querySysLookupByPid出错：", e);
			throw new DaoException(e.getMessage(), e);
		}
	}

	/**
	 * This overload uses the DAO query that also takes a language code, instead of the plain
	 * parent query.
	 */
	public List<LookupDTO> querySysLookupByPid(String pid, String lang) {
		try {
			List<LookupDTO> dto = sysLookupDao.findSysLookupWithTlByPid(pid, lang);
			return dto;
		} catch (Exception e) {
			LOGGER.error("querySysLookupByPid出错：", e);
			throw new DaoException(e.getMessage(), e);
		}
	}

	@BaseCacheMybatisService(methodType="insert")
	@IxranoCache(beanClass = LookupDTO.class)
	public String insertSysLookup(LookupDTO dto) {
		// The main id is generated before the language row is built so that row can point at it
		// through sysLookupId; the language row gets its own second id.
		String mainid = ComUtil.getId();
		try {
			String id = ComUtil.getId();
			LookupTlDTO Tldto = new LookupTlDTO();
			Tldto.setId(id);
			Tldto.setDescription(dto.getLookupDesc());
			Tldto.setLookupName(dto.getLookupName());
			Tldto.setSysLanguageCode(dto.getSysLanguageCode());
			Tldto.setSysLookupId(mainid);
			PojoUtil.setSysProperties(Tldto, PlatformConstant.OpType.insert);
			lookupTlService.insertSysLookupTl(Tldto);
			// The language row is inserted before the main row, and the caller's dto id is
			// overwritten with mainid, which is also returned.
			dto.setId(mainid);
			PojoUtil.setSysProperties(dto, PlatformConstant.OpType.insert);
			sysLookupDao.insertSysLookup(dto);

			SysLogUtil.log4Insert(dto);
			return mainid;
		} catch (Exception e) {
			LOGGER.error("insertSysLookup出错：", e);
			throw new DaoException(e.getMessage(), e);
		}
	}

	/**
	 * The stored row is loaded first so the log can compare old and new values before anything is
	 * written; the language row for the dto's language code is updated only if one exists.
	 */
	@BaseCacheMybatisService(methodType="update")
	@IxranoCache(beanClass = LookupDTO.class)
	public int updateSysLookup(LookupDTO dto) {
		try {
			LookupDTO old = this.findById(dto.getId());
			SysLogUtil.log4Update(dto, old);
			LookupTlDTO oldtl = lookupTlService.findSysLookupTlmainIdAndLang(dto.getId(), dto.getSysLanguageCode());
			// 修改多语言记录
			if (oldtl != null) {
				LookupTlDTO sysLookupTypeTlDTO = new LookupTlDTO();
				sysLookupTypeTlDTO.setLookupName(dto.getLookupName());
				sysLookupTypeTlDTO.setDescription(dto.getLookupDesc());
				PojoUtil.setSysProperties(sysLookupTypeTlDTO, PlatformConstant.OpType.update);
				// Copies the new name, description and system fields onto the loaded language row,
				// which is then written in full.
				PojoUtil.copyProperties(oldtl, sysLookupTypeTlDTO, true);
				lookupTlService.updateSysLookupTlAll(oldtl);
			}
			// 修改lookup主记录
			PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
			// Merges the incoming values onto the loaded row and writes that row, so the stored
			// record is the base of the update.
			PojoUtil.copyProperties(old, dto, true);
			int count = sysLookupDao.updateSysLookupAll(old);
			// Zero affected rows means no stored row matched. The DaoException raised here is
			// caught by the catch below, logged and wrapped again.
			if (count == 0) {
				throw new DaoException("数据失效，请重新更新");
			}
			return count;
		} catch (Exception e) {
			LOGGER.error("updateSysLookup出错：", e);
			throw new DaoException(e.getMessage(), e);
		}
	}

	/**
	 * Uses the same merge flow as updateSysLookup but through the sensitive update statements. The
	 * language row is handled before the main row is loaded.
	 */
	@BaseCacheMybatisService(methodType="update")
	@IxranoCache(beanClass = LookupDTO.class)
	public int updateSysLookupSensitive(LookupDTO dto) {
		try {
			LookupTlDTO oldtl = lookupTlService.findSysLookupTlmainIdAndLang(dto.getId(), dto.getSysLanguageCode());
			if (oldtl != null) {
				LookupTlDTO sysLookupTypeTlDTO = new LookupTlDTO();
				sysLookupTypeTlDTO.setLookupName(dto.getLookupName());
				sysLookupTypeTlDTO.setDescription(dto.getLookupDesc());
				PojoUtil.setSysProperties(sysLookupTypeTlDTO, PlatformConstant.OpType.update);
				PojoUtil.copyProperties(oldtl, sysLookupTypeTlDTO, true);
				lookupTlService.updateSysLookupTl(oldtl);
			}
			LookupDTO old = this.findById(dto.getId());
			SysLogUtil.log4Update(dto, this.findById(dto.getId()));
			PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
			PojoUtil.copyProperties(old, dto, true);
			int count = sysLookupDao.updateSysLookupSensitive(old);
			if (count == 0) {
				throw new DaoException("数据失效，请重新更新");
			}
			return count;
		} catch (Exception e) {
			LOGGER.error("updateSysLookupSensitive出错：", e);
			throw new DaoException(e.getMessage(), e);
		}
	}

	@BaseCacheMybatisService(methodType="delete")
	@IxranoCache(beanClass = LookupDTO.class, prefix = "PLATFORM6_LOOKUP")
	public int deleteSysLookupById(String id) throws Exception {
		// A null or empty id fails with a plain Exception before the try block, so this case is
		// not wrapped in DaoException.
		if (StringUtils.isEmpty(id)) {
			throw new Exception("删除失败！传入的参数主键为null");
		}
		try {
			// Language rows are removed first by their own ids. The main row is logged before it
			// is deleted so the log still finds it.
			List<LookupTlDTO> list = lookupTlService.findSysLookupTlByLookUpId(id);
			for (LookupTlDTO l : list) {
				lookupTlService.deleteSysLookupTlById(l.getId());
			}
			SysLogUtil.log4Delete(this.findById(id));
			return sysLookupDao.deleteSysLookupById(id);
		} catch (Exception e) {
			LOGGER.error("deleteSysLookupById出错：", e);
			throw new DaoException(e.getMessage(), e);
		}
	}

	/**
	 * Logs the passed dto instead of reloading it. The language rows are removed one by one, then
	 * the main row is deleted.
	 */
	@BaseCacheMybatisService(methodType="delete")
	@IxranoCache(beanClass = LookupDTO.class, prefix = "PLATFORM6_LOOKUP")
	public int deleteSysLookup(LookupDTO dto) {
		try {
			SysLogUtil.log4Delete(dto);
			List<LookupTlDTO> list = lookupTlService.findSysLookupTlByLookUpId(dto.getId());
			for (LookupTlDTO l : list) {
				lookupTlService.deleteSysLookupTlById(l.getId());
			}
			// After the loop, any language rows still linked to the lookup id are deleted by that
			// id, then the main row is removed.
			lookupTlService.deleteSysLookupTlByLookupId(dto.getId());
			return sysLookupDao.deleteSysLookupById(dto.getId());
		} catch (Exception e) {
			LOGGER.error("deleteSysLookup出错：", e);
			throw new DaoException(e.getMessage(), e);
		}
	}

    /**
     * 根据ID数组逐个删除lookup，返回删除的条数
     */
    public int deleteSysLookupByIds(String[] ids) throws Exception {
        int result = 0;
        for (String id : ids) {
            // The call goes through the Spring bean rather than this, so the container proxy can
            // apply the annotations on deleteSysLookupById. A failing id throws and ends the loop
            // without returning a count.
            result += SpringFactory.getBean(this.getClass()).deleteSysLookupById(id);
        }
        // Counts the rows deleted. An empty array returns 0.
        return result;

    }

	/**
	 * Captures the stored row for update logging and merging, and writes no query log.
	 */
	private LookupDTO findById(String id) {
		try {
			LookupDTO dto = sysLookupDao.findSysLookupById(id);
			return dto;
		} catch (Exception e) {
			LOGGER.error("findById出错：", e);
			throw new DaoException(e.getMessage(), e);
		}
	}
}
