/*
 * Declares the system log's operations: paged reads that take the log table, application and org
 * identity as arguments, writes of request log entries, archiving per application and a count;
 * SysLogUtil's records reach priInsert by way of RecordLogUtils.
 */
package ixrano.platform6.modules.system.syslog.service;

import ixrano.platform6.api.syslog.dto.SysLog;
import ixrano.platform6.api.syslog.dto.SysLogArchived;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;

import java.util.List;
import java.util.Map;

/**
 * The system log: queries limited by the reader's roles, audit entries, archiving, and the
 * writer that every log record ends in (priInsert).
 */
public interface SysLogService {
    QueryRespBean<SysLog> getPageListForR(String parameter, String loginUserId, QueryReqBean<SysLog> queryReqBean,
                                          String appId, String logTable, Boolean isExport, String orgIdentity);

    /**
     * Both write methods declare DaoException, a checked exception their callers must handle.
     */
    void insertLogForWs(String parameter, QueryReqBean<SysLog> pp, String appid, Boolean isExport) throws DaoException;

    void recordWSRequestLog(String parameter, QueryReqBean<SysLog> pp, String appName, Boolean isExport) throws DaoException;

    QueryRespBean<SysLog> getPageListForW(String parameter, QueryReqBean<SysLog> queryReqBean, String userId,
                                          String logTable, String appid, String orgIdentity) throws DaoException;

    Map<String, String> getLogTypeByLoginUserId(String loginUserId, String appid);

    void priInsert(SysLog sysLog);

    int insertSysLogArchived(String appId, String content);

    String createArchiveLog(String appId);

    /**
     * Takes the acting user's name, id, address and org identity as arguments, where
     * createArchiveLog takes only the application.
     */
    String createArchiveLogWS(String appId, String userName, String userId, String ip, String orgIdentity);

    List<SysLogArchived> getArchiveList(String appId);

    Integer sysLogCount();
}
