/*
 * Declares MyBatis mapper operations that search, read, insert, update and delete
 * SysUserOldPassword records for the service layer.
 */
package ixrano.platform6.msystem.password.dao;

import ixrano.platform6.api.syspassword.dto.SysUserOldPassword;
import ixrano.platform6.core.mybatis.MyBatisRepository;
import ixrano.platform6.core.mybatis.pagehelper.Page;
import ixrano.platform6.core.sfn.intercept.SelfDefined;

import java.util.List;

import org.apache.ibatis.annotations.Param;

@MyBatisRepository
public interface UserOldPasswordDao {
	/**
	 * 分页获取所有数据列表
	 */
	Page<SysUserOldPassword> searchSysUserOldPasswordByPage(@Param(value = "bean") SysUserOldPassword entity,
                                                            @Param(value = "sfnConditions") SelfDefined sfnConditions);

	/**
	 * 条件查询所有数据列表
	 */
	List<SysUserOldPassword> searchSysUserOldPassword(SysUserOldPassword entity);

	/**
	 * 查询单个
	 */
	SysUserOldPassword findSysUserOldPasswordById(String id);

	/**
	 * 插入
	 */
	int insertSysUserOldPassword(SysUserOldPassword entity);
	
	/**
	 * 更新，敏感字段
	 */
	int updateSysUserOldPasswordSensitive(SysUserOldPassword entity);


	/**
	 * 更新，所有字段
	 */
	int updateSysUserOldPasswordAll(SysUserOldPassword entity);

	/**
	 * 删除 by id
	 */
	int deleteSysUserOldPasswordById(String id);
	


}
