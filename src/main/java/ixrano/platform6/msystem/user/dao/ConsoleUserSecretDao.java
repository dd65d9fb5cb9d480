/*
 * Declares the MyBatis calls for user account secret-level records, exchanged as SysUserSecret
 * beans or looked up by string id.
 */
package ixrano.platform6.msystem.user.dao;

import ixrano.platform6.api.sysuser.dto.SysUserSecret;
import ixrano.platform6.core.mybatis.MyBatisRepository;

import java.util.List;

/**
 * There is no paged or SelfDefined search here, so every query goes through the example-bean list
 * search or the id lookup.
 */
@MyBatisRepository
public interface ConsoleUserSecretDao {
    /**
     * 查询所有用户账号密级信息
     */
    public List<SysUserSecret> searchSysUserSecret(SysUserSecret sysUserSecret);

    /**
     * 根据主键查找唯一用户账号密级
     */
    public SysUserSecret findSysUserSecretById(String id);

    /**
     * 插入一条用户账号密级数据
     */
    public int insertSysUserSecret(SysUserSecret sysUserSecret);

    /**
     * 选择更新用户账号密级数据，将空对象属性过滤
     */
    public int updateSysUserSecretSensitive(SysUserSecret sysUserSecret);

    /**
     * 将所有字段更新至数据库
     */
    public int updateSysUserSecretAll(SysUserSecret sysUserSecret);

    /**
     * 根据主键删除用户账号密级数据
     */
    public int deleteSysUserSecretById(String id);
}
