/*
 * Manages organization records: paged and plain searches, single lookups that lay the zh_CN
 * translation row over the base row, inserts and updates that keep the base row and its zh_CN
 * translation row in step, and deletes that are refused while child organizations or departments
 * exist. An organization marked multi-org ("Y") gets its own id as orgIdentity. initOrgData sets
 * up its data when it is inserted or switched to multi-org, and clears it when it is deleted.
 * Updates, toggles and batch operations call updateSysOrg, setSysOrgValidFlag and deleteSysOrgById
 * through the Spring bean from SpringFactory, so those calls pass through the bean and its
 * annotation handling rather than a direct this call. The map-based helpers query sys_org,
 * sys_dept, their _tl tables and sys_user_dept_position with JdbcTemplate, taking language codes
 * from the session parameter map.
 */
package ixrano.platform6.msystem.org.service.impl;

import ixrano.platform6.api.application.SysApplicationAPI;
import ixrano.platform6.api.sysuser.SysDeptAPI;
import ixrano.platform6.api.sysuser.SysOrgAPI;
import ixrano.platform6.api.sysuser.dto.SysDept;
import ixrano.platform6.api.sysuser.dto.SysOrg;
import ixrano.platform6.api.sysuser.dto.SysOrgTl;
import ixrano.platform6.api.sysuser.dto.SysOrgVo;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.domain.BeanDTO;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.exception.ForbiddenDelException;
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
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;
import ixrano.platform6.msystem.dept.service.IDeptTlService;
import ixrano.platform6.msystem.dept.service.impl.DeptService;
import ixrano.platform6.msystem.dept.service.impl.DeptTlService;
import ixrano.platform6.msystem.org.dao.OrgDao;
import ixrano.platform6.msystem.org.service.IxranoInitMuOrgData;
import ixrano.platform6.msystem.org.service.IOrgService;
import ixrano.platform6.msystem.org.service.IOrgTlService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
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
 * Spring service whose instance fields are all injected collaborators, so no per-request state is
 * held between calls.
 */
@Service
public class OrgService implements Serializable, IOrgService {

    /** Logger */
    private static final Logger LOGGER = LoggerFactory.getLogger(OrgService.class);

    private static final long serialVersionUID = 1L;

    /**
     * Reads and writes sys_org base rows; the translated name, description and place are kept
     * separately in SysOrgTl rows through serviceTl.
     */
    @Autowired
    private OrgDao sysOrgDao;
    @Autowired
    private SysDeptAPI sysDeptAPI;
    @Autowired
    private IOrgTlService serviceTl;
    @Autowired
    private IDeptTlService deptserviceTl;
    /**
     * Runs the raw SQL in the map-based helpers; its queryForList rows are case-insensitive maps,
     * so "id" and "VALID_FLAG" both match their columns.
     */
    @Autowired
    private JdbcTemplate jdbcTemplate;
    /**
     * Used for org-code uniqueness lookups, zh_CN translation reads and child-organization checks.
     */
    @Autowired
    private SysOrgAPI orgapi;
    /**
     * Concrete department service used to search, update, delete and toggle the valid flag of
     * departments.
     */
    @Autowired
    private DeptService deptservice;
    @Autowired
    private DeptTlService deptservicetl;
    /**
     * Creates per-organization data for a multi-org organization on insert or switch-on, and
     * removes it on delete.
     */
    @Autowired
    private IxranoInitMuOrgData initOrgData;
    @Autowired
    private SysApplicationAPI sysApplicationAPI;

