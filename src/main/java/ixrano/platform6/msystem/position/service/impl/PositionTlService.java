/*
 * Reads and writes SysPositionTl rows through the injected PositionTlDao as a Spring service. Most
 * methods run their DAO call inside a try block that logs the failure and rethrows it as a
 * DaoException carrying the original message and cause. updateSysPositionTl has no such block, so
 * its failures pass through unchanged. Inserts generate the id here, and both update paths load
 * the stored row by id first and treat zero affected rows as stale data.
 */
package ixrano.platform6.msystem.position.service.impl;

import ixrano.platform6.api.sysuser.dto.SysPositionTl;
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
import ixrano.platform6.core.sfn.intercept.SelfDefined;
import ixrano.platform6.core.sfn.intercept.SelfDefinedQuery;
import ixrano.platform6.msystem.position.dao.PositionTlDao;
import ixrano.platform6.msystem.position.service.IPositionTlService;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PositionTlService implements Serializable, IPositionTlService {

	private static final Logger LOGGER = LoggerFactory.getLogger(PositionTlService.class);

	private static final long serialVersionUID = 1L;

	@Autowired
	private PositionTlDao sysPositionTlDao;

	/**
	 * 分页查询
	 * @param queryReqBean
	 * @param sfnConditions
	 * @return
	 */
	@Override
	public QueryRespBean<SysPositionTl> searchSysPositionTlByPage(QueryReqBean<SysPositionTl> queryReqBean,
			String sfnConditions) {

		try {
			SysPositionTl searchParams = queryReqBean.getSearchParams();

			// The extra filter text sfnConditions is parsed together with the string t1 into a
			// SelfDefined, which the DAO receives alongside the plain search fields.
			SelfDefinedQuery sdc = new SelfDefinedQuery(sfnConditions, "t1");
			SelfDefined sfnSql = sdc.parseSql();
			// Paging starts after the filter is parsed and directly before the DAO query, so no
			// other statement runs between the page setting and the query it limits.
			PageHelper.startPage(queryReqBean.getPageParameter());
			Page<SysPositionTl> dataList = sysPositionTlDao.searchSysPositionTlByPage(searchParams, sfnSql);

			QueryRespBean<SysPositionTl> queryRespBean = new QueryRespBean<SysPositionTl>();
			queryRespBean.setResult(dataList);
			return queryRespBean;
		} catch (Exception e) {
			LOGGER.error("searchSysPositionTlByPage出错：", e);
			throw new DaoException(e.getMessage(), e);
		}
	}

	/**
	 * 根据条件查询
	 * @param queryReqBean
	 * @return
	 */
	@Override
	public List<SysPositionTl> searchSysPositionTl(QueryReqBean<SysPositionTl> queryReqBean) {

		try {
			SysPositionTl searchParams = queryReqBean.getSearchParams();
			List<SysPositionTl> dataList = sysPositionTlDao.searchSysPositionTl(searchParams);
			return dataList;
		} catch (Exception e) {
			LOGGER.error("searchSysPositionTl出错：", e);
			throw new DaoException(e.getMessage(), e);
		}
	}

	/**
	 * 按主键查询
	 * @param id
	 * @return
	 */
	@Override
	public SysPositionTl querySysPositionTlByPrimaryKey(String id) {

		try {
			SysPositionTl dto = sysPositionTlDao.findSysPositionTlById(id);
			return dto;
		} catch (Exception e) {
			LOGGER.error("querySysPositionTlByPrimaryKey出错：", e);
			throw new DaoException(e.getMessage(), e);
		}
	}

	/**
	 * 新增
	 * @param dto
	 * @return
	 */
	@Override
	@BaseCacheMybatisService(methodType = "insert")
    @IxranoCache(beanClass = SysPositionTl.class)
	public String insertSysPositionTl(SysPositionTl dto) {

		try {
			// The id is created here rather than taken from the insert, so the caller gets it back
			// even though the DAO's insert count is not used.
			String id = ComUtil.getId();
			dto.setId(id);

			PojoUtil.setSysProperties(dto, PlatformConstant.OpType.insert);

			sysPositionTlDao.insertSysPositionTl(dto);
			return id;
		} catch (Exception e) {
			LOGGER.error("insertSysPositionTl出错：", e);
			throw new DaoException(e.getMessage(), e);
		}
	}

	/**
	 * 修改全部字段
	 * @param dto
	 * @return
	 */
	@Override
	@BaseCacheMybatisService(methodType = "update")
    @IxranoCache(beanClass = SysPositionTl.class)
	public int updateSysPositionTl(SysPositionTl dto) throws Exception {

		// The stored row is loaded and merged with the incoming dto through
		// PojoUtil.copyProperties; the merged old object, not dto, is what gets written.
		SysPositionTl old = findById(dto.getId());
		PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
		PojoUtil.copyProperties(old, dto, true);
		int ret = sysPositionTlDao.updateSysPositionTlAll(old);
		// A zero count is reported as stale data through a DaoException that leaves unwrapped,
		// since this method has no try block.
		if (ret == 0)
		{
		    throw new DaoException("数据失效，请重新更新");
		}
		return ret;
	}

	/**
	 * 动态修改
	 * @param dto
	 * @return
	 */
	@Override
	@BaseCacheMybatisService(methodType = "update")
    @IxranoCache(beanClass = SysPositionTl.class)
	public int updateSysPositionTlSensitive(SysPositionTl dto) {

		try {
		    // The loaded row is discarded; the update then writes dto as passed, with no merge and
		    // no system fields stamped.
		    findById(dto.getId());
			int count = sysPositionTlDao.updateSysPositionTlSensitive(dto);
			if (count == 0) {
				// This DaoException is caught by the handler below and wrapped in a second
				// DaoException with the same message.
				throw new DaoException("数据失效，请重新更新");
			}
			return count;
		} catch (Exception e) {
			LOGGER.error("updateSysPositionTlSensitive出错：", e);
			throw new DaoException(e.getMessage(), e);
		}
	}

	/**
	 * 按主键删除
	 * @param id
	 * @return
	 */
	@Override
	public int deleteSysPositionTlById(String id) throws Exception {
		// The empty-id check sits outside the try, so a null or empty id throws a plain Exception
		// that is neither logged nor wrapped.
		if (StringUtils.isEmpty(id))
			throw new Exception("删除失败！传入的参数主键为null");
		try {
			return sysPositionTlDao.deleteSysPositionTlById(id);
		} catch (Exception e) {
			LOGGER.error("deleteSysPositionTlById出错：", e);
			throw new DaoException(e.getMessage(), e);
		}
	}

	/**
	 * 批量删除
	 * @param ids
	 * @return
	 */
	@Override
	public int deleteSysPositionTlByIds(String[] ids) throws Exception {

		int result = 0;
		// The result counts the rows deleted. An empty id throws and stops
		// the loop, after the earlier ids have already been passed to delete.
		for (String id : ids) {
			result += deleteSysPositionTlById(id);
		}
		return result;
	}

	@Override
	public SysPositionTl findById(String id) throws Exception {

		try {
			SysPositionTl dto = sysPositionTlDao.findSysPositionTlById(id);
			return dto;
		} catch (Exception e) {
			LOGGER.error("findById出错：", e);
			throw new DaoException(e.getMessage(), e);
		}
	}

	@Override
	public SysPositionTl findByPositionId(String id,String languageCode) {

		try {
			// Looks up the row for one position id in one language; the error log below reuses the
			// findById label.
			SysPositionTl dto = sysPositionTlDao.findSysPositionTlByPositionId(id,languageCode);
			return dto;
		} catch (Exception e) {
			LOGGER.error("findById出错：", e);
			throw new DaoException(e.getMessage(), e);
		}
	}

	@Override
	public int deleteSysPositionTlByPositionId(String id,String sysLangeuageCode) throws Exception {
		// Only the position id is checked for emptiness; the language code goes to the DAO
		// unchecked.
		if (StringUtils.isEmpty(id))
			throw new Exception("删除失败！传入的参数主键为null");
		try {
			return sysPositionTlDao.deleteSysPositionTlByPositionId(id,sysLangeuageCode);
		} catch (Exception e) {
			LOGGER.error("deleteSysPositionTlById出错：", e);
			throw new DaoException(e.getMessage(), e);
		}
	}



}
