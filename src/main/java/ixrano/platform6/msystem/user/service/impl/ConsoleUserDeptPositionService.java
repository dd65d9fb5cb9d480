/*
 * Maintains the user–department–position relations: paged and plain searches, lookup by key,
 * insert, update, delete, and a bulk insert-or-update that reconciles a user's edited relation
 * list with the stored one. Row reads and writes go through ConsoleUserDeptPositionDao, while the
 * department, position, user and customed APIs supply validation data, names for readable log
 * titles and the user's stored latest org/department setting. Calls to the annotated insert,
 * update and delete methods from inside the class are made on the bean fetched from SpringFactory
 * rather than on this. Deleting a relation also drops the user's LATEST_ORG_DEPT setting when it
 * names the same org and department. Many methods log a failure and rethrow it wrapped in
 * DaoException with the original message.
 */
package ixrano.platform6.msystem.user.service.impl;

import ixrano.platform6.api.syscustomed.SysCustomedAPI;
import ixrano.platform6.api.syscustomed.dto.SysCustomed;
import ixrano.platform6.api.sysuser.SysDeptAPI;
import ixrano.platform6.api.sysuser.SysPositionAPI;
import ixrano.platform6.api.sysuser.SysUserAPI;
import ixrano.platform6.api.sysuser.SysUserDeptPositionAPI;
import ixrano.platform6.api.sysuser.dto.SysDept;
import ixrano.platform6.api.sysuser.dto.SysUserDeptPosition;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.domain.BeanDTO;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.exception.ForbiddenDelException;
import ixrano.platform6.core.exception.ForbiddenOptException;
import ixrano.platform6.core.jdbc.JdbcIxrano;
import ixrano.platform6.core.mybatis.pagehelper.Page;
import ixrano.platform6.core.mybatis.pagehelper.PageHelper;
import ixrano.platform6.core.properties.PlatformConstant.OpType;
import ixrano.platform6.core.redisCacheManager.IxranoCache;
import ixrano.platform6.core.redisCacheManager.BaseCacheMybatisService;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.core.sfn.intercept.SelfDefined;
import ixrano.platform6.core.sfn.intercept.SelfDefinedQuery;
import ixrano.platform6.core.spring.SpringFactory;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;
import ixrano.platform6.msystem.user.dao.ConsoleUserDeptPositionDao;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.stereotype.Service;

/**
 * 部门岗位用户关联
 *
 */
@Service
public class ConsoleUserDeptPositionService implements Serializable {

    private static final Logger LOGGER = LoggerFactory
            .getLogger(ConsoleUserDeptPositionService.class);

    private static final long serialVersionUID = 1L;

    /**
     * Source of every row read and write in this class except getUserDepPosiMapByUserId, which
     * queries through jdbc.
     */
    @Autowired
    private ConsoleUserDeptPositionDao sysUserDeptPositionDao;

    /**
     * Checks that departments exist in insertOrUpdateSysUserDeptPosition and gives zh_CN
     * department names for log titles.
     */
    @Autowired
    private SysDeptAPI sysDeptAPI;
    @Autowired
    private SysPositionAPI sysPositionAPI;
    @Autowired
    private SysUserAPI sysUserAPI;
    @Autowired
    private SysCustomedAPI sysCustomedAPI;

    /**
     * Supplies a user's stored relations and current chief relation to
     * insertOrUpdateSysUserDeptPosition.
     */
    @Autowired
    private SysUserDeptPositionAPI sysUserDeptPositionAPI;

