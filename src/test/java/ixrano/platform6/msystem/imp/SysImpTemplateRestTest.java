/*
 * Exercises the import-template REST endpoints: template CRUD and search, parsing an attached
 * workbook into sheet and column rows, cascade deletes, and lookups of table structure. Templates
 * are saved through ImpTestBase.saveTemplate, and each workbook is attached with the template id
 * as its form id. findExcelBlobByExcelId creates one sheet row for each sheet that has rows.
 * findExcelBlobByExcelIdandSave then parses one sheet's header into column rows with 1-based
 * indexes. Updates carry a version number, and a stale version is refused. The table lookups read
 * the database's own table and column comments, so the assertions name real tables of the import
 * module.
 */
package ixrano.platform6.msystem.imp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;

import com.fasterxml.jackson.databind.JsonNode;

public class SysImpTemplateRestTest extends ImpTestBase {

    /**
     * Builds the page-1 query body with the given row limit; searchParams may be null where an
     * endpoint needs no filter.
     */
    private static Map<String, Object> query(Object searchParams, int rows) {
        Map<String, Object> page = new HashMap<>();
        page.put("page", 1);
        page.put("rows", rows);
        Map<String, Object> query = new HashMap<>();
        query.put("searchParams", searchParams);
        query.put("pageParameter", page);
        return query;
    }

    @Test
    public void templateCrudAndSearch() throws Exception {
        String code = code();
        String id = saveTemplate(code, null);
        JsonNode got = post(TEMPLATE + "/getSysImpTemplateDTO", id).get("responseBody");
        assertEquals(code, got.get("code").asText());
        assertEquals(id, post(TEMPLATE + "/findTemplateDtoExistOrNot", code).at("/responseBody/id").asText());
        // An unknown code gives a null body rather than an error.
        assertTrue(post(TEMPLATE + "/findTemplateDtoExistOrNot", code + "X").get("responseBody").isNull());

        Map<String, Object> change = new HashMap<>();
        change.put("id", id);
        change.put("name", "改名");
        // Version 1 matches the new row, and the update raises it to 2. Sending the same body
        // again is therefore refused with 数据失效.
        change.put("version", 1);
        assertEquals(1, post(TEMPLATE + "/updateSensitive", change).get("responseBody").asInt());
        JsonNode stale = post(TEMPLATE + "/updateSensitive", change);
        assertEquals("500", stale.get("retCode").asText());
        assertEquals("数据失效，请重新更新", stale.get("errorDesc").asText());
        change.put("version", 2);
        // The full update now carries version 2; the checks after it show the code unchanged, the
        // earlier name kept and the handler class set.
        change.put("handlerClass", "a.B");
        assertEquals(1, post(TEMPLATE + "/updateAll/v1", change).get("responseBody").asInt());
        got = post(TEMPLATE + "/getSysImpTemplateDTO", id).get("responseBody");
        assertEquals(code + "/改名/a.B", got.get("code").asText() + "/" + got.get("name").asText() + "/" + got.get("handlerClass").asText());

        Map<String, Object> byCode = new HashMap<>();
        byCode.put("code", code);
        // An exact-code search finds only this template and reports a total of 1.
        JsonNode page = post(TEMPLATE + "/searchByPage", dtos(query(byCode, 5), "code")).get("responseBody");
        assertEquals(1, page.at("/pageParameter/totalCount").asInt());
        assertEquals(id, page.at("/result/0/id").asText());
        Map<String, Object> either = new HashMap<>(byCode);
        // The name matches nothing while the code matches, and the template is still found, so the
        // Or search joins its conditions with OR.
        either.put("name", "没有这个名字" + code);
        assertEquals(id, post(TEMPLATE + "/searchByPageOr", dtos(query(either, 5), null)).at("/responseBody/result/0/id").asText());
        assertEquals(1, post(TEMPLATE + "/search/v1", query(byCode, 5)).get("responseBody").size());

        assertEquals(1, post(TEMPLATE + "/deleteById/v1", id).get("responseBody").asInt());
        assertTrue(post(TEMPLATE + "/getSysImpTemplateDTO", id).get("responseBody").isNull());
    }

