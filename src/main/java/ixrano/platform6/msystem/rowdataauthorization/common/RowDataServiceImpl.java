/*
 * Works out which user ids a row-level rule lets a given user see for a given mapper name, plus
 * the name of the user's secret level and any custom preset. getUserList runs one union query that
 * collects rule rows linked to the user through roles, groups, departments, the user,
 * organisations and positions, and keeps only the highest-weight row. Unless that row's pream8 is
 * set, it reads each pream field and adds user ids through further queries, each on its own
 * connection from the defaultDataSource bean. Helpers walk the sys_dept tree down or up a given
 * number of levels and turn a semicolon-separated list of ids into bound IN parameters.
 * getConfigCount separately counts sys_db_entity rows configured for a mapper.
 */
package ixrano.platform6.msystem.rowdataauthorization.common;

import ixrano.platform6.api.sysuser.SysDeptAPI;
import ixrano.platform6.api.sysuser.SysUserDeptPositionAPI;
import ixrano.platform6.api.sysuser.dto.SysDept;
import ixrano.platform6.api.sysuser.dto.SysUser;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.core.spring.SpringFactory;

import com.jolbox.bonecp.BoneCPDataSource;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.support.JdbcUtils;
import org.springframework.stereotype.Service;

/**
 * 行级权限业务实现
 *
 */

@Service
public class RowDataServiceImpl implements RowDataService {

    /**
     * Used only by the pream10 branch, to get the user's departments and then the users of each
     * department.
     */
    @Autowired
    private SysUserDeptPositionAPI sysUserDeptPositionAPI;

    /**
     * Used only by the pream10 branch, to list every department of an organisation.
     */
    @Autowired
    private SysDeptAPI sysDeptAPI;

