/*
 * Drives the code-rule endpoints end to end and checks the JSON answers and, through JDBC, the
 * rule's tables. Each test builds its own rules and lookup types with fresh codes, so no test
 * depends on another's rows. The first test follows one rule from save through lookup, paging and
 * issuing to cascade delete; the second replaces a rule's segment list; the third moves a
 * table-column binding from one rule to another.
 */
package ixrano.platform6.msystem.autocode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.fasterxml.jackson.databind.JsonNode;

public class AutoCodeRuleRestTest extends AutoCodeTestBase {
    /**
     * Wraps search parameters in the paged query shape, always asking for page 1 with 10 rows; a
     * null map is stored as is.
     */
    private static Map<String, Object> query(Map<String, Object> params) {
        Map<String, Object> query = new LinkedHashMap<>();
        query.put("searchParams", params);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("page", 1);
        page.put("rows", 10);
        query.put("pageParameter", page);
        return query;
    }

    /**
     * Joins the segmentType of each segment with single spaces, so segment order compares as one
     * string such as "SERIAL_CODE DATE_CODE".
     */
    private String segmentTypes(JsonNode segments) {
        StringBuilder types = new StringBuilder();
        for (JsonNode segment : segments) {
            types.append(segment.get("segmentType").asText()).append(' ');
        }
        return types.toString().trim();
    }

    @Test
    public void ruleWithSegmentsIsSavedFoundAndDeletedWithItsValues() throws Exception {
        String lookupType = freshCode();
        String typeId = newLookupType(lookupType);

        String code = freshCode();
        String id = saveRule(code, segment("CLASSIF_CODE", lookupType, "Y"), segment("FIXED_CODE", "-", "N"),
                segment("SERIAL_CODE", "3,7", "Y"));
        JsonNode saved = get(BASE + "/get/v1/" + id).get("responseBody");
        assertEquals("规则" + code, saved.get("name").asText());
        // The stored style is a sample value: the dictionary's item name, the fixed dash, then the
        // serial "3,7" shown as 007.
        assertEquals("秘密-007", saved.get("style").asText());
        // This dictionary segment names a lookup type code that was never created, so only the
        // fixed dash is left in the style.
        String empty = saveRule(freshCode(), segment("CLASSIF_CODE", freshCode(), "Y"), segment("FIXED_CODE", "-", "N"));
        assertEquals("an empty dictionary adds nothing", "-", get(BASE + "/get/v1/" + empty).get("responseBody").get("style").asText());

        String order = "CLASSIF_CODE FIXED_CODE SERIAL_CODE";
        // The same three segments come back in save order whether the rule is found by id or by
        // code.
        assertEquals(order, segmentTypes(call("/searchSysAutoCodeSegmentByAutoCode/v1/", dtos(id, null))));
        assertEquals(order, segmentTypes(call("/searchSysAutoCodeSegmentByAutoCode/v1/", dtos(null, code))));
        JsonNode classif = call("/searchSysAutoCodeSegment/v1/", query(Collections.singletonMap("sysAutoCodeId", id))).get(0);
        // segmentCode of the dictionary segment holds the lookup type name, and lookupCodeTypeId
        // the id that newLookupType returned.
        assertEquals("密级", classif.get("segmentCode").asText());
        assertEquals(typeId, classif.get("lookupCodeTypeId").asText());

        assertEquals(1, call("/searchSysAutoCode/v1/", query(Collections.singletonMap("code", code))).size());
        // The rule was saved for organisation ORG1, so a list that includes ORG1 finds it, while
        // ORGX alone finds nothing.
        JsonNode page = call("/searchByPage/v1", dtos(query(Collections.singletonMap("code", code)), "ORGX,ORG1", "code"));
        assertEquals(1, page.get("result").size());
        assertEquals(0, call("/searchByPage/v1", dtos(query(Collections.singletonMap("code", code)), "ORGX", null)).get("result").size());
        assertEquals("规则" + code, call("/searchSysAutoCodeAndNameByOrg/v1/", "ORG1").get(code).asText());

        // Issuing serial 010 leaves three jump-code rows for this rule, which the cascade delete
        // must then remove with the other child rows.
        call("/generateAutoCodeValue/v1/", dtos(id, null, "$$秘密$$-$$010$$", "B" + code, false, "APP1"));
        assertEquals(3, rows("sys_auto_code_jump_code", id));
        assertEquals(1, call("/deleteCascadeByIds/v1", new String[] {id}).asInt());
        for (String table : Arrays.asList("sys_auto_code_segment", "sys_auto_code_value", "sys_auto_code_max_value",
                "sys_auto_code_jump_code")) {
            assertEquals(table, 0, rows(table, id));
        }
        assertTrue(get(BASE + "/get/v1/" + id).get("responseBody").isNull());
    }

