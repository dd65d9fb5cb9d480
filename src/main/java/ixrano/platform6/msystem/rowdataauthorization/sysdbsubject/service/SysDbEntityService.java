/*
 * Provides the operations over sys_db_entity rows: paged and unpaged searches, single and batch
 * insert, update and delete, each delegated to SysDbEntityDao. Most methods log a failure and
 * rethrow it as a DaoException carrying the original message and cause. Single-row insert, update,
 * delete and primary-key lookups also write audit entries through SysLogUtil, and update and
 * delete first load the stored row through findById for that purpose. Deleting by an id array
 * clears each entity's relationships through SysDbRelationshipService before removing the entity
 * row.
 */
package ixrano.platform6.msystem.rowdataauthorization.sysdbsubject.service;

import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.mybatis.pagehelper.Page;
import ixrano.platform6.core.mybatis.pagehelper.PageHelper;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;
import ixrano.platform6.msystem.rowdataauthorization.sysdbrelationship.dto.SysDbRelationshipDTO;
import ixrano.platform6.msystem.rowdataauthorization.sysdbrelationship.service.SysDbRelationshipService;
import ixrano.platform6.msystem.rowdataauthorization.sysdbsubject.dao.SysDbEntityDao;
import ixrano.platform6.msystem.rowdataauthorization.sysdbsubject.dto.SysDbEntityDTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring service holding only the two injected collaborators and a logger, so calls share no
 * per-request state.
 */
@Service
public class SysDbEntityService implements Serializable {
    private static final long serialVersionUID = 1L;
    
    private static final Logger LOGGER = LoggerFactory.getLogger(SysDbEntityService.class);
    
    @Autowired
    private SysDbEntityDao sysDbEntityDao;
    @Autowired
    private SysDbRelationshipService sysDbRelationshipService;

