package ixrano.platform6.msystem.autocode;

import static org.junit.Assert.assertEquals;

import ixrano.platform6.api.syslookup.dto.LookupDTO;
import ixrano.platform6.api.syslookup.dto.LookupTypeDTO;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.msystem.lookup.lookuptype.service.LookupService;
import ixrano.platform6.msystem.lookup.lookuptype.service.LookupTypeService;
import ixrano.platform6.test.SpringTestBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Code rules for the autocode tests: segments as a client sends them, a rule saved through
 * saveCascade, calls of the rule endpoints with positional dto1…dtoN bodies, and a lookup type
 * for dictionary segments.
 */
public abstract class AutoCodeTestBase extends SpringTestBase {
    protected static final String BASE = "/api/platform6/sysautocode/SysAutoCodeManageRest";

    @Autowired
    private LookupTypeService lookupTypes;
    @Autowired
    private LookupService lookups;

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

    /**
     * A lookup type of that code named 密级 (in zh_CN) with the one item K1 秘密; returns its id.
     */
    protected String newLookupType(String lookupType) {
        LookupTypeDTO type = new LookupTypeDTO();
        type.setLookupType(lookupType);
        type.setLookupTypeName("密级");
        type.setSysLanguageCode("zh_CN");
        String typeId = lookupTypes.insertSysLookupType(type);
        LookupDTO item = new LookupDTO();
        item.setSysLookupTypeId(typeId);
        item.setLookupCode("K1");
        item.setLookupName("秘密");
        item.setDisplayOrder(1);
        item.setSysLanguageCode("zh_CN");
        lookups.insertSysLookup(item);
        return typeId;
    }
}