    /**
     * Returns a map with keys userList (distinct ids), secretLevel and userCustomPream; a
     * userScope key is added, set to "all", only when pream4 is "9".
     */
    @Override
    public Map<String,Object> getUserList(String userId, String mapperName) throws SQLException {
        Connection connection = null;
        PreparedStatement ruleStmt = null;
        // The data source is looked up from the Spring factory on each call, and every query below
        // opens and closes its own connection from it.
        BoneCPDataSource dataSource = (BoneCPDataSource) SpringFactory.getBean("defaultDataSource");
        Map<String,Object> resultMap = new HashMap<String,Object>();
        // Stays null unless the pream9 branch finds a matching lookup row.
        String secretLevel = null;
        String userCustomPream = null;                //用户自定义预设
        StringBuilder sb = new StringBuilder();
        // The six sub-queries pick SYS_DB_RELATIONSHIP rows tied to the user by role, group,
        // department, the user id itself, organisation and position, limited to entities whose
        // MAPPER_FOR_TAB equals mapperName; union drops identical rows.
        sb.append("select * from ( \n");    //第一层括号
        sb.append("-- 角色").append("\n");
        sb.append("SELECT SDR.* FROM SYS_DB_RELATIONSHIP SDR").append("\n");
        sb.append("INNER JOIN SYS_USER_ROLE SUR ON SDR.TYPE_ID = SUR.SYS_ROLE_ID").append("\n");
        sb.append("INNER JOIN SYS_DB_ENTITY SDE ON SDR.TABLE_ID = SDE.ID").append("\n");
        sb.append("WHERE SUR.SYS_USER_ID = ? AND SDE.MAPPER_FOR_TAB = ?").append("\n");
        sb.append("union").append("\n");
        sb.append("-- 群组").append("\n");
        sb.append("SELECT SDR.* FROM SYS_DB_RELATIONSHIP SDR").append("\n");
        sb.append("INNER JOIN sys_user_group SUG ON SDR.TYPE_ID = SUG.GROUP_ID").append("\n");
        sb.append("INNER JOIN SYS_DB_ENTITY SDE ON SDR.TABLE_ID = SDE.ID").append("\n");
        sb.append("WHERE SUG.USER_ID = ? AND SDE.MAPPER_FOR_TAB = ?").append("\n");
        sb.append("union").append("\n");
        sb.append("-- 部门").append("\n");
        sb.append("SELECT SDR.* FROM SYS_DB_RELATIONSHIP SDR").append("\n");
        sb.append("INNER JOIN sys_user_dept_position SUDP ON SDR.TYPE_ID = SUDP.DEPT_ID").append("\n");
        sb.append("INNER JOIN SYS_DB_ENTITY SDE ON SDR.TABLE_ID = SDE.ID").append("\n");
        sb.append("WHERE SUDP.User_Id = ? AND SDE.MAPPER_FOR_TAB = ?").append("\n");
        sb.append("union").append("\n");
        sb.append("-- 用户").append("\n");
        sb.append("SELECT SDR.* FROM SYS_DB_RELATIONSHIP SDR").append("\n");
        sb.append("INNER JOIN sys_user_dept_position SUDP ON SDR.TYPE_ID = SUDP.USER_ID").append("\n");
        sb.append("INNER JOIN SYS_DB_ENTITY SDE ON SDR.TABLE_ID = SDE.ID").append("\n");
        sb.append("WHERE SUDP.User_Id = ? AND SDE.MAPPER_FOR_TAB = ?").append("\n");
        sb.append("union").append("\n");
        sb.append("-- 组织").append("\n");
        sb.append("SELECT SDR.* FROM SYS_DB_RELATIONSHIP SDR").append("\n");
        sb.append("INNER JOIN SYS_DB_ENTITY SDE ON SDR.TABLE_ID = SDE.ID").append("\n");
        // The organisation sub-query goes through SYS_DEPT, so a rule attached to an organisation
        // applies to a user holding a position in any department of it.
        sb.append("INNER JOIN SYS_DEPT SD ON SD.ORG_ID = SDR.TYPE_ID").append("\n");
        sb.append("INNER JOIN sys_user_dept_position SUDP ON SD.ID = SUDP.DEPT_ID").append("\n");
        sb.append("WHERE SUDP.User_Id = ? AND SDE.MAPPER_FOR_TAB = ?").append("\n");
        sb.append("union").append("\n");
        sb.append("-- 岗位").append("\n");
        sb.append("SELECT SDR.* FROM SYS_DB_RELATIONSHIP SDR").append("\n");
        sb.append("INNER JOIN sys_user_dept_position SUDP ON SDR.TYPE_ID = SUDP.Position_Id").append("\n");
        sb.append("INNER JOIN SYS_DB_ENTITY SDE ON SDR.TABLE_ID = SDE.ID").append("\n");
        sb.append("WHERE SUDP.User_Id = ? AND SDE.MAPPER_FOR_TAB = ?").append("\n");
        sb.append(") \n");   //第一层括号
        // TO_NUMBER makes the order numeric: weights "10" and "9" sort 10 first, where text order
        // would put "9" first.
        sb.append("order by TO_NUMBER(weight) desc \n");

        List<String> userList = new ArrayList<String>();
        StringBuilder byPreams = new StringBuilder();
        ResultSet r = null;
        Map<String,Object> map = null;
        try{
            connection = dataSource.getConnection();
            ruleStmt = connection.prepareStatement(sb.toString());
            // each of the six sub-queries takes the user id followed by the mapper name
            for (int i = 1; i <= 12; i += 2) {
                ruleStmt.setString(i, userId);
                ruleStmt.setString(i + 1, mapperName);
            }
            r = ruleStmt.executeQuery();
            // Turns each row into a map keyed by the converted column names (hence keys such as
            // pream1), with values read as strings; it also closes r.
            List<Map<String,Object>> list = handleResultKeySet(r);
            r.close();
            ruleStmt.close();
            // No rule matches: the result has an empty userList, null secretLevel and
            // userCustomPream, and no userScope key.
            if(list.size()<=0){
                resultMap.put("userList",new ArrayList<String>());
                resultMap.put("secretLevel",secretLevel);
                resultMap.put("userCustomPream",userCustomPream);
                return resultMap;
            }
            // Only the first row, the one with the highest weight, decides the result;
            // lower-weight rules are ignored.
            map = list.get(0);
            // A non-empty pream8 skips every pream branch below, so userList comes back empty and
            // the caller gets only the preset.
            userCustomPream = (String) map.get("pream8");
        }finally {
            // r was already closed, and closing again is harmless under JDBC. The catch also
            // absorbs the NullPointerException when a step failed before r, ruleStmt or
            // connection were assigned.
            try {r.close();} catch (Exception e) {};
            try {ruleStmt.close();} catch (Exception e) {};
            try {connection.close();} catch (Exception e) {};
        }
        // map is not null here because the empty case returned above. Each field is tested
        // separately, so one rule can combine several pream options; their user ids pile into
        // userList and are de-duplicated at the end.
        if (userCustomPream == null || "".equals(userCustomPream)){
            for(Map.Entry<String,Object> entry : map.entrySet()) {
                // pream1 "1" adds the user's own id.
                if("pream1".equals(entry.getKey()) && "1".equals(entry.getValue())){
                    userList.add(userId);
                }else if("pream2".equals(entry.getKey()) && "1".equals(entry.getValue())){
                    // pream2 "1": the self join on dept_id yields every user sharing a department
                    // with this user, the user included; repeated ids are removed at the end.
                    PreparedStatement byPream2sStmt = null;ResultSet result = null;
                    try {
                        byPreams.append("	").append("select d2.user_id").append("\n");
                        byPreams.append("	").append("from sys_user_dept_position d1").append("\n");
                        byPreams.append("	").append("inner join sys_user_dept_position d2 on (").append("\n");
                        byPreams.append("	").append("	").append(" d1.dept_id = d2.dept_id").append("\n");
                        byPreams.append("	").append(")").append("\n");
                        byPreams.append("	").append("where d1.user_id = ?").append("\n");
                        connection = dataSource.getConnection();
                        byPream2sStmt = connection.prepareStatement(byPreams.toString());
                        byPream2sStmt.setString(1, userId);
                        result = byPream2sStmt.executeQuery();
                        handleResultUserList(result,userList);
                        // byPreams is shared by all branches and is cleared after each query so
                        // the next branch starts from empty text.
                        byPreams.delete(0,byPreams.length());
                    }finally {
                        try {result.close();} catch (Exception e) {};
                        try {byPream2sStmt.close();} catch (Exception e) {};
                        try {connection.close();} catch (Exception e) {};
                    }
                }else if("pream3".equals(entry.getKey()) && entry.getValue()!=null && !"".equals(entry.getValue()) && !"0".equals(entry.getValue())){
                    String deptIds = "";
                    List<Map<String,Object>> deptList = getDeptIdByUserId(userId);
                    for (Map<String, Object> deptMap : deptList) {
                        if (deptMap.get("deptId")!=null) {
                            String currentDeptId =(String)deptMap.get("deptId");
                            // Example: pream3 "2", user in department A whose children are B and
                            // C, with D under B: the walk returns [B, D, C]; A itself is not
                            // included.
                            List<String> depts = getDeptIdByParentIdForDown(Integer.parseInt((String)entry.getValue()),currentDeptId, new ArrayList<String>());
                            for (int i = 0; i < depts.size(); i++) {
                                deptIds += (depts.get(i) + ";");
                            }
                        }
                    }
                    // Skipped when no sub-department was found, so handleTempToUsers is called
                    // only with at least one id.
                    if(!"".equals(deptIds)) {
                        // Drops the trailing separator, e.g. "B;D;C;" becomes "B;D;C".
                        deptIds = deptIds.substring(0, deptIds.lastIndexOf(";"));
                        handleTempToUsers(deptIds, userList);
                    }
                }else if("pream4".equals(entry.getKey()) && entry.getValue()!=null && !"".equals(entry.getValue()) && !"0".equals(entry.getValue())){
                    // "9" only marks the scope as "all" and adds no user ids.
                    if ("9".equals(entry.getValue())) {
                        resultMap.put("userScope", "all");
                    } else {
                        String deptIds = "";
                        List<Map<String, Object>> deptList = getDeptIdByUserId(userId);
                        for (Map<String, Object> deptMap : deptList) {
                            if (deptMap.get("deptId") != null) {
                                String currentDeptId = (String) deptMap.get("deptId");
                                // The upward walk puts the starting department first, so the level
                                // is raised by one and the loop starts at index 1. Example: pream4
                                // "1", department C with parent P: the walk with level 2 returns
                                // [C, P], and only P's users are added.
                                List<String> depts = getDeptIdByParentIdForUp(Integer.parseInt((String) entry.getValue()) + 1, currentDeptId, new ArrayList<String>());
                                for (int i = 1; i < depts.size(); i++) {
                                    deptIds += (depts.get(i) + ";");
                                }
                            }
                        }
                        if (!"".equals(deptIds)) {
                            deptIds = deptIds.substring(0, deptIds.lastIndexOf(";"));
                            handleTempToUsers(deptIds, userList);
                        }
                    }
                }else if("pream6".equals(entry.getKey()) && entry.getValue()!=null && !"".equals(entry.getValue())){
                    PreparedStatement byPream6sStmt = null;ResultSet result = null;
                    try {
                        // pream6 is a semicolon-separated list of department ids; formatPream
                        // builds one placeholder per id and bindPream binds them in the same
                        // order, e.g. "d1;d2" gives "?,?" bound to d1 and d2.
                        String depts = formatPream((String) entry.getValue());
                        byPreams.append("	").append("SELECT PU.USER_ID FROM SYS_USER_DEPT_POSITION PU WHERE PU.DEPT_ID IN ("+depts+")").append("\n");
                        connection = dataSource.getConnection();
                        byPream6sStmt = connection.prepareStatement(byPreams.toString());
                        bindPream(byPream6sStmt, (String) entry.getValue());
                        result = byPream6sStmt.executeQuery();
                        handleResultUserList(result,userList);
                        result.close();
                        byPream6sStmt.close();
                        byPreams.delete(0, byPreams.length());
                    }finally {
                        try {result.close();} catch (Exception e) {};
                        try {byPream6sStmt.close();} catch (Exception e) {};
                        try {connection.close();} catch (Exception e) {};
                    }
                }else if("pream7".equals(entry.getKey()) && entry.getValue()!=null && !"".equals(entry.getValue())){
                    PreparedStatement byPream7sStmt = null;ResultSet result = null;
                    try {
                        // pream7 lists user ids; the query returns only those with a row in
                        // SYS_USER_DEPT_POSITION, so listed ids without a position are dropped,
                        // and ids with several positions appear once per row until de-duplication.
                        String users = formatPream((String) entry.getValue());
                        byPreams.append("	").append("SELECT PU.USER_ID FROM SYS_USER_DEPT_POSITION PU WHERE PU.USER_ID IN ("+users+")").append("\n");
                        connection = dataSource.getConnection();
                        byPream7sStmt = connection.prepareStatement(byPreams.toString());
                        bindPream(byPream7sStmt, (String) entry.getValue());
                        result = byPream7sStmt.executeQuery();
                        handleResultUserList(result,userList);
                        byPreams.delete(0, byPreams.length());
                    }finally {
                        try {result.close();} catch (Exception e) {};
                        try {byPream7sStmt.close();} catch (Exception e) {};
                        try {connection.close();} catch (Exception e) {};
                    }
                }else if("pream9".equals(entry.getKey()) && "1".equals(entry.getValue())){
                    PreparedStatement byPream9sStmt = null;ResultSet result = null;
                    try {
                        // pream9 "1": finds the lookup name of the user's secret_level in
                        // sys_lookup_v under type PLATFORM_SECRET_SCOPE; with several rows the
                        // last one read wins, and with none secretLevel stays null.
                        byPreams.append("select s.lookup_name from sys_lookup_v s").append("\n");
                        byPreams.append("	").append("inner join").append("\n");
                        byPreams.append("	").append("	").append("(select t.secret_level from sys_user t where t.id = ?) R").append("\n");
                        byPreams.append("	").append("on (").append("\n");
                        byPreams.append("	").append("	").append("s.lookup_code = R.secret_level").append("\n");
                        byPreams.append("	").append(")").append("\n");
                        byPreams.append("	").append("where s.lookup_type = 'PLATFORM_SECRET_SCOPE'").append("\n");
                        connection = dataSource.getConnection();
                        byPream9sStmt = connection.prepareStatement(byPreams.toString());
                        byPream9sStmt.setString(1, userId);
                        result = byPream9sStmt.executeQuery();
                        while (result.next()) {
                            secretLevel = result.getString(1);
                        }
                        byPreams.delete(0, byPreams.length());
                    }finally {
                        try {result.close();} catch (Exception e) {};
                        try {byPream9sStmt.close();} catch (Exception e) {};
                        try {connection.close();} catch (Exception e) {};
                    }
                }else if("pream10".equals(entry.getKey()) && "1".equals(entry.getValue())){
                    // pream10 "1" goes through the service APIs rather than SQL: for each
                    // organisation of the user's departments, it adds the users of every
                    // department in that organisation.
                    List<SysDept> deptlist = sysUserDeptPositionAPI.getSysDeptListBySysUserId(userId);
                    List<String> orgids = new ArrayList<String>();
                    for(SysDept dept : deptlist){
                        String orgId = dept.getOrgId();
                        // Skips an org whose id is already in the processed list, so each
                        // organisation's departments are loaded once.
                        if(orgids.contains(orgId))continue;
                        else orgids.add(orgId);
                        List<SysDept> orgdepts = sysDeptAPI.getSysDeptsByOrgId(orgId);
                        if(orgdepts!=null && orgdepts.size()>0){
                            for(SysDept orgDept : orgdepts){
                                List<SysUser> users = sysUserDeptPositionAPI.getSysUserListBySysDeptId(orgDept.getId(),true);
                                if(users!=null && users.size()>0){
                                    for(SysUser user : users){
                                        userList.add(user.getId());
                                    }
                                }
                            }
                        }
                    }
                }else if("pream11".equals(entry.getKey()) && "1".equals(entry.getValue())){
                    // pream11 "1" works like pream2 but matches rows on org_identity instead of
                    // dept_id.
                    PreparedStatement byPream2sStmt = null;ResultSet result = null;
                    try {
                        byPreams.append("	").append("select d2.user_id").append("\n");
                        byPreams.append("	").append("from sys_user_dept_position d1").append("\n");
                        byPreams.append("	").append("inner join sys_user_dept_position d2 on (").append("\n");
                        byPreams.append("	").append("	").append(" d1.org_identity = d2.org_identity").append("\n");
                        byPreams.append("	").append(")").append("\n");
                        byPreams.append("	").append("where d1.user_id = ?").append("\n");
                        connection = dataSource.getConnection();
                        byPream2sStmt = connection.prepareStatement(byPreams.toString());
                        byPream2sStmt.setString(1, userId);
                        result = byPream2sStmt.executeQuery();
                        handleResultUserList(result,userList);
                        byPreams.delete(0,byPreams.length());
                    }finally {
                        try {result.close();} catch (Exception e) {};
                        try {byPream2sStmt.close();} catch (Exception e) {};
                        try {connection.close();} catch (Exception e) {};
                    }
                }
            }
        }
        // Keeps the first occurrence of each id and preserves the order in which ids were added.
        List<String> listNew = new ArrayList<String>();
        if(userList.size()>0){
            for(String user : userList){
                if(!listNew.contains(user)){
                    listNew.add(user);
                }
            }
        }
        resultMap.put("userList",listNew);
        resultMap.put("secretLevel",secretLevel);
        resultMap.put("userCustomPream",userCustomPream);
        return resultMap;
    }

