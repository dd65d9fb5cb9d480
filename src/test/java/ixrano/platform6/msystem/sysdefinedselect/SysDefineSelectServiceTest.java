/*
 * Tests the service for stored, named select statements, each with a code, a name and SQL text in
 * sql_. It covers insert, update and delete, lookup by exact code, search by code and name, and a
 * paged search that joins its conditions with OR. It also covers running a stored select by its
 * code, with @name@ placeholders filled from request parameters, both paged and unpaged.
 */
package ixrano.platform6.msystem.sysdefinedselect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ixrano.platform6.api.sysdefinedselect.dto.SysDefineSelectDTO;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.core.rest.msg.PageParameter;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.msystem.sysdefinedselect.service.SysDefineSelectService;
import ixrano.platform6.test.SpringTestBase;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class SysDefineSelectServiceTest extends SpringTestBase {
    @Autowired
    private SysDefineSelectService service;

    /**
     * Inserts a stored select and returns its new id.
     */
    private String insert(String code, String name, String sql) throws Exception {
        SysDefineSelectDTO dto = new SysDefineSelectDTO();
        dto.setCode(code);
        dto.setName(name);
        dto.setSql_(sql);
        return service.insertSysDefineSelect(dto);
    }

    /**
     * A search for page 1 of 10 rows. A null field does not restrict the search, as the lookup by
     * code alone below shows.
     */
    private static QueryReqBean<SysDefineSelectDTO> query(String code, String name) {
        SysDefineSelectDTO params = new SysDefineSelectDTO();
        params.setCode(code);
        params.setName(name);
        QueryReqBean<SysDefineSelectDTO> req = new QueryReqBean<>();
        req.setSearchParams(params);
        PageParameter page = new PageParameter();
        page.setPage(1);
        page.setRows(10);
        req.setPageParameter(page);
        return req;
    }

    private static PageParameter page(int page, int rows) {
        PageParameter p = new PageParameter();
        p.setPage(page);
        p.setRows(rows);
        return p;
    }

    @Test
    public void crudAndSearch() throws Exception {
        String tag = ComUtil.getId();
        // The SQL uses backquoted KEY and VALUE aliases, and the stored text comes back unchanged.
        String id = insert("c" + tag, "名称" + tag, "select 1 as `KEY`, 2 as `VALUE`");
        assertEquals("select 1 as `KEY`, 2 as `VALUE`", service.querySysDefineSelectByPrimaryKey(id).getSql_());
        assertEquals(id, service.searchSysDefineSelectByCode("c" + tag).getId());

        SysDefineSelectDTO change = new SysDefineSelectDTO();
        change.setId(id);
        // Only the name is set, so the update changes the name and keeps the code.
        change.setName("新名称" + tag);
        assertEquals(1, service.updateSysDefineSelectSensitive(change));
        SysDefineSelectDTO read = service.searchSysDefineSelect(query("c" + tag, null)).get(0);
        assertEquals("新名称" + tag, read.getName());
        assertEquals("c" + tag, read.getCode());

        // The name without the tag still matches, so names are matched in part. The Or variant
        // finds the row even though its code matches nothing, because it joins the conditions with
        // OR.
        assertEquals(1, service.searchSysDefineSelectByPage(query("c" + tag, "新名称"), null).getPageParameter().getTotalCount());
        assertEquals(1, service.searchSysDefineSelectByPageOr(query("none" + tag, "新名称" + tag), null).getResult().size());

        assertEquals(1, service.deleteSysDefineSelectByIds(new String[] {id}));
        assertNull(service.searchSysDefineSelectByCode("c" + tag));
    }

    @Test
    public void runStoredSelectByCode() throws Exception {
        String tag = ComUtil.getId();
        // Three rows whose codes are "row1" to "row3" followed by the tag. Their SQL "-" is never
        // run.
        for (int i = 1; i <= 3; i++) {
            insert("row" + i + tag, "行" + i, "-");
        }
        String code = "q" + tag;
        // The stored select lists codes that start with "row" and end in the @tag@ value, ordered
        // by code.
        insert(code, "按前缀", "select code as `KEY`, name as `VALUE` from sys_define_select"
                + " where code like concat('row%', '@tag@') order by code");
        // The tag is padded with spaces, yet the rows below are still found, so the value is
        // trimmed before it is put in.
        Map<String, String[]> params = Collections.singletonMap("tag", new String[] {" " + tag + " "});

        // Page 2 of size 2 over 3 matches reports a total of 3 and holds one row, row3.
        QueryRespBean<Map<String, Object>> paged = service.findbysql(page(2, 2), params, code);
        assertEquals(3, paged.getPageParameter().getTotalCount());
        assertEquals(1, paged.getResult().size());
        assertEquals("row3" + tag, paged.getResult().get(0).get("KEY"));

        // The third argument narrows the unpaged result to the single row for that code.
        List<Map<String, Object>> one = service.findbysqlNoPage(params, code, "row2" + tag);
        assertEquals(1, one.size());
        assertEquals("行2", one.get(0).get("VALUE"));

        // A value is escaped inside the stored quotes, so it cannot widen the select.
        Map<String, String[]> injected = Collections.singletonMap("tag", new String[] {"x') or ('1'='1"});
        // Both the paged and unpaged forms come back empty, because the quoted tag matches no code
        // at all.
        assertEquals(0, service.findbysql(page(1, 10), injected, code).getPageParameter().getTotalCount());
        assertTrue(service.findbysqlNoPage(injected, code, "row2" + tag).isEmpty());
    }
}
