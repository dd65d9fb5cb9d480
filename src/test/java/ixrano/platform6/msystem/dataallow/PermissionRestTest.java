/*
 * Tests the Permission REST endpoints for permission resources and their access rows. `save` posts
 * a resource with its parent id through saveRefreshedPermRes; a status "0" resource then has one
 * access row per PERMISSION value, and the status "1" resource created in the first test has none.
 * Further tests cover search and count by parent and datagrid, an update that merges access rows,
 * delete together with access rows and the resource's entry in the PLATFORM6_PERMISSIONRESOURCE
 * cache, the checkPreSql guard, and reLoad.
 */
package ixrano.platform6.msystem.dataallow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ixrano.platform6.api.syspermissionresource.dto.PERMISSION;
import ixrano.platform6.api.syspermissionresource.dto.SysPermissionResource;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.core.redisCacheManager.BaseCacheManager;
import ixrano.platform6.test.SpringTestBase;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.fasterxml.jackson.databind.JsonNode;

public class PermissionRestTest extends SpringTestBase {
    private static final String BASE = "/api/platform6/syspermission/Permission";

    @Autowired
    private BaseCacheManager cache;

    /**
     * Builds the two-part body that these endpoints read as dto1 and dto2.
     */
    private static Map<String, Object> muti2(Object dto1, Object dto2) {
        Map<String, Object> body = new HashMap<>();
        body.put("dto1", dto1);
        body.put("dto2", dto2);
        return body;
    }

    private String save(String parentId, String datagrid, String status) throws Exception {
        Map<String, Object> resource = new HashMap<>();
        resource.put("datagrid", datagrid);
        // dataset is derived as ds_<datagrid>, so the update test can tell which columns an update
        // touched.
        resource.put("dataset", "ds_" + datagrid);
        resource.put("status", status);
        JsonNode saved = post(BASE + "/saveRefreshedPermRes/v1", muti2(resource, parentId));
        assertEquals(saved.toString(), "200", saved.get("retCode").asText());
        return saved.get("responseBody").asText();
    }

    @Test
    public void saveRefreshedResourceListsItWithOneAccessRowPerPermission() throws Exception {
        String parent = ComUtil.getId();
        String id = save(parent, "grid_a", "0");
        String noAccess = save(parent, "grid_b", "1");

        // Parent plus datagrid returns only the matching child; an empty datagrid returns both
        // children.
        JsonNode children = post(BASE + "/searchSysPermissionResourceByParam/v1", muti2(parent, "grid_a")).get("responseBody");
        assertEquals(1, children.size());
        assertEquals(id, children.get(0).get("id").asText());
        assertEquals("ds_grid_a", children.get(0).get("dataset").asText());
        assertEquals(2, post(BASE + "/searchSysPermissionResourceByParam/v1", muti2(parent, "")).get("responseBody").size());

        JsonNode access = post(BASE + "/getSysPermssionAccessByPid/v1", id).get("responseBody");
        // The access rows arrive ordered by type, with type i at position i from "0" up to the
        // count of PERMISSION values minus one, and each one points at the resource.
        assertEquals(PERMISSION.values().length, access.size());
        for (int i = 0; i < access.size(); i++) {
            assertEquals(String.valueOf(i), access.get(i).get("type").asText());
            assertEquals(id, access.get(i).get("resourceId").asText());
        }
        assertEquals(0, post(BASE + "/getSysPermssionAccessByPid/v1", noAccess).get("responseBody").size());
        // Saving also puts the resource into the cache.
        assertNotNull(cache.getObjectFromCache("PLATFORM6_PERMISSIONRESOURCE", id, SysPermissionResource.class));
    }

    @Test
    public void updateWritesTheResourceAndMergesItsAccessRows() throws Exception {
        String id = save(ComUtil.getId(), "grid_u", "0");
        JsonNode row = post(BASE + "/getSysPermssionAccessByPid/v1", id).get("responseBody").get(0);
        Map<String, Object> resource = new HashMap<>();
        resource.put("id", id);
        resource.put("datagrid", "grid_u2");
        Map<String, Object> access = new HashMap<>();
        access.put("id", row.get("id").asText());
        access.put("accessRole", "ROLE_X");

        // Only datagrid is sent for the resource, so dataset keeps ds_grid_u. The chosen access
        // row keeps its type, takes ROLE_X, and its version is 2 after this single merge.
        JsonNode updated = post(BASE + "/updateSysPermissionResourceandAcess/v1", muti2(resource, Collections.singletonList(access)));
        assertEquals(updated.toString(), id, updated.get("responseBody").asText());
        Map<String, Object> stored = jdbc.queryForMap("select datagrid, dataset from sys_permission_resource where id = ?", id);
        assertEquals("grid_u2", stored.get("datagrid"));
        assertEquals("ds_grid_u", stored.get("dataset"));
        Map<String, Object> accessRow = jdbc.queryForMap("select type, access_role, version from sys_permission_access where id = ?", row.get("id").asText());
        assertEquals("ROLE_X", accessRow.get("access_role"));
        assertEquals(row.get("type").asText(), accessRow.get("type"));
        assertEquals(2L, ((Number) accessRow.get("version")).longValue());
    }

    @Test
    public void countByParametersAndDeleteWithAccessRows() throws Exception {
        String parent = ComUtil.getId();
        String a = save(parent, "grid_c", "0");
        String b = save(parent, "grid_d", "0");
        Map<String, String> params = new HashMap<>();
        params.put("parentId", parent);
        // Two resources share the parent; adding datagrid narrows the count to 1.
        assertEquals(2, post(BASE + "/getSysPermissionResourceByParam/v1", params).get("responseBody").asInt());
        params.put("datagrid", "grid_d");
        assertEquals(1, post(BASE + "/getSysPermissionResourceByParam/v1", params).get("responseBody").asInt());

        // Both ids go in one comma-joined string. The union query then has to find no resource row
        // and no access row, and the cache no longer holds the first resource.
        assertEquals("200", post(BASE + "/deleteSysPermissionResource/v1", a + "," + b).get("retCode").asText());
        List<Map<String, Object>> left = jdbc.queryForList(
                "select id from sys_permission_resource where id in (?, ?) union all select id from sys_permission_access where resource_id in (?, ?)", a, b, a, b);
        assertTrue(left.toString(), left.isEmpty());
        assertNull(cache.getObjectFromCache("PLATFORM6_PERMISSIONRESOURCE", a, SysPermissionResource.class));
    }

    @Test
    public void checkPreSqlRefusesWritesAndRunsTheRest() throws Exception {
        // checkPreSql answers null for a select that runs, a refusal message for insert, update
        // and delete, and the database error text for a failing select, which names the missing
        // table.
        assertTrue(post(BASE + "/checkPreSql/v1", "select 1").get("responseBody").isNull());
        assertEquals("不允许新增数据！", post(BASE + "/checkPreSql/v1", "insert into t values (1)").get("responseBody").asText());
        assertEquals("不允许修改数据！", post(BASE + "/checkPreSql/v1", "update t set a = 1").get("responseBody").asText());
        assertEquals("不允许删除数据！", post(BASE + "/checkPreSql/v1", "delete from t").get("responseBody").asText());
        assertTrue(post(BASE + "/checkPreSql/v1", "select * from no_such_table_x").get("responseBody").asText().contains("no_such_table_x"));
    }

    @Test
    public void reLoad() throws Exception {
        // Only the "200" retCode is checked for reLoad.
        assertEquals("200", get(BASE + "/reLoad/v1").get("retCode").asText());
    }
}
