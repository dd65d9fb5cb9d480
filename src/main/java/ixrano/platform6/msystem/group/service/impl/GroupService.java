/*
 * Manages user groups. Each group's core row lives in GroupDao, and its name and description live
 * in a separate translation row handled by GroupTlService; this class writes and deletes that row
 * with language code zh_CN. findById joins the two by copying the translation's name and
 * description onto the group. Insert, sensitive update and delete each touch both rows in a fixed
 * order. The service also lists a group's users with each user's chief department name, and adds
 * or removes memberships through ConsoleUserGroupService. Most methods log a failure and rethrow
 * it wrapped in DaoException.
 */
package ixrano.platform6.msystem.group.service.impl;

import ixrano.platform6.api.sysuser.SysDeptAPI;
import ixrano.platform6.api.sysuser.SysUserDeptPositionAPI;
import ixrano.platform6.api.sysuser.dto.CommonSelectConditionVo;
import ixrano.platform6.api.sysuser.dto.SysDept;
import ixrano.platform6.api.sysuser.dto.SysGroup;
import ixrano.platform6.api.sysuser.dto.SysGroupTl;
import ixrano.platform6.api.sysuser.dto.SysUser;
import ixrano.platform6.api.sysuser.dto.SysUserDeptPosition;
import ixrano.platform6.api.sysuser.dto.SysUserGroup;
import ixrano.platform6.commons.utils.ComUtil;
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
import ixrano.platform6.msystem.group.dao.GroupDao;
import ixrano.platform6.msystem.group.service.IGroupService;
import ixrano.platform6.msystem.user.service.impl.ConsoleUserGroupService;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * SysGroup服务实现类
 */
@Service
public class GroupService implements Serializable, IGroupService {
    private final static org.slf4j.Logger LOGGER = LoggerFactory.getLogger(GroupService.class);

    private static final long serialVersionUID = 1L;

    /**
     * DAO for the group row; findById overwrites any name and description it returns with the
     * translation row's values.
     */
    @Autowired
    private GroupDao sysGroupDao;

    /**
     * Reads and writes the group's translation rows, which hold the name and description that
     * findById puts on the group.
     */
    @Autowired
    private GroupTlService sysgroupTlService;

    /**
     * Holds user-to-group memberships; used to add, find and remove them, and to clear all of a
     * group's memberships on delete.
     */
    @Autowired
    private ConsoleUserGroupService sysusergroupservice;

    /**
     * Supplies the chief user-department relations, used only to fill department names in
     * searchSysUserByPage.
     */
    @Autowired
    private SysUserDeptPositionAPI sysUserDeptPositionAPI;


    /**
     * Supplies all departments so that searchSysUserByPage can map a department id to its name.
     */
    @Autowired
    private SysDeptAPI sysDeptAPI;


