/*
 * Spring service over SysImpColumnFiledResDao for paged and unpaged queries, single and batch
 * inserts, updates and deletes of column-field records. Paged queries call PageHelper.startPage
 * with the request's page parameter right before the DAO search that returns a Page. Inserts
 * generate ids with ComUtil.getId, apply PojoUtil.setSysProperties and write SysLogUtil entries.
 * Updates first load the stored row through findById, combine it with the incoming DTO and save
 * that stored object, treating zero affected rows as stale data. Most methods log failures and
 * rethrow them wrapped in DaoException.
 */
package ixrano.platform6.msystem.imp.sysimpcolumnfiledres.service;

import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.mybatis.pagehelper.Page;
import ixrano.platform6.core.mybatis.pagehelper.PageHelper;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;
import ixrano.platform6.msystem.imp.sysimpcolumnfiledres.dao.SysImpColumnFiledResDao;
import ixrano.platform6.msystem.imp.sysimpcolumnfiledres.dto.SysImpColumnFiledResDTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SysImpColumnFiledResService implements Serializable {
    private static final Logger LOGGER = LoggerFactory.getLogger(SysImpColumnFiledResService.class);
    private static final long serialVersionUID = 1L;
    @Autowired
    private SysImpColumnFiledResDao sysImpColumnFiledResDao;

    /**
     * 分页查询业务字段信息表（带分页查询信息）
     *
     * @param pageReq 查询请求Bean
     * @return
     */
    public QueryRespBean<SysImpColumnFiledResDTO> searchSysImpColumnFiledResByPage(QueryReqBean<SysImpColumnFiledResDTO> pageReq, String oderby) throws Exception {
        try {
            // Called immediately before the DAO search, whose Page result is then stored in the
            // response unchanged.
            PageHelper.startPage(pageReq.getPageParameter());
            SysImpColumnFiledResDTO searchParams = pageReq.getSearchParams();
            Page<SysImpColumnFiledResDTO> dataList = sysImpColumnFiledResDao.searchSysImpColumnFiledResByPage(searchParams, oderby);
            QueryRespBean<SysImpColumnFiledResDTO> queryRespBean = new QueryRespBean<SysImpColumnFiledResDTO>();
            queryRespBean.setResult(dataList);
            return queryRespBean;
        } catch (Exception e) {
            LOGGER.error("searchSysImpColumnFiledResByPage出错：", e);
            e.printStackTrace();
            // The caught exception is kept as the cause, so callers always get a DaoException
            // carrying the same message.
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 分页查询业务字段信息表（带分页查询信息） 支持Or查询
     *
     * @param pageReq 查询请求Bean
     * @return
     */
    public QueryRespBean<SysImpColumnFiledResDTO> searchSysImpColumnFiledResByPageOr(QueryReqBean<SysImpColumnFiledResDTO> pageReq, String oderby) throws Exception {
        try {
            PageHelper.startPage(pageReq.getPageParameter());
            SysImpColumnFiledResDTO searchParams = pageReq.getSearchParams();
            Page<SysImpColumnFiledResDTO> dataList = sysImpColumnFiledResDao.searchSysImpColumnFiledResByPageOr(searchParams, oderby);
            QueryRespBean<SysImpColumnFiledResDTO> queryRespBean = new QueryRespBean<SysImpColumnFiledResDTO>();
            queryRespBean.setResult(dataList);
            return queryRespBean;
        } catch (Exception e) {
            LOGGER.error("searchSysImpColumnFiledResByPage出错：", e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 查询业务字段信息表（不带分页查询信息）
     *
     * @param pageReq 查询请求Bean
     * @return
     */
    public List<SysImpColumnFiledResDTO> searchSysImpColumnFiledRes(QueryReqBean<SysImpColumnFiledResDTO> pageReq) throws Exception {
        try {
            // No startPage call here, so the page parameter in pageReq is ignored and every
            // matching row is returned.
            SysImpColumnFiledResDTO searchParams = pageReq.getSearchParams();
            List<SysImpColumnFiledResDTO> dataList = sysImpColumnFiledResDao.searchSysImpColumnFiledRes(searchParams);
            return dataList;
        } catch (Exception e) {
            LOGGER.error("searchSysImpColumnFiledRes出错：", e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 根据主键查询业务字段信息表
     *
     * @param id 业务字段信息表主键
     * @return 业务字段信息表实体类
     */
    public SysImpColumnFiledResDTO querySysImpColumnFiledResByPrimaryKey(String id) throws Exception {
        try {
            SysImpColumnFiledResDTO dto = sysImpColumnFiledResDao.findSysImpColumnFiledResById(id);
            // Only a found row is logged; an unknown id returns null rather than throwing.
            if (dto != null) {
                SysLogUtil.log4Query(dto);
            }
            return dto;
        } catch (Exception e) {
            LOGGER.error("querySysImpColumnFiledResByPrimaryKey出错：", e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 插入业务字段信息表数据
     *
     * @param dto 业务字段信息表实体类
     * @return
     */
    public String insertSysImpColumnFiledRes(SysImpColumnFiledResDTO dto) throws Exception {
        try {
            // The generated id replaces any id already set on dto and is what the method returns.
            String id = ComUtil.getId();
            dto.setId(id);
            // Applies the insert operation type before the DAO call so those properties are part
            // of the written row.
            PojoUtil.setSysProperties(dto, PlatformConstant.OpType.insert);
            sysImpColumnFiledResDao.insertSysImpColumnFiledRes(dto);
            if (dto != null) {
                SysLogUtil.log4Insert(dto);
            }
            return id;
        } catch (Exception e) {
            LOGGER.error("insertSysImpColumnFiledRes出错：", e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 批量插入业务字段信息表数据
     *
     * @param dtoList 业务字段信息表实体类
     * @return
     */
    public int insertSysImpColumnFiledResList(List<SysImpColumnFiledResDTO> dtoList) throws Exception {
        // Ids, insert properties and logs are applied outside the try, so a failure there is not
        // wrapped in DaoException; each row is logged before the single batch insert runs.
        List<SysImpColumnFiledResDTO> demo = new ArrayList<SysImpColumnFiledResDTO>();
        for (SysImpColumnFiledResDTO dto : dtoList) {
            String id = ComUtil.getId();
            dto.setId(id);
            PojoUtil.setSysProperties(dto, PlatformConstant.OpType.insert);
            if (dto != null) {
                SysLogUtil.log4Insert(dto);
            }
            // demo holds the same objects as dtoList, so the caller's DTOs carry the new ids after
            // the call.
            demo.add(dto);
        }
        try {
            return sysImpColumnFiledResDao.insertSysImpColumnFiledResList(demo);
        } catch (Exception e) {
            LOGGER.error("insertSysImpColumnFiledResList出错：", e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 更新业务字段信息表
     *
     * @param dto 业务字段信息表实体类
     * @return
     */
    public int updateSysImpColumnFiledRes(SysImpColumnFiledResDTO dto) throws Exception {
        // There is no try block here, so apart from findById's own wrapping, exceptions reach the
        // caller unwrapped.
        SysImpColumnFiledResDTO old = findById(dto.getId());
        if (old != null) {
            SysLogUtil.log4Update(dto, old);
        }
        PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
        // The object saved is old, after PojoUtil.copyProperties has combined it with dto, so the
        // update-all call writes the stored row merged with the request values.
        PojoUtil.copyProperties(old, dto, true);

        int ret = sysImpColumnFiledResDao.updateSysImpColumnFiledResAll(old);
        // Zero affected rows is reported as stale data, asking the caller to reload and update
        // again.
        if (ret == 0) {
            throw new DaoException("数据失效，请重新更新");
        }
        return ret;
    }

    /**
     * 更新业务字段信息表信息（只更新非空字段）
     *
     * @param dto 业务字段信息表实体类
     * @return
     */
    public int updateSysImpColumnFiledResSensitive(SysImpColumnFiledResDTO dto) throws Exception {
        try {
            SysImpColumnFiledResDTO old = findById(dto.getId());
            if (old != null) {
                SysLogUtil.log4Update(dto, old);
            }
            PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
            PojoUtil.copyProperties(old, dto, true);
            int count = sysImpColumnFiledResDao.updateSysImpColumnFiledResSensitive(old);
            if (count == 0) {
                // This exception is caught by the block below, so the caller receives it wrapped
                // in a second DaoException with the same message.
                throw new DaoException("数据失效，请重新更新");
            }
            return count;
        } catch (Exception e) {
            LOGGER.error("updateSysImpColumnFiledResSensitive出错：", e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 批量更新业务字段信息表信息
     *
     * @param dtoList 业务字段信息表实体类
     * @return
     */
    public int updateSysImpColumnFiledResList(List<SysImpColumnFiledResDTO> dtoList) throws Exception {
        try {
            // The list goes straight to the DAO; unlike the single updates, no stored rows are
            // loaded, no system properties set and no change logs written.
            return sysImpColumnFiledResDao.updateSysImpColumnFiledResList(dtoList);
        } catch (Exception e) {
            LOGGER.error("updateSysImpColumnFiledResList出错：", e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 根据业务字段信息表主键进行删除
     *
     * @param id 业务字段信息表主键
     * @return
     */
    public int deleteSysImpColumnFiledResById(String id) throws Exception {
        // StringUtils.isEmpty rejects both null and the empty string; this plain Exception is
        // thrown before the try and is not wrapped.
        if (StringUtils.isEmpty(id)) {
            throw new Exception("删除失败！传入的参数主键为null");
        }
        try {
            // The row is loaded only so the delete can be logged; an id with no row still reaches
            // the DAO delete, which then returns its own count.
            SysImpColumnFiledResDTO obje = findById(id);
            if (obje != null) {
                SysLogUtil.log4Delete(obje);
            }
            return sysImpColumnFiledResDao.deleteSysImpColumnFiledResById(id);
        } catch (Exception e) {
            LOGGER.error("deleteSysImpColumnFiledResById出错：", e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 根据业务字段信息表主键批量进行删除
     *
     * @param ids 业务字段信息表主键
     * @return
     */
    public int deleteSysImpColumnFiledResByIds(String[] ids) throws Exception {
        // An empty array returns 0 without any DAO call.
        int result = 0;
        // Deletes one id at a time. result counts rows removed, and the first failure
        // ends the loop.
        for (String id : ids) {
            result += deleteSysImpColumnFiledResById(id);
        }
        return result;
    }

    /**
     * 根据业务字段信息表主键批量进行删除
     *
     * @param idlist 业务字段信息表主键
     * @return
     */
    public int deleteSysImpColumnFiledResList(List<String> idlist) throws Exception {
        try {
            return sysImpColumnFiledResDao.deleteSysImpColumnFiledResList(idlist);
        } catch (Exception e) {
            LOGGER.error("deleteSysImpColumnFiledResList出错：", e);
            e.printStackTrace();
            // Unlike the other methods, the exception is rethrown as-is rather than wrapped, and
            // no delete log is written for the removed rows.
            throw e;
        }
    }

    /**
     * 根据主键查询实体类
     *
     * @param id 业务字段信息表主键
     * @return 业务字段信息表实体类
     * @throws Exception
     */
    private SysImpColumnFiledResDTO findById(String id) throws Exception {
        // Same lookup as querySysImpColumnFiledResByPrimaryKey, used by the update and delete
        // methods, so each found row also gets a query log entry alongside the update or delete
        // log.
        try {
            SysImpColumnFiledResDTO dto = sysImpColumnFiledResDao.findSysImpColumnFiledResById(id);
            if (dto != null) {
                SysLogUtil.log4Query(dto);
            }
            return dto;
        } catch (Exception e) {
            LOGGER.error("findById出错：", e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 根据页签主键进行columnhit的查询
     * @param sheetId  页签主键
     * @return 返回业务字段模版的columnhit信息
     */
    public List<SysImpColumnFiledResDTO> findColumntDtoBySheetId(String sheetId) throws Exception {
        // No try block, so DAO exceptions reach the caller unwrapped and nothing is logged.
        List<SysImpColumnFiledResDTO> listDTO = sysImpColumnFiledResDao.findColumntDtoBySheetId(sheetId);
        return listDTO;
    }

    /**
     * 根据页签主键查询页面列信息
     * @param queryReqBean 导入查询条件
     * @param oderby 排序
     * @param sheetId  页签主键
     * @return 返回页面列的信息
     */
    public QueryRespBean<SysImpColumnFiledResDTO> searchSysImpcolumnByPageOrbySheetId(QueryReqBean<SysImpColumnFiledResDTO> queryReqBean, String oderby, String sheetId) {
        try {
            // Paging is applied to the sheet-scoped search; sheetId is passed to the DAO
            // separately from the search bean.
            PageHelper.startPage(queryReqBean.getPageParameter());
            SysImpColumnFiledResDTO searchParams = queryReqBean.getSearchParams();
            Page<SysImpColumnFiledResDTO> dataList = sysImpColumnFiledResDao.searchSysImpColumnByPageOrbySheetId(searchParams, oderby, sheetId);
            QueryRespBean<SysImpColumnFiledResDTO> queryRespBean = new QueryRespBean<SysImpColumnFiledResDTO>();
            queryRespBean.setResult(dataList);
            return queryRespBean;
        } catch (Exception e) {
            LOGGER.error("searchSysImpColumnsResBysheetId出错：", e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 该方法用于前端自定义列查询
     *
     * @param exampleCode 导入模板对应编号
     * @param sheetName 页签名
     * @return 返回业务字段信息的dto
     */
    public List<SysImpColumnFiledResDTO> findSavedColumnDatas(String exampleCode, String sheetName) {
        // exampleCode is bound as the templateCode parameter; there is no paging, logging or
        // exception wrapping here.
        List<SysImpColumnFiledResDTO> listDTO = sysImpColumnFiledResDao.searchSysImpColumnByexampleCodeandSheetName(exampleCode, sheetName);
        return listDTO;
    }
}
