/*
 * Wraps the default-rule DAO for Spring callers, adding paging, id generation, system-field
 * stamping through PojoUtil and audit logging through SysLogUtil around each call. Searches hand
 * their conditions straight to the DAO. Updates and deletes first load the stored record through
 * findById so the audit log can hold the old state, then call the DAO. Most methods log a failure,
 * print its stack trace and rethrow it as a DaoException carrying the original as cause;
 * updateSysDataPermissionsDefRule and deleteSysDataPermissionsDefRuleList let exceptions pass
 * through unchanged.
 */
package ixrano.platform6.msystem.sysdatapermissions.sysdatapermissionsdefrule.service;

import ixrano.platform6.api.sysdatapermissions.sysdatapermissionsdefrule.dto.SysDataPermissionsDefRuleDTO;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.mybatis.pagehelper.Page;
import ixrano.platform6.core.mybatis.pagehelper.PageHelper;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;
import ixrano.platform6.msystem.sysdatapermissions.sysdatapermissionsdefrule.dao.SysDataPermissionsDefRuleDao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Marked Serializable with a fixed serialVersionUID; the injected DAO is its only instance field.
 */
@Service
public class SysDataPermissionsDefRuleService  implements Serializable {  
    private static final Logger logger = LoggerFactory.getLogger(SysDataPermissionsDefRuleService.class);
    private static final long serialVersionUID = 1L;

    /**
     * Injected by Spring; every database access in this class goes through this DAO.
     */
    @Autowired
    private SysDataPermissionsDefRuleDao sysDataPermissionsDefRuleDao;

