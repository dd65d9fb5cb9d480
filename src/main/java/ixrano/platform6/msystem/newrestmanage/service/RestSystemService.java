/*
 * Serves create, read, update, delete and search calls for REST system records through
 * RestSystemDao, logging most failures and rethrowing them as DaoException. The paged searches set
 * the page with PageHelper and run the DAO query. They then fill each row's organisation name with
 * one RestOrgDao lookup per row. Single-record inserts, updates and deletes write SysLogUtil audit
 * entries. Updates load the stored row, merge the caller's DTO into it and write that merged row.
 * Deleting one system by id first removes its users through RestUserService, then the system row,
 * except for one system name that is always kept.
 */
package ixrano.platform6.msystem.newrestmanage.service;

import ixrano.platform6.api.newrestmanage.dto.ResteasyOrgDTO;
import ixrano.platform6.api.newrestmanage.dto.ResteasySystemDTO;
import ixrano.platform6.api.newrestmanage.dto.ResteasyUserDTO;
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
import ixrano.platform6.msystem.newrestmanage.dao.RestSystemDao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * rest系统管理的业务层
 */
@Service
public class RestSystemService implements Serializable {

	private static final Logger LOGGER = LoggerFactory.getLogger(RestSystemService.class);
	private static final long serialVersionUID = 1L;
	
	/**
	 * resteasyUserServiceSub is used only by the cascading delete, to list and remove a system's
	 * users; resteasyOrgDao only supplies organisation names to the paged searches.
	 */
	@Autowired
	private RestSystemDao resteasySystemDao;
	@Autowired
	private RestUserService resteasyUserServiceSub;
	@Autowired
	private RestOrgDao resteasyOrgDao;

	/**
	 * 通过多个条件精确查询
	 * @param queryReqBean 查询bean
	 * @return 分页查询的结果
	 * @throws Exception
	 */
	public QueryRespBean<ResteasySystemDTO> searchResteasySystemByPage(QueryReqBean<ResteasySystemDTO> queryReqBean,String oderby) throws Exception {
		try {
			// Page settings are applied just before the DAO search that returns the Page, so keep
			// no other query between the two calls.
			PageHelper.startPage(queryReqBean.getPageParameter());
			ResteasySystemDTO searchParams = queryReqBean.getSearchParams();
			Page<ResteasySystemDTO> dataList = resteasySystemDao.searchResteasySystemByPage(searchParams, oderby);
			// Fills orgName in place with one organisation lookup per row, so a page of 10 systems
			// costs 10 further queries.
			for (int i = 0; i < dataList.size(); i++) {
				ResteasyOrgDTO orgDto = resteasyOrgDao.findResteasyOrgById((dataList.get(i).getOrgId()));
				dataList.get(i).setOrgName((orgDto.getOrgName()));
			}
			QueryRespBean<ResteasySystemDTO> queryRespBean = new QueryRespBean<>();
			queryRespBean.setResult(dataList);
			return queryRespBean;
		}  catch (Exception e){
				LOGGER.error("searchResteasySystemByPage出错：", e);
				throw new DaoException(e.getMessage(), e);
	   }
	}

	/**
	 * 通过任一条件模糊查询
	 * @param queryReqBean 查询bean
	 * @return 分页查询的结果
	 * @throws Exception
	 */
	public QueryRespBean<ResteasySystemDTO> searchResteasySystemByPageOr(QueryReqBean<ResteasySystemDTO> queryReqBean, String oderby) throws Exception {
		try {
			// Same flow as the paged search above, differing only in the DAO query it runs.
			PageHelper.startPage(queryReqBean.getPageParameter());
			ResteasySystemDTO searchParams = queryReqBean.getSearchParams();
			Page<ResteasySystemDTO> dataList = resteasySystemDao.searchResteasySystemByPageOr(searchParams, oderby);
			for (int i = 0; i < dataList.size(); i++) {
				ResteasyOrgDTO orgDto = resteasyOrgDao.findResteasyOrgById((dataList.get(i).getOrgId()));
				dataList.get(i).setOrgName((orgDto.getOrgName()));
			}
			QueryRespBean<ResteasySystemDTO> queryRespBean = new QueryRespBean<>();
			queryRespBean.setResult(dataList);
			return queryRespBean;
		}  catch (Exception e){
			LOGGER.error("searchResteasySystemByPage出错：", e);
			throw new DaoException(e.getMessage(), e);
		}
	}

