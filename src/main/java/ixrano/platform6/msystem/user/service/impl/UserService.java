/*
 * Manages user records for the administration console: creating, editing and deleting users
 * together with their chief department-position relation and role relation, resetting, changing
 * and unlocking passwords, and listing users under an organisation or department tree node. Reads
 * mostly go through findById, which joins the stored user with its chief relation and a chosen
 * role. Writes load that stored record, overlay the incoming fields and save the merged object.
 * Photo and sign bytes and their delete flags travel in ContextCommonHolder thread attributes
 * keyed by user id. Annotated write methods are invoked through the Spring bean rather than this.
 */
package ixrano.platform6.msystem.user.service.impl;

import ixrano.platform6.api.commonselect.ZTreeNode;
import ixrano.platform6.api.sanyuan.SanYuanAPI;
import ixrano.platform6.api.session.SessionHelper;
import ixrano.platform6.api.session.dto.SecurityUser;
import ixrano.platform6.api.sysaccesscontrol.SysAccesscontrolAPI;
import ixrano.platform6.api.syspassword.SysPasswordAPI;
import ixrano.platform6.api.syspassword.dto.SysUserOldPassword;
import ixrano.platform6.api.sysprofile.SysProfileAPI;
import ixrano.platform6.api.sysshirolog.impl.LogUserHolder;
import ixrano.platform6.api.sysshirolog.utils.SecurityUtil;
import ixrano.platform6.api.sysuser.SysDeptAPI;
import ixrano.platform6.api.sysuser.SysOrgAPI;
import ixrano.platform6.api.sysuser.SysPositionAPI;
import ixrano.platform6.api.sysuser.SysRoleAPI;
import ixrano.platform6.api.sysuser.SysUserAPI;
import ixrano.platform6.api.sysuser.SysUserDeptPositionAPI;
import ixrano.platform6.api.sysuser.SysUserLockLogAPI;
import ixrano.platform6.api.sysuser.SysUserRoleAPI;
import ixrano.platform6.api.sysuser.dto.CommonSelectConditionVo;
import ixrano.platform6.api.sysuser.dto.SysDept;
import ixrano.platform6.api.sysuser.dto.SysDeptTl;
import ixrano.platform6.api.sysuser.dto.SysOrg;
import ixrano.platform6.api.sysuser.dto.SysPosition;
import ixrano.platform6.api.sysuser.dto.SysPositionTl;
import ixrano.platform6.api.sysuser.dto.SysRole;
import ixrano.platform6.api.sysuser.dto.SysUser;
import ixrano.platform6.api.sysuser.dto.SysUserDeptPosition;
import ixrano.platform6.api.sysuser.dto.SysUserLockLog;
import ixrano.platform6.api.sysuser.dto.SysUserRole;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.Pinyin4jUtil;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.domain.BeanDTO;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.exception.ForbiddenOptException;
import ixrano.platform6.core.jdbc.DecorativeSQL;
import ixrano.platform6.core.jdbc.JdbcIxrano;
import ixrano.platform6.core.mybatis.pagehelper.Page;
import ixrano.platform6.core.mybatis.pagehelper.PageHelper;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.properties.PlatformConstant.OpResult;
import ixrano.platform6.core.properties.PlatformConstant.OpType;
import ixrano.platform6.core.redisCacheManager.IxranoCache;
import ixrano.platform6.core.redisCacheManager.BaseCacheMybatisService;
import ixrano.platform6.core.rest.client.RestClientConfig;
import ixrano.platform6.core.rest.msg.PageParameter;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.core.shiroSecurity.contextThread.ContextCommonHolder;
import ixrano.platform6.core.spring.SpringFactory;
import ixrano.platform6.modules.system.syslog.service.LogBaseFactory;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;
import ixrano.platform6.msystem.password.service.IUserOldPasswordService;
import ixrano.platform6.msystem.user.dao.ConsoleUserDeptPositionDao;
import ixrano.platform6.msystem.user.dao.ConsoleUserRoleDao;
import ixrano.platform6.msystem.user.dao.ConsoleUserSecretDao;
import ixrano.platform6.msystem.user.dao.UserDao;
import ixrano.platform6.msystem.user.domain.UserDTO;
import ixrano.platform6.msystem.user.service.IUserService;

import com.fasterxml.jackson.core.type.TypeReference;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lombok.SneakyThrows;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.mybatis.spring.SqlSessionTemplate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;
import org.springframework.util.CollectionUtils;

