package ixrano.platform6.msystem.themesskins.service;

import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.msystem.themesskins.domain.SysThemesSkinsPortletDTO;

import java.util.List;

/**
 * 构件
 * 
 */
public interface SysThemesSkinsPortletService
{
     /**
     * 通过主键查找SysThemesSkinsPortlet
     * 
     * @param id
     * @return
     * @throws Exception
     */
    public SysThemesSkinsPortletDTO querySysThemesSkinsPortletByPrimaryKey(String id) throws Exception;
    
     /**
     * 插入SysThemesSkinsPortlet
     * 
     * @param dto
     * @return
     * @throws Exception
     */
    public String insertSysThemesSkinsPortlet(SysThemesSkinsPortletDTO dto) throws Exception;

    /**
     * 通过乐观锁更新SysThemesSkinsPortlet
     * 
     * @param element
     * @return
     * @throws Exception
     */
    public int updateSysThemesSkinsPortletSensitive(SysThemesSkinsPortletDTO element) throws Exception;

    /**
     * 通过主键删除SysThemesSkinsPortlet
     * 
     * @param id
     * @return
     * @throws Exception
     */
    public int deleteSysThemesSkinsPortletById(String id) throws Exception;
 
    /**
     * 通过条件获得SysThemesSkinsPortlet
     * 
     * @param dto
     * @return
     * @throws Exception
     */
    public List<SysThemesSkinsPortletDTO> getSysThemesSkinsPortletByCondition(SysThemesSkinsPortletDTO dto) throws Exception;

     /**
     *
     * @param dto
     * @return
     * @throws Exception
     */
    public List<SysThemesSkinsPortletDTO> getSelfSysThemesSkinsPortlet(SysThemesSkinsPortletDTO dto,String userId,List<String> roleIds) throws Exception;

    /**
     * 分页查询
     * 
     * @param queryReqBean
     * @param sfnConditions
     *            添加的高级查询条件
     * @return
     * @throws Exception
     */
    public QueryRespBean<SysThemesSkinsPortletDTO> searchByPage(final QueryReqBean<SysThemesSkinsPortletDTO> queryReqBean, String sfnConditions) throws Exception;

    /**
     * 获取自定义界面元素组件个数
     * 
     * @return
     * @throws Exception
     */
    public Integer getSysThemesSkinsPortletsNoCondition() throws Exception;

    /**
     * 获取当前用户自定义界面元素组件个数
     * 
     * @return
     * @throws Exception
     */
    public Integer getSysThemesSkinsPortletsByCurrentUserId(String uid);
}
