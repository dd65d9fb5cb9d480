/*
 * Tests the lookup item service against both the database and the cache. Each test builds its own
 * type and items through the LookupTestBase helpers, calls one service method, then checks
 * sys_lookup and sys_lookup_tl with plain SQL and looks for entries under the PLATFORM6_LOOKUP and
 * PLATFORM6_LOOKUPTL prefixes. Items are created in zh_CN, so any other language comes from an
 * added translation row. In the search and list tests, displayOrder decides the result order.
 */
package ixrano.platform6.msystem.lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ixrano.platform6.api.syslookup.dto.LookupDTO;
import ixrano.platform6.api.syslookup.dto.LookupTlDTO;
import ixrano.platform6.core.rest.msg.PageParameter;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;

import java.util.List;

import org.junit.Test;

public class LookupServiceTest extends LookupTestBase {
    /**
     * Only id, name and language are set. The code stays null, so the update test also shows that
     * an unset lookup code keeps its stored value.
     */
    private LookupDTO change(String id, String name, String lang) {
        LookupDTO dto = new LookupDTO();
        dto.setId(id);
        dto.setLookupName(name);
        dto.setSysLanguageCode(lang);
        return dto;
    }

    @Test
    public void createReturnsTheIdOfTheItemRow() {
        String typeId = newType(code(), "性别", "zh_CN", null);
        String id = newItem(typeId, "M", "男", 1);
        assertEquals("M", value("select lookup_code from sys_lookup where id = ? and sys_lookup_type_id = ?", id, typeId));
        assertEquals("男", value("select lookup_name from sys_lookup_tl where sys_lookup_id = ? and sys_language_code = 'zh_CN'", id));
        // insertSysLookup puts the new item in the PLATFORM6_LOOKUP cache under the same id it
        // returns.
        assertTrue(cached("PLATFORM6_LOOKUP", id, LookupDTO.class));
    }

    @Test
    public void updateWritesTheItemAndItsTranslation() {
        String id = newItem(newType(code(), "性别", "zh_CN", null), "M", "男", 1);
        // The answer is a row count of 1. A plain update writes the name to the item row and to
        // its translation.
        assertEquals(1, items.updateSysLookup(change(id, "男性", "zh_CN")));
        assertEquals("男性", value("select lookup_name from sys_lookup where id = ?", id));
        // There is no language filter here because this item has only its zh_CN translation row,
        // and queryForObject fails on more than one row.
        assertEquals("男性", value("select lookup_name from sys_lookup_tl where sys_lookup_id = ?", id));
        assertEquals("M", value("select lookup_code from sys_lookup where id = ?", id));
    }

    @Test
    public void updateSensitiveWritesTheTranslationOfItsLanguageOnly() throws Exception {
        String id = newItem(newType(code(), "性别", "zh_CN", null), "M", "男", 1);
        addItemTranslation(id, "en_US", "Man");
        // The sensitive update touches only the en_US translation. The zh_CN row keeps 男, but the
        // item row takes the new name too.
        items.updateSysLookupSensitive(change(id, "Male", "en_US"));
        assertEquals("Male", value("select lookup_name from sys_lookup_tl where sys_lookup_id = ? and sys_language_code = 'en_US'", id));
        assertEquals("男", value("select lookup_name from sys_lookup_tl where sys_lookup_id = ? and sys_language_code = 'zh_CN'", id));
        assertEquals("Male", value("select lookup_name from sys_lookup where id = ?", id));
    }

    @Test
    public void deleteRemovesTheItemWithItsTranslations() throws Exception {
        String id = newItem(newType(code(), "性别", "zh_CN", null), "M", "男", 1);
        addItemTranslation(id, "en_US", "Male");
        // The translation id is read before the delete, because afterwards there is no row left to
        // find it by.
        String tlId = value("select id from sys_lookup_tl where sys_lookup_id = ? and sys_language_code = 'en_US'", id);
        // The count is 1 for one item, even though two translation rows go with it.
        assertEquals(1, items.deleteSysLookupByIds(new String[] {id}));
        assertEquals(0, count("select count(0) from sys_lookup where id = ?", id));
        assertEquals(0, count("select count(0) from sys_lookup_tl where sys_lookup_id = ?", id));
        assertFalse(cached("PLATFORM6_LOOKUP", id, LookupDTO.class));
        assertFalse(cached("PLATFORM6_LOOKUPTL", tlId, LookupTlDTO.class));
    }

    @Test
    public void searchPagesInTheLanguageAndJoinsWithOr() throws Exception {
        String typeId = newType(code(), "性别", "zh_CN", null);
        // Display orders 2, 1, 3 give the sequence F, M, U.
        String male = newItem(typeId, "M", "男", 2);
        newItem(typeId, "F", "女", 1);
        newItem(typeId, "U", "未知", 3);
        addItemTranslation(male, "en_US", "Male");
        QueryReqBean<LookupDTO> query = new QueryReqBean<>();
        LookupDTO params = new LookupDTO();
        params.setSysLookupTypeId(typeId);
        query.setSearchParams(params);
        PageParameter page = new PageParameter();
        // Page 2 with one row per page selects the second item, M, while totalCount still reports
        // all 3.
        page.setPage(2);
        page.setRows(1);
        query.setPageParameter(page);
        // The order column is null and the language is en_US, so M's name comes from its en_US row
        // as Male.
        QueryRespBean<LookupDTO> second = items.searchSysLookupByPage(query, null, "en_US");
        assertEquals(3, second.getPageParameter().getTotalCount());
        assertEquals("Male", second.getResult().get(0).getLookupName());

        params.setLookupCode("F");
        params.setLookupName("Male");
        page.setPage(1);
        page.setRows(10);
        // The search matches code F or name Male, giving F and M, and lookup_code order puts F
        // first. Two results rather than three show that the type id is not one more OR term; if
        // it were, every item of the type would match.
        QueryRespBean<LookupDTO> either = items.searchSysLookupByPageOr(query, "lookup_code", "en_US");
        assertEquals(2, either.getResult().size());
        assertEquals("F", either.getResult().get(0).getLookupCode());
    }

    @Test
    public void getByIdAndItemsOfAType() throws Exception {
        String typeId = newType(code(), "性别", "zh_CN", null);
        String male = newItem(typeId, "M", "男", 2);
        newItem(typeId, "F", "女", 1);
        addItemTranslation(male, "en_US", "Male");
        assertEquals("M", items.querySysLookupByPrimaryKey(male).getLookupCode());
        // F has no en_US row, yet it still comes back with the name 女.
        List<LookupDTO> english = items.querySysLookupByPid(typeId, "en_US");
        assertEquals("F", english.get(0).getLookupCode());
        assertEquals("女", english.get(0).getLookupName());
        assertEquals("Male", english.get(1).getLookupName());
        // The one-argument overload returns both items of the type.
        assertEquals(2, items.querySysLookupByPid(typeId).size());
    }
}