    /**
     * Reads every column as a String and stores it under the name ComUtil converts the column
     * label to. A SQLException becomes a RuntimeException, the result set is always closed here,
     * and a null result set gives null instead of a list.
     */
    private List<Map<String,Object>> handleResultKeySet(ResultSet resultSet){
        if (resultSet != null) {
            List<Map<String,Object>> resultList = new ArrayList<Map<String,Object>>();
            try {
                while (resultSet.next()) {
                    ResultSetMetaData rsmd = resultSet.getMetaData();
                    int columnCount = rsmd.getColumnCount();
                    Map<String,Object> objectMap = new HashMap<String, Object>(columnCount);
                    for (int index = 1; index <=columnCount ; index++) {
                        String column = JdbcUtils.lookupColumnName(rsmd, index);
                        Object value = JdbcUtils.getResultSetValue(resultSet, index, String.class);
                        objectMap.put(ComUtil.getJavaNameFromDBColumnName(column),value);
                    }
                    resultList.add(objectMap);
                }
            } catch (SQLException e) {
                throw new RuntimeException(e.getMessage(), e);
            }finally {
                closeResultSet(resultSet);
            }
            return resultList;
        }
        return null;
    }

    /**
     * Closes quietly; a SQLException from close is ignored.
     */
    private void closeResultSet(ResultSet resultSet){
        try {
            if (resultSet != null)
                resultSet.close();
        } catch (SQLException localSQLException) {
        }
    }

