/*
 * Maintains data-permission resources (first level) and their access rows (second level) through
 * two MyBatis DAOs, and trial-runs SQL through a JdbcTemplate. Access rows point at a resource
 * through resourceId, and deletion by a resource id clears both levels. The compound operations
 * (delete, update, save) call the annotated single-row methods on the bean fetched from
 * SpringFactory instead of on this, because a direct self-call would bypass the Spring proxy that
 * applies their cache annotations. Every write is recorded with SysLogUtil.
 */
package ixrano.platform6.msystem.dataallow.service.impl;

import ixrano.platform6.api.syspermissionresource.dto.PERMISSION;
import ixrano.platform6.api.syspermissionresource.dto.SysPermissionAccess;
import ixrano.platform6.api.syspermissionresource.dto.SysPermissionResource;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.redisCacheManager.IxranoCache;
import ixrano.platform6.core.redisCacheManager.BaseCacheMybatisService;
import ixrano.platform6.core.spring.SpringFactory;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;
import ixrano.platform6.msystem.dataallow.dao.PermissionFirstDao;
import ixrano.platform6.msystem.dataallow.dao.PermissionSecondDao;
import ixrano.platform6.msystem.dataallow.service.PermissionService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * Permission service
 */
@Service
public class PermissionServiceImpl implements PermissionService {
    /**
     * The Permissionfirstdao.
     */
    @Autowired
    private PermissionFirstDao permissionfirstdao;

    /**
     * The Permissionseconddao.
     */
    @Autowired
    private PermissionSecondDao permissionseconddao;

    /**
     * The Jdbc template.
     */
    @Autowired
    private JdbcTemplate jdbcTemplate;

