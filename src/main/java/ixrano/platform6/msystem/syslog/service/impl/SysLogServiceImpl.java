/*
 * Serves system log queries, query audit records and log archiving on top of SysLogDao. Each paged
 * query first turns the caller's roles into a map of permitted log types through getLogTypeByRole.
 * That step uses the role-to-type table read once from properties when the class loads. A map
 * holding no_right ends the query with an empty page; otherwise the map becomes the DAO parameter,
 * optionally merged with request filters, and paging is set just before the DAO call. Archiving
 * renames the live log table to a timestamped name, creates a fresh table and key, and logs
 * success or failure through SysLogUtil.
 */
package ixrano.platform6.msystem.syslog.service.impl;

import ixrano.platform6.api.syslog.dto.SysLog;
import ixrano.platform6.api.syslog.dto.SysLogArchived;
import ixrano.platform6.api.sysuser.SysUserAPI;
import ixrano.platform6.api.sysuser.SysUserRoleAPI;
import ixrano.platform6.api.sysuser.dto.SysRole;
import ixrano.platform6.api.sysuser.dto.SysUser;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.JsonHelper;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.dao.DbUtils;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.mybatis.pagehelper.Page;
import ixrano.platform6.core.mybatis.pagehelper.PageHelper;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.properties.PlatformProperties;
import ixrano.platform6.core.rest.msg.LogBase;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.modules.system.syslog.service.LogBaseFactory;
import ixrano.platform6.modules.system.syslog.service.SysLogService;
import ixrano.platform6.modules.system.syslog.service.SysLogServiceEvent;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;
import ixrano.platform6.msystem.syslog.dao.SysLogDao;

import com.fasterxml.jackson.core.type.TypeReference;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring bean; the role-to-type table filled by the static block below is shared by all instances
 * and is not changed after loading.
 */
@Service
public class SysLogServiceImpl implements SysLogService {
    /**
     * mapping配置,记录不同角色可以查询的日志类型
     */
    private static Map<String, List<String>> logType = new HashMap<String, List<String>>();

    static {
        // Every property key is built from this prefix, for example prefix +
        // ".logType.system_manager".
        String file = "sany";
        String logTypePlatformManager = PlatformProperties.getProperty(file + ".logType.platform_manager");
        String logTypeSystemManager = PlatformProperties.getProperty(file + ".logType.system_manager");
        String logTypeSafetyManager = PlatformProperties.getProperty(file + ".logType.safety_manager");
        String logTypeSafetyAuditor = PlatformProperties.getProperty(file + ".logType.safety_auditor");
        // A value of none leaves the role out of the table, so getLogTypeByRole skips that role;
        // any other value is split on commas, so "A,B" becomes the list [A, B], and each item must
        // later match a PlatformConstant.LogType constant name.
        if (!"none".equals(logTypePlatformManager)) {
            logType.put("platform_manager", Arrays.asList(logTypePlatformManager.split(",")));
        }
        if (!"none".equals(logTypeSystemManager)) {
            logType.put("system_manager", Arrays.asList(logTypeSystemManager.split(",")));
        }
        if (!"none".equals(logTypeSafetyManager)) {
            logType.put("safety_manager", Arrays.asList(logTypeSafetyManager.split(",")));
        }
        if (!"none".equals(logTypeSafetyAuditor)) {
            logType.put("safety_auditor", Arrays.asList(logTypeSafetyAuditor.split(",")));
        }
    }

    /**
     * 日志dao
     */
    @Autowired(required = true)
    private SysLogDao sysLogDao;
    /**
     * 日志自定义扩展事件
     */
    @Autowired(required = false)
    private List<SysLogServiceEvent> sysLogServiceEvents;

    /**
     * 用户角色API
     */
    @Autowired
    private SysUserRoleAPI sysUserRoleAPI;

    @Autowired
    private SysUserAPI sysUserAPI;


    /**
     * 根据日志ID获取日志详情
     *
     * @param id 日志ID
     * @return 日志对象
     */
    public SysLog getSysLogById(String id) {
        return sysLogDao.getSysLogById(id);
    }

