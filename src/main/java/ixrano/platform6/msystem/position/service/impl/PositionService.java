/*
 * Manages positions through PositionDao and keeps each position's zh_CN row in the multi-language
 * table, reached through IPositionTlService, in step with the main row. findById overlays the name
 * and description from that zh_CN row. The update and delete methods use it to fetch the stored
 * record and the log entry. Insert, sensitive update and delete carry cache annotations naming
 * SysPosition. Paged queries call PageHelper.startPage right before the DAO query it applies to,
 * and most failures are logged and rethrown as DaoException.
 */
package ixrano.platform6.msystem.position.service.impl;

import ixrano.platform6.api.sanyuan.SanYuanAPI;
import ixrano.platform6.api.sysuser.SysUserDeptPositionAPI;
import ixrano.platform6.api.sysuser.dto.CommonSelectConditionVo;
import ixrano.platform6.api.sysuser.dto.SysPosition;
import ixrano.platform6.api.sysuser.dto.SysPositionTl;
import ixrano.platform6.api.sysuser.dto.SysUser;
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
import ixrano.platform6.msystem.position.dao.PositionDao;
import ixrano.platform6.msystem.position.service.IPositionService;
import ixrano.platform6.msystem.position.service.IPositionTlService;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * 系统岗位
 *
 */
@Service
public class PositionService implements Serializable, IPositionService {

    private static final org.slf4j.Logger LOGGER = org.slf4j.LoggerFactory.getLogger(PositionService.class);

    private static final long serialVersionUID = 1L;

    @Autowired
    private PositionDao sysPositionDao;

    /**
     * Its sanYuanEnable() result is passed to the user query as the issanyuan flag.
     */
    @Autowired
    private SanYuanAPI sanyuanAPI;

    @Autowired
    private IPositionTlService sysPositionTlService;

    /**
     * Used for direct SQL against sys_user_dept_position when a position is deleted.
     */
    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Autowired
    private SysUserDeptPositionAPI sysUserDeptPositionAPI;

