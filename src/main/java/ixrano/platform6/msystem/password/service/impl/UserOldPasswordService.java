/*
 * Implements IUserOldPasswordService over UserOldPasswordDao for SysUserOldPassword records, and
 * passes primary-key reads, inserts, updates and deletes to SysLogUtil. Updates read the stored
 * record with findById, log the incoming and stored values, fill system properties on the incoming
 * dto, merge it into the stored copy and write that copy back. Failures inside try blocks are
 * logged and rethrown as DaoException with the original message. Bulk delete fetches this service
 * from SpringFactory for each id, so each single delete runs through the container-managed bean.
 */
package ixrano.platform6.msystem.password.service.impl;

import ixrano.platform6.api.syspassword.dto.SysUserOldPassword;
import ixrano.platform6.commons.utils.ComUtil;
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
import ixrano.platform6.msystem.password.dao.UserOldPasswordDao;
import ixrano.platform6.msystem.password.service.IUserOldPasswordService;
import ixrano.platform6.msystem.user.domain.UserDTO;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserOldPasswordService implements IUserOldPasswordService {

    /**
     * 日志记录
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(UserOldPasswordService.class);

    private static final long serialVersionUID = 1L;

    /**
     * 实体dao引用
     */
    @Autowired
    private UserOldPasswordDao sysUserOldPasswordDao;


    /**
     * 分页获取所有数据列表
     * @param queryReqBean
     * @param sfnConditions
     * @return
     * @throws Exception
     */
    @Override
    public QueryRespBean<SysUserOldPassword> searchSysUserOldPasswordByPage(QueryReqBean<SysUserOldPassword> queryReqBean, String sfnConditions) throws Exception {
        try {
            //实体参数对象
            SysUserOldPassword searchParams = queryReqBean.getSearchParams();
            //sql过滤条件
            SelfDefinedQuery sdc = new SelfDefinedQuery(sfnConditions, "t1");
            // The conditions string is parsed into a SelfDefined object that the DAO receives next
            // to the entity filter.
            SelfDefined sfnSql = sdc.parseSql();
            // startPage takes the request's page parameter and is kept immediately before the DAO
            // call that returns the Page.
            PageHelper.startPage(queryReqBean.getPageParameter());
            Page<SysUserOldPassword> dataList = sysUserOldPasswordDao.searchSysUserOldPasswordByPage(searchParams, sfnSql);
            QueryRespBean<SysUserOldPassword> queryRespBean = new QueryRespBean<SysUserOldPassword>();
            queryRespBean.setResult(dataList);
            return queryRespBean;
        } catch (Exception e) {
            LOGGER.error("searchSysUserOldPasswordByPage出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 条件查询所有数据列表
     * @param queryReqBean
     * @return
     * @throws Exception
     */
    @Override
    public List<SysUserOldPassword> searchSysUserOldPassword(QueryReqBean<SysUserOldPassword> queryReqBean) throws Exception {
        try {
            SysUserOldPassword searchParams = queryReqBean.getSearchParams();
            // No paging or custom conditions here; only the entity from the request filters the
            // list.
            List<SysUserOldPassword> dataList = sysUserOldPasswordDao.searchSysUserOldPassword(searchParams);
            return dataList;
        } catch (Exception e) {
            LOGGER.error("searchSysUserOldPassword出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 根据主键获取
     * @param id
     * @return
     * @throws Exception
     */
    @Override
    public SysUserOldPassword querySysUserOldPasswordByPrimaryKey(String id) throws Exception {
        try {
            SysUserOldPassword dto = sysUserOldPasswordDao.findSysUserOldPasswordById(id);
            // The fetched record, null when MyBatis matches no row, goes to SysLogUtil before
            // being returned; findById does the same lookup without this log call.
            SysLogUtil.log4Query(dto);
            return dto;
        } catch (Exception e) {
            LOGGER.error("querySysUserOldPasswordByPrimaryKey出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 插入
     * @param dto
     * @return
     * @throws Exception
     */
    @Override
    @BaseCacheMybatisService(methodType = "insert")
    @IxranoCache(beanClass = SysUserOldPassword.class)
    public String insertSysUserOldPassword(SysUserOldPassword dto) throws Exception {
        try {
            // A new id from ComUtil.getId is set before system properties are filled and the
            // insert runs; the insert is logged only after the DAO call returns, and the generated
            // id is returned without checking the row count.
            String id = ComUtil.getId();
            dto.setId(id);
            PojoUtil.setSysProperties(dto, PlatformConstant.OpType.insert);
            sysUserOldPasswordDao.insertSysUserOldPassword(dto);
            SysLogUtil.log4Insert(dto);
            return id;
        } catch (Exception e) {
            LOGGER.error("insertSysUserOldPassword出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 更新（全部字段）
     * @param dto
     * @return
     * @throws Exception
     */
    @Override
    public int updateSysUserOldPassword(SysUserOldPassword dto) throws Exception {
        SysUserOldPassword old = findById(dto.getId());
        // The log receives the incoming dto and the stored record before setSysProperties and the
        // merge change them, so it sees both as they were.
        SysLogUtil.log4Update(dto, old);
        PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
        PojoUtil.copyProperties(old, dto, true);
        // The merged stored instance old is what the DAO writes, and zero updated rows is reported
        // as stale data; with no try block here, exceptions reach the caller unwrapped.
        int ret = sysUserOldPasswordDao.updateSysUserOldPasswordAll(old);
        if (ret == 0) {
            throw new DaoException("数据失效，请重新更新");
        }
        return ret;
    }

    /**
     * 更新(敏感字段)
     * @param dto
     * @return
     * @throws Exception
     */
    @Override
    @BaseCacheMybatisService(methodType = "update")
    @IxranoCache(beanClass = SysUserOldPassword.class)
    public int updateSysUserOldPasswordSensitive(SysUserOldPassword dto) throws Exception {
        try {
            SysUserOldPassword old = findById(dto.getId());
            // Same log, merge and write order as updateSysUserOldPassword but inside a try, so the
            // DaoException thrown below for zero rows is caught and rethrown as a new DaoException
            // with the same message.
            SysLogUtil.log4Update(dto, old);
            PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
            PojoUtil.copyProperties(old, dto, true);
            int count = sysUserOldPasswordDao.updateSysUserOldPasswordSensitive(old);
            if (count == 0) {
                throw new DaoException("数据失效，请重新更新");
            }
            return count;
        } catch (Exception e) {
            LOGGER.error("updateSysUserOldPasswordSensitive出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 删除
     * @param id
     * @return
     * @throws Exception
     */
    @Override
    @BaseCacheMybatisService(methodType = "delete")
    @IxranoCache(beanClass = UserDTO.class,prefix = "PLATFORM6_USEROLDPASSWORD")
    public int deleteSysUserOldPasswordById(String id) throws Exception {
        // isEmpty rejects null and the empty string; the plain Exception thrown here is outside
        // the try and so is not wrapped.
        if (StringUtils.isEmpty(id)) {
            throw new Exception("删除失败！传入的参数主键为null");
        }
        try {
            // The record is read and logged before the DAO delete, since it can no longer be
            // fetched afterwards; this costs one extra lookup per delete.
            SysLogUtil.log4Delete(findById(id));
            return sysUserOldPasswordDao.deleteSysUserOldPasswordById(id);
        } catch (Exception e) {
            LOGGER.error("deleteSysUserOldPasswordById出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 删除
     * @param ids
     * @return
     * @throws Exception
     */
    @Override
    public int deleteSysUserOldPasswordByIds(String[] ids) throws Exception {
        int result = 0;
        // The result counts the rows the DAO reports deleted, and an empty array
        // gives 0. The loop stops at the first id that throws, after earlier ids were already
        // deleted.
        for (String id : ids) {
            // Looking the bean up instead of calling this directly routes each delete through
            // whatever wrapper the container puts around the service, so the cache annotations on
            // deleteSysUserOldPasswordById can apply; a plain this call would skip a Spring proxy.
            result += SpringFactory.getBean(this.getClass()).deleteSysUserOldPasswordById(id);
        }
        return result;
    }

    /**
     * 根据主键找到对象
     * @param id
     * @return
     * @throws Exception
     */
    @Override
    public SysUserOldPassword findById(String id) throws Exception {
        try {
            // Plain lookup without a SysLogUtil call, used inside the update and delete paths so
            // their own log calls are the only ones made.
            SysUserOldPassword dto = sysUserOldPasswordDao.findSysUserOldPasswordById(id);
            return dto;
        } catch (Exception e) {
            LOGGER.error("findById出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }
}
