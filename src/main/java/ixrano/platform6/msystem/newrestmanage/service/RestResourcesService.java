/*
 * Serves create, read, update, delete and search calls for REST resource records, each delegating
 * to RestResourcesDao and rethrowing most failures as a logged DaoException. The paged searches
 * set the page with PageHelper and run the DAO query. They then fill each row's system name with
 * one RestSystemDao lookup per row. Single-record inserts, updates and deletes write SysLogUtil
 * audit entries. Updates load the stored row with findById, merge the caller's DTO into it and
 * send that merged row to the DAO. judgeCurrentNode classifies a tree node id by checking whether
 * any system has that id.
 */
package ixrano.platform6.msystem.newrestmanage.service;

import ixrano.platform6.api.newrestmanage.dto.ResteasyOrgDTO;
import ixrano.platform6.api.newrestmanage.dto.ResteasyResourcesDTO;
import ixrano.platform6.api.newrestmanage.dto.ResteasySystemDTO;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.mybatis.pagehelper.Page;
import ixrano.platform6.core.mybatis.pagehelper.PageHelper;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;
import ixrano.platform6.msystem.newrestmanage.dao.RestOrgDao;
import ixrano.platform6.msystem.newrestmanage.dao.RestResourcesDao;
import ixrano.platform6.msystem.newrestmanage.dao.RestSystemDao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RestResourcesService implements Serializable{

	private static final Logger LOGGER = LoggerFactory.getLogger(RestResourcesService.class);
	private static final long serialVersionUID = 1L;
	
	/**
	 * Only this DAO writes; the system DAO is read for names and node checks, and the org DAO only
	 * in judgeCurrentNode.
	 */
	@Autowired
	private RestResourcesDao resteasyResourcesDao;
	@Autowired
	private RestSystemDao restSystemDao;
	@Autowired
	private RestOrgDao restOrgDao;
	
	public QueryRespBean<ResteasyResourcesDTO> searchResteasyResourcesByPage(QueryReqBean<ResteasyResourcesDTO> queryReqBean, String oderby) throws Exception {
		try {
			// Page settings are applied just before the DAO search that returns the Page, so keep
			// no other query between the two calls.
			PageHelper.startPage(queryReqBean.getPageParameter());
			ResteasyResourcesDTO searchParams = queryReqBean.getSearchParams();
			Page<ResteasyResourcesDTO> dataList = resteasyResourcesDao.searchResteasyResourcesByPage(searchParams, oderby);
			// Fills systemName in place with one extra system lookup per row, so a page of 20
			// resources costs 20 further queries.
			for(int i = 0;i<dataList.size();i++) {
			ResteasySystemDTO systemDto = restSystemDao.findResteasySystemById(dataList.get(i).getSystemId());
		    dataList.get(i).setSystemName(systemDto.getSystemName());
			}
			QueryRespBean<ResteasyResourcesDTO> queryRespBean = new QueryRespBean<ResteasyResourcesDTO>();
			queryRespBean.setResult(dataList);
			return queryRespBean;
		}  catch (Exception e){
				LOGGER.error("searchResteasyResourcesByPage出错：", e);
				throw new DaoException(e.getMessage(), e);
	     }
	}
	
	public QueryRespBean<ResteasyResourcesDTO> searchResteasyResourcesByPageOr(QueryReqBean<ResteasyResourcesDTO> queryReqBean, String oderby) throws Exception {
		try {
			// Same flow as the paged search above, differing only in the DAO query it runs.
			PageHelper.startPage(queryReqBean.getPageParameter());
			ResteasyResourcesDTO searchParams = queryReqBean.getSearchParams();
			Page<ResteasyResourcesDTO> dataList = resteasyResourcesDao.searchResteasyResourcesByPageOr(searchParams, oderby);
			for(int i = 0;i<dataList.size();i++) {
			ResteasySystemDTO systemDto = restSystemDao.findResteasySystemById(dataList.get(i).getSystemId());
		    dataList.get(i).setSystemName(systemDto.getSystemName());
			}
			QueryRespBean<ResteasyResourcesDTO> queryRespBean = new QueryRespBean<ResteasyResourcesDTO>();
			queryRespBean.setResult(dataList);
			return queryRespBean;
		}  catch (Exception e){
				LOGGER.error("searchResteasyResourcesByPage出错：", e);
				throw new DaoException(e.getMessage(), e);
	     }
	}
	
	public List<ResteasyResourcesDTO> searchResteasyResources(QueryReqBean<ResteasyResourcesDTO> queryReqBean)  throws Exception {
		try {
			ResteasyResourcesDTO searchParams = queryReqBean.getSearchParams();
			List<ResteasyResourcesDTO> dataList = resteasyResourcesDao.searchResteasyResources(searchParams);
			return dataList;
		}  catch (Exception e){
				LOGGER.error("searchResteasyResources出错：", e);
				throw new DaoException(e.getMessage(), e);
	     }
	}
	
	public ResteasyResourcesDTO queryResteasyResourcesByPrimaryKey(String id) throws Exception {
		try {
			// Unlike the private findById, this public lookup also writes a query audit entry for
			// the row it found.
			ResteasyResourcesDTO dto = resteasyResourcesDao.findResteasyResourcesById(id);
			SysLogUtil.log4Query(dto);
			return dto;
		}  catch (Exception e){
				LOGGER.error("queryResteasyResourcesByPrimaryKey出错：", e);
				throw new DaoException(e.getMessage(), e);
	     }
	}

	public String insertResteasyResources(ResteasyResourcesDTO dto) throws Exception {
		try {
			// The key is made here and set on the DTO before the system fields and the insert,
			// then returned; the audit entry is written only after the insert returned.
			String id = ComUtil.getId();
			dto.setId(id);
			PojoUtil.setSysProperties(dto, PlatformConstant.OpType.insert);
			resteasyResourcesDao.insertResteasyResources(dto);
			SysLogUtil.log4Insert(dto);
			return id;
		}  catch (Exception e){
				LOGGER.error("insertResteasyResources出错：", e);
				throw new DaoException(e.getMessage(), e);
	     }
	}

	public int insertResteasyResourcesList(List<ResteasyResourcesDTO> dtoList) throws Exception {
		List<ResteasyResourcesDTO> demo = new ArrayList<ResteasyResourcesDTO>();
		// Every DTO gets a fresh id and insert system fields before the single batch call, so the
		// caller's objects keep these values even if the batch fails; no audit entries are written
		// and the DAO's count is returned.
		for(ResteasyResourcesDTO dto:dtoList){
			String id = ComUtil.getId();
			dto.setId(id);
			PojoUtil.setSysProperties(dto, PlatformConstant.OpType.insert);
			demo.add(dto);
		}
		try {
			return resteasyResourcesDao.insertResteasyResourcesList(demo);
		} catch (Exception e) {
			LOGGER.error("insertResteasyResourcesList出错：", e);
			throw new DaoException(e.getMessage(), e);
		}
	}

	/**
	 * 务必传入全部参数
	 * @param dto 待更新对象
	 * @return 更新记录数
	 * @throws Exception 异常
     */
	public int updateResteasyResources(ResteasyResourcesDTO dto) throws Exception {
		// The stored row is read first so the audit can compare it with dto, and the audit runs
		// before system fields are stamped onto dto. The merged old object, not dto, is what the
		// DAO writes, and a count of 0 is raised as DaoException.
		ResteasyResourcesDTO old = this.findById(dto.getId());
		SysLogUtil.log4Update(dto,old);
		PojoUtil.setSysProperties(dto,PlatformConstant.OpType.update);
		PojoUtil.copyProperties(old,dto,true);
		int ret = resteasyResourcesDao.updateResteasyResourcesAll(old);
		if (ret == 0){
			throw new DaoException("数据失效，请重新更新");
		}
		return ret;
	}

	/**
	 * 前端传入什么，就更新什么
	 * @param dto
	 * @return
	 * @throws Exception
	 */
	public int updateResteasyResourcesSensitive(ResteasyResourcesDTO dto) throws Exception {
		try {
			// Same read, audit, stamp and merge order as the full update, through the sensitive
			// DAO update; the zero-count DaoException is caught below and rethrown inside a new
			// DaoException with the same message.
			ResteasyResourcesDTO old = this.findById(dto.getId());
			SysLogUtil.log4Update(dto,old);
			PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
			PojoUtil.copyProperties(old,dto,true);
			int count = resteasyResourcesDao.updateResteasyResourcesSensitive(old);
			if(count == 0){
				throw new DaoException("数据失效，请重新更新");
			}
			return count;
		} catch (Exception e) {
			LOGGER.error("updateResteasyResourcesSensitive出错：", e);
			throw new DaoException(e.getMessage(), e);
		}
	}

	public int updateResteasyResourcesList(List<ResteasyResourcesDTO> dtoList) throws Exception {
		try {
			// Passes the list straight to the DAO, with no system fields and no audit entries.
			return resteasyResourcesDao.updateResteasyResourcesList(dtoList);
		} catch (Exception e) {
			LOGGER.error("updateResteasyResourcesList出错：", e);
			throw new DaoException(e.getMessage(), e);
		}
	}

	public int deleteResteasyResourcesById(String id) throws Exception{
		// A null or empty id fails at once with a plain Exception, outside the try, so it is
		// neither logged here nor wrapped.
		if (StringUtils.isEmpty(id)) {
			throw new Exception("删除失败！传入的参数主键为null");
		}
		try {
			// The row is read and audited before it is deleted, so the audit entry holds the
			// record as it was.
			SysLogUtil.log4Delete(this.findById(id));
			return resteasyResourcesDao.deleteResteasyResourcesById(id);
		} catch (Exception e) {
			LOGGER.error("deleteResteasyResourcesById出错：", e);
			throw new DaoException(e.getMessage(), e);
		}
	}

	public int deleteResteasyResourcesByIds(String[] ids) throws Exception {
		int result=0;
		// Ids are deleted one at a time in array order; the first failure propagates and stops the
		// loop. The result sums the DAO row counts, and an empty array
		// gives 0.
		for(String id:ids){
			result += deleteResteasyResourcesById(id);
		}
		return result;
	}

	public int deleteResteasyResourcesList(List<String> idlist) throws Exception {
		try{
			// One DAO call with no audit entries; a failure is logged and rethrown as it is, not
			// wrapped.
			return resteasyResourcesDao.deleteResteasyResourcesList(idlist);
		}catch(Exception e){
			LOGGER.error("deleteResteasyResourcesList出错：", e);
			throw e;
		}
	}

	private ResteasyResourcesDTO findById(String id) throws Exception {
		try {
			// Used by the update and delete paths; unlike queryResteasyResourcesByPrimaryKey it
			// writes no audit entry.
			ResteasyResourcesDTO dto = resteasyResourcesDao.findResteasyResourcesById(id);
			return dto;
		} catch (Exception e) {
			LOGGER.error("findById出错：", e);
			throw new DaoException(e.getMessage(), e);
		}
	}
		
	//判断树上当前节点的类型：系统节点为system，否则为org
		public String  judgeCurrentNode(String id) throws Exception {
			try{
				// Only the id is set on the probe DTO passed to listAll. A non-null, non-empty
				// result, such as one matching system row, yields system, and anything else yields
				// org. Failures are logged and wrapped in DaoException.
				ResteasySystemDTO resteasySystemDTO = new ResteasySystemDTO();
				resteasySystemDTO.setId(id);
				List<ResteasySystemDTO> listSystemAll = restSystemDao.listAll(resteasySystemDTO);
			    String nodeType=null;
				if(null!=listSystemAll&&listSystemAll.size()!=0){	
					nodeType="system";
				}else{
				   ResteasyOrgDTO resteasyOrgDTO = new ResteasyOrgDTO();
				   resteasyOrgDTO.setId(id);
				   restOrgDao.listAll(resteasyOrgDTO);
				   nodeType="org";
				}
				return  nodeType;
			}catch(Exception e){
				LOGGER.error("insertResteasyResources出错：", e);
				throw new DaoException(e.getMessage(), e);
			}
		}
	
}
