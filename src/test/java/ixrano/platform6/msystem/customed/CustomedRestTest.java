/*
 * Drives the SysCustomed REST endpoints end to end with post and get, and checks both the JSON
 * answers and the database rows through jdbc. Three areas are covered: plain per-user key/value
 * records; personal groups, whose data spans sys_customed, sys_group, sys_group_tl and
 * sys_user_group; and approval opinions that apply either to every process or to a ";"-separated
 * list of process ids. Each test starts from a fresh user id or freshly created users, so the
 * searches and counts see only that test's rows.
 */
package ixrano.platform6.msystem.customed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.test.SpringTestBase;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;

import com.fasterxml.jackson.databind.JsonNode;

public class CustomedRestTest extends SpringTestBase {
    private static final String BASE = "/api/platform6/customed/SysCustomed";

    /** A Muti bean: dto1, dto2, ... in order. */
    private static Map<String, Object> firstPage(Object searchParams) {
        // Puts the given search params together with page 1 and 10 rows, the request shape the
        // page endpoints read as searchParams and pageParameter.
        return map("searchParams", searchParams, "pageParameter", map("page", 1, "rows", 10));
    }

    private JsonNode body(String path, Object request) throws Exception {
        // Fails with the whole answer as its message unless retCode is "200", and otherwise hands
        // back only responseBody.
        JsonNode answer = post(BASE + path, request);
        assertEquals(answer.toString(), "200", answer.get("retCode").asText());
        return answer.get("responseBody");
    }

    private int count(String sql, Object... args) {
        // Returns a single scalar count, used below to prove that deletes removed their rows.
        return jdbc.queryForObject(sql, Integer.class, args);
    }

    @Test
    public void recordsAreSavedReadUpdatedSearchedAndDeleted() throws Exception {
        String user = ComUtil.getId();
        // save answers with the new record's id as a plain text body.
        String id = body("/save/v1", map("userId", user, "orgIdentity", "ORG1", "sysAppId", "APP1", "key", "THEME", "value", "blue")).asText();
        assertEquals("blue", get(BASE + "/get/v1/" + id).get("responseBody").get("value").asText());
        assertEquals(1, body("/updateSensitive/v1", map("id", id, "value", "red")).asInt());
        // updateAll sends only id and processType, and the reads below show that value stays "red"
        // after it.
        assertEquals(1, body("/updateAll/v1", map("id", id, "processType", "0")).asInt());
        JsonNode stored = get(BASE + "/get/v1/" + id).get("responseBody");
        assertEquals("red", stored.get("value").asText());
        assertEquals("0", stored.get("processType").asText());

        // Inserts a LANG record for the same user under ORG2, so the user now has two rows, which
        // both searches below count.
        body("/insertOrUpdateSysCustomedJSP/APP1/v1", dtos(Arrays.asList(map("key", "LANG", "value", "zh_CN")), user, "ORG2"));
        assertEquals(2, body("/search/v1/", map("userId", user)).size());
        assertEquals(2, body("/searchSysCustomedByUserId/v1/", dtos(user, "APP1")).size());
        // The user-and-key search returns the LANG row, whose org shows that the orgIdentity
        // argument was stored on insert.
        JsonNode lang = body("/searchSysCustomedByUserIdAndKey/v1/", dtos(user, "LANG", "APP1")).get(0);
        assertEquals("ORG2", lang.get("orgIdentity").asText());
        // Sending the row's id makes the same endpoint update that row instead of inserting a new
        // one.
        body("/insertOrUpdateSysCustomedJSP/APP1/v1", dtos(Arrays.asList(map("id", lang.get("id").asText(), "value", "en_US")), user, "ORG2"));
        assertEquals("en_US", get(BASE + "/get/v1/" + lang.get("id").asText()).get("responseBody").get("value").asText());

        // For the same userId the paged search returns only the THEME row, with totalCount 1,
        // while /search returned two, so it filters more narrowly than /search.
        JsonNode page = body("/searchByPage/v1", firstPage(map("userId", user)));
        assertEquals(1, page.get("result").size());
        assertEquals(id, page.get("result").get(0).get("id").asText());
        assertEquals(1, page.get("pageParameter").get("totalCount").asInt());

        // deleteById takes the bare id as the request body and answers with the count of deleted
        // rows.
        assertEquals(1, body("/deleteById/v1", id).asInt());
        assertTrue(get(BASE + "/get/v1/" + id).get("responseBody").isNull());
    }