	/**
	 * 通过多个条件精确查询
	 * @param queryReqBean 查询bean
	 * @return 列表查询的结果
	 * @throws Exception
	 */
	public List<ResteasySystemDTO> searchResteasySystem(QueryReqBean<ResteasySystemDTO> queryReqBean)  throws Exception {
		try {
			ResteasySystemDTO searchParams = queryReqBean.getSearchParams();
			List<ResteasySystemDTO> dataList = resteasySystemDao.searchResteasySystem(searchParams);
			return dataList;
		}  catch (Exception e){
				LOGGER.error("searchResteasySystem出错：", e);
				throw new DaoException(e.getMessage(), e);
	     }
	}

	/**
	 * 根据主键查询得到对象
	 * @param id 查询的主键
	 * @return 查询得到对象
	 * @throws Exception
	 */
	public ResteasySystemDTO queryResteasySystemByPrimaryKey(String id) throws Exception {
		try {
			// Writes a query audit entry for the row found, which the private findById does not.
			ResteasySystemDTO dto = resteasySystemDao.findResteasySystemById(id);
			SysLogUtil.log4Query(dto);
			return dto;
		}  catch (Exception e){
				LOGGER.error("queryResteasySystemByPrimaryKey出错：", e);
				throw new DaoException(e.getMessage(), e);
	     }
	}

	/**
	 * 通过dto新增，返回生成id
	 * @param dto 待新增对象
	 * @return 新生成id
	 * @throws Exception
	 */
	public String insertResteasySystem(ResteasySystemDTO dto) throws Exception {
		try {
			// The id is generated here and set before the system fields and the insert, then
			// returned; the audit entry follows only a successful insert.
			String id = ComUtil.getId();
			dto.setId(id);
			PojoUtil.setSysProperties(dto, PlatformConstant.OpType.insert);
			resteasySystemDao.insertResteasySystem(dto);
			SysLogUtil.log4Insert(dto);
			return id;
		}  catch (Exception e){
				LOGGER.error("insertResteasySystem出错：", e);
				throw new DaoException(e.getMessage(), e);
	     }
	}

	/**
	 * 批量新增
	 * @param dtoList 待新增对象的列表
	 * @return 新增记录数
	 * @throws Exception
     */
	public int insertResteasySystemList(List<ResteasySystemDTO> dtoList) throws Exception {
		List<ResteasySystemDTO> demo = new ArrayList<ResteasySystemDTO>();
		// Each DTO is given a new id and insert system fields before one batch DAO call; the
		// caller's objects keep these values even if the batch fails, and no audit entries are
		// written.
		for(ResteasySystemDTO dto:dtoList){
			String id = ComUtil.getId();
			dto.setId(id);
			PojoUtil.setSysProperties(dto, PlatformConstant.OpType.insert);
			demo.add(dto);
		}
		try {
			return resteasySystemDao.insertResteasySystemList(demo);
		} catch (Exception e) {
			LOGGER.error("insertResteasySystemList出错：", e);
			throw new DaoException(e.getMessage(), e);
		}
	}

	/**
	 * 以对象的主键为条件，：务必传入全部参数
	 * @param dto 待更新对象
	 * @return 更新记录数
	 * @throws Exception
	 */
	public int updateResteasySystem(ResteasySystemDTO dto)  throws Exception {
		// There is no try block here, so DAO failures and the zero-count DaoException reach the
		// caller without being logged by this class. The audit compares dto with the stored row
		// before system fields are stamped, and the merged old object is what gets written.
		ResteasySystemDTO old = this.findById(dto.getId());
		SysLogUtil.log4Update(dto,old);
		PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
		PojoUtil.copyProperties(old,dto,true);
		int count = resteasySystemDao.updateResteasySystemAll(old);
		if(count == 0){
			throw new DaoException("数据失效，请重新更新");
		}
		return count;
	}

	/**
	 * 以对象的主键为条件，：前端传入什么，就更新什么
	 * @param dto 待更新对象
	 * @return 更新记录数
	 * @throws Exception
	 */
	public int updateResteasySystemSensitive(ResteasySystemDTO dto) throws Exception {
		// Same read, audit, stamp and merge order as the full update, sent through the sensitive
		// DAO update; a count of 0 is raised as DaoException and propagates unlogged.
		ResteasySystemDTO old = this.findById(dto.getId());
		SysLogUtil.log4Update(dto,old);
		PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
		PojoUtil.copyProperties(old,dto,true);
		int count = resteasySystemDao.updateResteasySystemSensitive(old);
		if(count == 0){
			throw new DaoException("数据失效，请重新更新");
		}
		return count;
	}