    /**
     * Appends the value of every column of every row to the given list and returns that same list,
     * or null for a null result set, so the queries passed here select only a user id column; SQL
     * nulls are added as null.
     */
    private List<String> handleResultUserList(ResultSet resultSet,List<String> userList){
        if (resultSet != null) {
            try {
                while (resultSet.next()) {
                    ResultSetMetaData rsmd = resultSet.getMetaData();
                    int columnCount = rsmd.getColumnCount();
                    for (int index = 1; index <=columnCount ; index++) {
                        Object value = JdbcUtils.getResultSetValue(resultSet, index, String.class);
                        userList.add((String)value);
                    }
                }
            } catch (SQLException e) {
                throw new RuntimeException(e.getMessage(), e);
            }finally {
                closeResultSet(resultSet);
            }
            return userList;
        }
        return null;
    }

    /**
     * Builds one placeholder per semicolon-separated part, e.g. "a;b;c" gives "?,?,?". split drops
     * trailing empty parts, so "a;b;" gives "?,?", matching what bindPream binds for the same
     * string.
     */
    private String formatPream(String values){
        String result = "";
        String[] parts = values.split(";");
        for(String part :parts){
            result = result + "?" + ",";
        }
        return result.substring(0, result.lastIndexOf(","));
    }

    /**
     * Binds each part to its 1-based position; it must get the same string given to formatPream so
     * the placeholder and value counts agree.
     */
    private void bindPream(PreparedStatement ps, String values) throws SQLException {
        String[] parts = values.split(";");
        for (int i = 0; i < parts.length; i++) {
            ps.setString(i + 1, parts[i]);
        }
    }

