/*
 * Declares the MyBatis calls for user accounts, mostly exchanging UserDTO. They cover paged and
 * keyword searches, single-row CRUD and photo and sign deletes. Four list-and-count query pairs
 * select users by department, group, role or position from one CommonSelectConditionVo. There is
 * also a no-argument lookup and a batch update of a user list.
 */
package ixrano.platform6.msystem.user.dao;

import ixrano.platform6.api.sysuser.dto.CommonSelectConditionVo;
import ixrano.platform6.api.sysuser.dto.SysUser;
import ixrano.platform6.core.mybatis.MyBatisRepository;
import ixrano.platform6.core.mybatis.pagehelper.Page;
import ixrano.platform6.msystem.user.domain.UserDTO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * The two paged searches also take a sanyuan flag and a raw ids list bound as "list", so their SQL
 * can branch on the flag and filter by the ids. The first of them filters with SysUser rather than
 * UserDTO.
 */
@MyBatisRepository
public interface UserDao {
    /**
     * 分页查询所有账号信息
     */
    public Page<UserDTO> searchSysUserByPage(@Param("sanyuan") boolean sanyuan, @Param("list") List ids, @Param("bean") SysUser sysUser);
    /**
     * 人员查询
     */
    public Page<UserDTO> searchSysUserByKeyWord(@Param("sanyuan") boolean sanyuan,@Param("list") List ids,@Param("bean") UserDTO userDTO);

    /**
     * 查询所有账号信息
     */
    public List<UserDTO> searchSysUser(UserDTO userDTO);

	/**
	 * 根据主键查找唯一账号
	 */
	public UserDTO findSysUserById(String id);

	/**
	 * 插入一条账号数据
	 */
	public int insertSysUser(UserDTO userDTO);

	/**
	 * 选择更新账号数据，将空对象属性过滤
	 */
	public int updateSysUserSensitive(UserDTO userDTO);

	/**
	 * 将所有字段更新至数据库
	 */
	public int updateSysUserAll(UserDTO userDTO);

	/**
	 * 根据主键删除账号数据
	 */
	public int deleteSysUserById(String id);

	/**
	 * Takes a string id like deleteSysUserById and returns the number of rows the mapped statement
	 * affected.
	 */
	public int deletePhotoById(String id);

	public int deleteSignById(String id);

	/**
	 * The condition object is bound as "bean". Pairing this with searchDeptUserCount on the same
	 * object gives a list and its total from one set of criteria.
	 */
	public List<UserDTO> searchDeptUserByCondition(@Param("bean") CommonSelectConditionVo commonSelectConditionVo);

	public Integer searchDeptUserCount(@Param("bean") CommonSelectConditionVo commonSelectConditionVo);

	/**
	 * Same list-and-count pattern as the department pair, here with searchGroupUserCount.
	 */
	public List<UserDTO> searchGroupUserByCondition(@Param("bean") CommonSelectConditionVo commonSelectConditionVo);

	public Integer searchGroupUserCount(@Param("bean") CommonSelectConditionVo commonSelectConditionVo);

	/**
	 * Pairs with searchRoleUserCount over the same condition bean.
	 */
	public List<UserDTO> searchRoleUserByCondition(@Param("bean") CommonSelectConditionVo commonSelectConditionVo);

	public Integer searchRoleUserCount(@Param("bean") CommonSelectConditionVo commonSelectConditionVo);

	/**
	 * Pairs with searchPositionUserCount over the same condition bean.
	 */
	public List<UserDTO> searchPositionUserByCondition(@Param("bean") CommonSelectConditionVo commonSelectConditionVo);

	public Integer searchPositionUserCount(@Param("bean") CommonSelectConditionVo commonSelectConditionVo);

	/**
	 * Takes no filter, so which users are returned is fixed entirely by the mapped SQL.
	 */
	public List<UserDTO> findSysUserForPinYin();

	/**
	 * The list is bound as "dtoList", the name the mapped SQL must use to iterate it, and the int
	 * is the reported affected-row count.
	 */
	public int updateUserList(@Param("dtoList") List<UserDTO> userList);
}
