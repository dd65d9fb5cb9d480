/*
 * Declares the MyBatis calls for group-membership records, exchanged as SysUserGroup beans. The
 * calls are a paged search with SelfDefined conditions, a list search, id-keyed CRUD and
 * operations keyed by user id and group id.
 */
package ixrano.platform6.msystem.user.dao;

import ixrano.platform6.api.sysuser.dto.SysUserGroup;
import ixrano.platform6.core.mybatis.MyBatisRepository;
import ixrano.platform6.core.mybatis.pagehelper.Page;
import ixrano.platform6.core.sfn.intercept.SelfDefined;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Rows can be addressed by primary key, by the userId/groupId pair, or by groupId alone.
 */
@MyBatisRepository
public interface UserGroupDao {
    /**
     * 分页查询所有组成员信息
     */
    public Page<SysUserGroup> searchSysUserGroupByPage(@Param("bean") SysUserGroup sysUserGroup, @Param("sfnConditions") SelfDefined sfnConditions);

    /**
     * 查询所有组成员信息
     */
    public List<SysUserGroup> searchSysUserGroup(SysUserGroup sysUserGroup);

    /**
     * 根据主键查找唯一组成员
     */
    public SysUserGroup findSysUserGroupById(String id);

    /**
     * 插入一条组成员数据
     */
    public int insertSysUserGroup(SysUserGroup sysUserGroup);

    /**
     * 选择更新组成员数据，将空对象属性过滤
     */
    public int updateSysUserGroupSensitive(SysUserGroup sysUserGroup);

    /**
     * 将所有字段更新至数据库
     */
    public int updateSysUserGroupAll(SysUserGroup sysUserGroup);

    /**
     * 根据主键删除组成员数据
     */
    public int deleteSysUserGroupById(String id);

    /**
     * Returns void, so unlike deleteSysUserGroupById the caller cannot tell whether any membership
     * matched.
     */
    public void deleteUserGroup(@Param("userId") String userId, @Param("groupId") String groupId);

    /**
     * Returns a single object, so MyBatis yields null when no row matches and throws if the pair
     * matches more than one row.
     */
    public SysUserGroup findUserGroup(@Param("userId") String userId, @Param("groupId") String groupId);

	/**
	 * Keys on groupId alone, so one call can remove every membership of that group, and the
	 * returned count says how many.
	 */
	public int deleteUserGroupByGroupId(String groupId);
}
