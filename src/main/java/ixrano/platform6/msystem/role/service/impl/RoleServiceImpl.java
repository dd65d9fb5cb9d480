/*
 * Handles role records and the user-role links of a role, from queries through create, update and
 * delete. Most methods take search parameters from a QueryReqBean, call RoleDao, and log any
 * failure before rethrowing it as DaoException with the same message. Paged queries call
 * PageHelper.startPage just before the single dao query it should page. Several queries also pass
 * SanYuanAPI's sanyuan role ids and its enable flag. Role writes reject roles of roleType "0",
 * check that role codes are unique within the session's application, and record a SysLogUtil
 * entry.
 */
package ixrano.platform6.msystem.role.service.impl;

import ixrano.platform6.api.sanyuan.SanYuanAPI;
import ixrano.platform6.api.session.SessionHelper;
import ixrano.platform6.api.sysuser.SysDeptAPI;
import ixrano.platform6.api.sysuser.SysUserRoleAPI;
import ixrano.platform6.api.sysuser.dto.CommonSelectConditionVo;
import ixrano.platform6.api.sysuser.dto.SysDeptTl;
import ixrano.platform6.api.sysuser.dto.SysRole;
import ixrano.platform6.api.sysuser.dto.SysUser;
import ixrano.platform6.api.sysuser.dto.SysUserRole;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.JsonHelper;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.domain.BeanDTO;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.exception.ForbiddenDelException;
import ixrano.platform6.core.mybatis.pagehelper.Page;
import ixrano.platform6.core.mybatis.pagehelper.PageHelper;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.redis.RedisTemplate;
import ixrano.platform6.core.redisCacheManager.IxranoCache;
import ixrano.platform6.core.redisCacheManager.BaseCacheMybatisService;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.core.sfn.intercept.SelfDefined;
import ixrano.platform6.core.sfn.intercept.SelfDefinedQuery;
import ixrano.platform6.core.shiroSecurity.contextThread.ContextCommonHolder;
import ixrano.platform6.core.spring.SpringFactory;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;
import ixrano.platform6.msystem.role.dao.RoleDao;
import ixrano.platform6.msystem.role.service.IRoleService;
import ixrano.platform6.msystem.user.service.impl.ConsoleUserRoleService;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * 角色维护的服务层实现类
 */

@Service
public class RoleServiceImpl implements IRoleService {

	private static final long serialVersionUID = 1L;
	private static final Logger LOGGER = LoggerFactory.getLogger(RoleServiceImpl.class);

	@Autowired
	private RoleDao sysRoleDao;

	@Autowired
	private SysDeptAPI sysDeptAPI;

	@Autowired
	private ConsoleUserRoleService sysUserRoleService;

	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Autowired
	private SanYuanAPI sanyuanAPI;

	@Autowired
	private SysUserRoleAPI sysUserRoleAPI;
	@Autowired
	private RedisTemplate redisTemplate;

