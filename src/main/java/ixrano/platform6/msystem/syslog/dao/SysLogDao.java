package ixrano.platform6.msystem.syslog.dao;

import ixrano.platform6.api.syslog.dto.SysLog;
import ixrano.platform6.api.syslog.dto.SysLogArchived;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.mybatis.MyBatisRepository;
import ixrano.platform6.core.mybatis.pagehelper.Page;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

@MyBatisRepository
public interface SysLogDao {
	/**
	 * 根据id查找系统日志
	 *
	 * @param sysLogId
	 * @return
	 */
	public SysLog getSysLogById(String sysLogId) throws DaoException;

	/**
	 * 根据条件查找全部系统日志，条件为NULL时则查找所有
	 *
	 * @param pageQueryList
	 * @return
	 */
	public Page<SysLog> getSysLogByPage(@Param("default") Map<String, String> pageQueryList, @Param("logTable") String logTable) throws DaoException;

	/**
	 * 根据条件检索全部系统日志
	 *
	 * @param sysLog
	 * @param pageQueryList
	 * @return
	 */
	public Page<SysLog> searchSysLogByPage(@Param("bean") SysLog sysLog,
                                           @Param("default") Map<String, String> pageQueryList, @Param("logTable") String logTable) throws DaoException;

	/**
	 * 保存系统日志
	 *
	 * @param sysLog
	 * @return
	 */
	public int saveSysLog(SysLog sysLog) throws DaoException;

	/**
	 * 修改日志表名
	 * @param newName
	 * @throws DaoException
	 */
	public void updateSysLogName(@Param("newName")String newName) throws DaoException;

	/**
	 * oracle数据库新建sys_log表
	 * @throws DaoException
	 */
	public void createSysLogForOracle() throws DaoException;

    public void createSysLogForMysql() throws DaoException;

	/**
	 * SQLserver数据库新建sys_log表
	 * @throws DaoException
	 */
	public void createSysLogForSqlserver() throws DaoException;

	/**
	 * 删除日志表主键
	 * @return
	 * @throws DaoException
	 */
	public int dropSysLogPK() throws DaoException;

    public int inSysLogPK(@Param("pk")String pk) throws DaoException;

    /**
     * 插入归档日志记录
     *
     * @param sysLogArchived
     * @return
     */
    public int saveSysLogArchived(SysLogArchived sysLogArchived) throws DaoException;

    /**
     * 获取归档日志列表数据
     *
     * @param appId
     * @return
     */
    public List<SysLogArchived> getArchiveList(@Param("appId") String appId) throws DaoException;

    /**
     * 日志归档后，剩余日志条数
     * @return
     * @throws DaoException
     */
    public Integer sysLogCount() throws DaoException;

}
