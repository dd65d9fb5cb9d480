/*
 * Serves the authorization screens with paged lists of roles, users, positions and groups, a
 * department tree search, and a menu tree in which each node shows its access state for one
 * target. It also allows, denies and removes access rows. Most writes take a hyphen-joined param
 * whose parts 0, 1 and 3 are read as application id, org identity and language code, and a
 * hyphen-joined type whose parts 0 and 1 are the target id and the target type. Every insert,
 * update or delete through accessDao is followed by a log adapter handed to AccessLogUtils. The
 * two inner adapters build readable text by looking up the resource, its menu or portlet, and the
 * target's name. Portlets hang in the tree under a pseudo node whose id starts with "portlet", and
 * both adapters return the null record for resource ids containing that word.
 */
package ixrano.platform6.msystem.auth.service.impl;

import ixrano.platform6.api.sanyuan.SanYuanAPI;
import ixrano.platform6.api.sysaccesscontrol.dto.SysAccesscontrol;
import ixrano.platform6.api.sysmenu.MenuAPI;
import ixrano.platform6.api.sysmenu.PortletAPI;
import ixrano.platform6.api.sysmenu.dto.MenuDto;
import ixrano.platform6.api.sysmenu.dto.MenuPortletDto;
import ixrano.platform6.api.sysresource.dto.SysResource;
import ixrano.platform6.api.sysuser.SysDeptAPI;
import ixrano.platform6.api.sysuser.SysGroupAPI;
import ixrano.platform6.api.sysuser.SysPositionAPI;
import ixrano.platform6.api.sysuser.SysRoleAPI;
import ixrano.platform6.api.sysuser.SysUserAPI;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.mybatis.pagehelper.Page;
import ixrano.platform6.core.mybatis.pagehelper.PageHelper;
import ixrano.platform6.core.properties.Platform6Constant;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.rest.msg.LogBase;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.modules.system.shiroSecurity.shiroCache.ShiroMetadataSourceLoadNotPermisstionService;
import ixrano.platform6.modules.system.shiroSecurity.shiroCache.ShiroMetadataSourceLoadService;
import ixrano.platform6.modules.system.syslog.service.AbstractSessionLogAdapte;
import ixrano.platform6.modules.system.syslog.service.AccessLogUtils;
import ixrano.platform6.modules.system.syslog.service.IRecordLog;
import ixrano.platform6.modules.system.syslog.service.Record;
import ixrano.platform6.msystem.auth.AccessControlDto;
import ixrano.platform6.msystem.auth.AuthComDto;
import ixrano.platform6.msystem.auth.AuthMenuDto;
import ixrano.platform6.msystem.auth.AuthRdugpDto;
import ixrano.platform6.msystem.auth.ResValueDto;
import ixrano.platform6.msystem.auth.dao.AccessControlDao;
import ixrano.platform6.msystem.auth.dao.AuthDao;
import ixrano.platform6.msystem.auth.dao.ResourceDao;
import ixrano.platform6.msystem.auth.service.AuthService;

import com.google.common.base.Function;
import com.google.common.base.Objects;
import com.google.common.collect.FluentIterable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Holds no per-request state: everything a call needs arrives in its arguments. The inner log
 * adapters reach the DAOs and APIs through the enclosing instance.
 */
@Service
public class AuthServiceImpl implements AuthService
{

    /**
     * Icon class prefixes for tree nodes. ICON_PARENT is for nodes that have children, and
     * ICON_SON is for leaves and portlets. Each node's iconSkin is its prefix with the node's type
     * number appended, so each access state gets its own skin class.
     */
    private static final String ICON_PARENT="trv-ifont trv-icon";
    private static final String ICON_SON="trv-ifont trv-icon_docu";
    /**
     * Log titles. CENTRAL_AUTH_TITLE tags the allow, deny and remove operations keyed by menu id
     * and target. MENU_AUTH_TITLE tags doAddAllowRdugpAuths and every MenuAuthLogAdapter record.
     */
    private static final String CENTRAL_AUTH_TITLE="集中授权";
    private static final String MENU_AUTH_TITLE="菜单授权";

    @Autowired
    private AuthDao authDao;

    /**
     * Access rows tie a resource id to a target id and target type with an accessibility value.
     * findAcl and findId look a row up by that triple, in that order, while findAclById, getById,
     * update and deleteById work by the row's own id.
     */
    @Autowired
    private AccessControlDao accessDao;

    @Autowired
    private ResourceDao resourceDao;

    @Autowired
    private MenuAPI menuAPI;

    @Autowired
    private SysUserAPI userAPI;

    @Autowired
    private SysRoleAPI roleAPI;

    @Autowired
    private SysDeptAPI deptAPI;

    @Autowired
    private SysGroupAPI groupAPI;

    @Autowired
    private SysPositionAPI positionAPI;

    @Autowired
    private PortletAPI portalAPI;

    @Autowired
    private SanYuanAPI sanyuanAPI;

    /**
     * Both Shiro metadata loaders are re-run by getRdugpAuths through afterPropertiesSet.
     */
    @Autowired
    private ShiroMetadataSourceLoadService shiroMetadataSourceLoadService;

    @Autowired
    private ShiroMetadataSourceLoadNotPermisstionService shiroMetadataSourceLoadNotPermisstionService;

    /**
     * Pages through roles for an org identity and application. PageHelper.startPage is called
     * before the DAO call so the request's paging applies to that query; no other query may run in
     * between. The DAO also receives the negation of sanyuanAPI.sanYuanEnable(), so the role query
     * varies with that switch. A DaoException reaches the caller unchanged, and the DAO's Page
     * becomes the result as is.
     */
    @Override
    public QueryRespBean<Map<String, String>> getRoleByPage(QueryReqBean<Map<String, String>> queryReqBean,String orgIndentity,String appId)
    {
        // 设置分页参数
        PageHelper.startPage(queryReqBean.getPageParameter());
        // 参数
        Map<String, String> searchParams = queryReqBean.getSearchParams();
        Page<Map<String, String>> dataList = null;
        // 执行Mybatis查询
        try
        {
           dataList = authDao.getRoleByPage(searchParams,orgIndentity,appId, !sanyuanAPI.sanYuanEnable());

        }
        catch (DaoException e)
        {
            throw e;
        }
        // 返回结果
        QueryRespBean<Map<String, String>> queryRespBean = new QueryRespBean<>();
        queryRespBean.setResult(dataList);
        return queryRespBean;
    }

