package ixrano.platform6.msystem.autocode;

import static org.junit.Assert.assertEquals;

import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.test.SpringTestBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Code rules for the autocode tests: segments as a client sends them, a rule saved through
 * saveCascade, and calls of the rule endpoints with positional dto1…dtoN bodies.
 */
public abstract class AutoCodeTestBase extends SpringTestBase {
    protected static final String BASE = "/api/platform6/sysautocode/SysAutoCodeManageRest";

    protected static Map<String, Object> segment(String type, String value, String increase) {
        Map<String, Object> segment = new LinkedHashMap<>();
        segment.put("segmentType", type);
        segment.put("segmentValue", value);
        segment.put("autoCodeEditFlag", "N");
        segment.put("autoIncreaseFlag", increase);
        return segment;
    }

    protected static Map<String, Object> rule(String code, String validFlag) {
        Map<String, Object> rule = new LinkedHashMap<>();
        rule.put("code", code);
        rule.put("name", "规则" + code);
        rule.put("validFlag", validFlag);
        rule.put("sysApplicationId", "APP1");
        rule.put("orgIdentity", "ORG1");
        return rule;
    }

    protected static String freshCode() {
        return "AC" + ComUtil.getId().substring(0, 12);
    }

    /**
     * Positional body {dto1: …, dto2: …}.
     */
    protected static Map<String, Object> dtos(Object... values) {
        Map<String, Object> body = new LinkedHashMap<>();
        for (int i = 0; i < values.length; i++) {
            body.put("dto" + (i + 1), values[i]);
        }
        return body;
    }

    /**
     * The response body of a call that must succeed.
     */
    protected JsonNode call(String path, Object body) throws Exception {
        JsonNode answer = post(BASE + path, body);
        assertEquals(answer.toString(), "200", answer.get("retCode").asText());
        return answer.get("responseBody");
    }

    /**
     * Saves a valid rule of that code with those segments; returns its id.
     */
    @SafeVarargs
    protected final String saveRule(String code, Map<String, Object>... segments) throws Exception {
        List<Map<String, Object>> list = new ArrayList<>(Arrays.asList(segments));
        assertEquals(segments.length, call("/saveCascade/v1", dtos(rule(code, "Y"), list, "APP1")).asInt());
        return jdbc.queryForObject("select id from sys_auto_code where code = ?", String.class, code);
    }

    protected int rows(String table, String ruleId) {
        return jdbc.queryForObject("select count(*) from " + table + " where sys_auto_code_id = ?", Integer.class, ruleId);
    }
}
