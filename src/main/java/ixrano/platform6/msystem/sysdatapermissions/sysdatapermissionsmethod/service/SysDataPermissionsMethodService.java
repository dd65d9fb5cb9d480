/*
 * Manages data-permission method records and keeps their rule and authorization records in step.
 * Page and list queries go straight to the method DAO. Inserts give each record a new id and audit
 * fields and write a log entry. A single insert also creates rule records from chosen default
 * rules, a copy clones another method's rules, and a single delete removes rules and authorization
 * rows before the method row. Further helpers list tables and columns, build the authorization
 * grid and run uniqueness checks that answer "1" or "0". Most methods log a failure and rethrow it
 * as DaoException.
 */
package ixrano.platform6.msystem.sysdatapermissions.sysdatapermissionsmethod.service;

import ixrano.platform6.api.sysdatapermissions.sysdatapermissionsauth.dto.SysDataPermissionsAuthDTO;
import ixrano.platform6.api.sysdatapermissions.sysdatapermissionsdefrule.dto.SysDataPermissionsDefRuleDTO;
import ixrano.platform6.api.sysdatapermissions.sysdatapermissionsmethod.dto.SysDataPermissionsMethodDTO;
import ixrano.platform6.api.sysdatapermissions.sysdatapermissionsmethod.dto.SysDataPermissionsRuleDTO;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.mybatis.pagehelper.Page;
import ixrano.platform6.core.mybatis.pagehelper.PageHelper;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.rest.msg.PageParameter;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;
import ixrano.platform6.msystem.sysdatapermissions.sysdatapermissionsauth.dao.SysDataPermissionsAuthDao;
import ixrano.platform6.msystem.sysdatapermissions.sysdatapermissionsdefrule.service.SysDataPermissionsDefRuleService;
import ixrano.platform6.msystem.sysdatapermissions.sysdatapermissionsmethod.dao.SysDataPermissionsMethodDao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 数据权限设置 SERVICE
 */
@Service
public class SysDataPermissionsMethodService implements Serializable {
    /**
     * Used only for error logging in the catch blocks; each failure is also printed with
     * printStackTrace before it is rethrown.
     */
    private static final Logger logger = LoggerFactory.getLogger(SysDataPermissionsMethodService.class);
    private static final long serialVersionUID = 1L;

    @Autowired
    private SysDataPermissionsMethodDao sysDataPermissionsMethodDao;
    /**
     * Rule service used to create, list and delete the rule records tied to a method id; insert,
     * copy and delete all go through it.
     */
    @Autowired
    private SysDataPermissionsRuleService sysDataPermissionsRuleServiceSub;
    /**
     * Looks up default rules by id when an insert's defMethod names them, so their properties can
     * be copied into new rule records.
     */
    @Autowired
    private SysDataPermissionsDefRuleService sysDataPermissionsDefRuleService;
    /**
     * Authorization DAO, used to remove a method's authorization rows on delete and to read them
     * for the authorization grid.
     */
    @Autowired
    private SysDataPermissionsAuthDao sysDataPermissionsAuthDao;

