/*
 * Tests the item and type translation services: insert-or-update with and without a separate
 * parent id, finds by parent and language, paged searches joined by AND or OR, and deletes by id
 * that also drop the cache entry. Every test starts from a type and an item made in zh_CN, each of
 * which already owns one translation row, and the expected counts include those rows.
 */
package ixrano.platform6.msystem.lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import ixrano.platform6.api.syslookup.dto.LookupTlDTO;
import ixrano.platform6.api.syslookup.dto.LookupTypeTlDTO;
import ixrano.platform6.core.rest.msg.QueryReqBean;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class LookupTranslationTest extends LookupTestBase {
    /**
     * A null or empty id makes insertOrUpdate add a new row, while an existing id updates that
     * row.
     */
    private static LookupTlDTO itemTl(String id, String lang, String name) {
        LookupTlDTO tl = new LookupTlDTO();
        tl.setId(id);
        tl.setSysLanguageCode(lang);
        tl.setLookupName(name);
        return tl;
    }

    @Test
    public void insertOrUpdateItemTranslations() throws Exception {
        String itemId = newItem(newType(code(), "性别", "zh_CN", null), "M", "男", 1);
        String zhId = value("select id from sys_lookup_tl where sys_lookup_id = ?", itemId);
        LookupTlDTO english = itemTl(null, "en_US", "Male");
        english.setSysLookupId(itemId);
        // The list form has no parent argument. The first entry updates the zh_CN row by its id,
        // with its language left null. The English entry carries its own sysLookupId and is
        // inserted.
        itemTls.insertOrUpdateSysLookupTl(Arrays.asList(itemTl(zhId, null, "男性"), english));
        itemTls.insertOrUpdateSysLookupTl(Collections.singletonList(itemTl(null, "ja_JP", "男")), itemId);
        // Null and empty ids both insert, so the count below is 4: zh_CN, en_US, ja_JP and fr_FR.
        itemTls.insertOrUpdateSysLookupTl(Collections.singletonList(itemTl("", "fr_FR", "Homme")), itemId);
        // The zh_CN row is renamed in place and keeps its id.
        assertEquals("男性", value("select lookup_name from sys_lookup_tl where id = ?", zhId));
        assertEquals(4, count("select count(0) from sys_lookup_tl where sys_lookup_id = ?", itemId));
    }

    @Test
    public void insertOrUpdateTypeTranslations() throws Exception {
        String typeId = newType(code(), "性别", "zh_CN", null);
        // The existing zh_CN row is fetched so that its id goes back to the service, which turns
        // it into an update; the English entry has no id and is added.
        LookupTypeTlDTO zh = typeTls.findSysLookupTypeTlByTypeIdAndLang(typeId, "zh_CN");
        zh.setLookupTypeName("性别类型");
        LookupTypeTlDTO english = new LookupTypeTlDTO();
        english.setSysLanguageCode("en_US");
        english.setLookupTypeName("Gender");
        typeTls.insertOrUpdateSysLookupTypeTl(Arrays.asList(zh, english), typeId);
        assertEquals("性别类型", value("select lookup_type_name from sys_lookup_type_tl where id = ?", zh.getId()));
        assertEquals("Gender", typeTls.findSysLookupTypeTlByTypeIdAndLang(typeId, "en_US").getLookupTypeName());
    }

    @Test
    public void findItemAndTypeTranslations() throws Exception {
        String typeId = newType(code(), "性别", "zh_CN", null);
        String itemId = newItem(typeId, "M", "男", 1);
        addItemTranslation(itemId, "en_US", "Male");
        assertEquals("Male", itemTls.findSysLookupTlmainIdAndLang(itemId, "en_US").getLookupName());
        // A language with no row yields null, not an exception.
        assertNull(itemTls.findSysLookupTlmainIdAndLang(itemId, "de_DE"));
        // Two rows: the zh_CN row from newItem and the en_US row just added.
        assertEquals(2, itemTls.findSysLookupTlByLookUpId(itemId).size());
        QueryReqBean<LookupTlDTO> query = new QueryReqBean<>();
        query.setSearchParams(itemTl(null, "en_US", null));
        query.getSearchParams().setSysLookupId(itemId);
        // With AND, the item id and en_US leave only the English row.
        assertEquals(1, itemTls.searchSysLookupTlByPage(query, null).getResult().size());
        query.getSearchParams().setLookupName("男");
        // Once the name 男 is added under OR, both of the item's rows come back.
        assertEquals(2, itemTls.searchSysLookupTlByPageOr(query, null).getResult().size());
        // The type still has just the zh_CN row that newType wrote.
        assertEquals(1, typeTls.findSysLookupTypeTlByTypeId(typeId).size());
    }

    @Test
    public void deleteItemAndTypeTranslations() throws Exception {
        String typeId = newType(code(), "性别", "zh_CN", null);
        String itemId = newItem(typeId, "M", "男", 1);
        String itemTlId = value("select id from sys_lookup_tl where sys_lookup_id = ?", itemId);
        String typeTlId = value("select id from sys_lookup_type_tl where sys_lookup_type_id = ?", typeId);
        // Both deletes answer with the number of rows removed.
        assertEquals(1, itemTls.deleteSysLookupTlByIds(new String[] {itemTlId}));
        assertEquals(1, typeTls.deleteSysLookupTypeTlByIds(new String[] {typeTlId}));
        assertEquals(0, count("select count(0) from sys_lookup_tl where sys_lookup_id = ?", itemId));
        assertEquals(0, count("select count(0) from sys_lookup_type_tl where sys_lookup_type_id = ?", typeId));
        assertFalse(cached("PLATFORM6_LOOKUPTL", itemTlId, LookupTlDTO.class));
        assertFalse(cached("PLATFORM6_LOOKUPTYPETL", typeTlId, LookupTypeTlDTO.class));
        // An empty id yields 0 here and raises no exception.
        assertEquals(0, itemTls.deleteSysLookupTlById(""));
    }
}
