/*
 * Exercises RestFulService against the local echo server. It stores REST call definitions, reads
 * them back with the param and header JSON parsed into maps, searches them, updates them with a
 * version check, deletes them, and makes both test calls and calls from a stored definition. Each
 * stored definition carries url, method and param type both as fields and inside its encoded
 * connect info. The echo server returns the recorded request as JSON, so the tests read the
 * method, path, headers and body straight from the answer.
 */
package ixrano.platform6.msystem.connectcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.EncryptUtil;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.rest.client.RestClientConfig;
import ixrano.platform6.core.rest.msg.PageParameter;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.msystem.connectcenter.restful.dto.RestFulDTO;
import ixrano.platform6.msystem.connectcenter.restful.service.RestFulService;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.fasterxml.jackson.databind.JsonNode;

public class RestFulServiceTest extends ConnectTestBase {
    @Autowired
    private RestFulService restFuls;

    /**
     * Stores a definition with params city and days and a Token header; the insert returns "1" and
     * fills in dto's id.
     */
    private RestFulDTO restFul(String url, String method, String paramType) throws Exception {
        Map<String, String> info = new LinkedHashMap<>();
        info.put("url", url);
        info.put("requestMethod", method);
        info.put("paramType", paramType);
        RestFulDTO dto = new RestFulDTO();
        dto.setUrl(url);
        dto.setRequestMethod(method);
        dto.setParamType(paramType);
        dto.setParam("{\"city\":\"长沙\",\"days\":\"3\"}");
        dto.setHeader("{\"Token\":\"t-1\"}");
        dto.setConnectInfo(connectInfo(info));
        assertEquals("1", restFuls.insertRestFul(dto));
        return dto;
    }

    private static <T> QueryReqBean<T> query(T params) {
        QueryReqBean<T> req = new QueryReqBean<>();
        req.setSearchParams(params);
        PageParameter page = new PageParameter();
        page.setPage(1);
        page.setRows(10);
        req.setPageParameter(page);
        return req;
    }

    @Test
    public void registerSearchUpdateAndDelete() throws Exception {
        String path = "/rest/" + ComUtil.getId();
        RestFulDTO dto = restFul(base + path, "GET", null);

        RestFulDTO read = restFuls.queryRestFulByPrimaryKey(dto.getId());
        assertEquals(base + path, read.getUrl());
        assertEquals("GET", read.getRequestMethod());
        assertEquals("长沙", read.getParamMap().get("city"));
        // paramName joins the param keys with commas, and the test accepts either key order.
        assertTrue(read.getParamName().equals("city,days") || read.getParamName().equals("days,city"));
        assertEquals("t-1", read.getHeaderMap().get("Token"));

        RestFulDTO search = new RestFulDTO();
        // The search value is only the path yet finds the full URL, so url is matched on part of
        // its value.
        search.setUrl(path);
        List<RestFulDTO> found = restFuls.searchRestFulByPage(query(search), "url").getResult();
        assertEquals(1, found.size());
        assertEquals("GET", found.get(0).getRequestMethod());
        assertEquals(1, restFuls.searchRestFulByPageOr(query(search), null).getResult().size());
        assertEquals("t-1", restFuls.searchRestFul(query(search)).get(0).getHeaderMap().get("Token"));

        RestFulDTO change = new RestFulDTO();
        change.setId(dto.getId());
        change.setHeader("{\"Token\":\"t-2\"}");
        // Version 1 matches the freshly inserted row; the update raises it, so sending 1 again is
        // stale and is refused with DaoException.
        change.setVersion(1L);
        assertEquals(1, restFuls.updateRestFulSensitive(change));
        assertEquals("t-2", restFuls.queryRestFulByPrimaryKey(dto.getId()).getHeaderMap().get("Token"));
        try {
            restFuls.updateRestFulSensitive(change);
            throw new AssertionError("a stale version is refused");
        } catch (DaoException e) {
            assertTrue(e.getMessage().contains("数据失效"));
        }

        // Takes an array of ids and returns the count of rows removed.
        assertEquals(1, restFuls.deleteRestFulByIds(new String[] {dto.getId()}));
        assertNull(restFuls.queryRestFulByPrimaryKey(dto.getId()));
    }

    @Test
    public void testACallAsGiven() throws Exception {
        RestFulDTO dto = new RestFulDTO();
        dto.setUrl(base + "/rest/try");
        dto.setRequestMethod("POST");
        dto.setParam("{\"a\":\"1\"}");
        // testRestFul calls a definition that was never saved, sending the JSON param as the body.
        JsonNode answer = tree(restFuls.testRestFul(dto));
        assertEquals("POST", answer.get("method").asText());
        assertEquals("{\"a\":\"1\"}", answer.get("body").asText());
        // Each call carries Basic with the client user name and Sign as the MD5 of
        // "user:password", both from RestClientConfig.
        assertEquals(RestClientConfig.username, answer.get("Basic").asText());
        assertEquals(EncryptUtil.MD5(RestClientConfig.username + ":" + RestClientConfig.password), answer.get("Sign").asText());

        // With param type "text", paramText goes out as the raw body instead of param.
        dto.setParamType("text");
        dto.setParamText("plain");
        assertEquals("plain", tree(restFuls.testRestFul(dto)).get("body").asText());
    }

    @Test
    public void executeWithPlaceholdersFilled() throws Exception {
        RestFulDTO get = restFul(base + "/rest/orders/{code}/lines/{line}", "GET", null);
        // The arguments are the id, body params, raw text and path values; {code} and {line} are
        // filled by name, so A1 and 2 give /rest/orders/A1/lines/2, and the stored Token header
        // goes along.
        JsonNode answer = tree(restFuls.execRestFul(get.getId(), null, null, Map.of("code", "A1", "line", "2")));
        assertEquals("GET", answer.get("method").asText());
        assertEquals("/rest/orders/A1/lines/2", answer.get("path").asText());
        assertEquals("t-1", answer.get("Token").asText());

        String code = "t" + ComUtil.getId();
        // A url of the form "url:<path>,serviceCode:<code>" takes its host from the system
        // property rest.host.<code>, set here to the echo server.
        System.setProperty("rest.host." + code, base);
        RestFulDTO post = restFul("url:/rest/items/{id},serviceCode:" + code, "POST", null);
        // The map body goes out as JSON, so qty arrives as the number 5.
        answer = tree(restFuls.execRestFul(post.getId(), Collections.singletonMap("qty", 5), null, Map.of("id", "9")));
        assertEquals("/rest/items/9", answer.get("path").asText());
        assertEquals(5, tree(answer.get("body").asText()).get("qty").asInt());

        RestFulDTO text = restFul(base + "/rest/text", "POST", "text");
        // For a text definition the third argument is sent as the raw body.
        assertEquals("raw", tree(restFuls.execRestFul(text.getId(), null, "raw", Collections.emptyMap())).get("body").asText());
    }
}
