package ixrano.platform6.msystem.position.service;

import ixrano.platform6.api.sysuser.dto.SysPositionTl;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;

import java.util.List;

/**
 * 系统岗位-多语言服务接口
 *
 */
public interface IPositionTlService {

    /**
     * 分页查询系统岗位-多语言
     *
     * @return
     * @throws Exception
     */
    public QueryRespBean<SysPositionTl> searchSysPositionTlByPage(QueryReqBean<SysPositionTl> queryReqBean, String sfnConditions) throws Exception;

    /**
     * 查询系统岗位-多语言
     *
     * @return
     * @throws Exception
     */
    public abstract List<SysPositionTl> searchSysPositionTl(QueryReqBean<SysPositionTl> queryReqBean) throws Exception;

    /**
     * 根据主键查询系统岗位-多语言
     *
     * @return
     * @throws Exception
     */
    public abstract SysPositionTl querySysPositionTlByPrimaryKey(String id) throws Exception;

    /**
     * 新增系统岗位-多语言
     *
     * @return
     * @throws Exception
     */
    public abstract String insertSysPositionTl(SysPositionTl bean) throws Exception;

    /**
     * 根据主键更新所有字段
     *
     * @return
     */
    public int updateSysPositionTl(SysPositionTl bean) throws Exception;

    /**
     * 根据主键更新不为null的字段
     *
     * @return
     */
    public int updateSysPositionTlSensitive(SysPositionTl bean) throws Exception;

    /**
     * 根据主键删除
     *
     * @return
     * @throws Exception
     */
    public int deleteSysPositionTlById(String id) throws Exception;

    /**
     * 根据岗位id和语言删除
     *
     * @return
     * @throws Exception
     */
    public int deleteSysPositionTlByPositionId(String id, String languageCode) throws Exception;

    /**
     * 根据主键集合删除
     *
     * @param ids
     * @return
     * @throws Exception
     */
    public int deleteSysPositionTlByIds(String[] ids) throws Exception;

    /**
     * 根据主键查询系统岗位-多语言
     *
     * @return
     * @throws Exception
     */
    public SysPositionTl findById(String Id) throws Exception;

    /**
     * 根据岗位Id查询系统岗位-多语言
     *
     * @return
     * @throws Exception
     */
    public SysPositionTl findByPositionId(String Id, String languageCode) throws Exception;

}