    /**
     * 获取日志列表
     *
     * @param parameter       查询条件,以json字符串表示
     * @param loginUserId     当前登录用户id
     * @param queryReqBean    请求参数对象
     * @param appId           应用id
     * @param logTable        日志表名
     * @param isExport        是否是导出状态
     * @param orgIdentity orgIdentity
     * @return queryRespBean：返回分页列表信息
     */
    @Override
    public QueryRespBean<SysLog> getPageListForR(String parameter, String loginUserId, QueryReqBean<SysLog> queryReqBean,
                                                 String appId, String logTable, Boolean isExport, String orgIdentity) {
        Page<SysLog> result;
        // Any failure here, including JSON parsing, is rethrown as a DaoException that carries
        // only the message.
        try {
            /**
             * 根据当前登录用户id获取角色
             */
            List<SysRole> roleList = sysUserRoleAPI.getSysRoleListBySysUserId(loginUserId, appId);
            // Passing null as the requested type makes the result depend only on the roles.
            Map<String, String> logTypeMap = getLogTypeByRole(roleList, null);
            QueryRespBean<SysLog> queryRespBean = new QueryRespBean<>();
            //无相关权限角色
            if (logTypeMap.containsKey("no_right")) {
                // The no_right marker means no role granted any type, so an empty page is returned
                // and no audit record is written.
                queryRespBean.setResult(new Page<>());
                return queryRespBean;
            }
            //分页参数配置
            PageHelper.startPage(queryReqBean.getPageParameter());
            SysLog syslog = new SysLog();
            //获取原日志表名
            if ("-1".equals(logTable)) {
                // -1 selects the live SYS_LOG table; any other value is passed through to the DAO
                // as the table name.
                logTable = "SYS_LOG";
            }

            // Three query shapes: an empty parameter uses only the role types plus org identity, a
            // parameter containing _%%_ is a flat key/value filter map, and anything else is
            // parsed as a SysLog filter object.
            if (StringUtils.isEmpty(parameter)) {
                logTypeMap.put("org_identity", orgIdentity);
                result = sysLogDao.getSysLogByPage(logTypeMap, logTable);
                if (isExport) {
                    syslog.setSyslogTitle("导出系统服务端日志");
                } else {
                    syslog.setSyslogTitle("查看系统日志");
                }
            } else {
                if (parameter.contains("_%%_")) {
                    // The request map is cleaned before merging so putAll cannot replace the
                    // role-derived type entries, the no_right marker or org_identity; org_identity
                    // is then set from the argument.
                    Map<String, String> map = JsonHelper.getInstance().readValue(parameter,
                            new TypeReference<HashMap<String, String>>() {
                            });
                    removeReservedKeys(map);
                    logTypeMap.putAll(map);
                    logTypeMap.put("org_identity", orgIdentity);
                    result = sysLogDao.getSysLogByPage(logTypeMap, logTable);
                    if (isExport) {
                        syslog.setSyslogTitle("导出系统服务端日志");
                    } else {
                        syslog.setSyslogTitle("查看系统日志");
                    }
                } else {
                    // Dates in the filter JSON must use the pattern yyyy-MM-dd HH:mm here, while
                    // getPageListForW expects seconds as well.
                    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    SysLog log = JsonHelper.getInstance().readValue(parameter, dateFormat,
                            new TypeReference<SysLog>() {
                            });
                    // Application and org identity from the arguments replace whatever the JSON
                    // carried.
                    log.setSysApplicationId(appId);
                    log.setOrgIdentity(orgIdentity);
                    result = sysLogDao.searchSysLogByPage(log, logTypeMap, logTable);
                    // The audit title embeds the filter's toString and the total row count from
                    // the paged result.
                    if (isExport) {
                        syslog.setSyslogTitle(
                                "导出系统服务端日志，导出条件【" + log.toString() + "】,导出结果【" + result.getTotal() + "条记录】");
                    } else {
                        syslog.setSyslogTitle(
                                "查询系统日志，查询条件【" + log.toString() + "】,查询结果【" + result.getTotal() + "条记录】");
                    }
                }
            }
            // The audit record is written only for page 1, so paging through one query logs it
            // once.
            if (queryReqBean.getPageParameter().getPage() == 1) {
                if (isExport) {
                    syslog.setLogTitle("导出系统服务端日志");
                } else {
                    syslog.setLogTitle("查看系统日志信息");
                }
                syslog.setSysApplicationId(appId);
                //记录查询日志
                SysLogUtil.log4Query(syslog);
            }
            queryRespBean.setResult(result);
            return queryRespBean;
        } catch (Exception e) {
            throw new DaoException(e.getMessage());
        }
    }

