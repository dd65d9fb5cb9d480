/*
 * Calls the org, system, resource and user services of the REST management module directly and
 * checks their inserts, updates, searches, paging and deletes against one another. Data hangs
 * together as org → system (orgId) → resources (systemId) and users (pid = system id). The inserts
 * set the new id on the DTO they are given, which the helpers and tests read back. The services
 * answer with numbers and strings: 1 for a row written, 999 for a name that is already taken, and
 * for org deletes the names of the orgs kept, each followed by a space. Deleting a system by id
 * takes its users with it, except for the protected system and the list deletes.
 */
package ixrano.platform6.msystem.newrestmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ixrano.platform6.api.newrestmanage.dto.ResteasyOrgDTO;
import ixrano.platform6.api.newrestmanage.dto.ResteasyResourcesDTO;
import ixrano.platform6.api.newrestmanage.dto.ResteasySystemDTO;
import ixrano.platform6.api.newrestmanage.dto.ResteasyUserDTO;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.rest.msg.PageParameter;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.msystem.newrestmanage.service.RestOrgService;
import ixrano.platform6.msystem.newrestmanage.service.RestResourcesService;
import ixrano.platform6.msystem.newrestmanage.service.RestSystemService;
import ixrano.platform6.msystem.newrestmanage.service.RestUserService;
import ixrano.platform6.test.SpringTestBase;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class RestManageServiceTest extends SpringTestBase {
    @Autowired
    private RestOrgService orgs;
    @Autowired
    private RestSystemService systems;
    @Autowired
    private RestResourcesService resources;
    @Autowired
    private RestUserService users;

    /**
     * Inserts an org, expecting one row, and returns the DTO with the new id on it.
     */
    private ResteasyOrgDTO org(String name) throws Exception {
        ResteasyOrgDTO dto = new ResteasyOrgDTO();
        dto.setOrgName(name);
        assertEquals(1, orgs.insertResteasyOrg(dto));
        return dto;
    }

    /**
     * The system insert's return value is not checked here.
     */
    private ResteasySystemDTO system(String orgId, String name) throws Exception {
        ResteasySystemDTO dto = new ResteasySystemDTO();
        dto.setOrgId(orgId);
        dto.setSystemName(name);
        systems.insertResteasySystem(dto);
        return dto;
    }

    /**
     * Inserts a user under the system id given as pid, with a fresh user name.
     */
    private ResteasyUserDTO user(String systemId) throws Exception {
        ResteasyUserDTO dto = new ResteasyUserDTO();
        dto.setPid(systemId);
        dto.setUserName("u" + ComUtil.getId());
        assertEquals(1, users.insertResteasyUser(dto));
        return dto;
    }

    /**
     * A request for page 1 with the given filter and page size.
     */
    private static <T> QueryReqBean<T> page(T params, int rows) {
        QueryReqBean<T> req = new QueryReqBean<>();
        req.setSearchParams(params);
        PageParameter p = new PageParameter();
        p.setPage(1);
        p.setRows(rows);
        req.setPageParameter(p);
        return req;
    }

    @Test
    public void manageOrgSystemResourceAndUser() throws Exception {
        ResteasyOrgDTO org = org("org" + ComUtil.getId());
        ResteasySystemDTO system = system(org.getId(), "sys");
        ResteasyResourcesDTO resource = new ResteasyResourcesDTO();
        resource.setSystemId(system.getId());
        resource.setResourceName("/orders");
        resources.insertResteasyResources(resource);
        ResteasyUserDTO user = user(system.getId());

        ResteasySystemDTO filter = new ResteasySystemDTO();
        filter.setOrgId(org.getId());
        // The system search carries the org's name on each result.
        ResteasySystemDTO found = systems.searchResteasySystemByPage(page(filter, 10), null).getResult().get(0);
        assertEquals(org.getId(), found.getOrgId());
        assertEquals(org.getOrgName(), found.getOrgName());
        // The resource search carries the system's name on each result.
        ResteasyResourcesDTO res = resources.searchResteasyResourcesByPageOr(page(resource, 10), null).getResult().get(0);
        assertEquals("sys", res.getSystemName());
        // judgeCurrentNode tells whether an id belongs to a system or an org.
        assertEquals("system", resources.judgeCurrentNode(system.getId()));
        assertEquals("org", resources.judgeCurrentNode(org.getId()));

        // Only the name is set, so the org id left null must survive the sensitive update, as the
        // next assertions show.
        ResteasySystemDTO change = new ResteasySystemDTO();
        change.setId(system.getId());
        change.setSystemName("sys2");
        systems.updateResteasySystemSensitive(change);
        assertEquals("sys2", systems.queryResteasySystemByPrimaryKey(system.getId()).getSystemName());
        assertEquals(org.getId(), systems.queryResteasySystemByPrimaryKey(system.getId()).getOrgId());

        // Deleting the system by id also removes its user.
        assertEquals(1, systems.deleteResteasySystemById(system.getId()));
        assertNull(systems.queryResteasySystemByPrimaryKey(system.getId()));
        assertNull(users.queryResteasyUserByPrimaryKey(user.getId()));
        assertEquals(1, resources.deleteResteasyResourcesByIds(new String[] {resource.getId()}));
        // An empty string means no org was kept back.
        assertEquals("", orgs.deleteResteasyOrgByIds(new String[] {org.getId()}));
        assertTrue(orgs.listAll(org).isEmpty());
    }

    @Test
    public void orgNamesClashAndOrgsWithSystemsAreKept() throws Exception {
        String name = "org" + ComUtil.getId();
        ResteasyOrgDTO kept = org(name);
        ResteasyOrgDTO clash = new ResteasyOrgDTO();
        clash.setOrgName(name);
        // The same org name again gets 999 and nothing is written.
        assertEquals(999, orgs.insertResteasyOrg(clash));

        ResteasyOrgDTO fresh = new ResteasyOrgDTO();
        fresh.setOrgName("org" + ComUtil.getId());
        ResteasyOrgDTO rename = new ResteasyOrgDTO();
        rename.setId(kept.getId());
        rename.setOrgName(name + "x");
        // With no id, clash goes down the insert path and is refused for its name; fresh is
        // inserted and rename updated, so the result is "name ".
        clash.setId(null);
        assertEquals(name + " ", orgs.insertOrUpdateResteasyOrg(Arrays.asList(clash, fresh, rename)));
        assertEquals(name + "x", orgs.listAll(rename).get(0).getOrgName());
        // The order-by argument is plain column text.
        assertEquals(1, orgs.searchResteasyOrgByPage(page(rename, 10), "org_name").getResult().size());
        ResteasyOrgDTO part = new ResteasyOrgDTO();
        part.setOrgName(name);
        // The "Or" search matches name by part: the renamed org name + "x" contains it, so the
        // total is 1.
        assertEquals(1, orgs.searchResteasyOrgByPageOr(page(part, 10), "org_name desc").getPageParameter().getTotalCount());

        system(kept.getId(), "sys");
        // kept has a system and is refused, so its name comes back; fresh is deleted.
        assertEquals(name + "x ", orgs.deleteResteasyOrgByIds(new String[] {kept.getId(), fresh.getId()}));
        assertEquals(1, orgs.listAll(rename).size());
        assertTrue(orgs.listAll(fresh).isEmpty());
    }

    @Test
    public void searchesPageWithTheirOrderBy() throws Exception {
        String orgId = org("org" + ComUtil.getId()).getId();
        String token = ComUtil.getId();
        system(orgId, "b" + token);
        system(orgId, "a" + token);
        system(orgId, "other");
        ResteasySystemDTO filter = new ResteasySystemDTO();
        filter.setOrgId(orgId);

        // Two rows per page ordered by system_name: "a…" then "b…", while totalCount counts all
        // three.
        QueryRespBean<ResteasySystemDTO> resp = systems.searchResteasySystemByPage(page(filter, 2), "system_name");
        assertEquals(3, resp.getPageParameter().getTotalCount());
        assertEquals("a" + token, resp.getResult().get(0).getSystemName());
        assertEquals("b" + token, resp.getResult().get(1).getSystemName());
        // Order-by text that is not a plain column list is left out.
        resp = systems.searchResteasySystemByPage(page(filter, 10), "system_name; delete from resteasy_system");
        assertEquals(3, resp.getResult().size());
        // listAll still finds three systems, so the rest of that order-by text did nothing to the
        // table.
        assertEquals(3, systems.listAll(filter).size());

        // "Or": any one condition matches, text by its part.
        filter.setOrgId("none");
        filter.setSystemName(token);
        // The orgId "none" matches nothing, but the token is part of two names, so two come back,
        // "b…" first under desc.
        resp = systems.searchResteasySystemByPageOr(page(filter, 10), "system_name desc");
        assertEquals(2, resp.getResult().size());
        assertEquals("b" + token, resp.getResult().get(0).getSystemName());
    }

    @Test
    public void userNamesClash() throws Exception {
        // A random system id; users need no system row to exist.
        String systemId = ComUtil.getId();
        ResteasyUserDTO first = user(systemId);
        ResteasyUserDTO second = user(systemId);
        ResteasyUserDTO clash = new ResteasyUserDTO();
        clash.setUserName(first.getUserName());
        // The clash has no pid and is still refused, so user names clash across systems.
        assertEquals(999, users.insertResteasyUser(clash));

        ResteasyUserDTO change = new ResteasyUserDTO();
        change.setId(second.getId());
        change.setUserName(first.getUserName());
        // Renaming to another user's name gives 999; keeping one's own name or taking a new one
        // gives 1.
        assertEquals(999, users.updateResteasyUserSensitive(change));
        change.setUserName(second.getUserName());
        assertEquals(1, users.updateResteasyUserSensitive(change));
        change.setUserName(second.getUserName() + "x");
        assertEquals(1, users.updateResteasyUserSensitive(change));
        assertEquals(second.getUserName() + "x", users.queryResteasyUserByPrimaryKey(second.getId()).getUserName());
        // With no user name the update does no name check and still counts one row; both users
        // stay under the system.
        ResteasyUserDTO noName = new ResteasyUserDTO();
        noName.setId(second.getId());
        noName.setPid(systemId);
        assertEquals(1, users.updateResteasyUserSensitive(noName));
        assertEquals(2, users.queryResteasyUserByPid(systemId).size());
        ResteasyUserDTO filter = new ResteasyUserDTO();
        filter.setPid(systemId);
        assertEquals(2, users.searchResteasyUserByPage(page(filter, 10), "user_name").getResult().size());
    }

    @Test
    public void protectedSystemIsKeptWithItsUsers() throws Exception {
        // This system name is protected: deleting it by ids removes nothing and keeps its user.
        ResteasySystemDTO front = system(ComUtil.getId(), "业务基础平台前端");
        ResteasyUserDTO user = user(front.getId());
        assertEquals(0, systems.deleteResteasySystemByIds(new String[] {front.getId()}));
        assertNotNull(systems.queryResteasySystemByPrimaryKey(front.getId()));
        assertNotNull(users.queryResteasyUserByPrimaryKey(user.getId()));
        try {
            // A null id throws, with the message checked below.
            systems.deleteResteasySystemById(null);
            fail();
        } catch (Exception e) {
            assertEquals("删除失败！传入的参数主键为null", e.getMessage());
        }
        // The list delete goes straight to the table, without the guard or the cascade.
        assertEquals(1, systems.deleteResteasySystemList(Collections.singletonList(front.getId())));
        assertEquals(1, users.deleteResteasyUserList(Collections.singletonList(user.getId())));
    }

    @Test
    public void listWritesAndFullUpdates() throws Exception {
        ResteasyOrgDTO o = new ResteasyOrgDTO();
        o.setOrgName("org" + ComUtil.getId());
        // The list insert sets the id on o, which the list update and delete use.
        assertEquals(1, orgs.insertResteasyOrgList(Collections.singletonList(o)));
        o.setOrgName(o.getOrgName() + "x");
        assertEquals(1, orgs.updateResteasyOrgList(Collections.singletonList(o)));
        assertEquals(1, orgs.listAll(o).size());
        assertEquals(1, orgs.deleteResteasyOrgList(Collections.singletonList(o.getId())));

        ResteasySystemDTO s = new ResteasySystemDTO();
        s.setSystemName("sys");
        assertEquals(1, systems.insertResteasySystemList(Collections.singletonList(s)));
        s.setSystemName("sys2");
        assertEquals(1, systems.updateResteasySystemList(Collections.singletonList(s)));
        assertEquals("sys2", systems.searchResteasySystem(page(s, 1)).get(0).getSystemName());

        ResteasyResourcesDTO r = new ResteasyResourcesDTO();
        r.setSystemId(s.getId());
        assertEquals(1, resources.insertResteasyResourcesList(Collections.singletonList(r)));
        r.setResourceName("/a");
        assertEquals(1, resources.updateResteasyResourcesList(Collections.singletonList(r)));
        r.setResourceName("/b");
        // The full update checks the version; 2 is the version that passes here, after the insert
        // and the list update.
        r.setVersion(2L);
        assertEquals(1, resources.updateResteasyResources(r));
        r.setResourceName("/c");
        // The sensitive update passes with a null version.
        r.setVersion(null);
        assertEquals(1, resources.updateResteasyResourcesSensitive(r));
        assertEquals("/c", resources.searchResteasyResources(page(r, 1)).get(0).getResourceName());
        assertEquals("sys2", resources.searchResteasyResourcesByPage(page(r, 1), null).getResult().get(0).getSystemName());
        assertEquals(1, resources.deleteResteasyResourcesList(Collections.singletonList(r.getId())));

        ResteasyUserDTO u = new ResteasyUserDTO();
        u.setUserName("u" + ComUtil.getId());
        assertEquals(1, users.insertResteasyUserList(Collections.singletonList(u)));
        u.setPid(s.getId());
        assertEquals(1, users.updateResteasyUserList(Collections.singletonList(u)));
        // The full user update passes with a null version.
        u.setVersion(null);
        assertEquals(1, users.updateResteasyUser(u));
        assertEquals(1, users.searchResteasyUserByPageOr(page(u, 10), null).getResult().size());
        // This system is not protected, so deleting it by ids also removes its user.
        assertEquals(1, systems.deleteResteasySystemByIds(new String[] {s.getId()}));
        assertNull(users.queryResteasyUserByPrimaryKey(u.getId()));
    }

    @Test
    public void staleUpdatesAreRefused() throws Exception {
        // The first full update passes with the DTO's version; sending the same DTO again is stale
        // and throws DaoException.
        ResteasySystemDTO system = system(ComUtil.getId(), "sys");
        system.setSystemName("sys2");
        assertEquals(1, systems.updateResteasySystem(system));
        try {
            systems.updateResteasySystem(system);
            fail();
        } catch (DaoException e) {
            assertEquals("数据失效，请重新更新", e.getMessage());
        }
    }
}
