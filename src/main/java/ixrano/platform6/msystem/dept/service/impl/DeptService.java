/*
 * Manages department records. Each department is a sys_dept row plus a per-language translation
 * holding name, description and place, and writes always use the zh_CN translation. Inserts and
 * parent changes derive a tree path (ancestor ids joined by "/") and a level from the parent, then
 * cascade both down to descendants. Pinyin search text is stored as "full,initials". Inner writes
 * go through the bean fetched from SpringFactory rather than this, so the container-managed
 * instance and its cache annotations handle them. Other failures are logged and rethrown as
 * DaoException.
 */
package ixrano.platform6.msystem.dept.service.impl;

import ixrano.platform6.api.sanyuan.SanYuanAPI;
import ixrano.platform6.api.sysuser.SysDeptAPI;
import ixrano.platform6.api.sysuser.SysOrgAPI;
import ixrano.platform6.api.sysuser.SysRoleAPI;
import ixrano.platform6.api.sysuser.SysUserDeptPositionAPI;
import ixrano.platform6.api.sysuser.dto.CommonSelectConditionVo;
import ixrano.platform6.api.sysuser.dto.SysDept;
import ixrano.platform6.api.sysuser.dto.SysDeptTl;
import ixrano.platform6.api.sysuser.dto.SysOrg;
import ixrano.platform6.api.sysuser.dto.SysRole;
import ixrano.platform6.api.sysuser.dto.SysUser;
import ixrano.platform6.api.sysuser.dto.SysUserRole;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.Pinyin4jUtil;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.domain.BeanDTO;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.mybatis.pagehelper.Page;
import ixrano.platform6.core.mybatis.pagehelper.PageHelper;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.redisCacheManager.IxranoCache;
import ixrano.platform6.core.redisCacheManager.BaseCacheMybatisService;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.core.sfn.intercept.SelfDefined;
import ixrano.platform6.core.sfn.intercept.SelfDefinedQuery;
import ixrano.platform6.core.spring.SpringFactory;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;
import ixrano.platform6.msystem.dept.dao.DeptDao;
import ixrano.platform6.msystem.dept.service.IDeptService;
import ixrano.platform6.msystem.dept.service.IDeptTlService;
import ixrano.platform6.msystem.user.service.impl.ConsoleUserRoleService;
import ixrano.platform6.msystem.user.service.impl.UserService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * 组织机构部门的SERVICE类
 * 
 * 
 */
@Service
public class DeptService implements Serializable,IDeptService {

	private static final Logger LOGGER = LoggerFactory.getLogger(DeptService.class);
	private static final long serialVersionUID = 1L;

	/**
	 * Holds the sys_dept row itself; the translated name, description and place are read and
	 * written through deptTlservice and sysdeptApi.
	 */
	@Autowired
	private DeptDao sysDeptDao;

	/**
	 * Used for raw SQL against sys_org, sys_org_tl, sys_dept, sys_dept_tl and
	 * sys_user_dept_position, bypassing the DAO.
	 */
	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Autowired
	private SysDeptAPI sysdeptApi;

	@Autowired
	private IDeptTlService deptTlservice;

	@Autowired
	private SysUserDeptPositionAPI sysUDPApi;

	@Autowired
	private UserService userService;

	@Autowired
	private SanYuanAPI sanyuanAPI;

	@Autowired
	private SysRoleAPI roleApi;

	@Autowired
	private ConsoleUserRoleService consoleUserRoleService;

	@Autowired
	private SysOrgAPI sysOrgAPI;

