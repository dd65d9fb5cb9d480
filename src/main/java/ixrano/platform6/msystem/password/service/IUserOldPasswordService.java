package ixrano.platform6.msystem.password.service;

import ixrano.platform6.api.syspassword.dto.SysUserOldPassword;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;

import java.util.List;

/**
 * 
 * sys_user_old_password服务接口类
 *
 */
public interface IUserOldPasswordService {

    /**
     * 分页获取所有数据列表
     * @param queryReqBean
     * @param sfnConditions
     * @return
     * @throws Exception
     */
    QueryRespBean<SysUserOldPassword> searchSysUserOldPasswordByPage(QueryReqBean<SysUserOldPassword> queryReqBean, String sfnConditions) throws Exception;

    /**
     * 条件查询所有数据列表
     * @param queryReqBean
     * @return
     * @throws Exception
     */
    List<SysUserOldPassword> searchSysUserOldPassword(QueryReqBean<SysUserOldPassword> queryReqBean) throws Exception;

    /**
     * 根据主键获取
     * @param id
     * @return
     * @throws Exception
     */
    SysUserOldPassword querySysUserOldPasswordByPrimaryKey(String id) throws Exception;

    /**
     * 插入
     * @param dto
     * @return
     * @throws Exception
     */
    String insertSysUserOldPassword(SysUserOldPassword dto) throws Exception;

    /**
     * 更新（全部字段）
     * @param dto
     * @return
     * @throws Exception
     */
    int updateSysUserOldPassword(SysUserOldPassword dto) throws Exception;

    /**
     * 更新(敏感字段)
     * @param dto
     * @return
     * @throws Exception
     */
    int updateSysUserOldPasswordSensitive(SysUserOldPassword dto) throws Exception;


    /**
     * 删除
     * @param id
     * @return
     * @throws Exception
     */
    int deleteSysUserOldPasswordById(String id) throws Exception;

    /**
     * 删除
     * @param ids
     * @return
     * @throws Exception
     */
    int deleteSysUserOldPasswordByIds(String[] ids) throws Exception;

    /**
     * 根据主键找到对象
     * @param id
     * @return
     * @throws Exception
     */
    SysUserOldPassword findById(String id) throws Exception;

}
