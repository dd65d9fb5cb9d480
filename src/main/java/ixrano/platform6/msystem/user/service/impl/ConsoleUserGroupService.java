/*
 * Manages user-to-group membership records: paged and plain search, lookup by key, insert, two
 * kinds of update, and single, batch and per-group delete, each delegating to UserGroupDao. Most
 * methods log a failure and rethrow it as a DaoException carrying the same message and the
 * original cause. Inserts, updates and deletes also write an operation log. For that they resolve
 * the group name through SysGroupAPI and the user name through SysUserAPI, either directly or via
 * the private findById. Batch, pair and per-group deletes reach deleteSysUserGroupById through the
 * bean returned by SpringFactory rather than a plain self-call, so the call passes through the
 * container-managed instance that carries the cache annotations.
 */
package ixrano.platform6.msystem.user.service.impl;

import ixrano.platform6.api.sysuser.SysGroupAPI;
import ixrano.platform6.api.sysuser.SysUserAPI;
import ixrano.platform6.api.sysuser.dto.SysUserGroup;
import ixrano.platform6.commons.utils.PojoUtil;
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
import ixrano.platform6.msystem.user.dao.UserGroupDao;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * description: 用户组服务类
 *
 */
@Service
public class ConsoleUserGroupService implements Serializable {
    /** 日志 */
    private static final Logger LOGGER = LoggerFactory.getLogger(ConsoleUserGroupService.class);

	 private static final long serialVersionUID = 1L;

	 /** 注入dao */
	 @Autowired
	 private UserGroupDao sysUserGroupDao;

	 /** 注入API */
     @Autowired
	 private SysUserAPI sysUserAPI;

     /** 注入API */
     @Autowired
     private SysGroupAPI sysGroupAPI;

