package ixrano.platform6.msystem.group.service;

import ixrano.platform6.api.sysuser.dto.SysGroupTl;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;

import java.util.List;

/**
 * Service for SysGroupTl rows, following the same shape as IGroupService. Queries by condition, by
 * page or by primary key, and the update and delete methods return a record count.
 */
public interface IGroupTlService {
    /**
     * 根据条件，分页查询SysGroupTl
     *
     * @param queryReqBean 条件
     * @param orgId
     * @return 分页对象
     * @throws Exception
     */
    public QueryRespBean<SysGroupTl> searchSysGroupTlByPage(QueryReqBean<SysGroupTl> queryReqBean, String orgId) throws Exception;

    /**
     * 根据条件，查询SysGroupTl
     *
     * @param queryReqBean 条件
     * @return 集合
     * @throws Exception
     */
    public List<SysGroupTl> searchSysGroupTl(QueryReqBean<SysGroupTl> queryReqBean) throws Exception;

    /**
     * 根据主键，查询单个SysGroupTl对象
     *
     * @param id 主键ID
     * @return
     * @throws Exception
     */
    public SysGroupTl querySysGroupTlByPrimaryKey(String id) throws Exception;

    /**
     * 新增SysGroupTl
     *
     * @param sysGroupTl SysGroupTl对象
     * @return
     * @throws Exception
     */
    public String insertSysGroupTl(SysGroupTl sysGroupTl) throws Exception;

    /**
     * 修改SysGroupTl
     *
     * @param sysGroupTl SysGroupTl对象
     * @return 记录条数
     * @throws Exception
     */
    public int updateSysGroupTl(SysGroupTl sysGroupTl) throws Exception;

    /**
     * 敏感修改SysGroupTl
     *
     * @param sysGroupTl SysGroupTl对象
     * @return 记录条数
     * @throws Exception
     */
    public int updateSysGroupTlSensitive(SysGroupTl sysGroupTl) throws Exception;

    /**
     * 根据单个主键，删除单个SysGroupTl对象
     *
     * @param id 主键ID
     * @return 记录条数
     * @throws Exception
     */
    public int deleteSysGroupTlById(String id) throws Exception;


    /**
     * Removes rows by group id and sysLanguageCode instead of by their own primary key. The
     * parameters match GroupTlDao.deleteSysGroupTlByGroupId.
     */
    public int deleteSysGroupTlByGroupgId(String id, String sysLanguageCode) throws Exception;

    /**
     * 根据多个主键，删除多个SysGroupTl对象
     *
     * @param ids 主键集合
     * @return 记录条数
     * @throws Exception
     */
    public int deleteSysGroupTlByIds(String[] ids) throws Exception;

    /**
     * 单个组信息
     *
     * @param id
     * @return
     * @throws Exception
     */
    public SysGroupTl findById(String id) throws Exception;

}
