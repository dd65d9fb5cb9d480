/*
 * Checks the row-data rule service. insertOrUpdateSysDbRelationship takes grid rows whose id is an
 * entity id, inserting a rule the first time and updating the existing rule when one already
 * exists for the same table and type id. gridRow builds such a row and rulesOf reads back the
 * rules stored for an entity. The second test covers the org-scoped paged and OR searches, the
 * version check on update and the deletes.
 */
package ixrano.platform6.msystem.rowdataauthorization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.rest.msg.PageParameter;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.msystem.rowdataauthorization.sysdbrelationship.dto.SysDbRelationshipDTO;
import ixrano.platform6.msystem.rowdataauthorization.sysdbrelationship.service.SysDbRelationshipService;
import ixrano.platform6.test.SpringTestBase;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Row-data rules: the grid save (insert, then update of the same table and type id) and the CRUD.
 */
public class SysDbRelationshipServiceTest extends SpringTestBase {
    @Autowired
    private SysDbRelationshipService relationships;

    /**
     * A grid row: the entity's id with the rule's values.
     */
    private static SysDbRelationshipDTO gridRow(String entityId, String roleId, String weight) {
        // The id here is the entity's id, not a rule id; the save stores it as the rule's table
        // id, which is how rulesOf finds it.
        SysDbRelationshipDTO row = new SysDbRelationshipDTO();
        row.setId(entityId);
        row.setTableName("t_grid");
        row.setType("1");
        row.setTypeId(roleId);
        row.setPream1("1");
        row.setWeight(weight);
        return row;
    }

    private List<SysDbRelationshipDTO> rulesOf(String entityId) {
        return relationships.findRelationshipDtosByTableId(entityId);
    }

    @Test
    public void theGridSaveInsertsARuleAndThenUpdatesIt() throws Exception {
        String entity = ComUtil.getId();
        String role = ComUtil.getId();
        // No rule exists yet for this entity and role, so one is inserted; it comes back with org
        // identity ORG1 although the row set none.
        relationships.insertOrUpdateSysDbRelationship(Collections.singletonList(gridRow(entity, role, "5")));
        List<SysDbRelationshipDTO> rules = rulesOf(entity);
        assertEquals(1, rules.size());
        assertEquals(role, rules.get(0).getTypeId());
        assertEquals("ORG1", rules.get(0).getOrgIdentity());
        assertEquals("1", rules.get(0).getPream1());

        // Same entity and role, so the save updates the existing rule rather than adding a second,
        // and its version goes to 2.
        SysDbRelationshipDTO changed = gridRow(entity, role, "7");
        changed.setPream1(null);
        changed.setPream2("1");
        relationships.insertOrUpdateSysDbRelationship(Collections.singletonList(changed));
        rules = rulesOf(entity);
        assertEquals(1, rules.size());
        assertEquals("7", rules.get(0).getWeight());
        assertEquals("1", rules.get(0).getPream2());
        assertEquals(Long.valueOf(2), rules.get(0).getVersion());
    }

    @Test
    public void rulesAreSearchedUpdatedAndDeleted() throws Exception {
        String entity = ComUtil.getId();
        // Two saves with different role ids give two separate rules on one entity.
        relationships.insertOrUpdateSysDbRelationship(Collections.singletonList(gridRow(entity, ComUtil.getId(), "1")));
        relationships.insertOrUpdateSysDbRelationship(Collections.singletonList(gridRow(entity, ComUtil.getId(), "2")));

        SysDbRelationshipDTO bean = new SysDbRelationshipDTO();
        bean.setTableId(entity);
        PageParameter page = new PageParameter();
        page.setPage(1);
        page.setRows(1);
        QueryReqBean<SysDbRelationshipDTO> query = new QueryReqBean<>();
        query.setSearchParams(bean);
        query.setPageParameter(page);
        // Sorted by weight descending, the rule with weight "2" comes first; the org argument
        // filters, so "OTHER" finds none.
        assertEquals(2, relationships.searchSysDbRelationshipByPage(query, "ORG1", "weight desc").getPageParameter().getTotalCount());
        assertEquals("2", relationships.searchSysDbRelationshipByPage(query, "ORG1", "weight desc").getResult().get(0).getWeight());
        assertEquals(0, relationships.searchSysDbRelationshipByPage(query, "OTHER", null).getPageParameter().getTotalCount());
        // The OR search still finds both rules through the table id though the table name matches
        // nothing.
        bean.setTableName("无此表");
        assertEquals(2, relationships.searchSysDbRelationshipByPageOr(query, "ORG1", null).getPageParameter().getTotalCount());

        // An older version than the stored one makes the update throw DaoException with the
        // stale-data message.
        SysDbRelationshipDTO stale = rulesOf(entity).get(0);
        stale.setVersion(0L);
        try {
            relationships.updateSysDbRelationship(stale);
            fail("a stale version is refused");
        } catch (DaoException e) {
            assertEquals("数据失效，请重新更新", e.getMessage());
        }

        // An empty id deletes nothing and returns 0.
        assertEquals(0, relationships.deleteSysDbRelationshipById(""));
        String[] ids = rulesOf(entity).stream().map(SysDbRelationshipDTO::getId).toArray(String[]::new);
        assertEquals(2, relationships.deleteSysDbRelationshipByIds(ids));
        assertTrue(rulesOf(entity).isEmpty());
    }
}