	/**
	 * 动态SQL查询
	 */
	@Override
	public QueryRespBean<SysDept> searchSysDeptByPage(QueryReqBean<SysDept> queryReqBean, String sfnConditions) {
		try {
			SysDept searchParams = queryReqBean.getSearchParams();
			// The free-form sfnConditions are parsed with the alias "t1" and handed to the DAO
			// next to the ordinary search parameters.
			SelfDefinedQuery sdc = new SelfDefinedQuery(sfnConditions, "t1");

			SelfDefined sfnSql = sdc.parseSql();
			// startPage sits directly before the DAO query it is meant to page; any query placed
			// between them would take the paging instead.
			PageHelper.startPage(queryReqBean.getPageParameter());
			Page<SysDept> dataList = sysDeptDao.searchSysDeptByPage(searchParams, sfnSql);
			QueryRespBean<SysDept> queryRespBean = new QueryRespBean();
			queryRespBean.setResult(dataList);
			return queryRespBean;
		} catch (Exception e) {
			LOGGER.error("searchSysDeptByPage出错：", e);
			throw new DaoException(e.getMessage(), e);
		}
	}

	/**
	 * 不分页的查询SysDept
	 */
	@Override
	public List<SysDept> searchSysDept(QueryReqBean<SysDept> queryReqBean) {
		try {
			SysDept searchParams = queryReqBean.getSearchParams();
			List<SysDept> dataList = sysDeptDao.searchSysDept(searchParams);
			return dataList;
		}catch (Exception e) {
			LOGGER.error("searchSysDept出错：", e);
			throw new DaoException(e.getMessage(), e);
		}
	}

	/**
	 * 根据主键查询SysDept
	 */
	@Override
	public SysDept querySysDeptByPrimaryKey(String id) {
		try {
			SysDept dto = sysDeptDao.findSysDeptById(id);

			// 查询部门的多语言翻译数据
			SysDeptTl sysdepttl = sysdeptApi.getSysDeptTl(id, "zh_CN");
			// When no zh_CN translation exists, the name, description and place stored on the
			// sys_dept row are returned unchanged.
			if (sysdepttl != null) {
				dto.setDeptName(sysdepttl.getDeptName());
				dto.setDeptDesc(sysdepttl.getDeptDesc());
				dto.setDeptPlace(sysdepttl.getDeptPlace());
			}

			SysLogUtil.log4Query(dto);
			return dto;
		} catch (Exception e) {
			LOGGER.error("querySysDeptByPrimaryKey出错：", e);
			throw new DaoException(e.getMessage(), e);
		}

	}

	/**
	 * 新增SysDept
	 */
	@Override
	@IxranoCache(beanClass = SysDept.class)
	@BaseCacheMybatisService(methodType = "insert")
	public String insertSysDept(SysDept dto) {
		// The duplicate-code check runs before the try block, so a repeated code fails before any
		// property is set or any row is written.
		if (sysdeptApi.checkDeptCode(dto.getDeptCode())) {
			throw new DaoException("部门编码重复");
		}
		try {

			PojoUtil.setSysProperties(dto, PlatformConstant.OpType.insert);
			// A parent id of "-1", or one that matches no department, makes the new department
			// top-level.
			SysDept parentDept = this.querySysDeptByPrimaryKey(dto.getParentDeptId());
			if (StringUtils.equals(dto.getParentDeptId(), "-1") || parentDept == null) {
				// 顶级

				dto.setDeptIndexTreeNo("");
				// Top-level departments have an empty path and level 1.
				dto.setDeptLevel(1l);
			} else {
				// 非顶级

				if (StringUtils.isNotEmpty(parentDept.getDeptIndexTreeNo())) {
					// Example: parent "A" whose own path is "R" gives the child path "R/A" and the
					// parent's level plus one; a top-level parent with an empty path gives just
					// "A".
					dto.setDeptIndexTreeNo(parentDept.getDeptIndexTreeNo() + "/" + parentDept.getId());
				} else {
					dto.setDeptIndexTreeNo(parentDept.getId());
				}

				dto.setDeptLevel(parentDept.getDeptLevel() + 1);
			}
			String fullPinYin = "";
			String simplePinYin = "";
			try {
				fullPinYin = Pinyin4jUtil.getPinYin(dto.getDeptName());
				simplePinYin = Pinyin4jUtil.getPinYinHeadChar(dto.getDeptName());
				// Stored as "full,initials" so search can match either form; a conversion failure
				// aborts the insert before anything is written.
				String pinYin = fullPinYin + "," + simplePinYin;
				dto.setDeptPinYin(pinYin);
			} catch (Exception e) {
				throw new DaoException("用户姓名转换拼音出错");
			}
			// The department row is written first; the translation built next takes its sysDeptId
			// from dto.getId().
			sysDeptDao.insertSysDept(dto);

			SysDeptTl sysDeptTl = new SysDeptTl();
			// After copying the department's fields, the translation gets its own fresh id so it
			// does not reuse the department's id, and it links back through sysDeptId.
			PojoUtil.copyProperties(sysDeptTl, dto);
			sysDeptTl.setSysDeptId(dto.getId());
			sysDeptTl.setId(ComUtil.getId());
			sysDeptTl.setDeptPlace(dto.getDeptPlace());
			sysDeptTl.setDeptDesc(dto.getDeptDesc());
			// Always zh_CN, the same code the query methods read back.
			sysDeptTl.setSysLanguageCode("zh_CN");

			deptTlservice.insertSysDeptTl(sysDeptTl);

			SysLogUtil.log4Insert(dto);
			return dto.getId();
		} catch (Exception e) {
			LOGGER.error("insertSysDept出错：", e);
			throw new DaoException(e.getMessage(), e);
		}

	}

