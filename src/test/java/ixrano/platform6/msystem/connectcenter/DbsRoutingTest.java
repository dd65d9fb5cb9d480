/*
 * Checks routing through Dbs: after setDbType with a stored database id, both the JdbcTemplate and
 * the DAOs run on that database until Dbs.clear. The driver lookup is registered before each test,
 * and @After clears the routing so a failed test does not leave later ones on another database.
 * The first test writes a row into the second database, shows that the main one does not see it,
 * then points the stored connection at the main URL and shows that routing follows the update. The
 * second test shows that unknown and deleted ids fail with a message naming the id.
 */
package ixrano.platform6.msystem.connectcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ixrano.platform6.api.connectcenter.ConnectType;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.core.dao.dynamicdatasource.Dbs;
import ixrano.platform6.msystem.connectcenter.dao.ConnectTypeDao;
import ixrano.platform6.msystem.connectcenter.database.dto.DataBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class DbsRoutingTest extends ConnectTestBase {
    @Autowired
    private ConnectTypeDao connectTypeDao;

    @Before
    public void driver() {
        registerDriver();
    }

    @After
    public void back() {
        Dbs.clear();
    }

    private String currentDatabase() {
        // select database() reports the schema of whichever connection the routing hands out.
        return jdbc.queryForObject("select database()", String.class);
    }

    @Test
    public void daosAndJdbcWorkOnTheRegisteredDatabaseUntilCleared() throws Exception {
        DataBase db = registerDatabase(null, "1", secondDatabaseUrl());
        String main = currentDatabase();

        Dbs.setDbType(db.getId());
        assertEquals(secondDatabase(), currentDatabase());
        // The second database may lack the table, so it is created there for the DAO to write
        // into.
        jdbc.execute("create table if not exists sys_connect_type (id varchar(64) primary key, parent_id varchar(64), name varchar(200),"
                + " created_by varchar(64), creation_date datetime, last_updated_by varchar(64), last_update_date datetime, version bigint)");
        ConnectType type = new ConnectType();
        type.setId(ComUtil.getId());
        type.setParentId("0");
        connectTypeDao.insert(type);
        assertEquals("0", connectTypeDao.selectByPrimaryKey(type.getId()).getParentId());
        Dbs.clear();

        assertEquals(main, currentDatabase());
        // The row went to the second database only, so the main one has no such id.
        assertNull(connectTypeDao.selectByPrimaryKey(type.getId()));

        DataBase change = new DataBase();
        change.setId(db.getId());
        change.setConnectInfo(connectInfo(database(mainDatabaseUrl(), password())));
        // Once the stored URL points at the main database, the same id routes there, so routing
        // uses the updated record and not a connection set up earlier.
        dataBases.updateDataBase(change);
        Dbs.setDbType(db.getId());
        assertEquals(main, currentDatabase());
    }

    @Test
    public void unknownOrRemovedDatabaseIsRefused() throws Exception {
        DataBase db = registerDatabase(null, "1", secondDatabaseUrl());
        dataBases.deleteDataBaseById(db.getId());
        for (String id : new String[] {"no-such-id", db.getId()}) {
            // Setting an unknown id does not fail by itself; the error shows on first use, when
            // the query runs.
            Dbs.setDbType(id);
            try {
                currentDatabase();
                throw new AssertionError("an unregistered id is refused");
            } catch (Exception e) {
                assertTrue(e.getMessage().contains("no database is registered under " + id));
            }
        }
    }
}
