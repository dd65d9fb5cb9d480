/*
 * Wraps OrgTlDao with service methods that search, read, insert, update and delete SysOrgTl
 * records, plus a lookup by org id and language code and a delete by org id. Most methods log a
 * failure and rethrow it as a DaoException carrying the original message and cause. Updates read
 * the stored record with findById, fill system properties on the incoming dto, merge it into the
 * stored copy with PojoUtil and write that copy back. Only insertSysOrgTl, updateSysOrgTlSensitive
 * and deleteSysOrgTlByOrgId carry the cache annotations.
 */
package ixrano.platform6.msystem.org.service.impl;

import ixrano.platform6.api.sysuser.dto.SysOrgTl;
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
import ixrano.platform6.msystem.org.dao.OrgTlDao;
import ixrano.platform6.msystem.org.service.IOrgTlService;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 
 * sys_org_tl服务实现类
 *
 */
@Service
public class OrgTlService implements Serializable,IOrgTlService{
	
	/**
	 * 日志记录
	 */
	private static final Logger LOGGER = LoggerFactory.getLogger(OrgTlService.class);
	
	private static final long serialVersionUID = 1L;
	
    /**
	 * 实体dao引用
	 */
	@Autowired
	private OrgTlDao sysOrgTlDao;
	
    /**
	 * 分页获取所有数据列表
	 * @return 分页信息
	 */
	public QueryRespBean<SysOrgTl> searchSysOrgTlByPage (QueryReqBean<SysOrgTl> queryReqBean,String sfnConditions) throws Exception
	{
		try
		{
			//实体参数对象
			SysOrgTl searchParams = queryReqBean.getSearchParams();
			//sql过滤条件
            SelfDefinedQuery sdc = new SelfDefinedQuery(sfnConditions,"t1");
            // The free-form sfnConditions string is parsed into a SelfDefined object, which the
            // DAO receives alongside the entity filter.
            SelfDefined sfnSql = sdc.parseSql();
            // startPage takes the request's page parameter and is kept directly before the DAO
            // call that returns the Page.
            PageHelper.startPage(queryReqBean.getPageParameter());
            Page<SysOrgTl> dataList = sysOrgTlDao.searchSysOrgTlByPage(searchParams,sfnSql);
			QueryRespBean<SysOrgTl> queryRespBean = new QueryRespBean<SysOrgTl>();
			queryRespBean.setResult(dataList);
			return queryRespBean;
		}
		catch(Exception e)
		{
			LOGGER.error("searchSysOrgTlByPage出错：", e);
			// Any failure, including one from parsing the conditions, is logged and rethrown as a
			// DaoException with the same message and the cause attached.
			throw new DaoException(e.getMessage(),e);
		}
	}
	
	/**
	 * 条件查询所有数据列表
	 * @return 查询结果
	 */
	public List<SysOrgTl> searchSysOrgTl(QueryReqBean<SysOrgTl> queryReqBean) throws Exception
	{
		try
		{
			SysOrgTl searchParams = queryReqBean.getSearchParams();
			// Unlike the paged search, no page parameter or custom conditions are applied here;
			// only the entity from the request filters the list.
			List<SysOrgTl> dataList = sysOrgTlDao.searchSysOrgTl(searchParams);
			return dataList;
		}
		catch(Exception e)
		{
			LOGGER.error("searchSysOrgTl出错：", e);
			throw new DaoException(e.getMessage(),e);
		}
	}
	
	/**
	 * 根据主键获取
	 * @return 实体
	 */
	public SysOrgTl querySysOrgTlByPrimaryKey(String id) throws Exception
	{
		try
		{
			// Same DAO call as findById; the two differ only in the label written to the log on
			// failure.
			SysOrgTl dto = sysOrgTlDao.findSysOrgTlById(id);
			return dto;
		}
		catch(Exception e)
		{
			LOGGER.error("querySysOrgTlByPrimaryKey出错：", e);
			throw new DaoException(e.getMessage(),e);
		}
	}
	
	/**
	 * 插入
	 */
	@Override
    @BaseCacheMybatisService(methodType = "insert")
	@IxranoCache(beanClass = SysOrgTl.class)
	public String insertSysOrgTl(SysOrgTl dto) throws Exception
	{
		try
		{
			// A fresh id from ComUtil.getId is set on the dto before system properties are filled
			// and the row is inserted, and that id is returned without checking the DAO's row
			// count.
			String id = ComUtil.getId();		
			dto.setId(id);
			PojoUtil.setSysProperties(dto,PlatformConstant.OpType.insert);		
			sysOrgTlDao.insertSysOrgTl(dto);		
			return id;
		}
		catch(Exception e)
		{
			LOGGER.error("insertSysOrgTl出错：", e);
			throw new DaoException(e.getMessage(),e);
		}
	}
	
