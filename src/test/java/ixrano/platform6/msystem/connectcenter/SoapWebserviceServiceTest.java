/*
 * Checks SoapWebserviceService against a greeter endpoint under `base`: each test registers one
 * record through `service`, then reads, searches, updates, deletes or calls it by id. After each
 * webserviceRq call, `last` is read for the path, query, Content-Type header and body of the
 * request that reached the endpoint. The stored soapAction is the ENVELOPE template, and the tests
 * expect its `?` slots to be filled from the parameter map passed in, or from the record's default
 * `param` JSON when that map is null.
 */
package ixrano.platform6.msystem.connectcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ixrano.platform6.api.soapWebservice.dto.SoapWebserviceDTO;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.msystem.connectcenter.soapwebservice.service.SoapWebserviceService;

import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class SoapWebserviceServiceTest extends ConnectTestBase {
    /**
     * Envelope template whose `?` slots are filled by the parameter of the same element name, so
     * with times=2 the slot `<web:times>?</web:times>` becomes `<web:times>2</web:times>`.
     */
    private static final String ENVELOPE = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:web=\"http://test/\">"
            + "<soapenv:Header/><soapenv:Body><web:greet><web:name>?</web:name><web:times>?</web:times></web:greet></soapenv:Body></soapenv:Envelope>";

    @Autowired
    private SoapWebserviceService soaps;

    /**
     * Inserts one record under a fresh classId, so a search by that classId sees only this test's
     * row. The insert must answer "1", and callers then rely on getId() on the same dto. The
     * default param JSON (name=nobody, times=1) fills the template when a call passes null. User
     * and password hold XML special characters so that the security-header test can check
     * escaping.
     */
    private SoapWebserviceDTO service(String name, String authType) throws Exception {
        SoapWebserviceDTO dto = new SoapWebserviceDTO();
        dto.setClassId("C" + ComUtil.getId());
        dto.setName(name);
        dto.setWsdlurl(base + "/soap/greeter?wsdl");
        dto.setSoapAction(ENVELOPE);
        dto.setSoapVersion("SOAP1.2");
        dto.setMethod("greet");
        dto.setParam("{\"name\":\"nobody\",\"times\":\"1\"}");
        dto.setAuthType(authType);
        dto.setUser("u<1>");
        dto.setPassword("p&w");
        // connectInfo carries URL-encoded copies of the WSDL URL, envelope and name as JSON bytes;
        // the LinkedHashMap keeps the keys in insertion order within those bytes.
        Map<String, String> info = new LinkedHashMap<>();
        info.put("wsdlurl", URLEncoder.encode(dto.getWsdlurl(), "UTF-8"));
        info.put("soapAction", URLEncoder.encode(ENVELOPE, "UTF-8"));
        info.put("name", URLEncoder.encode(name, "UTF-8"));
        dto.setConnectInfo(JSON.writeValueAsBytes(info));
        assertEquals("1", soaps.insertSoapWebservice(dto));
        return dto;
    }

    @Test
    public void registerSearchUpdateAndDelete() throws Exception {
        SoapWebserviceDTO dto = service("问候", "1");

        SoapWebserviceDTO read = soaps.querySoapWebserviceByPrimaryKey(dto.getId());
        assertEquals(ENVELOPE, read.getSoapAction());
        assertEquals("问候", read.getName());

        SoapWebserviceDTO search = new SoapWebserviceDTO();
        search.setClassId(dto.getClassId());
        QueryReqBean<SoapWebserviceDTO> req = new QueryReqBean<>();
        req.setSearchParams(search);
        // Searching by classId alone must find exactly the row inserted above; "name" is passed as
        // the second argument of the paged search.
        List<SoapWebserviceDTO> found = soaps.searchSoapWebserviceByPage(req, "name").getResult();
        assertEquals(1, found.size());
        assertEquals(base + "/soap/greeter?wsdl", found.get(0).getWsdlurl());
        // The Or variant of the paged search and the unpaged search must each find the same single
        // row.
        assertEquals(1, soaps.searchSoapWebserviceByPageOr(req, null).getResult().size());
        assertEquals(1, soaps.searchSoapWebservice(req).size());

        SoapWebserviceDTO change = new SoapWebserviceDTO();
        change.setId(dto.getId());
        change.setMethod("hello");
        // The sensitive update sends only id and method, and the check on times two lines below
        // shows that the stored param JSON is left as it was.
        assertEquals(1, soaps.updateSoapWebserviceSensitive(change));
        assertEquals("hello", soaps.querySoapWebserviceByPrimaryKey(dto.getId()).getMethod());
        // getWsParaMapById turns the stored param JSON into a map, so times reads "1".
        assertEquals("1", soaps.getWsParaMapById(dto.getId()).get("times"));

        assertEquals(1, soaps.deleteSoapWebserviceByIds(new String[] {dto.getId()}));
        assertNull(soaps.querySoapWebserviceByPrimaryKey(dto.getId()));
    }

    @Test
    public void requestWithParametersFilledIn() throws Exception {
        SoapWebserviceDTO dto = service("问候", "1");
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("name", "Ann");
        params.put("times", "2");

        // Double quotes in the reply are swapped for single quotes before comparing, so the JSON
        // {"return":["Hello Ann"]} matches this literal.
        assertEquals("{'return':['Hello Ann']}", soaps.webserviceRq(dto.getId(), params).replace('"', '\''));
        assertEquals("/soap/greeter", last.get("path"));
        // The request goes to the WSDL path without its ?wsdl query.
        assertNull(last.get("query"));
        // With soapVersion SOAP1.2 the request is expected to use the application/soap+xml content
        // type.
        assertTrue(last.get("Content-Type").startsWith("application/soap+xml"));
        assertTrue(last.get("body").contains("<web:times>2</web:times>"));
        // An Integer value must fill the slot the same way the string "2" did.
        params.put("times", 3);
        soaps.webserviceRq(dto.getId(), params);
        assertTrue(last.get("body").contains("<web:times>3</web:times>"));

        // With null params the stored defaults are used, hence "Hello nobody".
        assertTrue(soaps.webserviceRq(dto.getId(), null).contains("Hello nobody"));
        try {
            // A map without times must fail with a RuntimeException whose message names 'times'.
            // The AssertionError below is an Error rather than a RuntimeException, so it escapes
            // the catch when no exception is thrown.
            soaps.webserviceRq(dto.getId(), Map.of("name", "Ann"));
            throw new AssertionError("a missing parameter is refused");
        } catch (RuntimeException e) {
            assertTrue(e.getMessage().contains("'times'"));
        }
    }

    @Test
    public void securityHeaderWhenAuthTypeIsZero() throws Exception {
        // authType "0" is expected to add a username token header, with the stored user u<1> and
        // password p&w XML-escaped inside it.
        SoapWebserviceDTO dto = service("安全问候", "0");
        soaps.webserviceRq(dto.getId(), null);
        assertTrue(last.get("body").contains("<wsse:Username>u&lt;1&gt;</wsse:Username>"));
        assertTrue(last.get("body").contains("PasswordText\">p&amp;w</wsse:Password>"));
    }
}