    /**
     * Same paging pattern as getRoleByPage, for users of one org identity, with no application
     * argument and no switch.
     */
    @Override
    public QueryRespBean<Map<String, String>> getUserByPage(QueryReqBean<Map<String, String>> queryReqBean,String orgIndentity)
    {
        // 设置分页参数
        PageHelper.startPage(queryReqBean.getPageParameter());
        // 参数
        Map<String, String> searchParams = queryReqBean.getSearchParams();
        Page<Map<String, String>> dataList = null;
        // 执行Mybatis查询
        try
        {
            dataList = authDao.getUserByPage(searchParams,orgIndentity);
        }
        catch (DaoException e)
        {
            throw e;
        }
        // 返回结果
        QueryRespBean<Map<String, String>> queryRespBean = new QueryRespBean<>();
        queryRespBean.setResult(dataList);
        return queryRespBean;
    }

    /**
     * Same paging pattern as getUserByPage, for positions of the org identity.
     */
    @Override
    public QueryRespBean<Map<String, String>> getPositionByPage(QueryReqBean<Map<String, String>> queryReqBean,String orgIndentity)
    {
        // 设置分页参数
        PageHelper.startPage(queryReqBean.getPageParameter());
        // 参数
        Map<String, String> searchParams = queryReqBean.getSearchParams();
        Page<Map<String, String>> dataList = null;
        // 执行Mybatis查询
        try
        {
            dataList = authDao.getPositionByPage(searchParams,orgIndentity);
        }
        catch (DaoException e)
        {
            throw e;
        }
        // 返回结果
        QueryRespBean<Map<String, String>> queryRespBean = new QueryRespBean<>();
        queryRespBean.setResult(dataList);
        return queryRespBean;
    }

    /**
     * Same paging pattern as getUserByPage, for groups of the org identity.
     */
    @Override
    public QueryRespBean<Map<String, String>> getGroupByPage(QueryReqBean<Map<String, String>> queryReqBean,String orgIndentity)
    {
        // 设置分页参数
        PageHelper.startPage(queryReqBean.getPageParameter());
        // 参数
        Map<String, String> searchParams = queryReqBean.getSearchParams();
        Page<Map<String, String>> dataList = null;
        // 执行Mybatis查询
        try
        {
            dataList = authDao.getGroupByPage(searchParams,orgIndentity);
        }
        catch (DaoException e)
        {
            throw e;
        }
        // 返回结果
        QueryRespBean<Map<String, String>> queryRespBean = new QueryRespBean<>();
        queryRespBean.setResult(dataList);
        return queryRespBean;
    }

    /**
     * Not paged: returns whatever authDao.searchDeptTree finds for the content text within the org
     * identity.
     */
    @Override
    public List<Map<String, String>> searchDeptTree(String content,String orgIndentity)
    {
        return authDao.searchDeptTree(content,orgIndentity);
    }