    @Autowired(required = true)
    @Qualifier("jdbcIxrano")
    protected JdbcIxrano jdbc;
    /**
     * 根据查询条件和自定义查询条件查询部门岗位用户关联
     *
     * @param queryReqBean
     * @param sfnConditions
     * @return
     */
    public QueryRespBean<SysUserDeptPosition> searchSysUserDeptPositionByPage(QueryReqBean<SysUserDeptPosition> queryReqBean, String sfnConditions) {
        try {

            SysUserDeptPosition searchParams = queryReqBean.getSearchParams();
            // The user-defined conditions are parsed with table alias t1 into a SelfDefined that
            // the DAO gets next to the bean's search fields.
            SelfDefinedQuery sdc = new SelfDefinedQuery(sfnConditions, "t1");

            SelfDefined sfnSql = sdc.parseSql();
            //startPage 方法不可分割
            PageHelper.startPage(queryReqBean.getPageParameter());
            Page<SysUserDeptPosition> dataList = sysUserDeptPositionDao.searchSysUserDeptPositionByPage(searchParams,sfnSql);
            QueryRespBean<SysUserDeptPosition> queryRespBean = new QueryRespBean<>();
            // The Page returned by the DAO is placed in the response as is.
            queryRespBean.setResult(dataList);
            return queryRespBean;

        } catch (Exception e) {
            LOGGER.error("searchSysUserDeptPositionByPage出错：", e);
            // Any failure, including one from parsing the conditions, surfaces as DaoException
            // with the same message.
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 根据查询条件查询部门岗位用户关联
     *
     * @param queryReqBean
     * @return
     * @see ConsoleUserDeptPositionService#searchSysUserDeptPosition(QueryReqBean)
     */
    public List<SysUserDeptPosition> searchSysUserDeptPosition(QueryReqBean<SysUserDeptPosition> queryReqBean) {
        try {
            SysUserDeptPosition searchParams = queryReqBean.getSearchParams();

            // No paging here, so every matching row is returned.
            java.util.List<SysUserDeptPosition> dataList = sysUserDeptPositionDao.searchSysUserDeptPosition(searchParams);
            return dataList;

        } catch (Exception e) {
            LOGGER.error("searchSysUserDeptPosition出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 根据主键查询 部门岗位用户关联
     *
     * @param id 主键
     * @return
     * @see ConsoleUserDeptPositionService#querySysUserDeptPositionByPrimaryKey(String)
     */
    public SysUserDeptPosition querySysUserDeptPositionByPrimaryKey(String id) {
        try {

            SysUserDeptPosition dto = sysUserDeptPositionDao.findSysUserDeptPositionById(id);
            SysLogUtil.log4Query(dto);
            return dto;
        } catch (Exception e) {
            LOGGER.error("querySysUserDeptPositionByPrimaryKey出错：", e);
            throw new DaoException(e.getMessage(), e);
        }

    }

    /**
     * 插入 部门岗位用户关联
     *
     * @param dto 部门岗位用户关联
     * @return
     * @see ConsoleUserDeptPositionService#insertSysUserDeptPosition(SysUserDeptPosition)
     */
    @BaseCacheMybatisService(methodType = "insert")
    @IxranoCache(beanClass = SysUserDeptPosition.class)
    public String insertSysUserDeptPosition(SysUserDeptPosition dto) {
        try {

            // System fields are filled before the insert; the id returned at the end is whatever
            // the dto holds afterwards, and insertOrUpdateSysUserDeptPosition sets it beforehand
            // with ComUtil.getId().
            PojoUtil.setSysProperties(dto, OpType.insert);
            sysUserDeptPositionDao.insertSysUserDeptPosition(dto);
            // Chief rows get the generic insert log; other rows get a readable title, e.g.
            // department A, position B and user C give "在部门【A】中【B】岗位下，新增用户【C】。".
            if (StringUtils.equals("1", dto.getIsChiefDept())) {//判断是否为主部门岗位数据
                SysLogUtil.log4Insert(dto);
            } else {//兼职数据日志
                String deptName = sysDeptAPI.getSysDeptNameBySysDeptId(dto.getDeptId(), "zh_CN");
                String postionName = sysPositionAPI.getSysPositionNameBySysPositionId(dto.getPositionId(),
                        "zh_CN");
                String userName = sysUserAPI.getSysUserNameById(dto.getUserId());
                String logTitle = MessageFormat.format("在部门【{0}】中【{1}】岗位下，新增用户【{2}】。",
                        deptName, postionName, userName);
                SysLogUtil.log(dto.getLogFormName(), logTitle, OpType.insert);
            }
            return dto.getId();
        } catch (Exception e) {
            LOGGER.error("insertSysUserDeptPosition出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 修改 部门岗位用户关联
     *
     * @param dto 部门岗位用户关联
     * @return
     * @see ConsoleUserDeptPositionService#updateSysUserDeptPosition(SysUserDeptPosition)
     */
    public int updateSysUserDeptPosition(SysUserDeptPosition dto) {
        // Loads the stored row, copies the non-null fields of dto onto it and writes the merged
        // row with the DAO's sensitive update; unlike updateSysUserDeptPositionSensitive it
        // carries no cache annotations and lets exceptions pass without wrapping.
        SysUserDeptPosition old = this.findById(dto.getId());
        SysLogUtil.log4Update(dto, old);

        PojoUtil.setSysProperties(dto, OpType.update);
        //复制不为空的属性
        PojoUtil.copyProperties(old, dto, true);
        int ret = sysUserDeptPositionDao.updateSysUserDeptPositionSensitive(old);
        // A zero count means no row was updated and is reported as stale data.
        if (ret == 0) {
            throw new DaoException("数据失效，请重新更新");
        }
        return ret;
    }

    /**
     * 修改 部门岗位用户关联(敏感字段)
     *
     * @param dto 部门岗位用户关联
     * @return
     * @see ConsoleUserDeptPositionService#updateSysUserDeptPositionSensitive(SysUserDeptPosition)
     */
    @BaseCacheMybatisService(methodType = "update")
    @IxranoCache(beanClass = SysUserDeptPosition.class, prefix = "PLATFORM6_USERDEPTPOSITION")
    public int updateSysUserDeptPositionSensitive(SysUserDeptPosition dto) {
        try {

            SysUserDeptPosition old = this.findById(dto.getId());
            // Logs clones of the incoming and stored rows taken before setSysProperties and
            // copyProperties change them.
            SysLogUtil.log4Update((BeanDTO) dto.clone(), (BeanDTO) old.clone());

            PojoUtil.setSysProperties(dto, OpType.update);
            //复制不为空的属性
            PojoUtil.copyProperties(old, dto, true);
            // The merged stored row, not dto, is what gets written; a zero count throws
            // DaoException, which the catch below wraps again with the same message.
            int count = sysUserDeptPositionDao.updateSysUserDeptPositionSensitive(old);
            if (count == 0) {
                throw new DaoException("数据失效，请重新更新");
            }
            return count;
        } catch (Exception e) {
            LOGGER.error("updateSysUserDeptPositionSensitive出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 根据ID删除 部门岗位用户关联
     *
     * @param id 主键
     * @throws Exception
     * @see ConsoleUserDeptPositionService#deleteSysUserDeptPositionById(String)
     */
    @BaseCacheMybatisService(methodType = "delete")
    @IxranoCache(beanClass = SysUserDeptPosition.class, prefix = "PLATFORM6_USERDEPTPOSITION")
    public int deleteSysUserDeptPositionById(String id) throws Exception {
        // A null or empty id is rejected with a plain Exception before the try, so it is not
        // wrapped in DaoException.
        if (StringUtils.isEmpty(id)) {
            throw new Exception("删除失败！传入的参数主键为null");
        }

        try {

            SysUserDeptPosition sysUserDeptPosition = this.findById(id);
            SysLogUtil.log4Delete(sysUserDeptPosition);
            // The row was read first so its user, department and org are still known for clearing
            // the latest-login setting after the delete.
            int v = sysUserDeptPositionDao.deleteSysUserDeptPositionById(id);

            //清理最近登录的单位部门信息
            String userId = sysUserDeptPosition.getUserId();
            String deptId = sysUserDeptPosition.getDeptId();
            String positionId = sysUserDeptPosition.getPositionId();
            String orgId = sysUserDeptPosition.getOrgIdentity();
            this.clearLatestOrgDept(userId, deptId, orgId);

            return v;
        } catch (Exception e) {
            LOGGER.error("deleteSysUserDeptPositionById出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 根据ID数组删除 部门岗位用户关联
     *
     * @param ids 主键数组
     * @return 删除的数据行数
     * @throws Exception
     * @see ConsoleUserDeptPositionService#deleteSysUserDeptPositionByIds(String[])
     */
    public int deleteSysUserDeptPositionByIds(String ids[]) throws Exception {

        int result = 0;

        // The first failing id throws and stops the loop, leaving earlier deletions done. The
        // result counts rows reported by the DAO.
        for (String id : ids) {
            // Called on the container bean rather than this, so each delete goes through the
            // annotated method.
            result += SpringFactory.getBean(this.getClass()).deleteSysUserDeptPositionById(id);
        }

        return result;
    }


    /**
     * 根据ID 部门岗位用户关联
     *
     * @param id 主键
     * @return
     */
    private SysUserDeptPosition findById(String id) {
        // Unlike querySysUserDeptPositionByPrimaryKey it writes no query log; used internally to
        // read the stored row before updates and deletes.
        try {
            SysUserDeptPosition dto = sysUserDeptPositionDao.findSysUserDeptPositionById(id);
            return dto;
        } catch (Exception e) {
            LOGGER.error("findById出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * Entries with a blank id are inserted and the rest updated; duplicates are judged by the
     * (deptId, positionId) pair against the stored relations only. Example with stored row a =
     * (D1,P1): entry (D1,P1,"") throws, entry (D1,P1,"a") updates a, entry (D1,P1,"b") throws.
     * Both lookups below run once before the loop, so rows inserted or demoted inside it are not
     * seen by later entries.
     */
    public void insertOrUpdateSysUserDeptPosition(List<SysUserDeptPosition> sysUserDeptPoses, String userId) throws Exception {
        // Each relation is a list whose element at index 2 holds the SysUserDeptPosition, as the
        // cast in the loop expects.
        List<List<Object>> relationList = sysUserDeptPositionAPI.getDeptAndPositionListBySysUserId(userId);// 旧的部门岗位关系
        SysUserDeptPosition currentChiefUDP = sysUserDeptPositionAPI.getChiefUDPRelationBySysUserId(userId);// 当前主部门岗位关系

        // 遍历修改后的关系列表
        for (SysUserDeptPosition sysUserDeptPos : sysUserDeptPoses) {
            SysDept deptNew = sysDeptAPI.getSysDeptBySysDeptId(sysUserDeptPos.getDeptId());
            // An entry flagged chief, or a new entry, must reference an existing department. Non-chief updates
            // with a missing department are skipped at the else branch.
            if ("1".equals(sysUserDeptPos.getIsChiefDept())) {
                if (deptNew == null) {
                    throw new ForbiddenOptException("主部门无效或者不存在!");
                }
                // Demotes the current chief through the Spring bean instead of this, so the call
                // passes the proxy and the cache annotations apply. This runs before the entry is
                // written. When the entry is the current chief itself, the later update copies
                // IS_CHIEF_DEPT "1" back over the demoted row.
                // A user without a chief relation has none to demote.
                if (currentChiefUDP != null) {
                    currentChiefUDP.setIsChiefDept("0");// 重置当前主部门岗位关系表
                    currentChiefUDP.setVersion(null);
                    SpringFactory.getBean(this.getClass()).updateSysUserDeptPositionSensitive(currentChiefUDP);
                }
            }

            // 遍历修改前的关系列表
            boolean exist = false;
            // Keeps the id of the stored row whose department and position match the entry, for
            // the update check below.
            String relationOldId = "";
            for (List<Object> relation : relationList) {
                SysUserDeptPosition sysUserDeptPosition = (SysUserDeptPosition) relation.get(2);
                String deptId = sysUserDeptPosition.getDeptId();
                String positionId = sysUserDeptPosition.getPositionId();
                // 遍历过程中，存在修改前的此关系
                if (StringUtils.equals(deptId, sysUserDeptPos.getDeptId()) && StringUtils.equals(positionId, sysUserDeptPos.getPositionId())) {
                    exist = true;
                    relationOldId = sysUserDeptPosition.getId();
                    break;
                }
            }
            // 新增此数据（新增不允许有重复的数据）
            if (StringUtils.isBlank(sysUserDeptPos.getId())) {
                if (exist) {
                    throw new Exception("用户部门岗位关系已存在，不能重复添加！");
                }
                // The new row gets a generated id, the target user and the org of its department
                // before the insert.
                sysUserDeptPos.setId(ComUtil.getId());
                sysUserDeptPos.setUserId(userId);
                if (deptNew == null) {
                    throw new ForbiddenOptException("部门无效或者不存在!");
                }
                sysUserDeptPos.setOrgIdentity(deptNew.getOrgIdentity());
                // 插入建立新的联系
                SpringFactory.getBean(this.getClass()).insertSysUserDeptPosition(sysUserDeptPos);
            }
            // 修改
            else {
                if (deptNew == null) {
                    continue;
                }
                // An update may keep a pair only when that pair belongs to the same stored row;
                // moving an entry onto another row's pair is rejected.
                if (exist && !StringUtils.equals(sysUserDeptPos.getId(), relationOldId)) {
                    throw new Exception("用户部门岗位关系已存在，不能重复添加！");
                }
                sysUserDeptPos.setOrgIdentity(deptNew.getOrgIdentity());
                // Stored row merged with the entry's non-null fields;
                // updateSysUserDeptPositionSensitive then reloads and merges once more before
                // writing.
                SysUserDeptPosition old = this.findById(sysUserDeptPos.getId());
                PojoUtil.copyProperties(old, sysUserDeptPos, true);
                SpringFactory.getBean(this.getClass()).updateSysUserDeptPositionSensitive(old);
            }
        }
    }

    //通过userId获取主部门岗位关系的部门岗位信息
    public SysUserDeptPosition getUserDepPosiMapByUserId(String userId) throws DaoException {
        // queryForObject expects exactly one chief row: none raises EmptyResultDataAccessException
        // and several raise IncorrectResultSizeDataAccessException, while BeanPropertyRowMapper
        // maps columns to SysUserDeptPosition properties by name.
        String sql = "SELECT * FROM SYS_USER_DEPT_POSITION WHERE user_id=:id AND IS_CHIEF_DEPT = '1'";
        Map<String, String> param = new HashMap<String, String>(1);
        param.put("id", userId);
        SysUserDeptPosition sysUserDeptPosTemp = jdbc.getNamedParameterJdbcOperations().queryForObject(sql, param, new BeanPropertyRowMapper<>(SysUserDeptPosition.class));
        return sysUserDeptPosTemp;
    }
    /**
     * 删除 部门岗位用户关联
     *
     * @param id 主键
     */
    @BaseCacheMybatisService(methodType = "delete")
    @IxranoCache(beanClass = SysUserDeptPosition.class, prefix = "PLATFORM6_USERDEPTPOSITION")
    public void deleteSysUserDeptPosition(String id) {
        // A missing row makes this a no-op; a chief row is refused with ForbiddenDelException, so
        // only non-chief relations are deleted here.
        SysUserDeptPosition sysUserDeptPosition = this.findById(id);
        if (sysUserDeptPosition != null) {
            if ("1".equals(sysUserDeptPosition.getIsChiefDept())) {
                throw new ForbiddenDelException("当前数据记录为该用户的主部门数据记录,删除失败,请刷新!");
            }
            sysUserDeptPositionDao.deleteSysUserDeptPositionById(id);
            String deptName = sysDeptAPI.getSysDeptNameBySysDeptId(sysUserDeptPosition.getDeptId(), "zh_CN");
            String postionName = sysPositionAPI.getSysPositionNameBySysPositionId(sysUserDeptPosition.getPositionId(),
                    "zh_CN");
            String userName = sysUserAPI.getSysUserNameById(sysUserDeptPosition.getUserId());
            // Title built as in the insert log, with 删除 in place of 新增.
            String logTitle = MessageFormat.format("在部门【{0}】中【{1}】岗位下，删除用户【{2}】。",
                    deptName, postionName, userName);
            SysLogUtil.log(sysUserDeptPosition.getLogFormName(), logTitle, OpType.delete);

            //清理最近登录的单位部门信息
            String userId = sysUserDeptPosition.getUserId();
            String deptId = sysUserDeptPosition.getDeptId();
            String positionId = sysUserDeptPosition.getPositionId();
            String orgId = sysUserDeptPosition.getOrgIdentity();
            this.clearLatestOrgDept(userId, deptId, orgId);
        }
    }

    /**
     * The LATEST_ORG_DEPT value is read as "orgId,deptId"; split with limit -1 keeps trailing
     * empty parts, so "O1," gives ["O1", ""].
     */
    private void clearLatestOrgDept(String userId, String deptId, String orgId) {
        SysCustomed latest_org_dept = sysCustomedAPI.getSysCustomedByUserIdAndKey(userId, "LATEST_ORG_DEPT", "1");
        if (latest_org_dept != null) {
            String latestOrgDept = latest_org_dept.getValue();
            String[] split = latestOrgDept.split(",", -1);
            String last_org_id = split[0];
            String last_dept_id = split[1];
            //清理最近登录信息
            if (deptId.equals(last_dept_id) && orgId.equals(last_org_id)) {
                sysCustomedAPI.deleteSysCustomedById(latest_org_dept.getId());
            }
        }
    }
}
