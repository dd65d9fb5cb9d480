package ixrano.platform6.msystem.user.service;

import ixrano.platform6.api.commonselect.ZTreeNode;
import ixrano.platform6.api.sysuser.dto.CommonSelectConditionVo;
import ixrano.platform6.api.sysuser.dto.SysUser;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.mybatis.pagehelper.Page;
import ixrano.platform6.core.rest.msg.PageParameter;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.msystem.user.domain.UserDTO;

import java.util.List;
import java.util.Map;

/**
 * User maintenance service. Most lookups and writes declare checked exceptions (Exception, or
 * DaoException for the uniqueness checks). The common-select search and count methods,
 * changePassword, changePasswordbyadmin and initUserPinYin declare none. The check* methods return
 * whether a login name, unit code or user code is unique. Their *ById variants take a whole
 * UserDTO instead of the bare value. The *AndRelition writes, restOperations and the password
 * methods also take a separate sensitiveValue string alongside the data.
 */
public interface IUserService {

	/**
	 * 用户维护 查询用户数据
	 * 
	 * @param queryReqBean
	 * @param sfnConditions
	 * 
	 * @return {@code QueryRespBean<UserDTO>}
	 * @throws Exception
	 */
	QueryRespBean<UserDTO> searchSysUserByPage(QueryReqBean<UserDTO> queryReqBean, String sfnConditions) throws Exception;

	/**
	 * 根据关键字查询用户
	 *
	 * @param pageParameter
	 * @param treeNode
	 * @param userDTO
	 * @return
	 * @throws Exception
	 */
	QueryRespBean<UserDTO> searchSysUserByKeyWordPage(PageParameter pageParameter, ZTreeNode treeNode, UserDTO userDTO) throws Exception;

	/**
	 * 用户维护 查询用户数据(不分页)
	 * 
	 * @param queryReqBean
	 * 
	 * @return {@code List<UserDTO>}
	 */
	List<UserDTO> searchSysUser(QueryReqBean<UserDTO> queryReqBean) throws Exception;

	/**
	 * 用户维护 根据ID查询用户
	 * 
	 * @param id
	 *            用户id 不允许为空, 不允许为null
	 * 
	 * @return {@code UserDTO}
	 */
	UserDTO querySysUserByPrimaryKey(String id) throws Exception;

	/**
	 * 用户维护 插入用户数据和用户部门岗位关联数据
	 * 
	 * @param obj
	 *            用户 不允许为null
	 */
	void insertSysUserAndRelition(UserDTO obj, String sensitiveValue) throws Exception;

	/**
	 * 用户维护 修改用户数据和用户部门岗位关联数据
	 * 
	 * @param obj
	 *            用户 不允许为空, 不允许为null
	 */
	void updateSysUserAndRelition(UserDTO obj, String sensitiveValue) throws Exception;

	/**
	 * 用户维护 检查登录名
	 * 
	 * @param loginName
	 *            需要验证的loginName 不允许为空, 不允许为null
	 * @return loginName是否唯一
	 */
	boolean checkLoginName(String loginName) throws DaoException;

	/**
	 * Mail counterpart of checkLoginName. Unlike the login name and code checks, it has no ById
	 * variant taking a UserDTO.
	 */
	boolean checkMail(String mail) throws DaoException;

	/**
	 * 用户维护 检查登录名
	 *
	 * @param obj
	 *            包含 需要验证的loginName 和 id 不允许为空, 不允许为null
	 * @return loginName是否唯一
	 */
	boolean checkLoginNameById(UserDTO obj) throws DaoException;

	/**
	 * unitCode是否重复
	 * 
	 * @param unitCode
	 * @return
	 */
	boolean checkUnitCode(String unitCode) throws DaoException;

	/**
	 * unitCode是否重复
	 * 
	 * @param obj
	 * @return
	 */
	boolean checkUnitCodeById(UserDTO obj) throws DaoException;

	/**
	 * 检验 用户编号是否存在
	 * 
	 * @param userCode
	 * @return
	 */
	boolean checkUserCode(String userCode) throws DaoException;

	/**
	 * 检验 用户编号是否存在
	 * 
	 * @param obj
	 * @return
	 */
	boolean checkUserCodeById(UserDTO obj) throws DaoException;

	/**
	 * 用户维护 插入用户数据
	 * 
	 * @param obj
	 *            用户 不允许为null
	 * 
	 * @return {@code String 插入的用户ID}
	 */
	String insertSysUser(UserDTO obj) throws Exception;

	/**
	 * 用户维护 修改用户数据
	 * 
	 * @param obj
	 *            用户 不允许为空, 不允许为null
	 * 
	 * @return {@code int 修改的数据的条数}
	 */
	int updateSysUser(UserDTO obj) throws Exception;

	/**
	 * 用户维护 修改用户数据(敏感字段)
	 * 
	 * @param obj
	 *            用户 不允许为空, 不允许为null
	 * 
	 * @return {@code int 修改的数据的条数}
	 */
	int updateSysUserSensitive(UserDTO obj) throws Exception;

