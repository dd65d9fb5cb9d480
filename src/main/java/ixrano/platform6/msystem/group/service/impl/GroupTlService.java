/*
 * Reads and writes group translation rows, each tied to a group through sysGroupId and a language
 * code; GroupService calls it for group names and descriptions. Lookups go by the row's own id or
 * by group id, and deletes go by id or by group id plus language. Inserts and sensitive updates
 * carry cache annotations and fill system fields through PojoUtil before the DAO write. Most
 * failures are logged and rethrown as DaoException, while an empty id is rejected with a plain
 * Exception.
 */
package ixrano.platform6.msystem.group.service.impl;

import ixrano.platform6.api.sysuser.dto.SysGroupTl;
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
import ixrano.platform6.msystem.group.dao.GroupTlDao;
import ixrano.platform6.msystem.group.service.IGroupTlService;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * SysGourpTl服务实现类
 */
@Service
public class GroupTlService implements Serializable, IGroupTlService {
	private final static org.slf4j.Logger LOGGER = LoggerFactory.getLogger(GroupTlService.class);
	
    private static final long serialVersionUID = 1L;
    
    @Autowired
    private GroupTlDao sysGroupTlDao;

	
	/**                            
	 * 查询用户组多语信息
	 */
	@Override
	public QueryRespBean<SysGroupTl> searchSysGroupTlByPage(QueryReqBean<SysGroupTl> queryReqBean,String sfnConditions){
		try {
			//查询条件
			SysGroupTl searchParams = queryReqBean.getSearchParams();
			// The sfn conditions are parsed into a SelfDefined SQL part, which is passed to the
			// DAO along with the search parameters.
			SelfDefinedQuery sdc=new SelfDefinedQuery(sfnConditions, "t1"); 
			SelfDefined sfnSql = sdc.parseSql();
			//分页条件
			PageHelper.startPage(queryReqBean.getPageParameter());
			// Paging was set just above, immediately before this DAO call that returns the Page.
			Page<SysGroupTl> dataList = sysGroupTlDao.searchSysGroupTlByPage(searchParams,sfnSql);
			//返回结果
			QueryRespBean<SysGroupTl> queryRespBean = new QueryRespBean<SysGroupTl>();
			queryRespBean.setResult(dataList);
			return queryRespBean;
		} catch (Exception e) {
			LOGGER.error("searchSysGroupTlByPage出错：",e);
			throw new DaoException(e.getMessage(), e);
		}
	}
	
	@Override
	public List<SysGroupTl> searchSysGroupTl(QueryReqBean<SysGroupTl> queryReqBean) {
		try {
			//查询条件
			SysGroupTl searchParams = queryReqBean.getSearchParams();
			List<SysGroupTl> dataList = sysGroupTlDao.searchSysGroupTl(searchParams);
			return dataList;
		} catch (Exception e) {
			LOGGER.error("searchSysGroupTl出错：",e);
			throw new DaoException(e.getMessage(), e);
		}
	}
	
	
	@Override
	public SysGroupTl querySysGroupTlByPrimaryKey(String id) {
		try {
			// Same DAO lookup as findById, returned without any further checks.
			SysGroupTl dto  = sysGroupTlDao.findSysGroupTlById(id);
			return dto;
		} catch (Exception e) {
			LOGGER.error("querySysGroupTlByPrimaryKey出错：",e);
			throw new DaoException(e.getMessage(), e);
		}
	}