    /**
     * Returns one map per position row of the user; callers read the department id from each map
     * under the key deptId.
     */
    private List<Map<String,Object>> getDeptIdByUserId(String userId) throws SQLException {
        Connection connection = null;
        PreparedStatement ps = null;ResultSet result = null;
        try{
            StringBuilder sb = new StringBuilder();
            sb.append("	").append("SELECT P.DEPT_ID FROM SYS_USER_DEPT_POSITION P WHERE P.USER_ID = ?").append("\n");
            BoneCPDataSource dataSource = (BoneCPDataSource) SpringFactory.getBean("defaultDataSource");
            connection = dataSource.getConnection();
            ps = connection.prepareStatement(sb.toString());
            ps.setString(1, userId);
            result = ps.executeQuery();
            List<Map<String,Object>> list = handleResultKeySet(result);
            return list;
        }finally {
            try {result.close();} catch (Exception e) {};
            try {ps.close();} catch (Exception e) {};
            try {connection.close();} catch (Exception e) {};
        }
    }

    /**
     * Depth-first walk down the tree: level 0 returns the accumulator unchanged, otherwise each
     * child is appended and its own children are searched with one level less. The list passed in
     * is filled in place and also returned.
     */
    private List<String> getDeptIdByParentIdForDown(int level,String currentDeptId,List<String> list) throws SQLException {
        List<String> rslist = new ArrayList<String>();
        Connection connection = null;
        PreparedStatement ps = null;ResultSet result = null;
        try{
            if(level==0){
                return list;
            }else{
                level--;
                StringBuilder sb = new StringBuilder();
                sb.append("	").append("select t.id from sys_dept t where t.parent_dept_id = ?").append("\n");
                BoneCPDataSource dataSource = (BoneCPDataSource) SpringFactory.getBean("defaultDataSource");
                connection = dataSource.getConnection();
                ps = connection.prepareStatement(sb.toString());
                ps.setString(1, currentDeptId);
                result = ps.executeQuery();
                while (result.next()) {
                    // currentDeptId is reused to hold each child id; the children are first
                    // gathered in rslist and only then recursed into, after the loop over this
                    // result set ends.
                    currentDeptId = result.getString(1);
                    rslist.add(currentDeptId);
                }
                for(String id : rslist){
                    list.add(id);
                    getDeptIdByParentIdForDown(level,id,list);
                }
            }
        }finally {
            try {result.close();} catch (Exception e) {};
            try {ps.close();} catch (Exception e) {};
            try {connection.close();} catch (Exception e) {};
        }
        return list;
    }

