/*
 * Exercises the subject tree service and the cascades from subjects to their entities and rules.
 * Roots sit under pid "-1" and are scoped by org identity; getSysDbSubjectByPid builds ZTreeNode
 * trees down to a given depth, and searchSysDbSubject fills a map with the matching nodes and
 * their ancestors. The second test checks the version-checked update, that deleting by ids removes
 * entities and their rules, and that the single delete removes entities but leaves the rules.
 * count reads the tables directly through jdbc to see what the services left behind.
 */
package ixrano.platform6.msystem.rowdataauthorization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ixrano.platform6.api.commonselect.ZTreeNode;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.msystem.rowdataauthorization.sysdbrelationship.dto.SysDbRelationshipDTO;
import ixrano.platform6.msystem.rowdataauthorization.sysdbrelationship.service.SysDbRelationshipService;
import ixrano.platform6.msystem.rowdataauthorization.sysdbsubject.dto.SysDbEntityDTO;
import ixrano.platform6.msystem.rowdataauthorization.sysdbsubject.dto.SysDbSubjectDTO;
import ixrano.platform6.msystem.rowdataauthorization.sysdbsubject.service.SysDbEntityService;
import ixrano.platform6.msystem.rowdataauthorization.sysdbsubject.service.SysDbSubjectService;
import ixrano.platform6.test.SpringTestBase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Row-data subjects: the tree, its search, and the CRUD with the cascades to entities and rules.
 */
public class SysDbSubjectServiceTest extends SpringTestBase {
    @Autowired
    private SysDbSubjectService subjects;

    @Autowired
    private SysDbEntityService entities;

    @Autowired
    private SysDbRelationshipService relationships;

    /**
     * Inserts a subject under pid with the given name and org identity and returns its new id.
     */
    private String subject(String pid, String name, String org) throws Exception {
        SysDbSubjectDTO dto = new SysDbSubjectDTO();
        dto.setPid(pid);
        dto.setName(name);
        dto.setOrgIdentity(org);
        return subjects.insertSysDbSubject(dto);
    }

    /**
     * An entity under the subject with one rule; returns the entity id.
     */
    private String entityWithRule(String subjectId) throws Exception {
        // The table name is derived from the subject id, so each subject's entity has its own
        // name.
        SysDbEntityDTO entity = new SysDbEntityDTO();
        entity.setSubjectid(subjectId);
        entity.setTableName("t_" + subjectId);
        String entityId = entities.insertSysDbEntity(entity);
        SysDbRelationshipDTO rule = new SysDbRelationshipDTO();
        rule.setTableId(entityId);
        rule.setType("1");
        rule.setTypeId(ComUtil.getId());
        relationships.insertSysDbRelationship(rule);
        return entityId;
    }

    /**
     * Table and column names are joined into the SQL text and only the value is bound; every
     * caller passes fixed names.
     */
    private int count(String table, String column, String value) {
        return jdbc.queryForObject("select count(*) from " + table + " where " + column + " = ?", Integer.class, value);
    }

    @Test
    public void theTreeIsReadByLevelsAndSearchedWithTheAncestorsOfEachHit() throws Exception {
        // A fresh org and name mark keep this tree apart from rows other tests leave behind.
        String org = "O" + ComUtil.getId();
        String mark = ComUtil.getId();
        String root = subject("-1", "根" + mark, org);
        String branch = subject(root, "财务" + mark, org);
        String leaf = subject(branch, "财务" + mark + "报表", org);
        // A root in another org, which the org-filtered read must leave out.
        subject("-1", "其他", "O" + ComUtil.getId());

        // Depth 2 returns the root holding the branch but not the leaf; the root's count is its
        // one child, and the branch is still flagged as a parent with its children not loaded.
        List<ZTreeNode> tree = subjects.getSysDbSubjectByPid("-1", 2, org);
        assertEquals(1, tree.size());
        assertEquals("根" + mark, tree.get(0).getText());
        assertEquals(1, tree.get(0).getAttributes().get("count"));
        ZTreeNode branchNode = tree.get(0).getChildren().get(0);
        assertEquals(branch, branchNode.getId());
        assertEquals(root, branchNode.get_parentId());
        assertTrue(branchNode.getIsParent());
        assertNull("the level limit", branchNode.getChildren());
        // Depth 3 reaches down to the leaf.
        assertEquals(leaf, subjects.getSysDbSubjectByPid("-1", 3, org).get(0).getChildren().get(0).getChildren().get(0).getId());

        // The search returns an empty list and writes its results into the given map keyed by node
        // id; branch and leaf both match the text, the root is added as their ancestor, and each
        // node links to its child.
        Map<String, ZTreeNode> found = new HashMap<>();
        assertTrue(subjects.searchSysDbSubject("财务" + mark, found).isEmpty());
        assertEquals(3, found.size());
        assertEquals(branch, found.get(root).getChildren().get(0).getId());
        assertEquals(leaf, found.get(branch).getChildren().get(0).getId());
        assertEquals(1, found.get(leaf).getAttributes().get("s"));
    }

    @Test
    public void subjectsAreUpdatedAndDeletedWithTheirEntitiesAndRules() throws Exception {
        String subject = subject("-1", "主题", "ORG1");
        SysDbSubjectDTO rename = new SysDbSubjectDTO();
        rename.setId(subject);
        rename.setName("改名");
        // The rename leaves pid as stored and brings the version to 2, so resending the bean with
        // version 1 is rejected with the stale-data message.
        subjects.updateSysDbSubject(rename);
        SysDbSubjectDTO stored = subjects.getSysDbSubjectDTOById(subject);
        assertEquals("改名", stored.getName());
        assertEquals("-1", stored.getPid());
        assertEquals(Long.valueOf(2), stored.getVersion());
        rename.setVersion(1L);
        try {
            subjects.updateSysDbSubject(rename);
            fail("a stale version is refused");
        } catch (DaoException e) {
            assertEquals("数据失效，请重新更新", e.getMessage());
        }

        String entity = entityWithRule(subject);
        // Deleting by ids removes the subject, its entity and that entity's rule.
        assertEquals(1, subjects.deleteSysDbSubjectByIds(new String[] {subject}));
        assertEquals(0, count("sys_db_subject", "id", subject));
        assertEquals(0, count("sys_db_entity", "id", entity));
        assertEquals(0, count("sys_db_relationship", "table_id", entity));

        String single = subject("-1", "单删", "ORG1");
        String kept = entityWithRule(single);
        // The single delete removes the subject's entities but not the rules that point at them.
        subjects.deleteSysDbSubjectById(single);
        assertEquals(0, count("sys_db_entity", "subjectid", single));
        assertEquals("the single delete leaves the rules", 1, count("sys_db_relationship", "table_id", kept));
    }
}
