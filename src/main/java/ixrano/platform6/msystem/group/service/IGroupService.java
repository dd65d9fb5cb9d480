package ixrano.platform6.msystem.group.service;

import ixrano.platform6.api.sysuser.dto.CommonSelectConditionVo;
import ixrano.platform6.api.sysuser.dto.SysGroup;
import ixrano.platform6.api.sysuser.dto.SysUser;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;

import java.util.List;

/**
 * Service for SysGroup and its group membership. Paged methods take a QueryReqBean and return a
 * QueryRespBean. Membership methods take user ids together with a group id and an org id, and
 * return a record count. The condition searches at the end take a CommonSelectConditionVo instead
 * of a SysGroup.
 */
public interface IGroupService {
    /**
     * 根据条件，分页查询SysGroup
     *
     * @param queryReqBean 条件
     * @param orgId
     * @return 分页对象
     * @throws Exception
     */
    public QueryRespBean<SysGroup> searchSysGroupByPage(QueryReqBean<SysGroup> queryReqBean, String orgId) throws Exception;

    /**
     * 根据条件，查询SysGroup
     *
     * @param queryReqBean 条件
     * @return 集合
     * @throws Exception
     */
    public List<SysGroup> searchSysGroup(QueryReqBean<SysGroup> queryReqBean) throws Exception;

    /**
     * 根据主键，查询单个SysGroup对象
     *
     * @param id 主键ID
     * @return
     * @throws Exception
     */
    public SysGroup querySysGroupByPrimaryKey(String id) throws Exception;

    /**
     * 新增SysGroup
     *
     * @param sysGroup SysGroup对象
     * @return
     * @throws Exception
     */
    public String insertSysGroup(SysGroup sysGroup) throws Exception;

    /**
     * 修改SysGroup
     *
     * @param sysGroup SysGroup对象
     * @return 记录条数
     * @throws Exception
     */
    public int updateSysGroup(SysGroup sysGroup) throws Exception;

    /**
     * 敏感修改SysGroup
     *
     * @param sysGroup SysGroup对象
     * @return 记录条数
     * @throws Exception
     */
    public int updateSysGroupSensitive(SysGroup sysGroup) throws Exception;

    /**
     * 根据单个主键，删除单个SysGroup对象
     *
     * @param id 主键ID
     * @return 记录条数
     * @throws Exception
     */
    public int deleteSysGroupById(String id) throws Exception;

    /**
     * 根据多个主键，删除多个SysGroup对象
     *
     * @param ids 主键集合
     * @return 记录条数
     * @throws Exception
     */
    public int deleteSysGroupByIds(String[] ids) throws Exception;

    /**
     * 单个组信息
     *
     * @param id
     * @return
     * @throws Exception
     */
    public SysGroup findById(String id) throws Exception;

    /**
     * 组内用户信息查询
     *
     * @param queryReqBean
     * @param groupId
     * @param orgId
     * @return
     */
    public QueryRespBean<SysUser> searchSysUserByPage(QueryReqBean<SysUser> queryReqBean, String groupId, String orgId);

    /**
     * 删除组员
     *
     * @param userIds
     * @param groupId
     * @param orgId
     * @return
     */
    public int deleteGroupuser(String[] userIds, String groupId, String orgId);

    /**
     * 用户组添加
     *
     * @param userIds
     * @param groupId
     * @param orgId
     * @return
     * @throws Exception
     */
    public int inserGroupuser(String[] userIds, String groupId, String orgId) throws Exception;

    /**
     * 根据条件，分页查询SysGroup
     *
     * @param queryReqBean
     * @return
     */
    public QueryRespBean<SysGroup> searchSysGroupByCondition(QueryReqBean<CommonSelectConditionVo> queryReqBean);

    /**
     * Unpaged variant of searchSysGroupByCondition. It takes the condition directly instead of
     * wrapped in a QueryReqBean, and returns the full list.
     */
    public List<SysGroup> searchAllByCondition(CommonSelectConditionVo vo);

    /**
     * Takes the same CommonSelectConditionVo as searchAllByCondition and returns a plain list
     * without paging. It declares no checked exception.
     */
    public List<SysGroup> searchInitSysGroup(CommonSelectConditionVo condition);
}
