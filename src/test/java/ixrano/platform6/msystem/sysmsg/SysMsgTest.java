/*
 * Checks system messages against the database, Redis and Spring's scheduler. The helpers insert
 * message bodies and receipts through JDBC, with a send date of now and a disappear date offset
 * from now. The load test runs the loader twice and parses the JSON it wrote into per-user and
 * per-broadcast Redis hashes. The scheduling test finds autoDisappear among the registered
 * scheduled tasks and redirects the job to a local HTTP server through a system property. The
 * formatting test seeds user, department and lookup rows, then checks the alias fields filled in
 * on plain DTOs.
 */
package ixrano.platform6.msystem.sysmsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.core.redis.RedisTemplate;
import ixrano.platform6.msystem.sysmsg.dto.SysMsgDTO;
import ixrano.platform6.msystem.sysmsg.service.SysMsgJob;
import ixrano.platform6.msystem.sysmsg.service.SysMsgLoader;
import ixrano.platform6.msystem.sysmsg.service.SysMsgUtil;
import ixrano.platform6.test.SpringTestBase;

import java.net.InetSocketAddress;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.config.ScheduledTaskHolder;
import org.springframework.scheduling.support.ScheduledMethodRunnable;

import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.HttpServer;

/**
 * System messages: the start-up load into Redis, the scheduled auto-disappear call and the
 * formatting of message lists.
 */
public class SysMsgTest extends SpringTestBase {
    /**
     * One day in milliseconds (24 × 3600 × 1000 = 86,400,000). It is used as a positive offset for
     * messages still showing and as a negative one for a disappear date already past.
     */
    private static final long DAY = 24L * 3600 * 1000;

    @Autowired
    private SysMsgLoader sysMsgLoader;

    @Autowired
    private SysMsgJob sysMsgJob;

    @Autowired
    private RedisTemplate redis;

    /**
     * Inserts a body sent now by admin with type '0' and returns its fresh id. disappearIn is
     * added to the current time, so passing -DAY gives a body that disappeared a day ago.
     */
    private String body(String title, String broadcastFlag, long disappearIn) {
        String id = ComUtil.getId();
        jdbc.update("insert into sys_msg_body (id, msg_title, send_date, disappear_date, send_user, msg_type, broadcast_flag)"
                + " values (?, ?, ?, ?, 'admin', '0', ?)", id, title, new Timestamp(System.currentTimeMillis()),
                new Timestamp(System.currentTimeMillis() + disappearIn), broadcastFlag);
        return id;
    }

    /**
     * Adds one receipt linking a body to a receiving user with the given read state, dated now.
     */
    private void receipt(String bodyId, String user, String state) {
        jdbc.update("insert into sys_msg_recv (id, body_id, recv_user, recv_date, state) values (?, ?, ?, ?, ?)", ComUtil.getId(),
                bodyId, user, new Timestamp(System.currentTimeMillis()), state);
    }

    /**
     * Reads one field of a Redis hash and parses its string value as JSON, giving null when the
     * field is absent.
     */
    private JsonNode hash(String key, String field) throws Exception {
        Object json = redis.opsForHash().get(key, field);
        return json == null ? null : JSON.readTree((String) json);
    }

    @Test
    public void theStartUpLoadPutsUnreadAndBroadcastMessagesIntoRedis() throws Exception {
        String reader = ComUtil.getId();
        String other = ComUtil.getId();
        // Fixture: the same body has an unread receipt for reader and a read one for other. A live
        // broadcast has a read receipt, and a second broadcast's disappear date is already past.
        String unread = body("未读", "0", DAY);
        receipt(unread, reader, SysMsgUtil.READ_NO);
        receipt(unread, other, SysMsgUtil.READ_YES);
        String broadcast = body("广播", "1", DAY);
        receipt(broadcast, other, SysMsgUtil.READ_YES);
        String gone = body("过期广播", "1", -DAY);
        // The key is registered in PLATFORM6_MSG_KEYS but is not produced by the load, so whether
        // it survives shows whether a load actually ran.
        String stale = "PLATFORM6_MSG_USER_stale" + ComUtil.getId();
        redis.opsForHash().put(stale, "f", "x");
        redis.opsForSet().add("PLATFORM6_MSG_KEYS", stale);

        // With the property set to false the load must leave Redis alone. The finally block clears
        // the property so the second load and later tests run with it unset.
        System.setProperty("platform.cache.initLoad", "false");
        try {
            sysMsgLoader.load();
        } finally {
            System.clearProperty("platform.cache.initLoad");
        }
        assertTrue("no load when platform.cache.initLoad is off", redis.hasKey(stale));

        // After the real load, the stale key is gone. The reader's unread message sits under field
        // PLATFORM6_MSG_USER_DATA_<bodyId> of hash PLATFORM6_MSG_USER_<userId>. other gets no user
        // hash at all, because its only receipts are read.
        sysMsgLoader.load();
        assertFalse(redis.hasKey(stale));
        JsonNode message = hash("PLATFORM6_MSG_USER_" + reader, "PLATFORM6_MSG_USER_DATA_" + unread);
        assertEquals("未读", message.get("title").asText());
        assertEquals(reader, message.get("recvUser").asText());
        assertFalse("a read message stays out", redis.hasKey("PLATFORM6_MSG_USER_" + other));
        // A broadcast keeps its body under field PLATFORM6_MSG_BRC_DATA and each receipt under
        // PLATFORM6_MSG_BRC_RECV_<userId>, both in hash PLATFORM6_MSG_BRC_<bodyId>.
        assertEquals("广播", hash("PLATFORM6_MSG_BRC_" + broadcast, "PLATFORM6_MSG_BRC_DATA").get("title").asText());
        JsonNode seen = hash("PLATFORM6_MSG_BRC_" + broadcast, "PLATFORM6_MSG_BRC_RECV_" + other);
        assertEquals(SysMsgUtil.READ_YES, seen.get("state").asText());
        assertFalse("a broadcast that has disappeared stays out", redis.hasKey("PLATFORM6_MSG_BRC_" + gone));
        // Both written keys are recorded in PLATFORM6_MSG_KEYS, the same set through which the
        // stale key was found and removed.
        assertTrue(redis.opsForSet().isMember("PLATFORM6_MSG_KEYS", "PLATFORM6_MSG_USER_" + reader));
        assertTrue(redis.opsForSet().isMember("PLATFORM6_MSG_KEYS", "PLATFORM6_MSG_BRC_" + broadcast));
    }

