package ixrano.platform6.msystem.group.dao;

import ixrano.platform6.api.sysuser.dto.SysGroupTl;
import ixrano.platform6.core.mybatis.MyBatisRepository;
import ixrano.platform6.core.mybatis.pagehelper.Page;
import ixrano.platform6.core.sfn.intercept.SelfDefined;

import java.util.List;

import org.apache.ibatis.annotations.Param;

@MyBatisRepository
public interface GroupTlDao {
    /**
     * 根据条件，分页查询SysGroupTl
     *
     * @param config
     * @param selfDefined
     * @return 分页对象
     */
    public Page<SysGroupTl> searchSysGroupTlByPage(@Param("bean") SysGroupTl config, @Param("sfnConditions") SelfDefined selfDefined);

    /**
     * 根据条件，查询SysGroupTl
     *
     * @param config
     * @return 对象集合
     */
    public List<SysGroupTl> searchSysGroupTl(SysGroupTl config);

    /**
     * 根据主键，查询单个SysGroupTl对象
     *
     * @param id
     * @return
     */
    public SysGroupTl findSysGroupTlById(String id);

    /**
     * 插入数据
     *
     * @param obj
     * @return 影响记录条数
     */
    public int insertSysGroupTl(SysGroupTl obj);

    /**
     * 更新数据【敏感字段】
     *
     * @param obj
     * @return 影响记录条数
     */
    public int updateSysGroupTlSensitive(SysGroupTl obj);

    /**
     * 更新数据【全部字段】
     *
     * @param obj
     * @return 影响记录条数
     */
    public int updateSysGroupTlAll(SysGroupTl obj);

    /**
     * 根据主键，删除单个SysGroupTl对象
     *
     * @param id
     * @return 影响记录条数
     */
    public int deleteSysGroupTlById(String id);

    /**
     * Looks up by group id rather than by the row's own id, and returns a single object, not a
     * list.
     */
    public SysGroupTl findSysGroupTlByGroupId(String id);

    /**
     * Deletes the rows of one group id limited to one sysLanguageCode. Both values are bound by
     * name.
     */
    public int deleteSysGroupTlByGroupId(@Param("id") String id, @Param("sysLanguageCode") String sysLanguageCode);

}