    /**
     * Writes a query audit record for a query run elsewhere, using the total count already held in
     * pp; no DAO query is made. Unlike getPageListForR, the record is written for every page, and
     * only page 1 gets a log title and application id.
     */
    @Override
    public void insertLogForWs(String parameter, QueryReqBean<SysLog> pp, String appid
            , Boolean isExport) throws DaoException {
        SysLog syslog = new SysLog();
        if (StringUtils.isEmpty(parameter)) {
            if (isExport) {
                syslog.setSyslogTitle("导出系统服务端日志");
            } else {
                syslog.setSyslogTitle("查看系统日志");
            }
        } else {
            // Filter dates need seconds here (yyyy-MM-dd HH:mm:ss); the parsed SysLog is used only
            // for its toString in the title.
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SysLog log = JsonHelper.getInstance().readValue(parameter, dateFormat, new TypeReference<SysLog>() {
            });
            if (isExport) {
                syslog.setSyslogTitle("导出系统服务端日志，查询条件【" + log.toString() + "】,查询结果【" + pp.getPageParameter().getTotalCount() + "条记录】");
            } else {
                syslog.setSyslogTitle("查询系统日志，查询条件【" + log.toString() + "】,查询结果【" + pp.getPageParameter().getTotalCount() + "条记录】");
            }
        }
        if (pp.getPageParameter().getPage() == 1) {
            if (isExport) {
                syslog.setLogTitle("导出系统服务端日志信息");
            } else {
                syslog.setLogTitle("查看系统日志信息");
            }


            syslog.setSysApplicationId(appid);
        }
        SysLogUtil.log4Query(syslog);
    }

    /**
     * Same flow as insertLogForWs, but the titles name the application by appName and page 1
     * records carry the application id fixed to "1" instead of a caller value.
     */
    @Override
    public void recordWSRequestLog(String parameter, QueryReqBean<SysLog> pp, String appName
            , Boolean isExport) throws DaoException {
        SysLog syslog = new SysLog();
        if (StringUtils.isEmpty(parameter)) {
            if (isExport) {
                syslog.setSyslogTitle("导出应用" + appName + "服务端日志");
            } else {
                syslog.setSyslogTitle("查看应用" + appName + "日志");
            }
        } else {
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SysLog log = JsonHelper.getInstance().readValue(parameter, dateFormat, new TypeReference<SysLog>() {
            });
            if (isExport) {
                syslog.setSyslogTitle("导出应用" + appName + "服务端日志，查询条件【" + log.toString() + "】,查询结果【" + pp.getPageParameter().getTotalCount() + "条记录】");
            } else {
                syslog.setSyslogTitle("查询应用" + appName + "日志，查询条件【" + log.toString() + "】,查询结果【" + pp.getPageParameter().getTotalCount() + "条记录】");
            }
        }
        if (pp.getPageParameter().getPage() == 1) {
            if (isExport) {
                syslog.setLogTitle("导出应用" + appName + "服务端日志信息");
            } else {
                syslog.setLogTitle("查看应用" + appName + "日志信息");
            }
            syslog.setSysApplicationId("1");
        }
        SysLogUtil.log4Query(syslog);
    }


