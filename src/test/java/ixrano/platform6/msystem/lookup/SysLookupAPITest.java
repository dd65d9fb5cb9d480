/*
 * Tests the SysLookupAPI entry points, which are served by the same bean as LookupTypeService.
 * Item lists and single names are resolved by type code. When an application has its own type with
 * that code, it replaces the shared one for that application. Names are given in zh_CN unless a
 * language is passed.
 */
package ixrano.platform6.msystem.lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ixrano.platform6.api.syslookup.SysLookupAPI;
import ixrano.platform6.api.syslookup.dto.SysLookupSimpleVo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class SysLookupAPITest extends LookupTestBase {
    @Autowired
    private SysLookupAPI api;

    /**
     * Turns a result into a single "code=name" string joined by commas, so that both order and
     * content can be compared in one assertion.
     */
    private static String text(Collection<SysLookupSimpleVo> list) {
        List<String> parts = new ArrayList<>();
        for (SysLookupSimpleVo vo : list) {
            parts.add(vo.getLookupCode() + "=" + vo.getLookupName());
        }
        return String.join(",", parts);
    }

    /**
     * A type shared by all applications with items b, a (shown a first) and APP1's own type of
     * the same code with item x; returns the code.
     */
    private String sharedAndAppType() throws Exception {
        String code = code();
        String shared = newType(code, "共用", "zh_CN", null);
        newItem(shared, "b", "乙", 2);
        String a = newItem(shared, "a", "甲", 1);
        addItemTranslation(a, "en_US", "Alpha");
        // This second type has the same code but belongs to APP1 and holds only item x.
        newItem(newType(code, "应用", "zh_CN", "APP1"), "x", "叉", 1);
        return code;
    }

    @Test
    public void itemsOfATypeForAnApplication() throws Exception {
        String code = sharedAndAppType();
        // The check compares references: the API and the type service are one object.
        assertTrue(api == types);
        // APP1 has its own type and sees only x, not the shared items.
        assertEquals("x=叉", text(api.getLookUpListByTypeByAppId(code, "APP1")));
        // APP2 has no type of its own and gets the shared items, with a ahead of b by display
        // order.
        assertEquals("a=甲,b=乙", text(api.getLookUpListByTypeByAppId(code, "APP2")));
        // An unknown code yields an empty list rather than null.
        assertTrue(api.getLookUpListByTypeByAppId(code(), "APP1").isEmpty());
    }

    @Test
    public void itemsOfATypeInALanguage() throws Exception {
        String code = sharedAndAppType();
        // a has an en_US row and becomes Alpha, while b has none and keeps 乙.
        assertEquals("a=Alpha,b=乙", text(api.getLookUpListByTypeByAppIdWithLg(code, "APP2", "en_US")));
    }

    @Test
    public void nameOfAnItemByTypeCodeAndItemCode() throws Exception {
        String code = sharedAndAppType();
        assertEquals("乙", api.getNameByLooupTypeCodeAndLooupCode(code, "b"));
        // The form without an application uses the shared type, where x does not exist.
        assertNull(api.getNameByLooupTypeCodeAndLooupCode(code, "x"));
        assertEquals("叉", api.getNameByLooupTypeCodeAndLooupCodeByAppId(code, "x", "APP1"));
        assertEquals("甲", api.getNameByLooupTypeCodeAndLooupCodeByAppId(code, "a", "APP2"));
        // APP1's own type takes precedence, and a is not in it.
        assertNull(api.getNameByLooupTypeCodeAndLooupCodeByAppId(code, "a", "APP1"));
    }
}
