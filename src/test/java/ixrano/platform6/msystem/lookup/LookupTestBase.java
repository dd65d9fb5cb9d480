/*
 * Base for the lookup tests. It wires the four lookup services and the cache manager, and it
 * creates rows only through those services, so inserts run the same translation and cache steps
 * the tests then check. Small probes read single values and counts through SpringTestBase's jdbc
 * template, and check the cache by prefix and id.
 */
package ixrano.platform6.msystem.lookup;

import ixrano.platform6.api.syslookup.dto.LookupDTO;
import ixrano.platform6.api.syslookup.dto.LookupTlDTO;
import ixrano.platform6.api.syslookup.dto.LookupTypeDTO;
import ixrano.platform6.api.syslookup.dto.LookupTypeTlDTO;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.core.redisCacheManager.BaseCacheManager;
import ixrano.platform6.msystem.lookup.lookuptl.service.LookupTlService;
import ixrano.platform6.msystem.lookup.lookuptype.service.LookupService;
import ixrano.platform6.msystem.lookup.lookuptype.service.LookupTypeService;
import ixrano.platform6.msystem.lookup.lookuptypetl.service.LookupTypeTlService;
import ixrano.platform6.test.SpringTestBase;

import java.util.Collections;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Makes lookup types and items with fresh codes through the services.
 */
public abstract class LookupTestBase extends SpringTestBase {
    @Autowired
    protected LookupTypeService types;
    @Autowired
    protected LookupService items;
    @Autowired
    protected LookupTlService itemTls;
    @Autowired
    protected LookupTypeTlService typeTls;
    @Autowired
    protected BaseCacheManager cache;

    /**
     * Several tests create more than one type, or reuse a code across applications. They rely on
     * each call giving a different value, so that rows left by other tests do not match their
     * queries.
     */
    protected static String code() {
        return "T" + ComUtil.getId();
    }

    /**
     * A type with that name and description in that language; returns its id.
     */
    protected String newType(String code, String name, String lang, String appId) {
        LookupTypeDTO dto = new LookupTypeDTO();
        dto.setLookupType(code);
        dto.setLookupTypeName(name);
        // The description is derived from the name, so "性别" is stored as "性别说明", which
        // LookupTypeServiceTest reads back.
        dto.setLookupTypeDesc(name + "说明");
        dto.setSysLanguageCode(lang);
        // A null appId gives the type that SysLookupAPITest uses as the shared fallback for
        // applications without their own type.
        dto.setSysApplicationId(appId);
        return types.insertSysLookupType(dto);
    }

    /**
     * An item of the type with that name in zh_CN; returns the service's answer.
     */
    protected String newItem(String typeId, String code, String name, int order) {
        LookupDTO dto = new LookupDTO();
        dto.setSysLookupTypeId(typeId);
        dto.setLookupCode(code);
        dto.setLookupName(name);
        dto.setLookupDesc(name + "说明");
        dto.setDisplayOrder(order);
        // Every item starts in zh_CN, so another language needs addItemTranslation.
        dto.setSysLanguageCode("zh_CN");
        // The answer is the id of the sys_lookup row, as LookupServiceTest checks.
        return items.insertSysLookup(dto);
    }

    /**
     * A translation of the item (a new row, given without an id) into that language.
     */
    protected void addItemTranslation(String itemId, String lang, String name) throws Exception {
        LookupTlDTO tl = new LookupTlDTO();
        tl.setSysLanguageCode(lang);
        tl.setLookupName(name);
        // The item id is passed as a separate argument instead of being set on the DTO.
        itemTls.insertOrUpdateSysLookupTl(Collections.singletonList(tl), itemId);
    }

    /**
     * This is the type-level counterpart. With no id on the DTO, the translation service adds a
     * row.
     */
    protected void addTypeTranslation(String typeId, String lang, String name) throws Exception {
        LookupTypeTlDTO tl = new LookupTypeTlDTO();
        tl.setSysLanguageCode(lang);
        tl.setLookupTypeName(name);
        typeTls.insertOrUpdateSysLookupTypeTl(Collections.singletonList(tl), typeId);
    }

    protected String value(String sql, Object... args) {
        // Spring's queryForObject throws when the query yields no rows or several, so each query
        // must pin down exactly one row.
        return jdbc.queryForObject(sql, String.class, args);
    }

    protected int count(String sql, Object... args) {
        // Used with count queries, which always return one row, so unboxing the Integer cannot hit
        // null.
        return jdbc.queryForObject(sql, Integer.class, args);
    }

    protected boolean cached(String prefix, String id, Class<?> type) {
        // Only checks that an object exists under the prefix and id; its contents are not
        // compared.
        return cache.getObjectFromCache(prefix, id, type) != null;
    }
}