    /**
     * 查询用户组
     */
    @Override
    public QueryRespBean<SysGroup> searchSysGroupByPage(QueryReqBean<SysGroup> queryReqBean, String sfnConditions) {
        try {
            SysGroup searchParams = queryReqBean.getSearchParams();
            SelfDefinedQuery sdc = new SelfDefinedQuery(sfnConditions, "t1");
            // sfnConditions is parsed, with "t1", into a SelfDefined SQL part that the DAO query
            // receives next to the plain search parameters.
            SelfDefined sfnSql = sdc.parseSql();
            // Paging is set right before the DAO call that returns the Page, with no other query
            // between them.
            PageHelper.startPage(queryReqBean.getPageParameter());
            Page<SysGroup> dataList = sysGroupDao.searchSysGroupByPage(searchParams, sfnSql);
            QueryRespBean<SysGroup> queryRespBean = new QueryRespBean<SysGroup>();
            queryRespBean.setResult(dataList);
            return queryRespBean;
        } catch (Exception e) {
            LOGGER.error("searchSysGroupByPage出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    @Override
    public List<SysGroup> searchSysGroup(QueryReqBean<SysGroup> queryReqBean) {
        try {
            SysGroup searchParams = queryReqBean.getSearchParams();
            List<SysGroup> dataList = sysGroupDao.searchSysGroup(searchParams);
            return dataList;
        } catch (Exception e) {
            LOGGER.error("searchSysGroup出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    @Override
    public SysGroup querySysGroupByPrimaryKey(String id) {
        try {
            // findById merges in the translation's name and description, and the merged group is
            // what gets logged as a query and returned.
            SysGroup dto = findById(id);
            SysLogUtil.log4Query(dto);
            return dto;
        } catch (Exception e) {
            LOGGER.error("querySysGroupByPrimaryKey出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    @Override
    // 新增修改删除操作后执行刷新缓存
    @BaseCacheMybatisService(methodType = "insert")
    @IxranoCache(beanClass = SysGroup.class)
    public String insertSysGroup(SysGroup dto) {
        try {
            // 设定必要信息
            PojoUtil.setSysProperties(dto, PlatformConstant.OpType.insert);
            // System fields were set just above, before either row is written; the group row goes
            // in first, then its translation.
            sysGroupDao.insertSysGroup(dto);
            // 使用默认语言简体中文添加一条记录
            SysGroupTl sysgroupTl = new SysGroupTl();
            // Apache BeanUtils copies dto's same-named properties into the translation, so the
            // name and description come from the group; the copied id is later replaced by the
            // fresh one that insertSysGroupTl assigns.
            BeanUtils.copyProperties(sysgroupTl, dto);
            // The translation is linked through the group's id, read after the group insert; the
            // same id is returned.
            sysgroupTl.setSysGroupId(dto.getId());
            // The translation always gets zh_CN here, whatever language value dto carried.
            sysgroupTl.setSysLanguageCode("zh_CN");
            sysgroupTlService.insertSysGroupTl(sysgroupTl);
            SysLogUtil.log4Insert(dto);
            return dto.getId();
        } catch (Exception e) {
            LOGGER.error("insertSysGroup出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    @Override
    public int updateSysGroup(SysGroup dto) throws Exception {
        // 获取原内容
        SysGroup old = findById(dto.getId());
        // The clone is taken before old is merged with dto, so the update log keeps the stored
        // values; findById throws if the group or its translation is missing.
        SysLogUtil.log4Update(dto, (BeanDTO) old.clone());
        // 设定必要信息
        PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
        PojoUtil.copyProperties(old, dto, true);
        // The merged old object, not dto, is written. Only the group row changes, the translation
        // row is left as it was, and this method carries no cache annotations.
        int ret = sysGroupDao.updateSysGroupAll(old);
        // A zero count raises DaoException; there is no try block here, so any other failure
        // reaches the caller as thrown, without logging.
        if (ret == 0) {
            throw new DaoException("数据失效，请重新更新");
        }
        return ret;
    }

    @Override
    // 新增修改删除操作后执行刷新缓存
    @BaseCacheMybatisService(methodType = "update")
    @IxranoCache(beanClass = SysGroup.class)
    public int updateSysGroupSensitive(SysGroup dto) {
        try {
            // 获取原内容
            SysGroup old = findById(dto.getId());
            SysLogUtil.log4Update(dto, (BeanDTO) old.clone());
            // 设定必要信息
            PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
            PojoUtil.copyProperties(old, dto, true);
            // The group row is written from old after dto is merged into it; this count is checked
            // only after the translation update below.
            int count = sysGroupDao.updateSysGroupSensitive(old);
            // The translation is looked up by group id; if none is found, the NullPointerException
            // on the next line is wrapped in DaoException.
            SysGroupTl sysgroupTl = sysgroupTlService.findByGourpId(dto.getId());
            // The translation's own id is saved because copying dto's fields over it may replace
            // the id with the group's; it is put back afterwards.
            String tlId = sysgroupTl.getId();
            SysGroupTl sysgroupTlOld = new SysGroupTl();
            PojoUtil.copyProperties(sysgroupTlOld, sysgroupTl, true);
            // dto's fields are merged into the fetched translation, so the new name and
            // description reach that row.
            PojoUtil.copyProperties(sysgroupTl, dto, true);
            sysgroupTl.setId(tlId);
            // Language is forced to zh_CN, matching the row that insertSysGroup creates.
            sysgroupTl.setSysLanguageCode("zh_CN");
            // updateSysGroupTlSensitive finds its row by sysGroupId, which the fetched translation
            // already carries.
            sysgroupTlService.updateSysGroupTlSensitive(sysgroupTl);
            // Checked after both writes, so the translation update runs even when the group update
            // matched no row. The DaoException thrown here is caught below and wrapped again.
            if (count == 0) {
                throw new DaoException("数据失效，请重新更新");
            }
            return count;
        } catch (Exception e) {
            LOGGER.error("updateSysGroupSensitive出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    @Override
    // 新增修改删除操作后执行刷新缓存
    @BaseCacheMybatisService(methodType = "delete")
    @IxranoCache(beanClass = SysGroup.class, prefix = "PLATFORM6_GROUP")
    public int deleteSysGroupById(String id)  throws Exception  {
        // isEmpty rejects both null and the empty string. This plain Exception is thrown before
        // the try, so it is not wrapped in DaoException.
        if (StringUtils.isEmpty(id)) {
            throw new Exception("删除失败！传入的参数主键为null");
        }
        try {
            // The group is read and logged before anything is deleted; if the group or its
            // translation is missing, findById throws and nothing is removed.
            SysLogUtil.log4Delete(findById(id));
            // Every user membership of the group is removed first (its delete log reads the
            // group's name), then the group row, then only the zh_CN translation.
            sysusergroupservice.deleteUserGroupByGroupId(id);
            int ret = sysGroupDao.deleteSysGroupById(id);
            sysgroupTlService.deleteSysGroupTlByGroupgId(id,"zh_CN");
            // The returned count covers the group row only; membership and translation deletions
            // are not added to it.
            return ret;
        } catch (Exception e) {
            LOGGER.error("deleteSysGroupById出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    @Override
    public int deleteSysGroupByIds(String[] ids)  throws Exception  {
        int result = 0;
        // Each id goes through deleteSysGroupById, so an empty id or a failed delete stops the
        // loop and raises an exception. Ids already handled stay deleted. The count returned
        // is of the rows deleted.
        for (String id : ids) {
            // The call goes through the bean that SpringFactory returns rather than this, so it
            // passes any Spring proxy around deleteSysGroupById, which a call on this would
            // bypass. A null ids array fails here; an empty one returns 0.
            result += SpringFactory.getBean(this.getClass()).deleteSysGroupById(id);
        }
        return result;
    }

    @Override
    public SysGroup findById(String id)  throws Exception  {
        try {
            // Both rows must exist: a missing group or translation leads to a NullPointerException
            // below, wrapped in DaoException. The translation's name and description replace
            // whatever the group row held.
            SysGroup dto = sysGroupDao.findSysGroupById(id);
            SysGroupTl sysGourpTlDto = sysgroupTlService.findByGourpId(id);
            dto.setGroupName(sysGourpTlDto.getGroupName());
            dto.setGroupDesc(sysGourpTlDto.getGroupDesc());
            return dto;
        } catch (Exception e) {
            LOGGER.error("findById出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    @Override
    public QueryRespBean<SysUser> searchSysUserByPage(
            QueryReqBean<SysUser> queryReqBean, String id, String orgId) {
        try {
            // 查询条件
            SysUser searchParams = queryReqBean.getSearchParams();
            // Department ids are mapped to names first, e.g. d1 -> Sales, so each relation below
            // needs only a map lookup.
            List<SysDept> deptList = sysDeptAPI.getAllSysDeptList();
            HashMap<String, String> deptMap = new HashMap<>();
            for (SysDept one : deptList) {
                deptMap.put(one.getId(), one.getDeptName());
            }
            // Each user id maps to the name of the department in its chief relation. If a user has
            // several relations, the last one listed wins; an unknown department id gives null.
            List<SysUserDeptPosition> relations = sysUserDeptPositionAPI.getAllChiefUDPRelations();
            HashMap<String, String> map = new HashMap<>();
            for (SysUserDeptPosition elem : relations) {
                map.put(elem.getUserId(), deptMap.get(elem.getDeptId()));
            }

            // 分页条件
            PageHelper.startPage(queryReqBean.getPageParameter());
            // Paging is set after the two lookups and right before this paged DAO call.
            Page<SysUser> dataList = sysGroupDao
                    .getSysUserByGroupId(searchParams, id, orgId);
                    String userID;
            for (SysUser user : dataList) {
                userID = user.getId();
                // Users with no chief relation get a null department name; e.g. user u1 whose
                // chief relation points to d1 gets Sales.
                user.setDeptName(map.get(userID));
            }
            // 返回结果
            QueryRespBean<SysUser> queryRespBean = new QueryRespBean<SysUser>();
            queryRespBean.setResult(dataList);
            return queryRespBean;
        } catch (Exception e) {
            LOGGER.error("searchSysPositionByPage出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    @Override
    public int deleteGroupuser(String[] ids,String groupId,String applicationId) {
        // Each user's membership in groupId is removed in turn; a failure stops the loop, and
        // earlier removals stay.
        for (String id : ids) {
            this.sysusergroupservice.deleteUserGroup(id, groupId);
        }
        // Returns the number of user ids given, not a count of rows removed.
        return ids.length;
    }

    @Override
    public int inserGroupuser(String[] ids,String groupId,String applicationId)  throws Exception {
        // A user is added only when a search by groupId and userId finds no membership, so
        // existing members are skipped. For example, ids [a, b] with a already in the group
        // inserts only b and still returns 2.
        for (String userId : ids) {
            SysUserGroup sysUserGroup = new SysUserGroup();
            sysUserGroup.setGroupId(groupId);
            sysUserGroup.setUserId(userId);
            QueryReqBean<SysUserGroup> userGroupBean = new QueryReqBean<SysUserGroup>();
            userGroupBean.setSearchParams(sysUserGroup);
            List<SysUserGroup> userGroupList = sysusergroupservice.searchSysUserGroup(userGroupBean);
            if (userGroupList.size() == 0) {
                // A new membership gets a fresh id from ComUtil before it is inserted.
                sysUserGroup.setId(ComUtil.getId());
                sysusergroupservice.insertSysUserGroup(sysUserGroup);
            }
        }
        return ids.length;
    }

    @Override
    public QueryRespBean<SysGroup> searchSysGroupByCondition(
            QueryReqBean<CommonSelectConditionVo> queryReqBean) {
        try {
            // Here paging is set before the search parameters are read; the DAO call that returns
            // the Page still follows with no other query between.
            PageHelper.startPage(queryReqBean.getPageParameter());
            CommonSelectConditionVo param = queryReqBean.getSearchParams();
            Page<SysGroup> dataList = sysGroupDao.searchSysGroupByCondition(param);
            QueryRespBean<SysGroup> queryRespBean = new QueryRespBean<SysGroup>();
            queryRespBean.setResult(dataList);
            return queryRespBean;
        } catch (Exception e) {
            LOGGER.error("searchSysGroupByCondition出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    @Override
    public List<SysGroup> searchAllByCondition(CommonSelectConditionVo param) {
        try {
            // No paging is set, so the DAO's full result list is returned.
            return sysGroupDao.searchAllByCondition(param);
        } catch (Exception e) {
            LOGGER.error("searchAllByCondition出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    @Override
    public List<SysGroup> searchInitSysGroup(CommonSelectConditionVo param) {
        try {
            // Unpaged like searchAllByCondition; DAO failures are logged and wrapped in
            // DaoException.
            return sysGroupDao.searchInitSysGroup(param);
        } catch (Exception e) {
            LOGGER.error("searchInitSysGroup出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

}