    @Test
    public void parseTemplateExcelIntoSheetsAndColumns() throws Exception {
        String id = saveTemplate(code(), null);
        // Before any attachment exists for the template id, parsing is refused with 未上传附件！.
        JsonNode missing = post(TEMPLATE + "/findExcelBlobByExcelId", id);
        assertEquals("未上传附件！", missing.get("errorDesc").asText());

        XSSFWorkbook book = new XSSFWorkbook();
        sheet(book, "人员", new String[]{"姓名", "年龄"});
        // A sheet with no rows produces no sheet row, so only 人员 and 部门 are recorded.
        sheet(book, "空表");
        sheet(book, "部门", new String[]{"部门名称"});
        attach(id, bytes(book));
        assertEquals("ok", post(TEMPLATE + "/findExcelBlobByExcelId", id).get("responseBody").asText());
        assertEquals(new HashSet<>(Arrays.asList("人员", "部门")), new HashSet<>(jdbc.queryForList(
                "select sheet_name from sys_imp_sheet_table_res where template_id = ?", String.class, id)));

        String sheetId = jdbc.queryForObject("select id from sys_imp_sheet_table_res where template_id = ? and sheet_name = '人员'", String.class, id);
        // Parsing the 人员 sheet stores its header cells as columns indexed from 1, here 姓名:1 and
        // 年龄:2.
        assertEquals("ok", post(TEMPLATE + "/findExcelBlobByExcelIdandSave", dtos(id, sheetId, "人员")).get("responseBody").asText());
        assertEquals("[姓名:1, 年龄:2]", jdbc.queryForList("select concat(column_title, ':', column_index) from sys_imp_column_filed_res"
                + " where sheet_id = ? order by column_index", String.class, sheetId).toString());
    }

    @Test
    public void parseXlsAndCascadeDeletes() throws Exception {
        String id = saveTemplate(code(), null);
        // The nested sheet calls add two sheets to one .xls workbook: 甲 with two header cells and
        // 乙 with one.
        String attachId = attach(id, bytes(sheet(sheet(new HSSFWorkbook(), "甲", new String[]{"a", "b"}), "乙", new String[]{"c"})));
        // The first call records the sheet rows, and the loop then parses each sheet's columns by
        // its id.
        post(TEMPLATE + "/findExcelBlobByExcelId", id);
        Map<String, String> sheets = new HashMap<>();
        for (Map<String, Object> row : jdbc.queryForList("select id, sheet_name from sys_imp_sheet_table_res where template_id = ?", id)) {
            sheets.put((String) row.get("sheet_name"), (String) row.get("id"));
            post(TEMPLATE + "/findExcelBlobByExcelIdandSave", dtos(id, row.get("id"), row.get("sheet_name")));
        }
        String columns = "select count(*) from sys_imp_column_filed_res where sheet_id = ?";
        assertEquals(2, (int) jdbc.queryForObject(columns, Integer.class, sheets.get("甲")));

        // Deleting a sheet removes its column rows and its sheet row, and leaves the other sheet.
        assertEquals("ok", post(TEMPLATE + "/deleteSheetIds", new String[]{sheets.get("甲")}).get("responseBody").asText());
        assertEquals(0, (int) jdbc.queryForObject(columns, Integer.class, sheets.get("甲")));
        assertEquals("[乙]", jdbc.queryForList("select sheet_name from sys_imp_sheet_table_res where template_id = ?", String.class, id).toString());

        // Deleting by template id returns 1 and removes the remaining columns, the sheet rows, the
        // attachment and the template.
        assertEquals(1, post(TEMPLATE + "/deleteAllDataByTemplateIds", new String[]{id}).get("responseBody").asInt());
        assertEquals(0, (int) jdbc.queryForObject(columns, Integer.class, sheets.get("乙")));
        assertEquals(0, (int) jdbc.queryForObject("select count(*) from sys_imp_sheet_table_res where template_id = ?", Integer.class, id));
        assertEquals(0, (int) jdbc.queryForObject("select count(*) from sys_attachment where id = ?", Integer.class, attachId));
        assertEquals(0, (int) jdbc.queryForObject("select count(*) from sys_imp_template where id = ?", Integer.class, id));
    }

    @Test
    public void tableStructureLookups() throws Exception {
        JsonNode all = post(TEMPLATE + "/getTableDatas", "").get("responseBody");
        // The position of sys_imp_template among the collected names serves as its array index,
        // which holds as long as each element carries one tableName.
        int index = all.findValuesAsText("tableName").indexOf("sys_imp_template");
        assertEquals("导入模板", all.get(index).get("tableComment").asText());

        // Three tables match the sys_imp_ prefix, the page shows 2 of them, and the first is
        // sys_imp_column_filed_res.
        JsonNode page = post(TEMPLATE + "/findtableDatas2", dtos(query(null, 2), "sys_imp_")).get("responseBody");
        assertEquals(3, page.at("/pageParameter/totalCount").asInt());
        assertEquals(2, page.get("result").size());
        assertEquals("sys_imp_column_filed_res", page.at("/result/0/tableName").asText());

        // The lookup returns the table comment along with its own columns only, so sheet_name,
        // which appears in the sheet-mapping table's rows, is absent.
        JsonNode info = post(TEMPLATE + "/getSheetNameTableInfo", "sys_imp_template").get("responseBody");
        assertEquals("导入模板", info.at("/0/tableComment").asText());
        assertTrue(info.findValuesAsText("columnName").contains("handler_class"));
        assertFalse(info.findValuesAsText("columnName").contains("sheet_name"));
    }
}
