/*
 * Supplies the setup shared by the connectcenter tests: a local HTTP server started once per test
 * class, helpers that build connection records in the encoded form the services store, and access
 * to Redis and the driver lookup. answer records each request into last before it replies, so a
 * test reads last only after its call returns. The tests that open connections call registerDriver
 * first. The URL helpers derive every address from the jdbc.* platform properties.
 */
package ixrano.platform6.msystem.connectcenter;

import static org.junit.Assert.assertEquals;

import ixrano.platform6.api.syslookup.SysLookupAPI;
import ixrano.platform6.api.syslookup.dto.LookupDTO;
import ixrano.platform6.api.syslookup.dto.LookupTypeDTO;
import ixrano.platform6.core.properties.PlatformProperties;
import ixrano.platform6.core.redis.JedisSentinelPool;
import ixrano.platform6.msystem.connectcenter.database.dto.DataBase;
import ixrano.platform6.msystem.connectcenter.database.service.DataBaseService;
import ixrano.platform6.msystem.lookup.lookuptype.service.LookupService;
import ixrano.platform6.msystem.lookup.lookuptype.service.LookupTypeService;
import ixrano.platform6.test.SpringTestBase;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.springframework.beans.factory.annotation.Autowired;

import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import redis.clients.jedis.ShardedJedis;

/**
 * Connections for the connectcenter tests: the MariaDB driver under lookup type
 * PLATFORM_DATASOURCE_DRIVER, the second database (the test database's name plus "b"), stored
 * connections as the client sends them, and an HTTP server on localhost standing for the outside
 * systems. The server answers /missing... with 404, /soap... with a SOAP reply that greets the
 * name element sent, and anything else with a JSON echo of the request; the last request is kept.
 */
public abstract class ConnectTestBase extends SpringTestBase {
    /**
     * The lookup code sent as the driver in every database connection built here, and checked back
     * by the tests.
     */
    protected static final String DRIVER_CODE = "mariadb";

    private static HttpServer server;
    /**
     * Root URL of the server, built from the port the system chose.
     */
    protected static String base;
    /**
     * Volatile because the server's dispatcher thread writes it while the test thread reads it.
     */
    protected static volatile Map<String, String> last;

    @Autowired
    private SysLookupAPI lookupApi;
    @Autowired
    private LookupTypeService lookupTypes;
    @Autowired
    private LookupService lookups;
    @Autowired
    protected JedisSentinelPool jedisPool;
    @Autowired
    protected DataBaseService dataBases;

    @BeforeClass
    public static void startServer() throws IOException {
        // Port 0 lets the system pick a free port; the second 0 asks for the default backlog.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // One context at "/" catches every path, so answer routes by prefix itself.
        server.createContext("/", ConnectTestBase::answer);
        server.start();
        base = "http://localhost:" + server.getAddress().getPort();
    }

    @AfterClass
    public static void stopServer() {
        // A delay of 0 stops at once, without waiting for exchanges still in progress.
        server.stop(0);
    }

