/*
 * Tests the lookup hierarchy service. Nodes are inserted with a parent id, where "-1" marks a top
 * node, plus a value, a lookup type and an application id. The tree queries turn them into
 * ZTreeNode lists with a depth argument, and search fills a caller's map with each match and its
 * ancestors keyed by id. Create, update and delete keep the PLATFORM6_LOOKUPHIBEARCHY cache entry
 * in step with the table.
 */
package ixrano.platform6.msystem.lookuphiberarchy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ixrano.platform6.api.commonselect.ZTreeNode;
import ixrano.platform6.api.syslookup.dto.LookupHiberarchyDTO;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.core.redisCacheManager.BaseCacheManager;
import ixrano.platform6.msystem.lookuphiberarchy.service.LookupHiberarchyService;
import ixrano.platform6.test.SpringTestBase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class LookupHiberarchyServiceTest extends SpringTestBase {
    private static final String PREFIX = "PLATFORM6_LOOKUPHIBEARCHY";

    @Autowired
    private LookupHiberarchyService service;
    @Autowired
    private BaseCacheManager cache;

    private String node(String parentId, String value, String lookupType, String appId) throws Exception {
        LookupHiberarchyDTO dto = new LookupHiberarchyDTO();
        dto.setParentId(parentId);
        dto.setTypeValue(value);
        dto.setLookupType(lookupType);
        dto.setSysApplicationId(appId);
        return service.insertSysLookupHiberarchy(dto);
    }

    @Test
    public void treeOfAnApplicationsCodes() throws Exception {
        // The application id is fresh, so this test's nodes are the only ones under it.
        String app = "APP" + ComUtil.getId();
        String root = node("-1", "华东", "AREA", app);
        String city = node(root, "上海", "AREA", app);
        node(city, "浦东", "AREA", app);
        // This child of the root belongs to a different application and must not appear in the
        // app's tree.
        node(root, "别的应用", "AREA", "other" + app);

        // With a depth of -1 the whole tree comes back: one top node with Shanghai beneath it and
        // 浦东 below that.
        List<ZTreeNode> tree = service.getSysLookupHiberarchyByParentIdAndAppId("-1", -1, app);
        assertEquals(1, tree.size());
        assertEquals("华东", tree.get(0).getText());
        // count is 1 although the root has two children, because only the same-application child
        // is counted.
        assertEquals(1, tree.get(0).getAttributes().get("count"));
        ZTreeNode shanghai = tree.get(0).getChildren().get(0);
        assertEquals(root, shanghai.get_parentId());
        assertEquals("浦东", shanghai.getChildren().get(0).getText());
        // 浦东 has no children, so it is not marked as a parent.
        assertFalse(shanghai.getChildren().get(0).getIsParent());

        // Depth 1 marks the top node as a parent but leaves its children unloaded, which is why
        // they are null.
        ZTreeNode top = service.getSysLookupHiberarchyByParentIdAndAppId("-1", 1, app).get(0);
        assertTrue(top.getIsParent());
        assertNull(top.getChildren());
        // The query without an application returns both children of the root, including the other
        // application's.
        assertEquals(2, service.getSysLookupHiberarchyByParentId(root, -1).size());
    }

    @Test
    public void searchGivesMatchesWithTheirAncestors() throws Exception {
        // The fresh word appears only in this test's node values.
        String word = ComUtil.getId();
        String asia = node("-1", "Asia", "AREA", "APP1");
        String china = node(asia, "China " + word, "AREA", "APP1");
        String city = node(china, "Beijing " + word, "AREA", "APP1");

        Map<String, ZTreeNode> found = new HashMap<>();
        service.searchSysLookupHiberarchy(word, found);
        // The result is 3: the two nodes containing the word, plus Asia, an ancestor that does not
        // contain it.
        assertEquals(3, found.size());
        assertEquals(1, found.get(city).getAttributes().get("s"));
        // Ancestors are linked to their matched descendants as children.
        assertEquals(city, found.get(china).getChildren().get(0).getId());
        assertEquals("Asia", found.get(asia).getText());
        // The top ancestor keeps "-1" as its parent id.
        assertEquals("-1", found.get(asia).get_parentId());
    }

    @Test
    public void createUpdateAndDeleteFollowTheCache() throws Exception {
        // The lookup type is fresh, so searches by type see only this node.
        String lookupType = "T" + ComUtil.getId();
        String id = node("-1", "华北", lookupType, "APP1");
        assertEquals("华北", service.getSysLookupHiberarchyDTOById(id).getTypeValue());
        // searchBylookuptype answers with a count, not a list.
        assertEquals(1, service.searchBylookuptype(lookupType));
        assertEquals(id, service.searchTopBylookuptype(lookupType).get(0).getId());
        assertTrue(cache.getObjectFromCache(PREFIX, id, LookupHiberarchyDTO.class) != null);

        LookupHiberarchyDTO change = new LookupHiberarchyDTO();
        change.setId(id);
        change.setTypeValue("华北区");
        assertEquals(1, service.updateSysLookupHiberarchy(change));
        assertEquals("华北区", service.getSysLookupHiberarchyDTOById(id).getTypeValue());
        // The update also replaces the cached DTO with the new value.
        assertEquals("华北区", ((LookupHiberarchyDTO) cache.getObjectFromCache(PREFIX, id, LookupHiberarchyDTO.class)).getTypeValue());

        assertEquals(1, service.deleteSysLookupHiberarchyById(id));
        // After the delete, both the table lookup and the cache return null.
        assertNull(service.getSysLookupHiberarchyDTOById(id));
        assertNull(cache.getObjectFromCache(PREFIX, id, LookupHiberarchyDTO.class));
        try {
            // Unlike the translation deletes, an empty id here throws, with the message checked
            // below.
            service.deleteSysLookupHiberarchyById("");
            fail("an empty id must be refused");
        } catch (Exception e) {
            assertEquals("删除失败！传入的参数主键为null", e.getMessage());
        }
    }
}