	/**
	 * Turns sfnConditions into an SQL fragment aliased to "t1" and runs the paged query. It then
	 * drops roles coded system_manager, safety_manager or safety_auditor from the page it returns.
	 */
	@Override
	public QueryRespBean<SysRole> searchSysRoleByPage(QueryReqBean<SysRole> queryReqBean, String sfnConditions) {
		QueryRespBean<SysRole> queryRespBean;
		try {


				SysRole searchParams = queryReqBean.getSearchParams();
				SelfDefinedQuery sdc = new SelfDefinedQuery(sfnConditions, "t1");

				SelfDefined sfnSql = sdc.parseSql();
				// startPage only binds to the next query, so it must stay directly before the dao
				// call.
				PageHelper.startPage(queryReqBean.getPageParameter());
				Page<SysRole> dataList = sysRoleDao.searchSysRoleByPage(searchParams, sfnSql, sanyuanAPI.getSanyuanIdNotStartUP(), sanyuanAPI.sanYuanEnable());
				List<SysRole> result = dataList.getResult();
				Page<SysRole> dataListResult = new Page<>();
				// Filtering happens after paging, so a page can hold fewer rows than pageSize.
				for(SysRole sysRole:result){

					String roleCode = sysRole.getRoleCode();
					// Roles with an empty code are always kept.
					if(!StringUtils.isEmpty(roleCode)) {
						if (PlatformConstant.FixedRole.system_manager.getCode().equals(roleCode) || PlatformConstant.FixedRole.safety_manager.getCode().equals(roleCode)
								|| PlatformConstant.FixedRole.safety_auditor.getCode().equals(roleCode)) {
							continue;
						}
					}
					dataListResult.add(sysRole);
				}
				// The page keeps the totals of the query, less the roles left out of this page.
				dataListResult.setPageNum(dataList.getPageNum());
				dataListResult.setPageSize(dataList.getPageSize());
				// With a query total of 50, a page of 10 and 2 fixed roles dropped, the total is
				// 50 - (10 - 8) = 48.
				dataListResult.setTotal(dataList.getTotal() - (result.size() - dataListResult.size()));
				queryRespBean = new QueryRespBean<SysRole>();
				queryRespBean.setResult(dataListResult);


		} catch (Exception e) {
			LOGGER.error("searchSysRoleByPage出错：", e);
			throw new DaoException(e.getMessage(), e);
		}
		return queryRespBean;
	}
	/**
	 * Works like searchSysRoleByPage but uses the dao's application-id query and keeps every
	 * returned row, fixed roles included.
	 */
	@Override
	public QueryRespBean<SysRole> searchSysRoleByPagebyAppId(QueryReqBean<SysRole> queryReqBean, String sfnConditions) {
		QueryRespBean<SysRole> queryRespBean;
		try {
			SysRole searchParams = queryReqBean.getSearchParams();
			SelfDefinedQuery sdc = new SelfDefinedQuery(sfnConditions, "t1");
			SelfDefined sfnSql = sdc.parseSql();
			PageHelper.startPage(queryReqBean.getPageParameter());
			Page<SysRole> dataList = sysRoleDao.searchSysRoleByPageByAppId(searchParams,sfnSql, sanyuanAPI.getSanyuanIdNotStartUP(), sanyuanAPI.sanYuanEnable());
			queryRespBean = new QueryRespBean<SysRole>();
			queryRespBean.setResult(dataList);
		} catch (Exception e) {
			LOGGER.error("searchSysRoleByPage出错：", e);
			throw new DaoException(e.getMessage(), e);
		}
		return queryRespBean;
	}

	/**
	 * Runs an unpaged query on the search parameters alone, with no sanyuan arguments.
	 */
	@Override
	public List<SysRole> searchSysRole(QueryReqBean<SysRole> queryReqBean) {
		List<SysRole> dataList;
		try {
			SysRole searchParams = queryReqBean.getSearchParams();
			dataList = sysRoleDao.searchSysRole(searchParams);
		} catch (Exception e) {
			LOGGER.error("searchSysRole出错：", e);
			throw new DaoException(e.getMessage(), e);
		}
		return dataList;
	}

	/**
	 * 角色维护，根据id，查询一个角色
	 */
	@Override
	public SysRole querySysRoleByPrimaryKey(String id) {
		SysRole dto;
		try {
			// Unlike findById, this lookup also writes a query log entry.
			dto = sysRoleDao.findSysRoleById(id);
			SysLogUtil.log4Query(dto);//记录查询日志
		} catch (Exception e) {
			LOGGER.error("querySysRoleByPrimaryKey出错：", e);
			throw new DaoException(e.getMessage(), e);
		}
		return dto;
	}

	/**
	 * 角色维护，新增一个角色
	 */
	@Override
    @BaseCacheMybatisService(methodType = "insert")
    @IxranoCache(beanClass = SysRole.class)
	public String insertSysRole(SysRole dto) {
		try {
			// Codes are only compared within the current session's application. A match on any
			// existing row rejects the insert before any field is set.
			SysRole oldrole=sysRoleDao.findSysRoleByCode(dto.getRoleCode(),SessionHelper.getApplicationId());
			if(oldrole!=null){
				throw new DaoException("角色编码重复！");
			}
			PojoUtil.setSysProperties(dto, PlatformConstant.OpType.insert);
			// New roles are always saved as type "1", while type "0" roles cannot be changed or
			// deleted.
			dto.setRoleType("1");
			sysRoleDao.insertSysRole(dto);
			SysLogUtil.log4Insert(dto);//记录新增日志
		} catch (Exception e) {
			LOGGER.error("insertSysRole出错：", e);
			throw new DaoException(e.getMessage(), e);
		}
		return dto.getId();
	}

	/**
	 * 角色维护，根据主键修改一个角色
	 */
	@Override
	public int updateSysRole(SysRole dto) throws Exception {
		// The stored row is loaded first to reject default roles and to serve as the log baseline.
		SysRole old=findById(dto.getId());
		if(old.getRoleType().equals("0")){
			throw new DaoException("默认角色不允许修改");
		}
		// The log is written before the copy, because the copy below writes dto's values onto old
		// itself.
		SysLogUtil.log4Update(dto, old);//记录修改日志
		PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
		// The merged old object, not dto, is what updateSysRoleAll writes.
		PojoUtil.copyProperties(old, dto, true);

		int ret = sysRoleDao.updateSysRoleAll(old);
		// When zero rows are updated, the change is treated as stale data and refused.
		if (ret == 0) {
			throw new DaoException("数据失效，请重新更新");
		}

		return ret;
	}