    /**
     * 分页查询岗位
     *
     * @param queryReqBean 查询参数
     * @return 分页结果
     * @throws DaoException
     */
    @Override
    public QueryRespBean<SysPosition> searchSysPositionByPage(QueryReqBean<SysPosition> queryReqBean, String sfnConditions) {
        try {
            SysPosition searchParams = queryReqBean.getSearchParams();
            // The sfnConditions text is parsed with table alias t1 into a SelfDefined, which the
            // DAO receives as its sfnConditions parameter.
            SelfDefinedQuery sdc = new SelfDefinedQuery(sfnConditions, "t1");
            SelfDefined sfnSql = sdc.parseSql();
            //startPage Method should be called before  query Method;
            PageHelper.startPage(queryReqBean.getPageParameter());
            Page<SysPosition> dataList = sysPositionDao.searchSysPositionByPage(searchParams, sfnSql);
            QueryRespBean<SysPosition> queryRespBean = new QueryRespBean<SysPosition>();
            queryRespBean.setResult(dataList);
            return queryRespBean;
        } catch (Exception e) {
            LOGGER.error("searchSysPositionByPage出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 分页查询岗位下的用户
     *
     * @param queryReqBean 查询参数
     * @return 分页结果
     * @throws DaoException
     */
    @Override
    public QueryRespBean<SysUser> searchSysUserByPage(QueryReqBean<SysUser> queryReqBean, String id, String orgId) {
        try {
            //startPage Method should be called before  query Method;
            PageHelper.startPage(queryReqBean.getPageParameter());
            SysUser searchParams = queryReqBean.getSearchParams();
            Page<SysUser> dataList = sysPositionDao.getSysUserByPositionId(searchParams, id, orgId, sanyuanAPI.sanYuanEnable());
            QueryRespBean<SysUser> queryRespBean = new QueryRespBean<SysUser>();
            // A user whose isChiefDept is "0" gets the id id-deptId: user u7 in department d3
            // becomes "u7-d3". Chief-department entries keep the plain id.
            for(SysUser dto : dataList){
                if(dto.getIsChiefDept().equals("0")){
                    dto.setId(dto.getId()+"-"+dto.getDeptId());
                }
            }
            queryRespBean.setResult(dataList);
            return queryRespBean;
        } catch (Exception e) {
            LOGGER.error("searchSysPositionByPage出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 查询岗位
     *
     * @param queryReqBean 查询参数
     * @return 岗位列表
     * @throws DaoException
     */
    @Override
    public List<SysPosition> searchSysPosition(QueryReqBean<SysPosition> queryReqBean) {
        try {
            SysPosition searchParams = queryReqBean.getSearchParams();
            // No PageHelper call here, so every matching row is returned.
            List<SysPosition> dataList = sysPositionDao.searchSysPosition(searchParams);
            return dataList;
        } catch (Exception e) {
            LOGGER.error("searchSysPosition出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 根据主键查询岗位
     *
     * @param id 主键
     * @return 岗位
     * @throws DaoException
     */
    @Override
    public SysPosition querySysPositionByPrimaryKey(String id) {
        try {
            // The result already carries the zh_CN name and description, and it is written to the
            // query log.
            SysPosition dto = this.findById(id);
            SysLogUtil.log4Query(dto);
            return dto;
        } catch (Exception e) {
            LOGGER.error("querySysPositionByPrimaryKey出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 新增岗位
     *
     * @param dto DTO
     * @return 主键
     * @throws DaoException
     */
    @Override
    @BaseCacheMybatisService(methodType = "insert")
    @IxranoCache(beanClass = SysPosition.class)
    public String insertSysPosition(SysPosition dto) {
        try {
            // System fields are filled in for an insert before the row is written. The id read
            // afterwards from dto becomes the zh_CN row's sysPositionId.
            PojoUtil.setSysProperties(dto, PlatformConstant.OpType.insert);
            sysPositionDao.insertSysPosition(dto);

                SysPositionTl sysPositionTl = new SysPositionTl();
                // Commons BeanUtils copies from the second argument into the first, so fields with
                // matching names, such as name and description, move onto the new multi-language
                // row.
                BeanUtils.copyProperties(sysPositionTl,dto);
                sysPositionTl.setSysPositionId(dto.getId());
                sysPositionTl.setSysLanguageCode("zh_CN");
                sysPositionTlService.insertSysPositionTl(sysPositionTl);

            SysLogUtil.log4Insert(dto);
            return dto.getId();
        } catch (Exception e) {
            LOGGER.error("insertSysPosition出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    @Override
    public int updateSysPosition(SysPosition dto) throws Exception {
        // Not wrapped in try/catch, so any failure propagates as thrown. The stored record is
        // loaded, dto's values are merged onto it, and the whole row is written.
        SysPosition old = this.findById(dto.getId());
        // The clone is taken before copyProperties changes old, so the log compares the new values
        // with the original ones.
        SysLogUtil.log4Update(dto, (BeanDTO) old.clone());
        PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
        PojoUtil.copyProperties(old, dto, true);
        int ret = sysPositionDao.updateSysPositionAll(old);
        // A count of 0 means no row matched the update, which is reported as stale data.
        if (ret == 0) {
            throw new DaoException("数据失效，请重新更新");
        }
        // The zh_CN row takes its name and description from the merged record.
        SysPositionTl sysPositionTl = sysPositionTlService.findByPositionId(old.getId(),"zh_CN");
        sysPositionTl.setPositionDesc(old.getPositionDesc());
        sysPositionTl.setPositionName(old.getPositionName());
        sysPositionTlService.updateSysPositionTlSensitive(sysPositionTl);
        return ret;
    }

    @Override
    @BaseCacheMybatisService(methodType = "update")
    @IxranoCache(beanClass = SysPosition.class)
    public int updateSysPositionSensitive(SysPosition dto) {
        try {
            SysPosition old = this.findById(dto.getId());
            // The stored orgIdentity replaces whatever the caller sent, so this update never
            // changes it.
            dto.setOrgIdentity(old.getOrgIdentity());
            SysLogUtil.log4Update(dto, (BeanDTO) old.clone());
            PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
            PojoUtil.copyProperties(old, dto, true);
            int count = sysPositionDao.updateSysPositionSensitive(old);

            // The zh_CN row takes its name and description from dto.
            SysPositionTl sysPositionTl = sysPositionTlService.findByPositionId(dto.getId(),"zh_CN");
            sysPositionTl.setPositionDesc(dto.getPositionDesc());
            sysPositionTl.setPositionName(dto.getPositionName());
            sysPositionTlService.updateSysPositionTlSensitive(sysPositionTl);

            // This count check runs after the multi-language row is updated. The DaoException
            // thrown here is wrapped again by the catch below.
            if (count == 0) {
                throw new DaoException("数据失效，请重新更新");
            }
            return count;
        } catch (Exception e) {
            LOGGER.error("updateSysPositionSensitive出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    @Override
    @BaseCacheMybatisService(methodType = "delete")
    @IxranoCache(beanClass = SysPosition.class, prefix = "PLATFORM6_POSITION")
    public int deleteSysPositionById(String id) throws Exception {
        // StringUtils.isEmpty is true for both null and "". This plain Exception is thrown outside
        // the try, so it is not turned into a DaoException.
        if (StringUtils.isEmpty(id)) {
            throw new Exception("删除失败！传入的参数主键为null");
        }

        try {
            List<SysUser> userlist = sysUserDeptPositionAPI.getSysUserListBySysPositionId(id);
            // For each user holding this position, the user's rows in sys_user_dept_position are
            // counted. Exactly one row means this position is the user's only assignment, and the
            // delete is refused. A user with two rows passes. The RuntimeException leaves as a
            // DaoException.
            for(SysUser user : userlist){
                String userId = user.getId();
                String sql = "select 1 from sys_user_dept_position  p  where p.user_id = ?";
                List<Map<String,Object>> countUser = jdbcTemplate.queryForList(sql, userId);
                if(countUser.size() == 1){
                    throw new RuntimeException("岗位下面存在用户 不允许删除！");
                }
            }
            // Logged before the delete because findById needs the row to still exist.
            SysLogUtil.log4Delete(this.findById(id));
            int count = sysPositionDao.deleteSysPositionById(id);
            String sql = "";
            // Link rows for the position are removed only when the position row itself was
            // deleted.
            if (count > 0) {
                sql = "delete from sys_user_dept_position where position_id = ?";
                jdbcTemplate.update(sql, id);
            }

            // The zh_CN row is deleted whether or not the main delete matched a row.
            sysPositionTlService.deleteSysPositionTlByPositionId(id,"zh_CN");

            return count;
        } catch (Exception e) {
            LOGGER.error("deleteSysPositionById出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    @Override
    public int deleteSysPositionByIds(String[] ids) throws Exception {
        int result = 0;
        for (String id : ids) {
            // Calling through the Spring bean instead of this lets proxy-based annotations on
            // deleteSysPositionById apply to each id, which a direct self-call would bypass. An
            // exception for any id stops the loop. If three ids delete 1, 1 and 0 rows, the result
            // is 2.
            result += SpringFactory.getBean(this.getClass()).deleteSysPositionById(id);
        }
        return result;
    }

    /**
     * 根据主键查询岗位对象
     *
     * @param id
     * @return
     * @throws Exception
     */
    @Override
    public SysPosition findById(String id) throws Exception {
        try {
            SysPosition dto = sysPositionDao.findSysPositionById(id);

            // If either lookup returns null, the resulting NullPointerException is rethrown as
            // DaoException.
            SysPositionTl sysPositionTl = sysPositionTlService.findByPositionId(id,"zh_CN");
            dto.setPositionName(sysPositionTl.getPositionName());
            dto.setPositionDesc(sysPositionTl.getPositionDesc());

            return dto;
        } catch (Exception e) {
            LOGGER.error("findById出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     *  岗位下拉取值 弹出组件分页查询
     *
     * @param queryReqBean 查询参数
     * @return 分页结果
     */
    @Override
    public QueryRespBean<SysPosition> searchSysPositionByCondition(final QueryReqBean<CommonSelectConditionVo> queryReqBean) {
        try {
            //startPage Method should be called before  query Method;
            PageHelper.startPage(queryReqBean.getPageParameter());
            CommonSelectConditionVo searchParams = queryReqBean.getSearchParams();
            Page<SysPosition> dataList = sysPositionDao.searchSysPositionByCondition(searchParams);
            QueryRespBean<SysPosition> queryRespBean = new QueryRespBean<SysPosition>();
            queryRespBean.setResult(dataList);
            return queryRespBean;
        } catch (Exception e) {
            LOGGER.error("searchAllByCondition出错：",e);
            throw new DaoException(e.getMessage(),e);
        }
    }

    /**
     *  根据条件获取全部岗位
     *
     * @param param 查询条件
     * @return 岗位列表
     */
    @Override
    public List<SysPosition> searchAllByCondition(final CommonSelectConditionVo param) {
        try {
            // Unpaged, so every position matching the condition is returned.
            return sysPositionDao.searchAllByCondition(param);
        } catch (Exception e) {
            LOGGER.error("searchAllByCondition出错：",e);
            throw new DaoException(e.getMessage(),e);
        }
    }

    /**
     *  根据条件获取显示的岗位
     *
     * @param param 查询条件
     * @return 岗位列表
     */
    @Override
    public List<SysPosition> searchInitSysPosition(final CommonSelectConditionVo param) {
        try {
            // Unpaged; which positions count as shown is decided by the DAO query.
            return sysPositionDao.searchInitSysPosition(param);
        } catch (Exception e) {
            LOGGER.error("searchInitSysPosition出错：",e);
            throw new DaoException(e.getMessage(),e);
        }
    }

}
