/*
 * Manages the column rows of dynamic tables through SysDatatableColumnsDao, adding generated ids,
 * system properties, operation logging via SysLogUtil and error wrapping. Most public methods log
 * a failure and rethrow it as DaoException. Both update methods read the stored row through
 * findById, merge the incoming dto into it and write that merged row.
 * deleteDatatableColumnsByForeignKey also removes the owning table row and its cache field through
 * SysDatatablesDao and BaseCacheManager. SysDatatablesService and SysDatatablesLoader call this
 * class for their column reads and writes.
 */
package ixrano.platform6.msystem.sysdatatables.service;

import ixrano.platform6.api.sysdatatables.dto.SysDatatableColumnsDTO;
import ixrano.platform6.api.sysdatatables.dto.SysDatatablesDTO;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.redisCacheManager.BaseCacheManager;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;
import ixrano.platform6.msystem.sysdatatables.dao.SysDatatableColumnsDao;
import ixrano.platform6.msystem.sysdatatables.dao.SysDatatablesDao;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @功能 系统表字段服务类
 */
@Service
public class SysDatatableColumnsService implements Serializable {
    private static final Logger logger = LoggerFactory.getLogger(SysDatatableColumnsService.class);
    private static final long serialVersionUID = 1L;

    @Autowired
    private SysDatatableColumnsDao dao;
    
    /**
     * This field and baseCacheManager below are used only by deleteDatatableColumnsByForeignKey,
     * to remove the owning table row and its cache entry.
     */
    @Autowired
    private SysDatatablesDao sysDatatablesDao;

    @Autowired
    private BaseCacheManager baseCacheManager;
    
    /**
      * 根据指定表字段来删除表字段信息
      */
    public void deleteDatatableColumnsByForeignKey(SysDatatablesDTO dto)throws Exception{
		// Children go first: columns whose foreign key equals dto's id, then the table row with
		// that id, then the cache field. The field is built from dto's userId and tableName, so
		// userId "u1" and tableName "orders" give "u1_orders"; the caller must fill those as well
		// as id.
		try {
			dao.deleteDatatableColumnsByForeignKey(dto.getId());
			sysDatatablesDao.deleteSysDatatablesById(dto.getId());
			baseCacheManager.delByField("PLATFORM6_SYSDATATABLESDTO", dto.getUserId() + "_" + dto.getTableName());
		} catch (Exception e) {
            logger.error("deleteDatatableColumnsByForeignKey出错：",e);
            throw new DaoException(e.getMessage(), e);
        }    	
    }
    
    /**
     * @功能 根据ID查询系统表字段
     *
     * @param id 要查询的系统表字段ID
     * @return 返回查询到的系统表字段信息
     *
     * @异常: 当查询系统表字段出现错误时抛出该异常
     */
    public SysDatatableColumnsDTO querySysDatatableColumnsByPrimaryKey(String id) throws Exception {
        try {
            // The query is logged with whatever the DAO returned, which is null when no row
            // matches.
            SysDatatableColumnsDTO dto = dao.findSysDatatableColumnsById(id);
			SysLogUtil.log4Query(dto);
            return dto;
        } catch (Exception e) {
            logger.error("searchSysDatatableColumns出错：" ,e);
            throw new DaoException(e.getMessage(), e);
        }
    }
     
