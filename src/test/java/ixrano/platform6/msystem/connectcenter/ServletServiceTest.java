/*
 * Exercises ServletService against the local server: it stores servlet URLs with a param JSON,
 * reads, searches, updates and deletes them, and makes test calls and calls from a stored record.
 * Calls are GET requests that carry their params in the query string, so the tests check last, the
 * request the server recorded, rather than an answer body.
 */
package ixrano.platform6.msystem.connectcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.msystem.connectcenter.servlet.dto.ServletDTO;
import ixrano.platform6.msystem.connectcenter.servlet.service.ServletService;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class ServletServiceTest extends ConnectTestBase {
    @Autowired
    private ServletService servlets;

    /**
     * Stores the url with one param, lang=zh; the insert returns "1" and fills in dto's id.
     */
    private ServletDTO servlet(String url) throws Exception {
        ServletDTO dto = new ServletDTO();
        dto.setUrl(url);
        dto.setParam("{\"lang\":\"zh\"}");
        dto.setConnectInfo(connectInfo(Collections.singletonMap("url", url)));
        assertEquals("1", servlets.insertServlet(dto));
        return dto;
    }

    @Test
    public void registerSearchUpdateAndDelete() throws Exception {
        String path = "/servlet/" + ComUtil.getId();
        ServletDTO dto = servlet(base + path);

        ServletDTO read = servlets.queryServletByPrimaryKey(dto.getId());
        assertEquals(base + path, read.getUrl());
        assertEquals("lang", read.getParamName());
        assertEquals("zh", read.getParamMap().get("lang"));

        ServletDTO search = new ServletDTO();
        // Searching by the path alone still finds the full URL; this request sets no page
        // parameter.
        search.setUrl(path);
        QueryReqBean<ServletDTO> req = new QueryReqBean<>();
        req.setSearchParams(search);
        List<ServletDTO> found = servlets.searchServletByPage(req, null).getResult();
        assertEquals(1, found.size());
        assertEquals("lang", found.get(0).getParamName());
        assertEquals(1, servlets.searchServletByPageOr(req, "url desc").getResult().size());
        assertEquals(1, servlets.searchServlet(req).size());

        ServletDTO change = new ServletDTO();
        change.setId(dto.getId());
        change.setParam("{\"lang\":\"en\"}");
        // Only param changes, and no version is sent.
        assertEquals(1, servlets.updateServlet(change));
        assertEquals("en", servlets.queryServletByPrimaryKey(dto.getId()).getParamMap().get("lang"));

        assertEquals(1, servlets.deleteServletByIds(new String[] {dto.getId()}));
        assertNull(servlets.queryServletByPrimaryKey(dto.getId()));
    }

    @Test
    public void testACallAsGiven() throws Exception {
        ServletDTO dto = new ServletDTO();
        dto.setUrl(base + "/servlet/ping?from=a b");
        dto.setParamMap(Map.of("to", "c&d"));
        // testServlet returns the status code as text. The URL's own query is re-encoded together
        // with the added params, so "a b" becomes a+b and c&d becomes c%26d.
        assertEquals("200", servlets.testServlet(dto));
        assertEquals("GET", last.get("method"));
        assertEquals("from=a+b&to=c%26d", last.get("query"));
        // An empty value keeps its "=", and the URL's own params come before the added ones.
        dto.setUrl(base + "/servlet/ping?flag=&from=a");
        assertEquals("200", servlets.testServlet(dto));
        assertEquals("flag=&from=a&to=c%26d", last.get("query"));

        dto.setUrl(base + "/missing");
        // A failing status is also returned as text, with no exception.
        assertEquals("404", servlets.testServlet(dto));
    }

    @Test
    public void executeWithPlaceholdersFilled() throws Exception {
        ServletDTO dto = servlet(base + "/servlet/{app}/report");
        // {app} is filled from the last map and the middle map becomes the query; the answer text
        // holds status 200 and the stored URL with {app} still unfilled.
        String answer = servlets.execServlet(dto.getId(), Map.of("day", "1"), Map.of("app", "crm"));
        assertEquals("状态码：200 请求：" + base + "/servlet/{app}/report 有效", answer);
        assertEquals("/servlet/crm/report", last.get("path"));
        assertEquals("day=1", last.get("query"));

        ServletDTO missing = servlet(base + "/missing/{app}");
        try {
            // Unlike testServlet, a 404 from a stored call throws, with the status in the message.
            servlets.execServlet(missing.getId(), Collections.emptyMap(), Map.of("app", "crm"));
            throw new AssertionError("a failed call throws");
        } catch (Exception e) {
            assertTrue(e.getMessage().contains("404"));
        }
    }
}
