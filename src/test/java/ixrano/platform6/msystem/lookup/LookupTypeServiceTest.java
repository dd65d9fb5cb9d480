/*
 * Tests the lookup type service. Creation writes a type row, a zh_CN translation and a
 * PLATFORM6_LOOKUPTYPE cache entry. A plain update changes the type row and the cache but leaves
 * translations alone, while the sensitive update rewrites only the translation of its own
 * language. Delete cascades to the type's items and to every translation row, and clears each
 * cache entry. Paged and OR searches filter on type code and name, and getById resolves the name
 * in the language asked for. An update carrying a version the service treats as stale fails with
 * DaoException.
 */
package ixrano.platform6.msystem.lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ixrano.platform6.api.syslookup.dto.LookupDTO;
import ixrano.platform6.api.syslookup.dto.LookupTlDTO;
import ixrano.platform6.api.syslookup.dto.LookupTypeDTO;
import ixrano.platform6.api.syslookup.dto.LookupTypeTlDTO;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.rest.msg.PageParameter;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;

import org.junit.Test;

public class LookupTypeServiceTest extends LookupTestBase {
    @Test
    public void createWritesTypeAndItsTranslation() {
        // The generated code is kept so the stored lookup_type can be compared with it.
        String code = code();
        String id = newType(code, "性别", "zh_CN", null);
        assertEquals(code, value("select lookup_type from sys_lookup_type where id = ?", id));
        assertEquals("性别", value("select lookup_type_name from sys_lookup_type_tl where sys_lookup_type_id = ? and sys_language_code = 'zh_CN'", id));
        assertTrue(cached("PLATFORM6_LOOKUPTYPE", id, LookupTypeDTO.class));
    }

    @Test
    public void updateWritesTheTypeRowAndRefusesStaleData() {
        String id = newType(code(), "旧名", "zh_CN", null);
        LookupTypeDTO change = new LookupTypeDTO();
        change.setId(id);
        change.setLookupTypeName("新名");
        // Only id and name are set and the version is left null, and the update still reports 1
        // row.
        assertEquals(1, types.updateSysLookupType(change));
        assertEquals("新名", value("select lookup_type_name from sys_lookup_type where id = ?", id));
        // The translation keeps the old name. Unlike the item update in LookupServiceTest, a plain
        // type update does not write its translation row.
        assertEquals("旧名", value("select lookup_type_name from sys_lookup_type_tl where sys_lookup_type_id = ?", id));
        // The cached DTO is replaced with one that carries the new name.
        assertEquals("新名", ((LookupTypeDTO) cache.getObjectFromCache("PLATFORM6_LOOKUPTYPE", id, LookupTypeDTO.class)).getLookupTypeName());

        LookupTypeDTO stale = new LookupTypeDTO();
        stale.setId(id);
        stale.setLookupTypeName("过期");
        // Version 1 is rejected after the update above, and the message below is DaoException's.
        stale.setVersion(1L);
        try {
            types.updateSysLookupType(stale);
            fail("a stale version must not update");
        } catch (DaoException e) {
            assertEquals("数据失效，请重新更新", e.getMessage());
        }
    }

    @Test
    public void updateSensitiveWritesTheTranslationOfItsLanguageOnly() throws Exception {
        String id = newType(code(), "性别", "zh_CN", null);
        addTypeTranslation(id, "en_US", "Gender");
        LookupTypeDTO change = new LookupTypeDTO();
        change.setId(id);
        change.setLookupTypeName("Sex");
        change.setSysLanguageCode("en_US");
        types.updateSysLookupTypeSensitive(change);
        assertEquals("Sex", value("select lookup_type_name from sys_lookup_type_tl where sys_lookup_type_id = ? and sys_language_code = 'en_US'", id));
        assertEquals("性别", value("select lookup_type_name from sys_lookup_type_tl where sys_lookup_type_id = ? and sys_language_code = 'zh_CN'", id));
        // The type row still holds the description newType derived from the zh_CN name.
        assertEquals("性别说明", value("select lookup_type_desc from sys_lookup_type where id = ?", id));
    }

