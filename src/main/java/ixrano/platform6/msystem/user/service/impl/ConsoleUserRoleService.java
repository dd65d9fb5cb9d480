/*
 * Manages user-to-role relationship rows in sys_user_role. Reads and writes of whole records go
 * through the MyBatis DAO, while id lookups by user, dept and role run as direct SQL on
 * jdbcTemplate. Inserts reject duplicate relationships and a second sanyuan role for the same
 * user. Updates merge incoming values into the stored row and treat zero affected rows as stale
 * data. Deletes write a log entry naming the role and user. Several methods call back through
 * SpringFactory.getBean(this.getClass()) instead of this, so the call reaches the container's
 * bean, where the cache annotations on insertSysUserRole, updateSysUserRole and
 * deleteSysUserRoleByIdCache are declared.
 */
package ixrano.platform6.msystem.user.service.impl;

import ixrano.platform6.api.sanyuan.SanYuanAPI;
import ixrano.platform6.api.sysuser.SysDeptAPI;
import ixrano.platform6.api.sysuser.SysRoleAPI;
import ixrano.platform6.api.sysuser.SysUserAPI;
import ixrano.platform6.api.sysuser.SysUserDeptPositionAPI;
import ixrano.platform6.api.sysuser.SysUserRoleAPI;
import ixrano.platform6.api.sysuser.dto.SysDept;
import ixrano.platform6.api.sysuser.dto.SysRole;
import ixrano.platform6.api.sysuser.dto.SysUser;
import ixrano.platform6.api.sysuser.dto.SysUserRole;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.JsonHelper;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.jdbc.JdbcIxrano;
import ixrano.platform6.core.mybatis.pagehelper.Page;
import ixrano.platform6.core.mybatis.pagehelper.PageHelper;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.redisCacheManager.IxranoCache;
import ixrano.platform6.core.redisCacheManager.BaseCacheMybatisService;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.core.sfn.intercept.SelfDefined;
import ixrano.platform6.core.sfn.intercept.SelfDefinedQuery;
import ixrano.platform6.core.shiroSecurity.contextThread.ContextCommonHolder;
import ixrano.platform6.core.spring.SpringFactory;
import ixrano.platform6.modules.system.syslog.service.LogBaseFactory;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;
import ixrano.platform6.msystem.user.dao.ConsoleUserRoleDao;

import com.fasterxml.jackson.core.type.TypeReference;

