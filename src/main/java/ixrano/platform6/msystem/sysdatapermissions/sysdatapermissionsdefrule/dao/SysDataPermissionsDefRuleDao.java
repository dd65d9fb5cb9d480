package ixrano.platform6.msystem.sysdatapermissions.sysdatapermissionsdefrule.dao;

import ixrano.platform6.api.sysdatapermissions.sysdatapermissionsdefrule.dto.SysDataPermissionsDefRuleDTO;
import ixrano.platform6.core.mybatis.MyBatisRepository;
import ixrano.platform6.core.mybatis.pagehelper.Page;

import java.util.List;

import org.apache.ibatis.annotations.Param;

@MyBatisRepository
public interface SysDataPermissionsDefRuleDao {

    /**
     * 根据条件进行分页查询
     * @param bean 封装查询条件的DTO对象
     * @return
     */
    public Page<SysDataPermissionsDefRuleDTO> searchSysDataPermissionsDefRuleByPage(@Param("bean") SysDataPermissionsDefRuleDTO bean, @Param("org") String orgIdentity, @Param("pOrderBy") String orderBy);

    /**
     * Takes the same arguments and returns the same Page as searchSysDataPermissionsDefRuleByPage.
     * The service calls PageHelper.startPage right before it, so it must stay the first query run
     * on that thread.
     */
    public Page<SysDataPermissionsDefRuleDTO> searchSysDataPermissionsDefRuleByPageOr(@Param("bean") SysDataPermissionsDefRuleDTO bean, @Param("org") String orgIdentity, @Param("pOrderBy") String orderBy);

    /**
     * 根据条件进行查询
     * @param bean
     * @return
     */
    public List<SysDataPermissionsDefRuleDTO> searchSysDataPermissionsDefRule(SysDataPermissionsDefRuleDTO bean);

    /**
     * 根据主键查询返回单条记录的DTO对象
     * @param idValue 数据库表的主键值
     * @return
     */
    public SysDataPermissionsDefRuleDTO findSysDataPermissionsDefRuleById(String idValue);

    /**
     * 添加数据到数据库表
     * @param bean 封装查询条件的DTO对象
     * @return
     */
    public int insertSysDataPermissionsDefRule(SysDataPermissionsDefRuleDTO bean);

    /**
     * 添加数据list到数据库表
     * @param beanList 封装查询条件的DTO对象List
     * @return
     */
    public int insertSysDataPermissionsDefRuleList(List<SysDataPermissionsDefRuleDTO> beanList);

    /**
     * 根据ID更新数据库表数据，支持更新null值
     * @param bean
     * @return
     */
    public int updateSysDataPermissionsDefRuleSensitive(SysDataPermissionsDefRuleDTO bean);

    /**
     * 根据ID更新数据库表数据，支持更新所有字段
     * @param bean
     * @return
     */
    public int updateSysDataPermissionsDefRuleAll(SysDataPermissionsDefRuleDTO bean);

    /**
     * 根据ID批量更新数据库表数据
     * @param beanList
     * @return
     */
    public int updateSysDataPermissionsDefRuleList(@Param("dtoList") List<SysDataPermissionsDefRuleDTO> beanList);


    /**
     * 根据表的主键id从数据库表中删除一条记录
     * @param idValue 数据库表的主键值
     * @return
     */
    public int deleteSysDataPermissionsDefRuleById(String idValue);

    /**
     * 根据表的主键id从数据库表中批量删除记录
     * @param idList
     * @return
     */
    public int deleteSysDataPermissionsDefRuleList(List<String> idList);

    /**
     * 查询所有创建的默认规则
     * @return
     */
    public List<SysDataPermissionsDefRuleDTO> getAllDefaultRule();
}