    @Test
    public void deleteRemovesItemsAndAllTranslations() throws Exception {
        String typeId = newType(code(), "性别", "zh_CN", null);
        addTypeTranslation(typeId, "en_US", "Gender");
        String itemId = newItem(typeId, "M", "男", 1);
        String typeTlId = value("select id from sys_lookup_type_tl where sys_lookup_type_id = ? and sys_language_code = 'en_US'", typeId);
        String itemTlId = value("select id from sys_lookup_tl where sys_lookup_id = ?", itemId);
        // The item translation is confirmed cached before the delete, so the later false result
        // proves eviction rather than a missing entry.
        assertTrue(cached("PLATFORM6_LOOKUPTL", itemTlId, LookupTlDTO.class));

        // The answer is 1, counting the type row, although its items and all translation rows are
        // removed as well.
        assertEquals(1, types.deleteSysLookupTypeById(typeId));
        assertEquals(0, count("select count(0) from sys_lookup_type where id = ?", typeId));
        assertEquals(0, count("select count(0) from sys_lookup_type_tl where sys_lookup_type_id = ?", typeId));
        assertEquals(0, count("select count(0) from sys_lookup where sys_lookup_type_id = ?", typeId));
        assertEquals(0, count("select count(0) from sys_lookup_tl where sys_lookup_id = ?", itemId));
        assertFalse(cached("PLATFORM6_LOOKUPTYPE", typeId, LookupTypeDTO.class));
        assertFalse(cached("PLATFORM6_LOOKUPTYPETL", typeTlId, LookupTypeTlDTO.class));
        assertFalse(cached("PLATFORM6_LOOKUP", itemId, LookupDTO.class));
        assertFalse(cached("PLATFORM6_LOOKUPTL", itemTlId, LookupTlDTO.class));
    }

    @Test
    public void searchPagesAndJoinsWithOr() {
        String prefix = code();
        for (String suffix : new String[] {"A", "B", "C"}) {
            // This builds three types, prefix+A, prefix+B and prefix+C, named 名A+prefix and so on.
            newType(prefix + suffix, "名" + suffix + prefix, "zh_CN", null);
        }
        QueryReqBean<LookupTypeDTO> query = new QueryReqBean<>();
        LookupTypeDTO params = new LookupTypeDTO();
        // The bare prefix matches all three codes, so the code filter is a partial match, as
        // totalCount 3 shows.
        params.setLookupType(prefix);
        query.setSearchParams(params);
        PageParameter page = new PageParameter();
        // No page number is set, and two rows per page return two of the three, ordered by
        // lookup_type so that A comes first.
        page.setRows(2);
        query.setPageParameter(page);
        QueryRespBean<LookupTypeDTO> first = types.searchSysLookupTypeByPage(query, "lookup_type", "zh_CN");
        assertEquals(2, first.getResult().size());
        assertEquals(3, first.getPageParameter().getTotalCount());
        assertEquals(prefix + "A", first.getResult().get(0).getLookupType());

        params.setLookupType(prefix + "A");
        params.setLookupTypeName("名C" + prefix);
        page.setRows(10);
        // Under OR, code prefix+A or name 名C+prefix matches A and C, and descending lookup_type
        // order puts C first.
        QueryRespBean<LookupTypeDTO> either = types.searchSysLookupTypeByPageOr(query, "lookup_type desc", "zh_CN");
        assertEquals(2, either.getResult().size());
        assertEquals(prefix + "C", either.getResult().get(0).getLookupType());
        // The same criteria joined with AND match nothing, since no type has code A and name C
        // together.
        assertEquals(0, types.searchSysLookupTypeByPage(query, null, "zh_CN").getResult().size());
    }

    @Test
    public void getByIdGivesTheNameInTheLanguage() throws Exception {
        String id = newType(code(), "性别", "zh_CN", null);
        addTypeTranslation(id, "en_US", "Gender");
        // en_US comes from the added translation, and zh_CN from the name given at creation.
        assertEquals("Gender", types.querySysLookupTypeByPrimaryKey(id, "en_US").getLookupTypeName());
        assertEquals("性别", types.querySysLookupTypeByPrimaryKey(id, "zh_CN").getLookupTypeName());
    }
}
