/*
 * Keeps dynamic table definitions in step across the database, their column rows and a cache.
 * Table rows go through SysDatatablesDao, columns through SysDatatableColumnsService, and cached
 * copies are read and removed under "PLATFORM6_SYSDATATABLESDTO" with field userId + "_" +
 * tableName. Writes that touch columns follow a fixed order: the table row first on insert,
 * children before the parent on delete, and on update the row, then old and new columns, then the
 * cache entry. Lookups come either from the cache or directly from the database.
 */
package ixrano.platform6.msystem.sysdatatables.service;

import ixrano.platform6.api.sysdatatables.dto.SysDatatableColumnsDTO;
import ixrano.platform6.api.sysdatatables.dto.SysDatatablesDTO;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.mybatis.pagehelper.Page;
import ixrano.platform6.core.mybatis.pagehelper.PageHelper;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.redisCacheManager.IxranoCache;
import ixrano.platform6.core.redisCacheManager.BaseCacheManager;
import ixrano.platform6.core.redisCacheManager.BaseCacheMybatisService;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.core.sfn.intercept.SelfDefined;
import ixrano.platform6.core.sfn.intercept.SelfDefinedQuery;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;
import ixrano.platform6.msystem.sysdatatables.dao.SysDatatablesDao;

import java.io.Serializable;
import java.util.List;

import javax.annotation.PostConstruct;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @功能 系统动态表服务类
 */
@Service
public class SysDatatablesService implements Serializable {
    private static final Logger logger = LoggerFactory.getLogger(SysDatatablesService.class);
    private static final long serialVersionUID = 1L;

    @Autowired
    private SysDatatablesDao dao;
    
    @Autowired
    private SysDatatableColumnsService serviceSub;

    @Autowired
	private BaseCacheManager baseCacheManager;
    
	/**
	 * Runs once after injection and caches each row of the unfiltered DAO query as returned;
	 * unlike SysDatatablesLoader it makes no separate column lookup. An empty result logs 0 and
	 * caches nothing.
	 */
	@PostConstruct
	public void loadToRedis(){
		List<SysDatatablesDTO> lists = dao.findColumnsByMap(null);
		logger.info("从sys_datatables表读取到" + lists.size()+ "条数据");
		for (SysDatatablesDTO dto : lists) {
			baseCacheManager.insertCache(dto);
		}
	}
	
	/**
	 * Reads only the cache, never the database; userId "u1" and tableName "orders" look up field
	 * "u1_orders".
	 */
	public SysDatatablesDTO getColumnOnRedis(String userId,String tableName){
		SysDatatablesDTO mDto = (SysDatatablesDTO) baseCacheManager.getObjectFromCache("PLATFORM6_SYSDATATABLESDTO", userId+"_" + tableName, SysDatatablesDTO.class);
		return mDto;
	}
	
	/**
	 * Queries the database by userId and tableName and returns the first match, or null when the
	 * list is empty; further matches are ignored.
	 */
	public SysDatatablesDTO getColumnOnTable(String userId,String tableName){
		SysDatatablesDTO datatablesDTO = new SysDatatablesDTO();
		datatablesDTO.setUserId(userId);
		datatablesDTO.setTableName(tableName);
		List<SysDatatablesDTO> findColumnsByMap = dao.findColumnsByMap(datatablesDTO );
		return ((findColumnsByMap.size()==0)? null: findColumnsByMap.get(0));
	}
	
	
	/**
	 * @功能: 根据给定的条件分页查询系统动态表
	 *    
	 * @param queryReqBean
	 *            包括查询条件以及分页属性的查询Bean
	 * @param sfnConditions 自定义查询条件
	 * @return 返回查询的系统动态表的分页信息
	 *        
	 * @异常: 当查询系统动态表出现错误时抛出该异常
	 */
	public QueryRespBean<SysDatatablesDTO> searchSysDatatablesByPage(QueryReqBean<SysDatatablesDTO> queryReqBean,String sfnConditions) throws Exception {
		// Custom conditions are parsed into SQL pieces with the alias "t1", and the page
		// parameters are set just before the paged DAO call so they apply to it. Only DaoException
		// is caught; other exceptions reach the caller unwrapped.
		try {
			SysDatatablesDTO searchParams = queryReqBean.getSearchParams();
			SelfDefinedQuery sdc=new SelfDefinedQuery(sfnConditions,"t1");
			SelfDefined sfnSql = sdc.parseSql();
			PageHelper.startPage(queryReqBean.getPageParameter());
			Page<SysDatatablesDTO> dataList = dao.searchSysDatatablesByPage(searchParams,sfnSql);
			QueryRespBean<SysDatatablesDTO> queryRespBean = new QueryRespBean<SysDatatablesDTO>();
			queryRespBean.setResult(dataList);
			return queryRespBean;
		} catch (DaoException e) {
			logger.error("searchSysDatatablesByPaging出错：",e);
			throw e;
		}
	}
    