	/**
	 * 修改SysDept
	 */
	@Override
	@IxranoCache(beanClass = SysDept.class)
	@BaseCacheMybatisService(methodType = "update")
	public int updateSysDept(SysDept dto) {
		// Zero changed rows is treated as stale data rather than a silent no-op; the update and
		// cache annotations apply when callers reach this method through the bean.
		int ret = sysDeptDao.updateSysDeptSensitive(dto);
		if (ret == 0) {
			throw new DaoException("数据失效，请重新更新");
		}
		return ret;
	}

	/**
	 * 根据dto的主键信息更新SysDept，只有dto中存在定义值的元素更新。
	 */
	@Override
	public int updateSysDeptSensitive(SysDept dto) {
		// 判断编码
		if (sysdeptApi.checkDeptCode(dto.getDeptCode())) { // 判断部门编码是否重复
			// A code that already exists is rejected only when it belongs to another department,
			// so saving a department with its own code passes.
			String deptId = sysdeptApi.getSysDeptIdByDeptCode(dto.getDeptCode());
			if (deptId != null && !deptId.equals(dto.getId())) // 判断是否是本部门
			{ // 判断部门编码是否重复
				throw new DaoException("部门编码重复");
			}
		}
		try {
			// Loads the stored row with its zh_CN translation; it serves as the before-image and,
			// after merging, as the record that is written.
			SysDept old = this.findById(dto.getId());

			// A clone is logged because old is overwritten by the merge further down, which would
			// otherwise erase the before-image.
			SysLogUtil.log4Update(dto, (BeanDTO) old.clone());

			// 更新部门的多语言翻译数据
			SysDeptTl sysdeptTl = deptTlservice.findByOrgId(dto.getId(), "zh_CN");
			sysdeptTl.setDeptName(dto.getDeptName());
			sysdeptTl.setDeptPlace(dto.getDeptPlace());
			sysdeptTl.setDeptDesc(dto.getDeptDesc());
			deptTlservice.updateSysDeptTlSensitive(sysdeptTl);

			// 如果名字改变，改变拼音名称
			PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
			// Pinyin is recomputed only when the name changes or none is stored yet; dto must
			// carry a name here.
			if (!dto.getDeptName().equals(old.getDeptName()) || StringUtils.isEmpty(old.getDeptPinYin())) {
				String fullPinYin = "";
				String simplePinYin = "";
				try {
					fullPinYin = Pinyin4jUtil.getPinYin(dto.getDeptName());
					simplePinYin = Pinyin4jUtil.getPinYinHeadChar(dto.getDeptName());
					String pinYin = fullPinYin + "," + simplePinYin;
					dto.setDeptPinYin(pinYin);
				} catch (Exception e) {
					throw new DaoException("用户姓名转换拼音出错");
				}
			}

			// 同时需要更新对应的子部门的信息
			// 更改了部门，组织DeptIndexTree (a dto without a parent keeps the stored one)
			if (dto.getParentDeptId() != null && !StringUtils.equals(dto.getParentDeptId(), old.getParentDeptId())) {
				SysDept parentDept = this.querySysDeptByPrimaryKey(dto.getParentDeptId());
				if (StringUtils.equals(dto.getParentDeptId(), "-1") || parentDept == null) { // 顶级
					dto.setDeptIndexTreeNo("");
					dto.setDeptLevel(1l);
				} else {
					if (StringUtils.isNotEmpty(parentDept.getDeptIndexTreeNo())) {
						dto.setDeptIndexTreeNo(parentDept.getDeptIndexTreeNo() + "/" + parentDept.getId());
					} else {
						dto.setDeptIndexTreeNo(parentDept.getId());
					}

					dto.setDeptLevel(parentDept.getDeptLevel() + 1);
				}

				// 级联更新自部门
				updateSubDeptIndexTreeNoLevelCascade(dto.getId(), dto.getDeptIndexTreeNo(), dto.getDeptLevel());
			}

			// dto's values are merged onto the loaded record, and that merged record is what
			// updateSysDept writes.
			PojoUtil.copyProperties(old, dto, true);
			int count = SpringFactory.getBean(this.getClass()).updateSysDept(old);
			if (count == 0) {
				throw new DaoException("数据失效，请重新更新");
			}
			return count;
		} catch (Exception e) {
			LOGGER.error("updateSysDeptSensitive出错：", e);
			throw new DaoException(e.getMessage(), e);
		}

	}

