/*
 * Checks how issued code values, the maximum serial kept per prefix and the jump codes (unused
 * serials below that maximum) change as values are issued, reused, checked and released, and which
 * error codes come back when issuing is refused. issue sends a value the client built, build lets
 * the server build one, and jumpCodes and max read the tables directly so each step can be
 * compared with the rows. Every test works on its own freshly coded rules.
 */
package ixrano.platform6.msystem.autocode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import com.fasterxml.jackson.databind.JsonNode;

public class AutoCodeValueRestTest extends AutoCodeTestBase {

    /** Issues the value the client built, "$$seg1$$seg2$$", for that business id. */
    private JsonNode issue(String ruleId, String value, String businessId, boolean useJumpCode) throws Exception {
        // Positional body: rule id, rule code (unused here), value, business id, whether to reuse
        // jump codes, application.
        return call("/generateAutoCodeValue/v1/", dtos(ruleId, null, value, businessId, useJumpCode, "APP1"));
    }

    /** Lets the server build the value. */
    private JsonNode build(String ruleId, String businessId, boolean useJumpCode, List<String> inputs) throws Exception {
        return call("/autoGenerationCodeValue/v1/", dtos(ruleId, null, businessId, useJumpCode, inputs, "APP1"));
    }

    private List<Long> jumpCodes(String ruleId) {
        // Sorted ascending so the list can be compared with a fixed one.
        return jdbc.queryForList("select jump_code_value from sys_auto_code_jump_code where sys_auto_code_id = ? order by 1",
                Long.class, ruleId);
    }

    private Long max(String ruleId, String prefix) {
        List<Long> max = jdbc.queryForList("select max_increase_value from sys_auto_code_max_value where sys_auto_code_id = ? and auto_code = ?",
                Long.class, ruleId, prefix);
        // Null when the prefix has no max row.
        return max.isEmpty() ? null : max.get(0);
    }

    @Test
    public void issuedValuesKeepTheMaxAndTheJumpCodesRightUntilReleased() throws Exception {
        String code = freshCode();
        String id = saveRule(code, segment("FIXED_CODE", "AB", "N"), segment("SERIAL_CODE", "4", "Y"));

        // The first value starts the serial at 0001.
        assertEquals("AB0001", build(id, "B1", false, null).get("autoCodeValue").asText());
        // Issuing 0004 directly leaves 2 and 3 unused, so they become jump codes, and the max for
        // prefix "$$" rises to 4; the fixed AB is not part of that key.
        assertEquals("AB0004", issue(id, "$$AB$$0004$$", "B2", false).get("autoCodeValue").asText());
        assertEquals(Arrays.asList(2L, 3L), jumpCodes(id));
        assertEquals(4L, (long) max(id, "$$"));
        // With jump codes on, the lowest gap, 2, is used before anything above the max.
        assertEquals("AB0002", build(id, "B3", true, null).get("autoCodeValue").asText());
        // The next serial, with the jump flag Y, is the remaining gap 0003.
        assertEquals("0003", call("/searchSerialNum/v1/", dtos(id, null, "$$", "4", "Y")).asText());
        // 0004 is already taken; with jump codes on, the call hands out AB0003 and a message
        // saying the value was already used.
        JsonNode taken = issue(id, "$$AB$$0004$$", "B4", true);
        assertEquals("AB0003", taken.get("autoCodeValue").asText());
        assertTrue(taken.get("sucessInfo").asText().contains("已经被使用"));
        // Without jump codes a taken value gets max plus one, 0005; both gaps are used by now, so
        // none remain.
        assertEquals("AB0005", issue(id, "$$AB$$0004$$", "B5", false).get("autoCodeValue").asText());
        assertEquals(Collections.emptyList(), jumpCodes(id));

        // For a value that exists the answer holds only isExists.
        assertEquals("{\"isExists\":\"true\"}", call("/checkAutoCodeValue/v1/", dtos(id, null, "$$AB$$0004$$")).toString());
        // With the max at 5, 0200 is too far ahead and 0105 is reported as the highest value
        // expected; 0050 below is within that limit.
        JsonNode far = call("/checkAutoCodeValue/v1/", dtos(null, code, "$$AB$$0200$$"));
        assertEquals("true", far.get("isBiggerThenjumpCodeMaxCount").asText());
        assertEquals("0105", far.get("expectMaxCodeValue").asText());
        assertEquals("false", call("/checkAutoCodeValue/v1/", dtos(id, null, "$$AB$$0050$$")).get("isBiggerThenjumpCodeMaxCount").asText());
        assertEquals("B2", call("/searchSysAutoCodeValue/v1/", dtos(code, "$$AB$$0004$$")).get("referenceRecordId").asText());
        assertEquals("$$AB$$0004$$", call("/searchAutoCodeValueByBusinessId/v1/", "B2").get(0).get("autoCode").asText());
        assertEquals(1, call("/searchAutoCodeValueByAutoCodeIdAndBusinessId/v1/", dtos(null, code, "B4")).size());

        // values 1..5: a value below the max becomes a jump code; releasing the max lowers it to
        // the next value and drops the jump codes above that
        assertTrue(call("/deleteAutoCodeValueByAutoCodeIdAndAutoCodeValue/v1/", dtos(id, null, "$$AB$$0003$$", "APP1")).asBoolean());
        // Value 3 lay below the max 5, so releasing it makes 3 a jump code again.
        assertEquals(Arrays.asList(3L), jumpCodes(id));
        // B5 held the max 5; releasing it lowers the max to 4, the highest value still issued.
        assertTrue(call("/deleteAutoCodeValueByAutoCodeIdAndBusinessId/v1/", dtos(null, code, "B5", "APP1")).asBoolean());
        assertEquals(4L, (long) max(id, "$$"));
        assertTrue(call("/deleteAutoCodeValueByBusinessId/v1/", dtos("B2", "APP1")).asBoolean());
        // Releasing 4 (B2) leaves values 1 and 2, so the max falls to 2 and jump code 3, now above
        // it, is dropped.
        assertEquals(2L, (long) max(id, "$$"));
        assertEquals(Collections.emptyList(), jumpCodes(id));
        assertEquals("0003", call("/searchSerialNum/v1/", dtos(null, code, "$$", "4", "Y")).asText());

        // Removes every value and max row of the rule, so the serial starts again at 0001.
        assertTrue(call("/deleteAutoCodeValue/v1/", dtos(id, null)).asBoolean());
        assertEquals(0, rows("sys_auto_code_value", id) + rows("sys_auto_code_max_value", id));
        assertEquals("0001", call("/searchSerialNum/v1/", dtos(id, null, "$$", "4", "Y")).asText());
    }

