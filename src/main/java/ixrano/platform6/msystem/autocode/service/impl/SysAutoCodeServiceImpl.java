/*
 * Manages auto-code records over SysAutoCodeDao as a Spring service, in the same shape as the
 * segment service: paged and unpaged searches, a lookup by code string, and single and batch
 * writes. Writes stamp a generated id and system properties through ComUtil and PojoUtil before
 * the DAO call. Updates read the stored row, copy onto it and write it back, and they fail when
 * zero rows change. Most methods log failures and rethrow them as DaoException, and single-record
 * writes and public key lookups are recorded through SysLogUtil. SysAutoCodeSegmentServiceImpl
 * calls queryByCode through the SysAutoCodeService interface to turn a code into a record id.
 */
package ixrano.platform6.msystem.autocode.service.impl;

import ixrano.platform6.api.sysautocode.dto.SysAutoCode;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.mybatis.pagehelper.Page;
import ixrano.platform6.core.mybatis.pagehelper.PageHelper;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;
import ixrano.platform6.msystem.autocode.dao.SysAutoCodeDao;
import ixrano.platform6.msystem.autocode.service.SysAutoCodeService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SysAutoCodeServiceImpl implements Serializable, SysAutoCodeService {
    private static final Logger LOGGER = LoggerFactory.getLogger(SysAutoCodeServiceImpl.class);
    private static final long serialVersionUID = 1L;

    @Autowired
    private SysAutoCodeDao sysAutoCodeDao;

    @Override
    public QueryRespBean<SysAutoCode> searchSysAutoCodeByPage(QueryReqBean<SysAutoCode> queryReqBean, String orgIdentity, String oderby) throws Exception {
        try {
            // startPage is called first and the DAO search right after it, and the Page the DAO
            // returns is set as the response result.
            PageHelper.startPage(queryReqBean.getPageParameter());
            SysAutoCode searchParams=queryReqBean.getSearchParams();
            Page<SysAutoCode> dataList = sysAutoCodeDao.searchSysAutoCodeByPage(searchParams, orgIdentity, oderby);

            QueryRespBean<SysAutoCode> queryRespBean=new QueryRespBean<SysAutoCode>();
            queryRespBean.setResult(dataList);
            return queryRespBean;
        } catch (Exception e) {
            LOGGER.error("searchSysAutoCodeByPage出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }
    /**
     * Same flow as the paged search above, calling the DAO's Or query instead.
     */
    @Override
    public QueryRespBean<SysAutoCode> searchSysAutoCodeByPageOr(QueryReqBean<SysAutoCode> queryReqBean, String orgIdentity, String oderby) throws Exception {
        try {
            PageHelper.startPage(queryReqBean.getPageParameter());
            SysAutoCode searchParams=queryReqBean.getSearchParams();
            Page<SysAutoCode> dataList = sysAutoCodeDao.searchSysAutoCodeByPageOr(searchParams, orgIdentity, oderby);

            QueryRespBean<SysAutoCode> queryRespBean=new QueryRespBean<SysAutoCode>();
            queryRespBean.setResult(dataList);
            return queryRespBean;
        } catch (Exception e) {
            LOGGER.error("searchSysAutoCodeByPage出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }
    /**
     * Paged like the two above. tableName and colName go to the DAO unchanged, and this class
     * applies no checks to them.
     */
    @Override
    public QueryRespBean<SysAutoCode> searchSysAutoCodeByPageOrForWa(QueryReqBean<SysAutoCode> queryReqBean, String orgIdentity, String oderby,String tableName,String colName) throws Exception {
        try {
            PageHelper.startPage(queryReqBean.getPageParameter());
            SysAutoCode searchParams=queryReqBean.getSearchParams();
            Page<SysAutoCode> dataList = sysAutoCodeDao.searchSysAutoCodeByPageOrForWa(searchParams, orgIdentity, oderby,tableName,colName);

            QueryRespBean<SysAutoCode> queryRespBean=new QueryRespBean<SysAutoCode>();
            queryRespBean.setResult(dataList);
            return queryRespBean;
        } catch (Exception e) {
            LOGGER.error("searchSysAutoCodeByPage出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * Unpaged search. queryByCode builds a code-only filter and comes through here, so a DAO error
     * reaching queryByCode is wrapped in DaoException twice.
     */
    @Override
    public List<SysAutoCode> searchSysAutoCode(QueryReqBean<SysAutoCode> queryReqBean) throws Exception {
        try {
            SysAutoCode searchParams=queryReqBean.getSearchParams();
            List<SysAutoCode> dataList = sysAutoCodeDao.searchSysAutoCode(searchParams);
            return dataList;
        } catch (Exception e) {
            LOGGER.error("searchSysAutoCode出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }


    /**
     * Records the read through SysLogUtil.log4Query, passing whatever the DAO returns, null
     * included.
     */
    @Override
    public SysAutoCode queryByPrimaryKey(String id) throws Exception {
         try {
            SysAutoCode dto=sysAutoCodeDao.findSysAutoCodeById(id);
            SysLogUtil.log4Query(dto);
            return dto;
        } catch (Exception e) {
            LOGGER.error("queryByPrimaryKey出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    @Override
    public SysAutoCode queryByCode(String code) throws Exception {
        try {
            // Null, empty or whitespace-only codes return null without querying.
            if (!StringUtils.isNotBlank(code)) {
                return null;
            }
            SysAutoCode param = new SysAutoCode();
            param.setCode(code);
            QueryReqBean<SysAutoCode> queryReqBean = new QueryReqBean<>();
            queryReqBean.setSearchParams(param);
            List<SysAutoCode> dataList = searchSysAutoCode(queryReqBean);
            // Only the first match is kept, so if several rows share one code, the one returned
            // depends on the DAO's result order. A code with zero rows gives dataList.size() == 0
            // and so null.
            return dataList.size() > 0 ? dataList.get(0) : null;
        } catch (Exception e) {
            LOGGER.error("queryByAutoCode出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    @Override
    public String insertSysAutoCode(SysAutoCode dto) throws Exception {
        try{
            // The new id is set on the caller's dto before system properties and the insert, and
            // is returned; the insert log is written only after the DAO call succeeds.
            String id = ComUtil.getId();
            dto.setId(id);
            PojoUtil.setSysProperties(dto, PlatformConstant.OpType.insert);
            sysAutoCodeDao.insertSysAutoCode(dto);
            SysLogUtil.log4Insert(dto);
            return id;
        } catch (Exception e) {
            LOGGER.error("insertSysAutoCode出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    @Override
    public int insertSysAutoCodeList(List<SysAutoCode> dtoList) throws Exception {
        List<SysAutoCode> demo = new ArrayList<SysAutoCode>();
        // Each dto is given an id and system properties in place, outside the try, so a null list
        // raises NullPointerException unwrapped. The DAO's count is returned, and no insert log is
        // written for the batch.
        for(SysAutoCode dto:dtoList){
            String id = ComUtil.getId();
            dto.setId(id);
            PojoUtil.setSysProperties(dto, PlatformConstant.OpType.insert);
            demo.add(dto);
        }
        try {
            return sysAutoCodeDao.insertSysAutoCodeList(demo);
        } catch (Exception e) {
            LOGGER.error("insertSysAutoCodeList出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    @Override
    public int updateSysAutoCode(SysAutoCode dto) throws Exception {
       // The stored row is read and logged with the incoming dto before either is changed; the
       // copy then runs and old is the object written. There is no try here, so exceptions from
       // the update DAO call pass through unwrapped.
       SysAutoCode old=this.findById(dto.getId());
        SysLogUtil.log4Update(dto, old);
        PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
        PojoUtil.copyProperties(old, dto,true);
        int ret = sysAutoCodeDao.updateSysAutoCodeAll(old);
        // Zero rows updated is reported as stale data with DaoException.
        if(ret == 0){
            throw new DaoException("数据失效，请重新更新");
        }
        return ret;
    }

    /**
     * Same steps through the DAO's sensitive update. The DaoException thrown for zero rows is
     * caught below and rethrown as a new DaoException with the same message and the first as its
     * cause.
     */
    @Override
    public int updateSysAutoCodeSensitive(SysAutoCode dto) throws Exception {
        try{
            SysAutoCode old = this.findById(dto.getId());
            SysLogUtil.log4Update(dto, old);
            PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
            PojoUtil.copyProperties(old, dto, true);
            int count=sysAutoCodeDao.updateSysAutoCodeSensitive(old);
            if(count == 0){
                throw new DaoException("数据失效，请重新更新");
            }
           return count;
        } catch (Exception e) {
            LOGGER.error("updateSysAutoCodeSensitive出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * Hands the list straight to the DAO, with no system properties, no read of old rows and no
     * SysLogUtil entry.
     */
    @Override
    public int updateSysAutoCodeList(List<SysAutoCode> dtoList) throws Exception {
        try {
            return sysAutoCodeDao.updateSysAutoCodeList(dtoList);
        } catch (Exception e) {
            LOGGER.error("updateSysAutoCodeList出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    @Override
    public int deleteSysAutoCodeById(String id) throws Exception {
        // Null or empty ids fail with a plain Exception before the try; whitespace-only ids reach
        // the DAO.
        if(StringUtils.isEmpty(id)){
            throw new Exception("删除失败！传入的参数主键为null");
        }
        try {
            // The row is read before deletion for the log; a null result is still passed to
            // log4Delete, and the delete still runs.
            SysLogUtil.log4Delete(this.findById(id));
            return sysAutoCodeDao.deleteSysAutoCodeById(id);
        } catch (Exception e) {
            LOGGER.error("deleteSysAutoCodeById出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    @Override
    public int deleteSysAutoCodeByIds(String[] ids)  throws Exception {
        // An empty array returns 0 without calling the DAO; a null array throws
        // NullPointerException.
        int result = 0;
        // The count is the number of rows removed. The first
        // failure stops the loop, after earlier ids have already been sent to delete.
        for(String id:ids){
            result += deleteSysAutoCodeById(id);
        }
        return result;
    }

    /**
     * On failure the original exception is logged and rethrown as is, not wrapped in DaoException.
     */
    @Override
    public int deleteSysAutoCodeList(List<String> idlist) throws Exception {
        try {
            return sysAutoCodeDao.deleteSysAutoCodeList(idlist);
        } catch (Exception e) {
            LOGGER.error("deleteSysAutoCodeList出错：", e);
            throw e;
        }
    }

    /**
     * Internal read for the update and delete paths; unlike queryByPrimaryKey, it writes no query
     * log.
     */
    private SysAutoCode findById(String id)  throws Exception {
         try {
            SysAutoCode dto=sysAutoCodeDao.findSysAutoCodeById(id);
            return dto;
        } catch (Exception e) {
            LOGGER.error("findById出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

}