	/**
	 * 角色维护，根据主键修改一个角色
	 */
	@Override
    @BaseCacheMybatisService(methodType = "update")
    @IxranoCache(beanClass = SysRole.class)
 	public int updateSysRoleSensitive(SysRole dto) {
		try {
			SysRole old=findById(dto.getId());
			dto.setVersion(null);
			if(old.getRoleType().equals("0")){
				throw new DaoException("默认角色不允许修改");
			}
			// A clone is logged because old is overwritten by the copy below.
			SysLogUtil.log4Update(dto, (BeanDTO)old.clone());//记录修改日志
            SysRole oldrole=sysRoleDao.findSysRoleByCode(dto.getRoleCode(),SessionHelper.getApplicationId());
            // A role found with the same code passes only if it is this role, matched by id.
            if(oldrole!=null&& ! org.apache.commons.lang3.StringUtils.equals(oldrole.getId(), dto.getId())){
                throw new DaoException("角色编码重复！");
            }
			PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
			PojoUtil.copyProperties(old, dto, true);

			// Unlike updateSysRole, this writes through updateSysRoleSensitive and runs inside the
			// catch that turns every failure, including the checks above, into DaoException.
			int count = sysRoleDao.updateSysRoleSensitive(old);
			if (count == 0) {
				throw new DaoException("数据失效，请重新更新");
			}
			return count;
		} catch (Exception e) {
			LOGGER.error("updateSysRoleSensitive出错：", e);
			throw new DaoException(e.getMessage(), e);
		}
	}

	/**
	 * 角色维护，根据主键删除一个角色
	 * @param id
	 */
	@Override
    @BaseCacheMybatisService(methodType = "delete")
    @IxranoCache(beanClass = SysRole.class,prefix = "PLATFORM6_ROLE")
	public int deleteSysRoleById(String id) throws Exception {
		// A null or empty id is refused with a plain Exception before any lookup.
		if(org.apache.commons.lang3.StringUtils.isEmpty(id)){
			throw new Exception("删除失败！传入的参数主键为null");
		}
		SysRole old=findById(id);
		if(old.getRoleType().equals("0")){
			throw new DaoException("默认角色不允许删除");
		}
		// validateSystemManager returns "OK" or the role's name, which becomes the error text.
		String result = validateSystemManager(id);
		if(!"OK".equals(result)){
			throw new ForbiddenDelException(result+"角色下不能删除所有用户！");
		}
		try {
			// Each user of the role must keep at least one other link. A user whose sys_user_role
			// rows, counted across all roles, come to exactly 1 stops the whole delete.
			List<SysUser> userlist = sysUserRoleAPI.getSysUserListBySysRoleId(id);
			for(SysUser user : userlist){
				String sysUseId = user.getId();
				String sql = "select 1 from sys_user_role where sys_user_id=?";
				List<Map<String,Object>> countUser = jdbcTemplate.queryForList(sql, sysUseId);
				if(countUser.size() == 1){
					throw new RuntimeException("用户"+user.getName()+"下面只存在一个角色，不能删除");
				}
			}
			// The row is read again so the delete log gets its current state.
			SysLogUtil.log4Delete(findById(id));//记录删除日志
			// User-role links are removed before the role row, whose name their delete log reads.
			// Single quotes are doubled so the id stays inside the SQL string literal.
			//删除该角色与用户的关联关系
			sysUserRoleService.deleteSysUserRoleByCondition(" where sys_role_id='" + id.replace("'", "''") + "'");
			// The result is the number of role rows removed; the link rows removed above are not
			// counted.
			int count = sysRoleDao.deleteSysRoleById(id);
			return count;
		} catch (Exception e) {
			LOGGER.error("deleteSysRoleById出错：", e);
			throw new DaoException(e.getMessage(), e);
		}

	}