	/**
	 * 设置部门有效标记
	 */
	@Override
	public int setSysDeptValidFlag(String deptId, String applicationId) throws Exception {
		// Toggles the flag: "0" becomes "1", and any other value becomes "0". Only disabling
		// touches users.
		SysDept old = this.findById(deptId);
        
        SysDept data = new SysDept();
        // data starts as a copy of old, so only the flag differs between the two records logged
        // below.
        PojoUtil.copyProperties(data,old,true);

        boolean setUserValid = false;

		if (old.getValidFlag().equals("0")) {
            data.setValidFlag("1");
		} else {
            setUserValid = true; // 禁用部门时，下属所以要禁用
            data.setValidFlag("0");
		}
		SysLogUtil.log4Update(data, old);

		if (setUserValid) {
			List<SysUser> userList = sysUDPApi.getSysUserListBySysDeptId(deptId, false);
			StringBuilder userIds = new StringBuilder();

			// 校验是否开启三员
			boolean sanyuan = sanyuanAPI.sanYuanEnable();
			// Skips users whose status is "3", users whose chief department is elsewhere, and,
			// when the sanyuan switch is on, holders of any of the four fixed roles.
			for (SysUser user : userList) {
				// 如果用户状态为已删除，那么就不需要再进行锁定了
				if ("3".equals(user.getStatus())) {
					continue;
				}
				String userId = user.getId();

				if (!deptId.equals(sysUDPApi.getChiefDeptIdBySysUserId(userId))) { // 部门主要岗位所属部门是此部门
																					// 才继续
					continue;
				}
				if (sanyuan) { // 清排除三员账户
					Map<String, Boolean> sanyuanmap = issanyuan(roleApi.getRolesByUserId(userId, applicationId));
					if (sanyuanmap.get("issanyuan") != null && sanyuanmap.get("issanyuan")) {
						continue;
					}
				}
				userIds.append(userId).append(",");
			}
			// Example: users u1 and u2 build "u1,u2,"; the trailing comma is removed before the
			// call. With no matching user, restOperations is not called.
			if (userIds.length() > 0) {
				userIds.deleteCharAt(userIds.length() - 1);
				userService.restOperations(userIds.toString(), 1, applicationId);
			}
		}

		// 更新部门有效标志
		int count = SpringFactory.getBean(this.getClass()).updateSysDept(data);
		if (count == 0) {
			throw new DaoException("数据失效，请重新更新");
		}
		return count;
	}