    @Test
    public void cascadeUpdateDropsMissingSegmentsUpdatesKeptOnesAndAddsNewOnes() throws Exception {
        String code = freshCode();
        String id = saveRule(code, segment("FIXED_CODE", "A", "N"), segment("SERIAL_CODE", "2", "Y"));
        JsonNode saved = call("/searchSysAutoCodeSegmentByAutoCode/v1/", dtos(id, null));
        // Starts from the saved SERIAL_CODE row, id included, so that segment is kept; FIXED_CODE
        // is left out and DATE_CODE is new, without an id.
        Map<String, Object> serial = JSON.convertValue(saved.get(1), Map.class);
        serial.put("segmentValue", "3");
        Map<String, Object> change = new LinkedHashMap<>();
        change.put("id", id);
        change.put("name", "改名");

        List<Map<String, Object>> segments = Arrays.asList(serial, segment("DATE_CODE", "yyyy", "N"));
        assertEquals(1, call("/updateSensitiveCascade/v1", dtos(change, segments, "APP1")).asInt());
        JsonNode after = call("/searchSysAutoCodeSegmentByAutoCode/v1/", dtos(id, null));
        assertEquals("SERIAL_CODE DATE_CODE", segmentTypes(after));
        // The kept segment still has its old id, so it was updated in place rather than deleted
        // and added again.
        assertEquals(serial.get("id"), after.get(0).get("id").asText());
        assertEquals("3", after.get(0).get("segmentValue").asText());
        JsonNode rule = get(BASE + "/get/v1/" + id).get("responseBody");
        assertEquals("改名", rule.get("name").asText());
        assertEquals(code, rule.get("code").asText());
        // The style is rebuilt from the new segments: the serial of length 3 as 001, then the
        // current year.
        assertEquals("001" + new SimpleDateFormat("yyyy").format(new Date()), rule.get("style").asText());
    }

    @Test
    public void bindingARuleToATableColumnUnbindsTheRuleThatHadIt() throws Exception {
        String table = freshCode();
        String first = saveRule(freshCode(), segment("SERIAL_CODE", "2", "Y"));
        String second = saveRule(freshCode(), segment("SERIAL_CODE", "2", "Y"));
        Map<String, Object> binding = new LinkedHashMap<>();
        binding.put("tableName", table);
        binding.put("columnName", "CODE");
        // The same map is reused and only id changes, so both rules are bound in turn to one table
        // column.
        for (String id : new String[] {first, second}) {
            binding.put("id", id);
            assertEquals(1, call("/updateSensitiveCascadeForWa/v1", binding).asInt());
        }
        // Binding the second rule cleared the tableName of the first.
        assertEquals("", get(BASE + "/get/v1/" + first).get("responseBody").get("tableName").asText());
        JsonNode bound = call("/searchByPageForWA/v1", dtos(query(null), "ORG1", null, table, "CODE")).get("result");
        assertEquals(1, bound.size());
        assertEquals(second, bound.get(0).get("id").asText());
    }
}