    /**
     * Walk up the tree: each call appends the id of currentDeptId's row and moves to its parent,
     * so level n yields at most n ids, the starting department first.
     */
    private List<String> getDeptIdByParentIdForUp(int level,String currentDeptId,List<String> list) throws SQLException {
        PreparedStatement ps = null;Connection connection = null;ResultSet result = null;
        try{
            if(level==0){
                return list;
            }else {
                level--;
                StringBuilder sb = new StringBuilder();
                sb.append("	").append("select t.parent_dept_id,t.id from sys_dept t where t.id = ?").append("\n");
                BoneCPDataSource dataSource = (BoneCPDataSource) SpringFactory.getBean("defaultDataSource");
                connection = dataSource.getConnection();
                ps = connection.prepareStatement(sb.toString());
                ps.setString(1, currentDeptId);
                result = ps.executeQuery();
                while (result.next()) {
                    currentDeptId = result.getString(1);
                    list.add(result.getString(2));
                }
                // When no row matches, currentDeptId keeps its value and the remaining levels
                // query it again and add nothing.
                getDeptIdByParentIdForUp(level, currentDeptId, list);
            }
        }finally {
            try {result.close();} catch (Exception e) {};
            try {ps.close();} catch (Exception e) {};
            try {connection.close();} catch (Exception e) {};
        }
        return list;
    }

