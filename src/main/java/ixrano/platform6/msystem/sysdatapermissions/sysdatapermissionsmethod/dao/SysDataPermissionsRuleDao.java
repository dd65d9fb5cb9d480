package ixrano.platform6.msystem.sysdatapermissions.sysdatapermissionsmethod.dao;

import ixrano.platform6.api.sysdatapermissions.sysdatapermissionsmethod.dto.SysDataPermissionsRuleDTO;
import ixrano.platform6.core.mybatis.MyBatisRepository;
import ixrano.platform6.core.mybatis.pagehelper.Page;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 规则管理表:(DaoLOGIC)
 *
 */
@MyBatisRepository
public interface SysDataPermissionsRuleDao {



    /**
     * 规则管理表: 分页查询
     *
     * @param bean
     * @param pOrderBy
     *
     */
    Page<SysDataPermissionsRuleDTO> searchSysDataPermissionsRuleByPage(@Param("bean") SysDataPermissionsRuleDTO bean, @Param("pOrderBy") String pOrderBy);

    /**
     * 规则管理表: 分页查询,带或逻辑查询
     *
     * @param bean
     * @param pOrderBy
     *
     */
    Page<SysDataPermissionsRuleDTO> searchSysDataPermissionsRuleByPageOr(@Param("bean") SysDataPermissionsRuleDTO bean, @Param("pOrderBy") String pOrderBy);

    /**
     * 规则管理表: 复制规则查询
     *
     * @param  keyWord
     *
     */
    Page<SysDataPermissionsRuleDTO> searchSysDataPermissionsRuleCopyByPageOr(@Param("keyWord") String keyWord);



    /**
     * 查询某规则管理表: 根据ID查询
     *
     */
    SysDataPermissionsRuleDTO findSysDataPermissionsRuleById(String id);

    /**
     * 查询某规则管理表: 根据pid查询规则
     *
     */
    List<SysDataPermissionsRuleDTO> findSysDataPermissionsRuleByPid(String pid);



    /**
     * 规则管理表:(新增 全字段)
     *
     * @param bean
     *
     */
    int insertSysDataPermissionsRule(SysDataPermissionsRuleDTO bean);

    /**
     * 批量新增规则管理表:
     *
     * @param dtoList
     *
     */
    int insertSysDataPermissionsRuleList(List<SysDataPermissionsRuleDTO> dtoList);


    /**
     * 规则管理表:(修改 只修改有值的字段)
     *
     * @param bean
     *
     */
    int updateSysDataPermissionsRuleSensitive(SysDataPermissionsRuleDTO bean);

    /**
     * 规则管理表:(全字段修改)
     *
     * @param bean
     *
     */
    int updateSysDataPermissionsRuleAll(SysDataPermissionsRuleDTO bean);

    /**
     * 规则管理表:(批量修改)
     *
     * @param dtoList
     *
     */
    int updateSysDataPermissionsRuleList(@Param("dtoList") List<SysDataPermissionsRuleDTO> dtoList);




    /**
     * 规则管理表: 根据ID删除
     *
     * @param id
     *
     */
    int deleteSysDataPermissionsRuleById(String id);


    /**
     * 批量规则管理表: 根据ID删除
     *
     * @param idList
     *
     */
    int deleteSysDataPermissionsRuleList(List<String> idList);

    /*
    * 根据方法id查询规则标识符
    * @param methodId：方法id
    * */
    List<Integer> getMaxIdentifierByMethodId(@Param("methodId") String methodId);

    /*
    * 根据id修改引用状态
    * @param id,state
    * */
    int updateRuleStateById(@Param("id") String id, @Param("state") String state);

    List<SysDataPermissionsRuleDTO> queryRuleByPid(String pid);
}