	/**
	 * 按主键删除SysDept
	 */
	@Override
	@IxranoCache(beanClass = SysDept.class, prefix = "PLATFORM6_DEPT")
	@BaseCacheMybatisService(methodType = "delete")
	public int deleteSysDeptById(String id) throws Exception {
		// This check sits outside the try, so an empty id throws a plain Exception rather than a
		// DaoException.
		if (StringUtils.isEmpty(id)) {
			throw new Exception("删除失败！传入的参数主键为null");
		}
		try {
			// 先判断下面有没有子部门
			List<SysDept> deptList = sysdeptApi.getSubSysDeptListBySysDeptIdNoFilter(id);

			// Any sub-department, regardless of its filter state, blocks deletion.
			if (deptList != null && deptList.size() > 0) {
				throw new DaoException("该部门下有子部门");
			}

			// 删除部门前，移除用户角色中选定的该部门
			List<String> userRoleDeptIdList = consoleUserRoleService.getSysUserRolesByDeptId(id);
			// These role entries are removed after the sub-department check above.
			for (String userRoleDeptId : userRoleDeptIdList) {
				SysUserRole userRole = consoleUserRoleService.findById(userRoleDeptId);
				if (userRole != null) {
					consoleUserRoleService.removeDeptFromSysUserRole(userRole);
				}
			}

			// The record is loaded for the log before the row is deleted, since it cannot be read
			// afterwards.
			SysLogUtil.log4Delete(this.findById(id));

			int conut = sysDeptDao.deleteSysDeptById(id);
			// Position assignments are removed only when a department row was actually deleted.
			if (conut > 0) {
				// 直接通过SQL语句删除岗位人员信息
				jdbcTemplate.update("delete from sys_user_dept_position where dept_id = ?", id);
			}
			return conut;
		} catch (Exception e) {
			LOGGER.error("deleteSysDeptById出错：", e);
			throw new DaoException(e.getMessage(), e);
		}
	}

	@Override
	public int deleteSysDeptByIds(String[] ids) throws Exception {
		int result = 0;
		// Stops at the first failure; earlier deletions are not undone here. The result counts
		// rows deleted.
		for (String id : ids) {
			// Each deletion goes through the bean, so the cache annotations on deleteSysDeptById
			// apply to every id.
			result += SpringFactory.getBean(this.getClass()).deleteSysDeptById(id);
		}
		return result;
	}

	/**
	 * 按主键查询SysDept
	 */
	@Override
	public SysDept findById(String id) throws Exception {
		try {
			SysDept dto = sysDeptDao.findSysDeptById(id);

			// Unlike querySysDeptByPrimaryKey, this requires a zh_CN translation: when none
			// exists, reading it fails and the failure is rethrown as DaoException.
			SysDeptTl sysdeptTl = deptTlservice.findByOrgId(dto.getId(), "zh_CN");
			dto.setDeptName(sysdeptTl.getDeptName());
			dto.setDeptDesc(sysdeptTl.getDeptDesc());
			dto.setDeptPlace(sysdeptTl.getDeptPlace());

			return dto;
		} catch (Exception e) {
			LOGGER.error("findById出错：", e);
			throw new DaoException(e.getMessage(), e);
		}

	}