    /**
     * 分页查询组织.
     *
     * @param queryReqBean
     *            - 查询条件
     * @param sfnConditions
     *            - 自定义sfn参数
     * @return 组织分页结果
     */
    @Override
    public QueryRespBean<SysOrg> searchSysOrgByPage(QueryReqBean<SysOrg> queryReqBean, String sfnConditions) {
        try {
            // 获取查询参数
            SysOrg searchParams = queryReqBean.getSearchParams();
            // 自定义sfn参数
            final SelfDefinedQuery sdc = new SelfDefinedQuery(sfnConditions, "t1");
            // sfnConditions become a SelfDefined SQL fragment bound to table alias "t1", which the
            // DAO receives together with the search parameters.
            SelfDefined sfnSql = sdc.parseSql();
            // 设置分页参数
            PageHelper.startPage(queryReqBean.getPageParameter());
            // 获取查询数据
            final Page<SysOrg> dataList = sysOrgDao.searchSysOrgByPage(searchParams,
                    sfnSql);
            // 返回结果集
            final QueryRespBean<SysOrg> queryRespBean = new QueryRespBean<SysOrg>();
            // The Page returned by the DAO is placed into the response as-is, so paging details
            // travel with the result list.
            queryRespBean.setResult(dataList);
            return queryRespBean;
        } catch (Exception e) {
            LOGGER.error("searchSysOrgByPage出错：", e);
            // Every failure is logged and rethrown as DaoException, keeping the original message
            // and cause; the other try blocks in this class follow the same pattern.
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 查询组织列表.
     *
     * @param queryReqBean
     *            - 查询条件
     * @return 组织列表
     */
    @Override
    public List<SysOrg> searchSysOrg(QueryReqBean<SysOrg> queryReqBean) {
        try {
            // 获取查询参数
            SysOrg searchParams = queryReqBean.getSearchParams();
            // 获取查询数据
            final List<SysOrg> dataList = sysOrgDao.searchSysOrg(searchParams);
            // 返回结果集
            return dataList;
        } catch (Exception e) {
            LOGGER.error("searchSysOrg出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 通过主键id 查询实体
     *
     * @param id
     *            - 组织id
     * @return 组织对象
     */
    @Override
    public SysOrg querySysOrgByPrimaryKey(String id) {
        try {
            SysOrg dto = sysOrgDao.findSysOrgById(id);
            // Only the zh_CN translation is read; when it is absent, the base row's name,
            // description and place stay as they are.
            SysOrgTl systl = orgapi.getSysOrgTl(id, "zh_CN");
            if (systl != null) {
                dto.setOrgName(systl.getOrgName());
                dto.setOrgDesc(systl.getOrgDesc());
                dto.setOrgPlace(systl.getOrgPlace());
            }
            // 安全日志，跟踪查看
            SysLogUtil.log4Query(dto);
            // Same result as findById, plus a query entry in the security log.
            return dto;
        } catch (Exception e) {
            LOGGER.error("querySysOrgByPrimaryKey出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 插入一个实体
     *
     * @param dto
     *            - 组织对象
     * @return 返回主键id
     */
    @Override
    @BaseCacheMybatisService(methodType = "insert")
    @IxranoCache(beanClass = SysOrg.class)
    public String insertSysOrg(SysOrg dto) {
        try {
            // 设置新增实体字段的初始值
            PojoUtil.setSysProperties(dto, PlatformConstant.OpType.insert);
            // A null parent becomes "-1", the root marker that getSysOrgsByParentOrgId and
            // getSysDeptByCondition also use.
            dto.setParentOrgId(dto.getParentOrgId() == null ? "-1" : dto.getParentOrgId());
            // isMulOrg must not be null here. "Y" makes the organization its own identity root.
            // Any other value inherits the parent's orgIdentity, which is "" when the parent row
            // does not exist, for example parent "-1".
            if (dto.getIsMulOrg().equals("Y")) {
                dto.setOrgIdentity(dto.getId());
            } else {
                dto.setOrgIdentity(getOrgIdentityByOrgId(dto.getParentOrgId()));
            }
            // The code is checked before any row is written. A hit throws inside the try, so it is
            // rewrapped at the catch with the same message.
            String orgId = orgapi.getSysOrgIdByCode(dto.getOrgCode());
            if (orgId != null) {
                throw new DaoException("组织编码重复");
            }
            // 调用添加实体方法
            sysOrgDao.insertSysOrg(dto);
            SysOrgTl sysOrgTl = new SysOrgTl();
            // 设置默认属性
            PojoUtil.copyProperties(sysOrgTl, dto);
            // 覆盖字段
            sysOrgTl.setSysOrgId(dto.getId());
            sysOrgTl.setOrgPlace(dto.getOrgPlace());
            sysOrgTl.setOrgDesc(dto.getOrgDesc());
            sysOrgTl.setSysLanguageCode("zh_CN");
            // The translation row gets a fresh id of its own and links to the organization only
            // through sysOrgId, whatever id the property copy gave it.
            sysOrgTl.setId(ComUtil.getId());

            serviceTl.insertSysOrgTl(sysOrgTl);
            if (dto.getIsMulOrg().equals("Y")) {
                // Runs only after both the base and translation rows exist, using the caller's
                // CURRENT_ORG_IDENTITY from the thread context as the source organization.
                initOrgData.insertData((String) ContextCommonHolder.getAttribute("CURRENT_ORG_IDENTITY"), dto);
            }
            // 安全日志 写日志
            SysLogUtil.log4Insert(dto);
            // Returns the id the dto carries after insertion.
            return dto.getId();
        } catch (Exception e) {
            LOGGER.error("insertSysOrg出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 更新一个实体
     *
     * @param dto
     *            - 组织对象
     * @return 更新的记录数
     */
    @Override
    @BaseCacheMybatisService(methodType = "update")
    @IxranoCache(beanClass = SysOrg.class)
    public int updateSysOrg(SysOrg dto) {
        // 调用更新方法
        int ret = sysOrgDao.updateSysOrgSensitive(dto);
        // A zero count means no row was changed for this dto; it is reported as stale data and the
        // user is asked to update again.
        if (ret == 0) {
            throw new DaoException("数据失效，请重新更新");
        }
        return ret;
    }

    /**
     * 只更新传入的对象中不为null的属性
     *
     * @param dto
     *            - 组织对象
     * @return 更新的记录数
     */
    @Override
    public int updateSysOrgSensitive(SysOrg dto) {
        try {
            // org_code不能重复
            String orgId = orgapi.getSysOrgIdByCode(dto.getOrgCode());
            // The same code is allowed when it belongs to the organization being saved. For
            // example, if code C maps to id A and dto.id is A, the update passes; if C maps to B,
            // it is rejected.
            if (orgId != null && !orgId.equals(dto.getId())) {
                throw new DaoException("组织编码重复");
            }
            boolean initdata = false;
            // 设置之前实体对象
            SysOrg old = findById(dto.getId());
            // Only the switch from non-multi-org to "Y" triggers setup. Y to Y and Y to N leave
            // initdata false, so existing organization data is not re-initialised.
            if (dto.getIsMulOrg().equals("Y") && !old.getIsMulOrg().equals("Y")) {
                dto.setOrgIdentity(old.getId());
                initdata = true;
            }
            // 安全日志 写日志
            SysLogUtil.log4Update(dto, (BeanDTO) old.clone());
            // The zh_CN translation row is updated before the base row, and it must already exist,
            // because the lookup result is used without a null check.
            SysOrgTl sysOrgTl = serviceTl.findByOrgId(dto.getId(), "zh_CN");
            sysOrgTl.setOrgName(dto.getOrgName());
            sysOrgTl.setOrgPlace(dto.getOrgPlace());
            sysOrgTl.setOrgDesc(dto.getOrgDesc());
            serviceTl.updateSysOrgTlSensitive(sysOrgTl);
            PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
            // Merges the incoming dto onto the loaded record, so old carries the untouched stored
            // fields plus the new values into updateSysOrg.
            PojoUtil.copyProperties(old, dto, true);
            // 调用更新方法
            int count = SpringFactory.getBean(this.getClass()).updateSysOrg(old);
            if (count == 0) {
                throw new DaoException("数据失效，请重新更新");
            }
            // After the base update succeeds, every department of the organization is moved to the
            // new identity before the organization's data is initialised.
            if (initdata) {
                List<SysDept> deptlist = deptservice.searchSysDeptByOrgId(old.getId());
                for (SysDept dept : deptlist) {
                    dept.setOrgIdentity(old.getId());
                    deptservice.updateSysDeptSensitive(dept);
                }
                initOrgData.insertData((String) ContextCommonHolder.getAttribute("CURRENT_ORG_IDENTITY"), dto);
            }
            return count;
        } catch (Exception e) {
            LOGGER.error("updateSysOrgSensitive出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 修改组织的标识
     *
     * @param orgId
     *            - 组织ID
     * @return 更新的记录数
     */
    @Override
    public int setSysOrgValidFlag(String orgId) {
        // Works on a copy so that old keeps the previous flag for the update log.
        SysOrg old = this.findById(orgId);
        SysOrg data = new SysOrg();
        PojoUtil.copyProperties(data, old, true);
        // The flag toggles: "0" becomes "1", and any other value, such as "1", becomes "0". A null
        // flag fails on equals. This method has no try block, so errors propagate unwrapped.
        if (old.getValidFlag().equals("0")) {
            data.setValidFlag("1");
        } else {
            data.setValidFlag("0");
        }
        SysLogUtil.log4Update(data, old);
        int count = SpringFactory.getBean(this.getClass()).updateSysOrg(data);
        if (count == 0) {
            throw new DaoException("数据失效，请重新更新");
        }
        return count;

    }

    /**
     * 通过主键id删除实体
     *
     * @param id
     *            - 组织id
     * @return 删除的数据量
     */
    @Override
    @BaseCacheMybatisService(methodType = "delete")
    @IxranoCache(beanClass = SysOrg.class, prefix = "PLATFORM6_ORG")
    public int deleteSysOrgById(String id) throws Exception {
        System.out.println("orgId = " + id);
        // A null or empty id is rejected before the try with a plain Exception, so this one case
        // is not wrapped in DaoException.
        if (StringUtils.isEmpty(id)) {
            throw new Exception("删除失败！传入的参数主键为null");
        }
        try {

            // Deletion is refused while any child organization or any department of this
            // organization exists.
            List<SysOrg> list = orgapi.getSubSysOrgListBySysOrgId(id);
            if (list != null && list.size() > 0) {
                throw new DaoException("该组织下有子组织");
            }
            List<SysDept> deptList = sysDeptAPI.getSubSysDeptsByOrgId(id);
            if (deptList != null && deptList.size() > 0) {
                throw new DaoException("该组织下有子部门");
            }
            // 安全日志 写日志
            SysLogUtil.log4Delete(this.findById(id));
            // The raw row is read again to decide on multi-org cleanup; its appId is replaced with
            // the current application's id before being passed to initOrgData.
            SysOrg dto = sysOrgDao.findSysOrgById(id);
            boolean deleteDate = false;
            if (dto.getIsMulOrg().equals("Y")) {
                dto.setAppId(sysApplicationAPI.getCurrentAppId());
                deleteDate = true;
            }
            // 调用删除方法
            int count = sysOrgDao.deleteSysOrgById(id);
            if (deleteDate) {
                // Cleanup runs only after the base row is deleted. This method leaves the
                // translation row in place; delete() removes it separately.
                initOrgData.deleteDate(dto);
            }

            return count;
        } catch (Exception e) {
            LOGGER.error("deleteSysOrgById出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 通过主键id批量删除实体
     *
     * @param ids
     *            - 组织id 数组
     * @return 删除的数据量
     */
    @Override
    public int deleteSysOrgByIds(String[] ids) throws Exception {
        int result = 0;
        // Ids are deleted one by one. The first failure throws, and the ids already processed stay
        // deleted.
        for (String id : ids) {
            // Each delete goes through the Spring bean so its annotation handling applies. Counts
            // are summed, so three ids that each delete one row return 3.
            result += SpringFactory.getBean(this.getClass()).deleteSysOrgById(id);
        }
        return result;
    }

    /**
     * 根据ID查询一个对象.
     *
     * @param id
     *            - 组织id
     * @return 组织对象数据
     */
    @Override
    public SysOrg findById(String id) {
        try {
            SysOrg dto = sysOrgDao.findSysOrgById(id);
            SysOrgTl systl = orgapi.getSysOrgTl(id, "zh_CN");
            if (systl != null) {
                dto.setOrgName(systl.getOrgName());
                dto.setOrgDesc(systl.getOrgDesc());
                dto.setOrgPlace(systl.getOrgPlace());
            }
            return dto;
        } catch (Exception e) {
            LOGGER.error("findById出错：", e);
            throw new DaoException(e.getMessage(), e);
        }

    }

    @Override
    public HashMap<String, Object> insert(SysOrgVo bean,
            Map<String, Object> sessionParam) throws Exception {
        SysOrg sysOrg = new SysOrg();
        // The new id is generated here and set on sysOrg after the property copy, so it replaces
        // any id copied from the bean.
        String id = ComUtil.getId();
        String appId = (String) sessionParam.get("applicationId");
        sysOrg.setAppId(appId);
        PojoUtil.copyProperties(sysOrg, bean);
        sysOrg.setParentOrgId(bean.getParentOrgId() == null ? "-1" : bean.getParentOrgId());
        sysOrg.setId(id);
        if (bean.getIsMulOrg().equals("0")) {
            sysOrg.setOrgIdentity(id);
        } else {
            sysOrg.setOrgIdentity(getOrgIdentityByOrgId(sysOrg.getParentOrgId()));
        }
        try {
            // insertSysOrg also writes the zh_CN translation row.
            insertSysOrg(sysOrg);
        } catch (Exception e) {
            // The cause is replaced with a generic message; the detailed error has already been
            // logged inside insertSysOrg.
            throw new Exception("保存失败！请详看错误日志");
        }
        // Callers get the new id back through the bean; the returned map is always null.
        bean.setId(sysOrg.getId());
        return null;
    }

    /**
     * Returns "" when no row exists for orgId, which includes the root marker "-1".
     */
    public String getOrgIdentityByOrgId(String orgId) {
        SysOrg sysOrg = sysOrgDao.findSysOrgById(orgId);
        if (sysOrg != null) {
            return sysOrg.getOrgIdentity();
        } else {
            return "";
        }
    }

    /**
     * Each entry needs "type" ("org" or "dept") and "id". Blank ids are skipped and any other type
     * is ignored. Entries are processed one by one, so deletions made before a refused entry stay
     * done. Only org ids are collected, each followed by a comma, for example "o1,o2,".
     */
    @Override
    public String delete(Collection<Map<String, String>> paramenter,
            Map<String, Object> sessionParam) throws Exception {
        StringBuffer deleteSucessFlag = new StringBuffer();
        if (paramenter.size() > 0) {
            StringBuffer deleteFailMessage = new StringBuffer();
            for (Map<String, String> map : paramenter) {
                String type = map.get("type");
                String id = map.get("id") == null ? "" : map.get("id");
                if (id.trim().length() == 0) {
                    continue;
                }
                if (type.equals("org")) {
                    Map<String, String> deleteDeptCondition = new HashMap<String, String>();
                    deleteDeptCondition.put("orgId", id);
                    // The child checks use the session language. Child organizations without a
                    // translation row in currentLanguageCode are not counted, and the department
                    // check covers only the organization's top-level departments that have a
                    // translation.
                    if (getSysOrgsByParentOrgId(id, sessionParam).size() == 0
                            && getSysDeptByCondition(deleteDeptCondition, sessionParam).size() == 0) {
                        SpringFactory.getBean(this.getClass()).deleteSysOrgById(id);
                        // The translation rows are removed after the base row, since
                        // deleteSysOrgById leaves them.
                        serviceTl.deleteSysOrgTlByOrgId(id);
                        deleteSucessFlag.append(id).append(",");
                    } else {
                        deleteFailMessage.append("删除失败");
                    }
                } else if (type.equals("dept")) {
                    // A department is deleted only when it has no child departments and no
                    // user-position rows.
                    if (getSysDeptsByParentId(id, sessionParam).size() == 0
                            && getSysUserDeptPositionsBySysDeptId(id).size() == 0) {
                            deptservice.deleteSysDeptById(id);
                            deptservicetl.deleteSysDeptTlByOrgId(id);
                    } else {
                        deleteFailMessage.append("删除失败");
                    }
                }
            }
            if (deleteFailMessage.toString().trim().length() > 0) {
                deleteFailMessage.setLength(deleteFailMessage.length() - 1);
                // Raised after the loop, once any entry was refused; the entries deleted before it
                // are not rolled back.
                throw new ForbiddenDelException("其有子组织或子部门或部门下有用户");
            }
        }
        return deleteSucessFlag.toString();
    }

    // 获取部门用户
    public List<Map<String, Object>> getSysUserDeptPositionsBySysDeptId(String deptId) {
        // Any row linking a user position to this department blocks its deletion in delete().
        String sql = "select * from sys_user_dept_position where dept_id = ?";
        List<Map<String, Object>> list = jdbcTemplate.queryForList(sql, deptId);
        return list;
    }

    // 获取子部门
    public List<Map<String, Object>> getSysDeptsByParentId(String parentId, Map<String, Object> sessionParam) {
        // The explicit aliases SYS_ORG_ID and ID come after b.*, so in the case-insensitive row
        // map they hold the department's own org_id and id rather than the translation row's.
        String sql = "select  a.*,b.*,a.org_id SYS_ORG_ID,a.id ID  from sys_dept a,sys_dept_tl b where a.id = b.sys_dept_id and b.sys_language_code=?"
                + " and a.parent_dept_id = ? ";
        // Any non-null "_status" entry, whatever its value, restricts the result to valid
        // departments.
        if (sessionParam.get("_status") != null) {
            sql += " and valid_flag='1' ";
        }
        sql += " order by a.order_by";
        // Arguments follow the placeholder order: language code first, then parent id.
        List<Map<String, Object>> list = jdbcTemplate.queryForList(sql, sessionParam.get("currentLanguageCode"),
                parentId);
        return list;
    }

    // 获取子组织
    private List<Map<String, Object>> getSysOrgsByParentOrgId(String parentId, Map<String, Object> sessionParam) {
        // A null parent means the root level, marked "-1".
        parentId = parentId == null ? "-1" : parentId;
        String sql = "select a.*,b.*,a.id ID from sys_org a,sys_org_tl b where parent_org_id = ?"
                + " and a.id = b.sys_org_id and b.sys_language_code=?";
        List<Map<String, Object>> list = jdbcTemplate.queryForList(sql, parentId,
                sessionParam.get("currentLanguageCode"));
        return list;
    }

    public List<Map<String, Object>> getSysDeptByCondition(Map<String, String> parameter,
            Map<String, Object> sessionParam) {
        // A missing orgId becomes "", and only the exact string "true" in invalidFlag makes
        // Boolean.parseBoolean skip departments whose VALID_FLAG is "0".
        String orgId = parameter.get("orgId") == null ? "" : parameter.get("orgId");
        String invalidFlag = (parameter.get("invalidFlag") == null || parameter.get("invalidFlag").trim().length() == 0)
                ? ""
                : parameter.get("invalidFlag");
        String parentId = parameter.get("parentId");
        if (parentId == null) {
            parentId = "-1";
        }
        // A parentId equal to orgId means the organization node itself is the parent, so top-level
        // departments are queried. For example, orgId "o1" with parentId "o1" queries
        // parent_dept_id "-1" in o1.
        if (orgId.equals(parameter.get("parentId"))) {
            parentId = "-1";
        }
        String currentLanguageCode = (String) sessionParam.get("currentLanguageCode");
        List<Map<String, Object>> languageRecords = new ArrayList<Map<String, Object>>();
        String sql = "select * from sys_dept where parent_dept_id=? and org_id=? order by order_by";
        List<Map<String, Object>> records = this.jdbcTemplate.queryForList(sql, parentId, orgId);
        if (records != null && records.size() > 0) {
            Map<String, Object> languageRecord;
            for (Map<String, Object> record : records) {
                if (record != null) {
                    String id = record.get("id").toString();
                    if (Boolean.parseBoolean(invalidFlag) && record.get("VALID_FLAG").equals("0")) {
                        continue;
                    }
                    sql = "select * from sys_dept_tl where sys_dept_id=? and sys_language_code=?";
                    try {
                        // 多语言记录与部门记录的字段合并到一行
                        languageRecord = this.jdbcTemplate.queryForMap(sql, id, currentLanguageCode);
                        if (languageRecord != null) {
                            // The translation row's id is saved as tl_id first, because putAll
                            // then overwrites same-named columns, id included, with the
                            // department's values.
                            String tl_id = languageRecord.get("id").toString();
                            languageRecord.putAll(record);
                            languageRecord.put("tl_id", tl_id);
                            // Adds sys_org_id as a copy of the department's org_id for callers
                            // that read that key.
                            languageRecord.put("sys_org_id", languageRecord.get("org_id"));
                            languageRecords.add(languageRecord);
                        }
                    } catch (EmptyResultDataAccessException e1) {
                        // 当前语言无记录时取系统默认语言
                        sql = "select * from sys_dept_tl where sys_dept_id=? and sys_language_code=?";
                        try {
                            // Retries with systemDefaultLanguageCode. If that row is also missing,
                            // the department is left out of the result.
                            languageRecord = this.jdbcTemplate.queryForMap(sql, id,
                                    sessionParam.get("systemDefaultLanguageCode"));
                            if (languageRecord != null) {
                                String tl_id = languageRecord.get("id").toString();
                                languageRecord.putAll(record);
                                languageRecord.put("tl_id", tl_id);
                                languageRecord.put("sys_org_id", languageRecord.get("org_id"));
                                languageRecords.add(languageRecord);
                            }

                        } catch (EmptyResultDataAccessException e2) {
                        }
                    }
                }
            }
        }
        return languageRecords;
    }

    /**
     * Toggles valid flags for a batch of "org" or "dept" entries; blank ids are skipped and other
     * types ignored. appId comes from the session's "applicationId" and is passed to every
     * department toggle.
     */
    @Override
    public String updateValidFlag(
            Collection<Map<String, String>> paramenter,
            Map<String, Object> sessionParam) throws Exception {
        StringBuffer deleteSucessFlag = new StringBuffer();
        if (paramenter.size() > 0) {
            String appId = (String) sessionParam.get("applicationId");

            StringBuffer deleteFailMessage = new StringBuffer();
            for (Map<String, String> map : paramenter) {
                String type = map.get("type");
                String id = map.get("id") == null ? "" : map.get("id");
                if (id.trim().length() == 0) {
                    continue;
                }
                if (type.equals("org")) {
                    // The record is read before the toggle so the previous flag decides whether
                    // the departments follow.
                    SysOrg oldorg = findById(id);
                    SpringFactory.getBean(this.getClass()).setSysOrgValidFlag(id);
                    // 同时修改部门状态为组织状态
                    if (oldorg.getValidFlag().equals("1")) {
                        List<SysDept> allList = getAllListBySysOrgId(id);
                        for (SysDept sysDept : allList) {
                            if (sysDept.getValidFlag().equals("1")) {
                                deptservice.setSysDeptValidFlag(sysDept.getId(), appId);
                            }
                        }
                    }


                } else if (type.equals("dept")) {
                    SysDept olddept = deptservice.findById(id);
                    deptservice.setSysDeptValidFlag(id, appId);
                    // Disabling a valid department also disables its valid descendants, found by
                    // walking the full department list loaded once here.
                    if (olddept.getValidFlag().equals("1")) {
                        List<SysDept> allList = this.getAllList();
                        this.setValidFlag(id, allList, appId);
                    }
                }
            }
            if (deleteFailMessage.toString().trim().length() > 0) {
                deleteFailMessage.setLength(deleteFailMessage.length() - 1);
                throw new ForbiddenDelException("【" + deleteFailMessage + "】修改失败，其有子组织或子部门或部门下有用户");
            }
        }
        return deleteSucessFlag.toString();

    }

    /**
     * 递归找子部门，设置其状态为非标识。
     * @param appId
     */
    private void setValidFlag(String parentDeptId, List<SysDept> allList, String appId) throws Exception {
        if (allList != null && allList.size() > 0) {
            for (SysDept sysDept : allList) {
                if (sysDept != null) {
                    if (parentDeptId.equals(sysDept.getParentDeptId())) {
                        if (sysDept.getValidFlag().equals("1")) {
                            deptservice.setSysDeptValidFlag(sysDept.getId(), appId);
                            this.setValidFlag(sysDept.getId(), allList, appId);
                        }
                    }
                }
            }
        }
    }
    /**
     * 通过组织id获取该组织下的部门
     * @param orgId
     * @return
     */
    private List<SysDept> getAllListBySysOrgId(String orgId) {
        // Filters the full department list in memory by orgId, skipping null entries; departments
        // in nested levels are included because only orgId is compared.
        List<SysDept> list = new ArrayList<SysDept>();
        List<SysDept> allList = getAllList();
        for (SysDept sysDept : allList) {
            if (sysDept != null) {
                if (orgId.equals(sysDept.getOrgId())) {
                    list.add(sysDept);
                }
            }
        }
        return list;
    }
    public List<SysDept> getAllList() {
        try {
            // The request carries no search parameters set here, and the result is the full list
            // on which the in-memory filtering and recursion in this class operate.
            QueryReqBean<SysDept> queryReqBean = new QueryReqBean<SysDept>();
            return deptservice.searchSysDept(queryReqBean);
        } catch (Exception e) {
            // On any exception the error is logged and rethrown as DaoException.
            LOGGER.error("getAllList出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

}