    /**
     * Returns one level of the menu tree for the target named by type. Each node carries that
     * target's accessibility from findAcl, or AUTH_DEF when no row exists. The id "root" yields a
     * single open root node with its first-level children attached. Any other id yields that
     * node's children, and the portlet pseudo node yields the portlet list. Nodes below the
     * returned level come without children and are only flagged as parents, so a deeper level
     * needs another call with the node's id.
     */
    @Override
    public List<AuthMenuDto> getAuthMenuTree(MenuDto menu, String languagecode,String type)
    {
        MenuAPI.MenuFluentAPI mb = menuAPI.builder();
        // mb orders its results, includes resources as well as menus, and resolves names in
        // languagecode. It lists every level this call returns.
        mb.orderBy().menuAndRes().langCode(languagecode);

        ArrayList<AuthMenuDto> result = new ArrayList<AuthMenuDto>();
        // For type "u1-U", aclParam becomes ["u1", "U"], matching findAcl's order of resource id,
        // then target id, then target type.
        String[] aclParam = type.split("-");
        if (Objects.equal("root", menu.getId()))
        {
            MenuDto root = new MenuDto();
            // A console menu gets a single root and no portlet node. Any other menu type is
            // treated as portal, whose root may also gain the portlet node.
            if (Platform6Constant.MENU_CONSOLE.equals(menu.getMenuType()))
            {
               root = mb.appId(menu.getAppId()).orgIndentity(menu.getOrgIdentity()).getConsoleRoot();
               // Parent id "-1" marks the top of the tree.
               AuthMenuDto amd = new AuthMenuDto(root.getId(),"-1",root.getMenuName());
               amd.setIsParent(Boolean.TRUE);
               amd.setOpen(Boolean.TRUE);
               // A null acl means this target has no row for the root, which the tree shows as
               // AUTH_DEF.
               Integer acl = accessDao.findAcl(root.getId(), aclParam[0], aclParam[1]);
               if (acl==null)
               {
                 amd.setType(Platform6Constant.AUTH_DEF);
               }
               else
               {
                   amd.setType(acl);
               }
               amd.setIconPrefix(ICON_PARENT);
               amd.setIconSkin(ICON_PARENT+amd.getType());
               // Only the direct children are listed. doTranslateMenu flags those that have
               // children of their own.
               amd.setChildren(doTranslateMenu(mb.listByPid(root.getId()),aclParam));
               result.add(amd);
               return result;
            }
            else
            {
                root = mb.appId(menu.getAppId()).orgIndentity(menu.getOrgIdentity()).getPortalRoot();
                AuthMenuDto amd = new AuthMenuDto(root.getId(),"-1",root.getMenuName());
                amd.setIsParent(Boolean.TRUE);
                amd.setOpen(Boolean.TRUE);

                Integer acl = accessDao.findAcl(root.getId(), aclParam[0], aclParam[1]);
                if (acl==null)
                {
                    amd.setType(Platform6Constant.AUTH_DEF);
                }
                else
                {
                    amd.setType(acl);
                }
                amd.setIconPrefix(ICON_PARENT);
                amd.setIconSkin(ICON_PARENT+amd.getType());

                // subAmd comes from toList and cannot be changed, so the portlet node is joined
                // with it in a new list below.
                List<AuthMenuDto> subAmd = doTranslateMenu(mb.listByPid(root.getId()), aclParam);
                List<MenuPortletDto> subPortlets = portalAPI.builder().appId(menu.getAppId()).orgIndentity(menu.getOrgIdentity()).invalid().listPortlets();
                // With no portlets for this app and org, the root holds only the menu children and
                // the pseudo node is left out.
                if (subPortlets.size() == 0)
                {
                    amd.setChildren(subAmd);
                    result.add(amd);
                    return result;
                }
                AuthMenuDto portletRoot = null;
                // The pseudo node id is "portlet" for ORG_ROOT and "portlet" plus the org identity
                // otherwise; for example, org D01 gives "portletD01". The else branch below,
                // doTranslatePortlet and doAllowCurAuth derive the same id, so all four places
                // must change together.
                if ("ORG_ROOT".equals(menu.getOrgIdentity()))
                {
                    portletRoot = new AuthMenuDto("portlet", root.getId(), "门户小页");
                }
                else
                {
                    portletRoot = new AuthMenuDto("portlet" + menu.getOrgIdentity(), root.getId(), "门户小页");
                }
                portletRoot.setIsParent(Boolean.TRUE);

                // The pseudo node has no access row of its own and is always shown as allowed.
                portletRoot.setType(Platform6Constant.AUTH_ALLOW);

                portletRoot.setIconPrefix(ICON_PARENT);
                portletRoot.setIconSkin(ICON_PARENT+portletRoot.getType());
                // The capacity covers the menu children plus the one portlet node, which goes
                // first.
                List<AuthMenuDto> allSub = new ArrayList<AuthMenuDto>(subAmd.size()+1);
                allSub.add(portletRoot);
                allSub.addAll(subAmd);
                amd.setChildren(allSub);
                result.add(amd);
                return result;
            }

        }
        else
        {
            String portletMenuId = null;
            if ("ORG_ROOT".equals(menu.getOrgIdentity()))
            {
                portletMenuId = "portlet";
            }
            else
            {
                portletMenuId = "portlet" + menu.getOrgIdentity();
            }
            // A non-root id is either this org's portlet pseudo node, answered with the portlet
            // list, or a menu id, answered with its children.
            if (Objects.equal(portletMenuId, menu.getId()))
            {
                return doTranslatePortlet(portalAPI.builder().appId(menu.getAppId()).orgIndentity(menu.getOrgIdentity()).invalid().listPortlets(),aclParam);
            }
            return doTranslateMenu(mb.listByPid(menu.getId()),aclParam);
        }


    }

    /**
     * Maps each menu to a tree node with its access type for aclParam. A second builder,
     * configured with allShow, menuAndRes and invalid, decides whether a menu has children, and
     * that choice picks the parent or leaf icon. Each menu costs one child listing and one findAcl
     * query. toList runs the lazy transform at once, so all queries finish before the method
     * returns, and the resulting list cannot be modified.
     */
    private List<AuthMenuDto> doTranslateMenu( List<MenuDto> menus, final String[] aclParam)
    {
       final MenuAPI.MenuFluentAPI builder = menuAPI.builder().allShow().menuAndRes().invalid();

       return FluentIterable.from(menus).transform(new Function<MenuDto, AuthMenuDto>()
        {
            @Override
            public AuthMenuDto apply(MenuDto from)
            {
                AuthMenuDto temp = new AuthMenuDto(from.getId(), from.getParentId(), from.getMenuName());
                // Only the child count matters here; the children themselves are not attached.
                if (builder.listByPid(from.getId()).size()>0)
                {
                    temp.setIsParent(Boolean.TRUE);
                    Integer acl = accessDao.findAcl(temp.getId(), aclParam[0], aclParam[1]);
                    if (acl==null)
                    {
                        temp.setType(Platform6Constant.AUTH_DEF);
                    }
                    else
                    {
                        temp.setType(acl);
                    }
                    temp.setIconPrefix(ICON_PARENT);
                    temp.setIconSkin(ICON_PARENT+temp.getType());
                    return temp;
                }
                else
                {
                    // Leaves take the same ACL lookup as parents and differ only in the icon
                    // prefix.
                    Integer acl = accessDao.findAcl(temp.getId(), aclParam[0], aclParam[1]);
                    if (acl==null)
                    {
                        temp.setType(Platform6Constant.AUTH_DEF);
                    }
                    else
                    {
                        temp.setType(acl);
                    }
                    temp.setIconPrefix(ICON_SON);
                    temp.setIconSkin(ICON_SON+temp.getType());
                    return temp;
                }

            }
        }).toList();
    }

    /**
     * Maps portlets to leaf nodes. Each node's parent id is derived from that portlet's own org
     * identity, the same way getAuthMenuTree names the pseudo node, so the portlets attach beneath
     * that node.
     */
    private List<AuthMenuDto> doTranslatePortlet(List<MenuPortletDto> menus,final String[] aclParam)
    {
        return FluentIterable.from(menus).transform(new Function<MenuPortletDto, AuthMenuDto>()
        {
            @Override
            public AuthMenuDto apply(MenuPortletDto from)
            {
                String portletMenuId = null;
                if ("ORG_ROOT".equals(from.getOrgIdentity()))
                {
                    portletMenuId = "portlet";
                }
                else
                {
                    portletMenuId = "portlet" + from.getOrgIdentity();
                }
                AuthMenuDto temp = new AuthMenuDto(from.getId(), portletMenuId, from.getMenuName());

                Integer acl = accessDao.findAcl(temp.getId(), aclParam[0], aclParam[1]);
                if (acl==null)
                {
                    temp.setType(Platform6Constant.AUTH_DEF);
                }
                else
                {
                    temp.setType(acl);
                }
                temp.setIconPrefix(ICON_SON);
                temp.setIconSkin(ICON_SON+temp.getType());
                return temp;
            }
        }).toList();
    }