	@Override
	public List<Map<String, Object>> getSysOrgByParentId(Map<String, String> parameter, Map<String, Object> sessionParam) {

		String parentId = parameter.get("parentId");
		String currLanguageCode = (String) sessionParam.get("currentLanguageCode");
		String currentOrgId = (String) sessionParam.get("currentOrgId");

		List<Map<String, Object>> languageRecords = new ArrayList<>();
		String sql = "select * from sys_org where parent_org_id=? order by order_by";
		Object sqlParam = parentId;
		// An empty parentId returns the current org from the session instead of its children.
		if (StringUtils.isEmpty(parentId)) {
			sql = "select * from sys_org where id=? order by order_by";
			sqlParam = currentOrgId;
		}
		List<Map<String, Object>> records = this.jdbcTemplate.queryForList(sql, sqlParam);
		if (records != null && records.size() > 0) {
			for (Map<String, Object> record : records) {
				if (record != null) {

					// Rows from queryForList are case-insensitive maps, so "id" and
					// "RESPONSIBLE_DEPT_ID" both match regardless of column case.
					String id = record.get("id").toString();
					String languageSql = "select * from sys_org_tl where sys_org_id=? and sys_language_code=?";
					// 查询部门
					String responsible_dept_id = record.get("RESPONSIBLE_DEPT_ID") == null ? ""
							: record.get("RESPONSIBLE_DEPT_ID").toString();
					// An org without a responsible department is looked up with "", and a missing
					// translation yields an empty name.
					SysDeptTl sysDeptTl = sysdeptApi.getSysDeptTl(responsible_dept_id,
							(String) sessionParam.get("currentLanguageCode"));

					record.put("RESPONSIBLE_DEPT_NAME", sysDeptTl == null ? "" : sysDeptTl.getDeptName());

					Map<String, Object> languageRecord;
					try {
						// queryForMap throws EmptyResultDataAccessException when no row matches,
						// which triggers the fallback to the system default language.
						languageRecord = this.jdbcTemplate.queryForMap(languageSql, id, currLanguageCode);
						if (languageRecord != null) {
							String tl_id = languageRecord.get("id").toString();
							// The org columns overwrite same-named translation columns, so "id"
							// becomes the org id; the translation id is saved beforehand as tl_id.
							languageRecord.putAll(record);
							languageRecord.put("tl_id", tl_id);

							languageRecords.add(languageRecord);
						}
					} catch (EmptyResultDataAccessException e) {
						// 当前语言无数据时取系统默认语言
						try {
							languageRecord = this.jdbcTemplate.queryForMap(languageSql, id,
									sessionParam.get("systemDefaultLanguageCode"));
							if (languageRecord != null) {
								String tl_id = languageRecord.get("id").toString();
								languageRecord.putAll(record);
								languageRecord.put("tl_id", tl_id);

								languageRecords.add(languageRecord);
							}
						} catch (EmptyResultDataAccessException e1) {
							// Orgs with no translation in either language are left out of the
							// result.
							continue;
						}
					}

				}
			}

		}

		return languageRecords;

	}

	@Override
	public List<Map<String, Object>> getSysDeptByCondition(Map<String, String> parameter, Map<String, Object> sessionParam) {
		String orgId = parameter.get("orgId") == null ? "" : parameter.get("orgId");
		String parentId = parameter.get("parentId");
		// A parentId equal to the org id means the org node itself, so its top-level departments
		// (parent "-1") are listed. Example: orgId "O1", parentId "O1" queries parent_dept_id "-1"
		// with org_id "O1".
		if (orgId.equals(parameter.get("parentId"))) {
			parentId = "-1";
		}
		String currentLanguageCode = (String) sessionParam.get("currentLanguageCode");

		List<Map<String, Object>> languageRecords = new ArrayList<>();
		String sql = "select * from sys_dept where parent_dept_id=? and org_id=? order by order_by";
		List<Map<String, Object>> records = this.jdbcTemplate.queryForList(sql, parentId, orgId);
		if (records != null && records.size() > 0) {
			for (Map<String, Object> record : records) {
				if (record != null) {

					String id = record.get("id").toString();
					String languageSql = "select * from sys_dept_tl where sys_dept_id=? and sys_language_code=?";
					// 查询部门
					Map<String, Object> languageRecord;
					try {
						languageRecord = this.jdbcTemplate.queryForMap(languageSql, id, currentLanguageCode);
						if (languageRecord != null) {
							String tl_id = languageRecord.get("id").toString();
							// The department columns overwrite same-named translation columns, as
							// in getSysOrgByParentId, so tl_id keeps the translation id.
							languageRecord.putAll(record);
							languageRecord.put("tl_id", tl_id);
							// Exposes the department's org_id under the sys_org_id key as well.
							languageRecord.put("sys_org_id", languageRecord.get("org_id"));
							languageRecords.add(languageRecord);
						}
					} catch (EmptyResultDataAccessException e) {
						// 当前语言无数据时取系统默认语言
						try {
							languageRecord = this.jdbcTemplate.queryForMap(languageSql, id,
									sessionParam.get("systemDefaultLanguageCode"));
							if (languageRecord != null) {
								String tl_id = languageRecord.get("id").toString();
								languageRecord.putAll(record);
								languageRecord.put("tl_id", tl_id);
								languageRecord.put("sys_org_id", languageRecord.get("org_id"));
								languageRecords.add(languageRecord);
							}
						} catch (EmptyResultDataAccessException e1) {
							continue;
						}
					}

				}
			}

		}

		return languageRecords;
	}