    @Test
    public void personalGroupsAreKeptAsGroupsOfTheirOwner() throws Exception {
        String owner = newUser("群主");
        String first = newUser("甲友");
        String second = newUser("乙友");
        String name = "好友" + ComUtil.getId();
        // sysUserId lists the members joined by ";". The stored group belongs to the owner, and
        // its description is built from the owner's name, as the two queries below check.
        body("/insertOrUpdatePersonalGroupJSP/v1", dtos(Arrays.asList(map("sysGroupName", name, "sysUserId", first + ";" + second)),
                "ORG1", owner, "APP1", "zh_CN"));
        // The answer is a list of the owner's group ids; this owner has only the one group just
        // made.
        String groupId = body("/getPersonalGroupsByUserId/v1", owner).get(0).asText();
        assertEquals(owner, jdbc.queryForObject("select belong_to from sys_group where id = ?", String.class, groupId));
        assertEquals("群主的个人群组！", jdbc.queryForObject("select group_desc from sys_group_tl where sys_group_id = ?", String.class, groupId));

        // Each page row joins the customed record with its group id, group name, member ids and
        // member names.
        JsonNode row = body("/getPersonalGroupListByPage/v1", dtos(firstPage(map("userId", owner, "key", "PLATFORM_PERSONALGROUP")), "ORG1", "")).get("result").get(0);
        assertEquals(groupId, row.get("sysGroupId").asText());
        assertEquals(name, row.get("sysGroupName").asText());
        // The order of members in sysUserId is not fixed, so the expected names follow whichever
        // order came back, which keeps the ids and names paired.
        boolean inOrder = row.get("sysUserId").asText().equals(first + ";" + second);
        assertEquals(inOrder ? first + ";" + second : second + ";" + first, row.get("sysUserId").asText());
        assertEquals(inOrder ? "甲友;乙友" : "乙友;甲友", row.get("sysUserName").asText());
        String customedId = row.get("id").asText();

        // The group-name search returns 1 for the existing name and 0 for the new name that is not
        // yet in use.
        assertEquals(1, body("/searchSysCustomedByGroupName/v1/", dtos(Arrays.asList(map("sysGroupName", name)), "ORG1", owner, "APP1", "zh_CN")).size());
        Map<String, Object> renamed = map("id", customedId, "sysGroupId", groupId, "sysGroupName", name + "改", "sysUserId", second);
        assertEquals(0, body("/searchSysCustomedByGroupName/v1/", dtos(Arrays.asList(renamed), "ORG1", owner, "APP1", "zh_CN")).size());
        // Re-saving with id and sysGroupId renames the group translation and replaces the member
        // list with exactly the given one, here only second.
        body("/insertOrUpdatePersonalGroupJSP/v1", dtos(Arrays.asList(renamed), "ORG1", owner, "APP1", "zh_CN"));
        assertEquals(name + "改", jdbc.queryForObject("select group_name from sys_group_tl where sys_group_id = ?", String.class, groupId));
        assertEquals(Arrays.asList(second), jdbc.queryForList("select user_id from sys_user_group where group_id = ?", String.class, groupId));
        // An empty member string leaves the group with no memberships.
        renamed.put("sysUserId", "");
        body("/insertOrUpdatePersonalGroupJSP/v1", dtos(Arrays.asList(renamed), "ORG1", owner, "APP1", "zh_CN"));
        assertEquals("an empty list removes every member", 0, count("select count(*) from sys_user_group where group_id = ?", groupId));

        // This delete removes the customed row, the group translation and the memberships in one
        // call.
        body("/deletePersonalGroupsJSP/v1", dtos(Arrays.asList(map("id", customedId, "sysGroupId", groupId)), "zh_CN"));
        assertEquals(0, count("select count(*) from sys_customed where id = ?", customedId));
        assertEquals(0, count("select count(*) from sys_group_tl where sys_group_id = ?", groupId));
        assertEquals(0, count("select count(*) from sys_user_group where group_id = ?", groupId));

        // A group is created again so that deleteSysCustomedByGroupId can be checked; it also
        // removes the sys_group row itself.
        body("/insertOrUpdatePersonalGroupJSP/v1", dtos(Arrays.asList(map("sysGroupName", name, "sysUserId", first)), "ORG1", owner, "APP1", "zh_CN"));
        String again = body("/getPersonalGroupsByUserId/v1", owner).get(0).asText();
        body("/deleteSysCustomedByGroupId/v1/", dtos(owner, again, "APP1", "zh_CN"));
        assertEquals(0, body("/getPersonalGroupsByUserId/v1", owner).size());
        assertEquals(0, count("select count(*) from sys_group where id = ?", again));
        assertEquals(0, count("select count(*) from sys_user_group where group_id = ?", again));
    }