    /**
     * 根据条件进行分页查询
     *
     * @param queryReqBean 封装查询条件的DTO对象
     * @return
     */
    public QueryRespBean<SysDataPermissionsDefRuleDTO> searchSysDataPermissionsDefRuleByPage(QueryReqBean<SysDataPermissionsDefRuleDTO> queryReqBean, String orgIdentity, String orderBy) throws Exception {
        try {
            // Page settings from the request are registered before the DAO call, and the DAO hands
            // back a Page that is put into the response unchanged.
            PageHelper.startPage(queryReqBean.getPageParameter());
            SysDataPermissionsDefRuleDTO searchParams = queryReqBean.getSearchParams();
            Page<SysDataPermissionsDefRuleDTO> dataList = sysDataPermissionsDefRuleDao.searchSysDataPermissionsDefRuleByPage(searchParams, orgIdentity, orderBy);
            QueryRespBean<SysDataPermissionsDefRuleDTO> queryRespBean = new QueryRespBean<SysDataPermissionsDefRuleDTO>();
            queryRespBean.setResult(dataList);
            return queryRespBean;
        } catch (Exception e) {
            logger.error("searchSysDataPermissionsDefRuleByPage出错：", e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 根据条件进行分页查询
     *
     * @param queryReqBean 封装查询条件的DTO对象
     * @return
     */
    public QueryRespBean<SysDataPermissionsDefRuleDTO> searchSysDataPermissionsDefRuleByPageOr(QueryReqBean<SysDataPermissionsDefRuleDTO> queryReqBean, String orgIdentity, String orderBy) throws Exception {
        try {
            // Same flow as the method above, but it calls the DAO's Or variant with the same three
            // parameters.
            PageHelper.startPage(queryReqBean.getPageParameter());
            SysDataPermissionsDefRuleDTO searchParams = queryReqBean.getSearchParams();
            Page<SysDataPermissionsDefRuleDTO> dataList = sysDataPermissionsDefRuleDao.searchSysDataPermissionsDefRuleByPageOr(searchParams, orgIdentity, orderBy);
            QueryRespBean<SysDataPermissionsDefRuleDTO> queryRespBean = new QueryRespBean<SysDataPermissionsDefRuleDTO>();
            queryRespBean.setResult(dataList);
            return queryRespBean;
        } catch (Exception e) {
            logger.error("searchSysDataPermissionsDefRuleByPage出错：", e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 根据条件进行查询，查询条件从查询对象中获取
     * @param queryReqBean 封装查询条件的DTO对象
     * @return
     */
    public List<SysDataPermissionsDefRuleDTO> searchSysDataPermissionsDefRule(QueryReqBean<SysDataPermissionsDefRuleDTO> queryReqBean) throws Exception {
        try {
            SysDataPermissionsDefRuleDTO searchParams = queryReqBean.getSearchParams();
            // No paging is set up here, so the DAO result is returned as the full list.
            List<SysDataPermissionsDefRuleDTO> dataList = sysDataPermissionsDefRuleDao.searchSysDataPermissionsDefRule(searchParams);
            return dataList;
        } catch (Exception e) {
            logger.error("searchSysDataPermissionsDefRule出错：", e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 根据主键查询返回单条记录的DTO对象
     * @param id 数据库表的主键值
     * @return
     */
    public SysDataPermissionsDefRuleDTO querySysDataPermissionsDefRuleByPrimaryKey(String id) throws Exception {
        try {
            SysDataPermissionsDefRuleDTO dto = sysDataPermissionsDefRuleDao.findSysDataPermissionsDefRuleById(id);
            // A query audit entry is written only when a record was found; a missing id just
            // returns null.
            if(dto != null) {
                SysLogUtil.log4Query(dto);
            }
            return dto;
        } catch (Exception e) {
            logger.error("querySysDataPermissionsDefRuleByPrimaryKey出错：", e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 添加数据到数据库表
     *
     * @param dto 封装查询条件的DTO对象
     * @return
     */
    public String insertSysDataPermissionsDefRule(SysDataPermissionsDefRuleDTO dto) throws Exception {
        try {
            // The id comes from ComUtil.getId and is set on dto before the insert, so callers get
            // it back even though the DAO's row count is discarded.
            String id = ComUtil.getId();
            dto.setId(id);
            // Stamps dto's system fields for an insert before it reaches the DAO.
            PojoUtil.setSysProperties(dto, PlatformConstant.OpType.insert);
            sysDataPermissionsDefRuleDao.insertSysDataPermissionsDefRule(dto);
            if(dto != null) {
                SysLogUtil.log4Insert(dto);
            }

            return id;
        } catch (Exception e) {
            logger.error("insertSysDataPermissionsDefRule出错：", e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 批量添加数据到数据库表
     *
     * @param beanList
     * @return 返回成功的数量
     */
    public int insertSysDataPermissionsDefRuleList(List<SysDataPermissionsDefRuleDTO> beanList) throws Exception {
        // Each record gets its own id, insert stamping and audit entry here, before a single batch
        // insert runs. Exceptions in this loop are outside the try and reach the caller unwrapped;
        // an empty list still calls the DAO with an empty list.
        List<SysDataPermissionsDefRuleDTO> beans = new ArrayList<>();
        for(SysDataPermissionsDefRuleDTO dto : beanList){
            String id = ComUtil.getId();
            dto.setId(id);
            PojoUtil.setSysProperties(dto, PlatformConstant.OpType.insert);
            if(dto != null) {
                SysLogUtil.log4Insert(dto);
            }
            beans.add(dto);
        }
        try {
            return sysDataPermissionsDefRuleDao.insertSysDataPermissionsDefRuleList(beans);
        } catch (Exception e) {
            logger.error("insertSysDataPermissionsDefRuleList出错：", e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }

    }

    /**
     * 根据ID更新数据库表数据，不支持更新null
     * @param
     * @return
     */
    public int updateSysDataPermissionsDefRule(SysDataPermissionsDefRuleDTO dto) throws Exception {
        // The stored record is loaded so the audit entry can compare it with dto. The entry is
        // written before dto is stamped or merged, so it records dto as received.
        SysDataPermissionsDefRuleDTO old = findById(dto.getId());
        if(old != null) {
            SysLogUtil.log4Update(dto, old);
        }
        PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
        // old, after copyProperties with dto, is what gets written, so the stored row is built
        // from the loaded record plus dto's values as that helper merges them.
        PojoUtil.copyProperties(old, dto, true);
        int ret = sysDataPermissionsDefRuleDao.updateSysDataPermissionsDefRuleAll(old);
        // A zero count means no row matched, and it is reported as a DaoException. This method has
        // no try block, so that exception and any other reach the caller unwrapped.
        if(ret == 0) {
            throw new DaoException("数据失效，请重新更新");
        }
        return ret;
    }

    /**
     * 根据ID更新数据库表数据，支持更新null值
     * @param
     * @return
     */
    public int updateSysDataPermissionsDefRuleSensitive(SysDataPermissionsDefRuleDTO dto) throws Exception {
        try {
            // Same load, log, stamp and merge steps as updateSysDataPermissionsDefRule, but old is
            // sent to the DAO's Sensitive update.
            SysDataPermissionsDefRuleDTO old = findById(dto.getId());
            if(old != null) {
                SysLogUtil.log4Update(dto, old);
            }
            PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
            PojoUtil.copyProperties(old, dto, true);
            int count = sysDataPermissionsDefRuleDao.updateSysDataPermissionsDefRuleSensitive(old);
            // This DaoException is thrown inside the try, so the catch below wraps it again in a
            // new DaoException with the same message.
            if(count == 0) {
                throw new DaoException("数据失效，请重新更新");
            }
            return count;
        } catch (Exception e) {
            logger.error("updateSysDataPermissionsDefRuleSensitive出错：", e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 根据ID批量更新数据库表数据，不支持更新null
     * @param
     * @return
     */
    public int updateSysDataPermissionsDefRuleList(List<SysDataPermissionsDefRuleDTO> dtoList) throws Exception {
        try {
            // The list is passed to the DAO as is; no id lookup, stamping or audit entry is done
            // for these records.
            return sysDataPermissionsDefRuleDao.updateSysDataPermissionsDefRuleList(dtoList);
        } catch (Exception e) {
            logger.error("updateSysDataPermissionsDefRuleList出错：", e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 根据表的主键id从数据库表中删除一条记录
     * @param id 数据库表的主键值
     * @return
     */
    public int deleteSysDataPermissionsDefRuleById(String id) throws Exception {
        // A null or empty id fails here with a plain Exception, before the try, so it is not
        // wrapped as a DaoException.
        if(StringUtils.isEmpty(id)) {
            throw new Exception("删除失败！传入的参数主键为null");
        }
        try {
            // The record is loaded only for the delete audit entry. The delete still runs when it
            // is missing, and the DAO's count, possibly zero, is returned.
            SysDataPermissionsDefRuleDTO obje = findById(id);
            if(obje != null) {
                SysLogUtil.log4Delete(obje);
            }
            return sysDataPermissionsDefRuleDao.deleteSysDataPermissionsDefRuleById(id);
        } catch (Exception e) {
            logger.error("deleteSysDataPermissionsDefRuleById出错：", e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 根据表的主键id从数据库表中批量删除记录
     * @param
     * @return
     */
    public int deleteSysDataPermissionsDefRuleByIds(String[] ids) throws Exception {
        // Counts rows deleted. The first failing id stops the loop, and earlier
        // ids have already been deleted.
        int result = 0;
        for(String id : ids) {
            result += deleteSysDataPermissionsDefRuleById(id);
        }
        return result;
    }

    /**
     * 根据表的主键id从数据库表中批量删除记录
     * @param idList
     * @return 返回成功的数量
     */
    public int deleteSysDataPermissionsDefRuleList(List<String> idList) throws Exception {
        // Deletes in one DAO call without audit entries. A failure is logged and rethrown as the
        // original exception, not as a DaoException.
        try {
            return sysDataPermissionsDefRuleDao.deleteSysDataPermissionsDefRuleList(idList);
        } catch (Exception e) {
            logger.error("deleteSysDataPermissionsDefRuleList出错：", e);
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Shared loader used by the update and delete methods; like
     * querySysDataPermissionsDefRuleByPrimaryKey, it also writes a query audit entry when a record
     * is found.
     */
    private SysDataPermissionsDefRuleDTO findById(String id) throws Exception {
        try {
            SysDataPermissionsDefRuleDTO dto = sysDataPermissionsDefRuleDao.findSysDataPermissionsDefRuleById(id);
            if(dto != null) {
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
     * Declares no checked exceptions, so the DaoException thrown below must be unchecked for this
     * method to compile.
     */
    public List<SysDataPermissionsDefRuleDTO> getAllDefaultRule() {
        try {
            List<SysDataPermissionsDefRuleDTO> list = sysDataPermissionsDefRuleDao.getAllDefaultRule();
            return list;
        } catch (Exception e) {
            logger.error("getAllDefaultRule出错：", e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }
    }
}
