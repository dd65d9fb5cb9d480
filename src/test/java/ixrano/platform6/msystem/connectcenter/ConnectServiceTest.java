/*
 * Exercises ConnectService on a tree of connect types and on the connection objects filed under
 * one type node. Types are built with node, which saves each one through the service and relies on
 * the save filling in the id that the next node uses as its parent. The tree test covers parent
 * checks, child listing, root lookup, a partial update with a version bump, and delete. The second
 * test files one database and one SOAP web service under a node and reads them back by type code.
 */
package ixrano.platform6.msystem.connectcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ixrano.platform6.api.connectcenter.ConnectType;
import ixrano.platform6.api.soapWebservice.dto.SoapWebserviceDTO;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.msystem.connectcenter.database.dto.DataBase;
import ixrano.platform6.msystem.connectcenter.service.ConnectService;
import ixrano.platform6.msystem.connectcenter.soapwebservice.service.SoapWebserviceService;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class ConnectServiceTest extends ConnectTestBase {
    @Autowired
    private ConnectService connects;
    @Autowired
    private SoapWebserviceService soaps;

    /**
     * Saves a type under parentId and returns the same object, whose id the save fills in; the
     * test fails unless exactly one row is affected.
     */
    private ConnectType node(String parentId, String name) {
        ConnectType type = new ConnectType();
        type.setParentId(parentId);
        type.setName(name);
        assertEquals(1, connects.saveConnectType(type));
        return type;
    }

    @Test
    public void typeTreeCrud() throws Exception {
        // Three levels: top hangs under "0", middle under top, leaf under middle.
        ConnectType top = node("0", "数据库");
        ConnectType middle = node(top.getId(), "业务库");
        ConnectType leaf = node(middle.getId(), "订单库");

        assertTrue(connects.isParentNodeOfConnectType(top.getId()));
        assertFalse(connects.isParentNodeOfConnectType(leaf.getId()));
        ConnectType search = new ConnectType();
        search.setParentId(middle.getId());
        List<ConnectType> children = connects.selectConnectTypeList(search);
        assertEquals(1, children.size());
        assertEquals("订单库", children.get(0).getName());

        // judgeNodeTypeById climbs to the node just below "0": from leaf it passes middle to reach
        // top, top answers with itself, and an id with no row throws DaoException.
        assertEquals(top.getId(), connects.judgeNodeTypeById(leaf.getId()));
        assertEquals(top.getId(), connects.judgeNodeTypeById(top.getId()));
        try {
            connects.judgeNodeTypeById("no-such-id");
            throw new AssertionError("an unknown node fails");
        } catch (DaoException expected) {
        }

        // The update carries only id and name, yet the parent stays middle, so fields left unset
        // are not cleared; version reads 2 after this one update.
        ConnectType rename = new ConnectType();
        rename.setId(leaf.getId());
        rename.setName("销售库");
        assertEquals(1, connects.updateConnectType(rename));
        ConnectType renamed = connects.getConnectType(leaf.getId());
        assertEquals("销售库", renamed.getName());
        assertEquals(middle.getId(), renamed.getParentId());
        assertEquals(Long.valueOf(2), renamed.getVersion());

        connects.deleteConnectTypeById(leaf.getId());
        assertNull(connects.getConnectType(leaf.getId()));
    }

    @Test
    public void connectObjectsOfAType() throws Exception {
        ConnectType node = node("1", "库");
        DataBase db = registerDatabase(node.getId(), "1", secondDatabaseUrl());
        SoapWebserviceDTO soap = new SoapWebserviceDTO();
        soap.setClassId(node.getId());
        soap.setName("天气");
        // The SOAP record's connect info comes from an empty DTO, because the test only needs its
        // class id and name.
        soap.setConnectInfo(connectInfo(new SoapWebserviceDTO()));
        soaps.insertSoapWebservice(soap);

        // The first argument is a connection type code: for this node "1" lists the database, "8"
        // the SOAP service and "2" nothing.
        List<Map<String, Object>> databases = connects.getConnectObjectMap("1", node.getId());
        assertEquals(1, databases.size());
        assertEquals(db.getId(), databases.get(0).get("id"));
        List<Map<String, Object>> services = connects.getConnectObjectMap("8", node.getId());
        assertEquals(1, services.size());
        assertEquals("天气", services.get(0).get("name"));
        assertTrue(connects.getConnectObjectMap("2", node.getId()).isEmpty());
    }
}