	/**
	 * 用户维护 根据主键删除用户
	 * 
	 * @param id
	 *            用户主键 不允许为空,不允许为null
	 */
	void deleteSysUserById(String id) throws Exception;

	/**
	 * 用户维护 根据主键数组删除用户
	 * 
	 * @param ids
	 *            用户主键数组 不允许为空, 不允许为null
	 * 
	 * @return 删除的数据行数
	 */
	int deleteSysUserByIds(String[] ids) throws Exception;

	/**
	 * 获得用户分页列表, 与前台页面交互
	 * 
	 * @param pageParameter
	 *            页面传送过来的分页数据
	 * @param treeNodeBean
	 *            页面传送过来的组织结构树中某一个节点(点到的那个节点)
	 * @return 根据分页, 组织结构查到的一页的用户列表
	 * @throws Exception
	 */
	Page<Map<String, Object>> getUserListPageByDeptId(PageParameter pageParameter, ZTreeNode treeNodeBean) throws Exception;
	
	/**
	 * 获取组织机构user级别下的用户
	 * @param page 页面传送过来的分页数据
	 * @param ztreeNode 树结构中节点
	 * @param user 用户
	 * @return
	 */
	public QueryRespBean<UserDTO> getUserListPage(PageParameter page, ZTreeNode ztreeNode, SysUser user) throws Exception;

	/**
	 * 批量修改多个用户的密码,共有以下两种操作 1. 将多个用户的密码更改为与loginName相同, 即默认密码 2. 将多个用户的锁定状态转为正常状态
	 * 
	 * @param ids
	 *            选中用户
	 * @param pass
	 *            操作类型, '1'代表重置密码, '0'代表解锁用户
	 */
	void restOperations(String ids, Integer pass, String sensitiveValue) throws Exception;

	/**
	 * 重置所有用户密码
	 * 
	 * @param resetType
	 *            resetType 代表重置类型 resetType：0：重置管理员外用户与个人分类密码。 为 1 的时候重置所有用户
	 * @param password
	 *            重置为密码
	 * @param orgId
	 *            组织机构ID
	 */
	void resetAllPassword(int resetType, String password, String orgId) throws Exception;

	/**
	 * 批量解锁
	 * 
	 * @param userIds
	 * @throws Exception
	 */
	void doUnLockSysUser(String userIds) throws Exception;

	/**
	 * Rows come back as untyped maps, so callers read the department fields by key. param is an
	 * extra map passed alongside sysUserId.
	 */
	List<Map<String, Object>> getDeptInfoListByUserId(String sysUserId, Map<String, Object> param) throws Exception;

	/**
	 * @param sysUserId
	 * @param passwd
	 * @param newPassWd
	 * @return
	 */
	Map<String, String> changePassword(String sysUserId, String passwd, String newPassWd, UserDTO user, String sensitiveValue);

	/**
	 * Same parameters as changePassword. Like it, this returns a Map<String, String> and declares
	 * no checked exception.
	 */
	Map<String, String> changePasswordbyadmin(String sysUserId, String passwd, String newPassWd, UserDTO user, String sensitiveValue);

	/**
	 * 根据部门ID分页获取部门下人员信息
	 * 
	 * @param conditionVo
	 * @return
	 */
	List<UserDTO> searchDeptUserByCondition(CommonSelectConditionVo conditionVo);

	/**
	 * 获取部门下人员总数
	 * 
	 * @param conditionVo
	 * @return
	 */
	Integer searchDeptUserCount(CommonSelectConditionVo conditionVo);

	/**
	 * 根据组ID分页获取组下人员信息
	 * 
	 * @param conditionVo
	 * @return
	 */
	List<UserDTO> searchGroupUserByCondition(CommonSelectConditionVo conditionVo);

	/**
	 * 获取组下人员总数
	 * 
	 * @param conditionVo
	 * @return
	 */
	Integer searchGroupUserCount(CommonSelectConditionVo conditionVo);

	/**
	 * 根据角色ID分页获取角色下人员信息
	 * 
	 * @param conditionVo
	 * @return
	 */
	List<UserDTO> searchRoleUserByCondition(CommonSelectConditionVo conditionVo);

	/**
	 * 获取角色下人员总数
	 * 
	 * @param conditionVo
	 * @return
	 */
	Integer searchRoleUserCount(CommonSelectConditionVo conditionVo);

	/**
	 * 根据岗位ID分页获取岗位下人员信息
	 * 
	 * @param conditionVo
	 * @return
	 */
	List<UserDTO> searchPositionUserByCondition(CommonSelectConditionVo conditionVo);

	/**
	 * 获取岗位下人员总数
	 * 
	 * @param conditionVo
	 * @return
	 */
	Integer searchPositionUserCount(CommonSelectConditionVo conditionVo);

	/**
	 * 初始化用户拼音
	 *
	 * @param userNameList
	 */
	String initUserPinYin(List<String> userNameList);
}