	/**
     * @功能 根据条件查询系统动态表列表信息
     *
     * @param queryReqBean 查询的信息
     * @return 返回查询到的系统动态表列表信息
     *
     * @异常: 当查询系统动态表出现错误时抛出该异常
     */
    public List<SysDatatablesDTO> searchSysDatatables(QueryReqBean<SysDatatablesDTO> queryReqBean) throws Exception {
        try {
        	SysDatatablesDTO searchParams = queryReqBean.getSearchParams();
            List<SysDatatablesDTO> dataList = dao.searchSysDatatables(searchParams);
            return dataList;
        } catch (Exception e) {
            logger.error("searchSysDatatables出错：",e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * @功能 根据ID查询系统动态表
     *
     * @param id 要查询的系统动态表ID
     * @return 返回查询到的系统动态表信息
     *
     * @异常: 当查询系统动态表出现错误时抛出该异常
     */
    public SysDatatablesDTO querySysDatatablesByPrimaryKey(String id) throws Exception {
        try {
            SysDatatablesDTO dto = dao.findSysDatatablesById(id);
			SysLogUtil.log4Query(dto);
            return dto;
        } catch (Exception e) {
            logger.error("searchSysDatatables出错：",e);
            throw new DaoException(e.getMessage(), e);
        }
    }
   
    /**
     * @功能 保存新建的系统动态表
     *
     * @param dto 要保存的系统动态表表述对象
     * @return 返回插入的系统动态表ID
     *
     * @异常: 当新建系统动态表出现错误时抛出该异常
     */
    @BaseCacheMybatisService(methodType = "insert")
    @IxranoCache(beanClass = SysDatatablesDTO.class)
    public String insertSysDatatables(SysDatatablesDTO dto) throws Exception {
        // The new id goes on the table row before it is written and then onto each column as
        // sysDatatablesId, while each column gets its own id from insertSysDatatableColumns.
        // getColumnsDTOs must not be null; an empty list stores the table row alone.
        try {
            String id = ComUtil.getId();
            dto.setId(id);
            PojoUtil.setSysProperties(dto, PlatformConstant.OpType.insert);
            dao.insertSysDatatables(dto);            
            List<SysDatatableColumnsDTO> columnsDTOs = dto.getColumnsDTOs();
            for (SysDatatableColumnsDTO dtoColumn : columnsDTOs) {
            	dtoColumn.setSysDatatablesId(id);
            	serviceSub.insertSysDatatableColumns(dtoColumn);
			}
			SysLogUtil.log4Insert(dto);
            return id;
        } catch (Exception e) {
            logger.error("insertSysDatatables出错：",e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * @功能 全部更新系统动态表
     *
     * @param dto 要更新的系统动态表表述对象
     * @return 返回更新的条数
     *
     * @异常: 当更新系统动态表出现错误时抛出该异常
     *
     */
    public int updateSysDatatables(SysDatatablesDTO dto) throws Exception {
    	// No try block, so errors are not wrapped; old, merged with dto, is written, zero updated
    	// rows raises DaoException, and neither columns nor the cache are touched.
    	SysDatatablesDTO  old = findById(dto.getId());
        SysLogUtil.log4Update(dto, old);
        PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
        PojoUtil.copyProperties(old, dto, true);
        int count = dao.updateSysDatatablesAll(old);
        if(count==0) throw new DaoException("数据失效，请重新更新");
        return count;
    }

    /**
     * @功能 非敏感信息更新系统动态表
     *
     * @param dto 要更新的系统动态表表述对象
     * @param newList 新的系统表字段列表
     * @return 返回更新的条数
     *
     * @异常: 当更新系统动态表出现错误时抛出该异常
     *
     */
    public int updateSysDatatablesSensitive(SysDatatablesDTO dto, List<SysDatatableColumnsDTO> newList) throws Exception {
        // The cache key comes from the stored row before the merge, so a renamed table still loses
        // its old entry: "u1" with "orders" renamed to "orders2" drops "u1_orders".
        SysDatatablesDTO  old = findById(dto.getId());
        String oldCacheKey = old.getUserId() + "_" + old.getTableName();
        SysLogUtil.log4Update(dto, old);
        PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
        PojoUtil.copyProperties(old, dto, true);
        int count = dao.updateSysDatatablesSensitive(old);
        if(count==0) throw new DaoException("数据失效，请重新更新");
        // Only columns named in dto's own list are deleted, one at a time; a stored column absent
        // from that list stays. Then every newList entry is inserted linked to dto's id.
        for (SysDatatableColumnsDTO sub : dto.getColumnsDTOs()) {
        	serviceSub.deleteSysDatatableColumns(sub);
		}
        for (SysDatatableColumnsDTO dtoColumn : newList) {
        	dtoColumn.setSysDatatablesId(dto.getId());
        	serviceSub.insertSysDatatableColumns(dtoColumn);
		}
        // The cache entry under the stored userId + "_" + tableName is dropped before the refreshed
        // copy is inserted.
        baseCacheManager.delByField("PLATFORM6_SYSDATATABLESDTO", oldCacheKey);
        // Only the cached copy is bumped: a version of 3 read before the write is cached as 4.
        // Columns are reread so the cache holds the newly inserted set with their generated ids.
        old.setVersion(old.getVersion() + 1L);
		old.setColumnsDTOs(serviceSub.querySysDatatableColumnsByPid(old.getId()));
		baseCacheManager.insertCache(old);
		return count;
    }

    /**
     * @功能 删除指定的系统动态表
     *
     * @param id 要删除的系统动态表Id
     *
     * @异常: 当删除系统动态表出现错误时抛出该异常
     */
    public void deleteSysDatatablesById(String id) throws Exception {
        // A null or empty id throws a plain Exception outside the try, unwrapped.
        if (StringUtils.isEmpty(id)) {
            throw new Exception("删除失败！传入的参数主键为null");
        }
        try {       	
        	SysDatatablesDTO obje = findById(id);
        	SysLogUtil.log4Delete(obje);
            // Columns are fetched by the stored row's id and deleted one by one, each logged,
            // before the table row is removed and its cache field dropped.
            for (SysDatatableColumnsDTO sub : serviceSub.querySysDatatableColumnsByPid(obje.getId())) {
            	serviceSub.deleteSysDatatableColumns(sub);
			}
		    dao.deleteSysDatatablesById(id);
		    baseCacheManager.delByField("PLATFORM6_SYSDATATABLESDTO", obje.getUserId() + "_" + obje.getTableName());
        } catch (Exception e) {
            logger.error("searchSysDatatables出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * @功能 删除指定的一组系统动态表
     * 
     * @param ids 要删除的多个系统动态表ID
     * @return 返回操作的记录数
     *    
     * @异常: 当删除系统动态表出现错误时抛出该异常
     */
    public int deleteSysDatatablesByIds(String[] ids) throws Exception {
        // The result counts ids processed, not database rows: three ids give 3. The first failure
        // stops the loop and earlier deletes remain.
        int result = 0;
        for (String id : ids) {
            this.deleteSysDatatablesById(id);
            result++;
        }
        return result;
    }

    /** 
     * @功能 根据ID查询系统动态表
     *     
     * @param id 要查询的系统动态表ID
     * @return 返回查询到的系统动态表信息
     *    
     * @异常: 当查询系统动态表出现错误时抛出该异常  
     */
    private SysDatatablesDTO findById(String id) throws Exception {
        // Only DaoException is caught, logged and rethrown; other exceptions pass through without
        // this log line.
        try {
            SysDatatablesDTO dto = dao.findSysDatatablesById(id);
            return dto;
        } catch(DaoException e) {
            logger.error("searchSysDatatables出错：",e);
            throw e;
        }
    }
 }
