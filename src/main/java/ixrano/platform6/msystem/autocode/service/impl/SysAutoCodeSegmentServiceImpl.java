/*
 * Manages the segment rows that belong to an auto-code entry on top of SysAutoCodeSegmentDao, as a
 * Spring service. Reads come in paged, unpaged, by-key and by-parent forms. Lookups by a parent
 * code first go through SysAutoCodeService to turn the code into its id, then reuse the unpaged
 * search. Writes stamp a generated id and system properties through ComUtil and PojoUtil before
 * the DAO call, and updates read the stored row first and write that row back. Most methods log a
 * failure and rethrow it as a DaoException, and single-record inserts, updates, deletes and public
 * key lookups are recorded through SysLogUtil.
 */
package ixrano.platform6.msystem.autocode.service.impl;

import ixrano.platform6.api.sysautocode.dto.SysAutoCode;
import ixrano.platform6.api.sysautocode.dto.SysAutoCodeSegment;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.mybatis.pagehelper.Page;
import ixrano.platform6.core.mybatis.pagehelper.PageHelper;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;
import ixrano.platform6.msystem.autocode.dao.SysAutoCodeSegmentDao;
import ixrano.platform6.msystem.autocode.service.SysAutoCodeSegmentService;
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
public class SysAutoCodeSegmentServiceImpl implements Serializable, SysAutoCodeSegmentService {
    private static final Logger LOGGER = LoggerFactory.getLogger(SysAutoCodeSegmentServiceImpl.class);
    private static final long serialVersionUID = 1L;

    @Autowired
    private SysAutoCodeSegmentDao sysAutoCodeSegmentDao;

    /**
     * Used only by queryByAutoCode, to resolve a code string to the parent record whose id is then
     * set as the segments' sysAutoCodeId filter.
     */
    @Autowired
    private SysAutoCodeService autoCodeService;