    /** 通过查询条件对象查询,数据条数 
     * 分页查询,返回结果 QueryRespBean
	 * 封装对象,可以用来展示数据,传递消息
	 * @param queryReqBean
	 * @param oderBy
	 */
	public QueryRespBean<SysDbEntityDTO> searchSysDbEntityByPage(QueryReqBean<SysDbEntityDTO> queryReqBean,String oderBy) throws Exception{
        try {
            // The request's page settings are applied before the DAO query, and the Page the DAO
            // returns goes into the response unchanged; oderBy is passed through to the DAO as
            // given.
            PageHelper.startPage(queryReqBean.getPageParameter());
            SysDbEntityDTO searchParams = queryReqBean.getSearchParams();
            Page<SysDbEntityDTO> dataList = sysDbEntityDao.searchSysDbEntityByPage(searchParams,oderBy);
            QueryRespBean<SysDbEntityDTO> queryRespBean = new QueryRespBean<>();
            queryRespBean.setResult(dataList);
            return queryRespBean;
        } catch (Exception e) {
            LOGGER.error("searchSysDbEntityByPage出错：",e);
        	e.printStackTrace();
        	// Any failure, including one from the paging setup, is logged and rethrown as
        	// DaoException with the same message and cause.
        	throw new DaoException(e.getMessage(),e);
        }
    }
    /**
     * Same flow as searchSysDbEntityByPage, but runs the DAO's Or variant of the search with the
     * same params and ordering.
     */
    public QueryRespBean<SysDbEntityDTO> searchSysDbEntityByPageOr(QueryReqBean<SysDbEntityDTO> queryReqBean,String oderBy) throws Exception {
        try {
            PageHelper.startPage(queryReqBean.getPageParameter());
            SysDbEntityDTO searchParams = queryReqBean.getSearchParams();
            Page<SysDbEntityDTO> dataList = sysDbEntityDao.searchSysDbEntityByPageOr(searchParams, oderBy);
            QueryRespBean<SysDbEntityDTO> queryRespBean = new QueryRespBean<>();
            queryRespBean.setResult(dataList);
            return queryRespBean;
        } catch (Exception e) {
            LOGGER.error("searchSysDbEntityByPage出错：", e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }
    }
	
	
	/** 通过查询条件对象查询,数据条数 
     * 不分页查询,返回结果列表
	 * @param queryReqBean
	 */
	public List<SysDbEntityDTO> searchSysDbEntity(QueryReqBean<SysDbEntityDTO> queryReqBean) throws Exception{
        try {
			// No paging is set here, so the DAO result comes back as a plain list of every
			// matching row.
			SysDbEntityDTO searchParams = queryReqBean.getSearchParams();
            List<SysDbEntityDTO> dataList = sysDbEntityDao.searchSysDbEntity(searchParams);
			return dataList;
        } catch (Exception e) {
            LOGGER.error("searchSysDbEntity出错：",e);
        	e.printStackTrace();
			throw new DaoException(e.getMessage(),e);
        }
    }
	/** 通过java对象来规定参数查询
	 * @param queryReqBean
	 */
	public  List<SysDbEntityDTO> searchSysDbEntity(SysDbEntityDTO queryReqBean) throws Exception{
        try {
            // Takes the search DTO directly; the result and the error handling match the
            // QueryReqBean overload.
            List<SysDbEntityDTO> dataList = sysDbEntityDao.searchSysDbEntity(queryReqBean);
			return dataList;
        } catch (Exception e) {
            LOGGER.error("searchSysDbEntity出错：",e);
        	e.printStackTrace();
			throw new DaoException(e.getMessage(),e);
        }
	}

	
	/**
	 * Reads one row by id; a found row is also recorded as a query audit entry, while a missing
	 * row returns null with no entry.
	 */
	public SysDbEntityDTO querySysDbEntityByPrimaryKey(String id) throws Exception{
        try {
			SysDbEntityDTO dto = sysDbEntityDao.findSysDbEntityById(id);
			if (dto!=null){
				SysLogUtil.log4Query(dto);
			}

			return dto;
        } catch (Exception e) {
            LOGGER.error("querySysDbEntityByPrimaryKey出错：",e);
        	e.printStackTrace();
			throw new DaoException(e.getMessage(),e);
        }
	}


	/**
	 * Returns the integer the DAO computes for the given id; no audit entry is written.
	 */
	public int selectSysDbEntityByPid(String id) throws Exception{
		try {
			int  emps = sysDbEntityDao.selectSysDbEntityByPid(id);
			return emps;
		} catch (Exception e) {
			LOGGER.error("selectSysDbEntityByPid出错：",e);
			e.printStackTrace();
			throw new DaoException(e.getMessage(),e);
		}
	}

	/**
	 * Generates the id itself, stamps the insert-time system properties, inserts, writes an insert
	 * audit entry and returns the new id to the caller.
	 */
	public String insertSysDbEntity(SysDbEntityDTO dto) throws Exception{
    	try{
            String id = ComUtil.getId();
            dto.setId(id);
            PojoUtil.setSysProperties(dto, PlatformConstant.OpType.insert);
            sysDbEntityDao.insertSysDbEntity(dto);
			if (dto!=null){
				SysLogUtil.log4Insert(dto);
			}


            return id;
        } catch (Exception e) {
            LOGGER.error("insertSysDbEntity出错：",e);
        	e.printStackTrace();
			throw new DaoException(e.getMessage(),e);
        }
	}
	
	/**
	 * Prepares every item before the single batch insert: each gets a new id, insert-time system
	 * properties and an insert audit entry. Only the DAO call is inside the try, so an exception
	 * during preparation reaches the caller unwrapped; the result is the DAO's count.
	 */
	public int insertSysDbEntityList(List<SysDbEntityDTO> dtoList) throws Exception{
		List<SysDbEntityDTO> demo = new ArrayList<SysDbEntityDTO>();
		for (SysDbEntityDTO dto : dtoList) {
            String id = ComUtil.getId();
            dto.setId(id);
            PojoUtil.setSysProperties(dto, PlatformConstant.OpType.insert);

            if (dto!=null){
                SysLogUtil.log4Insert(dto);
            }
            demo.add(dto);
		}
		try {
			return sysDbEntityDao.insertSysDbEntityList(demo);
		} catch (Exception e) {
			LOGGER.error("insertSysDbEntityList出错：",e);
        	e.printStackTrace();
			throw new DaoException(e.getMessage(),e);
		}
	}
	
	/**
	 * Loads the stored row, records an update audit entry against it, stamps update system
	 * properties on dto, copies dto onto the stored object and writes that object with the
	 * full-row update.
	 */
	public int updateSysDbEntity(SysDbEntityDTO dto) throws Exception{
        SysDbEntityDTO old=findById(dto.getId());
        if (old!=null){
            SysLogUtil.log4Update(dto,old);
        }
        PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
        PojoUtil.copyProperties(old,dto,true);
        int ret=sysDbEntityDao.updateSysDbEntityAll(old);
        // Zero affected rows is raised as a stale-data DaoException; with no try block here, that
        // exception and any DAO error reach the caller as thrown.
        if(ret==0){
            throw new DaoException("数据失效，请重新更新");
        }
        return ret;
	}
	
	
	/**
	 * Same steps as updateSysDbEntity, but writes through the DAO's sensitive update.
	 */
	public int updateSysDbEntitySensitive(SysDbEntityDTO dto) throws Exception {
        try {
            SysDbEntityDTO old=findById(dto.getId());
            if (old!=null){
                SysLogUtil.log4Update(dto,old);
            }
            PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
            PojoUtil.copyProperties(old,dto,true);

            int count = sysDbEntityDao.updateSysDbEntitySensitive(old);
            // The zero-row DaoException thrown here is caught below and rewrapped in a second
            // DaoException with the same message.
            if(count==0){
                throw new DaoException("数据失效，请重新更新");
            }
            return count;
        } catch (Exception e) {
            LOGGER.error("updateSysDbEntitySensitive出错：",e);
        	e.printStackTrace();
			throw new DaoException(e.getMessage(),e);
        }
	}
	
	
	
	/**
	 * Passes the list straight to the DAO: no system properties or audit entries are set, so each
	 * dto is written with exactly what it already holds.
	 */
	public int updateSysDbEntityList(List<SysDbEntityDTO> dtoList) throws Exception{
		try {
			 return sysDbEntityDao.updateSysDbEntityList(dtoList);
		} catch (Exception e) {
			LOGGER.error("updateSysDbEntityList出错：",e);
        	e.printStackTrace();
			throw new DaoException(e.getMessage(),e);
		}
	}
	
	public int deleteSysDbEntityById(String id) throws Exception{
		// A null or empty id fails here, before the try, with a plain Exception rather than a
		// DaoException.
		if(StringUtils.isEmpty(id)){
			throw new Exception("删除失败！传入的参数主键为null");
		}
		try {
			// The stored row is read only to write the delete audit entry; when it is missing,
			// logging is skipped, the DAO delete still runs and its count is returned.
			SysDbEntityDTO obje=findById(id);
            if (obje!=null){
                SysLogUtil.log4Delete(obje);
            }
			return sysDbEntityDao.deleteSysDbEntityById(id);
		} catch (Exception e) {
			LOGGER.error("deleteSysDbEntityById出错：",e);
        	e.printStackTrace();
			throw new DaoException(e.getMessage(),e);
		}
	}

	/**
	 * For each id, the entity's relationships are deleted before the entity itself. The result
	 * counts the entity rows removed, and an exception stops the loop at that id.
	 */
	public int deleteSysDbEntityByIds(String[] ids) throws Exception{
		int result = 0;
		for (String id : ids) {
			//删除该Entity下所有Relationship
			List<SysDbRelationshipDTO> sysDbRelationshipDTOList = sysDbRelationshipService.findRelationshipDtosByTableId(id);
			for (SysDbRelationshipDTO rDto : sysDbRelationshipDTOList) {
				sysDbRelationshipService.deleteSysDbRelationshipById(rDto.getId());
			}
			// A null or empty id in the array reaches deleteSysDbEntityById only after its
			// relationship lookup, and throws there. Example: ids {"a","b"} where each removes one
			// entity row gives 2, and an empty array returns 0 with no DAO call.
			result += deleteSysDbEntityById(id);
		}
		return result;
	}

	
	/**
	 * Deletes a list of ids in one DAO call with no audit entries; here the caught exception is
	 * rethrown unchanged instead of being wrapped.
	 */
	public int  deleteSysDbEntityList(List<String> idlist) throws Exception{
		try {
			return sysDbEntityDao.deleteSysDbEntityList(idlist);
		} catch (Exception e) {
			LOGGER.error("deleteSysDbEntityList出错：",e);
        	e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Used by the update methods and deleteSysDbEntityById; it writes a query audit entry for a
	 * found row, so those operations log a query before their update or delete entry.
	 */
	private SysDbEntityDTO findById(String id) throws Exception {
        try {
			SysDbEntityDTO dto=sysDbEntityDao.findSysDbEntityById(id);

			if (dto!=null){
				SysLogUtil.log4Query(dto);
			}
			return dto;
        } catch (Exception e) {
            LOGGER.error("findById出错：",e);
        	e.printStackTrace();
			throw new DaoException(e.getMessage(),e);
        }
    }
	
	/**
	 * Pages the organisation data from the DAO using only the request's page parameters; its
	 * search params are not read, and with no try block DAO errors propagate unwrapped.
	 */
	public QueryRespBean<Map<String, String>> findOrgName(QueryReqBean<Map<String, String>> queryReqBean) {
		PageHelper.startPage(queryReqBean.getPageParameter());
		Page<Map<String, String>> orgDatas=sysDbEntityDao.findOrgInfo();
		QueryRespBean<Map<String, String>> queryRespBean=new QueryRespBean<Map<String, String>>();
		queryRespBean.setResult(orgDatas);
		return queryRespBean;
	}

	/**
	 * Paged search that gives the DAO the request's search params together with type, typeId and
	 * pid as separate arguments.
	 */
	public QueryRespBean<SysDbEntityDTO> searchSysDbEntityByPageOrTypeIdandkeyWord(QueryReqBean<SysDbEntityDTO> queryReqBean, String type, String typeId,String pid) {
		try {
			PageHelper.startPage(queryReqBean.getPageParameter());
			SysDbEntityDTO searchParams = queryReqBean.getSearchParams();
			Page<SysDbEntityDTO> dataList = sysDbEntityDao.searchSysDbEntityByPageTypeIdandkeyWord(searchParams, type, typeId,pid);
			QueryRespBean<SysDbEntityDTO> queryRespBean = new QueryRespBean<>();
			queryRespBean.setResult(dataList);
			return queryRespBean;
		} catch (Exception e) {
			LOGGER.error("searchSysDbEntityByPageOrTypeIdandkeyWord出错：", e);
			e.printStackTrace();
			throw new DaoException(e.getMessage(), e);
		}
	}

    /**
     * Like the method above without pid, but runs the DAO's searchSysDbAuthEntityByPageTypeId
     * query.
     */
    public QueryRespBean<SysDbEntityDTO> searchSysDbEntityByPageOrTypeId(QueryReqBean<SysDbEntityDTO> queryReqBean, String type, String typeId) {
        try {
            PageHelper.startPage(queryReqBean.getPageParameter());
            SysDbEntityDTO searchParams = queryReqBean.getSearchParams();
            Page<SysDbEntityDTO> dataList = sysDbEntityDao.searchSysDbAuthEntityByPageTypeId(searchParams, type, typeId);
            QueryRespBean<SysDbEntityDTO> queryRespBean = new QueryRespBean<>();
            queryRespBean.setResult(dataList);
            return queryRespBean;
        } catch (Exception e) {
            LOGGER.error("searchSysDbEntityByPageOrTypeId出错：", e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }
    }

	/**
	 * Unpaged lookup of the entity rows the DAO returns for a subject id; failures are logged and
	 * wrapped as in the other methods.
	 */
	public List<SysDbEntityDTO> findEntityDtoBySubjectId(String subjectId) {
		try {
			List<SysDbEntityDTO> dtoList = sysDbEntityDao.findEntityDtosBySubjectId(subjectId);
			return dtoList;
		} catch (Exception e) {
			LOGGER.error("findEntityDtoBySubjectId出错：", e);
			e.printStackTrace();
			throw new DaoException(e.getMessage(), e);
		}
	}
}
