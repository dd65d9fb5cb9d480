/*
 * Base for the Spring integration tests. The runner loads the application context; before each
 * test the request context is filled as admin of ORG1 in APP1, and after it that context and
 * PageHelper state are cleared. post and get send requests through a RESTEasy mock dispatcher that
 * is built lazily from the context's singletons, and they parse the reply into a JsonNode. The
 * helpers build JSON bodies, insert bare user rows, and poll for conditions written later.
 */
package ixrano.platform6.test;

import ixrano.platform6.api.sysuser.dto.SysUser;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.core.mybatis.pagehelper.PageHelper;
import ixrano.platform6.core.rest.resteasy.RestEasyApplication;
import ixrano.platform6.core.rest.resteasy.RestEasyController;
import ixrano.platform6.core.shiroSecurity.contextThread.ContextCommonHolder;
import ixrano.platform6.modules.system.sso.SingleSignOn;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.ws.rs.core.MediaType;

import org.jboss.resteasy.core.Dispatcher;
import org.jboss.resteasy.mock.MockDispatcherFactory;
import org.jboss.resteasy.mock.MockHttpRequest;
import org.jboss.resteasy.mock.MockHttpResponse;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * The shared test set-up: the webapp's Spring context on the local MariaDB and Redis, a signed-in
 * user for each test, and REST calls through RESTEasy's in-memory dispatcher over the context's
 * @RestEasyController beans.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public abstract class SpringTestBase {
    /**
     * One mapper both writes request bodies and reads replies.
     */
    protected static final ObjectMapper JSON = new ObjectMapper();

    /**
     * Static, so it is built once and reused by every later test instance and class.
     */
    private static Dispatcher dispatcher;

    @Autowired
    protected ApplicationContext context;

    @Autowired
    protected JdbcTemplate jdbc;

    @Before
    public void signInAsAdmin() {
        signIn("admin", "ORG1", "APP1");
    }

    @After
    public void clearContext() {
        // Clearing both after each test keeps the signed-in user and paging settings out of the
        // next test.
        ContextCommonHolder.clear();
        PageHelper.clear();
    }

    /**
     * Sets the request context as the filter does for a signed-in user.
     */
    protected void signIn(String loginName, String orgIdentity, String appId) {
        // Clears first, so a second signIn within a test replaces the earlier user, org and app.
        ContextCommonHolder.clear();
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.addHeader("X-Login-Name", loginName);
        // The user is found from the X-Login-Name header of a mock request, using this test's
        // JdbcTemplate.
        SysUser user = SingleSignOn.of(request).findUser(jdbc);
        // If no user matches, the context still gets org, app and IP, but no login user.
        if (user != null) {
            ContextCommonHolder.setAttribute(ContextCommonHolder.CURRENT_LOGINUSER, user);
        }
        ContextCommonHolder.setAttribute(ContextCommonHolder.CURRENT_ORG_IDENTITY, orgIdentity);
        ContextCommonHolder.setAttribute(ContextCommonHolder.CURRENT_APPLICATIONIDR, appId);
        ContextCommonHolder.setAttribute(ContextCommonHolder.CURRENT_LOGIN_IP, "127.0.0.1");
    }

    /**
     * A JSON object body from alternating keys and values.
     */
    protected static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        // Needs an even count of arguments, or i + 1 runs past the end; keys must be Strings. A
        // repeated key keeps its last value, and null values stay in the map.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /**
     * A Muti*Bean body: the values as dto1, dto2, ...
     */
    protected static Map<String, Object> dtos(Object... values) {
        Map<String, Object> body = new HashMap<>();
        for (int i = 0; i < values.length; i++) {
            // The names start at dto1, not dto0.
            body.put("dto" + (i + 1), values[i]);
        }
        return body;
    }

    /**
     * A user row with a fresh id and login name; returns its id.
     */
    protected String newUser(String name) {
        String id = ComUtil.getId();
        // The number is "NO" plus the first 8 characters of the id, so the id must have at least 8
        // characters.
        jdbc.update("insert into sys_user (id, login_name, no, name, status, version) values (?, ?, ?, ?, '1', 1)",
                id, "u" + id, "NO" + id.substring(0, 8), name);
        return id;
    }

    private Dispatcher dispatcher() {
        // Built on first use, and without locking.
        if (dispatcher == null) {
            dispatcher = MockDispatcherFactory.createDispatcher();
            for (Object singleton : RestEasyApplication.singletons(context)) {
                // Classes marked @RestEasyController become resources; every other singleton is
                // registered as a provider.
                if (singleton.getClass().isAnnotationPresent(RestEasyController.class)) {
                    dispatcher.getRegistry().addSingletonResource(singleton);
                } else {
                    dispatcher.getProviderFactory().registerProviderInstance(singleton);
                }
            }
        }
        return dispatcher;
    }

    protected JsonNode post(String path, Object body) throws Exception {
        MockHttpRequest request = MockHttpRequest.post(path).contentType(MediaType.APPLICATION_JSON_TYPE)
                .accept(MediaType.APPLICATION_JSON_TYPE)
                .content((body instanceof String ? (String) body : JSON.writeValueAsString(body)).getBytes(StandardCharsets.UTF_8));
        return send(request);
    }

    protected JsonNode get(String path) throws Exception {
        return send(MockHttpRequest.get(path).accept(MediaType.APPLICATION_JSON_TYPE));
    }

    private JsonNode send(MockHttpRequest request) throws Exception {
        MockHttpResponse response = new MockHttpResponse();
        dispatcher().invoke(request, response);
        String text = response.getContentAsString();
        // An empty reply becomes a NullNode, on which a get of any field returns null.
        return text.isEmpty() ? JSON.nullNode() : JSON.readTree(text);
    }

    /**
     * Waits up to five seconds for the condition, e.g. for a log row written in the background.
     */
    protected static boolean eventually(Callable<Boolean> condition) throws Exception {
        // 50 tries at 100 ms each is about five seconds; on timeout it returns false rather than
        // throwing.
        for (int i = 0; i < 50; i++) {
            if (condition.call()) {
                return true;
            }
            Thread.sleep(100);
        }
        return false;
    }
}