    /**
     * 获取日志分页列表
     *
     * @param parameter    查询条件,以json字符串表示
     * @param queryReqBean 请求参数对象
     * @param userId       用户ID
     * @param logTable     日志表名
     * @param appid        为服务间调用传递appid参数
     * @param orgIdentity orgIdentity
     * @return queryRespBean：返回map分页列表信息
     */
    @Override
    public QueryRespBean<SysLog> getPageListForW(String parameter, QueryReqBean<SysLog> queryReqBean,
                                                 String userId, String logTable, String appid, String orgIdentity) throws DaoException {
        // Same query flow as getPageListForR, but no audit record is written and exceptions are
        // not wrapped; the SysLog filter gets the org identity but no application id.
        Page<SysLog> result;
        //根据当前登录用户id获取角色
        List<SysRole> roleList = sysUserRoleAPI.getSysRoleListBySysUserId(userId, appid);
        Map<String, String> logTypeMap = getLogTypeByRole(roleList, null);
        QueryRespBean<SysLog> queryRespBean = new QueryRespBean<SysLog>();
        // An empty page is returned before any paging is set when no role grants a log type.
        if (logTypeMap.containsKey("no_right")) {
            queryRespBean.setResult(new Page<SysLog>());
            return queryRespBean;
        }
        //分页参数配置
        PageHelper.startPage(queryReqBean.getPageParameter());
        //获取原日志表名
        if ("-1".equals(logTable)) {
            // -1 maps to the live SYS_LOG table, as in getPageListForR.
            logTable = "SYS_LOG";
        }
        if (StringUtils.isEmpty(parameter)) {
            logTypeMap.put("org_identity", orgIdentity);
            result = sysLogDao.getSysLogByPage(logTypeMap, logTable);
        } else {
            if (parameter.contains("_%%_")) {
                Map<String, String> map = JsonHelper.getInstance().readValue(parameter,
                        new TypeReference<HashMap<String, String>>() {
                        });
                removeReservedKeys(map);
                logTypeMap.putAll(map);
                logTypeMap.put("org_identity", orgIdentity);
                result = sysLogDao.getSysLogByPage(logTypeMap, logTable);
            } else {
                // Filter dates here must include seconds, unlike the minute pattern in
                // getPageListForR.
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                SysLog log = JsonHelper.getInstance().readValue(parameter, dateFormat, new TypeReference<SysLog>() {
                });
                log.setOrgIdentity(orgIdentity);
                result = sysLogDao.searchSysLogByPage(log, logTypeMap, logTable);
            }
        }

        queryRespBean.setResult(result);
        return queryRespBean;

    }

    /**
     * 根据登陆人id获取可以查询的日志类型
     *
     * @param loginUserId 登陆用户id
     * @param appid       应用id
     * @return 当前登陆人可以查询的日志类型的map集合
     */
    /**
     * 去除查询条件中与日志类型范围及组织标识同名的键
     *
     * @param map 查询条件
     */
    private static void removeReservedKeys(Map<String, String> map) {
        // Strips the keys that the role map and the callers use: type, org_identity, the no_right
        // marker, and every LogType constant name, since those names are the keys for permitted
        // types. For example, a filter {title: x, A: A}, where A is a LogType name, keeps only
        // title.
        map.remove("type");
        map.remove("org_identity");
        map.remove("no_right");
        for (PlatformConstant.LogType type : PlatformConstant.LogType.values()) {
            map.remove(type.name());
        }
    }

    /**
     * Exposes the role-derived type map for a user; a result containing no_right means no types
     * are permitted.
     */
    @Override
    public Map<String, String> getLogTypeByLoginUserId(String loginUserId, String appid) {
        List<SysRole> roleList = sysUserRoleAPI.getSysRoleListBySysUserId(loginUserId, appid);
        return getLogTypeByRole(roleList, null);
    }