	/**
	 * For the safety_auditor, system_manager, safety_manager and platform_manager codes, deletion
	 * is allowed only while more than one user-role link exists. For example, safety_auditor with
	 * 1 link returns its role name and the delete is refused, while any other code returns "OK".
	 */
	private String validateSystemManager(String roleId) throws Exception {
		SysRole role = findById(roleId);
		if (role.getRoleCode().equals(PlatformConstant.FixedRole.safety_auditor.getCode())
				|| role.getRoleCode().equals(PlatformConstant.FixedRole.system_manager.getCode())
				|| role.getRoleCode().equals(PlatformConstant.FixedRole.safety_manager.getCode())
				|| role.getRoleCode().equals(PlatformConstant.FixedRole.platform_manager.getCode())) {
			int count = 1;
			String sql = "select count(1) from sys_user_role t where t.sys_role_id = ?";
			count = jdbcTemplate.queryForObject(sql,Integer.class, roleId);
			if (count > 1) {
				return "OK";
			}
			return role.getRoleName();
		}
		return "OK";
    }
	/**
	 * 角色维护，根据一组主键删除一个角色
	 * @param ids
	 */
	@Override
	public int deleteSysRoleByIds(String[] ids) throws Exception {
		int result = 0;
		for (String id : ids) {
			// Calling through the Spring bean instead of this applies the cache and
			// BaseCacheMybatisService annotations of deleteSysRoleById to each id. The first id
			// that fails ends the loop with its exception.
			result += SpringFactory.getBean(this.getClass()).deleteSysRoleById(id);  //对于每个id,都调用delete方法,要求所有的记录都删除
		}
		return result;
	}

	/**
	 * 根据角色id查找角色信息
	 * @param id id号
	 * @return SysRole 角色实体
	 */
	@Override
	public SysRole findById(String id) throws Exception {
		SysRole dto;
		try {
			// This is a plain lookup with no query log, used by the update and delete checks.
			dto =sysRoleDao.findSysRoleById(id);
		} catch (Exception e) {
			LOGGER.error("findById出错：", e);
			throw new DaoException(e.getMessage(), e);
		}
		return dto;
	}
	/**
	 * 查询
	 *
	 * @param queryReqBean
	 * @param id
	 * @param orgId
	 */
	@Override
	public QueryRespBean<SysUser> searchSysUserByPage(QueryReqBean<SysUser> queryReqBean, String id, String orgId) {
		QueryRespBean<SysUser> queryRespBean;
		try {
			PageHelper.startPage(queryReqBean.getPageParameter());
			SysUser searchParams = queryReqBean.getSearchParams();
			Page<SysUser> dataList=sysRoleDao.getSysUserListByRoleId(searchParams, id, orgId);
			for (SysUser user : dataList) {
				String deptId = user.getDeptId();
				if (deptId == null || "".equals(deptId)) {
					continue;
				}
				SysDeptTl sysDeptTl = sysDeptAPI.getSysDeptTl(deptId, "zh_CN");
				user.setDeptName(sysDeptTl.getDeptName());
			}
			queryRespBean = new QueryRespBean<SysUser>();
			queryRespBean.setResult(dataList);
		} catch (Exception e) {
			LOGGER.error("searchSysPositionByPage出错：", e);
			throw new DaoException(e.getMessage(), e);
		}
		return queryRespBean;

	}

	@Override
	public int deleteRoleuser(String[] ids,String roleId,String applicationId) {
		for (String id : ids) {
			//根据ID删除用户与角色关系
			sysUserRoleService.deleteUserRole(id, roleId, applicationId);
		}

		return ids.length;
	}

	@Override
	public int inserRoleuser(String[] ids,String roleId,String applicationId) {
		for (String id : ids) {
			SysUserRole sysUserRole = new SysUserRole();
			sysUserRole.setId(ComUtil.getId());
			sysUserRole.setSysUserId(id);
			sysUserRole.setSysApplicationId(applicationId);
			sysUserRole.setSysRoleId(roleId);
			sysUserRole.setOrgIdentity((String)ContextCommonHolder.getAttribute("CURRENT_ORG_IDENTITY"));
			try {
				sysUserRoleService.insertSysUserRole(sysUserRole);
			}catch (RuntimeException ex) {
				//插入失败时忽略，继续处理下一个
			}
		}

		// Because failed inserts are skipped, this count can exceed the number of links created.
		return ids.length;
	}

