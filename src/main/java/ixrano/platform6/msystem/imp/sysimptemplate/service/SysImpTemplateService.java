/*
 * Manages import templates: paged, unpaged and by-code searches, plus inserts, updates and deletes
 * of template rows through SysImpTemplateDao, with most DAO failures logged and rethrown as
 * DaoException. It also opens a template's stored Excel attachment with Apache POI. From that
 * workbook it saves sheet records through SysImpSheetTableResService and first-row column-title
 * records through SysImpColumnFiledResService. Template, sheet and column records are linked by
 * template id and sheet id, so the cascade deletes remove column records before their sheet
 * record, and sheets before the attachment and template row.
 */
package ixrano.platform6.msystem.imp.sysimptemplate.service;

import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.mybatis.pagehelper.Page;
import ixrano.platform6.core.mybatis.pagehelper.PageHelper;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.modules.system.sysfileupload.service.SwfUploadService;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;
import ixrano.platform6.msystem.imp.sysimpcolumnfiledres.dto.SysImpColumnFiledResDTO;
import ixrano.platform6.msystem.imp.sysimpcolumnfiledres.service.SysImpColumnFiledResService;
import ixrano.platform6.msystem.imp.sysimpsheettableres.dto.SysImpSheetTableResDTO;
import ixrano.platform6.msystem.imp.sysimpsheettableres.service.SysImpSheetTableResService;
import ixrano.platform6.msystem.imp.sysimptemplate.dao.SysImpTemplateDao;
import ixrano.platform6.msystem.imp.sysimptemplate.dto.SysImpTemplateDTO;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.sql.Blob;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SysImpTemplateService implements Serializable {

    private static final  Logger LOGGER = LoggerFactory.getLogger(SysImpTemplateService.class);
    private static final long serialVersionUID = 1L;

    @Autowired
    private SysImpTemplateDao sysImpTemplateDao;

    @Autowired
    private SysImpSheetTableResService sysImpSheetTableResService;

    @Autowired
    private SysImpColumnFiledResService sysImpColumnFiledResService;

    /**
     * Attachment service used only for deleting the attachments filed under a template id as their
     * form id.
     */
    @Autowired
    private SwfUploadService sysAttachmentAPI;

    /**
     * 支持分页的查询方法,并且排序用户自行传入，或者不传。（建议用户加上默认创建时间排序）
     *
     * @param queryReqBean    传入页面、页码、查询条件的查询对象
     * @param oderby           排序字段
     * @return QueryRespBean<SysImpTemplate> 包含查询结果及总数的对象
     * throws Exception
     */
    public QueryRespBean<SysImpTemplateDTO> searchSysImpTemplateByPage(QueryReqBean<SysImpTemplateDTO> queryReqBean, String oderby) throws Exception {
        try {
            // startPage sets the page for the DAO query issued next, so it is called directly
            // before that query with nothing in between.
            PageHelper.startPage(queryReqBean.getPageParameter());
            SysImpTemplateDTO searchParams = queryReqBean.getSearchParams();
            Page<SysImpTemplateDTO> dataList = sysImpTemplateDao.searchSysImpTemplateByPage(searchParams, oderby);
            QueryRespBean<SysImpTemplateDTO> queryRespBean = new QueryRespBean<SysImpTemplateDTO>();
            // The Page from the DAO is stored whole, so the response carries both the page rows
            // and the total count.
            queryRespBean.setResult(dataList);
            return queryRespBean;
        } catch (Exception e) {
            LOGGER.error("searchSysImpTemplateByPage出错：", e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 支持分页的查询方法(or),并且排序用户自行传入，或者不传。（建议用户加上默认创建时间排序）
     *
     * @param queryReqBean    传入页面、页码、查询条件的查询对象
     * @param oderby           排序字段
     * @return QueryRespBean<SysImpTemplate> 包含查询结果及总数的对象
     * throws Exception
     */
    public QueryRespBean<SysImpTemplateDTO> searchSysImpTemplateByPageOr(QueryReqBean<SysImpTemplateDTO> queryReqBean, String oderby) throws Exception {
        try {
            PageHelper.startPage(queryReqBean.getPageParameter());
            SysImpTemplateDTO searchParams = queryReqBean.getSearchParams();
            // Identical to searchSysImpTemplateByPage except that it calls the DAO's Or query with
            // the same parameters.
            Page<SysImpTemplateDTO> dataList = sysImpTemplateDao.searchSysImpTemplateByPageOr(searchParams, oderby);
            QueryRespBean<SysImpTemplateDTO> queryRespBean = new QueryRespBean<SysImpTemplateDTO>();
            queryRespBean.setResult(dataList);
            return queryRespBean;
        } catch (Exception e) {
            LOGGER.error("searchDemoSingleByPage出错：", e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 基本查询需要传入
     *
     * @param queryReqBean 主要用到查询条件
     * @return List<SysImpTemplate>
     * @throws Exception
     */
    public List<SysImpTemplateDTO> searchSysImpTemplate(QueryReqBean<SysImpTemplateDTO> queryReqBean) throws Exception {
        try {
            SysImpTemplateDTO searchParams = queryReqBean.getSearchParams();
            // No paging is started here, so every row matching the search params is returned.
            List<SysImpTemplateDTO> dataList = sysImpTemplateDao.searchSysImpTemplate(searchParams);
            return dataList;
        } catch (Exception e) {
            LOGGER.error("searchSysImpTemplate出错：", e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 根据主键ID查询对象 SysImpTemplate
     *
     * @param id
     * @return
     * @throws Exception
     */
    public SysImpTemplateDTO querySysImpTemplateByPrimaryKey(String id) throws Exception {
        try {
            // Returns null for an unknown id, and the query audit log is written only when a row
            // was found.
            SysImpTemplateDTO dto = sysImpTemplateDao.findSysImpTemplateById(id);
            if (dto != null) {
                SysLogUtil.log4Query(dto);
            }
            return dto;
        } catch (Exception e) {
            LOGGER.error("querySysImpTemplateByPrimaryKey出错：", e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 插入对象SysImpTemplate
     *
     * @param dto
     * @return id
     * @throws Exception
     */
    public String insertSysImpTemplate(SysImpTemplateDTO dto) throws Exception {
        try {
            // A new id is always generated and overwrites any id already on dto; it is also the
            // return value.
            String id = ComUtil.getId();
            dto.setId(id);

            // System properties are filled before the insert so they are stored with the row.
            PojoUtil.setSysProperties(dto, PlatformConstant.OpType.insert);
            sysImpTemplateDao.insertSysImpTemplate(dto);
            if (dto != null) {
                SysLogUtil.log4Insert(dto);
            }

            return id;
        } catch (Exception e) {
            LOGGER.error("insertSysImpTemplate出错：", e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 批量插入对象SysImpTemplate
     *
     * @param dtoList
     * @return int 插入条数
     * @throws Exception
     */
    public int insertSysImpTemplateList(List<SysImpTemplateDTO> dtoList) throws Exception {
        // Ids and system fields are set and the insert log written for every item before the
        // single batch DAO call, and errors inside this loop are not wrapped in DaoException
        // because it sits outside the try.
        List<SysImpTemplateDTO> demo = new ArrayList<SysImpTemplateDTO>();
        for (SysImpTemplateDTO dto : dtoList) {
            String id = ComUtil.getId();
            dto.setId(id);
            PojoUtil.setSysProperties(dto, PlatformConstant.OpType.insert);
            if (dto != null) {
                SysLogUtil.log4Insert(dto);
            }
            demo.add(dto);
        }
        try {
            // Returns the count the DAO reports for the whole batch.
            return sysImpTemplateDao.insertSysImpTemplateList(demo);
        } catch (Exception e) {
            LOGGER.error("insertSysImpTemplateList出错：", e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 根据id全部更新SysImpTemplate 系统字段不会更新，包括创建时间、创建人等等
     *
     * @param dto
     * @return int
     * @throws Exception
     */
    public int updateSysImpTemplate(SysImpTemplateDTO dto) throws Exception {
        // No try block here: findById already wraps its own failures, and the DaoExceptions below
        // reach the caller unchanged.
        SysImpTemplateDTO old = findById(dto.getId());
        if (old == null) {
            throw new DaoException("数据失效，请重新更新");
        }
        if (old != null) {
            // The log receives both the incoming values and the stored row so it can record the
            // change.
            SysLogUtil.log4Update(dto, old);
        }
        PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
        // After this call the object sent to the DAO is old, not dto, so the write uses old as it
        // stands after copyProperties(old, dto, true).
        PojoUtil.copyProperties(old, dto, true);
        // A result of 0 means no row was updated, for example because it was deleted between the
        // read above and this write, and is reported as stale data.
        int ret = sysImpTemplateDao.updateSysImpTemplateAll(old);
        // 乐观锁拦截
        if (ret == 0) {
            throw new DaoException("数据失效，请重新更新");
        }
        return ret;
    }

    /**
     * 根据id部分更新更新SysImpTemplate 系统字段不会更新，包括创建时间、创建人等等
     *
     * @param dto
     * @return int
     * @throws Exception
     */
    public int updateSysImpTemplateSensitive(SysImpTemplateDTO dto) throws Exception {
        try {
            // Same steps as updateSysImpTemplate, but the whole body is in the try, so even the
            // stale-data DaoException is caught and rewrapped in another DaoException with the
            // same message.
            SysImpTemplateDTO old = findById(dto.getId());
            if (old == null) {
                throw new DaoException("数据失效，请重新更新");
            }
            if (old != null) {
                SysLogUtil.log4Update(dto, old);
            }
            PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
            PojoUtil.copyProperties(old, dto, true);
            // Uses the DAO's partial (sensitive) update instead of the full update.
            int count = sysImpTemplateDao.updateSysImpTemplateSensitive(old);
            if(count == 0){
                throw new DaoException("数据失效，请重新更新");
            }
            return count;

        } catch (Exception e) {
            LOGGER.error("updateSysImpTemplateSensitive出错：", e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 批量更新(部分字段) SysImpTemplate
     *
     * @param dtoList
     * @return int
     * @throws Exception
     */
    public int updateSysImpTemplateList(List<SysImpTemplateDTO> dtoList) throws Exception {
        try {
            // The list goes straight to the DAO, with no system fields set, no per-item logs and
            // no stale-row check.
            return sysImpTemplateDao.updateSysImpTemplateList(dtoList);
        } catch (Exception e) {
            LOGGER.error("updateSysImpTemplateList出错：", e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }
    }

    public int deleteSysImpTemplateById(String id) throws Exception {
        // A null or empty id fails with a plain Exception before any DAO call, since this check is
        // outside the try.
        if (StringUtils.isEmpty(id)) {
            throw new Exception("删除失败！传入的参数主键为null");
        }
        try {
            // The row is read only to write the delete log; when it is already gone the delete
            // still runs and its DAO count is returned.
            SysImpTemplateDTO obje = findById(id);
            if (obje != null) {
                SysLogUtil.log4Delete(obje);
            }

            return sysImpTemplateDao.deleteSysImpTemplateById(id);
        } catch (Exception e) {
            LOGGER.error("deleteSysImpTemplateById出错：", e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }

    }


    public int deleteSysImpTemplateByIds(String[] ids) throws Exception {
        int result = 0;
        // For each id the attachments are removed before the template row, and the first exception
        // stops the loop with the earlier ids already processed.
        for (String id : ids) {
            sysAttachmentAPI.deleteAttachByFormId(id);
            // The count is the number of rows the DAO reported.
            result += deleteSysImpTemplateById(id);
        }
        return result;
    }


    /**
     * 批量删除SysImpTemplate 须自行保证参数id在数据库中是唯一的
     *
     * @param idlist
     * @return
     * @throws Exception
     */
    public int deleteSysImpTemplateList(List<String> idlist) throws Exception {
        try {
            // Unlike the other methods, the original exception is rethrown here instead of being
            // wrapped in DaoException.
            return sysImpTemplateDao.deleteSysImpTemplateList(idlist);
        } catch (Exception e) {
            LOGGER.error("deleteSysImpTemplateList出错：", e);
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * 根据id查询SysImpTemplate
     *
     * @param id
     * @return SysImpTemplate
     * @throws Exception
     */
    private SysImpTemplateDTO findById(String id) throws Exception {
        try {
            // Same lookup as querySysImpTemplateByPrimaryKey, including the query audit log, for
            // use by the update and delete methods.
            SysImpTemplateDTO dto = sysImpTemplateDao.findSysImpTemplateById(id);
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
     * 读取模板附件Excel，为首行不为空的每个工作表保存一条sheet记录
     *
     * @param templateId
     * @throws Exception
     */
    public void findExcelBlobByExcelId(String templateId) throws Exception {
        // This DAO query returns the template together with its attachment content in attachBlob.
        SysImpTemplateDTO dto = sysImpTemplateDao.searchExcelBlobByExcelId(templateId);

        // The lookup happens before the try, so a missing attachment fails with a plain Exception
        // rather than a DaoException.
        if (dto == null) {
            throw new Exception("未上传附件！");
        }
        try {
            Workbook book = null;

            // attachBlob can arrive either as a JDBC Blob or as a byte array, and both are turned
            // into an input stream for POI; a value of any other type fails at the byte[] cast.
            if (dto.getAttachBlob() instanceof Blob) {
                Blob blob = (Blob) dto.getAttachBlob();
                InputStream inputStream = blob.getBinaryStream();
                try {
                    // The finally block closes the Blob stream even when POI cannot parse the
                    // content.
                    book = WorkbookFactory.create(inputStream);
                } finally {
                    inputStream.close();
                }
            } else {
                InputStream inputStream = new ByteArrayInputStream(
                        (byte[]) dto.getAttachBlob());
                book = WorkbookFactory.create(inputStream);
                inputStream.close();
            }
            try {
                // A sheet is saved only if row 0 exists. For example, sheets A with a header row,
                // B empty and C with a header row give two inserted records, A and C, each tagged
                // with templateId.
                for (int numSheet = 0; numSheet < book.getNumberOfSheets(); numSheet++) {
                    Sheet sheet = book.getSheetAt(numSheet);

                    Row hssfRow = sheet.getRow(0);
                    if (hssfRow == null) {
                        continue;
                    }
                    String sheetName = sheet.getSheetName();
                    SysImpSheetTableResDTO sysImpSheetTableResDTO = new SysImpSheetTableResDTO();
                    sysImpSheetTableResDTO.setSheetName(sheetName);
                    sysImpSheetTableResDTO.setTemplateId(templateId);
                    // Existing sheet records for the template are not checked or removed first, so
                    // each call inserts a new record for every qualifying sheet.
                    sysImpSheetTableResService.insertSysImpSheetTableRes(sysImpSheetTableResDTO);
                }
            } finally {
                // The workbook is closed in finally so its resources are released even if a sheet
                // insert fails.
                book.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        } catch (InvalidFormatException e) {
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }
    }

    public List<Map<String, Object>> findtableDatas() {
        // Returns every row from the DAO's table query as column-name maps, without paging.
        List<Map<String, Object>> tableDatas = sysImpTemplateDao.findTableDatas();
        return tableDatas;
    }

    /**
     * 查询所有表格且能够实现分页
     * @param queryReqBean
     * @param keyword
     * @return QueryRespBean<Map<String, Object>>
     */
    public QueryRespBean<Map<String, Object>> findtableDatas2(QueryReqBean<Map<String, String>> queryReqBean,String keyword) {
        // Only the page parameters of queryReqBean are used; its search params are ignored, and
        // keyword alone filters the DAO query.
        PageHelper.startPage(queryReqBean.getPageParameter());
        Page<Map<String, Object>> tableDatas = sysImpTemplateDao.findTableDatas2(keyword);
        QueryRespBean<Map<String, Object>> queryRespBean = new QueryRespBean<Map<String, Object>>();
        queryRespBean.setResult(tableDatas);
        return queryRespBean;
    }
    /**
     * 读取模板附件Excel中名为transferName的工作表，按首行各列保存列标题记录
     *
     * @param templateId
     * @param sheetId
     * @param transferName
     * @throws Exception
     */
    public void findExcelBlobByExcelIdandSave(String templateId, String sheetId, String transferName) throws Exception {
        // Unlike findExcelBlobByExcelId, nothing here is wrapped, so SQL, format and I/O
        // exceptions reach the caller as thrown.
        SysImpTemplateDTO dto = sysImpTemplateDao.searchExcelBlobByExcelId(templateId);
        if (dto == null) {
            throw new Exception("未上传附件！");
        }

        Workbook book = null;
        if (dto.getAttachBlob() instanceof Blob) {
            Blob blob = (Blob) dto.getAttachBlob();
            InputStream inputStream = blob.getBinaryStream();
            book = WorkbookFactory.create(inputStream);
            inputStream.close();
        } else {
            InputStream inputStream = new ByteArrayInputStream(
                    (byte[]) dto.getAttachBlob());
            book = WorkbookFactory.create(inputStream);
            inputStream.close();
        }

        try {
            for (int numSheet = 0; numSheet < book.getNumberOfSheets(); numSheet++) {
                Sheet sheet = book.getSheetAt(numSheet);

                String sheetName = sheet.getSheetName();
                // Only sheets whose name equals transferName exactly, case included, are read.
                if (sheetName.equals(transferName)) {
                    Row hssfRow = sheet.getRow(0);
                    // getLastCellNum is one past the last cell index, so the loop covers every
                    // position up to the last cell. Example: cells in columns A and C give 3, i
                    // runs 0 to 2, the missing B cell is skipped, and two records are saved with
                    // columnIndex "1" and "3".
                    int columnNum = hssfRow.getLastCellNum();
                    for (int i = 0; i < columnNum; i++) {
                        if (hssfRow.getCell(i) == null) {
                            continue;
                        }
                        SysImpColumnFiledResDTO ColDTO = new SysImpColumnFiledResDTO();
                        // The column title is the cell's toString() text, whatever the cell type.
                        String name = hssfRow.getCell(i).toString();
                        ColDTO.setSheetid(sheetId);
                        ColDTO.setColumnTitle(name);
                        // columnIndex is stored as a 1-based string, so the first column is "1".
                        String colNum = String.valueOf(i + 1);
                        ColDTO.setColumnIndex(colNum);
                        sysImpColumnFiledResService.insertSysImpColumnFiledRes(ColDTO);
                    }
                }
            }
        } finally {
            book.close();
        }
    }

    public List<Map<String, Object>> getSheetNameTableInfo(String tableName) {
        // Returns the DAO's rows for the given table name without changing them.
        List<Map<String, Object>> tableDatas = sysImpTemplateDao.findsheetNameTableInfo(tableName);
        return tableDatas;
    }

    public int deleteAllDataByTemplateIds(String[] ids) throws Exception {
        int result = 0;
        for (String id : ids) {
            // Cascade for one template: each sheet's column records are deleted first, then the
            // sheet record, then the attachments, and finally the template row.
            List<SysImpSheetTableResDTO> sheetDtos = sysImpSheetTableResService.searchSysImpSheetTableResByTemplateId(id);
            for (SysImpSheetTableResDTO sheetdto : sheetDtos) {
                List<SysImpColumnFiledResDTO> columnDtos = sysImpColumnFiledResService.findColumntDtoBySheetId(sheetdto.getId());
                for (SysImpColumnFiledResDTO cDto : columnDtos) {
                    sysImpColumnFiledResService.deleteSysImpColumnFiledResById(cDto.getId());

                }
                sysImpSheetTableResService.deleteSysImpSheetTableResById(sheetdto.getId());
            }
            sysAttachmentAPI.deleteAttachByFormId(id);
            // The count is the number of rows the DAO reported.
            result += deleteSysImpTemplateById(id);
        }
        return result;
    }

    public void deleteSheetIds(String[] ids) throws Exception {
        for (int i = 0; i < ids.length; i++) {
            // ids are sheet ids here; each sheet's column records are deleted before the sheet
            // record itself, and the template row is left in place.
            List<SysImpColumnFiledResDTO> columnDtos = sysImpColumnFiledResService.findColumntDtoBySheetId(ids[i]);
            for (SysImpColumnFiledResDTO cDto : columnDtos) {
                sysImpColumnFiledResService.deleteSysImpColumnFiledResById(cDto.getId());

            }
            sysImpSheetTableResService.deleteSysImpSheetTableResById(ids[i]);
        }
    }

    public SysImpTemplateDTO findTemplateDtoExistOrNot(String code) {
        // Passes code to the DAO and returns whatever it yields, unchanged.
        SysImpTemplateDTO dto = sysImpTemplateDao.findTemplateDtoExistOrNot(code);
        return dto;
    }

    public SysImpTemplateDTO searchSysImpTemplateByCode(String code) throws Exception {
        try {
            // The search object carries only code, so the generic search method matches on code.
            SysImpTemplateDTO searchParams = new SysImpTemplateDTO();
            searchParams.setCode(code);
            List<SysImpTemplateDTO> dataList = sysImpTemplateDao.searchSysImpTemplate(searchParams);
            // Returns the first match in DAO order, and null when the DAO returns null or an empty
            // list.
            return dataList == null ? null : dataList.size() > 0 ? dataList.get(0) : null;
        } catch (Exception e) {
            LOGGER.error("searchSysImpTemplateByCode出错：", e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * Builds a map from each sheet's table name to that sheet's column records. Sheets with no
     * column records get no entry. If two sheets share a table name, the later sheet's list
     * replaces the earlier one in the HashMap.
     */
    public Map<String,List<SysImpColumnFiledResDTO>> getSysImpColumnFiledResDTO(List<SysImpSheetTableResDTO> impSheetTableResDTOList)throws Exception{
        Map<String,List<SysImpColumnFiledResDTO>> data = new HashMap<>();
        for(SysImpSheetTableResDTO impSheetTableResDTO : impSheetTableResDTOList){
            SysImpColumnFiledResDTO dto = new SysImpColumnFiledResDTO();
            dto.setSheetid(impSheetTableResDTO.getId());
            QueryReqBean<SysImpColumnFiledResDTO> queryReqBean = new QueryReqBean<>();
            queryReqBean.setSearchParams(dto);
            // Each search filters only by sheet id, and the result is used directly, so a null
            // list from the service would fail at size().
            List<SysImpColumnFiledResDTO> list = sysImpColumnFiledResService.searchSysImpColumnFiledRes(queryReqBean);
            if(list.size() > 0){
                data.put(impSheetTableResDTO.getTableName(),list);
            }
        }
        return data ;
    }



}
