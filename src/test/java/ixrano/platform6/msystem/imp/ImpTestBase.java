package ixrano.platform6.msystem.imp;

import static org.junit.Assert.assertEquals;

import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.test.SpringTestBase;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Helpers of the imp tests: Excel files made with POI, attachments and templates.
 */
public abstract class ImpTestBase extends SpringTestBase {
    protected static final String TEMPLATE = "/api/SysImpTemplateRest";

    /**
     * Adds a sheet with these rows (a null row leaves that row out) to the workbook.
     */
    protected static Workbook sheet(Workbook book, String name, String[]... rows) {
        Sheet sheet = book.createSheet(name);
        for (int r = 0; r < rows.length; r++) {
            if (rows[r] != null) {
                Row row = sheet.createRow(r);
                for (int c = 0; c < rows[r].length; c++) {
                    row.createCell(c).setCellValue(rows[r][c]);
                }
            }
        }
        return book;
    }

    protected static byte[] bytes(Workbook book) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        book.write(out);
        book.close();
        return out.toByteArray();
    }

    /**
     * Stores a file in the attachment store under formId; returns the attachment id.
     */
    protected String attach(String formId, byte[] content) {
        String id = ComUtil.getId();
        jdbc.update("insert into sys_attachment (id, form_id, file_name, attach_blob, creation_date, version) values (?, ?, ?, ?, now(), 1)",
                id, formId, "t.xlsx", content);
        return id;
    }

    /**
     * Saves a template with a fresh code through the REST endpoint; returns its id.
     */
    protected String saveTemplate(String code, String handlerClass) throws Exception {
        Map<String, Object> dto = new HashMap<>();
        dto.put("code", code);
        dto.put("name", "模板" + code);
        dto.put("handlerClass", handlerClass);
        JsonNode saved = post(TEMPLATE + "/save", dto);
        assertEquals(saved.toString(), "200", saved.get("retCode").asText());
        return saved.get("responseBody").asText();
    }

    protected static String code() {
        return "T" + ComUtil.getId().substring(0, 12);
    }
}