	@SuppressWarnings("unchecked")
	@Override
	public int inserRoleuserV2(String data, String roleId, String applicationId) {
		List<Map<String, String>> users = JsonHelper.getInstance().readValue(data, new TypeReference<List<Map<String, String>>>(){});
		for(Map<String, String> user : users) {
			String userRoleId = user.get("id");
			String userId = user.get("userId");
			String deptId = user.get("deptId");
			if(org.apache.commons.lang3.StringUtils.isBlank(userRoleId)) {
				SysUserRole sysUserRole = new SysUserRole();
				sysUserRole.setId(ComUtil.getId());
				sysUserRole.setSysUserId(userId);
				sysUserRole.setSysDeptId(deptId);
				sysUserRole.setSysApplicationId(applicationId);
				sysUserRole.setSysRoleId(roleId);
				sysUserRole.setOrgIdentity((String)ContextCommonHolder.getAttribute("CURRENT_ORG_IDENTITY"));

     			//用户多个三员权限的业务判断
                List<String> sanyuanIdList = sanyuanAPI.getSanyuanIdNotStartUP();
                String[] sanyuanIdArray = new String[sanyuanIdList.size()];
                for(int i=0;i<sanyuanIdList.size();i++){
                	sanyuanIdArray[i] = sanyuanIdList.get(i);
				}
                // The check runs only when the target role is a sanyuan role. The user's roles are
                // then read across all applications.
                if (ArrayUtils.contains(sanyuanIdArray, sysUserRole.getSysRoleId())) {
                    List<SysRole> userRoles = sysUserRoleAPI.getSysRoleListBySysUserIdNoAppId(sysUserRole.getSysUserId());
                    int count = 0;
                    for (int i=0; i<userRoles.size(); i++) {
                        if(ArrayUtils.contains(sanyuanIdArray, userRoles.get(i).getId())) {
                            count++;
                        }
                    }
                    // A user who already holds one sanyuan role (count 1) cannot be given another
                    // one.
                    if(count > 0) {
						throw new RuntimeException("用户最多只能设置一个三员角色");
                    }
                }

				sysUserRoleService.insertSysUserRole(sysUserRole);
			} else {
				// The existing link must belong to the same user, because only its dept,
				// application and org identity may change.
				SysUserRole userRole = sysUserRoleService.findById(userRoleId);
				if(!userRole.getSysUserId().equals(userId)) {
					throw new RuntimeException("已存在的用户角色关系不允许修改用户");
				}
				// Any link already found for this user, dept and role stops the update.
				List list = sysUserRoleService.getSysUserRolesByUserDeptIdAndRoleId(userId,deptId,roleId);
				if(list.size() > 0){
					throw new RuntimeException("该用户角色关系已经存在");
				}
				SysUserRole old = new SysUserRole();
				// The copy into an empty object keeps the pre-change state as the log baseline.
				PojoUtil.copyProperties(old, userRole, true);

				userRole.setSysDeptId(deptId);
				userRole.setSysApplicationId(applicationId);
				userRole.setOrgIdentity((String)ContextCommonHolder.getAttribute("CURRENT_ORG_IDENTITY"));
				sysUserRoleService.updateSysUserRole(userRole);
				SysLogUtil.log4Update(userRole, old);
			}
		}

		// The count covers every entry in data, whether it was created or updated.
		return users.size();
	}

	@Override
	public QueryRespBean<SysRole> searchSysRoleByCondition(QueryReqBean<CommonSelectConditionVo> queryReqBean) {
		QueryRespBean<SysRole> queryRespBean;
		try {
			PageHelper.startPage(queryReqBean.getPageParameter());
			CommonSelectConditionVo searchParams = queryReqBean.getSearchParams();
			Page<SysRole> dataList = sysRoleDao.searchSysRoleByCondition(searchParams, sanyuanAPI.getSanyuanIdNotStartUP(), sanyuanAPI.sanYuanEnable());
			queryRespBean = new QueryRespBean<SysRole>();
			queryRespBean.setResult(dataList);
		} catch (Exception e) {
			LOGGER.error("searchSysRoleByCondition出错：", e);
			throw new DaoException(e.getMessage(), e);
		}
		return queryRespBean;
	}

	@Override
	public List<SysRole> searchAllByCondition(CommonSelectConditionVo param) {
		List<SysRole> dataList = null;
		try {
			dataList = sysRoleDao.searchAllByCondition(param, sanyuanAPI.getSanyuanIdNotStartUP(), sanyuanAPI.sanYuanEnable());
		} catch (Exception e) {
			LOGGER.error("searchAllByCondition出错：", e);
			throw new DaoException(e.getMessage(), e);
		}
		return dataList;
	}

    @Override
    public List<SysRole> searchInitSysRole(CommonSelectConditionVo param) {
        List<SysRole> dataList = null;
        try {
            dataList = sysRoleDao.searchInitSysRole(param, sanyuanAPI.getSanyuanIdNotStartUP(), sanyuanAPI.sanYuanEnable());
        } catch (Exception e) {
            LOGGER.error("searchInitSysRole出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
        return dataList;
    }
}
