package ixrano.platform6.msystem.position.service;

import ixrano.platform6.api.sysuser.dto.CommonSelectConditionVo;
import ixrano.platform6.api.sysuser.dto.SysPosition;
import ixrano.platform6.api.sysuser.dto.SysUser;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;

import java.util.List;

/**
 * 系统岗位服务接口
 *
 */
public interface IPositionService {

    /**
     * 分页查询系统岗位
     *
     * @return
     * @throws Exception
     */
    public abstract QueryRespBean<SysPosition> searchSysPositionByPage(QueryReqBean<SysPosition> queryReqBean, String sfnConditions) throws Exception;

    /**
     * 分页查询岗位下的用户
     *
     * @return
     * @throws Exception
     */
    public abstract QueryRespBean<SysUser> searchSysUserByPage(QueryReqBean<SysUser> params, String ids, String orgIdentity) throws Exception;

    /**
     * 查询系统岗位
     *
     * @return
     * @throws Exception
     */
    public abstract List<SysPosition> searchSysPosition(QueryReqBean<SysPosition> queryReqBean) throws Exception;

    /**
     * 根据主键查询系统岗位
     *
     * @return
     * @throws Exception
     */
    public abstract SysPosition querySysPositionByPrimaryKey(String id) throws Exception;

    /**
     * 新增系统岗位
     *
     * @return
     * @throws Exception
     */
    public abstract String insertSysPosition(SysPosition bean) throws Exception;

    /**
     * 根据主键更新所有字段
     *
     * @return
     */
    public int updateSysPosition(SysPosition bean) throws Exception;

    /**
     * 根据主键更新不为null的字段
     *
     * @return
     */
    public int updateSysPositionSensitive(SysPosition bean) throws Exception;

    /**
     * 根据主键删除
     *
     * @return
     * @throws Exception
     */
    public int deleteSysPositionById(String id) throws Exception;

    /**
     * 根据主键集合删除
     *
     * @param ids
     * @return
     * @throws Exception
     */
    public int deleteSysPositionByIds(String[] ids) throws Exception;

    /**
     * 根据主键查询系统岗位
     *
     * @return
     * @throws Exception
     */
    public SysPosition findById(String Id) throws Exception;

    /**
     *  岗位下拉取值 弹出组件分页查询
     *
     * @param queryReqBean 查询参数
     * @return 分页结果
     */
    public QueryRespBean<SysPosition> searchSysPositionByCondition(final QueryReqBean<CommonSelectConditionVo> queryReqBean);

    /**
     *  根据条件获取全部岗位
     *
     * @param param 查询条件
     * @return 岗位列表
     */
    public List<SysPosition> searchAllByCondition(final CommonSelectConditionVo param);

    /**
     *  根据条件获取显示的岗位
     *
     * @param param 查询条件
     * @return 岗位列表
     */
    public List<SysPosition> searchInitSysPosition(final CommonSelectConditionVo param);

}