	/**
	 * 跟据组织机构查找所有的部门
	 */
	@Override
	public List<SysDept> searchSysDeptByOrgId(String orgId) {
		// 查询组织下的所有部门信息
		List<SysDept> dataList = sysDeptDao.searchSysDeptByOrgId(orgId);
		return dataList;
	}

	// 判断是否为是三员
	private Map<String, Boolean> issanyuan(List<SysRole> roleList) {
		// Sets "issanyuan" when any of the four fixed role codes is found, along with a flag for
		// that role. An empty role list yields an empty map, which the caller treats as false.
		Map<String, Boolean> sanyuanMap = new HashMap<String, Boolean>();
		for (SysRole role : roleList) {
			if (role.getRoleCode().equals(PlatformConstant.FixedRole.platform_manager.getCode())) {
				sanyuanMap.put("platform_manager", true);
				sanyuanMap.put("issanyuan", true);
			} else if (role.getRoleCode().equals(PlatformConstant.FixedRole.system_manager.getCode())) {
				sanyuanMap.put("system_manager", true);
				sanyuanMap.put("issanyuan", true);
			} else if (role.getRoleCode().equals(PlatformConstant.FixedRole.safety_manager.getCode())) {
				sanyuanMap.put("safety_manager", true);
				sanyuanMap.put("issanyuan", true);
			} else if (role.getRoleCode().equals(PlatformConstant.FixedRole.safety_auditor.getCode())) {
				sanyuanMap.put("safety_auditor", true);
				sanyuanMap.put("issanyuan", true);
			}
		}
		return sanyuanMap;
	}

	/**
	 * 获取机构路径
	 * 
	 * @param orgPath
	 * @param orgId
	 * @return
	 */
	private String getOrgPath(String orgPath, String orgId) {
		// Walks up the parents recursively, prepending each parent id. Example: for org C under B
		// under A, getOrgPath("", "C") yields "/B", then "/A/B".
		SysOrg parentOrg = sysOrgAPI.getParentSysOrgBySysOrgId(orgId);
		if (parentOrg == null) {
			return orgPath;
		}
		orgPath = "/" + parentOrg.getId() + orgPath;
		orgPath = getOrgPath(orgPath, parentOrg.getId());

		return orgPath;
	}