	/**
	 * 更新（全部字段）
	 */
	@Override
	public int updateSysOrgTl(SysOrgTl dto) throws Exception
	{		
		// This method has no try block, so a DaoException from findById or the checks below
		// reaches the caller as is, and DAO errors from the write are not wrapped.
		SysOrgTl old = findById(dto.getId());	
		if(old==null){
			throw new DaoException("数据失效，请重新更新");
		}
		PojoUtil.setSysProperties(dto,PlatformConstant.OpType.update);
		PojoUtil.copyProperties(old,dto,true);
		// After the merge the stored instance old, not the dto, is what gets written; zero updated
		// rows is reported with the same message as a missing record.
		int ret = sysOrgTlDao.updateSysOrgTlAll(old);
		if(ret==0){
			throw new DaoException("数据失效，请重新更新");
		}
		return ret;
	}
	
	/**
	 * 更新（敏感字段）
	 */
	@Override
    @BaseCacheMybatisService(methodType = "update")
	@IxranoCache(beanClass = SysOrgTl.class)
	public int updateSysOrgTlSensitive(SysOrgTl dto) throws Exception
	{
        try
        {         
     		// Same read, merge and write order as updateSysOrgTl but against the sensitive-field
     		// update and inside a try, so the DaoExceptions thrown below are caught and rethrown
     		// as a new DaoException with the same message.
     		SysOrgTl old = findById(dto.getId());
    		if(old==null){
    			throw new DaoException("数据失效，请重新更新");
    		}
    		PojoUtil.setSysProperties(dto,PlatformConstant.OpType.update);
    		PojoUtil.copyProperties(old,dto,true);
			int count = sysOrgTlDao.updateSysOrgTlSensitive(old);
	        if(count==0){
	        	throw new DaoException("数据失效，请重新更新");
	        }
	        return count;
        }
        catch(Exception e)
        {
            LOGGER.error("updateSysOrgTlSensitive出错：", e);
            throw new DaoException(e.getMessage(),e);
        }
	}
	
	public int deleteSysOrgTlById(String id) throws Exception
	{
        // isEmpty rejects both null and the empty string, while an id of a single space passes;
        // the plain Exception thrown here sits outside the try and is not wrapped.
        if(StringUtils.isEmpty(id)) 
        {
            throw new Exception("删除失败！传入的参数主键为null");
        }
        try
        {
        	return sysOrgTlDao.deleteSysOrgTlById(id);
        }
        catch(Exception e)
        {
            LOGGER.error("deleteSysOrgTlById出错：", e);
            throw new DaoException(e.getMessage(),e);
        }
	}
	
	public int deleteSysOrgTlByIds(String[] ids) throws Exception
	{
		int result = 0;
		// The result counts the rows the DAO reports deleted, and an empty array
		// gives 0. The loop stops at the first id that throws, after earlier ids were already
		// deleted.
		for (String id : ids) {
			result += deleteSysOrgTlById(id);
		}
		return result;
	}	

	public SysOrgTl findById(String id) throws Exception
	{
		try
		{
			SysOrgTl dto = sysOrgTlDao.findSysOrgTlById(id);
			return dto;
		}
		catch(Exception e)
		{
			LOGGER.error("findById出错：", e);
			throw new DaoException(e.getMessage(),e);
		}
	}
   @Override
    @BaseCacheMybatisService(methodType = "delete")
    @IxranoCache(beanClass = SysOrgTl.class,prefix = "PLATFORM6_ORGTL")
    public int deleteSysOrgTlByOrgId(String id) throws Exception{
       // Same empty check and exception handling as deleteSysOrgTlById, but the id goes to the
       // DAO's delete by org id.
       if(StringUtils.isEmpty(id))
       {
           throw new Exception("删除失败！传入的参数主键为null");
       }
       try
       {
           return sysOrgTlDao.deleteSysOrgTlByOrgId(id);
       }
       catch(Exception e) {
           LOGGER.error("deleteSysOrgTlById出错：", e);
           throw new DaoException(e.getMessage(), e);
       }
   }

    @Override
    public SysOrgTl findByOrgId(String id, String syslanguageCode) throws Exception {
        try
        {
            // The org id and language code are both handed to the DAO lookup, and its result is
            // returned unchanged.
            SysOrgTl dto = sysOrgTlDao.findSysOrgTlByOrgId(id,syslanguageCode);
            return dto;
        }
        catch(Exception e)
        {
            LOGGER.error("findById出错：", e);
            throw new DaoException(e.getMessage(),e);
        }
    }
}
