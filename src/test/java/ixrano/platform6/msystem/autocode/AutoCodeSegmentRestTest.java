/*
 * Checks segment previews, serial numbering per prefix and the validation endpoints for segment
 * definitions. A local HTTP server is started once before the tests and its address published
 * under a system property that is cleared after them; REST_CODE segments and the REST checks call
 * it. The tests save rules with fresh codes, call the endpoints through the base class and compare
 * the code values of the returned segments, joined by codeValues.
 */
package ixrano.platform6.msystem.autocode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Previews, the next serial and the checks of segment definitions. The REST service named
 * "autocodetest" is an HTTP server on localhost: /ok answers retCode 200 with the body it was
 * sent after "R-", any other path retCode 500.
 */
public class AutoCodeSegmentRestTest extends AutoCodeTestBase {
    /**
     * Used both in the system property key and as the first half of REST_CODE segment values,
     * written as "name,path".
     */
    private static final String SERVICE = "autocodetest";
    private static HttpServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        // Port 0 lets the system pick a free port, which is read back from the server address when
        // the property is set.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", AutoCodeSegmentRestTest::answer);
        server.start();
        // The REST_CODE segments and the service-name check rely on this property pointing at the
        // local server.
        System.setProperty("rest.host." + SERVICE, "http://localhost:" + server.getAddress().getPort());
    }

    @AfterClass
    public static void stopServer() {
        // Cleared before the server stops, so no later test class in the same JVM sees an address
        // that no longer answers.
        System.clearProperty("rest.host." + SERVICE);
        server.stop(0);
    }

    /**
     * The HTTP status is 200 for every path; success or refusal is carried only by retCode inside
     * the JSON body.
     */
    private static void answer(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> msg = new LinkedHashMap<>();
        if (exchange.getRequestURI().getPath().equals("/ok")) {
            msg.put("retCode", "200");
            msg.put("responseBody", "R-" + body);
        } else {
            msg.put("retCode", "500");
            msg.put("errorDesc", "refused");
        }
        byte[] bytes = JSON.writeValueAsBytes(msg);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        // Closing the response stream ends the exchange.
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Every value is followed by '|', so the expected strings end with one as well.
     */
    private static String codeValues(JsonNode data) {
        StringBuilder values = new StringBuilder();
        for (JsonNode segment : data) {
            values.append(segment.get("codeValue").asText()).append('|');
        }
        return values.toString();
    }

    @Test
    public void previewShowsEverySegmentKindAndTheNextSerial() throws Exception {
        String lookupType = freshCode();
        newLookupType(lookupType);
        List<Map<String, Object>> segments = Arrays.asList(segment("CLASSIF_CODE", lookupType, "Y"),
                segment("DATE_CODE", "yyyyMM", "N"), segment("FIXED_CODE", "-", "N"),
                segment("FUNC_CODE", TestAutoCodeFunction.class.getName(), "Y"), segment("SQL_CODE", "select 'Q7'", "N"),
                segment("REST_CODE", SERVICE + ",/ok", "N"), segment("SERIAL_CODE", "3,5", "Y"));
        JsonNode preview = call("/previewAutoCode/v1/", dtos(segments, "APP1"));
        // The dictionary segment's value is a JSON list of the lookup type's items, compared after
        // parsing so key order and spacing do not matter.
        String lookupItems = preview.get(0).get("codeValue").asText();
        assertEquals(JSON.readTree("[{\"value\":\"K1\",\"name\":\"秘密\"}]"), JSON.readTree(lookupItems));
        // Worked through: date as yyyyMM, the fixed dash, function value F0, SQL result Q7, the
        // REST answer "R-" with nothing after it, and serial "3,5" as 005.
        assertEquals(lookupItems + "|" + new SimpleDateFormat("yyyyMM").format(new Date()) + "|-|F0|Q7|R-|005|", codeValues(preview));
        assertEquals("Y", preview.get(6).get("autoIncreaseFlag").asText());

        String id = saveRule(freshCode(), segment("FUNC_CODE", TestAutoCodeFunction.class.getName(), "Y"),
                segment("SERIAL_CODE", "3", "N"));
        // generateAutoCodeData only shows the next value; the serial moves from 1 to 2 only after
        // autoGenerationCodeValue issues one. With flag N the serial appears unpadded.
        assertEquals("F77|1|", codeValues(call("/generateAutoCodeData/v1/", dtos(id, null, "77", "APP1"))));
        call("/autoGenerationCodeValue/v1/", dtos(id, null, "77", false, null, "APP1"));
        assertEquals("F77|2|", codeValues(call("/generateAutoCodeData/v1/", dtos(id, null, "77", "APP1"))));
        // Serials count per prefix: $$F77$$ already has one value so the next is 2, while $$F78$$
        // has none and starts at 1.
        assertEquals("2", call("/searchSerialNum/v1/", dtos(id, null, "$$F77$$", "3", "N")).asText());
        assertEquals("1", call("/searchSerialNum/v1/", dtos(id, null, "$$F78$$", "3", "N")).asText());
        String rest = saveRule(freshCode(), segment("REST_CODE", SERVICE + ",/ok", "N"), segment("SERIAL_CODE", "3", "N"));
        // The value is the REST answer R-77 followed by serial 1.
        assertEquals("R-771", call("/autoGenerationCodeValue/v1/", dtos(rest, null, "77", false, null, "APP1")).get("autoCodeValue").asText());
    }

    @Test
    public void segmentDefinitionsAreChecked() throws Exception {
        String lookupType = freshCode();
        newLookupType(lookupType);
        // True only for a lookup type code that exists.
        assertTrue(call("/checkLooukupCode/v1/", dtos(lookupType, "APP1")).asBoolean());
        assertFalse(call("/checkLooukupCode/v1/", dtos("NO" + lookupType, "APP1")).asBoolean());

        assertTrue(call("/checkSqlExp/v1/", "select count(*) from sys_auto_code").asBoolean());
        // A statement that fails to run is refused.
        assertFalse(call("/checkSqlExp/v1/", "select nothing from no_such_table").asBoolean());

        assertTrue(call("/checkFuncExp/v1/", TestAutoCodeFunction.class.getName()).asBoolean());
        // A class that exists but is not accepted as a function is refused, as is a class name
        // that does not exist.
        assertFalse(call("/checkFuncExp/v1/", "java.lang.String").asBoolean());
        assertFalse(call("/checkFuncExp/v1/", "no.such.Function").asBoolean());

        assertTrue(call("/checkRestServicesName/v1/", SERVICE).asBoolean());
        assertFalse(call("/checkRestServicesName/v1/", "nosuchservice").asBoolean());
        Map<String, String> rest = new LinkedHashMap<>();
        rest.put("restNameExp", SERVICE);
        rest.put("restUrlExp", "/ok");
        assertTrue(call("/checkRestServicesUrl/v1/", rest).asBoolean());
        rest.put("restUrlExp", "/refused");
        // The /refused path answers retCode 500, so the URL check fails, while /ok above answers
        // 200 and passes.
        assertFalse(call("/checkRestServicesUrl/v1/", rest).asBoolean());
    }
}
