/*
 * MyBatis mapper for SysGroup records that declares paged and unpaged searches plus lookup,
 * insert, two update variants and delete by primary key. It also declares a paged member query per
 * group and searches driven by CommonSelectConditionVo. Paged methods return the pagehelper Page
 * type, and write methods return affected-row counts. Parameters annotated with @Param are
 * referenced in the mapping by those names, such as bean and sfnConditions.
 */
package ixrano.platform6.msystem.group.dao;

import ixrano.platform6.api.sysuser.dto.CommonSelectConditionVo;
import ixrano.platform6.api.sysuser.dto.SysGroup;
import ixrano.platform6.api.sysuser.dto.SysUser;
import ixrano.platform6.core.mybatis.MyBatisRepository;
import ixrano.platform6.core.mybatis.pagehelper.Page;
import ixrano.platform6.core.sfn.intercept.SelfDefined;

import java.util.List;

import org.apache.ibatis.annotations.Param;

@MyBatisRepository
public interface GroupDao {
    /**
     * 根据条件，分页查询SysGroup
     *
     * @param config
     * @param selfDefined
     * @return 分页对象
     */
    public Page<SysGroup> searchSysGroupByPage(@Param("bean") SysGroup config, @Param("sfnConditions") SelfDefined selfDefined);

    /**
     * 根据条件，查询SysGroup
     *
     * @param config
     * @return 对象集合
     */
    public List<SysGroup> searchSysGroup(SysGroup config);

    /**
     * 根据主键，查询单个SysGroup对象
     *
     * @param id
     * @return
     */
    public SysGroup findSysGroupById(String id);

    /**
     * 插入数据
     *
     * @param obj
     * @return 影响记录条数
     */
    public int insertSysGroup(SysGroup obj);

    /**
     * 更新数据【敏感字段】
     *
     * @param obj
     * @return 影响记录条数
     */
    public int updateSysGroupSensitive(SysGroup obj);

    /**
     * 更新数据【全部字段】
     *
     * @param obj
     * @return 影响记录条数
     */
    public int updateSysGroupAll(SysGroup obj);

    /**
     * 根据主键，删除单个SysGroup对象
     *
     * @param id
     * @return 影响记录条数
     */
    public int deleteSysGroupById(String id);

    /**
     * The user filter binds as bean alongside groupId and orgId, so the mapping can narrow members
     * to one group within one organisation.
     */
    public Page<SysUser> getSysUserByGroupId(@Param("bean") SysUser config, @Param("groupId") String groupId,
                                             @Param("orgId") String orgId);

    /**
     * Paged form of searchAllByCondition, which takes the same condition object, also bound as
     * bean.
     */
    public Page<SysGroup> searchSysGroupByCondition(@Param("bean") CommonSelectConditionVo vo);

    public List<SysGroup> searchAllByCondition(@Param("bean") CommonSelectConditionVo vo);

    /**
     * Takes the same condition type, bound as bean, as the two searches above.
     */
    public List<SysGroup> searchInitSysGroup(@Param("bean")CommonSelectConditionVo condition);
}
