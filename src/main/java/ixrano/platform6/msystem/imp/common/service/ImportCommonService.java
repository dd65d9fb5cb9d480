package ixrano.platform6.msystem.imp.common.service;

import ixrano.platform6.api.session.SessionHelper;
import ixrano.platform6.modules.system.sysfileupload.service.SwfUploadService;
import ixrano.platform6.msystem.imp.common.dao.ImportCommonDao;
import ixrano.platform6.msystem.imp.sysimpcolumnfiledres.dto.SysImpColumnFiledResDTO;
import ixrano.platform6.msystem.imp.sysimpsheettableres.dto.SysImpSheetTableResDTO;
import ixrano.platform6.msystem.imp.sysimpsheettableres.service.SysImpSheetTableResService;
import ixrano.platform6.msystem.imp.sysimptemplate.dto.SysImpTemplateDTO;
import ixrano.platform6.msystem.imp.sysimptemplate.service.SysImpTemplateService;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.FormulaEvaluator;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Imports the rows of an Excel file into the tables an import template names: each sheet the
 * template lists goes into its table, each of its columns (by position) into the column's field.
 * Row 0 of a sheet is the header; empty rows are skipped.
 */
@Service
public class ImportCommonService {
    @Autowired
    private ImportCommonDao importCommonDao;

    @Autowired
    private SysImpTemplateService sysImpTemplateService;

    @Autowired
    private SysImpSheetTableResService sysImpSheetTableResService;

    @Autowired
    private SwfUploadService swfUploadService;

    /**
     * The template with this code (id, code, name, handlerClass) and its Excel file (attachId,
     * fileName); null when there is no such template.
     */
    public Map<String, String> findExcelByExcelPInfoCode(String templateCode) throws Exception {
        return importCommonDao.searchExcelinfoByTemplateCode(templateCode);
    }

    /**
     * Imports the Excel file stored as attachment attachId with the template templateCode; param
     * goes to the template's ImportHandler. Every row is checked first (by the handler, and
     * against the rows already in its table); if any is rejected nothing is written and the
     * result has "msg" and "errors" (sheetName, rowNum, message per row). Otherwise the rows are
     * inserted, with the current org identity where the table has that column, and the result
     * has "count".
     */
    public Map<String, Object> importToDatabaseFromExcel(String templateCode, String attachId, String param) throws Exception {
        SysImpTemplateDTO template = sysImpTemplateService.searchSysImpTemplateByCode(templateCode);
        if (template == null) {
            throw new Exception("导入模板不存在：" + templateCode);
        }
        byte[] content = swfUploadService.getAttachBlob(attachId);
        if (content == null) {
            throw new Exception("导入文件不存在：" + attachId);
        }
        ImportHandler handler = StringUtils.isBlank(template.getHandlerClass()) ? null
                : (ImportHandler) Class.forName(template.getHandlerClass().trim()).getDeclaredConstructor().newInstance();
        List<SysImpSheetTableResDTO> sheetResList = sysImpSheetTableResService.searchSysImpSheetTableResByTemplateId(template.getId());
        Map<String, List<SysImpColumnFiledResDTO>> columnsByTable = sysImpTemplateService.getSysImpColumnFiledResDTO(sheetResList);
        Workbook book = WorkbookFactory.create(new ByteArrayInputStream(content));

        List<SheetRows> sheets = new ArrayList<>();
        Map<String, List<Map<String, String>>> alldata = new LinkedHashMap<>();
        try {
            for (SysImpSheetTableResDTO sheetRes : sheetResList) {
                List<SysImpColumnFiledResDTO> columns = columnsByTable.get(sheetRes.getTableName());
                Sheet sheet = book.getSheet(sheetRes.getSheetName());
                if (StringUtils.isNotBlank(sheetRes.getTableName()) && columns != null && sheet != null) {
                    SheetRows rows = read(sheet, sheetRes.getTableName(), columns, book.getCreationHelper().createFormulaEvaluator());
                    sheets.add(rows);
                    alldata.put(rows.sheetName, rows.data);
                }
            }
        } finally {
            book.close();
        }

        List<Map<String, Object>> errors = new ArrayList<>();
        StringBuilder msg = new StringBuilder();
        for (SheetRows rows : sheets) {
            for (int i = 0; i < rows.data.size(); i++) {
                Map<String, String> data = rows.data.get(i);
                StringBuffer message = new StringBuffer();
                boolean valid = handler == null
                        || handler.validateRow(rows.sheetName, alldata, rows.data, data, param, message, rows.rowNums.get(i));
                if (valid && importCommonDao.searchDataExists(rows.tableName, data) > 0) {
                    valid = false;
                    message.append("数据已存在");
                }
                if (!valid) {
                    Map<String, Object> error = new HashMap<>();
                    error.put("sheetName", rows.sheetName);
                    error.put("rowNum", rows.rowNums.get(i));
                    error.put("message", message.length() > 0 ? message.toString() : "校验未通过");
                    errors.add(error);
                    msg.append(rows.sheetName).append(" 第").append(rows.rowNums.get(i)).append("行：")
                            .append(error.get("message")).append('\n');
                }
            }
        }
        Map<String, Object> result = new HashMap<>();
        if (!errors.isEmpty()) {
            result.put("msg", msg.toString().trim());
            result.put("errors", errors);
            return result;
        }

        int count = 0;
        for (SheetRows rows : sheets) {
            boolean hasOrgIdentity = importCommonDao.selectOrgIdentity(rows.tableName) > 0;
            for (Map<String, String> data : rows.data) {
                Map<String, Object> values = new LinkedHashMap<>(data);
                if (hasOrgIdentity && !values.containsKey("org_identity")) {
                    values.put("org_identity", SessionHelper.getCurrentOrgIdentity());
                }
                if (handler != null) {
                    handler.insertRowBefore(rows.sheetName, values, param);
                }
                count += importCommonDao.insertData(rows.tableName, values);
                if (handler != null) {
                    handler.insertRowAfter(rows.sheetName, values, param);
                }
            }
            if (handler != null) {
                handler.insertSheetAfter(rows.sheetName, rows.data, param);
            }
        }
        result.put("count", count);
        return result;
    }