    @Override
    public void doTestBatch(String param)
    {
    }

    /**
     * Grants ALLOW to the chosen nodes, and also to everything under any entry whose status is
     * false. The portlet pseudo node expands to every portlet id of the app and org; any other id
     * expands to itself plus all its descendants via findSubIds. The set drops duplicates, and
     * then each id gets its row updated or inserted plus one log entry. The return value counts
     * the entries given, not the ids written: one false-status entry M1 with children M2 and M3,
     * where M2 has child M4, writes four rows and returns 1.
     */
    @Override
    public Integer doAllowCurAuth(List<ResValueDto> rvList, String param, String type)
    {
        String[] params = param.split("-");
        String[] auths = type.split("-");
        Set<String> ids = new HashSet<String>();
        for (ResValueDto rv:rvList)
        {
           if (!rv.isStatus())
           {
               String portletMenuId = null;
               // The pseudo node is named from params[1], the request's org identity, matching
               // getAuthMenuTree.
               if ("ORG_ROOT".equals(params[1]))
               {
                   portletMenuId = "portlet";
               }
               else
               {
                   portletMenuId = "portlet" + params[1];
               }
               if (Objects.equal(portletMenuId, rv.getId()))
               {
                  ids.addAll(portalAPI.builder().appId(params[0]).orgIndentity(params[1]).invalid().listPortletIds());
               }
               else
               {
                   ids.add(rv.getId());
                   findSubIds(rv.getId(),ids);
               }
           }
           else
           {
              // A true status grants the node alone and leaves its descendants untouched.
              ids.add(rv.getId());
           }
        }
        for (String menuId:ids)
        {
            // findId returns the existing row's id for this menu and target, or null when there is
            // none, and that choice picks insert over update.
            String id = accessDao.findId(menuId, auths[0], auths[1]);
            if (id==null)
            {
                AccessControlDto accDto = new AccessControlDto(auths[1], auths[0], menuId);
                // A new row gets a fresh id, the app and org from params, and the allow value.
                // setSysProperties is applied for insert before the row is saved.
                accDto.setId(ComUtil.getId());
                accDto.setSysApplicationId(params[0]);
                accDto.setOrgIdentity(params[1]);
                accDto.setAccessibility(Platform6Constant.AUTH_ALLOW);
                PojoUtil.setSysProperties(accDto, PlatformConstant.OpType.insert);
                accessDao.insert(accDto);

                // The log keeps the new row's id as formId. params[3] supplies the language the
                // adapter uses for menu and portlet names.
                AuthLogAdapter authLog = new AuthLogAdapter(PlatformConstant.OpType.insert).resourceId(menuId)
                        .targetId(auths[0]).targetType(auths[1]).appId(params[0]).orgIndentity(params[1]).formId(accDto.getId())
                        .languageCode(params[3]).accessibility(Platform6Constant.AUTH_ALLOW).titleName(CENTRAL_AUTH_TITLE);

                AccessLogUtils.instance.log(authLog);


            }
            else
            {
                // An update sends only the id, the new accessibility and the properties set for
                // update, so the row's target, resource, app and org stay as they were.
                AccessControlDto accDto = new AccessControlDto();
                accDto.setId(id);
                accDto.setAccessibility(Platform6Constant.AUTH_ALLOW);
                PojoUtil.setSysProperties(accDto, PlatformConstant.OpType.update);
                accessDao.update(accDto);
                AuthLogAdapter authLog = new AuthLogAdapter(PlatformConstant.OpType.update).resourceId(menuId)
                        .targetId(auths[0]).targetType(auths[1]).appId(params[0]).orgIndentity(params[1]).formId(id)
                        .languageCode(params[3]).accessibility(Platform6Constant.AUTH_ALLOW).titleName(CENTRAL_AUTH_TITLE);

                AccessLogUtils.instance.log(authLog);

            }
        }
        return rvList.size();
    }

    /**
     * Adds every descendant of pid to ids, depth first, using the same allShow, menuAndRes and
     * invalid builder calls as the child test in doTranslateMenu. It recurses into each child
     * whether or not the set already held it, so it relies on the parent links forming a tree.
     */
    private void findSubIds(String pid,Set<String> ids)
    {
        List<String> subIds = menuAPI.builder().invalid().menuAndRes().allShow().listIdsByPid(pid);
        for (String subid:subIds)
        {
            ids.add(subid);
            findSubIds(subid,ids);
        }
    }