    @Test
    public void theScheduledAutoDisappearCallsTheSysmsgHost() throws Exception {
        // Searches every ScheduledTaskHolder bean for a task whose runnable targets this very job
        // bean and its autoDisappear method. This proves the method is registered with the
        // scheduler, not merely callable.
        boolean scheduled = context.getBeansOfType(ScheduledTaskHolder.class).values().stream()
                .flatMap(holder -> holder.getScheduledTasks().stream()).map(task -> task.getTask().getRunnable())
                .anyMatch(run -> run instanceof ScheduledMethodRunnable && ((ScheduledMethodRunnable) run).getTarget() == sysMsgJob
                        && "autoDisappear".equals(((ScheduledMethodRunnable) run).getMethod().getName()));
        assertTrue(scheduled);

        List<String> calls = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free port. The handler records the method and URI, then
        // answers 200 with no body (length -1).
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            calls.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        // The property is set after start-up, so the assertion only holds if the job reads the
        // host when it runs.
        System.setProperty("rest.host.sysmsg", "http://localhost:" + server.getAddress().getPort());
        try {
            sysMsgJob.autoDisappear();
            assertEquals(Collections.singletonList("GET /api/sysmsg/SysMsgRest/autoDisappear/v1"), calls);
            // Once the server is stopped, the second call must neither throw nor be recorded, so
            // the count stays at 1.
            server.stop(0);
            sysMsgJob.autoDisappear();
            assertEquals("an unreachable host is only logged", 1, calls.size());
        } finally {
            System.clearProperty("rest.host.sysmsg");
            // Stopping again here covers an assertion failing before the stop above.
            server.stop(0);
        }
    }

    /**
     * Sets only the fields the formatter reads; nulls show how it treats absent data.
     */
    private static SysMsgDTO message(String sender, String dept, String isReaded, String msgType, String broadcastFlag, String receiver) {
        SysMsgDTO dto = new SysMsgDTO();
        dto.setSendUser(sender);
        dto.setSendDeptid(dept);
        dto.setIsReaded(isReaded);
        dto.setMsgType(msgType);
        dto.setBroadcastFlag(broadcastFlag);
        dto.setRecvUser(receiver);
        return dto;
    }

    @Test
    public void messagesAreFormattedWithUserDeptAndLookupNames() {
        // The lookup type below is tied to this fresh application id, which is the one signed in
        // with. Only the row seeded here therefore maps code '0' to a name.
        String app = "APP" + ComUtil.getId();
        signIn("admin", "ORG1", app);
        String sender = newUser("王五");
        String receiver = newUser("赵六");
        String dept = ComUtil.getId();
        jdbc.update("insert into sys_dept_tl (id, sys_dept_id, sys_language_code, dept_name) values (?, ?, 'zh_CN', '办公室')",
                ComUtil.getId(), dept);
        String type = ComUtil.getId();
        jdbc.update("insert into sys_lookup_type (id, lookup_type, sys_application_id) values (?, 'PLATFORM_SYSTEM_FLAG', ?)", type, app);
        jdbc.update("insert into sys_lookup (id, sys_lookup_type_id, lookup_code, lookup_name) values (?, ?, '0', '否')",
                ComUtil.getId(), type);

        // Three cases: a point-to-point message, a broadcast with no receiver, and a type '1'
        // message from an unknown sender with no department or read flag.
        SysMsgDTO p2p = message(sender, dept, "0", "0", "0", receiver);
        SysMsgDTO broadcast = message(sender, dept, "0", "0", "1", null);
        SysMsgDTO published = message("nobody", null, null, "1", "0", null);
        SysMsgUtil.formatSysMsgList(Arrays.asList(p2p, broadcast, published));

        // Known ids become names, and read flag '0' becomes its lookup name. The broadcast and the
        // type '1' message get the fixed everyone label instead of a receiver. The unknown sender
        // id is kept as its own alias, and null fields stay null.
        assertEquals("王五", p2p.getSendUserAlias());
        assertEquals("办公室", p2p.getSendDeptidAlias());
        assertEquals("否", p2p.getIsReaded());
        assertEquals("赵六", p2p.getRecvUserAlias());
        assertEquals("所有人", broadcast.getRecvUserAlias());
        assertEquals("nobody", published.getSendUserAlias());
        assertNull(published.getSendDeptidAlias());
        assertNull(published.getIsReaded());
        assertEquals("所有人", published.getRecvUserAlias());
    }
}