    /**
     * 分页查询
     *
     * @param queryReqBean 参数
     * @param orgIdentity  用户身份
     * @return 返回结果集
     */
    public QueryRespBean<SysDataPermissionsMethodDTO> searchSysDataPermissionsMethodByPage(
            QueryReqBean<SysDataPermissionsMethodDTO> queryReqBean, String orgIdentity, String orderBy) throws Exception {
        try {
            // The page parameters are set just before the DAO query, which returns a Page, so no
            // other query may run between these two calls.
            PageHelper.startPage(queryReqBean.getPageParameter());
            SysDataPermissionsMethodDTO searchParams = queryReqBean.getSearchParams();
            Page<SysDataPermissionsMethodDTO> dataList = sysDataPermissionsMethodDao.searchSysDataPermissionsMethodByPage(searchParams, orgIdentity, orderBy);
            QueryRespBean<SysDataPermissionsMethodDTO> queryRespBean = new QueryRespBean<SysDataPermissionsMethodDTO>();
            queryRespBean.setResult(dataList);
            return queryRespBean;
        } catch (Exception e) {
            logger.error("searchSysDataPermissionsMethodByPage出错：", e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 分页查询
     *
     * @param queryReqBean 参数
     * @param orgIdentity  用户身份
     * @return 返回结果集
     */
    public QueryRespBean<SysDataPermissionsMethodDTO> searchSysDataPermissionsMethodByPageOr(
            QueryReqBean<SysDataPermissionsMethodDTO> queryReqBean, String orgIdentity, String orderBy) throws Exception {
        try {
            PageHelper.startPage(queryReqBean.getPageParameter());
            SysDataPermissionsMethodDTO searchParams = queryReqBean.getSearchParams();
            // Same flow as the paged search above; it differs only in calling the DAO's "Or"
            // query, and its error log reuses the paged search's label.
            Page<SysDataPermissionsMethodDTO> dataList = sysDataPermissionsMethodDao.searchSysDataPermissionsMethodByPageOr(searchParams, orgIdentity, orderBy);
            QueryRespBean<SysDataPermissionsMethodDTO> queryRespBean = new QueryRespBean<SysDataPermissionsMethodDTO>();
            queryRespBean.setResult(dataList);
            return queryRespBean;
        } catch (Exception e) {
            logger.error("searchSysDataPermissionsMethodByPage出错：", e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }
    }


    /**
     * 查询数据权限设置列表
     *
     * @param queryReqBean 请求查询数据
     * @return 返回结果集
     */
    public List<SysDataPermissionsMethodDTO> searchSysDataPermissionsMethod(QueryReqBean<SysDataPermissionsMethodDTO> queryReqBean) throws Exception {
        try {
            SysDataPermissionsMethodDTO searchParams = queryReqBean.getSearchParams();
            // The search parameters go to the DAO unchanged, without paging, so every matching row
            // is returned.
            List<SysDataPermissionsMethodDTO> dataList = sysDataPermissionsMethodDao.searchSysDataPermissionsMethod(searchParams);
            return dataList;
        } catch (Exception e) {
            logger.error("searchSysDataPermissionsMethod出错：", e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 按主键查询数据权限设置
     *
     * @param id 查询的主键
     * @return 返回查询的集合
     */
    public SysDataPermissionsMethodDTO querySysDataPermissionsMethodByPrimaryKey(String id) throws Exception {
        try {
            SysDataPermissionsMethodDTO dto = sysDataPermissionsMethodDao.findSysDataPermissionsMethodById(id);
            // A query log entry is written only when a record exists; for an unknown id the method
            // returns null without logging.
            if (dto != null) {
                SysLogUtil.log4Query(dto);
            }
            return dto;
        } catch (Exception e) {
            logger.error("querySysDataPermissionsMethodByPrimaryKey出错：", e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 新增数据权限设置
     *
     * @param dto 数据权限设置BEAN
     * @return 返回新增的主键值
     */
    public String insertSysDataPermissionsMethod(SysDataPermissionsMethodDTO dto) throws Exception {
        try {
            // The new id is assigned before the insert so that the same value can become the
            // methodId of every rule record created below.
            String id = ComUtil.getId();
            dto.setId(id);
            PojoUtil.setSysProperties(dto, PlatformConstant.OpType.insert);
            String type = dto.getType();
            String selectType = dto.getSelectType();
            // 使用选择的mapper名和方法名
            if ("2".equals(type) && "2".equals(selectType)) {
                dto.setMapperName(dto.getSelectMapperName());
                dto.setMethod(dto.getSelectMethodName());
            }
            // 插入数据权限方法表
            sysDataPermissionsMethodDao.insertSysDataPermissionsMethod(dto);
            // 插入规则表
            String defMethod = dto.getDefMethod();
            // defMethod holds default-rule ids separated by commas; for example "r1,r2" creates
            // two rule records, while null or empty creates none.
            if (org.apache.commons.lang3.StringUtils.isNotEmpty(defMethod)) {
                String[] split = defMethod.split(",");
                for (String defRuleId : split) {
                    SysDataPermissionsDefRuleDTO sysDataPermissionsDefRuleDTO = sysDataPermissionsDefRuleService.querySysDataPermissionsDefRuleByPrimaryKey(defRuleId);
                    SysDataPermissionsRuleDTO sysDataPermissionsRuleDTO = new SysDataPermissionsRuleDTO();
                    // The arguments are target first and source second, so the new rule record
                    // receives the default rule's properties.
                    PojoUtil.copyProperties(sysDataPermissionsRuleDTO, sysDataPermissionsDefRuleDTO, true);
                    // The id copied over from the default rule is cleared, and methodId is pointed
                    // at the new method, so each rule record is tied to this method rather than to
                    // its default rule.
                    sysDataPermissionsRuleDTO.setId("");
                    sysDataPermissionsRuleDTO.setMethodId(id);
                    sysDataPermissionsRuleServiceSub.insertSysDataPermissionsRule(sysDataPermissionsRuleDTO);
                }
            }
            if (dto != null) {
                SysLogUtil.log4Insert(dto);
            }
            // The generated id is returned only after the method row, its rule rows and the insert
            // log are all written; any failure along the way is wrapped as DaoException.
            return id;
        } catch (Exception e) {
            logger.error("insertSysDataPermissionsMethod出错：", e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 批量新增数据权限设置
     *
     * @param dtoList 数据权限设置BEAN
     * @return 返回新增的记录条数
     */
    public int insertSysDataPermissionsMethodList(List<SysDataPermissionsMethodDTO> dtoList) throws Exception {
        List<SysDataPermissionsMethodDTO> beanList = new ArrayList<SysDataPermissionsMethodDTO>();
        for (SysDataPermissionsMethodDTO dto : dtoList) {
            // Each dto gets its id and audit fields before the single batch insert runs; its insert
            // log entry is written after the insert succeeds.
            String id = ComUtil.getId();
            dto.setId(id);
            PojoUtil.setSysProperties(dto, PlatformConstant.OpType.insert);
            beanList.add(dto);
        }
        try {
            // The DAO's return value is passed back unchanged as the inserted count.
            int ret = sysDataPermissionsMethodDao.insertSysDataPermissionsMethodList(beanList);
            for (SysDataPermissionsMethodDTO dto : beanList) {
                if (dto != null) {
                    SysLogUtil.log4Insert(dto);
                }
            }
            return ret;
        } catch (Exception e) {
            logger.error("insertSysDataPermissionsMethodList出错：", e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 更新数据权限设置
     *
     * @param dto 数据权限设置BEAN
     * @return 返回更新的记录条数
     */
    public int updateSysDataPermissionsMethod(SysDataPermissionsMethodDTO dto) throws Exception {
        // findById also writes a query log entry, so a successful update logs both a query and an
        // update.
        SysDataPermissionsMethodDTO old = findById(dto.getId());
        if (old != null) {
            // The update log compares the incoming dto with the stored record and is written
            // before the missing-record check and before the write.
            SysLogUtil.log4Update(dto, old);
        }
        if (old == null) {
            throw new DaoException("数据失效，请重新更新");
        }
        PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
        // The stored record receives the incoming dto's properties after the audit fields are set
        // on dto, so the object written below is old rather than dto.
        PojoUtil.copyProperties(old, dto, true);
        String type = dto.getType();
        String selectType = dto.getSelectType();
        // 使用选择的mapper名和方法名
        if ("2".equals(type) && "2".equals(selectType)) {
            old.setMapperName(dto.getSelectMapperName());
            old.setMethod(dto.getSelectMethodName());
        }
        int count = sysDataPermissionsMethodDao.updateSysDataPermissionsMethodAll(old);
        // A zero count from the write is treated the same as a missing record and raises the same
        // message.
        if (count == 0) {
            throw new DaoException("数据失效，请重新更新");
        }
        return count;
    }

    /**
     * 更新数据权限设置
     *
     * @param dto 数据权限设置BEAN
     * @return 返回更新的记录条数
     */
    public int updateSysDataPermissionsMethodSensitive(SysDataPermissionsMethodDTO dto) throws Exception {
        // Same sequence as the full update; only the final DAO call differs, going to the
        // sensitive-update statement.
        SysDataPermissionsMethodDTO old = findById(dto.getId());
        if (old != null) {
            SysLogUtil.log4Update(dto, old);
        }
        if (old == null) {
            throw new DaoException("数据失效，请重新更新");
        }
        PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
        PojoUtil.copyProperties(old, dto, true);
        String type = dto.getType();
        String selectType = dto.getSelectType();
        // 使用选择的mapper名和方法名
        if ("2".equals(type) && "2".equals(selectType)) {
            old.setMapperName(dto.getSelectMapperName());
            old.setMethod(dto.getSelectMethodName());
        }
        int count = sysDataPermissionsMethodDao.updateSysDataPermissionsMethodSensitive(old);
        if (count == 0) {
            throw new DaoException("数据失效，请重新更新");
        }
        return count;
    }

    /**
     * 批量更新数据权限设置
     *
     * @param dtoList 数据权限设置BEAN列表
     * @return 返回更新的记录条数
     */
    public int updateSysDataPermissionsMethodList(List<SysDataPermissionsMethodDTO> dtoList) throws Exception {
        try {
            // The list goes to the DAO as it is: no record is loaded, no audit fields are set and
            // no log is written here.
            return sysDataPermissionsMethodDao.updateSysDataPermissionsMethodList(dtoList);
        } catch (Exception e) {
            logger.error("updateSysDataPermissionsMethodList出错：", e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 主键单个删除数据权限设置
     *
     * @param id 主键值
     * @return 返回删除的记录条数
     */
    public int deleteSysDataPermissionsMethodById(String id) throws Exception {
        // This check runs before the try, so an empty id raises a plain Exception rather than a
        // DaoException.
        if (StringUtils.isEmpty(id)) {
            throw new Exception("删除失败！传入的参数主键为null");
        }
        try {
            // A missing record only skips the delete log; the rule, authorization and method
            // deletes still run.
            SysDataPermissionsMethodDTO obje = findById(id);
            if (obje != null) {
                SysLogUtil.log4Delete(obje);
            }
            // 查询方式下，删除对此方式下，对应的规则配置
            List<SysDataPermissionsRuleDTO> sysDataPermissionsRuleDTOS = sysDataPermissionsRuleServiceSub.querySysDataPermissionsRuleByPid(id);
            // Rules are removed one at a time through the rule service, using the list returned
            // for this method id.
            for (SysDataPermissionsRuleDTO sub : sysDataPermissionsRuleDTOS) {
                sysDataPermissionsRuleServiceSub.deleteSysDataPermissionsRule(sub);
            }
            // 删除方式表前，删除授权表中的信息
            sysDataPermissionsAuthDao.deleteSysDataPermissionsAuthByMethodId(id);
            // Rules and authorization rows are removed before the method row; the count returned
            // is the DAO's count for the method row alone.
            return sysDataPermissionsMethodDao.deleteSysDataPermissionsMethodById(id);
        } catch (Exception e) {
            logger.error("deleteSysDataPermissionsMethodById出错：", e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 批量删除数据权限设置
     *
     * @param ids 主键值
     * @return 返回删除条数
     */
    public int deleteSysDataPermissionsMethodByIds(String[] ids) throws Exception {
        int result = 0;
        for (String id : ids) {
            // The result counts rows reported by the DAO.
            result += deleteSysDataPermissionsMethodById(id);
        }
        return result;
    }

    /**
     * 按主键列表批量删除数据权限设置
     *
     * @param idList 前端传递的参数
     * @return 返回得到的记录条数
     */
    public int deleteSysDataPermissionsMethodList(List<String> idList) throws Exception {
        try {
            // The id list goes straight to the DAO, without the rule and authorization deletes or
            // the logging done by the single delete, and a failure is rethrown as it is rather
            // than wrapped.
            return sysDataPermissionsMethodDao.deleteSysDataPermissionsMethodList(idList);
        } catch (Exception e) {
            logger.error("deleteSysDataPermissionsMethodList出错：", e);
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * 预先查询该记录是否存在方便写log
     *
     * @param id 主键值
     * @return 返回得到的对象
     */
    private SysDataPermissionsMethodDTO findById(String id) throws Exception {
        try {
            // Shared by update and delete to load the stored record; it logs a query when the
            // record exists and returns null when it does not.
            SysDataPermissionsMethodDTO dto = sysDataPermissionsMethodDao.findSysDataPermissionsMethodById(id);
            if (dto != null) {
                SysLogUtil.log4Query(dto);
            }
            return dto;
        } catch (Exception e) {
            logger.error("findById出错：", e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 查询数据库表
     *
     * @param queryReqBean 请求查询数据
     * @return 返回结果集
     */
    public QueryRespBean<Map<String, Object>> findTableDatas(QueryReqBean<Map<String, String>> queryReqBean, String keyword) {
        // There is no try here, so a DAO failure propagates unwrapped; the keyword alone filters
        // the tables, and the search params are not read.
        PageHelper.startPage(queryReqBean.getPageParameter());
        Page<Map<String, Object>> tableDatas = sysDataPermissionsMethodDao.findTableDatas(keyword);
        QueryRespBean<Map<String, Object>> queryRespBean = new QueryRespBean<Map<String, Object>>();
        queryRespBean.setResult(tableDatas);
        return queryRespBean;
    }

    /**
     * 根据表名查询列
     *
     * @param tableName 表名
     * @return 返回结果集
     */
    public List<Map<String, Object>> getColumnByTableName(String tableName) {
        try {
            // Returns the DAO's column rows for the given table name without further processing.
            List<Map<String, Object>> tableDatas = sysDataPermissionsMethodDao.getColumnByTableName(tableName);
            return tableDatas;
        } catch (Exception e) {
            logger.error("getColumnByTableName出错：", e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 根据菜单menuId查询出所有权限方法
     *
     * @param menuId 菜单id
     * @return 方法list
     */
    public List<SysDataPermissionsMethodDTO> querySysDataPermissionsMethodByMenuId(String menuId) {
        try {
            // Returns every method row the DAO links to the menu id, with no paging.
            List<SysDataPermissionsMethodDTO> tableDatas = sysDataPermissionsMethodDao.querySysDataPermissionsMethodByMenuId(menuId);
            return tableDatas;
        } catch (Exception e) {
            logger.error("querySysDataPermissionsMethodByMenuId出错：", e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 授权-授权列表-查询列表数据，显示在表格body中
     *
     * @param pageParameter 分页必要参数
     * @param methodId      权限方法id
     * @param keyword       角色名称keyword
     * @return 授权列表数据
     */
    public List<Map<String, String>> getShowAuthDetail(PageParameter pageParameter, String methodId, String keyword) {
        // 1.查询该方法下已授权的角色,"角色名称"和"授权规则"列的数据
        List<SysDataPermissionsAuthDTO> allAuth = sysDataPermissionsAuthDao.getAuthByMethodId(methodId, keyword);
        // 2.查询该方法下所有的规则id
        List<String> allRuleIdList = sysDataPermissionsMethodDao.getAllRuleIdByMethodId(methodId);
        // 解析两个查询,拼接List<id:“”, roleName:"", formula:"", 规则1:"true", 规则2:"false", ...>返回
        List<Map<String, String>> resultList = new ArrayList<Map<String, String>>();
        // 拼接返回前端的map, 角色和授权规则
        for (SysDataPermissionsAuthDTO auth : allAuth) {
            // One map per authorization row, and each map becomes one row of the grid.
            Map<String, String> map = new HashMap<String, String>();
            map.put("id", auth.getId());
            map.put("roleName", auth.getRoleName());
            map.put("formula", auth.getFormula());
            // 规则，用户拥有的授权规则，使用","隔开
            String ruleIds = auth.getRuleIds();
            // 拼接新增规则到map中，用户有的规则值，为true，没有的规则值，为false
            for (String ruleId : allRuleIdList) {
                // Each rule id becomes its own key, with "true" when it is one of the role's
                // comma-separated ruleIds. For example, ruleIds "a,b" against rules [a,b,c] gives
                // a:"true", b:"true", c:"false". These keys share the map with "id", "roleName"
                // and "formula".
                map.put(ruleId, String.valueOf(Arrays.asList(ruleIds.split(",")).contains(ruleId)));
            }
            // Rows keep the DAO's order; the rule-id keys are the same in every row because
            // allRuleIdList is read once per call.
            resultList.add(map);
        }
        return resultList;
    }

    /**
     * 查询方式复制并修改功能
     *
     * @param dto 数据权限设置BEAN，id为被复制的记录主键
     * @return 返回新增的主键值
     * @throws Exception
     */
    public String insertSysDataPermissionsCopyMethod(SysDataPermissionsMethodDTO dto) throws Exception {
        try {
            // The old id is read before the new one is assigned, because the rule query below
            // needs the source record's id.
            String oldId = dto.getId();
            // 查询原方式下的规则
            List<SysDataPermissionsRuleDTO> list = sysDataPermissionsRuleServiceSub.querySysDataPermissionsRuleByPid(oldId);
            String id = ComUtil.getId();
            dto.setId(id);
            PojoUtil.setSysProperties(dto, PlatformConstant.OpType.insert);
            String type = dto.getType();
            String selectType = dto.getSelectType();
            // 使用选择的mapper名和方法名
            if ("2".equals(type) && "2".equals(selectType)) {
                dto.setMapperName(dto.getSelectMapperName());
                dto.setMethod(dto.getSelectMethodName());
            }
            // 插入数据权限方法表
            sysDataPermissionsMethodDao.insertSysDataPermissionsMethod(dto);
            // 插入规则表
            if (!CollectionUtils.isEmpty(list)) {
                for (SysDataPermissionsRuleDTO sysDataPermissionsRuleDTO : list) {
                    // Each copied rule is repointed at the new method id and inserted through the
                    // rule service; a source with no rules produces only the method row.
                    sysDataPermissionsRuleDTO.setMethodId(id);
                    sysDataPermissionsRuleServiceSub.insertSysDataPermissionsRule(sysDataPermissionsRuleDTO);
                }
            }
            // Unlike the plain insert, this path writes no insert log.
            return id;
        } catch (Exception e) {
            logger.error("insertSysDataPermissionsCopyMethod出错：", e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 判断方法名相同，也就是不能实现同一mapper中的方法名相同
     *
     * @param mapperName mapper名
     * @param methods    方法名，使用","隔开
     * @param id         当前记录主键
     * @return 已存在的方法名集合
     */
    public Set<String> checkMapperAndMethodIsUnique(String mapperName, String methods, String id) {
        try {
            Set<String> resultSet = new HashSet<String>();
            // Method names are split on commas; for example "save,list" is checked as the two
            // names "save" and "list".
            String[] methodArray = methods.split(",");
            List<String> methodList = Arrays.asList(methodArray);
            // The mapper name, the array of names and the current id all go to the DAO, which
            // returns rows carrying a "method" column.
            List<Map<String, Object>> checkMapperAndMethodIsUnique = sysDataPermissionsMethodDao.checkMapperAndMethodIsUnique(mapperName, methodArray, id);
            for (Map<String, Object> map : checkMapperAndMethodIsUnique) {
                // A stored method column may itself list several names separated by commas, so it
                // is split and each name is matched against the requested ones.
                String method = map.get("method").toString();
                String[] split = method.split(",");
                for (String str : split) {
                    if (methodList.contains(str)) {
                        // The set collects requested names already in use and removes duplicates;
                        // for example requesting "a,b" against stored rows "b,c" and "a" yields
                        // {a, b}, and an empty set means all names are free.
                        resultSet.add(str);
                    }
                }
            }
            return resultSet;
        } catch (Exception e) {
            logger.error("checkMapperAndMethodIsUnique出错：", e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }
    }

    public String checkTableNameIsUnique(String tableName, String id) {
        try {
            // The DAO count is reduced to a flag: 0 gives "0" and any count above 0 gives "1"; for
            // example a count of 2 still gives "1".
            long temp = sysDataPermissionsMethodDao.checkTableNameIsUnique(tableName, id);
            return temp > 0 ? "1" : "0";
        } catch (Exception e) {
            logger.error("checkTableNameIsUnique出错：", e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }
    }

    public String checkViewCodeIsUnique(String viewCode, String tableName, String id) {
        try {
            // Same count-to-flag rule as the table-name check, with the view code and table name
            // both passed as criteria.
            long temp = sysDataPermissionsMethodDao.checkViewCodeIsUnique(viewCode, tableName, id);
            return temp > 0 ? "1" : "0";
        } catch (Exception e) {
            logger.error("checkTableNameIsUnique出错：", e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }
    }

    public String checkSelectIdIsUnique(String selectId, String id, String selectType) {
        try {
            // Same count-to-flag rule, with selectType passed along as a criterion together with
            // the select id and the current id.
            long temp = sysDataPermissionsMethodDao.checkSelectIdIsUnique(selectId, id, selectType);
            return temp > 0 ? "1" : "0";
        } catch (Exception e) {
            logger.error("checkSelectIdIsUnique出错：", e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 分页查询e-form视图编码
     *
     * @param queryReqBean 分页参数
     * @param keyword      查询参数
     * @return 返回结果集
     */
    public QueryRespBean<Map<String, Object>> selectEformViewCodeByPage(QueryReqBean<String> queryReqBean, String keyword) {
        try {
            // The page parameters are applied to the e-form view-code query that follows, which is
            // filtered by keyword only.
            PageHelper.startPage(queryReqBean.getPageParameter());
            Page<Map<String, Object>> dataList = sysDataPermissionsMethodDao.selectEformViewCodeByPage(keyword);
            QueryRespBean<Map<String, Object>> queryRespBean = new QueryRespBean<Map<String, Object>>();
            queryRespBean.setResult(dataList);
            return queryRespBean;
        } catch (Exception e) {
            logger.error("selectEformViewCodeByPage出错：", e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }
    }

}
