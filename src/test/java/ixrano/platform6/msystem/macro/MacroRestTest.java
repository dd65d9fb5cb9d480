package ixrano.platform6.msystem.macro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ixrano.platform6.test.SpringTestBase;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import com.fasterxml.jackson.databind.JsonNode;

public class MacroRestTest extends SpringTestBase {
    private static final String BASE = "/api/platform6/MacroRest/macro";

    @Test
    public void insertThenFind() throws Exception {
        Map<String, Object> macro = new HashMap<>();
        macro.put("id", "");
        macro.put("macroName", "当前用户");
        macro.put("macroExp", "#{user" + System.nanoTime() + "}");
        JsonNode saved = post(BASE + "/insertOrUpdateMacro/v1", macro);
        assertEquals(saved.toString(), "200", saved.get("retCode").asText());
        JsonNode all = get(BASE + "/getAllMacros/v1");
        assertTrue(all.toString().contains((String) macro.get("macroExp")));
    }
}