    /**
     * Sets DENY on exactly the ids given, with no subtree or portlet expansion and no
     * deduplication. A row is inserted where findId finds none and updated otherwise, and each
     * occurrence of an id is written and logged. Returns menuIds.size().
     */
    @Override
    public Integer doDenyAuth(List<String> menuIds, String param, String type)
    {

        String[] params = param.split("-");
        String[] auths = type.split("-");
        for (String menuId:menuIds)
        {
            String id = accessDao.findId(menuId, auths[0], auths[1]);
            if (id==null)
            {
                AccessControlDto accDto = new AccessControlDto(auths[1], auths[0], menuId);
                accDto.setId(ComUtil.getId());
                accDto.setSysApplicationId(params[0]);
                accDto.setOrgIdentity(params[1]);
                accDto.setAccessibility(Platform6Constant.AUTH_DENY);
                PojoUtil.setSysProperties(accDto, PlatformConstant.OpType.insert);
                accessDao.insert(accDto);

                AuthLogAdapter authLog = new AuthLogAdapter(PlatformConstant.OpType.insert).resourceId(menuId)
                        .targetId(auths[0]).targetType(auths[1]).appId(params[0]).orgIndentity(params[1]).formId(accDto.getId())
                        .languageCode(params[3]).accessibility(Platform6Constant.AUTH_DENY).titleName(CENTRAL_AUTH_TITLE);

                AccessLogUtils.instance.log(authLog);


            }
            else
            {
                AccessControlDto accDto = new AccessControlDto();
                accDto.setId(id);
                accDto.setAccessibility(Platform6Constant.AUTH_DENY);
                PojoUtil.setSysProperties(accDto, PlatformConstant.OpType.update);
                accessDao.update(accDto);

                AuthLogAdapter authLog = new AuthLogAdapter(PlatformConstant.OpType.update).resourceId(menuId)
                        .targetId(auths[0]).targetType(auths[1]).appId(params[0]).orgIndentity(params[1]).formId(id)
                        .languageCode(params[3]).accessibility(Platform6Constant.AUTH_DENY).titleName(CENTRAL_AUTH_TITLE);

                AccessLogUtils.instance.log(authLog);

            }
        }
        return menuIds.size();
    }

    /**
     * Deletes this target's row for each menu id. Ids without a row are skipped with no log entry,
     * but they still count in the returned size. The row id found beforehand becomes formId, since
     * the row is gone once the delete has run. The log carries AUTH_DEF as its accessibility,
     * which gives the remove wording.
     */
    @Override
    public Integer doRemoveAuth(List<String> menuIds, String param, String type)
    {
        String[] auths = type.split("-");
        String[] params = param.split("-");
        for(String menuId :menuIds)
        {
            String id = accessDao.findId(menuId, auths[0], auths[1]);
            if (id==null)
            {
                continue;
            }
            // Deletes by menu id and target, the same triple findId used, not by the row id it
            // returned.
            accessDao.delete(menuId, auths[0], auths[1]);
            AuthLogAdapter authLog = new AuthLogAdapter(PlatformConstant.OpType.delete).resourceId(menuId)
                    .targetId(auths[0]).targetType(auths[1]).appId(params[0]).orgIndentity(params[1]).formId(id)
                    .languageCode(params[3]).accessibility(Platform6Constant.AUTH_DEF).titleName(CENTRAL_AUTH_TITLE);

            AccessLogUtils.instance.log(authLog);
        }
        return menuIds.size();
    }

    /**
     * Mirror of doDenyAuth with ALLOW: only the listed ids are written, with no descendants. It
     * inserts when findId finds no row and updates otherwise, then returns menuIds.size().
     */
    @Override
    public Integer doAllowAuth(List<String> menuIds, String param, String type)
    {
        String[] params = param.split("-");
        String[] auths = type.split("-");
        for (String menuId:menuIds)
        {
            String id = accessDao.findId(menuId, auths[0], auths[1]);
            if (id==null)
            {
                AccessControlDto accDto = new AccessControlDto(auths[1], auths[0], menuId);
                accDto.setId(ComUtil.getId());
                accDto.setSysApplicationId(params[0]);
                accDto.setOrgIdentity(params[1]);
                accDto.setAccessibility(Platform6Constant.AUTH_ALLOW);
                PojoUtil.setSysProperties(accDto, PlatformConstant.OpType.insert);
                accessDao.insert(accDto);

                AuthLogAdapter authLog = new AuthLogAdapter(PlatformConstant.OpType.insert).resourceId(menuId)
                        .targetId(auths[0]).targetType(auths[1]).appId(params[0]).orgIndentity(params[1]).formId(accDto.getId())
                        .languageCode(params[3]).accessibility(Platform6Constant.AUTH_ALLOW).titleName(CENTRAL_AUTH_TITLE);

                AccessLogUtils.instance.log(authLog);

            }
            else
            {
                AccessControlDto accDto = new AccessControlDto();
                accDto.setId(id);
                accDto.setAccessibility(Platform6Constant.AUTH_ALLOW);
                PojoUtil.setSysProperties(accDto, PlatformConstant.OpType.update);
                accessDao.update(accDto);

                AuthLogAdapter authLog = new AuthLogAdapter(PlatformConstant.OpType.update).resourceId(menuId)
                        .targetId(auths[0]).targetType(auths[1]).appId(params[0]).orgIndentity(params[1]).formId(id)
                        .languageCode(params[3]).accessibility(Platform6Constant.AUTH_ALLOW).titleName(CENTRAL_AUTH_TITLE);

                AccessLogUtils.instance.log(authLog);


            }
        }
        return menuIds.size();
    }

    @Override
    public List<AuthComDto> getAuthComList(String mid,String param, String type)
    {
        // Splits type into target id and target type as the write methods do, and passes both with
        // mid to the DAO.
        String[] auths = type.split("-");
        return  authDao.getAuthComList(mid,auths[0],auths[1]) ;
    }

    /**
     * Returns authDao's rows for the menu and type. When at least one row comes back, both Shiro
     * metadata loaders are re-run through afterPropertiesSet. An exception from either is printed
     * and not rethrown, and if the first loader throws, the second is not run. A null or empty
     * result skips the reload and is returned as is.
     */
    @Override
    public List<AuthRdugpDto> getRdugpAuths(String menuId,String type)
    {
          List<AuthRdugpDto> dtos= authDao.getRdugpAuths(menuId, type);
          if (dtos!=null&&dtos.size()>0)
          {
              try
              {
                  shiroMetadataSourceLoadService.afterPropertiesSet();
                  shiroMetadataSourceLoadNotPermisstionService.afterPropertiesSet();
              }
              catch (Exception e)
              {
                 e.printStackTrace();
              }
          }
          return dtos;
    }