    /**
     * @功能 根据条件查询系统表字段列表信息
     *
     * @param pid 查询的系统表ID
     * @return 返回查询到的系统表字段列表信息
     *
     * @异常: 当查询系统表字段出现错误时抛出该异常
     */
    public List<SysDatatableColumnsDTO> querySysDatatableColumnsByPid(String pid) throws Exception {
        try {
        	// The DAO list is returned unchanged; both the loader and SysDatatablesService use it
        	// to attach a table's columns.
        	List<SysDatatableColumnsDTO> dto = dao.findSysDatatableColumnsByPid(pid);
            return dto;
        } catch (Exception e) {
            logger.error("searchSysDatatableColumns出错：",e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * @功能 保存新建的系统表字段
     *
     * @param dto 要保存的系统表字段表述对象
     * @return 返回插入的系统表字段ID
     *
     * @异常: 当新建系统表字段出现错误时抛出该异常
     */
    public String insertSysDatatableColumns(SysDatatableColumnsDTO dto) throws Exception {
        try {
            // The id is generated here and set before system properties are stamped and the row is
            // written, so any id the caller set is replaced; the same id is returned.
            String id = ComUtil.getId();
            dto.setId(id);
            PojoUtil.setSysProperties(dto, PlatformConstant.OpType.insert);
            dao.insertSysDatatableColumns(dto);
            SysLogUtil.log4Insert(dto);
            return id;
        } catch (Exception e) {
            logger.error("insertSysDatatableColumns出错：",e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * @功能 全部更新系统表字段
     *
     * @param dto 要更新的系统表字段表述对象
     * @return 返回更新的条数
     *
     * @异常: 当更新系统表字段出现错误时抛出该异常
     *
     */
    public int updateSysDatatableColumns(SysDatatableColumnsDTO dto) throws Exception {
        // This method has no try block, so errors reach the caller unwrapped. The stored row is
        // read and the change is logged against it; old, after copyProperties with dto, is what
        // gets written, and zero updated rows raises DaoException.
        SysDatatableColumnsDTO  old = findById(dto.getId());
        SysLogUtil.log4Update(dto, old);
        PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
        PojoUtil.copyProperties(old, dto, true);
        int count = dao.updateSysDatatableColumnsAll(old);
        if(count==0) throw new DaoException("数据失效，请重新更新");
        return count;
    }
    
    /**
     * @功能 非敏感信息更新更新系统表字段
     *
     * @param dto 要更新的系统表字段表述对象
     * @return 返回更新的条数
     *
     * @异常: 当非敏感信息更新更新系统表字段出现错误时抛出该异常
     *
     */
    public int updateSysDatatableColumnsSensitive(SysDatatableColumnsDTO dto) throws Exception {
    	try {    		
	        // Same read, merge and write order as updateSysDatatableColumns, but through the DAO's
	        // sensitive update and with any failure wrapped in DaoException.
	        SysDatatableColumnsDTO  old = findById(dto.getId());
			SysLogUtil.log4Update(dto, findById(dto.getId()));
	        PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
	        PojoUtil.copyProperties(old, dto, true);
	        int count = dao.updateSysDatatableColumnsSensitive(old);
	        if(count==0) throw new DaoException("数据失效，请重新更新");
	        return count;
	    } catch (Exception e) {
	        logger.error("searchDemoBusinessTrip出错：",e);
	        throw new DaoException(e.getMessage(), e);
	    }
    }

    /**
     * @功能 删除指定的系统表字段
     *
     * @param id 要删除的系统表字段Id
     * @return 返回删除的条数
     *
     * @异常: 当删除系统表字段出现错误时抛出该异常
     */
    public int deleteSysDatatableColumnsById(String id) throws Exception {
        // A null or empty id throws a plain Exception outside the try, so it is not wrapped in
        // DaoException and nothing is read or deleted.
        if (StringUtils.isEmpty(id)) {
            throw new Exception("删除失败！传入的参数主键为null");
        }
        try {
        	// The row is read and logged before deletion, so the log holds the stored values
        	// rather than only the id.
        	SysLogUtil.log4Delete(findById(id));
            return dao.deleteSysDatatableColumnsById(id);
        } catch (Exception e) {
            logger.error("searchSysDatatableColumns出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * @功能 对象方式删除指定的系统表字段
     *
     * @param dto 要删除的系统表字段
     * @return 返回删除的条数
     *
     * @异常: 当删除系统表字段出现错误时抛出该异常
     */
    public int deleteSysDatatableColumns(SysDatatableColumnsDTO dto) throws Exception {
        try {
        	// The caller's dto is logged as given, without rereading it, and deleted by its id;
        	// this path has no empty-id check.
        	SysLogUtil.log4Delete(dto);
            return dao.deleteSysDatatableColumnsById(dto.getId());
        } catch (Exception e) {
            logger.error("searchSysDatatableColumns出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * @功能 删除指定的一组系统表字段
     * 
     * @param ids 要删除的多个系统表字段ID
     * @return 返回操作的记录数
     *    
     * @异常: 当删除系统表字段出现错误时抛出该异常
     */
    public int deleteSysDatatableColumnsByIds(String[] ids) throws Exception {
        // The result counts rows deleted. An empty array returns 0. The first
        // failing id stops the loop, and deletes already done remain.
        int result = 0;
        for (String id : ids) {
            result += this.deleteSysDatatableColumnsById(id);
        }
        return result;
    }

    /** 
     * @功能 根据ID查询系统表字段
     *     
     * @param id 要查询的系统表字段ID
     * @return 返回查询到的系统表字段信息
     *    
     * @异常: 当查询系统表字段出现错误时抛出该异常  
     */
    private SysDatatableColumnsDTO findById(String id) throws Exception {
        // Only DaoException is caught, logged and rethrown; other exception types pass through
        // without this log line.
        try {
            SysDatatableColumnsDTO dto = dao.findSysDatatableColumnsById(id);
            return dto;
        } catch(DaoException e) {
            logger.error("searchSysDatatableColumns出错：",e);
            throw e;
        }
    }
 }