import java.io.Serializable;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class ConsoleUserRoleService implements Serializable {
    private static final Logger LOGGER = LoggerFactory.getLogger(ConsoleUserRoleService.class);

    private static final long serialVersionUID = 1L;

    /**
     * DAO for paged search, list search, find by id, insert, update and delete; the id-list
     * queries further down bypass it and use jdbcTemplate.
     */
    @Autowired
    private ConsoleUserRoleDao sysUserRoleDao;

    @Autowired
    private SysUserRoleAPI userroleapi;

    @Autowired
   	private SysRoleAPI sysRoleAPI;

    @Autowired
    private SysUserAPI sysUserAPI;

    @Autowired
	private SanYuanAPI sanYuanAPI;

    @Autowired
	private SysDeptAPI sysDeptAPI;

	@Autowired
	private SysUserDeptPositionAPI sysUserDeptPositionAPI;

	@Autowired
	private SysUserDeptPositionAPI sysUserDesitionAPI;

	@Autowired(required = true)
	@Qualifier("jdbcIxrano")
	protected JdbcIxrano jdbc;

	@Autowired
	private JdbcTemplate jdbcTemplate;

    /**
     * 批量查询SysUserRole集合
     * @param queryReqBean
     * @return
     */
    public QueryRespBean<SysUserRole> searchSysUserRoleByPage(QueryReqBean<SysUserRole> queryReqBean,String sfnConditions) {
        try{
			// 收集查询条件参数
			SysUserRole searchParams = queryReqBean.getSearchParams();
			// 解析和加载自定义查询条件(参数)，动态拼接SQL。如果无自定义查询条件，则不拼接。
			SelfDefinedQuery sdc = new SelfDefinedQuery(sfnConditions, 't' + "1");
            SelfDefined sfnSql = sdc.parseSql();
			// 收集分页、排序参数，启动分页拦截。
			PageHelper.startPage(queryReqBean.getPageParameter());
            Page<SysUserRole> dataList = sysUserRoleDao.searchSysUserRoleByPage(searchParams, sfnSql);
            QueryRespBean<SysUserRole> queryRespBean = new QueryRespBean();
            queryRespBean.setResult(dataList);
            return queryRespBean;
        }
        catch (Exception e) {
            // Any failure, including a bad condition string, is logged and rethrown as
            // DaoException carrying the original message.
            LOGGER.error("searchSysUserRoleByPage出错：",e);
            throw new  DaoException(e.getMessage(),e);
        }
    }

    /**
     * SysUserRole 集合查询
     * @param queryReqBean
     * @return
     */
    public List<SysUserRole> searchSysUserRole(QueryReqBean<SysUserRole> queryReqBean){
        try{
            SysUserRole searchParams = queryReqBean.getSearchParams();
            List<SysUserRole> dataList = sysUserRoleDao.searchSysUserRole(searchParams);
            return dataList;
        }
        catch (Exception e) {
            LOGGER.error("searchSysUserRole出错：",e);
            throw new  DaoException(e.getMessage(),e);
        }
    }

    /**
     * 根据主键id查找用户角色关系
     * @param id
     * @return SysUserRole
     */
    public SysUserRole querySysUserRoleByPrimaryKey(String id){
        try{
            SysUserRole dto = sysUserRoleDao.findSysUserRoleById(id);
            // Unlike findById, this lookup also writes a query log entry for the returned record.
            SysLogUtil.log4Query(dto);
            return dto;
        }
        catch (Exception e) {
            LOGGER.error("querySysUserRoleByPrimaryKey出错：",e);
            throw new  DaoException(e.getMessage(),e);
        }
    }


	@BaseCacheMybatisService(methodType = "insert")
	@IxranoCache(beanClass=SysUserRole.class)
    public String insertSysUserRole(SysUserRole dto) {
        try{

			//校验科室下是否存在该用户角色
			List list;
			// A dept-less relationship is treated as belonging to the user's chief dept. For user
			// U, role R and chief dept D, if row (U,R,null) exists, inserting (U,R,D) throws. If
			// row (U,R,D) exists, inserting (U,R,null) throws. Inserting (U,R,E) only checks for
			// an existing (U,R,E).
			if(StringUtils.isBlank(dto.getSysDeptId())){
				SysDept chiefDept = sysUserDeptPositionAPI.getChiefDeptBySysUserId(dto.getSysUserId());
				if(chiefDept!=null){
					List list1 = getSysUserRolesByUserDeptIdAndRoleId(dto.getSysUserId(), chiefDept.getId(),dto.getSysRoleId());
					if(list1.size()>0){
						throw new RuntimeException("该用户角色关系已经存在");
					}
				}
				list = getSysUserRolesByUserIdAndRoleId(dto.getSysUserId(),dto.getSysRoleId());
			}else{
				list = getSysUserRolesByUserIdAndRoleId(dto.getSysUserId(),dto.getSysRoleId());
				SysDept chiefDept = sysUserDeptPositionAPI.getChiefDeptBySysUserId(dto.getSysUserId());
				if(chiefDept!=null && chiefDept.getId().equals(dto.getSysDeptId()) && list.size()!=0){
					throw new RuntimeException("该用户角色关系已经存在");
				}
				// The dept-less list is replaced here, so the check at the end of the branch only
				// covers rows under the given dept.
				list = getSysUserRolesByUserDeptIdAndRoleId(dto.getSysUserId(), dto.getSysDeptId(),dto.getSysRoleId());
            }
            if(list.size()>0){
				throw new RuntimeException("该用户角色关系已经存在");
			}


			//校验三员角色
			//1. 获取所有三员角色
			List<String> sanyuanIdList = sanYuanAPI.getSanyuanIdNotStartUP();
			// The list is copied into an array so ArrayUtils.contains can test membership.
			String[] sanyuanIdArray = new String[sanyuanIdList.size()];
			for (int i = 0; i < sanyuanIdList.size(); i++) {
				sanyuanIdArray[i] = sanyuanIdList.get(i);
			}
			//2. 获取当前角色是否是三员角色
			if(ArrayUtils.contains(sanyuanIdArray,dto.getSysRoleId())){
				//3. 获取当前用户拥有的三员角色(忽略应用)
				List<SysRole> userRoles = userroleapi.getSysRoleListBySysUserIdNoAppId(dto.getSysUserId());
				//4. 三员角色最多有一个
				int count = 0;
				for (int i = 0; i < userRoles.size(); i++) {
					if(ArrayUtils.contains(sanyuanIdArray,userRoles.get(i).getId())){
						count++;
					}
				}
				//5. 已有三员角色，提示异常
				if(count>0){
					throw new RuntimeException("用户最多只能设置一个三员角色");
				}
			}

			//end 校验三员角色


            PojoUtil.setSysProperties(dto, PlatformConstant.OpType.insert);

            // The role and user are looked up after the insert only to build the log title with
            // their names.
            sysUserRoleDao.insertSysUserRole(dto);

			SysRole sysRole = sysRoleAPI.getSysRoleByIdNoFilter(dto.getSysRoleId());
			SysUser sysUser = sysUserAPI.getSysUserByIdNoFilter(dto.getSysUserId());

			String logTitle=	MessageFormat.format("在角色【{0}】中，增加用户【{1}】",sysRole.getRoleName(),sysUser.getName());
			SysLogUtil.log(dto.getLogFormName(), logTitle, PlatformConstant.OpType.insert);
            // Returns the id carried on dto after the insert; insertOrUpdateUserRole assigns one
            // with ComUtil.getId() before calling.
            return dto.getId();
        }
        catch (Exception e) {
            // The duplicate and sanyuan RuntimeExceptions are also caught here, so callers receive
            // them as DaoException with the same message.
            LOGGER.error("insertSysUserRole出错：",e);
            throw new  DaoException(e.getMessage(),e);
        }
    }

    @BaseCacheMybatisService(methodType = "update")
    @IxranoCache(beanClass=SysUserRole.class)
    public int updateSysUserRole(SysUserRole dto) {
		// The stored row is loaded, the change is logged against it, and then dto's values are
		// copied onto it. The merged stored row is what gets written.
		SysUserRole old = findById(dto.getId());
		SysLogUtil.log4Update(dto, old);
		PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
		PojoUtil.copyProperties(old, dto, true);
        int ret = sysUserRoleDao.updateSysUserRoleSensitive(old);
		// Zero affected rows means the stored row no longer matched, reported as stale data. This
		// method has no try block, so other exceptions propagate unwrapped.
		if (ret == 0) {
			throw new DaoException("数据失效，请重新更新");
		}
		return ret;
	}
	
	/**
	 * Same steps as updateSysUserRole, but without the cache annotations and with every failure
	 * wrapped in DaoException.
	 */
	public int updateSysUserRoleSensitive(SysUserRole dto){
        try{
            SysUserRole old = findById(dto.getId());
            SysLogUtil.log4Update(dto, old);
            PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
            PojoUtil.copyProperties(old, dto, true);
            int count = sysUserRoleDao.updateSysUserRoleSensitive(old);

            if (count == 0) {
                throw new DaoException("数据失效，请重新更新");
            }

            return count;
        }
        catch (Exception e) {
            LOGGER.error("updateSysUserRoleSensitive出错：",e);
            throw new  DaoException(e.getMessage(),e);
        }
    }

	@BaseCacheMybatisService(methodType = "update")
	@IxranoCache(beanClass=SysUserRole.class)
	public int removeDeptFromSysUserRole(SysUserRole dto) {
		SysUserRole old = findById(dto.getId());
		// The user and dept ids are captured before the merge, so the log shows the dept that was
		// removed.
		String userId = old.getSysUserId();
		String deptId = old.getSysDeptId();
		PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
		PojoUtil.copyProperties(old, dto, true);
		// The dept is cleared after the merge, so a dept id in dto cannot put it back.
		old.setSysDeptId(null);
		int ret = sysUserRoleDao.updateSysUserRoleAll(old);
		PlatformConstant.OpResult result = PlatformConstant.OpResult.success;
		if (ret == 0) {
			result = PlatformConstant.OpResult.failure;
		}
		// The log entry is written before the zero-row check, so a stale update is still recorded
		// with a failure result before the exception is thrown.
		SysLogUtil.log("角色用户关系模块",String.format("修改记录:{用户ID: ‘%s’, 部门ID:‘%s’修改为 null}", userId,deptId),
				PlatformConstant.OpType.update, result, LogBaseFactory.getLogBase());

		if (ret == 0) {
			throw new DaoException("数据失效，请重新更新");
		}
		return ret;
	}

    public int deleteSysUserRoleById(String id) throws Exception {
        // This check sits outside the try block, so a null or empty id throws a plain Exception
        // rather than a DaoException.
        if (StringUtils.isEmpty(id)) {
            throw new Exception("删除失败！传入的参数主键为null");
        }
        try {
			// The row is fetched and logged before deletion; the DAO's affected-row count is
			// returned. This path carries no cache annotation, unlike deleteSysUserRoleByIdCache.
			SysLogUtil.log4Delete(findById(id));
            return sysUserRoleDao.deleteSysUserRoleById(id);
        } catch (Exception e) {
            LOGGER.error("deleteSysUserRoleById出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }
    
    /**
     * The result counts rows the DAO reported. The first failure throws and
     * stops the loop, and a null array throws NullPointerException.
     */
    public int deleteSysUserRoleByIds(String ids[]) throws Exception {
        int result = 0;
        for(String id : ids){
        	result += this.deleteSysUserRoleById(id);
        }
        return result;
    }
    
    /**
     * Plain lookup without a query log; the update and delete paths use it to fetch the stored
     * row.
     */
    public SysUserRole findById(String id) {
        try {
            SysUserRole dto = sysUserRoleDao.findSysUserRoleById(id);
            return dto;
        } catch (Exception e) {
            LOGGER.error("findById出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }
    
    public void insertOrUpdateUserRole(String sysUserIds,String roleIds,String applicationId, String orgIdentity){

    	// Only the first user id of the comma-separated list is used.
    	String sysUserId = sysUserIds.split(",")[0];
    	// roleIds is a JSON array of objects read by the keys id, sysRoleId, sysDeptId and
    	// orgIdentityId.
    	List<Map<String, String>> data = JsonHelper.getInstance().readValue(roleIds, new TypeReference<List<Map<String, String>>>(){});
    	for(Map<String, String> map:data){
    		String userRoleId = map.get("id");
    		String sysRoleId = map.get("sysRoleId");
			String sysDeptId = map.get("sysDeptId");
			String orgIdentityId = map.get("orgIdentityId");
			// 无关系id时新增用户角色关系
			if(StringUtils.isBlank(userRoleId)){
				SysUserRole sysUserRole = new SysUserRole();
				sysUserRole.setId(ComUtil.getId());
				sysUserRole.setSysUserId(sysUserId);
				sysUserRole.setSysDeptId(sysDeptId);
				sysUserRole.setSysApplicationId(applicationId);
				sysUserRole.setSysRoleId(sysRoleId);
				sysUserRole.setOrgIdentity(orgIdentityId);

				//三员角色重复赋权
				//1. 获取所有三员角色
				List<String> sanyuanIdList = sanYuanAPI.getSanyuanIdNotStartUP();
				String[] sanyuanIdArray = new String[sanyuanIdList.size()];
				for (int i = 0; i < sanyuanIdList.size(); i++) {
					sanyuanIdArray[i] = sanyuanIdList.get(i);
				}
				//2. 获取当前角色是否是三员角色
				if(ArrayUtils.contains(sanyuanIdArray,sysUserRole.getSysRoleId())){
					//3. 获取当前用户拥有的三员角色(忽略应用)
					List<SysRole> userRoles = userroleapi.getSysRoleListBySysUserIdNoAppId(sysUserRole.getSysUserId());
					//4. 三员角色最多有一个
					int count = 0;
					for (int i = 0; i < userRoles.size(); i++) {
						if(ArrayUtils.contains(sanyuanIdArray,userRoles.get(i).getId())){
							count++;
						}
					}
					//5. 已有三员角色，提示异常
					if(count>0){
						throw new RuntimeException("用户最多只能设置一个三员角色");
					}
				}
				// insertSysUserRole repeats its own duplicate and sanyuan checks on this record.
				SpringFactory.getBean(this.getClass()).insertSysUserRole(sysUserRole);
			}else{
				SysUserRole userRole = SpringFactory.getBean(this.getClass()).findById(userRoleId);
				if(userRole.getSysRoleId().equals(sysRoleId)){
					// 校验科室下是否存在该数据
					List list = SpringFactory.getBean(this.getClass()).getSysUserRolesByUserDeptIdAndRoleId(sysUserId, sysDeptId,sysRoleId);
					// The entry's own id is removed from the result, so only other rows count as
					// duplicates. For result [X] with X as the entry's id, the list becomes empty
					// and passes; [X,Y] throws.
					list.remove(userRoleId);
					if(list.size()>0){
						throw new RuntimeException("该用户角色关系已经存在");
					}
					// A snapshot is taken before the fields change, so the log after the update
					// can compare old and new values.
					SysUserRole old = new SysUserRole();
					PojoUtil.copyProperties(old, userRole, true);

					userRole.setSysDeptId(sysDeptId);
					userRole.setSysApplicationId(applicationId);
					// The org identity comes from the current request context, not from the
					// entry's orgIdentityId.
					userRole.setOrgIdentity((String)ContextCommonHolder.getAttribute("CURRENT_ORG_IDENTITY"));//当前机构标识
					SpringFactory.getBean(this.getClass()).updateSysUserRole(userRole);

					SysLogUtil.log4Update(userRole, old);
				}else{
					throw new RuntimeException("已存在的用户角色关系不允许修改角色");
				}
    		}
    	}
    	
    }
    
	public List<String> getSysUserRolesByUserId(String sysUserId) {
		// 查询当前用户的所有角色
		String sql = "select t.SYS_ROLE_ID from sys_user_role t where t.sys_user_id = ? order by LAST_UPDATE_DATE desc";
		List<String> records = jdbcTemplate.queryForList(sql, new Object[]{sysUserId}, new int[]{Types.VARCHAR}, String.class);
		return records;
	}

	public List<String> getSysUserRolesByDeptId(String sysDeptId) {
		// 查询科室下的所有用户角色关系
		String sql = "select t.id from sys_user_role t where t.sys_dept_id = ? order by LAST_UPDATE_DATE desc";
		List<String> records = jdbcTemplate.queryForList(sql, new Object[]{sysDeptId}, new int[]{Types.VARCHAR}, String.class);
		return records;
	}
    
	public List<String> getSysUserRolesByUserIdAndRoleId(String sysUserId, String roleId) {
		// 查询用户未关联部门的指定角色关系
		String sql = "select t.id from sys_user_role t where t.sys_user_id = ? and t.sys_role_id=? and t.sys_dept_id is null order by LAST_UPDATE_DATE desc";
		List<String> records = jdbcTemplate.queryForList(sql, new Object[]{sysUserId, roleId}, new int[]{Types.VARCHAR, Types.VARCHAR}, String.class);
		return records;
	}

    /**
     * 根据条件判断当前角色是否存在
     * @param sysUserId 用户id
     * @param sysDeptId 部门id
     * @param roleId 角色id
     * @return
     */
	public List<String> getSysUserRolesByUserDeptIdAndRoleId(String sysUserId, String sysDeptId, String roleId) {
		// 查询用户在指定部门下的指定角色关系
		String sql = "select t.id from sys_user_role t where t.sys_user_id = ? and t.sys_dept_id=? and t.sys_role_id=? order by LAST_UPDATE_DATE desc";
		// With a null sysDeptId, the condition sys_dept_id = NULL is never true in SQL, so the
		// result is empty; dept-less rows need getSysUserRolesByUserIdAndRoleId.
		List<String> records = jdbcTemplate.queryForList(sql, new Object[]{sysUserId, sysDeptId, roleId}, new int[]{Types.VARCHAR, Types.VARCHAR, Types.VARCHAR}, String.class);
		return records;
	}

	/**
	 * 根据用户id查询该用户的所有角色信息
	 * @param parameter 传入的参数(包含用户id)
	 * @return 该用户的所有角色信息
	 */
	public List<Map<String, Object>> getSysRoleListBySysUserId(Map<String, String> parameter) {
		StringBuffer sql = new StringBuffer();
		sql.append("select").append(" t1.ID,t2.ROLE_NAME,t2.ROLE_CODE,t2.ROLE_GROUP,t2.ROLE_TYPE,t2.ORG_IDENTITY,t1.SYS_ROLE_ID,t1.SYS_USER_ID,t1.SYS_DEPT_ID,t2.VALID_FLAG")
			.append(" from sys_user_role t1 ,sys_role t2")
			.append(" where t1.sys_role_id = t2.id")
			.append(" and t1.sys_user_id=?")
			.append(" order by t1.LAST_UPDATE_DATE desc");
		// Reads the user id from the map key "sysUserId"; each row comes back as a column-name
		// map.
		return jdbcTemplate.queryForList(sql.toString(), parameter.get("sysUserId"));
	}

	/**
	 * 删除用户指定角色关系
	 * @param sysUseId 用户id
	 * @param roleId 角色id
	 */
	public void deleteUserRole(String sysUseId, String roleId, String applicationId) {
		Assert.notNull(sysUseId);
		Assert.notNull(roleId);
		// Arguments bind in placeholder order, role id first and then user id. Every matching row
		// is removed, whatever its dept.
		String condition = " where sys_role_id=? and sys_user_id=?";
		this.deleteSysUserRoleByCondition(condition, new Object[]{roleId, sysUseId});
	}

	public void deleteUserRole(String id) {
		// Goes through the container's bean so the cached delete path, with its log entry, is
		// used.
		SpringFactory.getBean(this.getClass()).deleteSysUserRoleByIdCache(id);
	}

	/**
	 * 校验角色至少有一个用户
	 * @param roleId
	 * @return
	 */
	private String validateSystemManager(String roleId){
		// Returns "OK" unless the role's code is one of the four fixed admin roles and at most one
		// relationship row holds it; then it returns the role name. For system_manager held by one
		// user, the result is the role name; held by two, it is "OK".
		SysRole role = sysRoleAPI.getSysRoleById(roleId);
		if(!(role.getRoleCode().equals(PlatformConstant.FixedRole.safety_auditor.getCode())||
				role.getRoleCode().equals(PlatformConstant.FixedRole.system_manager.getCode())||
				role.getRoleCode().equals(PlatformConstant.FixedRole.safety_manager.getCode())||
				role.getRoleCode().equals(PlatformConstant.FixedRole.platform_manager.getCode()))){
			return "OK";
		}
		int count=1;

		String sql = "select count(1) from sys_user_role t where t.sys_role_id = ?";
		count = jdbcTemplate.queryForObject(sql, Integer.class, roleId);
		if(count>1){
			return "OK";
		}
		return role.getRoleName();
	}


	/**
	 * Binds no arguments, so the condition must contain no ? placeholders.
	 */
	public void  deleteSysUserRoleByCondition(String condition) {
		deleteSysUserRoleByCondition(condition, new Object[0]);
	}

	// condition 中的 ? 占位符按顺序由 args 绑定
	private void deleteSysUserRoleByCondition(String condition, Object[] args) {
		// The condition is appended right after the table name, so it has to start with a clause
		// such as " where ...".
		String sql = "select id  from sys_user_role "+condition;
		List<Map<String,Object>> result = jdbcTemplate.queryForList(sql, args);
		for(Map<String,Object>  map:result){
			String id = (String) map.get("id");
			// Rows are deleted one at a time through the container's bean, so each gets its own
			// log entry and cache handling.
			SpringFactory.getBean(this.getClass()).deleteSysUserRoleByIdCache(id);
		}
	}

	/**
	 * 根据用户角色关系id删除
	 * @param id
	 */
	@BaseCacheMybatisService(methodType = "delete")
	@IxranoCache(beanClass=SysUserRole.class,prefix="PLATFORM6_USERROLE")
	public void deleteSysUserRoleByIdCache(String id){
		// The row, its role and its user are read before the delete to build the log title naming
		// the role and user.
		SysUserRole dto = findById(id);
		SysRole sysRole = sysRoleAPI.getSysRoleByIdNoFilter(dto.getSysRoleId());
		SysUser sysUser = sysUserAPI.getSysUserByIdNoFilter(dto.getSysUserId());
		String logTitle=	MessageFormat.format("在角色【{0}】中，删除用户【{1}】",sysRole.getRoleName(),sysUser.getName());
		SysLogUtil.log(dto.getLogFormName(), logTitle, PlatformConstant.OpType.delete);
		sysUserRoleDao.deleteSysUserRoleById(id);
	}
}