    /**
     * Works on access rows by their own id. A row already at ALLOW is skipped, with no update and
     * no log. Any other value, including null when findAclById finds nothing, leads to an update
     * and a MenuAuthLogAdapter entry that loads the row later by accessId. The language code is
     * part 3 of param, split again for each updated row, so param needs at least four hyphen parts
     * whenever an update happens. Returns ids.length, skipped rows included.
     */
    @Override
    public Integer doAllowRdugpAuths(String param, String[] ids)
    {
        for (String id:ids)
        {
            if (!Objects.equal(Platform6Constant.AUTH_ALLOW,accessDao.findAclById(id)))
            {
                AccessControlDto accDto = new AccessControlDto();
                accDto.setId(id);
                accDto.setAccessibility(Platform6Constant.AUTH_ALLOW);
                PojoUtil.setSysProperties(accDto, PlatformConstant.OpType.update);
                accessDao.update(accDto);
                MenuAuthLogAdapter log = new MenuAuthLogAdapter(PlatformConstant.OpType.update)
                        .accessibility(Platform6Constant.AUTH_ALLOW).accessId(id).languageCode(param.split("-")[3]);

                AccessLogUtils.instance.log(log);
            }
        }
        return ids.length;
    }

    /**
     * Same as doAllowRdugpAuths with DENY: rows already denied are left alone, all others are
     * updated and logged, and the full ids.length is returned.
     */
    @Override
    public Integer doDenyRdugpAuths(String param, String[] ids)
    {
        for (String id:ids)
        {
            if (!Objects.equal(Platform6Constant.AUTH_DENY,accessDao.findAclById(id)))
            {
                AccessControlDto accDto = new AccessControlDto();
                accDto.setId(id);
                accDto.setAccessibility(Platform6Constant.AUTH_DENY);
                PojoUtil.setSysProperties(accDto, PlatformConstant.OpType.update);
                accessDao.update(accDto);
                MenuAuthLogAdapter log = new MenuAuthLogAdapter(PlatformConstant.OpType.update)
                        .accessId(id).accessibility(Platform6Constant.AUTH_DENY).languageCode(param.split("-")[3]);

                AccessLogUtils.instance.log(log);
            }
        }
        return ids.length;
    }

    /**
     * Deletes access rows by id. Each row is read before deleteById and handed to the log adapter,
     * because doBuiler otherwise looks the row up through accessId, which is never set on this
     * path. Every id is deleted and logged without a prior check, so an id with no row passes a
     * null acc and doBuiler falls back to its own lookup.
     */
    @Override
    public Integer doDelRdugpAuths(String param, String[] ids)
    {
        for (String id:ids)
        {
            SysAccesscontrol acc = accessDao.getById(id);
            accessDao.deleteById(id);
            MenuAuthLogAdapter log = new MenuAuthLogAdapter(PlatformConstant.OpType.delete)
                    .sysAccesscontrol(acc).accessibility(Platform6Constant.AUTH_DEF).languageCode(param.split("-")[3]);
            AccessLogUtils.instance.log(log);
        }
        return ids.length;
    }

    /**
     * Adds ALLOW for one resource to many targets of a single targetType. Only targets with no row
     * yet get one; a target that already has a row, allowed or denied, is left unchanged and is
     * not logged. Returns ids.length whether or not rows were added. Entries are logged under
     * MENU_AUTH_TITLE with the new row's id as formId.
     */
    @Override
    public Integer doAddAllowRdugpAuths(String param, String[] ids, String resourceId, String targetType)
    {
        String[] params = param.split("-");
        for (String targetId : ids)
        {
            // Objects.equal(acl, null) holds only when findAcl finds no row for this resource,
            // target id and target type.
            Integer acl= accessDao.findAcl(resourceId,targetId,targetType);
            if (Objects.equal(acl,null))
            {
                AccessControlDto accDto = new AccessControlDto(targetType, targetId, resourceId);
                accDto.setId(ComUtil.getId());
                accDto.setSysApplicationId(params[0]);
                accDto.setOrgIdentity(params[1]);
                accDto.setAccessibility(Platform6Constant.AUTH_ALLOW);
                PojoUtil.setSysProperties(accDto, PlatformConstant.OpType.insert);
                accessDao.insert(accDto);
                AuthLogAdapter authLog = new AuthLogAdapter(PlatformConstant.OpType.insert).resourceId(resourceId)
                        .targetId(targetId).targetType(targetType).appId(params[0]).orgIndentity(params[1]).formId(accDto.getId())
                        .languageCode(params[3]).accessibility(Platform6Constant.AUTH_ALLOW).titleName(MENU_AUTH_TITLE);
                AccessLogUtils.instance.log(authLog);

            }
        }
        return ids.length;
    }


    /**
     * Log adapter for changes keyed by resource and target. Callers fill the fields through the
     * fluent setters before handing the adapter to AccessLogUtils, and doBuiler turns them into
     * the log text. It is an inner class so that doBuiler can reach the enclosing service's DAOs
     * and APIs.
     */
    private class AuthLogAdapter extends AbstractSessionLogAdapte
    {
        private String resourceId;            //功能ID

        private String targetId;             //授权对象ID

        private String targetType;              //授权对象类型

        /**
         * doBuiler copies these into the LogBase, in place of the base's own org and app.
         */
        private String appId;
        private String orgIndentity;

        /**
         * titleName picks the record factory and also titles the record. formId becomes the
         * record's form id, which every caller here sets to the access row id.
         */
        private String titleName;
        private String formId;
        private int accessibility;
        private String languageCode;

        public AuthLogAdapter(PlatformConstant.OpType opType)
        {
            super(PlatformConstant.OpResult.success, opType);
        }


