/*
 * Exercises the org-tree REST endpoints through the post helper inherited from SpringTestBase. Two
 * orgs are stored through the service, and a rest system is attached to only one of them. The test
 * then checks the listAll filter by id, the unfiltered listing, and whether each org counts as the
 * parent of a rest system.
 */
package ixrano.platform6.msystem.newrestmanage;

import static org.junit.Assert.assertEquals;

import ixrano.platform6.api.newrestmanage.dto.ResteasyOrgDTO;
import ixrano.platform6.api.newrestmanage.dto.ResteasySystemDTO;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.msystem.newrestmanage.service.RestOrgService;
import ixrano.platform6.msystem.newrestmanage.service.RestSystemService;
import ixrano.platform6.test.SpringTestBase;

import java.util.Collections;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.fasterxml.jackson.databind.JsonNode;

public class RestOrgTreeRestTest extends SpringTestBase {
    private static final String BASE = "/platform6/newrestmanage/rest/RestOrgTreeRest";

    @Autowired
    private RestOrgService orgs;
    @Autowired
    private RestSystemService systems;

    @Test
    public void listAllAndParentNode() throws Exception {
        ResteasyOrgDTO parent = new ResteasyOrgDTO();
        parent.setOrgName("org" + ComUtil.getId());
        orgs.insertResteasyOrg(parent);
        ResteasyOrgDTO empty = new ResteasyOrgDTO();
        empty.setOrgName("org" + ComUtil.getId());
        orgs.insertResteasyOrg(empty);
        ResteasySystemDTO system = new ResteasySystemDTO();
        // The system hangs under parent only, so parent is the org that isParentNodeOfRestsystem
        // must answer true for. getId is read after the insert, so insertResteasyOrg is expected
        // to fill in the id.
        system.setOrgId(parent.getId());
        system.setSystemName("sys");
        systems.insertResteasySystem(system);

        JsonNode one = post(BASE + "/listAll/v1", Collections.singletonMap("id", parent.getId()));
        assertEquals(one.toString(), "200", one.get("retCode").asText());
        assertEquals(1, one.get("responseBody").size());
        assertEquals(parent.getOrgName(), one.get("responseBody").get(0).get("orgName").asText());
        // An empty JSON object applies no filter, so the listing must include the org that has no
        // systems. contains is used because other orgs may be listed as well.
        JsonNode all = post(BASE + "/listAll/v1", "{}");
        assertEquals(true, all.get("responseBody").toString().contains(empty.getOrgName()));

        assertEquals(true, post(BASE + "/isParentNodeOfRestsystem/v1", parent.getId()).get("responseBody").asBoolean());
        assertEquals(false, post(BASE + "/isParentNodeOfRestsystem/v1", empty.getId()).get("responseBody").asBoolean());
    }
}
