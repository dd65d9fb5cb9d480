/*
 * Drives the system log REST endpoints through the post and get helpers of SpringTestBase, and the
 * WsSysLog controller through a standalone MockMvc. It checks that the page list shows only the
 * log types allowed by the reader's roles in the application. It checks that archiving moves rows
 * into a new SYS_LOG_ table that the page list can still read. It checks that posted external logs
 * resolve their user, that queries and exports write audit rows describing themselves, and that
 * the ws endpoints read a threshold from a profile option. Audit rows are checked with eventually,
 * since they may not yet be there when the response returns.
 */
package ixrano.platform6.msystem.syslog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ixrano.platform6.api.sysprofile.dto.ProfileDTO;
import ixrano.platform6.api.sysprofile.dto.ProfileValueDTO;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.msystem.profile.service.ProfileService;
import ixrano.platform6.msystem.profile.service.ProfileValueService;
import ixrano.platform6.msystem.syslog.ws.WsSysLog;
import ixrano.platform6.test.SpringTestBase;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;

import com.fasterxml.jackson.databind.JsonNode;

public class SysLogRestTest extends SpringTestBase {
    /**
     * Every path built from this prefix ends with a v1 segment.
     */
    private static final String BASE = "/api/platform6/syslog/SysLog";

    @Autowired
    private ProfileService profileService;

    @Autowired
    private ProfileValueService profileValueService;

    /**
     * A user holding the role with that code in the application; returns the user's id.
     */
    private String userWithRole(String roleCode, String appId) {
        // The role row is bound to the application and linked to the user through sys_user_role.
        // Its code and name are both roleCode.
        String userId = newUser("日志读者");
        String roleId = ComUtil.getId();
        jdbc.update("insert into sys_role (id, role_code, role_name, sys_application_id) values (?, ?, ?, ?)",
                roleId, roleCode, roleCode, appId);
        jdbc.update("insert into sys_user_role (id, sys_user_id, sys_role_id, sys_application_id) values (?, ?, ?, ?)",
                ComUtil.getId(), userId, roleId, appId);
        return userId;
    }

    /**
     * Writes a log row straight into sys_log for application 'APPL', dated now. The org value
     * keeps each test's rows apart.
     */
    private void logRow(String title, String type, String org) {
        jdbc.update("insert into sys_log (id, syslog_title, syslog_type, org_identity, sys_application_id, syslog_date)"
                + " values (?, ?, ?, ?, 'APPL', now())", ComUtil.getId(), title, type, org);
    }

    /**
     * Body for getPageList: dto1 is the search JSON or null, dto2 the reading user, dto3 page 1 of
     * 10 rows, dto4 false and dto5 the org. A table of "-1" reads the live sys_log, while any
     * other value names an archive table.
     */
    private JsonNode pageList(String table, String parameter, String userId, String appId, String org) throws Exception {
        Map<String, Object> page = new HashMap<>();
        page.put("page", 1);
        page.put("rows", 10);
        Map<String, Object> query = new HashMap<>();
        query.put("pageParameter", page);
        Map<String, Object> body = new HashMap<>();
        body.put("dto1", parameter);
        body.put("dto2", userId);
        body.put("dto3", query);
        body.put("dto4", false);
        body.put("dto5", org);
        return post(BASE + "/getPageList/" + appId + "/" + table + "/v1", body);
    }