	/**
	 * 批量更新
	 * @param dtoList 待更新对象
	 * @return 更新的记录数
	 * @throws Exception
     */
	public int updateResteasySystemList(List<ResteasySystemDTO> dtoList) throws Exception {
		try {
			// Hands the list straight to the DAO, with no system fields and no audit entries.
			return resteasySystemDao.updateResteasySystemList(dtoList);
		} catch (Exception e) {
			LOGGER.error("updateResteasySystemList出错：", e);
			throw new DaoException(e.getMessage(), e);
		}
	}

	/**
	 * 根据对象主键删除对应项
	 * @param id 删除项主键
	 * @return 删除的条数
	 * @throws Exception
     */
	public int deleteResteasySystemById(String id) throws Exception{
		// A null or empty id fails at once with a plain Exception, before any lookup and outside
		// the try.
		if (StringUtils.isEmpty(id)) {
			throw new Exception("删除失败！传入的参数主键为null");
		}
		try {
			/*
			* 根据主键查询系统信息，如果系统信息不是前端的，则进行级联删除用户信息，如果系统信息是前端的，则不进行级联删除用户信息
			* */
			ResteasySystemDTO obje = this.findById(id);
			    // A system named exactly "业务基础平台前端" is never deleted, and neither are its users,
			    // and the method then returns 0.
			    int count = 0;
			    if(!obje.getSystemName().equals("业务基础平台前端")){
					// Only a system that will be deleted is audited, and the audit is written
					// before its users and its row are removed.
					SysLogUtil.log4Delete(obje);
					/*
					 *根据系统id查询用户下的用户信息
					 */
					List<ResteasyUserDTO> listUser =  resteasyUserServiceSub.queryResteasyUserByPid(obje.getId());
					/*
					 *根据系统id删除系统下的用户信息
					 */
					for(ResteasyUserDTO sub : listUser){
					// Users are removed one at a time through the user service, and the system row
					// is deleted only after every one of these calls returned; an exception here
					// skips the system delete.
					resteasyUserServiceSub.deleteResteasyUser(sub);
					}
				/*
				根据系统id删除系统
				*/
				count = resteasySystemDao.deleteResteasySystemById(id);
			}
			// The DAO's row count, or 0 when nothing was deleted.
			return count;
		} catch (Exception e) {
			LOGGER.error("deleteResteasySystemById出错：", e);
			throw new DaoException(e.getMessage(), e);
		}
	}

	/**
	 * 根据多个主键删除多条记录
	 * @param ids 多个主键
	 * @return 删除记录数
	 * @throws Exception
     */
	public int deleteResteasySystemByIds(String[] ids) throws Exception {
		int result=0;
		// Same loop as for resources; a protected system that was kept counts as 0.
		for(String id:ids){
			result += deleteResteasySystemById(id);
		}
		return result;
	}

	/**
	 * 根据主键批量删除
	 * @param idlist 需要删除的主键列表
	 * @return 删除记录数
	 * @throws Exception
     */
	public int deleteResteasySystemList(List<String> idlist) throws Exception {
		try{
			// One DAO call that skips the kept-name check, the user cascade and audit entries;
			// failures are logged and rethrown as they are, not wrapped.
			return resteasySystemDao.deleteResteasySystemList(idlist);
		}catch(Exception e){
			LOGGER.error("deleteResteasySystemList出错：", e);
			throw e;
		}
	}

	private ResteasySystemDTO findById(String id) throws Exception {
		try {
			// Used by the update and delete paths; writes no audit entry and returns whatever the
			// DAO gives back for the id.
			ResteasySystemDTO dto = resteasySystemDao.findResteasySystemById(id);
			return dto;
		} catch (Exception e) {
			LOGGER.error("findById出错：", e);
			throw new DaoException(e.getMessage(), e);
		}
	}

	/**
	 * 按条件查询全部系统
	 * @param resteasySystemDTO 查询条件
	 * @return 系统列表
	 * @throws Exception
     */
	public List<ResteasySystemDTO> listAll(ResteasySystemDTO resteasySystemDTO) throws Exception {
		try {
			// Passes the criteria DTO to the DAO's listAll and wraps any failure in DaoException.
			List<ResteasySystemDTO> dtoList = resteasySystemDao.listAll(resteasySystemDTO);
			return dtoList;
		} catch (Exception e) {
			LOGGER.error("findById出错：", e);
			throw new DaoException(e.getMessage(), e);
		}
	}

}