    @Override
    public QueryRespBean<SysAutoCodeSegment> searchSysAutoCodeSegmentByPage(QueryReqBean<SysAutoCodeSegment> queryReqBean, String orgIdentity, String oderby) throws Exception {
        try {
            // startPage is called first and the DAO search right after it, and the Page the DAO
            // returns is what goes into the response.
            PageHelper.startPage(queryReqBean.getPageParameter());
            SysAutoCodeSegment searchParams=queryReqBean.getSearchParams();
            Page<SysAutoCodeSegment> dataList = sysAutoCodeSegmentDao.searchSysAutoCodeSegmentByPage(searchParams, orgIdentity, oderby);

            QueryRespBean<SysAutoCodeSegment> queryRespBean=new QueryRespBean<SysAutoCodeSegment>();
            queryRespBean.setResult(dataList);
            return queryRespBean;
        } catch (Exception e) {
            LOGGER.error("searchSysAutoCodeSegmentByPage出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }
    /**
     * Same flow as the paged search above, but calls the DAO's Or query; orgIdentity and oderby
     * pass through unchanged.
     */
    @Override
    public QueryRespBean<SysAutoCodeSegment> searchSysAutoCodeSegmentByPageOr(QueryReqBean<SysAutoCodeSegment> queryReqBean, String orgIdentity, String oderby) throws Exception {
        try {
            PageHelper.startPage(queryReqBean.getPageParameter());
            SysAutoCodeSegment searchParams=queryReqBean.getSearchParams();
            Page<SysAutoCodeSegment> dataList = sysAutoCodeSegmentDao.searchSysAutoCodeSegmentByPageOr(searchParams, orgIdentity, oderby);

            QueryRespBean<SysAutoCodeSegment> queryRespBean=new QueryRespBean<SysAutoCodeSegment>();
            queryRespBean.setResult(dataList);
            return queryRespBean;
        } catch (Exception e) {
            LOGGER.error("searchSysAutoCodeSegmentByPage出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * Unpaged search with no startPage call. queryByAutoCodeId and queryByAutoCode both build
     * their filter and land here, so a DAO failure reaching them is already a DaoException and
     * gets wrapped again.
     */
    @Override
    public List<SysAutoCodeSegment> searchSysAutoCodeSegment(QueryReqBean<SysAutoCodeSegment> queryReqBean) throws Exception {
        try {
            SysAutoCodeSegment searchParams=queryReqBean.getSearchParams();
            List<SysAutoCodeSegment> dataList = sysAutoCodeSegmentDao.searchSysAutoCodeSegment(searchParams);
            return dataList;
        } catch (Exception e) {
            LOGGER.error("searchSysAutoCodeSegment出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }


    /**
     * Records the read through SysLogUtil.log4Query, passing whatever the DAO returns to it, null
     * included.
     */
    @Override
    public SysAutoCodeSegment queryByPrimaryKey(String id) throws Exception {
         try {
            SysAutoCodeSegment dto=sysAutoCodeSegmentDao.findSysAutoCodeSegmentById(id);
            SysLogUtil.log4Query(dto);
            return dto;
        } catch (Exception e) {
            LOGGER.error("queryByPrimaryKey出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    @Override
    public List<SysAutoCodeSegment> queryByAutoCodeId(String autoCodeId) throws Exception {
        try {
            // Null, empty or whitespace-only ids return null rather than an empty list, so callers
            // must check for null.
            if (!StringUtils.isNotBlank(autoCodeId)) {
                return null;
            }
            // The filter carries only the parent id.
            SysAutoCodeSegment param = new SysAutoCodeSegment();
            param.setSysAutoCodeId(autoCodeId);
            QueryReqBean<SysAutoCodeSegment> queryReqBean = new QueryReqBean<>();
            queryReqBean.setSearchParams(param);
            return searchSysAutoCodeSegment(queryReqBean);
        } catch (Exception e) {
            LOGGER.error("queryByAutoCodeId出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    @Override
    public List<SysAutoCodeSegment> queryByAutoCode(String autoCode) throws Exception {
        try {
            if (!StringUtils.isNotBlank(autoCode)) {
                return null;
            }
            // Two steps: the code is resolved to its parent record, and the segments are then
            // searched by that record's id. An unknown code ends here with null, the same as a
            // blank one.
            SysAutoCode codeDto = autoCodeService.queryByCode(autoCode);
            if (codeDto == null) {
                return null;
            }
            SysAutoCodeSegment param = new SysAutoCodeSegment();
            param.setSysAutoCodeId(codeDto.getId());
            QueryReqBean<SysAutoCodeSegment> queryReqBean = new QueryReqBean<>();
            queryReqBean.setSearchParams(param);
            return searchSysAutoCodeSegment(queryReqBean);
        } catch (Exception e) {
            LOGGER.error("queryByAutoCodeId出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    @Override
    public String insertSysAutoCodeSegment(SysAutoCodeSegment dto) throws Exception {
        try{
            // The new id is set on the caller's dto before system properties and the insert, and
            // the same id is returned, so the caller's object also carries it afterwards.
            String id = ComUtil.getId();
            dto.setId(id);
            PojoUtil.setSysProperties(dto, PlatformConstant.OpType.insert);
            sysAutoCodeSegmentDao.insertSysAutoCodeSegment(dto);
            // Logged only after the insert returns, so a failed insert leaves no insert log.
            SysLogUtil.log4Insert(dto);
            return id;
        } catch (Exception e) {
            LOGGER.error("insertSysAutoCodeSegment出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    @Override
    public int insertSysAutoCodeSegmentList(List<SysAutoCodeSegment> dtoList) throws Exception {
        List<SysAutoCodeSegment> demo = new ArrayList<SysAutoCodeSegment>();
        // Each dto in the caller's list gets its own id and system properties in place, and demo
        // holds those same objects. This loop runs outside the try, so a null list raises a
        // NullPointerException that is neither logged nor wrapped.
        for(SysAutoCodeSegment dto:dtoList){
            String id = ComUtil.getId();
            dto.setId(id);
            PojoUtil.setSysProperties(dto, PlatformConstant.OpType.insert);
            demo.add(dto);
        }
        try {
            // Returns whatever count the DAO's batch insert gives; no per-row insert log is
            // written for the batch.
            return sysAutoCodeSegmentDao.insertSysAutoCodeSegmentList(demo);
        } catch (Exception e) {
            LOGGER.error("insertSysAutoCodeSegmentList出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    @Override
    public int updateSysAutoCodeSegment(SysAutoCodeSegment dto) throws Exception {
       // The stored row is read first, and a missing one fails with DaoException before anything
       // is logged or written.
       SysAutoCodeSegment old=this.findById(dto.getId());
        if(old == null){
            throw new DaoException("数据失效，请重新更新");
        }
        // Logging comes before the system properties are set and the copy runs, so it sees dto and
        // old as they arrived.
        SysLogUtil.log4Update(dto, old);
        PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
        PojoUtil.copyProperties(old, dto,true);
        // After the copy, old is the object written, and zero rows updated is treated like a
        // missing row. There is no try here, so an exception from this DAO call passes through
        // unwrapped and unlogged.
        int ret = sysAutoCodeSegmentDao.updateSysAutoCodeSegmentAll(old);
        if(ret == 0){
            throw new DaoException("数据失效，请重新更新");
        }
        return ret;
    }

    /**
     * Same steps as updateSysAutoCodeSegment, but writes through the DAO's sensitive update. The
     * DaoException thrown for a missing row or a zero count is caught below, logged and rethrown
     * as a new DaoException with the same message and the first as its cause.
     */
    @Override
    public int updateSysAutoCodeSegmentSensitive(SysAutoCodeSegment dto) throws Exception {
        try{
            SysAutoCodeSegment old = this.findById(dto.getId());
            if(old == null){
                throw new DaoException("数据失效，请重新更新");
            }
            SysLogUtil.log4Update(dto, old);
            PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
            PojoUtil.copyProperties(old, dto, true);
            int count=sysAutoCodeSegmentDao.updateSysAutoCodeSegmentSensitive(old);
            if(count == 0){
                throw new DaoException("数据失效，请重新更新");
            }
           return count;
        } catch (Exception e) {
            LOGGER.error("updateSysAutoCodeSegmentSensitive出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    @Override
    public int updateSysAutoCodeSegmentList(List<SysAutoCodeSegment> dtoList) throws Exception {
        try {
            // Passes the list straight to the DAO: no system properties are set, no old rows are
            // read and nothing goes to SysLogUtil.
            return sysAutoCodeSegmentDao.updateSysAutoCodeSegmentList(dtoList);
        } catch (Exception e) {
            LOGGER.error("updateSysAutoCodeSegmentList出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    @Override
    public int deleteSysAutoCodeSegmentById(String id) throws Exception {
        // Null or empty ids fail here with a plain Exception before the try, so it is not wrapped
        // in DaoException; whitespace-only ids go on to the DAO.
        if(StringUtils.isEmpty(id)){
            throw new Exception("删除失败！传入的参数主键为null");
        }
        try {
            // The row is read before deletion so the log gets its state; if none matches, the null
            // from findById is passed to log4Delete and the delete still runs.
            SysLogUtil.log4Delete(this.findById(id));
            return sysAutoCodeSegmentDao.deleteSysAutoCodeSegmentById(id);
        } catch (Exception e) {
            LOGGER.error("deleteSysAutoCodeSegmentById出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    @Override
    public int deleteSysAutoCodeSegmentByIds(String[] ids)  throws Exception {
        // An empty array returns 0 without calling the DAO; a null array throws
        // NullPointerException.
        int result = 0;
        // Ids are deleted one call at a time. The count is the number of rows
        // removed. The first failure stops the loop, after earlier ids have already
        // been sent to delete.
        for(String id:ids){
            result += deleteSysAutoCodeSegmentById(id);
        }
        return result;
    }

    @Override
    public int deleteSysAutoCodeSegmentList(List<String> idlist) throws Exception {
        try {
            // Unlike most methods here, the failure is logged and rethrown as the original
            // exception, not wrapped in DaoException.
            return sysAutoCodeSegmentDao.deleteSysAutoCodeSegmentList(idlist);
        } catch (Exception e) {
            LOGGER.error("deleteSysAutoCodeSegmentList出错：", e);
            throw e;
        }
    }

    /**
     * Removes the segments of one parent in a single DAO call. Null or empty ids fail with a plain
     * Exception before the try, and no SysLogUtil entry is written.
     */
    @Override
    public int deleteSysAutoCodeSegmentByAutoCodeId(String autoCodeId) throws Exception {
        if(StringUtils.isEmpty(autoCodeId)){
            throw new Exception("删除失败！传入的参数为null");
        }
        try {
            return sysAutoCodeSegmentDao.deleteSysAutoCodeSegmentByAutoCodeId(autoCodeId);
        } catch (Exception e) {
            LOGGER.error("deleteSysAutoCodeSegmentByAutoCodeId出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * Internal read used by the update and delete paths; unlike queryByPrimaryKey it writes no
     * query log.
     */
    private SysAutoCodeSegment findById(String id)  throws Exception {
         try {
            SysAutoCodeSegment dto=sysAutoCodeSegmentDao.findSysAutoCodeSegmentById(id);
            return dto;
        } catch (Exception e) {
            LOGGER.error("findById出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

}