        /**
         * Builds the text in four parts: the action word, the resource part, the target part, and
         * a fixed suffix. For example, an allow on a menu of type MENU_CONSOLE whose isMenu equals
         * MENU_URL, named Users, for role Admin gives "授权后台菜单【Users】在角色【Admin】上的访问权限". A resource
         * absent from resourceDao just drops the resource part. A MENU resource found neither as a
         * menu nor as a portlet returns the null record, and so does an unknown target type.
         */
        @Override
        protected IRecordLog doBuiler()
        {
            // resourceId must be set before this runs, since it is read first. The pseudo node
            // ids, and any other id containing "portlet", yield the null record.
            if (resourceId.indexOf("portlet") > -1)
            {
                return returnNUll();
            }
            StringBuilder strBuilder = new StringBuilder();
            // Only deny, allow and remove add an action word. Any other value leaves the text without one.
            switch (accessibility)
            {
                case Platform6Constant.AUTH_DENY: strBuilder.append("禁止"); break;
                case Platform6Constant.AUTH_ALLOW: strBuilder.append("授权"); break;
                case Platform6Constant.AUTH_DEF: strBuilder.append("移除"); break;
            }
            SysResource resource = resourceDao.getById(resourceId);
            if (resource!=null)
            {
                // A MENU resource is described by its own id, looked up first as a menu and then
                // as a portlet, with names in languageCode.
                if (Objects.equal(resource.getType(), "MENU"))
                {
                    MenuDto menu = menuAPI.builder().invalid().allShow().menuAndRes().langCode(languageCode).getById(resourceId);
                    if (menu == null)
                    {
                        MenuPortletDto portlet = portalAPI.builder().invalid().langCode(languageCode).getById(resourceId);
                        if (portlet == null)
                        {
                            return returnNUll();
                        }
                        strBuilder.append("门户小页【" + portlet.getMenuName() + "】");
                    } else
                    {
                        // The wording is 后台 for MENU_CONSOLE menus and 前台 otherwise, then 菜单 when
                        // isMenu equals MENU_URL and 资源 otherwise.
                        strBuilder.append(Objects.equal(menu.getMenuType(), Platform6Constant.MENU_CONSOLE) ? "后台" : "前台");
                        strBuilder.append(Objects.equal(menu.getIsMenu(), Platform6Constant.MENU_URL) ? "菜单" : "资源");
                        strBuilder.append("【" + menu.getMenuName() + "】");
                    }

                } else
                {
                    // Any other resource type is a component on a page: its parent id names the
                    // menu or portlet, and its key is quoted after that name.
                    MenuDto menu = menuAPI.builder().invalid().allShow().menuAndRes().langCode(languageCode).getById(resource.getParentId());
                    if (menu == null)
                    {
                        MenuPortletDto portlet = portalAPI.builder().invalid().langCode(languageCode).getById(resource.getParentId());
                        if (portlet == null)
                        {
                            return returnNUll();
                        }
                        strBuilder.append("门户小页【" + portlet.getMenuName() + "】页面上的组件【" + resource.getKey() + "】");
                    } else
                    {
                        strBuilder.append(Objects.equal(menu.getMenuType(), Platform6Constant.MENU_CONSOLE) ? "后台" : "前台");
                        strBuilder.append(Objects.equal(menu.getIsMenu(), Platform6Constant.MENU_URL) ? "菜单" : "资源");
                        strBuilder.append("【" + menu.getMenuName() + "】页面上的组件【" + resource.getKey() + "】");
                    }
                }
            }
            // Role and user names are fetched by id. Department, group and position names use a
            // fixed zh_CN language whatever languageCode holds. Any target type other than R, U,
            // D, G or P ends with the null record.
            if (Objects.equal(targetType,"R"))
            {
                strBuilder.append("在角色");
                strBuilder.append("【"+roleAPI.getSysRoleNameById(targetId)+"】");
            }
            else if (Objects.equal(targetType,"U"))
            {
                strBuilder.append("在用户");
                strBuilder.append("【"+userAPI.getSysUserNameById(targetId)+"】");
            }
            else if (Objects.equal(targetType,"D"))
            {
                strBuilder.append("在部门");
                strBuilder.append("【"+deptAPI.getSysDeptNameBySysDeptId(targetId,"zh_CN")+"】");
            }
            else if (Objects.equal(targetType,"G"))
            {
                strBuilder.append("在群组");
                strBuilder.append("【"+groupAPI.getSysGroupNameBySysGroupId(targetId,"zh_CN")+"】");
            }
            else if (Objects.equal(targetType,"P"))
            {
                strBuilder.append("在岗位");
                strBuilder.append("【"+positionAPI.getSysPositionNameBySysPositionId(targetId,"zh_CN")+"】");
            }
            else
            {
                return returnNUll();
            }
            strBuilder.append("上的访问权限");

            // The title chooses the factory as well as naming the record. opRlt and opType are
            // inherited, and the LogBase from getLogBase gets this change's org and app before it
            // is attached.
            Record record = this.getFacorty(titleName).createRecord(titleName, strBuilder.toString());
            record.setFormId(formId);
            record.setOpresult(opRlt);
            record.setOptype(opType);
            LogBase logBase = this.getLogBase();

            logBase.setOrgIdentity(orgIndentity);
            logBase.setSysApplicationId(appId);
            record.setLogBase(logBase);
            return record;
        }

        /**
         * Each setter stores one field and returns this so the calls can be chained. Setting order
         * does not matter; only the state at doBuiler time counts.
         */
        public AuthLogAdapter languageCode(String languageCode)
        {
            this.languageCode = languageCode;
            return this;
        }

        public AuthLogAdapter accessibility(int accessibility)
        {
            this.accessibility = accessibility;
            return this;
        }

        public AuthLogAdapter resourceId(String resourceId)
        {
            this.resourceId = resourceId;
            return this;
        }


        public AuthLogAdapter targetId(String targetId)
        {
            this.targetId = targetId;
            return this;
        }


        public AuthLogAdapter titleName(String titleName)
        {
            this.titleName = titleName;
            return this;
        }

        public AuthLogAdapter formId(String formId)
        {
            this.formId = formId;
            return this;
        }

        public AuthLogAdapter targetType(String targetType)
        {
            this.targetType = targetType;
            return this;
        }

        public AuthLogAdapter appId(String appId)
        {
            this.appId = appId;
            return this;
        }

        public AuthLogAdapter orgIndentity(String orgIndentity)
        {
            this.orgIndentity = orgIndentity;
            return this;
        }