@Service
public class UserService
		implements IUserService, Serializable
{
	private static final Logger LOGGER = LoggerFactory.getLogger(UserService.class);

	/**
	 * Prefix for mapped statement ids in UserDao's namespace; each check method appends a
	 * statement name and runs it through sqlmyBatisSession.selectOne, expecting a count.
	 */
	private static final String USER_NAMESPACE= "ixrano.platform6.msystem.user.dao.UserDao."; 

	private static final long serialVersionUID = 1L;

	@Autowired
	private SysUserLockLogAPI sysUserLockLogAPI;

	/**
	 * Used only by deleteSysUserById to read a user's roles; sysUserRoleAPI below has the same
	 * type and is used by updateSysUserAndRelition.
	 */
	@Autowired
	private SysUserRoleAPI userroleapi;
	@Autowired
	private SysOrgAPI sysOrgAPI;
	
	@Autowired
	private UserDao sysUserDao;

	/**
	 * Runs the positional SQL in deleteSysUserById and resetAllPassword.
	 */
	@Autowired
	@Qualifier("jdbcTemplate")
	private JdbcTemplate jdbcTemplate;

	@Autowired
	private SysProfileAPI sysProfileAPI;

	@Autowired
	private ConsoleUserRoleDao sysUserRoleDao;

	@Autowired
	private ConsoleUserSecretDao userSecretDao;

	/**
	 * Runs the count statements named from USER_NAMESPACE for the login name, unit code and user
	 * number checks.
	 */
	@Autowired
	private SqlSessionTemplate sqlmyBatisSession;

	@Autowired
	private SysAccesscontrolAPI sysAccesscontrolAPI;

	@Autowired
	private ConsoleUserRoleService consoleUserRoleService;

	@Autowired
	private ConsoleUserDeptPositionDao sysUserDeptPositionDao;

	@Autowired
	private ConsoleUserDeptPositionService consoleUserDeptPositionService;

	@Autowired
	private SanYuanAPI sanyuanAPI;

	/**
	 * Same API type as sysRoleAPI; this field serves restOperations and resetAllPassword, and
	 * sysRoleAPI serves the other methods.
	 */
	@Autowired
	private SysRoleAPI roleApi;

	@Autowired
	private SysPasswordAPI sysPasswordAPI;

	@Autowired
	private SysPositionAPI sysPositionAPI;

	@Autowired
	private SysRoleAPI sysRoleAPI;

	@Autowired
	private SysDeptAPI sysDeptAPI;

	@Autowired
	private SysUserAPI sysUserAPI;
	@Autowired
	private SysUserDeptPositionAPI sysUserDeptPositionAPI;

	@Autowired
	private IUserOldPasswordService sysUserOldPasswordService;

	@Autowired
	private SysUserRoleAPI sysUserRoleAPI;

	
	/**
	 * jdbc工具类
	 */
	@Autowired(required = true)
	@Qualifier("jdbcIxrano")
	protected JdbcIxrano jdbc;
	@Override
	public QueryRespBean<UserDTO> searchSysUserByPage(QueryReqBean<UserDTO> queryReqBean, String sfnConditions)
	{
		try
		{
			// Pages the DAO search from the request's page parameters. Unlike getUserListPage, it
			// passes an empty department list and returns the DAO page without filling positions
			// or organisation names; any failure is logged and rethrown as DaoException.
			PageHelper.startPage(queryReqBean.getPageParameter());
			QueryRespBean<UserDTO> queryRespBean = new QueryRespBean<UserDTO>();
			queryRespBean.setResult(sysUserDao.searchSysUserByPage(sanyuanAPI.sanYuanEnable(), new ArrayList<String>(), queryReqBean.getSearchParams()));
			return queryRespBean;
		} catch (Exception e)
		{
			LOGGER.error("查询用户列表出错：", e);
			throw new DaoException(e.getMessage(), e);
		}
	}

	@Override
	public List<UserDTO> searchSysUser(QueryReqBean<UserDTO> queryReqBean)
	{
		try
		{
			// Returns the DAO rows for the request's search parameters without paging; errors
			// become DaoException.
			UserDTO searchParams = queryReqBean.getSearchParams();
			List<UserDTO> dataList = sysUserDao.searchSysUser(searchParams);
			return dataList;
		} catch (Exception e)
		{
			LOGGER.error("searchSysUser出错：", e);
			throw new DaoException(e.getMessage(), e);
		}
	}

	@Override
	public UserDTO querySysUserByPrimaryKey(String id)
	{
		try
		{
			// Loads through findById, so the result carries the chief department, position and
			// role, and writes a query log entry for it.
			UserDTO dto = findById(id);
			SysLogUtil.log4Query(dto);
			return dto;
		} catch (Exception e)
		{
			LOGGER.error("querySysUserByPrimaryKey出错：", e);
			throw new DaoException(e.getMessage(), e);
		}
	}

	@Override
	public void insertSysUserAndRelition(UserDTO dto, String appId)
	{
		// Creates a user and then its relations in a fixed order: uniqueness checks, password and
		// defaults, the user row through the bean proxy, the chief department-position row, then
		// an optional role row. The relations need the id that insertSysUser assigns, which is why
		// they follow it. checkLoginName treats a null or blank name as free, whereas
		// checkUserCode below throws for a blank number.
		if (checkLoginName(dto.getLoginName()))
		{
			throw new DaoException("登录名【" + dto.getLoginName() + "】已存在！");
		}
		if (checkUserCode(dto.getNo()))
		{
			throw new DaoException("用户编号【" + dto.getNo() + "】已存在！");
		}
		if (checkUnitCode(dto.getUnitCode()))
		{
			throw new DaoException("集团统一编码【" + dto.getUnitCode() + "】已存在！");
		}
		if (StringUtils.isEmpty(dto.getPositionId()))
		{
			throw new DaoException("岗位不能为空!");
		}
		// 添加的时候，密码加密
		String defaultPassword = sysProfileAPI
		        .getProfileValueByCodeByAppId("PLATFORM_V6_DEFAULT_PASSWORD", appId);
		// The configured default password is used unless the DTO carries a value that is non-null,
		// non-empty and not the literal text "null"; a form that sent "null" still gets the
		// default.
		String userPassword = dto.getLoginPassword();
		if (userPassword != null && !userPassword.equals("") && !userPassword.equals("null"))
		{
			defaultPassword = userPassword;
		}
		// encodePassword receives the login name together with the plain password, so the stored
		// value is produced from both.
		dto.setLoginPassword(SecurityUtil.encodePassword(dto.getLoginName(),
		        defaultPassword));
		String userLocked = dto.getUserLocked();
		// Any lock value other than "9", null included, is replaced by "0"; "9" is kept as given.
		if (userLocked == null || !userLocked.equals("9"))
		{
			dto.setUserLocked("0");
		}
		// 用户排序
		if (dto.getOrderBy() == null)
		{
			dto.setOrderBy(new BigDecimal("1"));
		}
//		设置用户拥有的全部规则ID
		if (StringUtils.isNotEmpty(dto.getRuleId()))
		{
			// attribute10 keeps the role id given at creation; findById later passes attribute10
			// to getChiefRole as the preferred role.
			dto.setAttribute10(dto.getRuleId());
		}

		//设置拼音
		try
		{
			// Pinyin is stored as the getPinYin and getPinYinHeadChar results joined by one comma.
			// A conversion error aborts the insert before the user row is written.
			String fullPinYin = Pinyin4jUtil.getPinYin(dto.getName()); //全拼
			String simplePinYin = Pinyin4jUtil.getPinYinHeadChar(dto.getName());   //简拼
			String pinYin = fullPinYin + "," + simplePinYin;
			dto.setUserPinYin(pinYin);
		} catch (Exception e)
		{
			throw new DaoException("用户姓名转换拼音出错");
		}

		// Calling through the Spring bean instead of this lets proxy-based behaviour bound to
		// insertSysUser's annotations take effect; a direct self-call would bypass a Spring proxy.
		UserService proxy = (UserService) SpringFactory
		        .getBean(this.getClass());
		proxy.insertSysUser(dto);
		if (dto.getId() != null)
		{
			SysDept sysdept = sysDeptAPI.getSysDeptBySysDeptId(dto.getDeptId());
			SysPosition position = sysPositionAPI.getSysPositionBySysPositionId(dto.getPositionId());
			// Department and position are checked only after the user row has been written, so an
			// unknown deptId or positionId throws ForbiddenOptException at this point.
			if (sysdept == null)
			{
				throw new ForbiddenOptException("部门无效或者不存在!");
			}
			if (position == null)
			{
				throw new ForbiddenOptException("岗位无效或者不存在!");
			}
			// The relation and the role row both take the organisation identity of the user's
			// department.
			String orgIdentity = sysdept.getOrgIdentity();
			SysUserDeptPosition sysUserDeptPosition = new SysUserDeptPosition();
			sysUserDeptPosition.setId(ComUtil.getId());
			sysUserDeptPosition.setDeptId(dto.getDeptId());
			sysUserDeptPosition.setUserId(dto.getId());
			sysUserDeptPosition.setPositionId(dto.getPositionId());
			// The relation created here is marked chief with "1", which is the row findById and
			// the update path look up; isManager defaults to "0" when blank.
			sysUserDeptPosition.setIsChiefDept("1");
			sysUserDeptPosition.setOrgIdentity(orgIdentity);
			sysUserDeptPosition.setIsManager(StringUtils.isEmpty(dto.getIsManager()) ? "0" : dto.getIsManager());
			consoleUserDeptPositionService.insertSysUserDeptPosition(sysUserDeptPosition);
			// Without a role id the method ends after the relation, so a role row is written only
			// when ruleId is non-empty.
			if (dto.getRuleId() == null || dto.getRuleId().equals(""))
			{
				return;
			}
			SysUserRole sysUserRole = new SysUserRole();
			sysUserRole.setId(ComUtil.getId());
            sysUserRole.setSysUserId(dto.getId());
			sysUserRole.setSysRoleId(dto.getRuleId());
			sysUserRole.setSysDeptId(dto.getDeptId());
			sysUserRole.setSysApplicationId(appId);
			sysUserRole.setOrgIdentity(orgIdentity);
			consoleUserRoleService.insertSysUserRole(sysUserRole);
		} else
		{
			throw new DaoException("用户实体序列化失败");

		}
	}

	@Override
	public void updateSysUserAndRelition(UserDTO entity, String appId)
	{
		// Updates a user and, when the merged status is "1", its chief department-position
		// relation and role relation. The stored state comes from findCachedUserById. Conflicts
		// with other relations are checked before anything is written, then the merged user is
		// saved through the proxy, and the relation and role changes follow.
		UserDTO oldEntity = findCachedUserById(entity.getId());

		if (StringUtils.isEmpty(oldEntity.getId()))
		{
			LOGGER.debug("没有找到用户！");
			throw new DaoException("没有找到用户！");
		}

		// userdpModify ends false only when both department and position are unchanged, and
		// userdrModify only when both role and department are unchanged; the empty branches leave
		// a flag true.
		boolean userdpModify = true;
		boolean userdrModify = true;

		String userRoleIDNew = "";
		String userRoleIDOld = "";
		//用户新旧部门,岗位一样则不修改,
		if (!StringUtils.equals(entity.getDeptId(), oldEntity.getDeptId()))
		{

		} else if (!StringUtils.equals(entity.getPositionId(), oldEntity.getPositionId()))
		{

		} else
		{
			userdpModify = false;
		}

		if (!StringUtils.equals(entity.getRuleId(), oldEntity.getRuleId()))
		{

		} else if (!StringUtils.equals(entity.getDeptId(), oldEntity.getDeptId()))
		{
		} else
		{
			userdrModify = false;
		}

		//该用户已经在该部门下有相同的非主岗岗位
		if (userdpModify)
		{
			// Rejects the change when a non-chief relation already holds the new department and
			// position. Each unit carries the department at index 0, the position at 1 and the
			// relation at 2.
			List<List<Object>> list = sysUserDeptPositionAPI.getDeptAndPositionListBySysUserId(entity.getId());
			for (List<Object> unit : list)
			{
				SysUserDeptPosition sysUserDeptPosition = (SysUserDeptPosition) unit.get(2);
				String deptId = sysUserDeptPosition.getDeptId();
				String positionId = sysUserDeptPosition.getPositionId();
				String isChiefDept = sysUserDeptPosition.getIsChiefDept();

				if (!StringUtils.equals("1", isChiefDept) && StringUtils.equals(deptId, entity.getDeptId()) && StringUtils.equals(positionId, entity.getPositionId()))
				{
					SysDept dept = (SysDept) unit.get(0);
					String deptName = dept.getDeptName();
					SysPosition position = (SysPosition) unit.get(1);
					String posittName = position.getPositionName();
					throw new DaoException("该用户已经在部门【" + deptName + "】下面有岗位【" + posittName + "】");
				}
			}
		}

		//该用户已经在该部门下有角色
		if (userdrModify)
		{
			// Finds the id of a user-role row matching the new role and department and of the row
			// matching the stored pair. Example: stored R1/D1 is row X and a row Y already holds
			// R2/D1; changing the role to R2 gives new Y and old X, which differ, so the update is
			// rejected. If no row holds the new pair, the new id stays empty and the check passes.
			List<SysUserRole> userRoleList = sysUserRoleAPI.getSysUserRoleListBySysUserId(entity.getId());
			for (SysUserRole userRole : userRoleList)
			{
				if (StringUtils.equals(userRole.getSysRoleId(), entity.getRuleId()) && StringUtils.equals(userRole.getSysDeptId(), entity.getDeptId()))
				{
					userRoleIDNew = userRole.getId();
				}
				if (StringUtils.equals(userRole.getSysRoleId(), oldEntity.getRuleId()) && StringUtils.equals(userRole.getSysDeptId(), oldEntity.getDeptId()))
				{
					userRoleIDOld = userRole.getId();
				}

			}

			if (StringUtils.isNotEmpty(userRoleIDNew) && !StringUtils.equals(userRoleIDNew, userRoleIDOld))
			{
				String deptName = sysDeptAPI.getSysDeptTlWithoutLanguageCode(entity.getDeptId()).getDeptName();
				String roleName = sysRoleAPI.getSysRoleNameById(entity.getRuleId());
				throw new DaoException("该用户已经在部门【" + deptName + "】下有角色【" + roleName + "】");
			}

		}

		if (oldEntity != null)
		{
			// sysUserTemp starts as a copy of the stored user and then receives the incoming
			// fields, so fields the caller did not send keep their stored values; the creation
			// date is carried over explicitly.
			UserDTO sysUserTemp = new UserDTO();
			PojoUtil.copyProperties(sysUserTemp, oldEntity, true);
			sysUserTemp.setCreationDate(oldEntity.getCreationDate());

			// A changed, non-blank login name must not be taken, and the password is reset to the
			// configured default encoded with the new name, since the login name is an input to
			// the encoding.
			if (StringUtils.isNotBlank(entity.getLoginName())
			        && !sysUserTemp.getLoginName().equals(entity.getLoginName()))// 修改登录名
			{
				if (checkLoginName(entity.getLoginName()))
				{
					throw new DaoException("登录名【" + entity.getLoginName() + "】已存在！");
				}

				// 修改登录名的时候，密码要修改成初始密码
				String defaultPassword = sysProfileAPI
				        .getProfileValueByCodeByAppId("PLATFORM_V6_DEFAULT_PASSWORD", appId);
				String password = SecurityUtil.encodePassword(entity.getLoginName(),
				        defaultPassword);
				sysUserTemp.setLoginPassword(password);
			}
			try
			{
				PojoUtil.copyProperties(sysUserTemp, entity, true);
			} catch (Exception e)
			{
				throw new DaoException("更新出错，请联系维护人员！");
			}

			PojoUtil.setSysProperties(sysUserTemp, OpType.update);
			// 设置用户拥有的全部规则ID
			if (StringUtils.isNotEmpty(entity.getRuleId()))
			{
				sysUserTemp.setAttribute10(entity.getRuleId());
			}

			// When the incoming order, birthday or work date is null, the merged copy is set to
			// null as well, whatever the copy left there.
			if ("".equals(entity.getOrderBy()) || entity.getOrderBy() == null)
			{
				sysUserTemp.setOrderBy(null);
			}

			if ("".equals(entity.getBirthday()) || entity.getBirthday() == null)
			{
				sysUserTemp.setBirthday(null);
			}

			if ("".equals(entity.getWorkDate()) || entity.getWorkDate() == null)
			{
				sysUserTemp.setWorkDate(null);
			}

			//设置拼音，修改姓名同时修改拼音，或者拼音为空的时候，修改用户信息自动设置拼音
			if (StringUtils.isNotBlank(entity.getName())
			        && (!StringUtils.equals(entity.getName(), oldEntity.getName()) || StringUtils.isEmpty(entity.getUserPinYin())))
			{
				// Pinyin is recomputed when the name changes or the incoming pinyin is empty, in
				// the same comma-joined form used on insert.
				try
				{
					String fullPinYin = Pinyin4jUtil.getPinYin(entity.getName()); //全拼
					String simplePinYin = Pinyin4jUtil.getPinYinHeadChar(entity.getName());   //简拼
					String pinYin = fullPinYin + "," + simplePinYin;
					sysUserTemp.setUserPinYin(pinYin);
				} catch (Exception e)
				{
					throw new DaoException("用户姓名转换拼音出错");
				}
			}

			UserService proxy = (UserService) SpringFactory
			        .getBean(this.getClass());
			// Zero updated rows is treated as stale data and rejected; relation changes run only
			// after the user row is saved.
			if (proxy.updateSysUser(sysUserTemp) == 0)
			{
				throw new DaoException("数据失效，请重新更新");
			}

			@SuppressWarnings("null")
			SysDept olddept = sysDeptAPI.getSysDeptBySysDeptId(entity.getDeptId());

			if (olddept == null)
			{
				throw new DaoException(entity.getName() + "所属部门不存在或者无效！");
			}
			// The relation and any new role row take the organisation identity of the new
			// department.
			String orgIdentity = sysDeptAPI.getSysDeptBySysDeptId(entity.getDeptId()).getOrgIdentity();

			//状态为启用
			if ("1".equals(sysUserTemp.getStatus()))
			{
				// Relations are touched only when the merged status is "1". The chief relation is
				// preferred, then the relation matching the stored department and position, and
				// failing both a new chief relation is created; the chosen row then takes the new
				// department, position, manager flag and organisation identity.
				SysUserDeptPosition sysUserDeptPosition = sysUserDeptPositionAPI
				        .getChiefUDPRelationBySysUserId(oldEntity.getId());
				if (sysUserDeptPosition == null)
				{
					List<List<Object>> relationList = sysUserDeptPositionAPI
					        .getDeptAndPositionListBySysUserId(oldEntity.getId());
					for (List<Object> unit : relationList)
					{
						SysUserDeptPosition userDeptPosition = (SysUserDeptPosition) unit.get(2);
						String deptId = userDeptPosition.getDeptId();
						String positionId = userDeptPosition.getPositionId();
						if (StringUtils.equals(deptId, oldEntity.getDeptId()) && StringUtils.equals(positionId, oldEntity.getPositionId()))
						{
							sysUserDeptPosition = userDeptPosition;
						}
					}

				}
				//没有可改的部门岗位关系时，新增主部门岗位
				boolean newRelation = sysUserDeptPosition == null;
				if (newRelation)
				{
					sysUserDeptPosition = new SysUserDeptPosition();
					sysUserDeptPosition.setId(ComUtil.getId());
					sysUserDeptPosition.setUserId(oldEntity.getId());
					sysUserDeptPosition.setIsChiefDept("1");
				}
				sysUserDeptPosition.setVersion(null);
				sysUserDeptPosition.setDeptId(entity.getDeptId());
				sysUserDeptPosition.setPositionId(entity.getPositionId());
				sysUserDeptPosition.setIsManager(StringUtils.isEmpty(entity.getIsManager()) ? "0" : entity.getIsManager());
				sysUserDeptPosition.setOrgIdentity(orgIdentity);
				if (newRelation)
				{
					consoleUserDeptPositionService.insertSysUserDeptPosition(sysUserDeptPosition);
				} else
				{
					consoleUserDeptPositionService.updateSysUserDeptPositionSensitive(sysUserDeptPosition);
				}

				// Role handling stops here when role and department are unchanged or the new role
				// id is empty.
				if (!userdrModify || entity.getRuleId() == null || entity.getRuleId().equals(""))
				{
					return;
				}

				SysUserRole role = new SysUserRole();

				// When a row for the stored role and department was found earlier, that row is
				// moved to the new role and department.
				if (StringUtils.isNotEmpty(userRoleIDOld))
				{
					role.setId(userRoleIDOld);
					role.setSysRoleId(entity.getRuleId());
					role.setSysDeptId(entity.getDeptId());
					consoleUserRoleService.updateSysUserRole(role);
				} else
				{
					// Otherwise the row is searched by user, stored role and stored department,
					// then by user and stored role alone. The first hit is moved to the new pair;
					// with no hit, a new role row is inserted for this application.
					role.setSysUserId(oldEntity.getId());
					role.setSysRoleId(oldEntity.getRuleId());
					role.setSysDeptId(oldEntity.getDeptId());
					List<SysUserRole> dataList = sysUserRoleDao.searchSysUserRole(role);
					if (dataList.size() == 0)
					{
						SysUserRole role2 = new SysUserRole();
						role2.setSysUserId(oldEntity.getId());
						role2.setSysRoleId(oldEntity.getRuleId());
						List<SysUserRole> dataList2 = sysUserRoleDao.searchSysUserRole(role2);
						if (dataList2.size() != 0)
						{
							dataList.addAll(dataList2);
						}

					}
					if (dataList == null || dataList.size() <= 0)
					{
						role = new SysUserRole();
						role.setId(ComUtil.getId());
						role.setSysUserId(entity.getId());
						role.setSysRoleId(entity.getRuleId());
						role.setSysDeptId(entity.getDeptId());
						role.setSysApplicationId(appId);
						role.setOrgIdentity(orgIdentity);
						consoleUserRoleService.insertSysUserRole(role);
					} else
					{

						role = dataList.get(0);
						role.setSysRoleId(entity.getRuleId());
						role.setSysDeptId(entity.getDeptId());
						consoleUserRoleService.updateSysUserRole(role);
					}
				}
			}

		} else
		{
			LOGGER.debug("没有找到用户！");
			throw new DaoException("没有找到用户！");
		}
	}

	@Override
	public boolean checkLoginName(String loginName)
	        throws DaoException
	{
		// Returns true when the count statement finds the name taken; a null or blank name returns
		// false without a query.
		if (loginName == null || (loginName.trim()).length() == 0)
		{
			return false;
		}

		Integer count = sqlmyBatisSession.selectOne(USER_NAMESPACE + "checkLoginName", loginName);

		return count > 0;
	}

	private static final Pattern pattern = Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");

	@Deprecated
	@Override
	public boolean checkMail(String mail)
	        throws DaoException
	{
		// Returns true when a non-blank address fails the pattern and false when it matches, so
		// true marks an address that does not fit; null or blank input returns false.
		if (mail == null || mail.trim().length() == 0)
		{
			return false;
		}

		Matcher matcher = pattern.matcher(mail);

		return !matcher.matches();
	}

	@Override
	public boolean checkLoginNameById(UserDTO entity)
	        throws DaoException
	{
		// The whole entity is the statement parameter; true when the count is above zero.
		Integer count = sqlmyBatisSession.selectOne(USER_NAMESPACE + "checkLoginNameById", entity);

		return count > 0;
	}

	@Override
	public boolean checkUnitCode(String unitCode)
	        throws DaoException
	{
		// Only an empty string skips the query and counts as free; a null unit code still goes to
		// the count statement.
		if ("".equals(unitCode))
		{
			return false;
		}
		Integer count = sqlmyBatisSession.selectOne(USER_NAMESPACE + "checkUnitCode", unitCode);

		return count > 0;
	}

	@Override
	public boolean checkUnitCodeById(UserDTO entity)
	        throws DaoException
	{
		// The whole entity is the statement parameter; true when the count is above zero.
		Integer count = sqlmyBatisSession.selectOne(USER_NAMESPACE + "checkUnitCodeById", entity);

		return count > 0;
	}

	@Override
	public boolean checkUserCode(String no)
	        throws DaoException
	{
		// A null or blank number throws instead of returning false, which makes a user number
		// mandatory in insertSysUserAndRelition.
		if (no == null || no.trim().length() == 0)
		{
			throw new DaoException("用户编号不允许为空");
		}

		Integer count = sqlmyBatisSession.selectOne(USER_NAMESPACE + "checkUserCode", no);

		return count > 0;
	}

	@Override
	public boolean checkUserCodeById(UserDTO entity)
	        throws DaoException
	{
		// The whole entity is the statement parameter; true when the count is above zero.
		Integer count = sqlmyBatisSession.selectOne(USER_NAMESPACE + "checkUserCodeById", entity);

		return count > 0;
	}

	//更新缓存
	@BaseCacheMybatisService(methodType = "insert")
	@IxranoCache(beanClass = UserDTO.class)
	@Override
	public String insertSysUser(UserDTO dto)
	{
		// Assigns an id when missing, sets system properties, attaches photo and sign bytes from
		// the thread context, inserts and logs, then returns the id. The id must exist before
		// savePhotoAndSign because the context maps are keyed by it.
		try
		{
			// UUID
			if (dto.getId() == null || dto.getId().isEmpty())
			{
				dto.setId(ComUtil.getId());
			}
			String id = (dto.getId() == null) ? (ixrano.platform6.commons.utils.ComUtil.getId()) : (dto.getId());
			dto.setId(id);
			// 设置参数
			PojoUtil.setSysProperties(dto, OpType.insert);
			// 头像与签名
			savePhotoAndSign(dto);
			// 插入数据
			sysUserDao.insertSysUser(dto);
			// 保存日志
			SysLogUtil.log4Insert(dto);
			return id;
		} catch (Exception e)
		{
			LOGGER.error("insertSysUser出错：", e);
			throw new DaoException(e.getMessage(), e);
		}
	}

	//更新缓存
	@BaseCacheMybatisService(methodType = "update")
	@IxranoCache(beanClass = UserDTO.class)
	@SuppressWarnings("unused")
	@Override
	@SneakyThrows
	public int updateSysUser(UserDTO dto)
	{
		// Merges dto onto the stored record from findById and writes it. The log gets a clone of
		// the stored record taken before the merge, so it sees the old values. Returns the DAO
		// count without rejecting zero, unlike updateSysUserSensitive.
		UserDTO old = this.findById(dto.getId());
		// 保存日志
		SysLogUtil.log4Update(dto, (UserDTO) old.clone());
		// 设置参数
		PojoUtil.setSysProperties(dto, OpType.update);
		// 拷贝参数
		PojoUtil.copyProperties(old, dto, true);
		//头像与签名
		savePhotoAndSign(old);
		// A null order, birthday or work date in dto clears the stored value in the merged record.
		if ("".equals(dto.getOrderBy()) || dto.getOrderBy() == null)
		{
			old.setOrderBy(null);
		}

		if ("".equals(dto.getBirthday()) || dto.getBirthday() == null)
		{
			old.setBirthday(null);
		}

		if ("".equals(dto.getWorkDate()) || dto.getWorkDate() == null)
		{
			old.setWorkDate(null);
		}

//    更新完用户信息之后，将从threadlocale中获取的信息保存到数据库
		Integer ret = sysUserDao.updateSysUserSensitive(old);
		// A "1" under this user's id in the deletephoto or deletesign map triggers a dedicated DAO
		// delete after the main update.
		if (ContextCommonHolder.getAttribute("deletephoto") != null)
		{
			Map<String, String> isDelete = (Map<String, String>)
			        ContextCommonHolder.getAttribute("deletephoto");
			if (isDelete != null)
			{
				String delete = isDelete.get(dto.getId());
				if (delete != null && delete.equals("1"))
				{
					sysUserDao.deletePhotoById(dto.getId());
				}
			}

		}
		if (ContextCommonHolder.getAttribute("deletesign") != null)
		{
			Map<String, String> isDelete = (Map<String, String>) ContextCommonHolder.getAttribute("deletesign");
			if (isDelete != null)
			{
				String delete = isDelete.get(dto.getId());
				if (delete != null && delete.equals("1"))
				{
					sysUserDao.deleteSignById(dto.getId());
				}
			}

		}
//    更新完成之后对dto进行重新赋值。
		dto = this.findById(dto.getId());

		return ret;
	}

	//更新缓存
	@BaseCacheMybatisService(methodType = "update")
	@IxranoCache(beanClass = UserDTO.class)
	@SuppressWarnings("unused")
	public int updateSysUserByApp(UserDTO dto)
	{
		// Same merge and write as updateSysUser, but without photo and sign handling and without
		// clearing order, birthday and work date; the stored record itself, not a clone, goes to
		// the update log.
		UserDTO old = this.findById(dto.getId());
		// 保存日志
		SysLogUtil.log4Update(dto, old);
		// 设置参数
		PojoUtil.setSysProperties(dto, OpType.update);
		// 拷贝参数
		PojoUtil.copyProperties(old, dto, true);
		Integer ret = sysUserDao.updateSysUserSensitive(old);
		dto = this.findById(dto.getId());
		return ret;
	}

	@BaseCacheMybatisService(methodType = "update")
	@IxranoCache(beanClass = UserDTO.class)
	public int updateSysUserV1(UserDTO dto)
	{
		// Writes dto as given, with no merge against the stored record, so the caller must pass a
		// complete user; restOperations passes a findById result. Photo, sign and their delete
		// flags come from the thread context as in updateSysUser.
		savePhotoAndSign(dto);
		Integer ret = sysUserDao.updateSysUserSensitive(dto);
		if (ContextCommonHolder.getAttribute("deletephoto") != null)
		{
			Map<String, String> isDelete = (Map<String, String>)
			        ContextCommonHolder.getAttribute("deletephoto");
			if (isDelete != null)
			{
				String delete = isDelete.get(dto.getId());
				if (delete != null && delete.equals("1"))
				{
					sysUserDao.deletePhotoById(dto.getId());
				}
			}

		}
		if (ContextCommonHolder.getAttribute("deletesign") != null)
		{
			Map<String, String> isDelete = (Map<String, String>) ContextCommonHolder.getAttribute("deletesign");
			if (isDelete != null)
			{
				String delete = isDelete.get(dto.getId());
				if (delete != null && delete.equals("1"))
				{
					sysUserDao.deleteSignById(dto.getId());
				}
			}

		}
		return ret;
	}

	@Override
	public int updateSysUserSensitive(UserDTO dto)
	{
		try
		{
			// Same merge as updateSysUser without photo handling. Zero updated rows throws, and
			// every failure, that one included, is logged and rethrown as DaoException.
			UserDTO old = this.findById(dto.getId());
			// 保存日志
			SysLogUtil.log4Update(dto, (UserDTO) old.clone());
			// 设置参数
			PojoUtil.setSysProperties(dto, OpType.update);
			// 拷贝参数
			PojoUtil.copyProperties(old, dto, true);
			// 更新数据库
			Integer count = sysUserDao.updateSysUserSensitive(old);
			if (count == 0)
			{
				throw new DaoException("数据失效，请重新更新");
			} else
			{
				return count;
			}
		} catch (Exception e)
		{
			LOGGER.error("updateSysUserSensitive出错：", e);
			throw new DaoException(e.getMessage(), e);
		}
	}

	//更新缓存
	@BaseCacheMybatisService(methodType = "delete")
	@IxranoCache(beanClass = UserDTO.class,prefix="PLATFORM6_USER")
	@Override
	public void deleteSysUserById(String id)
	        throws Exception
	{
		// An empty id is refused with a plain Exception before any lookup.
		if (StringUtils.isEmpty(id))
		{
			throw new Exception("删除失败！传入的参数主键为null");
		}
//启用三员时，三员用户不允许删除
		if (sanyuanAPI.sanYuanEnable())
		{
			// When sanYuanEnable is true, deletion is blocked if any of the user's roles has an id
			// in getSanyuanIdNotStartUP(); the list is copied to an array for ArrayUtils.contains.
			List<String> sanyuanIdList = sanyuanAPI.getSanyuanIdNotStartUP();
			String[] sanyuanIdArray = new String[sanyuanIdList.size()];
			for (int i = 0; i < sanyuanIdList.size(); i++)
			{
				sanyuanIdArray[i] = sanyuanIdList.get(i);
			}
			List<SysRole> userRoles = userroleapi.getSysRoleListBySysUserIdNoAppId(id);
			int count = 0;
			for (int i = 0; i < userRoles.size(); i++)
			{
				if (ArrayUtils.contains((Object[]) sanyuanIdArray, (Object) userRoles.get(i).getId()))
				{
					count++;
				}
			}
			if (count > 0)
			{
				throw new Exception("启用三员后，三员用户不允许删除");
			}
		}

		//删除用户的时候记录下日志
		UserDTO dto = findById(id);
		// The user is loaded before deletion because lock-log rows are removed by login name,
		// which can no longer be read once the user row is gone.
		SysLogUtil.log4Delete(dto);
		String userName = dto.getLoginName();
		// Relation and history tables are cleared with plain SQL after the user row;
		// sys_user_lock_log is the only one keyed by login name instead of user id.
		sysUserDao.deleteSysUserById(id);
		//删除一些定制的内容
		jdbcTemplate.update("delete from sys_customed where user_id = ?", id);
		//删除用户与部门岗位的关联信息
		jdbcTemplate.update("delete from sys_user_dept_position where user_id = ?", id);
		//删除用户与角色的关联信息
		jdbcTemplate.update("delete from sys_user_role where sys_user_id = ?", id);
		//删除用户与群组的关联信息
		jdbcTemplate.update("delete from sys_user_group where user_id = ?", id);
		//删除用户与历史密码的记录
		jdbcTemplate.update("delete from sys_user_old_password where user_id = ?", id);
		//删除用户与锁定记录的信息
		jdbcTemplate.update("delete from sys_user_lock_log where sys_user_name = ?", userName);
		//删除用户与IP关联的信息
		jdbcTemplate.update("delete from sys_user_limit_ip where user_limit_user_id = ?", id);
		//删除用户首选项方式
		jdbcTemplate.update("delete from sys_portal where sys_user_id = ?", id);
	}

	@Override
	public int deleteSysUserByIds(String[] ids)
	        throws Exception
	{
		// Deletes ids in array order through deleteSysUserById and returns how many were
		// processed. An exception from any id ends the loop, with the earlier ids already handled.
		Integer result = 0;
		for (String id : ids)
		{
			deleteSysUserById(id);
			result++;
		}
		return result;
	}

	//通过API获取用户信息
	private UserDTO findCachedUserById(String id)
	{
		try
		{
			// Builds the stored view of a user from the API layer: user fields, then the chief
			// relation's position, manager flag and department with their names, then the role
			// chosen by getChiefRole. Without a chief relation, this step sets no position or
			// department.
			SysUser sysUser = sysUserAPI.getSysUserById(id);
			UserDTO user = new UserDTO();
			PojoUtil.copyProperties(user, sysUser, true);
			user.setCreationDate(sysUser.getCreationDate());
			SysUserDeptPosition userDeptPosition = sysUserDeptPositionAPI.getChiefUDPRelationBySysUserId(id);
			if (userDeptPosition != null)
			{
				String positionID = userDeptPosition.getPositionId();
				user.setPositionId(positionID);
				SysPositionTl positionTl = sysPositionAPI.getSysPositionTlWithoutLanguageCode(positionID);
				user.setPositionName(positionTl.getPositionName());
				user.setIsManager(userDeptPosition.getIsManager());

				String deptID = userDeptPosition.getDeptId();
				user.setDeptId(deptID);
				SysDeptTl deptTl = sysDeptAPI.getSysDeptTlWithoutLanguageCode(deptID);
				user.setDeptName(deptTl.getDeptName());

			}

			SysUserRole cheifRole = getChiefRole(id, user.getAttribute10(), user.getDeptId());
			if (cheifRole != null)
			{
				user.setRuleId(cheifRole.getSysRoleId());
				user.setRuleName(sysRoleAPI.getSysRoleNameById(cheifRole.getSysRoleId()));
			}

			return user;
		} catch (Exception e)
		{
			LOGGER.error("findCachedUserById出错：", e);
			throw new DaoException(e.getMessage(), e);
		}

	}

	public UserDTO findById(String id)
	{
		try
		{
			// Reads the user row through the DAO and fills position, manager flag, department and
			// their names from the relation marked chief with "1"; with several chief rows the
			// last one in the list wins. The role then comes from getChiefRole, which prefers
			// attribute10 and the chief department.
			UserDTO dto = sysUserDao.findSysUserById(id);
			SysUserDeptPosition sysUserDeptPosition = new SysUserDeptPosition();
			sysUserDeptPosition.setUserId(id);
			List<SysUserDeptPosition> sysUserDeptPositionlist = sysUserDeptPositionDao.searchSysUserDeptPosition(sysUserDeptPosition);
			for (SysUserDeptPosition deptposition : sysUserDeptPositionlist)
			{
				if ("1".equals(deptposition.getIsChiefDept()))
				{
					sysUserDeptPosition = deptposition;
				}
			}
			//根据主岗的岗位设置岗位
			if (sysUserDeptPosition != null)
			{
				SysPositionTl sysPositionTl = sysPositionAPI.getSysPositionTlWithoutLanguageCode(sysUserDeptPosition.getPositionId());
				if (sysPositionTl != null)
				{
					dto.setPositionId(sysPositionTl.getSysPositionId());
					dto.setPositionName(sysPositionTl == null ? "" : sysPositionTl.getPositionName());
				}
				dto.setIsManager(sysUserDeptPosition.getIsManager());
				dto.setDeptId(sysUserDeptPosition.getDeptId());
				// The department name is read for the fixed language code zh_CN; a missing
				// translation gives an empty name.
				SysDeptTl sysDeptTl = sysDeptAPI.getSysDeptTl(sysUserDeptPosition.getDeptId(), "zh_CN");
				dto.setDeptName(sysDeptTl == null ? "" : sysDeptTl.getDeptName());
			}
			SysUserRole cheifRole = getChiefRole(id, dto.getAttribute10(), dto.getDeptId());
			if (cheifRole != null)
			{
				dto.setRuleId(cheifRole.getSysRoleId());
				dto.setRuleName(sysRoleAPI.getSysRoleNameById(cheifRole.getSysRoleId()));
			}
			return dto;
		} catch (Exception e)
		{
			LOGGER.error("findById出错：", e);
			throw new DaoException(e.getMessage(), e);
		}
	}

	/**
	 * 获取本岗主岗角色
	 * @param userId 用户ID
	 * @param roleId 本岗主岗角色id
	 * @param deptId 本岗主岗部门id
	 * @return null或主岗角色
	 */
	private SysUserRole getChiefRole(String userId, final String roleId, final String deptId)
	{
		SysUserRole cheifRole = null;
		SysUserRole role = new SysUserRole();
		role.setSysUserId(userId);
		//如果一个角色在多个部门下面有赋予角色，那么要用最新的部门为主岗
		List<SysUserRole> dataList = this.sysUserRoleDao.searchSysUserRole(role);
		// The sort puts rows with the wanted role first, then those in the wanted department, then
		// the newest lastUpdateDate. Example: with roleId R1 and deptId D1, rows A (R1, D2), B
		// (R1, D1) and C (R2, D1) sort as B, A, C, so B is returned. A null or empty list gives
		// null.
		if (dataList != null && dataList.size() > 0)
		{
			//优先本岗主岗角色，其次本岗主岗部门，最后按最近更新时间
			Collections.sort(dataList, new Comparator<SysUserRole>()
			{

				@Override
				public int compare(SysUserRole o1, SysUserRole o2)
				{
					boolean role1 = StringUtils.equals(o1.getSysRoleId(), roleId);
					if (role1 != StringUtils.equals(o2.getSysRoleId(), roleId))
					{
						return role1 ? -1 : 1;
					}
					boolean dept1 = StringUtils.equals(o1.getSysDeptId(), deptId);
					if (dept1 != StringUtils.equals(o2.getSysDeptId(), deptId))
					{
						return dept1 ? -1 : 1;
					}
					// The arguments are swapped so that later update dates sort first.
					return o2.getLastUpdateDate().compareTo(o1.getLastUpdateDate());
				}
			}
			);
			cheifRole = dataList.get(0);
		}
		return cheifRole;
	}

	@Override
	public Page<Map<String, Object>> getUserListPageByDeptId(PageParameter pageParameter, ZTreeNode nodeParameter)
	{
		// Returns null for any input.
		return null;
	}

	@Override
	public QueryRespBean<UserDTO> getUserListPage(PageParameter pageParameter, ZTreeNode nodeParameter, SysUser dtopara)
	{
		LOGGER.debug("getUserListPage start,NodeType is {},id is {}", nodeParameter.getNodeType(), nodeParameter.getId());
		try
		{   //isAdmin用于判断是否root用户登陆
			// isAdmin comes from the login name of the CURRENT_LOGINUSER thread attribute; without
			// that attribute it stays false.
			boolean isAdmin = false;
			SysUser currentuser = (SysUser) ContextCommonHolder.getAttribute("CURRENT_LOGINUSER");
			if (null != currentuser)
			{
				isAdmin = SecurityUtil.isAdministrator(currentuser.getLoginName());
			}
			QueryRespBean<UserDTO> queryRespBean = new QueryRespBean<UserDTO>();
			PageHelper.startPage(pageParameter);

			HashSet<String> deptSet = new HashSet<String>();
			String treeId = nodeParameter.getId();
			//将被查询用户的部门集合，添加到deptSet中
			LOGGER.debug("getUserListPage fill deptSet");
			// For an org node other than ORG_ROOT, deptSet collects each descendant org's
			// departments and their sub-departments. Orgs whose isMulOrg is "Y" are skipped unless
			// the user is an administrator or the org was not found, and the node's own
			// departments are added without that check. An ORG_ROOT node, or a node that is
			// neither org nor dept, leaves the set empty.
			if ((null != nodeParameter.getNodeType()) && nodeParameter.getNodeType().equals("org"))
			{    //组织点击

				//非集团根组织
				if (!"ORG_ROOT".equals(treeId))
				{
					//递归获取所有子组织
					String subAllOrg = sysOrgAPI.getAllSubSysOrgIdBySysOrgId(treeId, ",");
					// The descendant org ids come back as one string joined with the given comma
					// and are split here.
					for (String subOrg : subAllOrg.split(","))
					{
						//多租户数据过滤
						SysOrg org1 = sysOrgAPI.getSysOrgBySysOrgId(subOrg);
						if (org1 == null || isAdmin || !org1.getIsMulOrg().equals("Y"))
						{
							for (SysDept sd : sysDeptAPI.getSysDeptsByOrgId(subOrg, new TypeReference<SysDept>()
							{
							}))
							{
								String deptId = sd.getId();
								deptSet.add(deptId);
								deptSet.addAll(sysDeptAPI.getAllSubSysDeptIdListBySysDeptId(deptId));
							}

						}
					}
					//填充当前组织下的子部门

					for (SysDept sd : sysDeptAPI.getSysDeptsByOrgId(treeId, new TypeReference<SysDept>()
					{
					}))
					{
						String deptId = sd.getId();
						deptSet.add(deptId);
						deptSet.addAll(sysDeptAPI.getAllSubSysDeptIdListBySysDeptId(deptId));
					}
					//部门集合为空时放入占位值
					if (deptSet.size() == 0)
					{
						// A placeholder id keeps the department list non-empty when the org has no
						// departments.
						deptSet.add("abc");
					}
				}
			}// 部门点击
			else if ((null != nodeParameter.getNodeType()) && nodeParameter.getNodeType().equals("dept"))
			{
				// A dept node covers itself and every sub-department.
				String deptId = treeId;
				deptSet.add(deptId);
				deptSet.addAll(sysDeptAPI.getAllSubSysDeptIdListBySysDeptId(deptId));
				//部门集合为空时放入占位值
				if (deptSet.size() == 0)
				{
					deptSet.add("abc");
				}
			}
			LOGGER.debug("getUserListPage sysUserDao.searchSysUserByPage");
			List<String> deptList = new ArrayList<String>(deptSet);
			// The department list, the sanYuanEnable flag and the filter DTO go to the DAO;
			// parseUserPage then rebuilds each row.
			Page<UserDTO> dataList = sysUserDao.searchSysUserByPage(sanyuanAPI.sanYuanEnable(), deptList, dtopara);
			//循环赋值
			LOGGER.debug("getUserListPage parseUserPage");
			parseUserPage(dataList);
			/*增加三员用户标识*/
			if (sanyuanAPI.sanYuanEnable())
			{
				ArrayList<String> sanyuanRoleList = new ArrayList<String>();
				List<ixrano.platform6.msystem.user.domain.UserDTO> result = dataList.getResult();
				for (int index = 0; index < result.size(); index++)
				{
					// A row is marked sanyuan when the user holds a role in the session's
					// application whose code equals that of FixedRole.system_manager,
					// safety_manager or safety_auditor; platform_manager is not in this set,
					// unlike issanyuan.
					String userId = result.get(index).getId();
					List<SysRole> rolesByUserId = sysRoleAPI.getRolesByUserId(userId,SessionHelper.getApplicationId());
					for (SysRole sysRole : rolesByUserId) {
						String roleCode = sysRole.getRoleCode();
						if (org.springframework.util.StringUtils.hasLength(roleCode)&& (PlatformConstant.FixedRole.system_manager.getCode().equals(roleCode)|| PlatformConstant.FixedRole.safety_manager.getCode().equals(roleCode)|| PlatformConstant.FixedRole.safety_auditor.getCode().equals(roleCode))) {
							result.get(index).setSanyuan(true);
							break;
						}
					}
				}
			}

			// 获取用户组织信息
			LOGGER.debug("getUserListPage sysOrgAPI.getSysOrgNameBySysOrgId");
			for (UserDTO dto : dataList)
			{
				// Rows from a non-chief relation get the id "userId-deptId", which keeps a user
				// listed under two departments distinct; initUserPinYin skips ids containing "-".
				if (dto.getIsChiefDept().equals("0"))
				{
					dto.setId(dto.getId() + "-" + dto.getDeptId());
				}
				String orgName = sysOrgAPI.getSysOrgNameBySysOrgId(dto.getOrgIdentity(),
				        "zh_CN");
				dto.setOrgIdentityName(orgName);
				// Passwords are blanked before the page is returned.
				dto.setLoginPassword(null);
			}
			LOGGER.debug("getUserListPage end,NodeType is {},id is {}", nodeParameter.getNodeType(), nodeParameter.getId());
			queryRespBean.setResult(dataList);

			return queryRespBean;
		} catch (Exception e)
		{
			throw new DaoException("数据查询异常:" + e.getMessage(), e);
		}
	}

	public Integer inserBean(BeanDTO beandto)
	{
		UserDTO dto = (UserDTO) beandto;
		try
		{
			// UUID
			if (dto.getId() == null || dto.getId().isEmpty())
			{
				dto.setId(ComUtil.getId());
			}
			// A fresh id is assigned whatever id the DTO carried. The default password comes from
			// the application in the CURRENT_APPLICATIONIDR thread attribute, and an empty default
			// falls back to the login name. Returns the DAO insert count, not the id.
			String id = ComUtil.getId();

			dto.setId(id);
			// 设置参数
			String defaultPassword = sysProfileAPI.getProfileValueByCodeByAppId("PLATFORM_V6_DEFAULT_PASSWORD", (String) ContextCommonHolder.getAttribute("CURRENT_APPLICATIONIDR"));
			//当默认密码查到为空串时直接将用户名设置为密码
			if ("".equals(defaultPassword))
			{
				defaultPassword = dto.getLoginName();
			}
			dto.setLoginPassword(SecurityUtil.encodePassword(dto.getLoginName(), defaultPassword));
			PojoUtil.setSysProperties(dto, OpType.insert);

			// 插入数据
			Integer conunt = sysUserDao.insertSysUser(dto);
			// 保存日志
			SysLogUtil.log4Insert(dto);
			return conunt;
		} catch (Exception e)
		{
			LOGGER.error("insertSysUser出错：", e);
			throw new DaoException(e.getMessage(), e);
		}
	}

	@SneakyThrows
	public Integer updateBean(BeanDTO beandto)
	{
		UserDTO dto = (UserDTO) beandto;
		// Same merge, log and stale-row rejection as updateSysUserSensitive, without wrapping
		// exceptions.
		UserDTO old = this.findById(dto.getId());
		// 保存日志
		SysLogUtil.log4Update(dto, (UserDTO) old.clone());
		// 设置参数
		PojoUtil.setSysProperties(dto, OpType.update);
		// 拷贝参数
		PojoUtil.copyProperties(old, dto, true);
		// 更新数据库
		Integer ret = sysUserDao.updateSysUserSensitive(old);

		if (ret == 0)
		{
			throw new DaoException("数据失效，请重新更新");
		}
		return ret;
	}

	public int deleteBean(BeanDTO beandto)
	{
		UserDTO dto = (UserDTO) beandto;
		// Removes only the user row; the relation and history tables cleared by deleteSysUserById
		// are left untouched.
		Integer count = sysUserDao.deleteSysUserById(dto.getId());
		return count;
	}

	/**
	 * 保存二进制流
	 * @param sysUser 实体
	 */
	private void savePhotoAndSign(UserDTO sysUser)
	{
		try
		{
			// Photo bytes come from the valueholder_header map under "<id>_userHeaderPhoto" and
			// sign bytes from valueholder_sign under "<id>_userSignPhoto". A delete flag of "1"
			// under the id in deletephoto or deletesign is checked after the bytes, so when both
			// are present the field ends null. A NullPointerException in this block is only
			// logged.
			if (ContextCommonHolder.getAttribute("valueholder_header") != null)
			{
				Map<String, byte[]> valueHolderHeader = (Map<String, byte[]>)
				        ContextCommonHolder.getAttribute("valueholder_header");
				if (valueHolderHeader != null)
				{
					//取出头像的二进制流
					byte[] bytes_userHeaderPhoto = valueHolderHeader
					        .get(sysUser.getId() + "_userHeaderPhoto");
					if (bytes_userHeaderPhoto != null)
					{
						//设置用户头像
						sysUser.setPhoto(bytes_userHeaderPhoto);
					}
				}
			}

			if (ContextCommonHolder.getAttribute("deletephoto") != null)
			{
				Map<String, String> isDelete = (Map<String, String>)
				        ContextCommonHolder.getAttribute("deletephoto");
				if (isDelete != null)
				{
					String delete = isDelete.get(sysUser.getId());
					if (delete != null && delete.equals("1"))
					{
						sysUser.setPhoto(null);
					}
				}
			}

			if (ContextCommonHolder.getAttribute("valueholder_sign") != null)
			{
				Map<String, byte[]> valueHolderSign = (Map<String, byte[]>) ContextCommonHolder.getAttribute("valueholder_sign");
				if (valueHolderSign != null)
				{
					//取出签名的二进制流
					byte[] bytes_userSignPhoto = valueHolderSign
					        .get(sysUser.getId() + "_userSignPhoto");
					if (bytes_userSignPhoto != null)
					{
						//设置用户签名
						sysUser.setSign(bytes_userSignPhoto);
					}
				}
			}
			if (ContextCommonHolder.getAttribute("deletesign") != null)
			{
				Map<String, String> isDelete = (Map<String, String>) ContextCommonHolder.getAttribute("deletesign");
				if (isDelete != null)
				{
					String delete = isDelete.get(sysUser.getId());
					if (delete != null && delete.equals("1"))
					{
						sysUser.setSign(null);
					}
				}
			}

		} catch (NullPointerException ex)
		{
			//如果有接口调用保存用户失败时，可能是由于保存用户头像或者保存用户签名的时候获取session为空,属于正常业务
			LOGGER.error("保存用户头像或者签名失败，如果原因是服务调用没session信息,属于正常异常！");
		}
	}

	/**
	 * 判断三员角色
	 * @param roleList
	 * @return
	 */
	private Map<String, Boolean> issanyuan(List<SysRole> roleList)
	{
		// Puts true under the role key for each of the four FixedRole codes found and under
		// "issanyuan" for any of them; keys never set stay absent, so callers test "issanyuan" for
		// null before reading it.
		Map<String, Boolean> sanyuanMap = new HashMap<String, Boolean>();

		for (SysRole role : roleList)
		{
			if (role.getRoleCode().equals(PlatformConstant.FixedRole.platform_manager.getCode()))
			{
				sanyuanMap.put("platform_manager", true);
				sanyuanMap.put("issanyuan", true);
			} else if (role.getRoleCode().equals(PlatformConstant.FixedRole.system_manager.getCode()))
			{
				sanyuanMap.put("system_manager", true);
				sanyuanMap.put("issanyuan", true);
			} else if (role.getRoleCode().equals(PlatformConstant.FixedRole.safety_manager.getCode()))
			{
				sanyuanMap.put("safety_manager", true);
				sanyuanMap.put("issanyuan", true);
			} else if (role.getRoleCode().equals(PlatformConstant.FixedRole.safety_auditor.getCode()))
			{
				sanyuanMap.put("safety_auditor", true);
				sanyuanMap.put("issanyuan", true);
			}
		}
		return sanyuanMap;
	}

	@Override
	@SneakyThrows
	public void restOperations(String ids, Integer opType, String appId)
	{
		// For each comma-separated id, opType 0 resets the password, 1 toggles the status and 2
		// sets userLocked to "0". A string made only of commas splits to zero entries and throws
		// for types 0 and 1; blank entries in a longer list are skipped.
		String[] arrays = ids.split(",");
		//若三员功能已开启,启用三员后,不允许修改三员用户的状态与密码
		boolean sanyuan = sanyuanAPI.sanYuanEnable();

		if (arrays.length == 0)
		{
			if (opType == 0)
			{
				throw new DaoException("请选择要恢复密码的用户记录!");
			} else if (opType == 1)
			{
				throw new DaoException("请选择要设置有(无)效的用户记录!");
			}
		} else
		{
			for (int i = 0; i < arrays.length; i++)
			{
				String id = arrays[i];
				if (id.trim().length() == 0)
				{
					continue;
				}

				// With sanYuanEnable true, any user flagged by issanyuan stops the whole call with
				// an exception; users earlier in the list have already been updated.
				if (sanyuan)
				{
					Map<String, Boolean> sanyuanmap = issanyuan(roleApi.getRolesByUserId(id, appId));
					if (sanyuanmap.get("issanyuan") != null && sanyuanmap.get("issanyuan"))
					{
						if (opType == 0)
						{
							throw new RuntimeException("不允许修改三员用户的密码！");
						} else
						{
							throw new RuntimeException("不允许修改三员用户的状态！");
						}

					}
				}

				UserDTO sysUser = findById(id);
				// old is a copy taken before any change and serves only the update log.
				UserDTO old = new UserDTO();
				PojoUtil.copyProperties(old, sysUser, true);

				if (sysUser == null)
				{
					throw new DaoException("用户ID[" + "]" + "的对象不存在,请重新设置!");
				}

				if (opType == 0)
				{
					SysUser dtoUser = new SysUser();
					dtoUser.setLoginName(sysUser.getLoginName());
					SecurityUser securityUser = new SecurityUser(dtoUser);

					//恢复密码
					String defaultPassword = sysProfileAPI
					        .getProfileValueByCodeByAppId("PLATFORM_V6_DEFAULT_PASSWORD", appId);
					// An empty configured default falls back to the login name as the new
					// password.
					if ("".equals(defaultPassword))
					{
						defaultPassword = sysUser.getLoginName();
					}
					sysUser.setLoginPassword(SecurityUtil.encodePassword(securityUser, defaultPassword));
					if (sanyuan)
					{
						// Under sanyuan the reset user is locked with "6" and a lock-log row is
						// saved; doUnLockSysUser refuses to unlock "6" in that mode, while opType
						// 2 here sets it back to "0".
						sysUser.setUserLocked("6");//设置锁定状态
						SysUserLockLog lock = new SysUserLockLog(RestClientConfig.systemid, sysUser.getNo(), "开启三员后重置密码锁定用户", LogUserHolder.getLoginIp());
						sysUserLockLogAPI.saveSysUserLockLog(lock);

					}

					Date d = new Date();
					sysUser.setLastPasswordDate(new Date());
					SysLogUtil.log("用户管理", "重置用户【" + sysUser.getLoginName() + "】登录密码", OpType.select, OpResult.success);

					// The reset is recorded in password history with managerFlag "1"; the history
					// checks in changePassword read only rows flagged "0".
					SysUserOldPassword sysUserOldPassword = new SysUserOldPassword();
					sysUserOldPassword.setUserId(sysUser.getId());
					sysUserOldPassword.setUserPassword(sysUser.getLoginPassword());
					sysUserOldPassword.setManagerFlag("1");
					sysUserOldPassword.setUserModifyDate(d);
					sysUserOldPasswordService.insertSysUserOldPassword(sysUserOldPassword);
				} else if (opType == 1)
				{
					//设置有效无效
					if (sysUser.getStatus().equals("1"))
					{
						// Status "1" becomes "3" and any other non-null value becomes "1".
						sysUser.setStatus("3");
					} else
					{
						sysUser.setStatus("1");
					}

				} else if (opType == 2)
				{
					sysUser.setUserLocked("0");
					SysLogUtil.log("用户管理", "激活用户密码:{ 登录名:'" + sysUser.getLoginName() + "'; 用户ID:'" + sysUser.getId() + "'}", OpType.update, OpResult.success);
				}

				SysLogUtil.log4Update(sysUser, (UserDTO) old.clone());
				PojoUtil.setSysProperties(sysUser, OpType.update);
				UserService proxy = (UserService) SpringFactory
				        .getBean(this.getClass());
				// updateSysUserV1 writes the whole reloaded user as modified here, through the
				// bean proxy.
				proxy.updateSysUserV1(sysUser);
			}
		}

	}

	@Override
	@SneakyThrows
	public void resetAllPassword(int opType, String appId, String orgIdentity)
	{
		// Selects users whose chief relation belongs to the given organisation identity and
		// applies opType 0 (reset to the default password, or the login name when the default is
		// empty) or 1 (status toggle) to each. Sanyuan users are skipped rather than rejected, and
		// no lock-log row is written, unlike restOperations.
		String sql = "select t.id from sys_user t,sys_user_dept_position a where a.user_id=t.id and a.is_chief_dept='1' and a.org_identity=?";
		//若三员功能已开启,启用三员后,不允许修改三员用户的状态与密码
		boolean sanyuan = sanyuanAPI.sanYuanEnable();
		List<Map<String, Object>> users = jdbcTemplate.queryForList(sql, orgIdentity);
		for (Map<String, Object> map : users)
		{
			{
				// The user id is read from each row map under the key "ID".
				UserDTO sysUser = findById(map.get("ID") + "");
				if (sanyuan)
				{
					Map<String, Boolean> sanyuanmap = issanyuan(roleApi.getRolesByUserId(map.get("ID") + "", appId));
					if (sanyuanmap.get("issanyuan") != null && sanyuanmap.get("issanyuan"))
					{
						continue;
					}
				}
				if (opType == 0)
				{
					SysUser dtoUser = new SysUser();
					dtoUser.setLoginName(sysUser.getLoginName());
					SecurityUser securityUser = new SecurityUser(dtoUser);

					//恢复密码
					String defaultPassword = sysProfileAPI
					        .getProfileValueByCodeByAppId("PLATFORM_V6_DEFAULT_PASSWORD", appId);
					if ("".equals(defaultPassword))
					{
						defaultPassword = sysUser.getLoginName();
					}
					sysUser.setLoginPassword(SecurityUtil.encodePassword(securityUser, defaultPassword));
					Date d = new Date();
					sysUser.setLastPasswordDate(new Date());
					if (sanyuan)
					{
						sysUser.setUserLocked("6");//设置锁定状态
					}

					SysUserOldPassword sysUserOldPassword = new SysUserOldPassword();
					sysUserOldPassword.setUserId(sysUser.getId());
					sysUserOldPassword.setUserPassword(sysUser.getLoginPassword());
					sysUserOldPassword.setManagerFlag("1");
					sysUserOldPassword.setUserModifyDate(d);
					sysUserOldPasswordService.insertSysUserOldPassword(sysUserOldPassword);
				} else if (opType == 1)
				{
					//设置有效无效
					if (sysUser.getStatus().equals("1"))
					{
						sysUser.setStatus("3");
					} else
					{
						sysUser.setStatus("1");
					}

				}
				UserService proxy = SpringFactory.getBean(this.getClass());
				// Writes through updateSysUser, so the changes are merged onto a fresh read of the
				// stored record.
				proxy.updateSysUser(sysUser);
			}
		}
	}

	@Override
	public void doUnLockSysUser(String ids)
	{
		// Each comma-separated id is unlocked to "0" through updateSysUser. Values "2" and "3"
		// also clear the failure count and first failure time, and "1" refreshes the last password
		// date. With sanyuan enabled, a user at "6" throws, ending the loop with the earlier ids
		// already saved.
		Assert.notNull(ids);
		String idArray[] = ids.split(",");
		for (int i = 0; i < idArray.length; i++)
		{
			UserDTO sysUser = findById(idArray[i]);
			//三员启用的情况下，锁定状态的用户不可解锁
			if (sanyuanAPI.sanYuanEnable())
			{
				if ("6".equals(sysUser.getUserLocked()))
				{
					throw new RuntimeException("不允许解锁该用户，必须安全管理员激活密码才可解锁");
				}
			}
			if ("2".equals(sysUser.getUserLocked()))
			{
				sysUser.setLoginFailTimes(BigDecimal.valueOf(0));
				sysUser.setLoginFailFirstTime(null);
			}
			if ("3".equals(sysUser.getUserLocked()))
			{
				sysUser.setLoginFailTimes(BigDecimal.valueOf(0));
				sysUser.setLoginFailFirstTime(null);
			}
			if ("1".equals(sysUser.getUserLocked()))
			{
				sysUser.setLastPasswordDate(new Date());
			}
			sysUser.setUserLocked("0");
			sysUser.setLogTitle(sysUser.getLoginName() + "解锁成功");
			SysLogUtil.log("用户管理",
			        "解锁用户【" + sysUser.getLoginName() + "】成功",
			        OpType.select, OpResult.success);
			UserService proxy = (UserService) SpringFactory
			        .getBean(this.getClass());
			proxy.updateSysUser(sysUser);
		}

	}

	@Override
	public List<Map<String, Object>> getDeptInfoListByUserId(String userId, Map<String, Object> sessionParam) {
		//先获取多岗部门
		String sql = "SELECT * FROM sys_user_dept_position WHERE user_id=:id AND is_chief_dept <> '1'";
		// Lists the user's non-chief relations as row maps, read by the keys deptId and
		// positionId, and adds validFlag, deptName and positionName to each.
		Map<String, String> param = new HashMap<>(1);
		param.put("id", userId);
		List<Map<String, Object>> userDeptMap = jdbc.queryForMapJava(sql, param);

		for (Map<String, Object> map : userDeptMap) {
			String deptId = map.get("deptId").toString();
			// 部门有效标识
			SysDept sysDept = sysDeptAPI.getSysDeptBySysDeptId(deptId);
			// validFlag is 1 when the department's validFlag is non-null and 0 otherwise; it is
			// left out when the department is not found.
			if(sysDept!=null)
				map.put("validFlag", sysDept.getValidFlag()!=null?1:0);

			SysDeptTl sysDeptTl = sysDeptAPI.getSysDeptTl(deptId, "zh_CN");
			map.put("deptName", sysDeptTl == null ? "" : sysDeptTl.getDeptName());

			String positionId = map.get("positionId").toString();
			String positionName = "";
			try {
				// Position names use currentLanguageCode from sessionParam, while department names
				// use zh_CN; any failure here leaves the position name empty.
				positionName =  sysPositionAPI.getSysPositionTl(positionId, sessionParam.get("currentLanguageCode").toString()).getPositionName();
			} catch (Exception e) {
				e.printStackTrace();
			}
			map.put("positionName", positionName);
		}

		return userDeptMap;
	}

	@Override
	public QueryRespBean<UserDTO> searchSysUserByKeyWordPage(PageParameter pageParameter, ZTreeNode nodeParameter, UserDTO dtopara) {
		try {
			QueryRespBean<UserDTO> queryRespBean = new QueryRespBean<UserDTO>();
			PageHelper.startPage(pageParameter);

			// Collects department ids as getUserListPage does, but into a list, so repeats are
			// possible, and without the isMulOrg filter on descendant orgs. The rest of the flow
			// matches getUserListPage apart from the keyword DAO search.
			List<String> ids = new ArrayList<String>();
			String treeId = nodeParameter.getId();
			//将被查询用户的部门集合，添加到ids中
			if ((null != nodeParameter.getNodeType()) && nodeParameter.getNodeType().equals("org"))
			{    //组织点击

				//非集团根组织
				if (!"ORG_ROOT".equals(treeId))
				{
					//获取所有子组织
					String subAllOrg = sysOrgAPI.getAllSubSysOrgIdBySysOrgId(treeId, ",");
					for (String subOrg : subAllOrg.split(","))
					{
						for (SysDept sd : sysDeptAPI.getSysDeptsByOrgId(subOrg, new TypeReference<SysDept>()
						{
						}))
						{
							String deptId = sd.getId();
							ids.add(deptId);
							ids.addAll(sysDeptAPI.getAllSubSysDeptIdListBySysDeptId(deptId));
						}
					}
					//填充当前组织下的子部门
					for (SysDept sd : sysDeptAPI.getSysDeptsByOrgId(treeId, new TypeReference<SysDept>()
					{
					}))
					{
						String deptId = sd.getId();
						ids.add(deptId);
						ids.addAll(sysDeptAPI.getAllSubSysDeptIdListBySysDeptId(deptId));
					}
					//部门集合为空时放入占位值
					if (ids.size() == 0)
					{
						ids.add("abc");
					}
				}
			}// 部门点击
			else if ((null != nodeParameter.getNodeType()) && nodeParameter.getNodeType().equals("dept"))
			{
				String deptId = treeId;
				ids.add(deptId);
				ids.addAll(sysDeptAPI.getAllSubSysDeptIdListBySysDeptId(deptId));
				//部门集合为空时放入占位值
				if (ids.size() == 0)
				{
					ids.add("abc");
				}
			}


			Page<UserDTO> dataList = sysUserDao.searchSysUserByKeyWord(sanyuanAPI.sanYuanEnable(), ids, dtopara);
			parseUserPage(dataList);
			/*增加三员用户标识*/
			if (sanyuanAPI.sanYuanEnable()) {
				ArrayList<String> sanyuanRoleList = new ArrayList<String>();
				List<ixrano.platform6.msystem.user.domain.UserDTO> result = dataList.getResult();
				for (int index = 0; index < result.size(); index++) {
					String userId = result.get(index).getId();
					List<SysRole> rolesByUserId = sysRoleAPI.getRolesByUserId(userId, SessionHelper.getApplicationId());
					for (SysRole sysRole : rolesByUserId) {
						String roleCode = sysRole.getRoleCode();
						if (org.springframework.util.StringUtils.hasLength(roleCode)&& (PlatformConstant.FixedRole.system_manager.getCode().equals(roleCode)|| PlatformConstant.FixedRole.safety_manager.getCode().equals(roleCode)|| PlatformConstant.FixedRole.safety_auditor.getCode().equals(roleCode))) {
							result.get(index).setSanyuan(true);
							break;
						}
					}
				}
			}

			// 获取用户组织信息
			for (UserDTO dto : dataList)
			{
				if (dto.getIsChiefDept().equals("0"))
				{
					dto.setId(dto.getId() + "-" + dto.getDeptId());
				}
				String orgName = sysOrgAPI.getSysOrgNameBySysOrgId(dto.getOrgIdentity(), "zh_CN");
				dto.setOrgIdentityName(orgName);
				dto.setLoginPassword(null);
			}

			queryRespBean.setResult(dataList);

			return queryRespBean;
		} catch (Exception e) {
			throw new DaoException("数据查询异常:" + e.getMessage(), e);
		}
	}


	private void parseUserPage(Page<UserDTO> dataList)
	{
		for (UserDTO dto : dataList)
		{
			// Refreshes each row from the unfiltered user and department lookups. The row's
			// department id is saved before the user fields are copied and set again afterwards,
			// so the row keeps its department.
			String theUserId = dto.getId();
			String theDeptId = dto.getDeptId();

			SysUser theUser = sysUserAPI.getSysUserByIdNoFilter(theUserId);
			SysDept theDept = sysDeptAPI.getSysDeptBySysDeptIdNoFilter(theDeptId);

			PojoUtil.copyProperties(dto, theUser, true);
			dto.setOrgIdentity(theDept.getOrgIdentity());
			dto.setDeptId(theDeptId);
			dto.setDeptName(theDept.getDeptName());

			SysUserDeptPosition param = new SysUserDeptPosition();
			param.setUserId(theUserId);
			param.setDeptId(theDeptId);
			List<SysUserDeptPosition> list = sysUserDeptPositionDao.searchSysUserDeptPosition(param);

			// isChiefDept becomes "1" when any relation of this user and department is chief; the
			// list pages then call equals("0") on it, so it is set for every row. Position ids and
			// names are joined with commas in list order: P1 "A" and P2 "B" give "P1,P2" and
			// "A,B".
			String isChiefDept = "0";
			String[] positionIds = new String[list.size()];
			String[] positionNames = new String[list.size()];
			for (int i = 0; i < list.size(); i++)
			{
				SysUserDeptPosition sysUserDeptPosition = list.get(i);
				if ("1".equals(sysUserDeptPosition.getIsChiefDept()))
				{
					isChiefDept = "1";
				}
				String positionId = sysUserDeptPosition.getPositionId();
				SysPosition sysPosition = sysPositionAPI.getSysPositionBySysPositionId(positionId);
				positionIds[i] = positionId;
				positionNames[i] = sysPosition.getPositionName();
			}
			dto.setIsChiefDept(isChiefDept);
			dto.setPositionId(StringUtils.join(positionIds, ","));
			dto.setPositionName(StringUtils.join(positionNames, ","));
		}
	}


	@Override
	public Map<String, String> changePassword(String usid, String oldpassword, String newPsw, UserDTO user, String appId)
	{
		// Verifies the old password by encoding the supplied one with the login name and comparing
		// it with the stored value. Results are one-entry maps, "f" with a message on failure and
		// "s" on success. The checks run in order: old password, difference rule, history rule;
		// then come the update, the history insert and the log.
		String oldPass = user.getLoginPassword();

		SysUser dtoUser = new SysUser();
		dtoUser.setLoginName(user.getLoginName());
		SecurityUser securityUser = new SecurityUser(dtoUser);
		if (!oldPass.equals(SecurityUtil.encodePassword(securityUser, oldpassword)))
		{
			return Collections.singletonMap("f", "旧密码输入不正确！");
		}

		// 三员
        boolean sanyuanEnable = sanyuanAPI.sanYuanEnable();

		String userNewPsw = SecurityUtil.encodePassword(securityUser, newPsw);
		// The rules come from the password template for the user's secret level; a missing or
		// empty value turns a rule off.
		Map<String, String> map =
		        sysPasswordAPI.getSysPasswordTempletByKey(user.getSecretLevel(),
		                new String[] { "difference", "distinctBefore" });

        boolean bDistinctBefore=false;
        boolean bDifference=false;
        int iDifference=0;
        int iDistinctBefore=0;
		if (!StringUtils.isEmpty(map.get("distinctBefore")))
		{
			bDistinctBefore=true;
			iDistinctBefore=Integer.valueOf(map.get("distinctBefore"));
		}
		if (!StringUtils.isEmpty(map.get("difference")))
		{
			bDifference=true;
			iDifference=Integer.valueOf(map.get("difference"));
		}

        String oldPsw=oldpassword;
		//密码差异度校验
        if(bDifference){
        	// The difference rule compares plain texts. If the rule length is at least the old
        	// length, only identical passwords fail; if it is at least the new length, the new
        	// password fails when it equals the old one's prefix of that length. Otherwise windows
        	// of the rule length are compared at equal positions: rule 3, old "abcdef" and new
        	// "xbcdyz" fail at position 1 on "bcd".
        	if(iDifference>= oldPsw.length()){
	        	if (oldPsw.equals(newPsw)){
	        		return Collections.singletonMap("f", "新密码不符合密码差异度限制！");
	        	}
        	}else if(iDifference>=newPsw.length()){
        		String temp1 = oldPsw.substring(0, newPsw.length());
        		if(temp1.equals(newPsw)){
	        		return Collections.singletonMap("f", "新密码不符合密码差异度限制！");
	        	}
        	}else{
        		int falg=(newPsw.length()>=oldPsw.length())?oldPsw.length():newPsw.length();
	        	for(int i=0;i<=falg-iDifference;i++){
	        		String temp1 = oldPsw.substring(i, i+iDifference);
	        		String temp2 = newPsw.substring(i, i+iDifference);
	    			if (temp1.equals(temp2)) {
			        		return Collections.singletonMap("f", "新密码不符合密码差异度限制！");
	    			}
				}

        	}
        }

		if (!StringUtils.isEmpty(map.get("distinctBefore")))
		{
			bDistinctBefore=true;
			iDistinctBefore=Integer.valueOf(map.get("distinctBefore"));
		}
		if(bDistinctBefore){
			if (iDistinctBefore > 0) {
				// The last distinctBefore user-set passwords (managerFlag "0"), newest
				// USER_MODIFY_DATE first, are compared with the encoded new password; rows written
				// by admin resets with flag "1" are not read.
				ixrano.platform6.core.jdbc.Page<Map<String, Object>> page = new ixrano.platform6.core.jdbc.Page(1,iDistinctBefore);
				String sql = "select t.USER_PASSWORD from sys_user_old_password t where t.user_id =:userId and t.MANAGER_FLAG ='0'";
				Map<String, Object> param = Collections.singletonMap("userId", user.getId());
				jdbc.getDatesByPageForMapJava(page, sql ,param, "t", new DecorativeSQL() {
					public String decorativeSQL(String sql, String tableName) {
						return sql+" order by "+tableName+".USER_MODIFY_DATE desc";
					}
				});

				Collection<Map<String, Object>> data = page.getEntities();
				for (Map<String, Object> m : data) {
					if (userNewPsw.equals(m.get("userPassword"))) {
						return Collections.singletonMap("f", "新密码和前"+iDistinctBefore+"次密码有过重复！");
					}
				}
			}
        }


		// 成功后保存到历史表

		Date d = new Date();
		user.setLastPasswordDate(d);
		user.setLoginPassword(userNewPsw);
		try
		{
			UserDTO old = this.findById(user.getId());
			// The stored version is copied onto user before the write through the bean proxy; a
			// failure returns an "f" message and skips the history entry.
			user.setVersion(old.getVersion());
			UserService proxy = (UserService) SpringFactory
					.getBean(this.getClass());
			proxy.updateSysUser(user);
		}
		catch(Exception e)
		{
			return Collections.singletonMap("f", "修改失败，请联系管理员。"+e.getLocalizedMessage());
		}

		SysUserOldPassword psw = new SysUserOldPassword();
		psw.setUserId(user.getId());
		psw.setManagerFlag("0");
		psw.setUserPassword(userNewPsw);
		psw.setUserModifyDate(d);
		try
		{
			// Failures of the history insert and the log do not change the success result.
			sysUserOldPasswordService.insertSysUserOldPassword(psw);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		try
		{
		SysLogUtil.log("用户管理", "修改用户【" + user.getLoginName() + "】登录密码", OpType.update, OpResult.success,LogBaseFactory.getLogBase());
		}
		catch(Exception e)
		{

		}
		return Collections.singletonMap("s", "密码修改成功,请重新登录！");
	}

	@Override
	public Map<String, String> changePasswordbyadmin(String usid, String oldpassword, String newPsw, UserDTO user, String appId)
	{
		// 改自己的或者管理员角色登录的才可以改别人密码
		if(StringUtils.isNotBlank(usid)){
			// usid is the acting user. Changing another user's password needs one of the four
			// FixedRole codes in the session application, and a blank usid is refused at the end.
			boolean isSM = false;//判断当前登录用户是否管理员角色

			List<SysRole> roles = sysRoleAPI.getRolesByUserId(usid, SessionHelper.getApplicationId());
			for (SysRole role : roles) {
				String roleCode = role.getRoleCode();
				if (StringUtils.isNotBlank(roleCode) && ( PlatformConstant.FixedRole.platform_manager.getCode().equals(roleCode) || PlatformConstant.FixedRole.system_manager.getCode().equals(roleCode) ||
						PlatformConstant.FixedRole.safety_manager.getCode().equals(roleCode) || PlatformConstant.FixedRole.safety_auditor.getCode().equals(roleCode))) {
					isSM = true;
					break;
				}
			}

			if (!usid.equals(user.getId())) {
				if (!isSM) {
					throw new RuntimeException("权限不足，不允许修改其他用户密码！");
				}
			}
			SysUser dtoUser = new SysUser();
			dtoUser.setLoginName(user.getLoginName());
			SecurityUser securityUser = new SecurityUser(dtoUser);
			boolean sanyuanEnable = sanyuanAPI.sanYuanEnable();

			String defaultPassword = sysProfileAPI.getProfileValueByCodeByAppId("PLATFORM_V6_DEFAULT_PASSWORD", appId);
			// A new password equal to the configured default is refused. Of the template rules
			// only the history rule is applied here, with rows ordered by last_update_date.
			if(defaultPassword.equals(newPsw)) {
				throw new RuntimeException("不允许修改成初始密码！");
			}
			String userNewPsw = SecurityUtil.encodePassword(securityUser, newPsw);
			Map<String, String> map =
					sysPasswordAPI.getSysPasswordTempletByKey(user.getSecretLevel(),
							new String[] { "difference", "distinctBefore" });

	        boolean bDistinctBefore=false;
	        boolean bDifference=false;
	        int iDifference=0;
	        int iDistinctBefore=0;
			if (!StringUtils.isEmpty(map.get("distinctBefore")))
			{
				bDistinctBefore=true;
				iDistinctBefore=Integer.valueOf(map.get("distinctBefore"));
			}
			if (!StringUtils.isEmpty(map.get("difference")))
			{
				bDifference=true;
				iDifference=Integer.valueOf(map.get("difference"));
			}

	        String oldPsw=user.getLoginPassword();

			if (!StringUtils.isEmpty(map.get("distinctBefore")))
			{
				bDistinctBefore=true;
				iDistinctBefore=Integer.valueOf(map.get("distinctBefore"));
			}
			if(bDistinctBefore){
				if (iDistinctBefore > 0) {
					ixrano.platform6.core.jdbc.Page<Map<String, Object>> page = new ixrano.platform6.core.jdbc.Page(1,iDistinctBefore);
					String sql = "select t.USER_PASSWORD from sys_user_old_password t where t.user_id =:userId and t.MANAGER_FLAG ='0'";
					Map<String, Object> param = Collections.singletonMap("userId", user.getId());
					jdbc.getDatesByPageForMapJava(page, sql ,param, "t", new DecorativeSQL() {
						public String decorativeSQL(String sql, String tableName) {
							return sql+" order by "+tableName+".last_update_date desc";
						}
					});
					Collection<Map<String, Object>> data = page.getEntities();
					for (Map<String, Object> m : data) {
						if (userNewPsw.equals(m.get("userPassword"))) {
							return Collections.singletonMap("f", "新密码和前"+iDistinctBefore+"次密码有过重复！");
						}
					}
				}
	        }

			Date d = new Date();
			user.setLastPasswordDate(d);
			user.setLoginPassword(userNewPsw);
			try
			{
				// As in changePassword, the version is copied from the stored record and the
				// update goes through the bean; then comes history with managerFlag "0" and the
				// log, whose failures do not change the result.
				UserDTO old = findById(user.getId());
				user.setVersion(old.getVersion());
				SpringFactory.getBean(this.getClass()).updateSysUser(user);
			} catch (Exception e) {
				return Collections.singletonMap("f",
						"修改失败，请联系管理员。" + e.getLocalizedMessage());
			}
			SysUserOldPassword psw = new SysUserOldPassword();
			psw.setUserId(user.getId());
			psw.setManagerFlag("0");
			psw.setUserPassword(userNewPsw);
			psw.setUserModifyDate(d);
			try
			{
				sysUserOldPasswordService.insertSysUserOldPassword(psw);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			try {
				SysLogUtil.log("用户管理",
						"修改用户【" + user.getLoginName() + "】登录密码",
						OpType.update, OpResult.success, LogBaseFactory.getLogBase());
			} catch (Exception e) {

			}

			return Collections.singletonMap("s", "密码修改成功,请重新登录！");
		}
		throw new RuntimeException("权限不足，不允许修改其他用户密码！");
	}

	@Override
	public List<UserDTO> searchDeptUserByCondition(CommonSelectConditionVo param) {
		try
		{
			// Each condition search and count forwards CommonSelectConditionVo to the matching DAO
			// method and rethrows failures as DaoException after logging.
			return sysUserDao.searchDeptUserByCondition(param);
		} catch (Exception e) {
			LOGGER.error("查询用户列表searchDeptUserByCondition出错：", e);
			throw new DaoException(e.getMessage(), e);
		}
	}

	@Override
	public Integer searchDeptUserCount(CommonSelectConditionVo param) {
		try
		{
			return sysUserDao.searchDeptUserCount(param);
		} catch (Exception e) {
			LOGGER.error("查询用户列表searchDeptUserCount出错：", e);
			throw new DaoException(e.getMessage(), e);
		}
	}

	@Override
	public List<UserDTO> searchGroupUserByCondition(CommonSelectConditionVo param) {
		try
		{
			return sysUserDao.searchGroupUserByCondition(param);
		} catch (Exception e) {
			LOGGER.error("查询用户列表searchGroupUserByCondition出错：", e);
			throw new DaoException(e.getMessage(), e);
		}
	}

	@Override
	public Integer searchGroupUserCount(CommonSelectConditionVo param) {
		try
		{
			return sysUserDao.searchGroupUserCount(param);
		} catch (Exception e) {
			LOGGER.error("查询用户列表searchGroupUserCount出错：", e);
			throw new DaoException(e.getMessage(), e);
		}
	}

	@Override
	public List<UserDTO> searchRoleUserByCondition(CommonSelectConditionVo param) {
		try
		{
			return sysUserDao.searchRoleUserByCondition(param);
		} catch (Exception e) {
			LOGGER.error("查询用户列表searchRoleUserByCondition出错：", e);
			throw new DaoException(e.getMessage(), e);
		}
	}

	@Override
	public Integer searchRoleUserCount(CommonSelectConditionVo param) {
		try
		{
			return sysUserDao.searchRoleUserCount(param);
		} catch (Exception e) {
			LOGGER.error("查询用户列表searchRoleUserCount出错：", e);
			throw new DaoException(e.getMessage(), e);
		}
	}

	@Override
	public List<UserDTO> searchPositionUserByCondition(CommonSelectConditionVo param) {
		try
		{
			return sysUserDao.searchPositionUserByCondition(param);
		} catch (Exception e) {
			LOGGER.error("查询用户列表searchPositionUserByCondition出错：", e);
			throw new DaoException(e.getMessage(), e);
		}
	}

	@Override
	public Integer searchPositionUserCount(CommonSelectConditionVo param) {
		try
		{
			return sysUserDao.searchPositionUserCount(param);
		} catch (Exception e) {
			LOGGER.error("查询用户列表searchPositionUserCount出错：", e);
			throw new DaoException(e.getMessage(), e);
		}
	}

	@Override
	public String initUserPinYin(List<String> ids){
		String result = "";
		// With ids, each user id without "-" whose pinyin is blank gets pinyin and is saved
		// through updateSysUser; the first conversion error returns "failed". With an empty list,
		// all users from findSysUserForPinYin are processed in chunks of 1000.
		if (ids.size() > 0){
			for (String id : ids){
				if (!StringUtils.contains(id,"-")){
					// querySysUserByPrimaryKey also writes a query log entry for each user read.
					UserDTO user = querySysUserByPrimaryKey(id);
					if (StringUtils.isBlank(user.getUserPinYin())){
						try
						{
							String fullPinYin = Pinyin4jUtil.getPinYin(user.getName()); //全拼
							String simplePinYin = Pinyin4jUtil.getPinYinHeadChar(user.getName());   //简拼
							String pinYin = fullPinYin + "," + simplePinYin;
							user.setUserPinYin(pinYin);
						} catch (Exception e){
							return "failed";
						}
						updateSysUser(user);
					}
				}
			}
			return "success";
		}else{
			List<UserDTO> userList = sysUserDao.findSysUserForPinYin();
			int sourceSize = userList.size();
			// The chunk count rounds up: 2500 users give 3 chunks of 1000, 1000 and 500, and 2000
			// users give 2. The returned value is that of the last chunk.
			int size = (sourceSize % 1000 == 0) ? (sourceSize /1000) : (userList.size() / 1000) + 1;
			for (int i = 0;i < size;i ++){
				List<UserDTO> subset = new ArrayList<UserDTO>();
				for (int j = i * 1000;j < (i + 1) * 1000;j ++){
					if (j < sourceSize)
						subset.add(userList.get(j));
				}
				if (!CollectionUtils.isEmpty(subset))
					result = stepCommit(subset);
			}
		}
		return result;
	}
	private String stepCommit(List<UserDTO> userList){
		// Fills pinyin and update properties for the whole chunk first, then writes it with one
		// updateUserList call; a conversion error returns "failed" before that call, so that chunk
		// is not written.
		for (UserDTO userDto : userList){
			try
			{
				String fullPinYin = Pinyin4jUtil.getPinYin(userDto.getName()); //全拼
				String simplePinYin = Pinyin4jUtil.getPinYinHeadChar(userDto.getName());   //简拼
				String pinYin = fullPinYin + "," + simplePinYin;
				userDto.setUserPinYin(pinYin);
				PojoUtil.setSysProperties(userDto,OpType.update);
			} catch (Exception e){
				LOGGER.error(e.getMessage(),e);
				return "failed";
			}
		}
		if(!CollectionUtils.isEmpty(userList)) { 
			sysUserDao.updateUserList(userList);
		}
		return "success";
	}
}
