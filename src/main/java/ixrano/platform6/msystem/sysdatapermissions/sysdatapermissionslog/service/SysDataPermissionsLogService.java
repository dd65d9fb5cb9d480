/*
 * Service over the data-permission log mapper. Each public method forwards to one DAO call,
 * filling ids and system properties before inserts and writing an audit entry through SysLogUtil
 * for reads, inserts, updates and single deletes. Updates and single deletes first load the stored
 * record through findById, which lets the audit entry see the old state. Updates then write that
 * loaded record after merging the incoming values into it. Failures in most methods are logged and
 * rethrown wrapped in DaoException. insertDataPermissionsLog stands apart: it stamps the execution
 * time and commits in its own transaction, without an audit entry.
 */
package ixrano.platform6.msystem.sysdatapermissions.sysdatapermissionslog.service;

import ixrano.platform6.api.sysdatapermissions.sysdatapermissionslog.dto.SysDataPermissionsLogDTO;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.mybatis.pagehelper.Page;
import ixrano.platform6.core.mybatis.pagehelper.PageHelper;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;
import ixrano.platform6.msystem.sysdatapermissions.sysdatapermissionslog.dao.SysDataPermissionsLogDao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class SysDataPermissionsLogService implements Serializable {
	private static final Logger logger = LoggerFactory
			.getLogger(SysDataPermissionsLogService.class);
	// 序列化版本号
	private static final long serialVersionUID = 1L;

	@Autowired
    private SysDataPermissionsLogDao sysDataPermissionsLogDao; // 声明DAO层接口


	/**
	 * 分页查询数据权限日志
	 */
    public QueryRespBean<SysDataPermissionsLogDTO> searchSysDataPermissionsLogByPage(QueryReqBean<SysDataPermissionsLogDTO> queryReqBean, String org, String pOrderBy) throws Exception {
		try {
			// 通过PageHelper 进行分页查询开始
			PageHelper.startPage(queryReqBean.getPageParameter());
            SysDataPermissionsLogDTO searchParams = queryReqBean.getSearchParams();
            // No page values are passed here. The page set by startPage two lines above is what
            // limits this query, so no other query should run between the two calls.
            Page<SysDataPermissionsLogDTO> dataList = sysDataPermissionsLogDao.searchSysDataPermissionsLogByPage(searchParams, org, pOrderBy);
			
			QueryRespBean<SysDataPermissionsLogDTO> queryRespBean = new QueryRespBean<>();
			queryRespBean.setResult(dataList);
			return queryRespBean;
		} catch (Exception e) {
			logger.error("searchSysDataPermissionsLogByPage出错：", e);
			e.printStackTrace();
			throw new DaoException(e.getMessage(), e);
		}
	}

	/**
	 * 分页查询数据权限日志（Or条件）
	 * @param queryReqBean
	 * @return
	 * @throws Exception
	 */
	public QueryRespBean<SysDataPermissionsLogDTO> searchSysDataPermissionsLogByPageOr(QueryReqBean<SysDataPermissionsLogDTO> queryReqBean,
													   String org, String pOrderBy) throws Exception {
		try {
			// 通过PageHelper 进行分页查询开始
			PageHelper.startPage(queryReqBean.getPageParameter());
            SysDataPermissionsLogDTO searchParams = queryReqBean.getSearchParams();
            // Uses the same startPage-then-query order as the plain paged search, but with the Or
            // mapper statement.
            Page<SysDataPermissionsLogDTO> dataList = sysDataPermissionsLogDao.searchSysDataPermissionsLogByPageOr(searchParams, org, pOrderBy);

			QueryRespBean<SysDataPermissionsLogDTO> queryRespBean = new QueryRespBean<>();
			queryRespBean.setResult(dataList);
			return queryRespBean;
		} catch (Exception e) {
			logger.error("searchSysDataPermissionsLogByPage出错：", e);
			e.printStackTrace();
			throw new DaoException(e.getMessage(), e);
		}
	}


	public List<SysDataPermissionsLogDTO> searchSysDataPermissionsLog(QueryReqBean<SysDataPermissionsLogDTO> queryReqBean) throws Exception {
		try {
            SysDataPermissionsLogDTO searchParams = queryReqBean.getSearchParams();
            // Unpaged: nothing calls startPage first, so this returns every row the search
            // parameters match.
            List<SysDataPermissionsLogDTO> dataList = sysDataPermissionsLogDao.searchSysDataPermissionsLog(searchParams);
			
			return dataList;
		} catch (Exception e) {
			logger.error("searchSysDataPermissionsLog出错：", e);
			e.printStackTrace();
			throw new DaoException(e.getMessage(), e);
		}
	}

	public SysDataPermissionsLogDTO querySysDataPermissionsLogByPrimaryKey(String pkValue) throws Exception {
		try {
            SysDataPermissionsLogDTO dto = sysDataPermissionsLogDao.findSysDataPermissionsLogById(pkValue);
			
			//写日志
			if (dto!=null){
				// A query audit entry is written only when a record is found. A missing key
				// returns null without logging.
				SysLogUtil.log4Query(dto);
			}
			return dto;
		} catch (Exception e) {
			logger.error("querySysDataPermissionsLogByPrimaryKey出错：", e);
			e.printStackTrace();
			throw new DaoException(e.getMessage(), e);
		}
	}

	public String insertSysDataPermissionsLog(SysDataPermissionsLogDTO dto) throws Exception {
		try {
			//声明UUID
			String id = ComUtil.getId();
			//主键赋值
			dto.setId(id);
			//系统属性赋值
			PojoUtil.setSysProperties(dto, PlatformConstant.OpType.insert);
			//插入数据表
			sysDataPermissionsLogDao.insertSysDataPermissionsLog(dto);
			
			//写日志
			if (dto!=null){
				SysLogUtil.log4Insert(dto);
			}
			
			// Returns the same id that was just set on dto, so the caller can look the record up
			// again by it.
			return id;
		} catch (Exception e) {
			logger.error("insertSysDataPermissionsLog出错：", e);
			e.printStackTrace();
			throw new DaoException(e.getMessage(), e);
		}
	}


	/**
	 * 记录执行日志(需要保证不论
	 * 成功失败都需要记录日志)
	 */
	@Transactional(propagation = Propagation.REQUIRES_NEW, rollbackFor = Exception.class)//事务此处是独立提交的
	public int insertDataPermissionsLog(SysDataPermissionsLogDTO dto) {
		// REQUIRES_NEW makes this insert commit on its own, so the log row stays even if the
		// caller's transaction later rolls back. Spring applies this through its bean proxy, so it
		// takes effect only when the method is called through the bean, not from another method of
		// this class. Unlike insertSysDataPermissionsLog, it writes no SysLogUtil audit entry.
		try {
			dto.setId(ComUtil.getId());
            dto.setExecutionTime(new Date()); //记录当前执行时间
			PojoUtil.setSysProperties(dto, PlatformConstant.OpType.insert);
			// Returns the DAO's row count. There is no throws clause, so DaoException must be
			// unchecked, and rethrowing it rolls back only this inner transaction.
			return sysDataPermissionsLogDao.insertSysDataPermissionsLog(dto);
		} catch (Exception e) {
			logger.error("insertDataPermissionsLog出错：", e);
			e.printStackTrace();
			throw new DaoException(e.getMessage(), e);
		}
	}

	public int insertSysDataPermissionsLogList(List<SysDataPermissionsLogDTO> dtoList) throws Exception {
		// Each dto gets a fresh id, system properties and an insert audit entry before the single
		// batch insert. The audit entries are therefore written even if the batch insert then
		// fails. This preparation runs outside the try, so its exceptions reach the caller
		// unwrapped.
		List<SysDataPermissionsLogDTO> beanList = new ArrayList<>();
        for (SysDataPermissionsLogDTO dto : dtoList) {
			String id = ComUtil.getId();
			dto.setId(id);
			PojoUtil.setSysProperties(dto, PlatformConstant.OpType.insert);
			//写日志
			if (dto!=null){
				SysLogUtil.log4Insert(dto);
			}
			beanList.add(dto);
		}

		try {
			// The whole prepared list goes to the DAO in one call. An empty input list reaches the
			// DAO as it is.
			return sysDataPermissionsLogDao.insertSysDataPermissionsLogList(beanList);
		} catch (Exception e) {
			logger.error("insertSysDataPermissionsLogList出错：", e);
			e.printStackTrace();
			throw new DaoException(e.getMessage(), e);
		}
	}

	public int updateSysDataPermissionsLog(SysDataPermissionsLogDTO dto) throws Exception {
        // Loads the stored row first so the audit entry can compare new values against old.
        // findById also writes a query audit entry.
        SysDataPermissionsLogDTO old = findById(dto.getId());
		//写日志
		if (old!=null){
			SysLogUtil.log4Update(dto,old);
		}
		PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
		// The DAO is given old rather than dto, so the values written are whatever old holds after
		// this copy.
		PojoUtil.copyProperties(old, dto, true);
		int ret = sysDataPermissionsLogDao.updateSysDataPermissionsLogAll(old);
		// An update that changes zero rows is reported as stale data ("please update again")
		// instead of being returned. This method has no try, so the DaoException reaches the
		// caller directly.
		if (ret == 0)
		{
			throw new DaoException("数据失效，请重新更新");
		}
		return ret;
	}

	public int updateSysDataPermissionsLogSensitive(SysDataPermissionsLogDTO dto) throws Exception {
		try {
            SysDataPermissionsLogDTO old = findById(dto.getId());
			//写日志
			if (old!=null){
				SysLogUtil.log4Update(dto,old);
			}
			PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
			PojoUtil.copyProperties(old, dto, true);
			// The Sensitive variant does the same merge and update. Its zero-count DaoException is
			// caught by the block below and wrapped in a second DaoException.
			int count = sysDataPermissionsLogDao.updateSysDataPermissionsLogSensitive(old);
			if (count == 0)
			{
				throw new DaoException("数据失效，请重新更新");
			}
			return count;
		} catch (Exception e) {
			logger.error("updateSysDataPermissionsLogSensitive出错：", e);
			e.printStackTrace();
			throw new DaoException(e.getMessage(), e);
		}
	}

	public int updateSysDataPermissionsLogList(List<SysDataPermissionsLogDTO> dtoList) throws Exception {
		try {
			// The list is passed straight through, with no system properties and no audit entries,
			// unlike the single-record update.
			return sysDataPermissionsLogDao.updateSysDataPermissionsLogList(dtoList);
		} catch (Exception e) {
			logger.error("updateSysDataPermissionsLogList出错：", e);
			e.printStackTrace();
			throw new DaoException(e.getMessage(), e);
		}
	}

	public int deleteSysDataPermissionsLogById(String sysDataPermissionsLogId) throws Exception{
		// A null or empty id fails here with a plain Exception before any lookup, so it is not
		// wrapped in DaoException.
		if(StringUtils.isEmpty(sysDataPermissionsLogId)){
			throw new Exception("删除失败！传入的参数主键为null");
		}	
		try {
			//获得记录日志
            SysDataPermissionsLogDTO obje = findById(sysDataPermissionsLogId);
			//写日志
			if (obje!=null){
				SysLogUtil.log4Delete(obje);
			}
			// The record is read and audited before the delete, because after this call there is
			// nothing left to log. An id with no row skips the audit and returns the DAO's count.
			return sysDataPermissionsLogDao.deleteSysDataPermissionsLogById(sysDataPermissionsLogId);
		} catch (Exception e) {
			logger.error("deleteSysDataPermissionsLogById出错：", e);
			e.printStackTrace();
			throw new DaoException(e.getMessage(), e);
		}
	}
	/**
	 *  此方法调用了deleteSysDataPermissionsLogById，逐条删除记录
	 */
	public int deleteSysDataPermissionsLogByIds(String[] IdList) throws Exception {
		// This counts rows deleted. The first id that fails stops the loop with
		// the exception.
		int result =0;

		for (String id:IdList) {
			// Example: ids {a, b} that each delete one row give 2. Each id is read, audited and
			// deleted on its own, and this method carries no @Transactional.
			result += deleteSysDataPermissionsLogById(id);
		}
		return result;
	}
	public int deleteSysDataPermissionsLogList(List<String> idList) throws Exception {
		try {
			// Bulk delete writes no audit entries. On failure it rethrows the original exception
			// instead of a DaoException.
			return sysDataPermissionsLogDao.deleteSysDataPermissionsLogList(idList);
		} catch (Exception e) {
			logger.error("deleteSysDataPermissionsLogList出错：", e);
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Shared by the updates and the single delete. Unlike the bare DAO lookup, it also writes a
	 * query audit entry whenever the record exists.
	 */
	private SysDataPermissionsLogDTO findById(String id) throws Exception {
		try {
            SysDataPermissionsLogDTO dto = sysDataPermissionsLogDao.findSysDataPermissionsLogById(id);
			if (dto!=null){
				SysLogUtil.log4Query(dto);
			}
			return dto;
		} catch (Exception e) {
			logger.error("findById出错：", e);
			e.printStackTrace();
			throw new DaoException(e.getMessage(), e);
		}
	}


	/**
	 * 用于清除数据权限日志明细数据
	 */
	public void clearAllData() {

		try {
			// Removes all log detail rows in one DAO call and writes no audit entry.
			sysDataPermissionsLogDao.clearAllData();
		} catch (Exception e) {
			logger.error("clearAllData出错：", e);
			e.printStackTrace();
			throw new DaoException(e.getMessage(), e);
		}

	}
}