    private static void answer(HttpExchange exchange) throws IOException {
        Map<String, String> request = new LinkedHashMap<>();
        request.put("method", exchange.getRequestMethod());
        request.put("path", exchange.getRequestURI().getPath());
        // The raw query keeps its percent escapes, so tests can check exact encoding such as %26.
        request.put("query", exchange.getRequestURI().getRawQuery());
        // Only these four headers are kept; a header that was not sent is stored as null.
        for (String header : new String[] {"Basic", "Sign", "Token", "Content-Type"}) {
            request.put(header, exchange.getRequestHeaders().getFirst(header));
        }
        request.put("body", read(exchange.getRequestBody()));
        // last is replaced before the reply goes out, so by the time the client has its answer the
        // record is in place.
        last = request;
        String path = request.get("path");
        String answer;
        int status = 200;
        if (path.startsWith("/missing")) {
            answer = "";
            status = 404;
        } else if (path.startsWith("/soap")) {
            String body = request.get("body");
            // The greedy leading .* makes this keep the text inside the last web:name element,
            // e.g. <web:name>x</web:name> gives "Hello x"; with no such element nothing matches
            // and the whole body follows Hello.
            String name = body.replaceAll("(?s).*<web:name>(.*?)</web:name>.*", "$1");
            answer = "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                    + "<ns:greetResponse xmlns:ns=\"http://test/\"><ns:return>Hello " + name + "</ns:return></ns:greetResponse>"
                    + "</soap:Body></soap:Envelope>";
        } else {
            // Other paths echo the recorded map as JSON, so the caller sees its own method, path,
            // query, headers and body.
            answer = JSON.writeValueAsString(request);
        }
        exchange.getResponseHeaders().set("Content-Type", path.startsWith("/soap") ? "text/xml; charset=utf-8" : "application/json");
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        // A length of -1 means no body, which the empty 404 reply needs; a positive length must
        // equal the bytes written.
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The body is read to its end before decoding, so a multibyte UTF-8 character split across
        // reads stays whole.
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    /**
     * The stored form of a connection: its JSON, URL-encoded, as UTF-8 bytes.
     */
    protected static byte[] connectInfo(Object connection) throws Exception {
        return URLEncoder.encode(JSON.writeValueAsString(connection), "UTF-8").getBytes(StandardCharsets.UTF_8);
    }

    /**
     * The connection fields of a database: the driver code, the URL (URL-encoded), user and
     * password.
     */
    protected static Map<String, String> database(String url, String password) throws Exception {
        Map<String, String> info = new LinkedHashMap<>();
        info.put("driver", DRIVER_CODE);
        // Only the URL is encoded here; connectInfo then encodes the whole JSON again, and reading
        // a record back yields this single-encoded URL.
        info.put("urlValue", URLEncoder.encode(url, "UTF-8"));
        info.put("userName", PlatformProperties.getProperty("jdbc.username"));
        info.put("passWord", password);
        return info;
    }

    /**
     * Registers the database at that URL (as the test user) under the connect-type node.
     */
    protected DataBase registerDatabase(String classId, String isUsed, String url) throws Exception {
        DataBase db = new DataBase();
        db.setClassId(classId);
        db.setIsUsed(isUsed);
        // The record uses the test user's own jdbc.password, so it can connect.
        db.setConnectInfo(connectInfo(database(url, password())));
        // The save fills in db's id, which the callers use as the routing and Redis key.
        assertEquals(1, dataBases.saveDataBase(db));
        return db;
    }

    /**
     * The JDBC URL of the second database: the test database's name with "b" appended.
     */
    protected static String secondDatabaseUrl() {
        return PlatformProperties.getProperty("jdbc.url").replaceFirst("/(\\w+)(\\?|$)", "/$1b$2");
    }

    protected static String secondDatabase() {
        // The greedy .* lands on the last "/" followed by word characters, so ".../appb?x=1" gives
        // "appb".
        return secondDatabaseUrl().replaceFirst(".*/(\\w+).*", "$1");
    }

    protected static String mainDatabaseUrl() {
        return PlatformProperties.getProperty("jdbc.url");
    }

    protected static String password() {
        return PlatformProperties.getProperty("jdbc.password");
    }

    /**
     * Makes sure the driver code names org.mariadb.jdbc.Driver in lookup type
     * PLATFORM_DATASOURCE_DRIVER, making the type and its item when missing.
     */
    protected void registerDriver() {
        // Returns early when the code already resolves, so repeated calls add no second item.
        if (lookupApi.getNameByLooupTypeCodeAndLooupCode("PLATFORM_DATASOURCE_DRIVER", DRIVER_CODE) != null) {
            return;
        }
        // The type row is found by SQL, and the first id is used when there are several.
        List<String> typeIds = jdbc.queryForList(
                "select id from sys_lookup_type where lookup_type = 'PLATFORM_DATASOURCE_DRIVER'", String.class);
        String typeId;
        if (typeIds.isEmpty()) {
            LookupTypeDTO type = new LookupTypeDTO();
            type.setLookupType("PLATFORM_DATASOURCE_DRIVER");
            type.setLookupTypeName("数据源驱动");
            type.setSysLanguageCode("zh_CN");
            // The new type's id comes back from the insert and is the parent of the item below.
            typeId = lookupTypes.insertSysLookupType(type);
        } else {
            typeId = typeIds.get(0);
        }
        LookupDTO item = new LookupDTO();
        item.setSysLookupTypeId(typeId);
        item.setLookupCode(DRIVER_CODE);
        item.setLookupName("org.mariadb.jdbc.Driver");
        item.setDisplayOrder(1);
        item.setSysLanguageCode("zh_CN");
        lookups.insertSysLookup(item);
    }

    protected String redis(String key) {
        // Closing the pooled connection at the end of the try returns it to the pool; a missing
        // key gives null.
        try (ShardedJedis jedis = jedisPool.getResource()) {
            return jedis.get(key);
        }
    }

    protected static JsonNode tree(String json) throws IOException {
        return JSON.readTree(json);
    }
}