	@Override
	public String initDeptPinYin(List<String> ids) {
		SysDept searchUser = new SysDept();
		QueryReqBean<SysDept> queryReqBean = new QueryReqBean<>();
		queryReqBean.setSearchParams(searchUser);
		// With ids, only those departments are filled; with an empty list, every department
		// matched by the empty search is checked.
		if (ids.size() > 0) {
			for (String id : ids) {
				SysDept dept = querySysDeptByPrimaryKey(id);
				if (StringUtils.isBlank(dept.getDeptPinYin())) {
					try {
						String fullPinYin = Pinyin4jUtil.getPinYin(dept.getDeptName());
						String simplePinYin = Pinyin4jUtil.getPinYinHeadChar(dept.getDeptName());
						String pinYin = fullPinYin + "," + simplePinYin;
						dept.setDeptPinYin(pinYin);
					} catch (Exception e) {
						// Returns "failed" at the first conversion error; updates already made
						// stay in place.
						return "failed";
					}
					SpringFactory.getBean(this.getClass()).updateSysDept(dept);
				}
			}
		} else {
			List<SysDept> deptList = this.searchSysDept(queryReqBean);

			for (SysDept deptDto : deptList) {

				if (StringUtils.isBlank(deptDto.getDeptPinYin())) {
					try {
						String fullPinYin = Pinyin4jUtil.getPinYin(deptDto.getDeptName());
						String simplePinYin = Pinyin4jUtil.getPinYinHeadChar(deptDto.getDeptName());
						String pinYin = fullPinYin + "," + simplePinYin;
						deptDto.setDeptPinYin(pinYin);
					} catch (Exception e) {
						return "failed";
					}
					SpringFactory.getBean(this.getClass()).updateSysDept(deptDto);
				}
			}
		}
		return "success";
	}

	@Override
	public List<SysDept> searchAllSysDeptByParentId(String parantDeptId) {
		SysDept searchUser = new SysDept();
		QueryReqBean<SysDept> queryReqBean = new QueryReqBean<>();
		queryReqBean.setSearchParams(searchUser);
		// Filters on the parent id, so only direct children are returned.
		searchUser.setParentDeptId(parantDeptId);
		return this.searchSysDept(queryReqBean);
	}

	@Override
	public void doInitDeptIndexTreeNoLevel(List<String> ids) {
		// With no ids, the cascade starts from every top-level department, using each root's
		// stored path and level; the roots themselves are not rewritten.
		if (ids == null || ids.isEmpty()) {
			List<SysDept> rootDepts = searchAllSysDeptByParentId("-1");
			for (SysDept rootDept : rootDepts) {
				updateSubDeptIndexTreeNoLevelCascade(rootDept.getId(), rootDept.getDeptIndexTreeNo(), rootDept.getDeptLevel());
			}
			return;
		}
		for (String deptId : ids) {
			SysDept dept = this.querySysDeptByPrimaryKey(deptId);
			updateSubDeptIndexTreeNoLevelCascade(dept.getId(), dept.getDeptIndexTreeNo(), dept.getDeptLevel());
		}
	}

	/**
	 * Depth-first rewrite of every descendant. Example: parent P with path "R" and level 2 gives
	 * children "R/P" at level 3 and grandchildren "R/P/C" at level 4. The recursion has no depth
	 * limit, so it relies on parent links forming a tree without cycles.
	 */
	private void updateSubDeptIndexTreeNoLevelCascade(String parentDeptId, String parentDeptIndexTreeNo, Long parentDeptLevel) {
		if (StringUtils.isBlank(parentDeptId)) {
			return;
		}
		List<SysDept> subDeptList = searchAllSysDeptByParentId(parentDeptId);
		if (subDeptList == null || subDeptList.isEmpty()) {
			return;
		}
		String deptIndexTreeNo = null;
		if (StringUtils.isBlank(parentDeptIndexTreeNo)) {
			deptIndexTreeNo = parentDeptId;
		} else {
			deptIndexTreeNo = parentDeptIndexTreeNo + "/" + parentDeptId;
		}
		Long deptLevel = parentDeptLevel + 1;
		for (SysDept sysDept : subDeptList) {
			sysDept.setDeptIndexTreeNo(deptIndexTreeNo);
			sysDept.setDeptLevel(deptLevel);
			// Each child is saved through the bean before its own children are visited.
			SpringFactory.getBean(this.getClass()).updateSysDept(sysDept);
			updateSubDeptIndexTreeNoLevelCascade(sysDept.getId(), deptIndexTreeNo, deptLevel);
		}

	}

	/**
	 *
	 * @param param
	 * @return 符合条件的部门列表
	 */
	@Override
	public List<SysDept> searchAllByCondition(CommonSelectConditionVo param) {
		// Delegates directly to the DAO, without paging or translation lookup.
		return this.sysDeptDao.searchAllByCondition(param);
	}
}