    @Test
    public void approvalOpinionsApplyToAllOrToTheirProcesses() throws Exception {
        String user = ComUtil.getId();
        // Both opinions are saved in one call; the id returned belongs to the second entry, whose
        // value is read back below.
        String id = body("/insertOrUpdateApprovalOptionJSP/v1", dtos(Arrays.asList(
                map("value", "同意", "processType", "1", "processIds", "P9", "processName", "流程9"),
                map("value", "退回", "processType", "0", "processIds", "P1;P2", "processName", "流程1;流程2")), "ORG1", user, "APP1")).asText();
        assertEquals("退回", get(BASE + "/get/v1/" + id).get("responseBody").get("value").asText());
        String opinions = body("/getApprovelOptionByUserId/v1", dtos(user, "APP1")).toString();
        // Opinion values come back in no fixed order, so either order is accepted.
        assertTrue(opinions, opinions.equals("[\"同意\",\"退回\"]") || opinions.equals("[\"退回\",\"同意\"]"));
        // Trace: the query P2 matches "P1;P2" plus the all-processes opinion (processType "1"),
        // giving 2; P matches no whole id and gives 1; P9 also gives 1, because the all-processes
        // opinion is stored with empty processIds.
        assertEquals(2, body("/getApprovelOptionByUserIdAndProcessId/v1", dtos(user, "P2", "APP1")).size());
        assertEquals("a process id is matched whole", 1, body("/getApprovelOptionByUserIdAndProcessId/v1", dtos(user, "P", "APP1")).size());
        JsonNode forAll = body("/getApprovelOptionByUserIdAndProcessId/v1", dtos(user, "P9", "APP1"));
        assertEquals(1, forAll.size());
        assertEquals("", forAll.get(0).get("processIds").asText());

        // The third argument is the sort column. Both a backticked column name and a value
        // carrying an extra statement still return the two rows.
        JsonNode page = body("/getApprovalOptionListByPage/v1", dtos(firstPage(map("userId", user, "key", "PLATFORM_APPROVALOPTION")), "ORG1", "`value`"));
        assertEquals(2, page.get("result").size());
        assertEquals(2, body("/getApprovalOptionListByPage/v1", dtos(firstPage(map("userId", user)), "ORG1", "value; drop table x")).get("result").size());

        // Removing P1 leaves "P2" and, at the same position, its name "流程2".
        body("/deleteSysCustomedByPorcessId/v1/", dtos(user, "P1", "ORG1", "APP1"));
        JsonNode left = get(BASE + "/get/v1/" + id).get("responseBody");
        assertEquals("P2", left.get("processIds").asText());
        assertEquals("流程2", left.get("processName").asText());
        // Resending with id updates the existing opinion's value.
        body("/insertOrUpdateApprovalOptionJSP/v1", dtos(Arrays.asList(map("id", id, "value", "再议", "processType", "0")), "ORG1", user, "APP1"));
        assertEquals("再议", get(BASE + "/get/v1/" + id).get("responseBody").get("value").asText());

        // The delete takes a list of ids; afterwards only the all-processes opinion is left.
        body("/deleteApprovalOptionJSP/v1", Arrays.asList(id));
        assertEquals(1, body("/getApprovelOptionByUserId/v1", dtos(user, "APP1")).size());
    }
}
