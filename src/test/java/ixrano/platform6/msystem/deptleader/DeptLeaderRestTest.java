/*
 * Exercises the department-leader REST endpoints end to end. It checks the results through the
 * list endpoint and also reads sys_dept_leader directly with JDBC. Each test starts with a fresh
 * org identity from ComUtil.getId, so the list for that org holds only rows that test wrote. The
 * first test inserts two leaders, updates one by its id and deletes it. The second expects a blank
 * user or an unknown id to be refused with retCode 500 and nothing saved.
 */
package ixrano.platform6.msystem.deptleader;

import static org.junit.Assert.assertEquals;

import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.test.SpringTestBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import com.fasterxml.jackson.databind.JsonNode;

public class DeptLeaderRestTest extends SpringTestBase {
    private static final String BASE = "/api/platform6/deptLeaderRest/LeadDept";

    /**
     * Builds the JSON body of one leader row; the tests send a blank id to insert and an existing
     * id to update that row.
     */
    private static Map<String, Object> leader(String id, String deptId, String userId) {
        Map<String, Object> leader = new HashMap<>();
        leader.put("id", id);
        leader.put("deptId", deptId);
        leader.put("userId", userId);
        return leader;
    }

    /**
     * Returns the responseBody of the list call, which the tests treat as a JSON array of leader
     * rows.
     */
    private JsonNode leaders(String orgIdentity) throws Exception {
        return get(BASE + "/getAllDeptLeadById/" + orgIdentity + "/v1").get("responseBody");
    }

    @Test
    public void insertUpdateListAndDeleteOverRest() throws Exception {
        String orgIdentity = ComUtil.getId();
        String deptId = ComUtil.getId();
        // Both rows carry blank ids, so both are inserted, and the list below counts exactly 2.
        JsonNode inserted = post(BASE + "/insertOrUpdateDeptLeader/" + orgIdentity + "/v1",
                Arrays.asList(leader("", deptId, "u1"), leader("", deptId, "u2")));
        assertEquals("200", inserted.get("retCode").asText());
        JsonNode list = leaders(orgIdentity);
        assertEquals(2, list.size());
        assertEquals(deptId, list.get(0).get("deptId").asText());
        String id = list.get(0).get("id").asText();

        // Posting the listed id again updates that row in place; the second query shows the org
        // identity from the path is stored on it.
        post(BASE + "/insertOrUpdateDeptLeader/" + orgIdentity + "/v1", Collections.singletonList(leader(id, deptId, "u3")));
        assertEquals("u3", jdbc.queryForObject("select user_id from sys_dept_leader where id = ?", String.class, id));
        assertEquals(orgIdentity, jdbc.queryForObject("select org_identity from sys_dept_leader where id = ?", String.class, id));

        // The id list mixes a blank entry with the real id; the call still answers 200 and the
        // list shrinks from 2 to 1.
        assertEquals("200", post(BASE + "/deleteDeptLeadersByIds/v1", Arrays.asList("", id)).get("retCode").asText());
        assertEquals(1, leaders(orgIdentity).size());
    }

    @Test
    public void anEmptyUserOrAMissingRowIsRefused() throws Exception {
        String orgIdentity = ComUtil.getId();
        JsonNode empty = post(BASE + "/insertOrUpdateDeptLeader/" + orgIdentity + "/v1", Collections.singletonList(leader("", "d", "")));
        assertEquals("500", empty.get("retCode").asText());
        assertEquals("保存失败，用户名不能为空", empty.get("errorDesc").asText());

        // A random id that matches no row is refused rather than inserted, so the org's list stays
        // empty.
        JsonNode missing = post(BASE + "/insertOrUpdateDeptLeader/" + orgIdentity + "/v1",
                Collections.singletonList(leader(ComUtil.getId(), "d", "u")));
        assertEquals("500", missing.get("retCode").asText());
        assertEquals(0, leaders(orgIdentity).size());
    }
}
