/*
 * Declares the MyBatis mapper for custom portlet configurations behind SysThemesSkinsPortletRest,
 * via its service. It supports CRUD by id, condition queries, and a paged search. It also exposes
 * two max-order lookups whose Integer result the REST layer turns into the next sort value.
 */
package ixrano.platform6.msystem.themesskins.dao;

import ixrano.platform6.core.mybatis.MyBatisRepository;
import ixrano.platform6.core.mybatis.pagehelper.Page;
import ixrano.platform6.core.sfn.intercept.SelfDefined;
import ixrano.platform6.msystem.themesskins.domain.SysThemesSkinsPortletDTO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

@MyBatisRepository
public interface SysThemesSkinsPortletDao {

    public SysThemesSkinsPortletDTO findSysThemesSkinsPortletById(String id);

    public int insertSysThemesSkinsPortlet(SysThemesSkinsPortletDTO sysThemesSkinsPortletDTO);

    public int updateSysThemesSkinsPortletSensitive(SysThemesSkinsPortletDTO sysThemesSkinsPortletDTO);

    public int deleteSysThemesSkinsPortletById(String id);

    public List<SysThemesSkinsPortletDTO> getSysThemesSkinsPortletByCondition(SysThemesSkinsPortletDTO sysThemesSkinsPortletDTO);

    public List<SysThemesSkinsPortletDTO> getSelfSysThemesSkinsPortlet(@Param("bean")SysThemesSkinsPortletDTO sysThemesSkinsPortletDTO, @Param("userId")String userId, @Param("roleIds")List<String> roleIds);

    /**
     * The returned Page comes from the platform page helper; sfnConditions carries extra
     * user-defined filter conditions under that parameter name.
     */
    public Page<SysThemesSkinsPortletDTO> searchByPage(@Param("bean")SysThemesSkinsPortletDTO sysThemesSkinsPortletDTO, @Param("sfnConditions")SelfDefined sfnConditions);

    /**
     * The result is an Integer, not an int, so an empty result reaches the caller as null, which
     * the REST layer treats as "start at 10".
     */
    public Integer getSysThemesSkinsPortletsNoCondition();

    public Integer getSysThemesSkinsPortletsByCurrentUserId(@Param("uid")String uid);

}