    /**
     * 根据pid查找信息
     */
    @Override
    public List<Map<String, Object>> findFirstById(String pid,String queryParam) {
        // The DAO filters the resources under pid by queryParam; an empty result gives an empty
        // list.
        List<SysPermissionResource> list = permissionfirstdao.getFirstDataById(pid, queryParam);
        List<Map<String, Object>> result = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // Each entity becomes a flat map of ten fields, the shape the REST list view returns.
            HashMap<String, Object> map = new HashMap<>();
            map.put("id", list.get(i).getId());
            map.put("datagrid", list.get(i).getDatagrid());
            map.put("dataset", list.get(i).getDataset());
            map.put("parentId", list.get(i).getParentId());
            map.put("status", list.get(i).getStatus());
            map.put("sql", list.get(i).getSql());
            map.put("isSecret", list.get(i).getIsSecret());
            map.put("metadata",list.get(i).getMetadata());
            map.put("haveSecret",list.get(i).getHaveSecret());
            map.put("version",list.get(i).getVersion());
            result.add(map);
        }
        return result;
    }

    /**
     * 根据perId查找数据权限
     */
    @Override
    public SysPermissionResource findFirstById(String id) {
        // Also gives the stored snapshot that delete1 and update1 log.
        return permissionfirstdao.getfirstById(id);
    }

    /**
     * 根据pid查找信息
     */
    @Override
    public List<Map<String, Object>> findSecondByPid(String id) {
        // The id is a resource id; each access row under it becomes a nine-key map.
        List<SysPermissionAccess> list1 = permissionseconddao.getSecondDataById(id);
        List<Map<String, Object>> result1 = new ArrayList<>();
        for (int i = 0; i < list1.size(); i++) {
            HashMap<String, Object> map1 = new HashMap<>();
            map1.put("id", list1.get(i).getId());
            map1.put("resourceId", list1.get(i).getResourceId());
            map1.put("type", list1.get(i).getType());
            map1.put("accessDept", list1.get(i).getAccessDept());
            map1.put("accessRole", list1.get(i).getAccessRole());
            map1.put("accessUser", list1.get(i).getAccessUser());
            map1.put("accessGroup", list1.get(i).getAccessGroup());
            map1.put("accessPosition", list1.get(i).getAccessPosition());
            map1.put("version",list1.get(i).getVersion());
            result1.add(map1);
        }
        return result1;
    }

    /**
     * 根据id查找数据权限
     */
    @Override
    public SysPermissionAccess findSecondById(String id) {

        // Used by update2 to load the stored row before merging the incoming values into it.
        return permissionseconddao.getSecondById(id);
    }

    /**
     * 级联删除数据权限
     */
    @Override
    public void deleteSysPermissionResource(String id) {
        // The resource goes first, then the access rows keyed by the same id; each call goes
        // through the bean so its annotations apply.
        SpringFactory.getBean(this.getClass()).delete1(id);
        SpringFactory.getBean(this.getClass()).delete2(id);
    }

    /**
     * 删除第一层信息
     *
     * @param pId 数据权限ID
     */
    @Override
    @BaseCacheMybatisService(methodType = "delete")
    @IxranoCache(beanClass = SysPermissionResource.class,prefix = "PLATFORM6_PERMISSIONRESOURCE")
    public void delete1(String pId) {
        // The snapshot is logged before the delete, since the row can no longer be read afterward.
        SysLogUtil.log4Delete(this.findFirstById(pId));
        permissionfirstdao.deleteById(pId);
    }

    /**
     * 删除第二层信息
     *
     * @param pId 数据权限ID
     */
    @Override
    @BaseCacheMybatisService(methodType = "delete")
    @IxranoCache(beanClass = SysPermissionAccess.class,prefix = "PLATFORM6_PERMISSIONACCESS")
    public void delete2(String pId) {
        // pId is the parent resource id, so every access row of that resource is removed, not one
        // row.
        permissionseconddao.deleteBypId(pId);
    }

    /**
     * 校验SQL，禁止增删改语句，非后置校验时试执行
     *
     * @param sql 待校验的SQL
     * @param isPostVerify 为true时只做语句检查，不执行
     * @return 错误信息，无错误时为null
     */
    @Override
    public String checkRunSql(String sql, boolean isPostVerify) {
        // Null returns null and an empty string returns null, so neither is reported as an error.
        if (sql == null) {
            return sql;
        } else {
            if ("".equals(sql))
                return null;
        }

        String result = null;
        String sqlTrim = sql.trim();
        // Matching is by substring anywhere, case-insensitive, so a literal such as 'delete me'
        // inside a SELECT is rejected too.
        if( StringUtils.containsIgnoreCase(sqlTrim, "INSERT INTO ") ) {
            result = "不允许新增数据！";
            return  result;
        } else if( StringUtils.containsIgnoreCase(sqlTrim, "UPDATE ") ) {
            result = "不允许修改数据！";
            return  result;
        } else if( StringUtils.containsIgnoreCase(sqlTrim, "DELETE ") ) {
            result = "不允许删除数据！";
            return  result;
        }
        // Post-verification stops after the keyword checks and never executes anything.
        if (isPostVerify) {
            return null;
        }
        // Only one query is tried: the connection accepts several statements in one string.
        if ((!StringUtils.startsWithIgnoreCase(sqlTrim, "SELECT") && !StringUtils.startsWithIgnoreCase(sqlTrim, "WITH"))
                || StringUtils.stripEnd(sqlTrim, ";").indexOf(';') >= 0) {
            // Reached when the statement starts with neither SELECT nor WITH, or when a ';'
            // remains after trailing ones are stripped: "SELECT 1;;" passes, "SELECT 1; SELECT 2"
            // lands here.
            result = "只允许查询语句！";
            return  result;
        }
        try {
            // Runs the original, untrimmed text and discards any rows; success leaves result null.
            jdbcTemplate.execute(sql);
        } catch (DataAccessException de) {
            // The message of the exception's cause becomes the error text returned to the caller.
            result = de.getCause().getLocalizedMessage();
        }
        return result;
    }

    /**
     * update SysPermissionResource and SysPermissionAccess
     *
     * @param dto                    the dto
     * @param accessList             the permission access list
     * @throws Exception the exception
     */
    @Override
    public void updateSysPermissionResourceandAcess(SysPermissionResource dto, SysPermissionAccess[] accessList) throws Exception{
        // The resource is updated first, then every access row is tied to its id in update2.
        SpringFactory.getBean(this.getClass()).update1(dto);
        // A null array throws NullPointerException after the resource update; an empty array
        // updates only the resource.
        for (SysPermissionAccess acces : accessList) {
            SpringFactory.getBean(this.getClass()).update2(dto,acces);
        }
    }

    /**
     * 修改数据权限信息
     *
     * @param dto 数据权限
     */
    @Override
    @BaseCacheMybatisService(methodType = "update")
    @IxranoCache(beanClass = SysPermissionResource.class)
    public void update1(SysPermissionResource dto) {
        // System properties are set before the stored row is read, so the log pairs the outgoing
        // values with the current ones.
        PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
        SysPermissionResource old1 = this.findFirstById(dto.getId());
        SysLogUtil.log4Update(dto,old1);
        permissionfirstdao.firstupdate(dto);
    }

    /**
     * 修改数据权限
     *
     * @param dto   the dto
     * @param acces the acces
     */
    @Override
    @BaseCacheMybatisService(methodType = "update")
    @IxranoCache(beanClass = SysPermissionAccess.class)
    public void update2(SysPermissionResource dto,SysPermissionAccess acces) {
        // The resource id overrides whatever resourceId the client sent, binding each row to this
        // resource.
        acces.setResourceId(dto.getId());
        PojoUtil.setSysProperties(acces, PlatformConstant.OpType.update);
        SysPermissionAccess old = this.findSecondById(acces.getId());
        SysLogUtil.log4Update(acces,old);
        // The incoming values are copied onto the stored row, and that merged object, not acces,
        // is what the DAO writes.
        PojoUtil.copyProperties(old,acces,true);
        permissionseconddao.secondupdate(old);
    }

    /**
     *
     * 在检索页面按照输入的信息检索权限资源
     * @param parameter  Params
     * @return  匹配的数量
     */
    @Override
    public int getPermissionResourceByParam(Map<String,String> parameter) {
        // Only the number of matching rows is returned; the rows are discarded.
        Collection<Map<String,Object>> result = permissionfirstdao.selectfirst(parameter);
        return result.size();
    }

    /**
     * 刷新，存储权限资源
     * @param dto the dto
     * @param parentId the parent id
     */
    @Override
    public void saveRefreshedPermRes(SysPermissionResource dto,String parentId) {
        // Any incoming id is replaced with a fresh one from ComUtil.getId; the REST layer returns
        // this new id.
        dto.setParentId(parentId);
        dto.setId(ComUtil.getId());
        SpringFactory.getBean(this.getClass()).insert1(dto);
        // Status "1" stores the resource alone, with no access rows.
        String cons="1";
        if(cons.equals(dto.getStatus())){
            return;
        }
        String appId = dto.returnLogAppId();
        // Otherwise one access row is created per PERMISSION constant, its type set to the ordinal
        // as text, so the first constant gives "0".
        for (PERMISSION per: PERMISSION.values()) {
            SysPermissionAccess acc = new SysPermissionAccess();
            acc.setType(per.ordinal()+"");
            acc.setResourceId(dto.getId());
            // Every generated row gets issql "1" and the resource's log app id.
            acc.setIssql(cons);
            acc.setLogAppId(appId);
            acc.setId(ComUtil.getId());
            SpringFactory.getBean(this.getClass()).insert2(acc);
        }
    }

    /**
     * 存储第一组权限资源
     *
     * @param dto the dto
     */
    @Override
    @BaseCacheMybatisService(methodType = "insert")
    @IxranoCache(beanClass = SysPermissionResource.class)
    public void insert1(SysPermissionResource dto) {
        // The insert runs before logging, so a failing insert throws before anything is logged.
        PojoUtil.setSysProperties(dto,PlatformConstant.OpType.insert);
        permissionfirstdao.insertFirstData(dto);
        SysLogUtil.log4Insert(dto);
    }

    /**
     * 存储第二组权限资源
     *
     * @param acc the acc
     */
    @Override
    @BaseCacheMybatisService(methodType = "insert")
    @IxranoCache(beanClass = SysPermissionAccess.class)
    public void insert2(SysPermissionAccess acc) {
        // Same order as insert1: properties, insert, then the log entry.
        PojoUtil.setSysProperties(acc,PlatformConstant.OpType.insert);
        permissionseconddao.insertSecondData(acc);
        SysLogUtil.log4Insert(acc);
    }

}