    @Test
    public void theQueryShowsOnlyTheLogTypesOfTheReadersRoles() throws Exception {
        String org = "ORG" + ComUtil.getId();
        logRow("模块操作", "module_operate", org);
        logRow("安全操作", "security_operate", org);
        // A platform_manager sees only module_operate rows and a safety_manager only
        // security_operate rows. A user without roles sees nothing, and so does the right user
        // asking about another application.
        String manager = userWithRole("platform_manager", "APPL");
        String auditor = userWithRole("safety_manager", "APPL");
        String nobody = newUser("无角色");

        JsonNode managed = pageList("-1", null, manager, "APPL", org).get("responseBody");
        assertEquals(1, managed.get("pageParameter").get("totalCount").asInt());
        assertEquals("模块操作", managed.get("result").get(0).get("syslogTitle").asText());
        JsonNode audited = pageList("-1", null, auditor, "APPL", org).get("responseBody");
        assertEquals("安全操作", audited.get("result").get(0).get("syslogTitle").asText());
        assertEquals(0, pageList("-1", null, nobody, "APPL", org).get("responseBody").get("result").size());
        assertEquals(0, pageList("-1", null, manager, "OTHER", org).get("responseBody").get("result").size());

        // The answer maps each allowed type to itself: login_operate and module_operate for the
        // manager, and a no_right key for a user without roles.
        JsonNode types = post(BASE + "/getLogTypeByLoginUserId/APPL/v1", manager).get("responseBody");
        assertEquals(2, types.size());
        assertEquals("login_operate", types.get("login_operate").asText());
        assertEquals("module_operate", types.get("module_operate").asText());
        assertTrue(post(BASE + "/getLogTypeByLoginUserId/APPL/v1", nobody).get("responseBody").has("no_right"));

        // The title matches only the module row, but the type asked for is one the manager may not
        // read, so nothing comes back.
        String search = "{\"syslogTitle\":\"模块\",\"syslogType\":\"security_operate\"}";
        assertEquals(0, pageList("-1", search, manager, "APPL", org).get("responseBody").get("result").size());
        // The row still comes back, so neither the syslogDate value nor the security_operate key
        // removes it.
        String filter = "{\"syslogTitle\":\"模块\",\"syslogDate\":\"2000-01-01_%%_\",\"security_operate\":\"x\"}";
        JsonNode filtered = pageList("-1", filter, manager, "APPL", org).get("responseBody");
        assertEquals(1, filtered.get("result").size());
        // The query with both a title and a type leaves exactly one log row whose title records
        // those two conditions.
        assertTrue(eventually(() -> jdbc.queryForObject("select count(*) from sys_log where syslog_title like ?",
                Integer.class, "查询系统日志，查询条件【标题：模块，类型：security_operate】%") == 1));
    }

    @Test
    public void archivingMovesTheLogToANewTableThatStaysReadable() throws Exception {
        String org = "ORG" + ComUtil.getId();
        logRow("归档前", "module_operate", org);
        // archiveLog answers with SYS_LOG_ followed by digits. insertSysLogArchived registers that
        // table and returns 1, and the archive list then shows it first.
        String table = post(BASE + "/archiveLog/APPL/v1", null).get("responseBody").asText();
        assertTrue(table.matches("SYS_LOG_[0-9]+"));
        assertEquals(1, get(BASE + "/insertSysLogArchived/APPL/" + table + "/v1").get("responseBody").asInt());
        assertEquals(table, get(BASE + "/sysLogArchivedList/APPL/v1").get("responseBody").get(0).get("archiveTableName").asText());

        String manager = userWithRole("platform_manager", "APPL");
        JsonNode archived = pageList(table, null, manager, "APPL", org).get("responseBody");
        assertEquals("归档前", archived.get("result").get(0).get("syslogTitle").asText());
        // Once archived, the org's row is gone from the live table.
        assertEquals(0, pageList("-1", null, manager, "APPL", org).get("responseBody").get("result").size());
        // A table that is not an archive, such as sys_user, is answered with retCode "500".
        assertEquals("500", pageList("sys_user", null, manager, "APPL", org).get("retCode").asText());
        // The count endpoint is polled until it reports more than zero rows.
        assertTrue(eventually(() -> get(BASE + "/sysLogCount/v1").get("responseBody").asInt() > 0));
    }