        /**
         * The fallback for every case that yields no text: a record from the factory for a null
         * title, created with a null title and null text.
         */
        private Record returnNUll()
        {
            return this.getFacorty(null).createRecord(null, null);
        }
    }

    /**
     * Log adapter for changes made by access row id. It describes the change from the row itself,
     * taken from sysAccesscontrol when given or loaded from accessDao by accessId inside doBuiler.
     * Unless the row was passed in, it must still exist when doBuiler runs.
     */
    private class MenuAuthLogAdapter extends AbstractSessionLogAdapte
    {
        private String accessId;
        private String languageCode;
        private SysAccesscontrol sysAccesscontrol;
        private int accessibility;

        public MenuAuthLogAdapter(PlatformConstant.OpType opType)
        {
            super(PlatformConstant.OpResult.success, opType);
        }


        @Override
        protected IRecordLog doBuiler()
        {
            // The loaded row is kept in the field, so a later doBuiler call reuses it instead of
            // querying again.
            if (sysAccesscontrol==null)
            sysAccesscontrol = accessDao.getById(accessId);
            if (Objects.equal(sysAccesscontrol, null))
            {
                return returnNUll();
             }
            // A missing row, or a resource id containing "portlet", yields the null record, as in
            // AuthLogAdapter.
            String resourceId = sysAccesscontrol.getResoureId();
            if (sysAccesscontrol.getResoureId().indexOf("portlet") > -1)
            {
                 return returnNUll();
            }
            StringBuilder strBuilder = new StringBuilder();
            // Same action words as AuthLogAdapter. doDelRdugpAuths passes AUTH_DEF, which gives
            // the remove word.
            switch (accessibility)
            {
                case Platform6Constant.AUTH_DENY: strBuilder.append("禁止"); break;
                case Platform6Constant.AUTH_ALLOW: strBuilder.append("授权"); break;
                case Platform6Constant.AUTH_DEF: strBuilder.append("移除"); break;
            }
            SysResource resource = resourceDao.getById(sysAccesscontrol.getResoureId());
            // Only MENU resources get a resource part. For others, or a resource already deleted,
            // the text goes straight from the action to the target.
            if (resource != null && Objects.equal(resource.getType(), "MENU"))
            {
                MenuDto menu = menuAPI.builder().invalid().allShow().menuAndRes().langCode(languageCode).getById(resourceId);
                if (menu == null)
                {
                    MenuPortletDto portlet = portalAPI.builder().invalid().langCode(languageCode).getById(resourceId);
                    if (portlet==null)
                    {
                        return returnNUll();
                    }
                    strBuilder.append("门户小页【" + portlet.getMenuName() + "】");
                }
                else
                {
                    strBuilder.append(Objects.equal(menu.getMenuType(), Platform6Constant.MENU_CONSOLE) ? "后台" : "前台");
                    strBuilder.append(Objects.equal(menu.getIsMenu(), Platform6Constant.MENU_URL) ? "菜单" : "资源");
                    strBuilder.append("【" + menu.getMenuName() + "】");
                }
            }

            // The target comes from the row and is named exactly as in AuthLogAdapter, with zh_CN
            // for department, group and position.
            String targetType = sysAccesscontrol.getTargetType();
            String targetId = sysAccesscontrol.getTargetId();
            if (Objects.equal(targetType,"R"))
            {
                strBuilder.append("在角色");
                strBuilder.append("【"+roleAPI.getSysRoleNameById(targetId)+"】");
            }
            else if (Objects.equal(targetType,"U"))
            {
                strBuilder.append("在用户");
                strBuilder.append("【"+userAPI.getSysUserNameById(targetId)+"】");
            }
            else if (Objects.equal(targetType,"D"))
            {
                strBuilder.append("在部门");
                strBuilder.append("【"+deptAPI.getSysDeptNameBySysDeptId(targetId,"zh_CN")+"】");
            }
            else if (Objects.equal(targetType,"G"))
            {
                strBuilder.append("在群组");
                strBuilder.append("【"+groupAPI.getSysGroupNameBySysGroupId(targetId,"zh_CN")+"】");
            }
            else if (Objects.equal(targetType,"P"))
            {
                strBuilder.append("在岗位");
                strBuilder.append("【"+positionAPI.getSysPositionNameBySysPositionId(targetId,"zh_CN")+"】");
            }
            else
            {
                return returnNUll();
            }
            strBuilder.append("上的访问权限");

            // Unlike AuthLogAdapter, the title is fixed to MENU_AUTH_TITLE, the form id is the
            // resource id rather than the access row id, and org and app come from the row.
            Record record = this.getFacorty(MENU_AUTH_TITLE).createRecord(MENU_AUTH_TITLE, strBuilder.toString());
            record.setFormId(resourceId);
            record.setOpresult(opRlt);
            record.setOptype(opType);
            LogBase logBase = this.getLogBase();

            logBase.setOrgIdentity(sysAccesscontrol.getOrgIdentity());
            logBase.setSysApplicationId(sysAccesscontrol.getSysApplicationId());
            record.setLogBase(logBase);
            return record;
        }

        public MenuAuthLogAdapter languageCode(String languageCode)
        {
            this.languageCode = languageCode;
            return this;
        }

        public MenuAuthLogAdapter accessId(String accessId)
        {
            this.accessId = accessId;
            return this;
        }
        /**
         * Takes a row rather than an id, whatever the parameter is named. When set, doBuiler skips
         * its own lookup by accessId.
         */
        public MenuAuthLogAdapter sysAccesscontrol(SysAccesscontrol accessId)
        {
            this.sysAccesscontrol = accessId;
            return this;
        }
        public MenuAuthLogAdapter accessibility(int accessibility)
        {
            this.accessibility = accessibility;
            return this;
        }




        /**
         * Same fallback as AuthLogAdapter's returnNUll.
         */
        private Record returnNUll()
        {
            return this.getFacorty(null).createRecord(null, null);
        }
    }

}