    /**
     * description:分页搜索实体
     * @param queryReqBean 查询对象
     * @param sfnConditions 自定义查询条件
     * @return QueryRespBean<SysUserGroup> 分页对象
     * @throws Exception 异常处理
     */
    public QueryRespBean<SysUserGroup> searchSysUserGroupByPage(QueryReqBean<SysUserGroup> queryReqBean,
                                                                String sfnConditions) throws Exception {
        try {
            SysUserGroup searchParams = queryReqBean.getSearchParams();
            // The free-form condition string is parsed, with the table alias "t1", into a
            // SelfDefined object that the DAO query receives alongside the search parameters.
            SelfDefinedQuery sdc = new SelfDefinedQuery(sfnConditions,"t1");
            SelfDefined sfnSql = sdc.parseSql();
            // Paging is started immediately before the DAO search, with no other query in between,
            // so the page parameters attach to that search and the DAO returns a Page.
            PageHelper.startPage(queryReqBean.getPageParameter());
            Page<SysUserGroup> dataList = sysUserGroupDao.searchSysUserGroupByPage(searchParams, sfnSql);
            QueryRespBean<SysUserGroup> queryRespBean = new QueryRespBean<>();
            // The Page itself is stored as the result, so paging details travel with the rows.
            queryRespBean.setResult(dataList);
            return queryRespBean;
        } catch (Exception e) {
            LOGGER.error("searchSysUserGroupByPage出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * description:列表搜索实体对象
     * @param queryReqBean 查询对象
     * @return List<SysUserGroup> 结果集
     * @throws Exception 异常处理
     */
    public List<SysUserGroup> searchSysUserGroup(QueryReqBean<SysUserGroup> queryReqBean) throws Exception {
        try {
            SysUserGroup searchParams = queryReqBean.getSearchParams();
            List<SysUserGroup> dataList = sysUserGroupDao.searchSysUserGroup(searchParams);
            return dataList;
        } catch (Exception e) {
            LOGGER.error("searchSysUserGroup出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * description:查询单个实体对象
     * @param id 主键
     * @return SysUserGroup 实体对象
     * @throws Exception 异常处理
     */
    public SysUserGroup querySysUserGroupByPrimaryKey(String id) throws Exception {
        try {
            // The record is passed to log4Query whether or not one was found; a missing id returns
            // null rather than throwing.
            SysUserGroup dto = sysUserGroupDao.findSysUserGroupById(id);
            SysLogUtil.log4Query(dto);
            return dto;
        } catch (Exception e) {
            LOGGER.error("querySysUserGroupByPrimaryKey出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * description:插入实体对象
     * @param dto 实体对象
     * @return String 主键
     * @throws Exception 异常处理
     */
    @BaseCacheMybatisService(methodType = "insert")
    @IxranoCache(beanClass = SysUserGroup.class)
    public String insertSysUserGroup(SysUserGroup dto) throws Exception {
        try {
            // System fields are stamped for an insert before the row is written; the key returned
            // at the end is read back from this same object after both calls.
            PojoUtil.setSysProperties(dto, PlatformConstant.OpType.insert);
            sysUserGroupDao.insertSysUserGroup(dto);

            //日志记录
			dto.setUserName(sysUserAPI.getSysUserNameById(dto.getUserId()));
            // Both name lookups run after the insert and only feed the log title below; a failure
            // here is still rethrown as a DaoException.
            dto.setGroupName(sysGroupAPI.getSysGroupTlWithoutLanguageCode(dto.getGroupId()).getGroupName());
            // For group "G1" and user "U1" the title reads 在群组【G1】中，新增用户【U1】.
            String logTitle = MessageFormat.format("在群组【{0}】中，新增用户【{1}】",dto.getGroupName(),dto.getUserName());
			SysLogUtil.log(dto.getLogFormName(),logTitle, PlatformConstant.OpType.insert);

            return dto.getId();
        } catch (Exception e) {
            LOGGER.error("insertSysUserGroup出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * description:乐观锁更新,适用于全部字段更新情形
     * @param dto  实体对象
     * @return int 受影响行数
     * @throws Exception 异常处理
     */
    public int updateSysUserGroup(SysUserGroup dto) throws Exception {
		// The stored record, with names filled in, is loaded first so log4Update can compare the
		// incoming values against it before anything changes.
		SysUserGroup old = findById(dto.getId());
		SysLogUtil.log4Update(dto, old);
		PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
		PojoUtil.copyProperties(old, dto ,true);
        // The merged old object is written, not dto, so the row sent to the DAO is the stored
        // record carrying the copied values.
        int ret = sysUserGroupDao.updateSysUserGroupAll(old);
        // Zero affected rows is treated as stale data, the optimistic-lock case; this method has
        // no catch, so that DaoException reaches the caller as thrown.
        if (ret == 0) {
            throw new DaoException("数据失效，请重新更新");
        }
        return ret;
    }

    /**
     * description:更新实体对象,适用于部分字段更新情形
     * @param dto 实体对象
     * @return int 受影响行数
     * @throws Exception 异常处理
     */
    public int updateSysUserGroupSensitive(SysUserGroup dto) throws Exception {
        try {
            // Same load, log, stamp and merge sequence as the full update, but the DAO call is the
            // partial-field variant.
            SysUserGroup old = findById(dto.getId());
		    SysLogUtil.log4Update(dto, old);
		    PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
		    PojoUtil.copyProperties(old, dto, true);
            int count =  sysUserGroupDao.updateSysUserGroupSensitive(old);
            if (count == 0) {
                // This exception is caught by the block below and rethrown as a new DaoException
                // with the same message.
                throw new DaoException("数据失效，请重新更新");
            }
            return count;
        } catch (Exception e) {
            LOGGER.error("updateSysUserGroupSensitive出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * description:删除单个实体对象
     * @param id 主键
     * @return 数值，删除记录数
     * @throws Exception 异常处理
     */
    @BaseCacheMybatisService(methodType = "delete")
    @IxranoCache(beanClass = SysUserGroup.class, prefix = "PLATFORM6_USERGROUPID")
    public int deleteSysUserGroupById(String id) throws Exception {
        //根据id删除单个实体
        if (StringUtils.isEmpty(id)) {
            // A null or empty id is rejected before the try, so it surfaces as a plain Exception
            // rather than a DaoException.
            throw new Exception("删除失败！传入的参数主键为null");
        }
        try {
            // The record is read and logged before the delete because afterwards its group and
            // user names could no longer be resolved for the log title.
            SysUserGroup sysUserGroup = findById(id);
            String logTitle = MessageFormat.format("在群组【{0}】中，删除用户【{1}】",sysUserGroup.getGroupName(),sysUserGroup.getUserName());
    		SysLogUtil.log(sysUserGroup.getLogFormName(),logTitle, PlatformConstant.OpType.delete);
            // Returns the DAO's row count, which deleteSysUserGroupByIds adds up across ids.
            return sysUserGroupDao.deleteSysUserGroupById(id);
        } catch (Exception e) {
            LOGGER.error("deleteSysUserGroupById出错：", e);
            throw new DaoException(e.getMessage(), e);
        }

    }

    /**
     * description:根据id数组删除(批量)实体
     * @param ids 主键数组
     * @return 数值，删除记录数
     * @throws Exception 异常处理
     */
    public int deleteSysUserGroupByIds(String[] ids) throws Exception {
        //批量删除，实例
        int result = 0;
        // Stops at the first failing id; ids deleted before it stay deleted. The count is of rows
        // removed.
        for (String id : ids) {
            result += SpringFactory.getBean(this.getClass()).deleteSysUserGroupById(id);
        }
        return result;
    }

    /**
     * description:根据id查询系统组关联用户数据
     *
     * @param id 主键
     * @return SysUserGroup
     */
    private SysUserGroup findById(String id) throws Exception{
		try {
			// Names are filled only when a record exists; a missing id yields null without calling
			// either API.
			SysUserGroup dto = sysUserGroupDao.findSysUserGroupById(id);
			if (dto != null) {
				dto.setGroupName(sysGroupAPI.getSysGroupTlWithoutLanguageCode(dto.getGroupId()).getGroupName());
                dto.setUserName(sysUserAPI.getSysUserNameById(dto.getUserId()));
			}
			return dto;
		} catch (Exception e) {
            LOGGER.error("findById出错：", e);
            throw new DaoException(e.getMessage(),e);
		}
	}

    /**
     *
     * description: 删除用户组 by 用户id和用户组Id
     * @param id 用户id
     * @param roleId 用户组Id
     */
    public void deleteUserGroup(String id,String roleId){
        // Looks up the single membership for this user id and group id, then deletes it by its own
        // key.
        SysUserGroup sysUserGroup = sysUserGroupDao.findUserGroup(id,roleId);
        try {
            SpringFactory.getBean(ConsoleUserGroupService.class).deleteSysUserGroupById(sysUserGroup.getId());
        } catch (Exception e) {
            // Any exception is printed and not rethrown, including a null lookup result failing at
            // getId, so callers never see a failure from this method.
            e.printStackTrace();
        }
    }


    /**
     * description:根据组id删除关联用户数据
     *
     * @param groupId 组id
     */
    public void deleteUserGroupByGroupId(String groupId) throws Exception{
        // A search object with only the group id set makes the list search return every membership
        // of that group.
        SysUserGroup param = new SysUserGroup();
        param.setGroupId(groupId);
        List<SysUserGroup> list = sysUserGroupDao.searchSysUserGroup(param);
        if(list != null){
            for (SysUserGroup sysUserGroup : list) {
                // Each row is deleted separately, so each gets its own log entry; the first
                // exception stops the loop and propagates, leaving earlier deletions in place.
                SpringFactory.getBean(ConsoleUserGroupService.class).deleteSysUserGroupById(sysUserGroup.getId());
            }
        }
    }
}
