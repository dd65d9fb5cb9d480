/*
 * Imports Excel files through the generic import endpoint into a scratch table, imp_test_person.
 * template() saves a template over REST with a handler class, then writes one sheet-to-table
 * mapping and three column mappings straight into the database. importFile stores the file as an
 * attachment and posts the template code, the attachment id and a parameter. The tests expect
 * absent, blank, extra-column and unmapped-sheet data to be skipped and ORG1 to be filled in. When
 * the handler rejects any row, nothing is stored and each failure is reported with its sheet and
 * row. Duplicate rows and unknown codes are also refused with a message.
 */
package ixrano.platform6.msystem.imp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.msystem.imp.common.service.TestImport;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Before;
import org.junit.Test;

import com.fasterxml.jackson.databind.JsonNode;

public class ImportCommonRestTest extends ImpTestBase {
    private static final String IMP = "/api/platform6/imp";
    /**
     * Column titles of the test sheets; template() also uses them as the column_title values of
     * the mappings.
     */
    private static final String[] HEADER = {"姓名", "年龄", "备注"};

    /**
     * Rejects the rows of people under 18.
     */
    public static class AdultsOnly extends TestImport {
        /**
         * Fails a row whose age is below 18 and writes the text into message; the test shows it
         * reported as "<sheet> 第<row>行：<text>". parseInt throws on a blank or non-numeric age, and
         * every row that reaches this handler carries an age.
         */
        @Override
        public boolean validateRow(String sheetName, Map<String, List<Map<String, String>>> alldata, List<Map<String, String>> sheetData,
                                   Map<String, String> data, String param, StringBuffer message, int rowNum) {
            if (Integer.parseInt(data.get("age")) < 18) {
                message.append("未成年");
                return false;
            }
            return true;
        }
    }

    @Before
    public void targetTable() {
        // The table is created only if absent, so rows from earlier runs remain; names carry the
        // template code to keep runs apart.
        jdbc.execute("create table if not exists imp_test_person (id int auto_increment primary key, person_name varchar(100),"
                + " age int, org_identity varchar(64))");
    }

    /**
     * A template whose sheet 人员 goes into imp_test_person: column 1 to person_name, 2 to age,
     * 3 to no field; returns its code.
     */
    private String template(Class<?> handler) throws Exception {
        String code = code();
        String templateId = saveTemplate(code, handler.getName());
        String sheetId = ComUtil.getId();
        jdbc.update("insert into sys_imp_sheet_table_res (id, template_id, sheet_name, table_name) values (?, ?, '人员', 'imp_test_person')",
                sheetId, templateId);
        // The null field leaves the third column, 备注, unmapped, so its cells are never stored.
        String[] fields = {"person_name", "age", null};
        for (int i = 0; i < fields.length; i++) {
            // column_index is stored as a 1-based string, so HEADER[0] maps to "1".
            jdbc.update("insert into sys_imp_column_filed_res (id, sheet_id, column_title, column_index, field_name) values (?, ?, ?, ?, ?)",
                    ComUtil.getId(), sheetId, HEADER[i], String.valueOf(i + 1), fields[i]);
        }
        return code;
    }

    /**
     * responseBody holds count when the import succeeds, or msg and errors when it is refused.
     */
    private JsonNode importFile(String code, byte[] file) throws Exception {
        Map<String, Object> args = new HashMap<>();
        args.put("dto1", code);
        args.put("dto2", attach("upload" + code, file));
        args.put("dto3", "p");
        return post(IMP + "/importToDatabaseFromExcel", args).get("responseBody");
    }

    private List<String> people(String name) {
        // Each person becomes name:age:org, matched by name prefix and ordered by name for a
        // stable string.
        return jdbc.queryForList("select concat(person_name, ':', age, ':', org_identity) from imp_test_person where person_name like ?"
                + " order by person_name", String.class, name + "%");
    }

    @Test
    public void importRowsOfAnExcelFile() throws Exception {
        String code = template(TestImport.class);
        String templateId = post(TEMPLATE + "/findTemplateDtoExistOrNot", code).at("/responseBody/id").asText();
        // The template's own file is attached under the template id; the info lookup by code
        // returns this attachment id.
        String templateFile = attach(templateId, bytes(sheet(new XSSFWorkbook(), "人员", HEADER)));
        Map<String, Object> byCode = new HashMap<>();
        byCode.put("dto1", code);
        JsonNode info = post(IMP + "/findExcelByExcelPInfoCode", byCode).get("responseBody");
        assertEquals(templateFile, info.get("attachId").asText());
        assertEquals(TestImport.class.getName(), info.get("handlerClass").asText());

        String name = "张" + code;
        XSSFWorkbook data = new XSSFWorkbook();
        // Rows: 0 is the header, 1 has an extra remark, 2 is absent, 3 is all blanks and 4 has
        // only two cells. The count of 2 shows the absent and blank rows are skipped, and the
        // remark is dropped.
        sheet(data, "人员", HEADER, new String[]{name + "1", "30", "备注不导入"}, null, new String[]{"", "", ""}, new String[]{name + "2", "41"});
        // A sheet that has no mapping in the template is ignored.
        sheet(data, "不在模板里", new String[]{"a"}, new String[]{"b"});
        assertEquals(2, importFile(code, bytes(data)).get("count").asInt());
        // ORG1 is stored although the file has no org column.
        assertEquals("[" + name + "1:30:ORG1, " + name + "2:41:ORG1]", people(name).toString());
    }

    @Test
    public void rejectedRowsAreReportedPerRow() throws Exception {
        String code = template(AdultsOnly.class);
        String name = "李" + code;
        // An .xls workbook this time; the 12-year-old sits on Excel row 3, counting the header as
        // row 1.
        JsonNode rejected = importFile(code, bytes(sheet(new HSSFWorkbook(), "人员", HEADER,
                new String[]{name + "1", "30"}, new String[]{name + "2", "12"})));
        // There is no count and the table holds neither person, so one rejected row keeps the
        // valid row out as well.
        assertFalse(rejected.has("count"));
        assertEquals("人员 第3行：未成年", rejected.get("msg").asText());
        assertEquals(3, rejected.at("/errors/0/rowNum").asInt());
        assertTrue(people(name).isEmpty());

        byte[] adults = bytes(sheet(new HSSFWorkbook(), "人员", HEADER, new String[]{name + "1", "30"}));
        assertEquals(1, importFile(code, adults).get("count").asInt());
        // Importing the same file again is refused with 数据已存在 on row 2, and the table still holds
        // one copy.
        assertEquals("人员 第2行：数据已存在", importFile(code, adults).get("msg").asText());
        assertEquals(1, people(name).size());

        // An unknown code is reported in msg and names the code it could not find.
        assertEquals("导入模板不存在：" + code + "X", importFile(code + "X", adults).get("msg").asText());
    }
}
