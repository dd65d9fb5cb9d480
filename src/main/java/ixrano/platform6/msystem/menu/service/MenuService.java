package ixrano.platform6.msystem.menu.service;

import ixrano.platform6.api.sysmenu.dto.MenuDto;
import ixrano.platform6.api.sysmenu.dto.MenuPortletDto;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;

import java.util.List;
import java.util.Map;

/**
 * @Title 菜单树相关服务
 */
public interface MenuService
{
    /**
     * 菜单：获取树形菜单
     *
     * @param level
     * @param appId
     * @param orgIdentity
     * @param menu
     * @return
     */
    List<Map<String, Object>> getMenuTreeByPid(int level, String appId, String orgIdentity, MenuDto menu);

    /**
     * 菜单：获取权限控制后菜单列表
     *
     * @param appId
     * @param orgIdentity
     * @param menu
     * @return
     */
    List<Map<String, Object>> getMenuListByPid(String appId, String orgIdentity, MenuDto menu);

    /**
     * 新增菜单
     *
     * @param menu
     * @param userId
     * @return
     */
    String insertMenu(MenuDto menu, String userId);

    /**
     * 修改菜单
     *
     * @param menu
     * @param userId
     * @return
     */
    int updateMenu(MenuDto menu, String userId);

    /**
     * 删除菜单
     *
     * @param menuId
     * @param userId
     * @return
     */
    int deleteMenu(String menuId, String userId);

    /**
     * 根据菜单主键得到菜单详细信息
     *
     * @param menuId
     * @param userId
     * @return
     */
    Map<String, Object> getMenuById(String menuId, String userId);

    /**
     * 删除多个菜单
     *
     * @param menuIds
     * @param userId
     * @return
     */
    int deleteMenus(String[] menuIds, String userId);

    /**
     * 获取菜单树形列表
     *
     * @param orgIdentity
     * @param menu
     * @param treeMap
     */
    void searchMenutree(String appId, String orgIdentity, MenuDto menu, Map<String, Map<String, Object>> treeMap);

    /**
     * 查询菜单门户控制策略列表
     *
     * @param queryReqBean
     * @param userId
     * @return
     */
    QueryRespBean<Map<String, String>> getPortletsByPage(QueryReqBean<Map<String, String>> queryReqBean, String userId);

    /**
     * 根据主键查询菜单门户控制策略
     *
     * @param portletId
     * @param userId
     * @return
     */
    Map<String, Object> getPortletById(String portletId, String userId);

    /**
     * 删除菜单门户控制
     *
     * @param portletId
     * @param userId
     * @return
     */
    int deletePortlets(String[] portletId, String userId);

    /**
     * 插入菜单控制策略
     *
     * @param user
     * @param userId
     * @return
     */
    String insertMenuPortal(MenuPortletDto user, String userId);

    /**
     * 更新菜单控制策略
     *
     * @param menuPortlet
     * @param userId
     * @return
     */
    int updateMenuPorta(MenuPortletDto menuPortlet, String userId);

    /**
     * 删除菜单控制策略
     *
     * @param portletId
     * @param userId
     * @return
     */
    int deleteMenuPortlet(String portletId, String userId);

    /**
     * 同步组织云菜单
     *
     * @param accessToken
     * @return
     */
    String doSyncOrgMenu(String appId, String accessToken, String categoryId, String appName);

    /**
     * 更新菜单信息与流程信息关联关系
     *
     * @param menuId
     * @param linkId
     */
    void doMenuLink(String menuId, String linkId);

    /**
     * 菜单：获取下拉树形菜单
     *
     * @param level
     * @param appId
     * @param orgIdentity
     * @param menu
     * @param selectedId  已选择节点
     * @return
     */
    List<Map<String, Object>> getMenuSelectTreeByPid(int level, String appId, String orgIdentity, MenuDto menu, String selectedId);

    /**
     * 获取下拉树形列表
     *
     * @param orgIdentity
     * @param menu
     * @param treeMap
     * @param selectId
     */
    void searchMenuSelecttree(String appId, String orgIdentity, MenuDto menu, Map<String, Map<String, Object>> treeMap, String selectId);

    /**
     * 插入子菜单
     * @param menu
     * @return
     */
    String insertSubMenu(MenuDto menu);

    /***
     * 删除菜单树
     * @param appId
     * @param orgIdentity
     */
    void deleteMenuByAppIdAndOrgIdentity(String appId, String orgIdentity);
}