    /**
     * 根据登陆人聚合的角色设置日志类型范围
     *
     * @param roleList   登陆人聚合后的角色
     * @param syslogType 查询的日志类型, 如果不为空的话就以此为准, 只能查询并且同时只能查询到该日志类型
     * @return map结构的日志类型(key、value均为日志类型名称)
     */
    private Map<String, String> getLogTypeByRole(List<SysRole> roleList, String syslogType) {
        // Each entry has the type name as both key and value, so the map can be merged straight
        // into the DAO parameter map. A non-empty syslogType other than the text null takes
        // precedence over all roles and yields a single entry, even for a user with no roles.
        Map<String, String> logTypeMap = new HashMap<String, String>();
        if (syslogType != null && !syslogType.equals("null") && !syslogType.equals("")) {
            logTypeMap.put(syslogType, syslogType);
        } else {
            // No roles at all yields only no_right with a null value; callers test for the key,
            // not the value.
            if (roleList == null || roleList.size() == 0) {
                logTypeMap.put("no_right", null);
                return logTypeMap;
            }
            // Types from several roles are combined, and duplicates collapse because the name is
            // the key. For example, platform_manager configured as A,B and safety_auditor as B,C
            // give {A, B, C}.
            for (SysRole role : roleList) {
                if (role.getRoleCode().equals(PlatformConstant.FixedRole.platform_manager.getCode())) {
                    // continue moves on to the next role when this role has no configured types.
                    if (!logType.containsKey("platform_manager")) {
                        continue;//未配置日志类型
                    } else {
                        List<String> list = logType.get("platform_manager");
                        for (String value : list) {
                            // Enum.valueOf throws IllegalArgumentException if a configured name is
                            // not a LogType constant, so property values must match constant names
                            // exactly, including case, with no spaces around commas.
                            logTypeMap.put(PlatformConstant.LogType.valueOf(value).name(),
                                    PlatformConstant.LogType.valueOf(value).name());
                        }
                    }
                }
                if (role.getRoleCode().equals(PlatformConstant.FixedRole.system_manager.getCode())) {
                    if (!logType.containsKey("system_manager")) {
                        continue;//未配置日志类型
                    } else {
                        List<String> list = logType.get("system_manager");
                        for (String value : list) {
                            logTypeMap.put(PlatformConstant.LogType.valueOf(value).name(),
                                    PlatformConstant.LogType.valueOf(value).name());
                        }
                    }

                }
                if (role.getRoleCode().equals(PlatformConstant.FixedRole.safety_manager.getCode())) {
                    if (!logType.containsKey("safety_manager")) {
                        continue;//未配置日志类型

                    } else {
                        List<String> list = logType.get("safety_manager");
                        for (String value : list) {
                            logTypeMap.put(PlatformConstant.LogType.valueOf(value).name(),
                                    PlatformConstant.LogType.valueOf(value).name());
                        }
                    }

                }
                if (role.getRoleCode().equals(PlatformConstant.FixedRole.safety_auditor.getCode())) {
                    if (!logType.containsKey("safety_auditor")) {
                        continue;//未配置日志类型
                    } else {
                        List<String> list = logType.get("safety_auditor");
                        for (String value : list) {
                            logTypeMap.put(PlatformConstant.LogType.valueOf(value).name(),
                                    PlatformConstant.LogType.valueOf(value).name());
                        }
                    }
                }
            }
            // Roles that match none of the four fixed roles, or only unconfigured ones, leave the
            // map empty and produce no_right.
            if (logTypeMap.size() == 0) {
                logTypeMap.put("no_right", null);
            }
        }

        return logTypeMap;
    }



    /**
     * 保存日志，并补充用户编号（用户不存在时无编号）
     *
     * @param sysLog log
     */
    @Override
    public void priInsert(SysLog sysLog) {
        // The user is looked up with the log's username value; when none is returned, the user
        // number is saved as null and the log is still stored.
        SysUser user = sysUserAPI.getSysUserById(sysLog.getSyslogUsername());
        sysLog.setSyslogUserNo(user == null ? null : user.getNo());
        sysLogDao.saveSysLog(sysLog);
    }


