package ixrano.platform6.msystem.position.dao;

import ixrano.platform6.api.sysuser.dto.CommonSelectConditionVo;
import ixrano.platform6.api.sysuser.dto.SysPosition;
import ixrano.platform6.api.sysuser.dto.SysUser;
import ixrano.platform6.core.mybatis.MyBatisRepository;
import ixrano.platform6.core.mybatis.pagehelper.Page;
import ixrano.platform6.core.sfn.intercept.SelfDefined;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 系统岗位Dao接口
 *
 */
@MyBatisRepository
public interface PositionDao {

    /**
     * 分页查询系统岗位
     *
     * @param bean
     * @param s
     * @return
     */
    public abstract Page<SysPosition> searchSysPositionByPage(@Param("bean") SysPosition bean, @Param("sfnConditions") SelfDefined s);

    /**
     * 分页查询岗位下的用户
     *
     * @param bean
     * @param positionId
     * @param orgId
     * @param issanyuan
     * @return
     */
    public abstract Page<SysUser> getSysUserByPositionId(@Param("bean") SysUser bean, @Param("positionId") String positionId, @Param("orgId") String orgId, @Param("issanyuan") boolean issanyuan);

    /**
     * 查询系统岗位
     *
     * @param bean
     * @return
     */
    public abstract List<SysPosition> searchSysPosition(SysPosition bean);

    /**
     * 根据主键查询SysPosition对象
     *
     * @param id
     * @return
     */
    public abstract SysPosition findSysPositionById(String id);

    /**
     * 新增系统岗位
     *
     * @param bean
     * @return
     */
    public abstract int insertSysPosition(SysPosition bean);

    /**
     * 根据主键更新不为null的字段
     *
     * @param bean
     * @return
     */
    public int updateSysPositionSensitive(SysPosition bean);

    /**
     * 根据主键更新
     *
     * @param bean
     * @return
     */
    public int updateSysPositionAll(SysPosition bean);

    /**
     * 根据主键删除
     *
     * @param id
     * @return
     */
    public int deleteSysPositionById(String id);

    /**
     * 下拉取值过滤组织或者岗位 弹出窗口格式
     * @return
     */
    public Page<SysPosition> searchSysPositionByCondition(@Param("bean") CommonSelectConditionVo s);

    /**
     * 根据条件获取全部的岗位
     * @return
     */
    public List<SysPosition> searchAllByCondition(@Param("bean") CommonSelectConditionVo s);

    /**
     * 根据条件获取显示的岗位
     * @return
     */
    public List<SysPosition> searchInitSysPosition(@Param("bean") CommonSelectConditionVo s);
}