    @Test
    public void segmentsAfterTheSerialBelongToItsPrefixToo() throws Exception {
        // The input segment after the serial is part of the prefix, so inputs X and Y each count
        // from 001.
        String id = saveRule(freshCode(), segment("SERIAL_CODE", "3", "Y"), segment("INPUT_CODE", "", "Y"));
        assertEquals("001X", build(id, "P1", false, Arrays.asList("X")).get("autoCodeValue").asText());
        assertEquals("001Y", build(id, "P2", false, Arrays.asList("Y")).get("autoCodeValue").asText());
        issue(id, "$$005$$X$$", "P3", false);
        // Issuing 005 under X sets that prefix's max to 5 and leaves 2, 3 and 4 as jump codes.
        assertEquals(5L, (long) max(id, "$$X$$"));
        assertEquals(Arrays.asList(2L, 3L, 4L), jumpCodes(id));
        // With the max at 5, the expected value is 105, three digits like the serial.
        assertEquals("105", call("/checkAutoCodeValue/v1/", dtos(id, null, "$$200$$X$$")).get("expectMaxCodeValue").asText());

        // the only value of a prefix takes its max with it
        assertTrue(call("/deleteAutoCodeValueByAutoCodeIdAndAutoCodeValue/v1/", dtos(id, null, "$$001$$Y$$", "APP1")).asBoolean());
        // Y had only 001, so its max row is gone, while X keeps its own.
        assertEquals(null, max(id, "$$Y$$"));
        assertEquals(5L, (long) max(id, "$$X$$"));
    }

    @Test
    public void issuingRefusesWithItsErrorCodes() throws Exception {
        String code = freshCode();
        String id = saveRule(code, segment("INPUT_CODE", "", "N"), segment("SERIAL_CODE", "1", "N"));
        // Pairs each expected error code with an answer: 1 no id and an empty code, 2 an empty
        // value, 3 an empty business id, 4 an unknown code, 6 no input for the input segment, 7
        // two inputs for one input segment.
        String[][] cases = {
            {"1", call("/generateAutoCodeValue/v1/", dtos(null, "", "$$a$$1$$", "B", false, "APP1")).toString()},
            {"2", call("/generateAutoCodeValue/v1/", dtos(id, null, "", "B", false, "APP1")).toString()},
            {"3", call("/autoGenerationCodeValue/v1/", dtos(id, null, "", false, null, "APP1")).toString()},
            {"4", call("/autoGenerationCodeValue/v1/", dtos(null, "NO" + code, "B", false, null, "APP1")).toString()},
            {"6", build(id, "B", false, null).toString()},
            {"7", build(id, "B", false, Arrays.asList("a", "b")).toString()},
        };
        for (String[] c : cases) {
            assertTrue(c[1], c[1].contains("\"errorCode\":\"" + c[0] + "\""));
        }
        // The serial has length 1 and 9 is now issued, so the next value, 10, does not fit and
        // error code 9 comes back.
        issue(id, "$$a$$9$$", "B9", false);
        assertEquals("9", build(id, "B10", false, Arrays.asList("a")).get("errorCode").asText());

        String invalid = freshCode();
        // Saved with validFlag N, so issuing answers error code 5 and generateAutoCodeData answers
        // null.
        call("/saveCascade/v1", dtos(rule(invalid, "N"), Arrays.asList(segment("SERIAL_CODE", "2", "Y")), "APP1"));
        assertEquals("5", call("/generateAutoCodeValue/v1/", dtos(null, invalid, "$$01$$", "B", false, "APP1")).get("errorCode").asText());
        assertTrue(call("/generateAutoCodeData/v1/", dtos(null, invalid, "B", "APP1")).isNull());
        // An empty business id releases nothing and answers false.
        assertFalse(call("/deleteAutoCodeValueByBusinessId/v1/", dtos("", "APP1")).asBoolean());

        // A serial longer than its segment is refused instead of losing its leading digit.
        String four = saveRule(freshCode(), segment("FIXED_CODE", "AB", "N"), segment("SERIAL_CODE", "4", "Y"));
        // Uses post rather than call, because call asserts retCode 200 and this request must end
        // with 500.
        assertEquals("500", post(BASE + "/generateAutoCodeValue/v1/", dtos(four, null, "$$AB$$10000$$", "B11", false, "APP1")).get("retCode").asText());
    }
}