	@Override
	// 新增修改删除操作后执行刷新缓存
	@BaseCacheMybatisService(methodType = "insert")
	@IxranoCache(beanClass=SysGroupTl.class)
	public String insertSysGroupTl(SysGroupTl dto) {
		try {
			//设定ID
			String id = ComUtil.getId();
			dto.setId(id);
			// 设定必要信息
			PojoUtil.setSysProperties(dto, PlatformConstant.OpType.insert);
			sysGroupTlDao.insertSysGroupTl(dto);
			return id;
		} catch (Exception e) {
			LOGGER.error("insertSysGroupTl出错：",e);
			throw new DaoException(e.getMessage(), e);
		}
	}
	

	
	@Override
	public int updateSysGroupTl(SysGroupTl dto) throws Exception {
		// 获取原内容
		SysGroupTl old = this.findById(dto.getId());
		// 设定必要信息
		PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
		// The row was found by the translation's own id, unlike updateSysGroupTlSensitive, which
		// uses the group id. The merged old object is what gets written.
		PojoUtil.copyProperties(old, dto, true);
		int ret = sysGroupTlDao.updateSysGroupTlAll(old);
		// A zero count raises DaoException; there is no try block here, so other failures pass
		// through as thrown.
		if (ret == 0) {
			throw new DaoException("数据失效，请重新更新");
		}
		return ret;
	}

	@Override
	// 新增修改删除操作后执行刷新缓存
	@BaseCacheMybatisService(methodType = "update")
	@IxranoCache(beanClass=SysGroupTl.class)
	public int updateSysGroupTlSensitive(SysGroupTl dto) {
		try {
			// The row is found by dto.getSysGroupId(), not dto.getId(), so dto must carry the
			// group id.
			SysGroupTl old = this.findByGourpId(dto.getSysGroupId());
			// 设定必要信息
			PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
			PojoUtil.copyProperties(old, dto, true);
			int count = sysGroupTlDao.updateSysGroupTlSensitive(old);
			// The DaoException thrown on a zero count is caught below, logged, and wrapped in a
			// new DaoException with the same message.
			if (count == 0) {
				throw new DaoException("数据失效，请重新更新");
			}
			return count;
		} catch (Exception e) {
			LOGGER.error("updateSysGroupTlSensitive出错：",e);
			throw new DaoException(e.getMessage(), e);
		}
	}
	
    /**
     * Finds the translation by group id alone, with no language code passed; GroupService uses it
     * for lookups and for sensitive updates.
     */
    public SysGroupTl findByGourpId(String id) {
		try {
			SysGroupTl dto = sysGroupTlDao.findSysGroupTlByGroupId(id);
			return dto;
		} catch (Exception e) {
			LOGGER.error("findById出错：",e);
			throw new DaoException(e.getMessage(), e);
		}
	}
	
	@Override
	public int deleteSysGroupTlById(String id) throws Exception {
		// isEmpty rejects null and empty ids with a plain Exception, thrown before the try and so
		// not wrapped.
		if (StringUtils.isEmpty(id)) {
			throw new Exception("删除失败！传入的参数主键为null");
		}
		try {
			return sysGroupTlDao.deleteSysGroupTlById(id);
		} catch (Exception e) {
			LOGGER.error("deleteSysGroupTlById出错：",e);
			throw new DaoException(e.getMessage(), e);
		}
	}
	
	@Override
	public int deleteSysGroupTlByIds(String[] ids) throws Exception {
		int result = 0;
		for (String id : ids) {
			// Each id goes through deleteSysGroupTlById, so an empty id or a failure stops the
			// loop and earlier deletes stay. The sum counts the rows deleted; an empty array
			// returns 0.
			result += this.deleteSysGroupTlById(id);
		}
		return result;
	}

	@Override
	public SysGroupTl findById(String id) throws Exception {
		try {
			SysGroupTl dto = sysGroupTlDao.findSysGroupTlById(id);
			return dto;
		} catch (Exception e) {
			LOGGER.error("findById出错：",e);
			throw new DaoException(e.getMessage(), e);
		}
	}
	
	
	@Override
	public int deleteSysGroupTlByGroupgId(String id, String sysLanguageCode)
			throws Exception {
		// Only the group id is checked; sysLanguageCode goes to the DAO as given, e.g. "zh_CN"
		// from GroupService.deleteSysGroupById.
		if (StringUtils.isEmpty(id)) {
			throw new Exception("删除失败！传入的参数主键为null");
		}
		try {
			return sysGroupTlDao.deleteSysGroupTlByGroupId(id, sysLanguageCode);
		} catch (Exception e) {
			LOGGER.error("deleteSysGroupTlById出错：",e);
			throw new DaoException(e.getMessage(), e);
		}
	}
	
}
