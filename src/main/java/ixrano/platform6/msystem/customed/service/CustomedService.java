package ixrano.platform6.msystem.customed.service;

import ixrano.platform6.api.customed.dto.Customed;
import ixrano.platform6.api.sysuser.dto.SysGroup;
import ixrano.platform6.api.sysuser.dto.SysGroupTl;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.msystem.user.domain.UserDTO;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 服务接口类
 */
@Service
public interface CustomedService {

    void insertOrUpdateSysCustomedJSP(List<Customed> record, String userId, String appName, String value) throws Exception;

    void insertOrUpdatePersonalGroupJSP(List<Customed> record, String userId, String appName, String processId, String value) throws Exception;

    List<String> searchSysCustomedByGroupName(List<Customed> record, String userId, String appName, String processId, String value) throws Exception;

    void deletePersonalGroupsJSP(List<Customed> record, String key) throws Exception;

    QueryRespBean<Customed> getPersonalGroupListByPage(QueryReqBean<Customed> queryReq, String userId, String appName) throws Exception;

    String insertOrUpdateApprovalOptionJSP(List<Customed> record, String userId, String appName, String processId) throws Exception;

    void deleteApprovalOptionJSP(String[] customedIds) throws Exception;

    QueryRespBean<Customed> getApprovalOptionListByPage(QueryReqBean<Customed> queryReq, String userId, String processId) throws Exception;

    /**
     * 分页查询。
     * @param queryReq 查询条件。
     * @return 查询结果。
     * @throws Exception 数据层面的异常。
     */
    QueryRespBean<Customed> searchSysCustomedByPage(QueryReqBean<Customed> queryReq, String userId, String processId) throws Exception;

    List<String> getApprovelOptionByUserId(String userId, String processId)throws Exception;

    List<Customed> getApprovelOptionByUserIdAndProcessId(String userId, String userName,String processId)throws Exception;

    List<String> getPersonalGroupsByUserId(String userId, String userName)throws Exception;

    QueryRespBean<Customed> searchSysCustomedByPageOr(QueryReqBean<Customed> queryReq, String userId, String processId)throws Exception;

    // ========================= 基本增删改查 =========================//

    /**
     * 查询满足条件的全部实例。
     * @param queryReq 查询条件。
     * @return 查询结果。
     * @throws Exception 数据层面的异常。
     */
    List<Customed> searchSysCustomed(QueryReqBean<Customed> queryReq) throws Exception;

    /**
     * 查询满足条件的全部实例。
     * @param record 查询条件。
     * @return 查询结果。
     * @throws Exception 数据层面的异常。
     */
    List<Customed> searchSysCustomed(Customed record) throws Exception;

    /**
     * 按照主键查询。
     * @param key 主键。
     * @return 最后检索到的实例。
     * @throws Exception 数据层面的异常。
     */
    Customed querySysCustomedByPrimaryKey(String key) throws Exception;

    /**
     * 插入。
     * @param record 待插入的实例。
     * @return 插入后的主键。
     * @throws Exception 数据层面的异常。
     */
    String insertSysCustomed(Customed record) throws Exception;

    /**
     * 批量插入。
     * @param records 待插入的实例列表。
     * @return 执行成功的数目。
     * @throws Exception 数据层面的异常。
     */
    int insertSysCustomedList(List<Customed> records) throws Exception;

    /**
     * 修改。
     * @param record 待修改的实例。
     * @return 执行成功的数目。
     * @throws Exception 数据层面的异常。
     */
    int updateSysCustomed(Customed record) throws Exception;

    /**
     * 批量修改。
     * @param records 待修改的实例列表。
     * @return 执行成功的数目。
     * @throws Exception 数据层面的异常。
     */
    int updateSysCustomedList(List<Customed> records) throws Exception;

    /**
     * 更新SysCustomed版本
     * @param record 待修改的实例。
     * @return 执行成功的数目。
     * @throws Exception 数据层面的异常。
     */
    int updateSysCustomedSensitive(Customed record) throws Exception;

    /**
     * 按照主键删除。
     * @param id 主键。
     * @return 执行成功的数目。
     * @throws Exception 数据层面的异常。
     */
    int deleteSysCustomedById(String id) throws Exception;

    /**
     * 按照主键批量删除。
     * @param id 主键数组。
     * @return 执行成功的数目。
     * @throws Exception 数据层面的异常。
     */
    int deleteSysCustomedByIds(String[] id) throws Exception;

    /**
     * 按照主键批量删除。
     * @param ids 主键列表。
     * @return 执行成功的数目。
     * @throws Exception 数据层面的异常。
     */
    int deleteSysCustomedList(List<String> ids) throws Exception;

    SysGroupTl searchSysGroupTl(String record, String language) throws Exception;

    SysGroup searchSysGroup(String record) throws Exception;

    List<UserDTO> getSysUserListBySysGroupId(String id) throws Exception;

    List<Customed> searchSysCustomedByUserId(String userId,String userName) throws Exception;

    List<Customed> searchSysCustomedByUserIdAndKey(String userId,String userName, String key)throws Exception;

    void deleteSysCustomedByGroupId(String userId, String appName, String processId, String customedId)throws Exception;

    void deleteSysCustomedByPorcessId(String userId, String appName, String processId, String key)throws Exception;

}