    /**
     * 修改日志表名+创建新日志表+新日志表pk
     *
     * @param appId id
     * @return 原日志表重命名后的表名
     */
    private String updateSysLogName(String appId) {
        // One timestamp feeds both the renamed table and the key name; for example, n = 123 gives
        // SYS_LOG_123 and PK_LOG123, and the returned name equals the rename target.
        long n = System.currentTimeMillis();
        sysLogDao.updateSysLogName("SYS_LOG_" + n);
        // The create statement is chosen by database type; any database not recognised as MySQL or
        // SQL Server uses the Oracle variant.
        if (DbUtils.isOracle()) {
            sysLogDao.createSysLogForOracle();
        } else if (DbUtils.isMySql()) {
            sysLogDao.createSysLogForMysql();
        } else if (DbUtils.isSqlServer()) {
            sysLogDao.createSysLogForSqlserver();
        } else {
            sysLogDao.createSysLogForOracle();
        }
        //新日志表主键
        sysLogDao.inSysLogPK("PK_LOG" + n);
        return "SYS_LOG_" + n;
    }

    /**
     * 新增归档记录
     *
     * @param appId   应用id
     * @param content 归档表名
     * @return 正常情况应该是1
     */
    @Override
    public int insertSysLogArchived(String appId, String content) {
        // The same instant supplies the archive date and the yyyy-MM-dd HH:mm:ss text in the
        // archive name, so the two always agree.
        long n = System.currentTimeMillis();
        SysLogArchived sysLogArchived = new SysLogArchived();
        Date d = new Date(n);
        sysLogArchived.setId(ComUtil.getId());
        sysLogArchived.setArchiveDate(d);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sysLogArchived.setArchiveName("日志归档【" + sdf.format(d) + "】");
        sysLogArchived.setArchiveTableName(content);
        sysLogArchived.setSysAppId(appId);
        // System properties for an insert are filled in before saving; the return value is the
        // DAO's insert count.
        PojoUtil.setSysProperties(sysLogArchived, PlatformConstant.OpType.insert);
        return sysLogDao.saveSysLogArchived(sysLogArchived);
    }


    /**
     * 归档日志表并创建新日志表
     *
     * @return String 归档后的日志表名称
     */
    @Override
    public String createArchiveLog(String appId) {
        // On failure a failure record is logged and the cause is wrapped in DaoException, so the
        // empty initial name is never returned. No archive record row is written here; that is
        // done by insertSysLogArchived.
        String name = "";
        try {
            name = updateSysLogName(appId);

            SysLogUtil.log("创建日志归档", "日志归档", PlatformConstant.OpType.insert, PlatformConstant.OpResult.success, LogBaseFactory.getLogBase());
        } catch (Exception e) {
            SysLogUtil.log("创建日志归档", "归档日志", PlatformConstant.OpType.insert, PlatformConstant.OpResult.failure, LogBaseFactory.getLogBase());
            throw new DaoException("创建归档失败", e);
        }
        return name;

    }

    @Override
    public String createArchiveLogWS(String appId, String userName, String userId, String ip, String orgIdentity) {
        // Same as createArchiveLog, except the log context is built from the caller's application,
        // user, org identity and IP instead of LogBaseFactory.
        LogBase lb = new LogBase(appId,userId,userName,orgIdentity,ip);
        String name = "";
        try {
            name = updateSysLogName(appId);
            SysLogUtil.log("创建日志归档", "日志归档", PlatformConstant.OpType.insert, PlatformConstant.OpResult.success, lb);
        } catch (Exception e) {
            SysLogUtil.log("创建日志归档", "归档日志", PlatformConstant.OpType.insert, PlatformConstant.OpResult.failure, lb);
            throw new DaoException("创建归档失败", e);
        }
        return name;
    }

    /**
     * 获取归档列表
     *
     * @return list
     */
    @Override
    public List<SysLogArchived> getArchiveList(String appId) {
        // Returns the DAO's archive list for the application without further filtering.
        return sysLogDao.getArchiveList(appId);
    }

    /**
     * 获取SysLog表记录数
     *
     * @return SysLog表记录数
     */
    @Override
    public Integer sysLogCount() {
        // Returns the count straight from the DAO.
        return sysLogDao.sysLogCount();
    }

}