    @Test
    public void postedLogsAndAuditEntriesAreWritten() throws Exception {
        String title = "外部日志" + ComUtil.getId();
        Map<String, Object> log = new HashMap<>();
        log.put("id", ComUtil.getId());
        log.put("syslogTitle", title);
        // A syslogUsername of "1" is stored with syslog_user_no 'admin'. A name unknown here
        // leaves syslog_user_no null, but the row is still written.
        log.put("syslogUsername", "1");
        assertEquals("200", post(BASE + "/archiveLog/saveLog/v1", log).get("retCode").asText());
        assertTrue(eventually(() -> jdbc.queryForObject("select count(*) from sys_log where syslog_title = ? and syslog_user_no = 'admin'",
                Integer.class, title) == 1));
        log.put("id", ComUtil.getId());
        log.put("syslogUsername", "another system's user");
        assertEquals("200", post(BASE + "/archiveLog/saveLog/v1", log).get("retCode").asText());
        assertTrue("a user unknown here still gets the log", eventually(() -> jdbc.queryForObject(
                "select count(*) from sys_log where syslog_title = ? and syslog_user_no is null", Integer.class, title) == 1));

        Map<String, Object> page = new HashMap<>();
        page.put("page", 1);
        // The totalCount of 7 is what the export audit titles report as the number of records
        // found.
        page.put("totalCount", 7);
        Map<String, Object> query = new HashMap<>();
        query.put("pageParameter", page);
        Map<String, Object> body = new HashMap<>();
        body.put("dto1", "{\"syslogTitle\":\"" + title + "\"}");
        body.put("dto2", query);
        body.put("dto3", true);
        // Each of the two endpoints writes one audit row. After recordWSRequestLog, the path
        // segment is the application name that appears in its title.
        assertEquals("200", post(BASE + "/insertWebserviceLog/APPL/v1", body).get("retCode").asText());
        assertEquals("200", post(BASE + "/recordWSRequestLog/财务/v1", body).get("retCode").asText());
        assertTrue(eventually(() -> jdbc.queryForObject("select count(*) from sys_log where syslog_title in (?, ?)", Integer.class,
                "导出系统服务端日志，查询条件【标题：" + title + "】,查询结果【7条记录】",
                "导出应用财务服务端日志，查询条件【标题：" + title + "】,查询结果【7条记录】") == 2));
    }

    @Test
    public void theSpringMvcEndpointsAnswerWithTheProfileThreshold() throws Exception {
        // The controller is created through the bean factory so its autowired fields are filled.
        // It is then served without a full web context.
        MockMvc mvc = MockMvcBuilders.standaloneSetup(context.getAutowireCapableBeanFactory().createBean(WsSysLog.class)).build();
        String app = "A" + ComUtil.getId();
        ProfileDTO option = new ProfileDTO();
        // A threshold option of "3" for a new application makes getSysLogCount report 30000, that
        // is 3 times 10000. An application with no value gets Integer.MAX_VALUE.
        option.setProfileOptionCode("PLATFORM_SYSLOG_THRESHOLD");
        String optionId = profileService.insertSysProfileOption(option);
        ProfileValueDTO value = new ProfileValueDTO();
        value.setSysProfileOptionsId(optionId);
        value.setSysApplicationId(app);
        value.setProfileOptionValue("3");
        profileValueService.insertSysProfileOptionValue(value);

        String count = mvc.perform(MockMvcRequestBuilders.get("/ws/syslog/getSysLogCount").param("appId", app)).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
        assertTrue(count, count.contains("\"threshold\":30000"));
        String none = mvc.perform(MockMvcRequestBuilders.get("/ws/syslog/getSysLogCount").param("appId", "no-such-app")).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
        assertTrue(none, none.contains("\"threshold\":" + Integer.MAX_VALUE));

        // A system_manager in the new application can read the module_operate row through
        // getsyslog, with logTable "-1" as in the page list.
        String manager = userWithRole("system_manager", app);
        String org = "ORG" + ComUtil.getId();
        logRow("服务调用", "module_operate", org);
        String page = mvc.perform(MockMvcRequestBuilders.get("/ws/syslog/getsyslog").param("userId", manager).param("logTable", "-1").param("appid", app)
                .param("orgIdentity", org).param("page", "1").param("rows", "5")).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
        assertTrue(page, page.contains("服务调用"));
        String archived = mvc.perform(MockMvcRequestBuilders.get("/ws/syslog/archiveLog").param("appId", app)
                .param("userName", "admin").param("userId", "1")).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
        // The ws archive call answers with JSON that holds only tname, the new SYS_LOG_ table
        // name.
        assertTrue(archived, archived.matches("\\{\"tname\":\"SYS_LOG_[0-9]+\"}"));
        // The option is removed so later tests do not find this threshold.
        profileService.deleteSysProfileOptionById(optionId);
    }
}
