/*
 * Wraps the sheet-table DAO with paging, id and audit-log setup, and exception translation. Paged
 * searches set up paging from the request, run the DAO query and wrap the returned Page in a
 * QueryRespBean. Inserts give each record a new id from ComUtil and set system properties before
 * writing. Updates load the stored row, log the change, combine it with the incoming DTO through
 * PojoUtil and write the stored object back. Most failures are logged and rethrown as
 * DaoException; insertOrUpdate chooses per item between the insert and update paths.
 */
package ixrano.platform6.msystem.imp.sysimpsheettableres.service;

import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.mybatis.pagehelper.Page;
import ixrano.platform6.core.mybatis.pagehelper.PageHelper;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;
import ixrano.platform6.msystem.imp.sysimpsheettableres.dao.SysImpSheetTableResDao;
import ixrano.platform6.msystem.imp.sysimpsheettableres.dto.SysImpSheetTableResDTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SysImpSheetTableResService implements Serializable {

    private static final Logger LOGGER = LoggerFactory
            .getLogger(SysImpSheetTableResService.class);

    private static final long serialVersionUID = 1L;
    @Autowired
    private SysImpSheetTableResDao sysImpSheetTableResDao;

    public QueryRespBean<SysImpSheetTableResDTO> searchSysImpSheetTableResByPage(
            QueryReqBean<SysImpSheetTableResDTO> queryReqBean,String oderby) throws Exception {
        try {
            // Paging is set up from the request before the DAO query whose Page becomes the
            // result.
            PageHelper.startPage(queryReqBean.getPageParameter());
            SysImpSheetTableResDTO searchParams = queryReqBean.getSearchParams();
            Page<SysImpSheetTableResDTO> dataList = sysImpSheetTableResDao
                    .searchSysImpSheetTableResByPage(searchParams,oderby);

            QueryRespBean<SysImpSheetTableResDTO> queryRespBean = new QueryRespBean<>();
            queryRespBean.setResult(dataList);
            return queryRespBean;
        } catch (Exception e) {
            LOGGER.error("searchSysImpSheetTableResByPage出错：", e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }
    }

    public QueryRespBean<SysImpSheetTableResDTO> searchSysImpSheetTableResByPageOr(
            QueryReqBean<SysImpSheetTableResDTO> queryReqBean,String oderby) throws Exception {
        try {
            PageHelper.startPage(queryReqBean.getPageParameter());
            SysImpSheetTableResDTO searchParams = queryReqBean.getSearchParams();
            Page<SysImpSheetTableResDTO> dataList = sysImpSheetTableResDao
                    .searchSysImpSheetTableResByPageOr(searchParams,oderby);

            QueryRespBean<SysImpSheetTableResDTO> queryRespBean = new QueryRespBean<>();
            queryRespBean.setResult(dataList);
            return queryRespBean;
        } catch (Exception e) {
            LOGGER.error("searchSysImpSheetTableResByPage出错：", e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * Handles items one at a time, so when a later item throws, earlier items have already gone
     * through their own insert or update calls. For example, a list with ids "a1" and "" updates
     * a1 and inserts the second item under a new id.
     */
    public void insertOrUpdateSysImpSheetTableRes(List<SysImpSheetTableResDTO> demos) throws Exception {
        for (SysImpSheetTableResDTO demo:demos) {
            // "".equals(null) is false, so a null id passes the first test without throwing and is
            // then caught by the null check; only a non-empty id leads to an update.
            if(!"".equals(demo.getId())&&null!=demo.getId()){
                updateSysImpSheetTableRes(demo);
            }else {
                insertSysImpSheetTableRes(demo);
            }
        }
    }

    public int insertSysImpSheetTableRes(SysImpSheetTableResDTO dto) throws Exception {
        try {
            // Any id the DTO already carries is replaced, which is why insertOrUpdate only sends
            // id-less items here.
            String id = ComUtil.getId();
            dto.setId(id);
            PojoUtil.setSysProperties(dto, PlatformConstant.OpType.insert);

            int ret = sysImpSheetTableResDao.insertSysImpSheetTableRes(dto);

            if (dto != null) SysLogUtil.log4Insert(dto);

            return ret;
        } catch (Exception e) {
            LOGGER.error("insertSysImpSheetTableRes出错：", e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * Ids, system properties and insert log calls are applied to every item before the single
     * batch DAO call, so the log calls have already run if the batch fails. The loop sits outside
     * the try, so errors in it are not wrapped in DaoException.
     */
    public int insertSysImpSheetTableResList(List<SysImpSheetTableResDTO> dtoList) throws Exception
    {
        List<SysImpSheetTableResDTO> demo = new ArrayList<>();

        for(SysImpSheetTableResDTO dto : dtoList) {
            String id = ComUtil.getId();
            dto.setId(id);
            PojoUtil.setSysProperties(dto, PlatformConstant.OpType.insert);

            if (dto != null) SysLogUtil.log4Insert(dto);
            demo.add(dto);
        }


        try {
            return sysImpSheetTableResDao.insertSysImpSheetTableResList(demo);
        } catch (Exception e) {
            LOGGER.error("insertSysImpSheetTableResList出错：", e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * Has no try block, so DAO errors reach the caller unwrapped. The lookup through findById also
     * logs a query entry. A missing row and an update that changes 0 rows, for example when the
     * row is removed between the lookup and the write, both raise the same DaoException.
     */
    public int updateSysImpSheetTableRes(SysImpSheetTableResDTO dto) throws Exception {
        SysImpSheetTableResDTO old = findById(dto.getId());
        if (old == null)
            throw new DaoException("数据失效，请重新更新");
        if (old != null) SysLogUtil.log4Update(dto, old);

        PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
        PojoUtil.copyProperties(old, dto, true);

        // The stored object old, not the incoming DTO, is what gets written.
        int ret = sysImpSheetTableResDao.updateSysImpSheetTableResSensitive(old);

        if (ret == 0)
            throw new DaoException("数据失效，请重新更新");
        else
            return ret;
    }

    /**
     * Unlike the single update, there is no existence check, no property setting and no change
     * log.
     */
    public int updateSysImpSheetTableResList(List<SysImpSheetTableResDTO> dtoList)
            throws Exception {
        try {
            return sysImpSheetTableResDao.updateSysImpSheetTableResList(dtoList);
        } catch (Exception e) {
            LOGGER.error("updateSysImpSheetTableResList出错：", e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }
    }

    public int deleteSysImpSheetTableResById(String id) throws Exception {
        // StringUtils.isEmpty covers both null and "", so neither reaches the database.
        if (StringUtils.isEmpty(id))
            return 0;
        try {
            SysImpSheetTableResDTO obje = findById(id);
            // The delete is logged only when the row is found, but the DAO delete runs either way
            // and returns its own count.
            if (obje != null) SysLogUtil.log4Delete(obje);

            return sysImpSheetTableResDao.deleteSysImpSheetTableResById(id);
        } catch (Exception e) {
            LOGGER.error("deleteSysImpSheetTableResById出错：", e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * Counts the rows deleted: an id that is empty or matches no row adds nothing.
     */
    public int deleteSysImpSheetTableResByIds(String[] ids) throws Exception {
        int result = 0;
        // For ids ["a", "", "b"], where only "a" exists, the result is 1 + 0 + 0 = 1.
        for (String id : ids) {
            result += deleteSysImpSheetTableResById(id);
        }
        return result;
    }

    public int deleteSysImpSheetTableResList(List<String> idlist) throws Exception {
        try {
            return sysImpSheetTableResDao.deleteSysImpSheetTableResList(idlist);
        } catch (Exception e) {
            LOGGER.error("deleteSysImpSheetTableResList出错：", e);
            e.printStackTrace();
            // Rethrows the original exception instead of wrapping it in DaoException.
            throw e;
        }
    }

    /**
     * Returns null when no row matches; a query log entry is written only for a found row.
     */
    private SysImpSheetTableResDTO findById(String id) throws Exception {
        try {
            SysImpSheetTableResDTO dto = sysImpSheetTableResDao.findSysImpSheetTableResById(id);
            if (dto != null)
                SysLogUtil.log4Query(dto);
            return dto;
        } catch (Exception e) {
            LOGGER.error("findById出错：", e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 通过sheetPageId查询主问卷表格中项数据
     * @param templateId
     * @return
     */
    public List<SysImpSheetTableResDTO> findsheetDtoBySheetId(String templateId) {
        try {
            // The templateId argument is passed as the sheet id of the DAO lookup.
            List<SysImpSheetTableResDTO> dtoList = sysImpSheetTableResDao.findsheetDtoBySheetId(templateId);

            return dtoList;
        } catch (Exception e) {
            LOGGER.error("findByexcelId出错：", e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }
    }

    public QueryRespBean<SysImpSheetTableResDTO> searchSysImpSheetTableResByPageOrbyTemplateId(
            QueryReqBean<SysImpSheetTableResDTO> queryReqBean, String oderby, String templateId) {
        try {
            PageHelper.startPage(queryReqBean.getPageParameter());
            SysImpSheetTableResDTO searchParams = queryReqBean.getSearchParams();
            Page<SysImpSheetTableResDTO> dataList = sysImpSheetTableResDao
                    .searchSysImpSheetTableResByPageOrbyTemplatId(searchParams,oderby, templateId);

            QueryRespBean<SysImpSheetTableResDTO> queryRespBean = new QueryRespBean<>();
            queryRespBean.setResult(dataList);
            return queryRespBean;
        } catch (Exception e) {
            LOGGER.error("searchSysImpSheetTableResByTempalteId出错：", e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 通过样板code和sheet名查询可选择的表名
     * @param exampleCode
     * @param sheetName
     * @return
     */
    public Map<String,String> findChoosenTableNamebysheetName(String exampleCode, String sheetName) {
        // Has no try block, so DAO exceptions reach the caller without being logged or wrapped.
        Map<String,String> tableNameMap = sysImpSheetTableResDao.findChoosenTableNamebysheetName(exampleCode, sheetName);

        return tableNameMap;
    }

    /**
     * 通过template查询
     * @param templateId
     * @return
     */
    public List<SysImpSheetTableResDTO> searchSysImpSheetTableResByTemplateId(String templateId) {
        try {
            // The probe DTO carries only the template id as its search condition.
            SysImpSheetTableResDTO dto = new SysImpSheetTableResDTO();
            dto.setTemplateId(templateId);

            return sysImpSheetTableResDao.searchSysImpSheetTableRes(dto);
        } catch (Exception e) {
            LOGGER.error("searchSysImpSheetTableResByTemplateId出错：", e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }
    }
}