    /**
     * Adds to userList the users of each department in the semicolon-separated deptIds, one row
     * per position, so an id can repeat until the caller de-duplicates.
     */
    private void handleTempToUsers(String deptIds,List<String> userList) throws SQLException {
        Connection connection = null;
        PreparedStatement ps = null;ResultSet rs = null;
        try{
            StringBuilder sb = new StringBuilder();
            sb.append("	").append("select p.user_id from SYS_USER_DEPT_POSITION p").append("\n");
            sb.append("	").append("	").append("where p.dept_id in("+formatPream(deptIds)+")").append("\n");
            BoneCPDataSource dataSource = (BoneCPDataSource) SpringFactory.getBean("defaultDataSource");
            connection = dataSource.getConnection();
            ps = connection.prepareStatement(sb.toString());
            bindPream(ps, deptIds);
            rs = ps.executeQuery();
            handleResultUserList(rs,userList);
            rs.close();
            ps.close();
        }finally {
            try {rs.close();} catch (Exception e) {};
            try {ps.close();} catch (Exception e) {};
            try {connection.close();} catch (Exception e) {};
        }
    }

    /**
     * Counts sys_db_entity rows whose mapper_for_tab equals parm. For "ViewMapper.xml" the table
     * name must also equal tableName in all-lower or all-upper form: "Orders" matches a stored
     * "orders" or "ORDERS" but not "Orders".
     */
    @Override
    public int getConfigCount(String parm, String tableName) throws SQLException {        //mapper,tablename
        PreparedStatement ruleStmt = null;
        Connection connection = null;
        ResultSet rs = null;
        try{
            int count = 0;
            String doSql = null;
            if("ViewMapper.xml".equals(parm)){
                doSql = "select count(*) from sys_db_entity t1 where t1.mapper_for_tab = ? and (t1.table_name = LOWER(?) or t1.table_name = UPPER(?))";
            }else{
                doSql = "select count(*) from sys_db_entity t1 where t1.mapper_for_tab = ?";
            }
            BoneCPDataSource dataSource = (BoneCPDataSource) SpringFactory.getBean("defaultDataSource");
            connection = dataSource.getConnection();
            ruleStmt = connection.prepareStatement(doSql);
            // parm is bound both as the mapper name and as the value tested above; tableName is
            // bound only for "ViewMapper.xml".
            ruleStmt.setString(1, parm);
            if("ViewMapper.xml".equals(parm)){
                ruleStmt.setString(2, tableName);
                ruleStmt.setString(3, tableName);
            }
            rs = ruleStmt.executeQuery();
            // count(*) returns a single row, so the loop reads it once; 0 is returned if nothing
            // is read.
            while(rs.next()){
                count = rs.getInt(1);
            }
            return count;
        }finally {
            try {rs.close();} catch (Exception e) {};
            try {ruleStmt.close();} catch (Exception e) {};
            try {connection.close();} catch (Exception e) {};
        }
    }
}