    /**
     * The non-empty rows below the header, as field name to cell text (null for a blank cell).
     */
    private SheetRows read(Sheet sheet, String tableName, List<SysImpColumnFiledResDTO> columns, FormulaEvaluator evaluator)
            throws Exception {
        checkName(tableName);
        for (SysImpColumnFiledResDTO column : columns) {
            if (StringUtils.isNotBlank(column.getFieldName())) {
                checkName(column.getFieldName());
            }
        }
        DataFormatter formatter = new DataFormatter();
        SheetRows rows = new SheetRows(sheet.getSheetName(), tableName);
        for (int r = 1; r <= sheet.getLastRowNum(); r++) {
            Row row = sheet.getRow(r);
            if (row == null) {
                continue;
            }
            Map<String, String> data = new LinkedHashMap<>();
            boolean empty = true;
            for (SysImpColumnFiledResDTO column : columns) {
                if (StringUtils.isBlank(column.getFieldName())) {
                    continue;
                }
                String text = formatter.formatCellValue(row.getCell(Integer.parseInt(column.getColumnIndex()) - 1), evaluator).trim();
                data.put(column.getFieldName(), text.isEmpty() ? null : text);
                empty &= text.isEmpty();
            }
            if (!empty) {
                rows.data.add(data);
                rows.rowNums.add(r + 1);
            }
        }
        return rows;
    }

    /**
     * Table and field names go into the SQL as they are, so only plain names are taken.
     */
    private static void checkName(String name) throws Exception {
        if (name == null || !name.matches("[A-Za-z0-9_]+")) {
            throw new Exception("表名或字段名不合法：" + name);
        }
    }

    private static class SheetRows {
        private final String sheetName;
        private final String tableName;
        private final List<Map<String, String>> data = new ArrayList<>();
        private final List<Integer> rowNums = new ArrayList<>();

        SheetRows(String sheetName, String tableName) {
            this.sheetName = sheetName;
            this.tableName = tableName;
        }
    }
}
