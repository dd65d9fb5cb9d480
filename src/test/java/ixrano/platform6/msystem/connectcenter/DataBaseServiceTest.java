/*
 * Checks DataBaseService against both the table and its Redis mirror. Each stored connection is
 * copied as JSON under <id>.dynamic.database, an update sets <id>.dynamic.update.status to "1",
 * and a delete removes the mirror. Records are filed under fresh class ids from ComUtil.getId, so
 * the searches see only this test's rows. The paged search takes a JSON list of field conditions
 * plus an order clause, and load rebuilds the mirror for the databases in use.
 */
package ixrano.platform6.msystem.connectcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.rest.msg.PageParameter;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.msystem.connectcenter.database.dto.DataBase;
import ixrano.platform6.msystem.connectcenter.database.service.impl.DataBaseServiceImpl;

import java.net.URLEncoder;

import org.junit.Test;

import com.fasterxml.jackson.databind.JsonNode;

import redis.clients.jedis.ShardedJedis;

public class DataBaseServiceTest extends ConnectTestBase {
    @Test
    public void registerReadUpdateAndDeleteWithRedisMirror() throws Exception {
        DataBase db = registerDatabase("C" + ComUtil.getId(), "1", secondDatabaseUrl());
        // The save fills in sysApplicationId, and the test expects "APP1".
        assertEquals("APP1", db.getSysApplicationId());
        assertEquals(db.getId(), tree(redis(db.getId() + ".dynamic.database")).get("id").asText());

        DataBase read = dataBases.getDataBase(db.getId());
        assertEquals(DRIVER_CODE, read.getDriver());
        // Reading decodes the stored blob once, leaving the URL in the encoded form that database
        // built.
        assertEquals(URLEncoder.encode(secondDatabaseUrl(), "UTF-8"), read.getUrlValue());
        assertEquals("1", read.getIsUsed());
        // An unknown id gives null rather than an exception.
        assertNull(dataBases.getDataBase("no-such-id"));

        DataBase change = new DataBase();
        change.setId(db.getId());
        // classId is not set on change, yet the mirrored JSON after the update still holds the
        // original classId.
        change.setConnectInfo(connectInfo(database(mainDatabaseUrl(), password())));
        assertEquals(1, dataBases.updateDataBase(change));
        assertEquals("1", redis(db.getId() + ".dynamic.update.status"));
        assertEquals(URLEncoder.encode(mainDatabaseUrl(), "UTF-8"), dataBases.getDataBase(db.getId()).getUrlValue());
        assertEquals(db.getClassId(), tree(redis(db.getId() + ".dynamic.database")).get("classId").asText());

        dataBases.deleteDataBaseById(db.getId());
        assertNull(dataBases.getDataBase(db.getId()));
        assertNull(redis(db.getId() + ".dynamic.database"));
        try {
            // A blank id counts as missing and throws; the check matches the service's message
            // text.
            dataBases.deleteDataBaseById("");
            throw new AssertionError("a blank id is refused");
        } catch (Exception e) {
            assertTrue(e.getMessage().contains("主键为null"));
        }
    }

    @Test
    public void searchPagedWithSelfDefinedConditionsAndDecodedConnections() throws Exception {
        String classId = "C" + ComUtil.getId();
        // Two in use (isUsed "1") and one not, all under one class, so the isUsed condition leaves
        // two.
        registerDatabase(classId, "1", secondDatabaseUrl());
        registerDatabase(classId, "0", secondDatabaseUrl());
        registerDatabase(classId, "1", mainDatabaseUrl());

        QueryReqBean<DataBase> req = new QueryReqBean<>();
        DataBase params = new DataBase();
        params.setClassId(classId);
        req.setSearchParams(params);
        PageParameter page = new PageParameter();
        page.setPage(1);
        // One row per page: the result holds one row, while the search writes the full match
        // count, 2, into totalCount on this same page object.
        page.setRows(1);
        req.setPageParameter(page);
        // Conditions are a JSON array of field, op and value objects; the last argument is the
        // order clause.
        QueryRespBean<DataBase> resp = dataBases.searchDataBaseByPage(req, "[{\"field\":\"isUsed\",\"op\":\"eq\",\"value\":\"1\"}]", "t1.id");
        assertEquals(1, resp.getResult().size());
        assertEquals(2, page.getTotalCount());
        assertEquals(DRIVER_CODE, resp.getResult().get(0).getDriver());

        assertTrue(dataBases.isParentNodeOfDoDataBase(classId));
        // A fresh class id has no databases under it, so it is no parent.
        assertFalse(dataBases.isParentNodeOfDoDataBase("C" + ComUtil.getId()));
        try {
            // A field name containing a space is refused with DaoException, here with no op given.
            dataBases.searchDataBaseByPage(req, "[{\"field\":\"is used\",\"value\":\"1\"}]", null);
            throw new AssertionError("a bad condition field is refused");
        } catch (DaoException e) {
            assertTrue(e.getMessage().contains("invalid condition field"));
        }
    }

    @Test
    public void startUpLoadMirrorsDecodedDatabasesInUse() throws Exception {
        DataBase used = registerDatabase("C" + ComUtil.getId(), "1", secondDatabaseUrl());
        DataBase unused = registerDatabase("C" + ComUtil.getId(), "0", secondDatabaseUrl());
        // The mirror keys are removed first, so the checks see only what load writes.
        try (ShardedJedis jedis = jedisPool.getResource()) {
            jedis.del(used.getId() + ".dynamic.database");
            jedis.del(unused.getId() + ".dynamic.database");
        }

        ((DataBaseServiceImpl) dataBases).load();

        // load mirrors decoded JSON for databases in use only; the unused one stays absent.
        JsonNode mirrored = tree(redis(used.getId() + ".dynamic.database"));
        assertEquals(used.getId(), mirrored.get("id").asText());
        assertEquals(DRIVER_CODE, mirrored.get("driver").asText());
        assertEquals(used.getClassId(), mirrored.get("classId").asText());
        assertNull(redis(unused.getId() + ".dynamic.database"));
    }
}
