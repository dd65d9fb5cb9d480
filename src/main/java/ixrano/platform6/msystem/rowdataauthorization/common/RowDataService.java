/*
 * Contract for finding users for a role and organ identity and for counting configuration entries;
 * both calls may throw SQLException.
 */
package ixrano.platform6.msystem.rowdataauthorization.common;

import java.sql.SQLException;
import java.util.Map;

public interface RowDataService{

    Map<String, Object> getUserList(String roleIdentity, String organIdentity) throws SQLException;

    int getConfigCount(String roleId, String organId) throws SQLException;
}
