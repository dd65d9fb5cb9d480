/*
 * Exercises the row-data entity service against the database prepared by SpringTestBase. Each test
 * makes its own subject id with ComUtil.getId, so counts and searches see only the rows that test
 * inserted. The entity helper inserts through the service and returns the new id, while query and
 * bySubject build the paged request and the search bean the search methods take. The tests walk an
 * entity through insert, the paged and OR searches, both updates and a delete that also removes
 * its rules, then check the grid that lays one role's rules over a subject's entities and the org
 * picker's paging and names.
 */
package ixrano.platform6.msystem.rowdataauthorization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.core.rest.msg.PageParameter;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.msystem.rowdataauthorization.sysdbrelationship.dto.SysDbRelationshipDTO;
import ixrano.platform6.msystem.rowdataauthorization.sysdbrelationship.service.SysDbRelationshipService;
import ixrano.platform6.msystem.rowdataauthorization.sysdbsubject.dto.SysDbEntityDTO;
import ixrano.platform6.msystem.rowdataauthorization.sysdbsubject.service.SysDbEntityService;
import ixrano.platform6.test.SpringTestBase;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Row-data table entities: CRUD, the searches (with one subject's rules for the grid) and the org
 * picker.
 */
public class SysDbEntityServiceTest extends SpringTestBase {
    @Autowired
    private SysDbEntityService entities;

    @Autowired
    private SysDbRelationshipService relationships;

    /**
     * Inserts an entity under the subject with a mapper name built from the table, e.g. "t_a"
     * gives "t_aMapper.xml", and returns the id the service assigns.
     */
    private String entity(String subjectId, String tableName) throws Exception {
        SysDbEntityDTO dto = new SysDbEntityDTO();
        dto.setSubjectid(subjectId);
        dto.setTableName(tableName);
        dto.setMapperForTab(tableName + "Mapper.xml");
        return entities.insertSysDbEntity(dto);
    }

    /**
     * Wraps a search bean with page number and page size; page 2 with 1 row, as used below, asks
     * for the second row of the ordered result.
     */
    private static <T> QueryReqBean<T> query(T searchParams, int page, int rows) {
        PageParameter pageParameter = new PageParameter();
        pageParameter.setPage(page);
        pageParameter.setRows(rows);
        QueryReqBean<T> query = new QueryReqBean<>();
        query.setSearchParams(searchParams);
        query.setPageParameter(pageParameter);
        return query;
    }

    /**
     * A search bean whose only filter is the subject id.
     */
    private static SysDbEntityDTO bySubject(String subjectId) {
        SysDbEntityDTO bean = new SysDbEntityDTO();
        bean.setSubjectid(subjectId);
        return bean;
    }

    @Test
    public void entitiesAreInsertedSearchedUpdatedAndDeletedWithTheirRules() throws Exception {
        String subject = ComUtil.getId();
        String first = entity(subject, "t_a");
        String second = entity(subject, "t_b");
        // selectSysDbEntityByPid answers with a count of the subject's entities, here the two just
        // inserted.
        assertEquals(2, entities.selectSysDbEntityByPid(subject));

        // Ordered by table name descending the rows are t_b then t_a, so page 2 of size 1 holds
        // t_a while the total still counts both.
        QueryRespBean<SysDbEntityDTO> page = entities.searchSysDbEntityByPage(query(bySubject(subject), 2, 1), "table_name desc");
        assertEquals(2, page.getPageParameter().getTotalCount());
        assertEquals("t_a", page.getResult().get(0).getTableName());
        // The OR search matches on either field, so a table name held by no entity still returns
        // both entities through the subject id.
        SysDbEntityDTO or = bySubject(subject);
        or.setTableName("无此表");
        assertEquals(2, entities.searchSysDbEntityByPageOr(query(or, 1, 10), null).getPageParameter().getTotalCount());
        assertEquals(2, entities.searchSysDbEntity(bySubject(subject)).size());

        SysDbEntityDTO change = new SysDbEntityDTO();
        change.setId(first);
        change.setTableComments("订单");
        // The two updates together bring the stored version to 3, and updateSysDbEntity keeps the
        // stored table name although the bean leaves it null.
        entities.updateSysDbEntitySensitive(change);
        change.setTableComments("订单表");
        entities.updateSysDbEntity(change);
        SysDbEntityDTO stored = entities.querySysDbEntityByPrimaryKey(first);
        assertEquals("订单表", stored.getTableComments());
        assertEquals("t_a", stored.getTableName());
        assertEquals(Long.valueOf(3), stored.getVersion());

        SysDbRelationshipDTO rule = new SysDbRelationshipDTO();
        rule.setTableId(first);
        relationships.insertSysDbRelationship(rule);
        // Deleting the entity also removes the rule attached to it, while the returned count is 1
        // for the one entity.
        assertEquals(1, entities.deleteSysDbEntityByIds(new String[] {first}));
        assertNull(entities.querySysDbEntityByPrimaryKey(first));
        assertTrue(relationships.findRelationshipDtosByTableId(first).isEmpty());
        // After the delete only the second entity is left under the subject.
        assertEquals(second, entities.findEntityDtoBySubjectId(subject).get(0).getId());
    }

    @Test
    public void theGridShowsTheEntitiesOfASubjectWithTheRuleOfOneRole() throws Exception {
        String subject = ComUtil.getId();
        String ruled = entity(subject, "t_ruled");
        String free = entity(subject, "t_free");
        // A zh_CN department name that the grid shows as the alias of pream6.
        String dept = ComUtil.getId();
        jdbc.update("insert into sys_dept_tl (id, sys_dept_id, sys_language_code, dept_name) values (?, ?, 'zh_CN', '研发部')",
                ComUtil.getId(), dept);
        String user = newUser("张三");
        String role = ComUtil.getId();
        // A type "1" rule for the role on the ruled table only, holding a department id in pream6
        // and a user id in pream7 that the grid turns into names.
        SysDbRelationshipDTO rule = new SysDbRelationshipDTO();
        rule.setTableId(ruled);
        rule.setType("1");
        rule.setTypeId(role);
        rule.setPream6(dept);
        rule.setPream7(user);
        rule.setWeight("3");
        relationships.insertSysDbRelationship(rule);

        // The grid lists every entity of the subject, puts the requested role on each row and
        // fills rule values only where a rule exists, so the free table has no weight.
        List<SysDbEntityDTO> grid = entities.searchSysDbEntityByPageOrTypeIdandkeyWord(query(new SysDbEntityDTO(), 1, 10), "1", role,
                subject).getResult();
        assertEquals(2, grid.size());
        for (SysDbEntityDTO row : grid) {
            assertEquals(role, row.getTypeId());
            if (row.getId().equals(ruled)) {
                assertEquals("3", row.getWeight());
                assertEquals("研发部", row.getPream6Alias());
                assertEquals("张三", row.getPream7Alias());
            } else {
                assertEquals(free, row.getId());
                assertNull(row.getWeight());
            }
        }
        // Without a subject, the search by type and type id returns only entities that hold a rule
        // for the role.
        List<SysDbEntityDTO> authorized = entities.searchSysDbEntityByPageOrTypeId(query(new SysDbEntityDTO(), 1, 10), "1", role).getResult();
        assertEquals(1, authorized.size());
        assertEquals(ruled, authorized.get(0).getId());
    }

    @Test
    public void theOrgPickerListsOrgsWithTheirNames() throws Exception {
        String org = ComUtil.getId();
        jdbc.update("insert into sys_org (id, org_code, org_identity) values (?, ?, ?)", org, "C" + org, "I" + org);
        jdbc.update("insert into sys_org_tl (id, sys_org_id, sys_language_code, org_name) values (?, ?, 'zh_CN', '总部')",
                ComUtil.getId(), org);
        // One row per page, yet the total counts every org in the database, so the second call
        // asks for a page that large to be sure the new org is in it.
        QueryRespBean<Map<String, String>> page = entities.findOrgName(query(null, 1, 1));
        assertEquals(1, page.getResult().size());
        long total = page.getPageParameter().getTotalCount();
        // Rows are maps keyed by id, orgName and orgIdentity.
        Map<String, String> mine = entities.findOrgName(query(null, 1, (int) total)).getResult().stream()
                .filter(row -> org.equals(row.get("id"))).findFirst().get();
        assertEquals("总部", mine.get("orgName"));
        assertEquals("I" + org, mine.get("orgIdentity"));
    }
}
