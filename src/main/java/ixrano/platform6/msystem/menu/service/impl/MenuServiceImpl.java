/*
 * Serves the menu and portal-portlet records: it builds display and search trees as nested maps,
 * performs insert, update and delete against MenuDao together with their translation rows, system
 * logs and posted events, and copies menus, portlets and themes-skins portlets between
 * organisations or applications. Tree methods read from the DAO and recurse, either down by parent
 * id or up from search hits, filling a caller-supplied map where one is passed. Write methods that
 * need their cache annotations applied are reached through the bean from
 * SpringFactory.getBean(this.getClass()), not through a direct call on this. The static
 * IS_CHECK_ID flag, fixed at class load, decides whether new ids are checked for collisions before
 * insert.
 */
package ixrano.platform6.msystem.menu.service.impl;

import ixrano.platform6.api.application.SysApplicationAPI;
import ixrano.platform6.api.sysmenu.MenuAPI;
import ixrano.platform6.api.sysmenu.PortletAPI;
import ixrano.platform6.api.sysmenu.dto.MenuDto;
import ixrano.platform6.api.sysmenu.dto.MenuPortletDto;
import ixrano.platform6.api.sysmenu.dto.MenuTranslator;
import ixrano.platform6.api.sysmenu.event.MenuDeleteEvent;
import ixrano.platform6.api.sysmenu.event.MenuInsertEvent;
import ixrano.platform6.api.sysmenu.event.MenuUpdateEvent;
import ixrano.platform6.api.sysmenu.event.PortletDeleteEvent;
import ixrano.platform6.api.sysmenu.event.PortletInsertEvent;
import ixrano.platform6.api.sysmenu.event.PortletUpdateEvent;
import ixrano.platform6.api.syspermissionresource.permissionanalysis.annotation.GrantSysCom;
import ixrano.platform6.api.sysuser.SysOrgAPI;
import ixrano.platform6.api.sysuser.dto.SysOrg;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.JavascriptEscape;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.component.GrantMethod;
import ixrano.platform6.core.domain.BeanDTO;
import ixrano.platform6.core.eventbus.IxranoEvent;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.exception.DataUnvalidateException;
import ixrano.platform6.core.exception.ForbiddenOptException;
import ixrano.platform6.core.mybatis.pagehelper.Page;
import ixrano.platform6.core.mybatis.pagehelper.PageHelper;
import ixrano.platform6.core.properties.Platform6Constant;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.redisCacheManager.IxranoCache;
import ixrano.platform6.core.redisCacheManager.BaseCacheMybatisService;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.core.spring.SpringFactory;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;
import ixrano.platform6.msystem.menu.dao.MenuDao;
import ixrano.platform6.msystem.menu.service.MenuService;
import ixrano.platform6.msystem.themesskins.domain.SysThemesSkinsPortletDTO;
import ixrano.platform6.msystem.themesskins.service.SysThemesSkinsPortletService;

import com.google.common.base.Preconditions;

import java.security.SecureRandom;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring bean; the menu and portlet write paths below post events on ixranoEvent and write a
 * system log after each successful DAO change.
 */
@Service
@GrantSysCom
public class MenuServiceImpl implements MenuService {
    private static final Logger logger = LoggerFactory.getLogger(MenuServiceImpl.class);

    /**
     * Used for parent lookups in logs, for fluent builder reads and inserts during copying, and
     * for reading children by parent id.
     */
    @Autowired
    private MenuAPI menuService;

    /**
     * Receives MenuInsertEvent, MenuUpdateEvent and MenuDeleteEvent, and their portlet
     * counterparts, after the DAO write they describe.
     */
    @Autowired
    private IxranoEvent ixranoEvent;

    /**
     * Resolves the target organisation in doSyncOrgMenu; its id becomes the copied records' org
     * identity and its org code becomes their code prefix.
     */
    @Autowired
    private SysOrgAPI sysOrgAPI;

    /**
     * Lists portlets of the source and target organisations and inserts the copies in the portlet
     * branch of doSyncOrgMenu.
     */
    @Autowired
    private PortletAPI portletAPI;

    /**
     * Reads and inserts themes-skins portlets for the sysThemesSkinsPortlet branch of
     * doSyncOrgMenu.
     */
    @Autowired
    private SysThemesSkinsPortletService sysThemesSkinsPortletService;

    @Autowired
    private SysApplicationAPI appAPI;

    /**
     * Same API type as menuService; of the methods here, only deleteMenuByAppIdAndOrgIdentity uses
     * this field.
     */
    @Autowired
    private MenuAPI menuAPI;

    /**
     * 判断平台菜单是否存在
     */
    public static boolean IS_CHECK_ID = false;

    static {
        // The flag becomes true only when SysMenuService can be loaded from the classpath;
        // insertMenu and insertMenuPortal then loop on checkId until they hold an unused id.
        try {
        	// 检测平台模块系统菜单service是否存在
            Class.forName("ixrano.platform6.modules.system.sysmenu.service.SysMenuService");
            IS_CHECK_ID = true;
        } catch (ClassNotFoundException e) {
            IS_CHECK_ID = false;
        }
    }

    /**
     * Every direct SQL read and write in this class goes through this DAO.
     */
    @Autowired
    private MenuDao menuDao;

    /**
     * 根据菜单父级树
     *
     * @param level 层级标志，level == 0 不填充儿子，默认填充
     * @param pid         菜单父ID
     * @param language    语言
     * @param condition   查询条件
     * @return 父子菜单树，不包括自身
     */
    @Override
    @GrantMethod
    public List<Map<String, Object>> getMenuTreeByPid(int level, String pid, String language, MenuDto condition) {
        // level is the number of levels still to load: level 0 returns null, not an empty list, so
        // nodes at the depth limit get children=null. Example: level 2 loads pid's children, level
        // 1 loads their children, and those grandchildren get null. A negative level never reaches
        // 0, so recursion continues until a node has no children.
        List<Map<String, Object>> tree = new ArrayList<Map<String, Object>>();
        if (level == 0) {
            return null;
        }
        // Decrementing before the loop gives every child the same remaining depth; the open test
        // below uses this decremented value.
        level--;
        // 获取其下级菜单
        List<Map<String, Object>> menus = menuDao.getMenutreeByPid(pid, language, condition);
        for(Map<String, Object> menu : menus){
            // 通过判断是否有子菜单展示父子图片。
            if((int)menu.get("childCount") > 0){
            	menu.put("isParent",Boolean.TRUE);
                // Set only when the recursive call for this menu will still load a level, so
                // expanded nodes have children to show. Example: with an initial level of 1, this
                // becomes 0, so no open flag is set and children stays null.
                if (level > 0) {
                	menu.put("open",Boolean.TRUE);
                }
            }
            // 获取子菜单列表
            List<Map<String, Object>> subMenus = getMenuTreeByPid(level, menu.get("id").toString(), language, condition);
            menu.put("children", subMenus);
            tree.add(menu);
        }

        return tree;
    }

    /**
     * 搜索菜单树
     *
     * @param text 代码或名称
     * @param language     语言
     * @param condition    查询条件
     * @param mapTree      需要构建的菜单树集合
     */
    @Override
    public void searchMenutree(String text, String language, MenuDto condition, Map<String, Map<String, Object>> mapTree) {
        // mapTree is filled in place: hits are keyed by id, and the top-level node is stored under
        // "-1". The first loop registers every hit before any linking, so parseTree finds parents
        // that are themselves hits, whatever order the DAO returns them in.
        List<Map<String, Object>> menus = menuDao.searchMenutreeByPid(text, language, condition);
        // id : menu
        for (Map<String, Object> menu : menus) {
            if ((int) menu.get("childCount") > 0) {
                menu.put("isParent", Boolean.TRUE);
            }
            // When the DAO returns the same id twice, the later row replaces the earlier one in
            // mapTree.
            mapTree.put(menu.get("id").toString(), menu);
        }
        // 递归生成树列表
        for (Map<String, Object> map : menus) {
            // Each hit is linked to its parent; this may climb through ancestors that were not
            // hits and add them to mapTree.
            parseTree(map, language, mapTree);
        }
    }

    /**
     * Links one node to its parent. "-1" marks the top, and the node is stored under that key; the
     * key holds one map, so with several top-level nodes it ends up holding the last one
     * processed. A parent already in mapTree gets the node appended to its children list, which is
     * created on first use.
     */
    private void parseTree(Map<String, Object> menu, String language, Map<String, Map<String, Object>> mapTree) {
        // 获取父节点
        String parentId = menu.get("_parentId").toString();
        if ("-1".equals(parentId)){
            mapTree.put("-1", menu);
            return;
        }
        // The parent is found here whether it was a search hit or an ancestor fetched earlier by
        // the else branch, so siblings share one parent node.
        if (mapTree.containsKey(parentId)) {
            mapTree.get(parentId).put("isParent", Boolean.TRUE);
            mapTree.get(parentId).put("open", Boolean.TRUE);
            if (!mapTree.get(parentId).containsKey("children")) {
                List<Map<String, Object>> children1 = new ArrayList<>();
                children1.add(menu);
                mapTree.get(parentId).put("children", children1);
            } else {
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> children = (List<Map<String, Object>>) (mapTree.get(parentId).get("children"));
                children.add(menu);
            }
        } else {
            // 根据父ID从数据库重新获取一次，因为搜索结果并没有返回
            MenuDto menuDto = menuDao.getById(parentId, language);
            // 此处可能存在垃圾数据，其父菜单已被删除，但未删除其下级菜单
            if(menuDto == null){
                // The orphan keeps its own entry in mapTree from searchMenutree but is attached to
                // no parent.
                logger.error("\u83dc\u5355\u3010{}\u3011\u4e3a\u810f\u6570\u636e\uff0c\u539f\u56e0\u5176\u7236\u83dc\u5355\u3010{}\u3011\u4e0d\u5b58\u5728,\u8bf7\u53bb\u6570\u636e\u5e93\u5220\u9664.", menu.get("text"), parentId);
                return;
            }
            // The built parent carries only id, text, _parentId, children, flags and three status
            // fields; it has no childCount, unlike a search hit.
            Map<String, Object> parentMenu = new HashMap<>();
            parentMenu.put("id", menuDto.getId());
            parentMenu.put("text", menuDto.getMenuName());
            parentMenu.put("_parentId", menuDto.getParentId());
            List<Map<String, Object>> children = new ArrayList<>();
            children.add(menu);
            parentMenu.put("children", children);
            parentMenu.put("isParent", Boolean.TRUE);
            parentMenu.put("open", Boolean.TRUE);
            // 恢复原始数据，避免出现因导出原因修改数据结构出现问题
            parentMenu.put("menuStatus", menuDto.getMenuStatus());
            parentMenu.put("isShow", menuDto.getIsShow());
            parentMenu.put("isMenu", menuDto.getIsMenu());
            // Registering the parent before recursing lets sibling hits processed later attach to
            // this same map and skip the DAO.
            mapTree.put(parentId, parentMenu);
            // 递归 parent 构建树
            parseTree(parentMenu, language, mapTree);
        }
    }

    /**
     * 根据菜单父ID获取菜单列表
     *
     * @param pid      菜单父id
     * @param language 语言
     * @param condition   查询条件
     * @return 菜单列表集合
     */
    @Override
    public List<Map<String, Object>> getMenuListByPid(String pid, String language, MenuDto condition) {
        return menuDao.getMenulistByPid(pid, language, condition);
    }

    /**
     * 通过主键获取菜单对象
     *
     * @param id       菜单id
     * @param language 语言
     * @return 菜单信息
     */
    private MenuDto getById(String id, String language) {
        // Returns the typed MenuDto, while getMenuById returns the DAO's map row; the update and
        // delete paths use this one for logs and events.
        return menuDao.getById(id, language);
    }

    @Override
    public Map<String, Object> getMenuById(String id, String language) {
        return menuDao.getMenuById(id, language);
    }

    /**
     * 菜单插入
     *
     * @param menu     菜单对象
     * @param language 语言
     * @return 菜单id
     */
    @Override
    @BaseCacheMybatisService(methodType = "insert")
    @IxranoCache(beanClass = MenuDto.class)
    public String insertMenu(MenuDto menu, String language) {
        // A caller-supplied id is kept unless IS_CHECK_ID is set and checkId reports it taken; in
        // that case it is replaced by generated ids until one is free.
        String id = menu.getId();
        //如果id为空，重新生成
        if (id == null) {
            id = ComUtil.getId();
        }
        if (IS_CHECK_ID) {
            // 检测id是否可用
            while (checkId(id)) {
                id = ComUtil.getId();
            }
        }
        menu.setId(id);
        // isMenu is always overwritten with MENU_URL, whatever the caller set.
        menu.setIsMenu(Platform6Constant.MENU_URL);
        PojoUtil.setSysProperties(menu, PlatformConstant.OpType.insert);
        // A DuplicateKeyException, or any exception whose cause is an SQLException, becomes a
        // ForbiddenOptException whose message names the menu code. Other runtime exceptions are
        // rethrown unchanged and checked ones are wrapped, so no translation row, log or event is
        // written after a failed insert.
        try {
            menuDao.insertMenu(menu, language);
        } catch (DuplicateKeyException ex) {
            throw new ForbiddenOptException("\u83dc\u5355\u7f16\u7801\u3010" + menu.getMenuCode() + "\u3011\u5df2\u7ecf\u5b58\u5728!");
        } catch (Exception e) {
            if (e.getCause() instanceof SQLException) {
                throw new ForbiddenOptException("\u83dc\u5355\u7f16\u7801\u3010" + menu.getMenuCode() + "\u3011\u5df2\u7ecf\u5b58\u5728!");
            }
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            }
            throw new RuntimeException(e);
        }
        // The translation row uses the given language and the menu name, and is written only after
        // the main row insert succeeded.
        menuDao.insertMenuTranslater(new MenuTranslator(id, language, menu.getMenuName()));
        // When a parent is found, the log title is built from the parent's name plus this menu's
        // code and name; with no parent, the generic log4Insert entry is written.
        MenuDto menuParent = menuService.getMenusById(menu.getParentId(),language);
        if (menuParent != null) {
            String logTitle = MessageFormat.format("\u5728\u7236\u83dc\u5355\u3010{0}\u3011\u4e2d\u589e\u52a0\u83dc\u5355\u7f16\u7801\u4e3a\u3010{1}\u3011\uff0c\u83dc\u5355\u540d\u79f0\u4e3a\u3010{2}\u3011\u7684\u6570\u636e\u3002",menuParent.getMenuName(),menu.getMenuCode(),menu.getMenuName());
            SysLogUtil.log(menu.getLogFormName(),logTitle,PlatformConstant.OpType.insert);
        } else {
            SysLogUtil.log4Insert(menu);
        }
        // The event is posted last and carries the DTO with its final id and the values set above.
        ixranoEvent.doPost(new MenuInsertEvent(menu));
        return id;
    }

    /**
     * 校验id是否已被占用
     * @param id Id
     * @return true 已被占用 false 可用
     */
    private boolean checkId(String id) {
        // A null count from the DAO is treated as free; otherwise any non-zero count means the id
        // is taken.
        Integer i =  menuDao.checkOldMenuId(id);
        if (i == null) {
            return Boolean.FALSE;
        } else {
            return i != 0;
        }
    }


    /**
     * 菜单更新
     *
     * @param menu     菜单对象
     * @param language 语言
     * @return 0 失败 1 成功
     */
    @Override
    @GrantMethod
    public int updateMenu(MenuDto menu, String language) {
        // The system properties are set on the incoming DTO before the old record is read; the
        // read happens before the update so log4Update can compare the stored values with the new
        // ones.
        PojoUtil.setSysProperties(menu, PlatformConstant.OpType.update);
        MenuDto oldMenu = getById(menu.getId(), language);
        int result = 0;

        try{
            // Only DuplicateKeyException is turned into a ForbiddenOptException; other DAO
            // failures propagate unchanged.
            result = menuDao.updateMenu(menu, language);
        } catch (DuplicateKeyException ex)
        {
            throw new ForbiddenOptException("\u83dc\u5355\u7f16\u7801\u5df2\u7ecf\u5b58\u5728!");
        }

        // No row updated: DataUnvalidateException is thrown before the log, translation, event and
        // cache steps, so none of them run.
        if(result == 0) {
            throw new DataUnvalidateException("\u83dc\u5355\u6570\u636e\u5931\u6548\uff0c\u8bf7\u5237\u65b0\u9875\u9762");
        }
        SysLogUtil.log4Update(menu, oldMenu);
        menuDao.updateMenuTranslator(new MenuTranslator(menu.getId(), language, menu.getMenuName()));
        ixranoEvent.doPost(new MenuUpdateEvent(menu));
        // updateMenuCache is called on the Spring bean, not on this, so its annotations are
        // applied; its own body does nothing.
        SpringFactory.getBean(this.getClass()).updateMenuCache(menu);
        return result;
    }


    /**
     * Empty body: calling it through the bean exists only for the update-cache annotations on it,
     * which receive the updated menu.
     */
    @BaseCacheMybatisService(methodType = "update")
    @IxranoCache(beanClass = MenuDto.class)
    public void updateMenuCache(MenuDto menu)
    {

    }

    /**
     * 菜单删除
     *
     * @param id 菜单Id
     * @param language 语言
     * @return 0 失败 1 成功
     */
    @Override
    @BaseCacheMybatisService(methodType = "delete")
    @IxranoCache(beanClass = MenuDto.class,prefix = "PLATFORM6_MENU_NEW")
    public int deleteMenu(String id, String language) {
        // The menu is read before anything is removed, because the event and the log after the
        // delete still need its name, code and parent.
        MenuDto menu = getById(id, language);
        // Deletion is refused with a RuntimeException naming the menu while any child exists;
        // callers must delete bottom-up, as cascadDelete does.
        if (hasChildren(id) > 0) {
            throw new RuntimeException("\u5220\u9664\u5931\u8d25\uff0c\u539f\u56e0\u83dc\u5355\u3010" + menu.getMenuName() + "\u3011\u4e0b\u9762\u6709\u5b50\u83dc\u5355");
        }
        // 删除菜单自身
        int result = menuDao.deleteMenu(id);
        menuDao.deleteMenuMenuTranslater(id);
        ixranoEvent.doPost(new MenuDeleteEvent(menu));

        // Same log choice as insertMenu: a custom title with the parent's name when the parent
        // exists, otherwise log4Delete.
        MenuDto menuParent = menuService.getMenusById(menu.getParentId(),language);
        if (menuParent != null) {
            String logTitle = MessageFormat.format("\u5728\u7236\u83dc\u5355\u3010{0}\u3011\u4e2d\u5220\u9664\u83dc\u5355\u7f16\u7801\u4e3a\u3010{1}\u3011\uff0c\u83dc\u5355\u540d\u79f0\u4e3a\u3010{2}\u3011\u7684\u6570\u636e\u3002",menuParent.getMenuName(),menu.getMenuCode(),menu.getMenuName());
            SysLogUtil.log(menu.getLogFormName(),logTitle,PlatformConstant.OpType.delete);
        } else {
            SysLogUtil.log4Delete(menu);
        }
        return result;
    }

    @Transactional(readOnly = true)
    int hasChildren(String id) {
        // Returns the DAO's child count for the id; deleteMenu treats any positive value as
        // blocking.
        return menuDao.hasChildren(id);
    }

    /**
     * 菜单多选删除
     *
     * @param ids 菜单id数组
     * @param language 语言
     * @return 执行成功的记录数
     */
    @Override
    public int deleteMenus(String[] ids, String language) {
        // Each id goes through the Spring bean so that deleteMenu's cache annotations apply per
        // menu. The first failure, such as a menu that still has children, stops the loop at that
        // id.
        for (String id : ids) {
            SpringFactory.getBean(this.getClass()).deleteMenu(id, language);
        }
        // Returns the number of ids passed, not the sum of deleted rows.
        return ids.length;
    }


    private MenuPortletDto getPortalById4Update(String id,String language)
    {
        // Typed portlet read used to capture the pre-change record for updates and deletes.
        return menuDao.getPortalById4Update(id,language);
    }

    /**
     * 门户页面
     *
     * @param queryReqBean 分页参数
     * @param languageCode 语言
     * @return 分页查询结果记录
     */
    @Override
    @GrantMethod
    public QueryRespBean<Map<String, String>> getPortletsByPage(QueryReqBean<Map<String, String>> queryReqBean, String languageCode) {
        try {
            // The page parameters are registered right before the DAO query, which returns a Page
            // that becomes the response result.
            PageHelper.startPage(queryReqBean.getPageParameter());
            Map<String, String> searchParams = queryReqBean.getSearchParams();
            Page<Map<String, String>> dataList =  menuDao.getPortletsByPage(searchParams, languageCode);

            QueryRespBean<Map<String, String>> queryRespBean = new QueryRespBean<Map<String, String>>();
            queryRespBean.setResult(dataList);

            return queryRespBean;
        } catch (DaoException e) {
            throw e;
        }
    }

    /**
     * 菜单插入
     *
     * @param menuportal 门户菜单元素
     * @param language   语言
     * @return 菜单id
     */
    @Override
    @BaseCacheMybatisService(methodType = "insert")
    @IxranoCache(beanClass = MenuPortletDto.class)
    public String insertMenuPortal(MenuPortletDto menuportal, String language) {
        // Same id rule as insertMenu: a null id is generated, and with IS_CHECK_ID the id is
        // regenerated while checkId, a menu-table check, finds it taken.
        String id;
        if (menuportal.getId() == null) {
            id = ComUtil.getId();
        } else {
            id = menuportal.getId();
        }

        if (IS_CHECK_ID) {
            while (checkId(id)) {
                id = ComUtil.getId();
            }
        }
        menuportal.setId(id);
        PojoUtil.setSysProperties(menuportal, PlatformConstant.OpType.insert);
        // Unlike insertMenu, DAO exceptions are not translated here, and the log is always the
        // generic log4Insert form.
        menuDao.insertMenuPortal(menuportal, language);
        menuDao.insertMenuTranslater(new MenuTranslator(id, language, menuportal.getMenuName()));
        ixranoEvent.doPost(new PortletInsertEvent(menuportal));
        SysLogUtil.log4Insert(menuportal);
        return id;
    }

    /**
     * 菜单更新
     *
     * @param menuportal 门户菜单元素
     * @param language   语言
     * @return 更新成功为1，失败为0
     */
    @Override
    @GrantMethod
    public int updateMenuPorta(MenuPortletDto menuportal, String language) {
        // The old portlet is read before the update; it becomes both the log baseline and the
        // object handed to the cache.
        PojoUtil.setSysProperties(menuportal, PlatformConstant.OpType.update);

        MenuPortletDto oldMenu = getPortalById4Update(menuportal.getId(),language);

        // No row updated leads to DataUnvalidateException before any translation, event, log or
        // cache step.
        int result = menuDao.updateMenuPortal(menuportal, language);
        if(result == 0) {
            throw new DataUnvalidateException("\u83dc\u5355\u6570\u636e\u5931\u6548\uff0c\u8bf7\u5237\u65b0\u9875\u9762");
        }

        menuDao.updateMenuTranslator(new MenuTranslator(menuportal.getId(), language, menuportal.getMenuName()));
        ixranoEvent.doPost(new PortletUpdateEvent(menuportal));
        // The clone keeps the pre-update values for the log, because the next step writes the new
        // values into oldMenu itself.
        SysLogUtil.log4Update(menuportal, (BeanDTO)oldMenu.clone());
        //oldMenu 复制最新值到oldMenu ， 否则cache中会是最老的值
        PojoUtil.copyProperties(oldMenu, menuportal, true);
        // The cache receives oldMenu after the copy, through the bean so that updatePortletCache's
        // annotations apply.
        SpringFactory.getBean(this.getClass()).updatePortletCache(oldMenu);
        return result;
    }

    /**
     * Empty body: its only effect comes from its update-cache annotations, which apply when it is
     * called through the bean.
     */
    @BaseCacheMybatisService(methodType = "update")
    @IxranoCache(beanClass = MenuPortletDto.class)
    public void updatePortletCache(MenuPortletDto menu)
    {

    }

    /**
     * 菜单查询
     *
     * @param id         菜单id
     * @param language   语言
     * @return 根据id对应查询出的菜单元素
     */
    @Override
    public Map<String, Object> getPortletById(String id, String language) {
        return menuDao.getPortalById(id, language);
    }

    /**
     * 菜单删除
     *
     * @param id 菜单id
     * @param language 语言
     * @return 成功为1，失败为0
     */
    @Override
    @BaseCacheMybatisService(methodType = "delete")
    @IxranoCache(beanClass = MenuPortletDto.class,prefix = "PLATFORM6_MENUPORTLET_NEW")
    public int deleteMenuPortlet(String id, String language) {
        // Read before deletion for the event and the log; unlike deleteMenu, there is no child
        // check here.
        MenuPortletDto menu = getPortalById4Update(id,language);

        int result = menuDao.deleteMenuPortal(id);

        menuDao.deleteMenuMenuTranslater(id);
        ixranoEvent.doPost(new PortletDeleteEvent(menu));
        SysLogUtil.log4Delete(menu);
        return result;
    }

    /**
     * 菜单多选删除
     *
     * @param ids 菜单id数组
     * @param language 语言
     * @return 执行的记录数
     */
    @Override
    public int deletePortlets(String[] ids, String language) {
        // Each id goes through the Spring bean so that deleteMenuPortlet's annotations apply; an
        // exception stops the loop, and ids.length is returned regardless of rows deleted.
        for (String id : ids) {
            SpringFactory.getBean(this.getClass()).deleteMenuPortlet(id, language);
        }
        return ids.length;
    }

    /**
     * menuType picks one branch: "menu", "menuPortlet" or "sysThemesSkinsPortlet". Any other value
     * copies nothing and returns an empty string. The result is a log in which every entry is
     * preceded by a newline.
     */
    @Override
    public String doSyncOrgMenu(String orgIdFrom, String orgIdTo,String menuType,String menuIds ) {
        //同步日志
        StringBuilder syncLog = new StringBuilder();
        //同步到的组织
        SysOrg orgTo = sysOrgAPI.getSysOrgBySysOrgId(orgIdTo);
        // Only records whose source id is in this array are copied. Example: "a,b" gives
        // ["a","b"].
        String[] menuIdArray = menuIds.split(",");
        //同步菜单数据
        if(menuType.equals("menu"))
        {
            //从此组织同步
            //组织门户菜单根节点
            MenuDto portalRootMenuFrom = menuService.builder().orgIndentity(orgIdFrom).getPortalRoot();
            //组织门户菜单根节点
            MenuDto portalRootMenuTo = menuService.builder().orgIndentity(orgIdTo).getPortalRoot();

            //父菜单ID
            String portalRootMenuIdFrom = portalRootMenuFrom.getId();
            //父菜单ID
            String portalRootMenuIdTo = portalRootMenuTo.getId();
            //存在的菜单对应的菜单ID
            Map<String, MenuDto> existMenuCodeMap = new HashMap<>();
            //相同父菜单相同name
            Map<String, MenuDto> existMenuNameMap = new HashMap<>();
            // Only the target organisation's portal menus fill the two duplicate-check maps; they
            // are built once and are not updated while copying.
            List<MenuDto> allMenuPortal = menuService.builder().orgIndentity(orgTo.getId()).listAllMenuPortal();
            for (MenuDto menuDto : allMenuPortal)
            {
                // Keys are codes and "parentId/name" pairs; when two target menus share one, the later one wins.
                existMenuCodeMap.put(menuDto.getMenuCode(), menuDto);
                existMenuNameMap.put(menuDto.getParentId() + "/" + menuDto.getMenuName(), menuDto);
            }
            // Passing the source root id as both oldId and parentId is how doRecursion recognises
            // first-level children and attaches them to the target's portal root.
            doRecursion(syncLog, portalRootMenuIdFrom, orgIdTo, portalRootMenuIdFrom, portalRootMenuFrom.getMenuCode(), orgTo.getOrgCode(), portalRootMenuIdTo,menuIdArray,existMenuCodeMap , existMenuNameMap);
        }
        //同步门户小页数据
        if(menuType.equals("menuPortlet"))
        {
            //获取此组织的所有门户小页
            List<MenuPortletDto> menuPortlets = portletAPI.builder().orgIndentity(orgIdFrom).listPortlets();

            //要同步到此组织门户小页
            Map<String, MenuPortletDto> existMenuPortlets = new HashMap<>();
            // Existing target portlets keyed by code; the prefixed code of each copy is checked
            // against this map.
            List<MenuPortletDto> menuPortletsTo = portletAPI.builder().orgIndentity(orgIdTo).listPortlets();
            for (MenuPortletDto menuPortletDto : menuPortletsTo)
            {
                existMenuPortlets.put(menuPortletDto.getMenuCode(), menuPortletDto);
            }

            // The source DTOs are changed in memory, given a new id, a prefixed code and the
            // target org, then inserted. Example: target org code "B" and code "news" give
            // "B_news".
            for (MenuPortletDto menuPortlet : menuPortlets)
            {
                if(ArrayUtils.contains(menuIdArray,menuPortlet.getId()))
                {
                    menuPortlet.setId(ComUtil.getId());
                    menuPortlet.setMenuCode(orgTo.getOrgCode()+ "_"+menuPortlet.getMenuCode());
                    menuPortlet.setOrgIdentity(orgTo.getId());
                    // A code already present in the target is logged as a failure and skipped;
                    // nothing is inserted for it.
                    if(existMenuPortlets.containsKey(menuPortlet.getMenuCode()))
                    {
                        logger.info("\u540c\u6b65\u95e8\u6237\u5c0f\u9875\u5931\u8d25\uff0ccode\u91cd\u590d\uff1a{}", menuPortlet.getMenuCode());
                        syncLog.append("\n");
                        syncLog.append("\u540c\u6b65\u95e8\u6237\u5c0f\u9875\u5931\u8d25\uff0ccode\u91cd\u590d\uff1a" + menuPortlet.getMenuCode());
                        continue;
                    }
                    portletAPI.builder().insertMenuPortlet(menuPortlet);
                    logger.info("\u540c\u6b65\u95e8\u6237\u5c0f\u9875\u6210\u529f\uff0ccode\uff1a{}", menuPortlet.getMenuCode());
                    syncLog.append("\n");
                    syncLog.append("\u540c\u6b65\u95e8\u6237\u5c0f\u9875\u6210\u529f\uff0ccode\uff1a" + menuPortlet.getMenuCode());
                }

            }
        }
        //同步首页门户配置数据
        if(menuType.equals("sysThemesSkinsPortlet")){
            // The whole branch runs inside one try, so an exception ends it after any inserts
            // already done; the catch below notes it in the log.
            try {
                //获取此组织的所有首页门户配置
                SysThemesSkinsPortletDTO param = new SysThemesSkinsPortletDTO();
                param.setOrgIdentity(orgIdFrom);
                List<SysThemesSkinsPortletDTO> themesSkinsPortlets = sysThemesSkinsPortletService.getSysThemesSkinsPortletByCondition(param);

                //要同步到此组织首页门户配置
                SysThemesSkinsPortletDTO paramTo = new SysThemesSkinsPortletDTO();	
                paramTo.setOrgIdentity(orgIdTo);
                Map<String,SysThemesSkinsPortletDTO> existSysThemesSkinsPortlets = new HashMap<>();
                // Existing target entries keyed by portletCode, checked against each copy's
                // prefixed code.
                List<SysThemesSkinsPortletDTO> existThemesSkinsPortlets = sysThemesSkinsPortletService.getSysThemesSkinsPortletByCondition(paramTo);
                for (SysThemesSkinsPortletDTO existThemesSkinsPortlet : existThemesSkinsPortlets) {
                    existSysThemesSkinsPortlets.put(existThemesSkinsPortlet.getPortletCode(), existThemesSkinsPortlet);
                }

                for (SysThemesSkinsPortletDTO themesSkinsPortlet : themesSkinsPortlets) {
                    // Copies follow the portlet branch: a new id, a portletCode prefixed with the
                    // target org code and "_", the target org identity, and a skip on an existing
                    // code.
                    if (ArrayUtils.contains(menuIdArray, themesSkinsPortlet.getId())) {
                        //转换自定义首页前台门户小页content字典的中文
                        if (themesSkinsPortlet.getContent()!=null &&(themesSkinsPortlet.getContent().contains("<div")||themesSkinsPortlet.getContent().contains("<DIV"))) {
                            // Only content containing "<div" or "<DIV" is passed through
                            // JavascriptEscape before insert; other content is copied as is.
                            themesSkinsPortlet.setContent(JavascriptEscape.escape(themesSkinsPortlet.getContent()));
                        }

                        themesSkinsPortlet.setId(ComUtil.getId());
                        themesSkinsPortlet.setPortletCode(orgTo.getOrgCode() + "_" + themesSkinsPortlet.getPortletCode());
                        themesSkinsPortlet.setOrgIdentity(orgTo.getId());
                        if (existSysThemesSkinsPortlets.containsKey(themesSkinsPortlet.getPortletCode())) {
                            logger.info("\u540c\u6b65\u9996\u9875\u95e8\u6237\u914d\u7f6e\u5931\u8d25\uff0ccode\u91cd\u590d\uff1a{}", themesSkinsPortlet.getPortletCode());
                            syncLog.append("\n");
                            syncLog.append("\u540c\u6b65\u9996\u9875\u95e8\u6237\u914d\u7f6e\u5931\u8d25\uff0ccode\u91cd\u590d\uff1a" + themesSkinsPortlet.getPortletCode());
                            continue;
                        }
                        sysThemesSkinsPortletService.insertSysThemesSkinsPortlet(themesSkinsPortlet);
                        logger.info("\u540c\u6b65\u9996\u9875\u95e8\u6237\u914d\u7f6e\u6210\u529f\uff0ccode\uff1a{}", themesSkinsPortlet.getPortletCode());
                        syncLog.append("\n");
                        syncLog.append("\u540c\u6b65\u9996\u9875\u95e8\u6237\u914d\u7f6e\u6210\u529f\uff0ccode\uff1a" + themesSkinsPortlet.getPortletCode());
                    }

                }
            } catch (Exception e) {
                // Any failure ends this branch; it is logged and noted in the returned log after
                // the entries written before it.
                logger.error("同步首页门户配置失败", e);
                syncLog.append("\n");
                syncLog.append("同步首页门户配置失败：" + e.getMessage());
            }
        }
        return syncLog.toString();
    }

    /**
     * 递归
     * @param syncLog 日志
     * @param oldId 旧menuId
     * @param newOrgIdentity  新OrgIdentity
     * @param parentId 新parentId
     * @param menuCode 菜单的code
     * @param orgCodeTo 新组织的code
     * @param portalRootMenuIdTo 新组织门户菜单根节点
     * @param menuIdArray 需要同步的菜单id数组
     * @param existMenuCodeMap 新组织已存在的菜单（按code）
     * @param existMenuNameMap 新组织已存在的菜单（按父菜单ID/名称）
     */
    private void doRecursion(StringBuilder syncLog, String oldId, String newOrgIdentity,String parentId, String menuCode, String orgCodeTo, String portalRootMenuIdTo,String[] menuIdArray,Map<String,MenuDto> existMenuCodeMap,Map<String, MenuDto> existMenuNameMap)
    {
        // Children are always read with "zh_CN". Only selected children are copied, and recursion
        // descends only through them, so a selected menu under an unselected parent is never
        // reached.
        List<MenuDto> menudtolist = menuService.getMenusByPid(oldId, "zh_CN");
        for (MenuDto menuDtotemp : menudtolist)
        {
            if(ArrayUtils.contains(menuIdArray,menuDtotemp.getId()))
            {
                // The source id is kept to find this menu's own children after the DTO's id has
                // been replaced.
                String oldIdtemp = menuDtotemp.getId();
                String id = ComUtil.getId();
                menuDtotemp.setId(id);
                //如果此子菜单的父菜单为根菜单，则使用新组织的门户根菜单
                if(oldId.equals(parentId))
                {
                    // oldId equals parentId only on the first call, so only first-level menus are
                    // reparented to the target's portal root.
                    menuDtotemp.setParentId(portalRootMenuIdTo);
                }else {
                    // Deeper menus take the new id of their copied parent. When the parent's
                    // prefixed code already exists in the target, the existing menu's id is used
                    // instead. Example: parent code "B_sales" already exists with id X, so the
                    // child is attached to X.
                    menuDtotemp.setParentId(parentId);
                    if(existMenuCodeMap.containsKey(menuCode))
                    {
                        menuDtotemp.setParentId(existMenuCodeMap.get(menuCode).getId());
                    }
                }

                // Prefix with the target org code, e.g. "B" and "list" give "B_list"; a null menu
                // order defaults to 2.
                menuDtotemp.setMenuCode(orgCodeTo+"_"+menuDtotemp.getMenuCode());
                menuDtotemp.setOrgIdentity(newOrgIdentity);
                if(menuDtotemp.getMenuOrder() == null)
                {
                    menuDtotemp.setMenuOrder(2);
                }

                // An existing code is logged as a failure but does not skip the subtree; the
                // recursion below then finds this code in existMenuCodeMap and attaches the
                // children to the existing menu.
                if(existMenuCodeMap.containsKey(menuDtotemp.getMenuCode()))
                {
                    logger.info("\u540c\u6b65\u524d\u53f0\u83dc\u5355\u5931\u8d25\uff0ccode\u91cd\u590d\uff1a{}", menuDtotemp.getMenuCode());
                    syncLog.append("\n");
                    syncLog.append("\u540c\u6b65\u524d\u53f0\u83dc\u5355\u5931\u8d25\uff0ccode\u91cd\u590d\uff1a" + menuDtotemp.getMenuCode());
                }else if(existMenuNameMap.containsKey(menuDtotemp.getParentId() + "/" + menuDtotemp.getMenuName())){
                    logger.info("\u540c\u6b65\u524d\u53f0\u83dc\u5355\u5931\u8d25\uff0cname\u91cd\u590d\uff1a{}", menuDtotemp.getMenuName());
                    syncLog.append("\n");
                    syncLog.append("\u540c\u6b65\u524d\u53f0\u83dc\u5355\u5931\u8d25\uff0cname\u91cd\u590d\uff1a" + menuDtotemp.getMenuName());
                    continue;
                }else{
                    try{
                        // An insert failure is logged and skips the subtree, since the children
                        // would have no saved parent.
                        menuService.builder().insertMenu(menuDtotemp);
                        logger.info("\u540c\u6b65\u524d\u53f0\u83dc\u5355\u6210\u529f\uff0ccode\uff1a{}", menuDtotemp.getMenuCode());
                        syncLog.append("\n");
                        syncLog.append("\u540c\u6b65\u524d\u53f0\u83dc\u5355\u6210\u529f\uff0ccode\uff1a" + menuDtotemp.getMenuCode());
                    }catch(RuntimeException e) {
                        logger.info("\u540c\u6b65\u524d\u53f0\u83dc\u5355\u5931\u8d25\uff1a{}",e.getMessage());
                        syncLog.append("\n");
                        syncLog.append("\u540c\u6b65\u524d\u53f0\u83dc\u5355\u5931\u8d25\uff1a" + e.getMessage());
                        continue;
                    }
                }


                // Runs when this menu was inserted or its code already exists in the target, so its
                // selected children are attached to a saved parent.
                doRecursion(syncLog, oldIdtemp, newOrgIdentity, id, menuDtotemp.getMenuCode(), orgCodeTo,portalRootMenuIdTo,menuIdArray,existMenuCodeMap,existMenuNameMap);
            }
        }
    }

    @Override
    public void doMenuLink(String toMenuId, String linkMenuId) {
        // 父菜单的应用
        MenuDto toMenu = menuService.getMenusById(toMenuId, "zh_CN");
        // Copies linkMenu and all of its descendants under toMenu. Every copy gets a new id and
        // toMenu's app id, and keeps the link app through its URL.
        String toAppId = toMenu.getAppId();
        // 要链接的菜单
        MenuDto linkMenu = menuService.getMenusById(linkMenuId, "zh_CN");
        // 子菜单
        List<MenuDto> linkSubMenuList = menuService.getMenusByPid(linkMenuId, "zh_CN");
        // 要链接菜单的应用
        String linkAppId = linkMenu.getAppId();

        // Children were read by linkMenuId above, so replacing the DTO's id here does not affect
        // which subtree is copied.
        String newId = ComUtil.getId();
        // 生成一个的新的id
        linkMenu.setId(newId);
        linkMenu.setParentId(toMenuId);
        //加上随机数，因为同级菜单code不能重复
        linkMenu.setMenuCode(linkMenu.getMenuCode() + generateCode());
        linkMenu.setAppId(toAppId);
        // 菜单链接特殊处理
        if (StringUtils.isNotBlank(linkMenu.getMenuUrl()) && !linkMenu.getMenuUrl().startsWith("http")) {
            // Relative URLs are rewritten to name the app they came from, e.g. app "crm" and
            // "a/list" give "${crm}/a/list". Blank URLs and URLs starting with "http", which
            // includes "https", are left as they are.
            linkMenu.setMenuUrl("${" + linkAppId + "}/" + linkMenu.getMenuUrl());
        }
        menuService.builder().insertMenu(linkMenu);
        // addSubMenu copies the whole subtree with no selection filter, using the new id as the
        // parent.
        addSubMenu(toAppId, linkAppId, newId, linkSubMenuList);
    }

    @Override
    public List<Map<String, Object>> getMenuSelectTreeByPid(int level, String pid, String language, MenuDto condition, String selectFlag) {
        // Same depth rule as getMenuTreeByPid, with level 0 returning null and a negative level
        // loading all levels, but each level is queried with selectFlag.
        List<Map<String, Object>> tree = new ArrayList<Map<String, Object>>();
        if (level == 0) {
            return null;
        }
        level--;
        // 获取其下级菜单
        List<Map<String, Object>> menus = menuDao.getMenuSelecttreeByPid(pid, language, condition, selectFlag);
        for(Map<String, Object> menu : menus){
            // 通过判断是否有子菜单展示父子图片
            if((int)menu.get("childCount") > 0){
                menu.put("isParent",Boolean.TRUE);
                if (level > 0) {
                    menu.put("open",Boolean.TRUE);
                }
            }
            // 获取子菜单列表
            List<Map<String, Object>> subMenus = getMenuSelectTreeByPid(level, menu.get("id").toString(), language, condition, selectFlag);
            menu.put("children", subMenus);
            tree.add(menu);
        }

        return tree;
    }

    @Override
    public void searchMenuSelecttree(String text, String language, MenuDto condition, Map<String, Map<String, Object>> mapTree, String selectFlag) {
        // Hits in the subtree below the node selectFlag are removed first, so the tree offered for
        // selection does not contain them; the two passes then work as in searchMenutree.
        List<Map<String, Object>> menus = menuDao.searchMenuSelecttreeByPid(text, language, condition,selectFlag);
        List<Map<String, Object>> deleteTreeList = new ArrayList<>();
        //移除当前节点
        removeCurrentNode(deleteTreeList, menus, selectFlag);
        // The nodes to drop are collected first and removed afterwards, because removing from the
        // list while the recursive scan is iterating over it would throw
        // ConcurrentModificationException.
        for (Map<String, Object> moveMenu : deleteTreeList) {
            menus.remove(moveMenu);
        }
        // id : menu
        for (Map<String, Object> menu : menus) {
            if ((int) menu.get("childCount") > 0) {
                menu.put("isParent", Boolean.TRUE);
            }
            mapTree.put(menu.get("id").toString(), menu);
        }
        // 递归生成树列表
        for (Map<String, Object> map : menus) {
            parseSelectTree(map, language, mapTree,selectFlag);
        }
    }

    //移除当前节点的子节点，避免出现死循环
    private void removeCurrentNode(List<Map<String, Object>> deleteTreeList,List<Map<String, Object>> menus,String selectFlag){
        // Depth-first over the hit list: each hit whose _parentId equals the flag is collected,
        // and the scan repeats with that hit's id as the flag. A descendant is reached only if
        // every node between it and selectFlag is also a hit.
        for (Map<String, Object> menu: menus) {
            if(menu.get("_parentId").equals(selectFlag)){
                deleteTreeList.add(menu);
                removeCurrentNode(deleteTreeList,menus,menu.get("id").toString());
            }
        }
    }

    /**
     * Copies each child with a new id under pMenuId, using the same code suffix and URL rewrite as
     * doMenuLink, then recurses through the child's original id. Each insert happens before its
     * own children are read and copied.
     */
    private void addSubMenu(String appId, String linkAppId, String pMenuId, List<MenuDto> subMenuList) {
        for (MenuDto subMenu : subMenuList) {
            String oldId = subMenu.getId();
            String newId = ComUtil.getId();
            subMenu.setId(newId);
            subMenu.setParentId(pMenuId);
            //加上随机数，因为同级菜单code不能重复
            subMenu.setMenuCode(subMenu.getMenuCode() + generateCode());
            subMenu.setAppId(appId);
            // 菜单链接特殊处理
            if (StringUtils.isNotBlank(subMenu.getMenuUrl()) && !subMenu.getMenuUrl().startsWith("http")) {
                subMenu.setMenuUrl("${" + linkAppId + "}/" + subMenu.getMenuUrl());
            }
            menuService.builder().insertMenu(subMenu);
            // 获取菜单的子菜单列表
            List<MenuDto> linkSubMenuList = menuService.getMenusByPid(oldId, "zh_CN");
            addSubMenu(appId, linkAppId, newId, linkSubMenuList);
        }
    }

    // 生成6位随机数
    private String generateCode() {
        SecureRandom random = new SecureRandom();
        // nextInt(899999) returns 0 to 899998, so the result runs from 100000 to 999998 and always
        // has six digits; for example, 0 gives "100000".
        int randomCodeInt = random.nextInt(899999) + 100000;
        return  randomCodeInt + "";
    }

    //parseTree的时候只构建已有菜单，子菜单
    private void parseSelectTree(Map<String, Object> menu, String language, Map<String, Map<String, Object>> mapTree,String selectFlag) {
        // 获取父节点
        String parentId = menu.get("_parentId").toString();
        if ("-1".equals(parentId)){
            mapTree.put("-1", menu);
            return;
        }
        if (mapTree.containsKey(parentId)) {
            mapTree.get(parentId).put("isParent", Boolean.TRUE);
            mapTree.get(parentId).put("open", Boolean.TRUE);
            if (!mapTree.get(parentId).containsKey("children")) {
                List<Map<String, Object>> children1 = new ArrayList<>();
                children1.add(menu);
                mapTree.get(parentId).put("children", children1);
            } else {
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> children = (List<Map<String, Object>>) (mapTree.get(parentId).get("children"));
                children.add(menu);
            }
        } else {
            // 根据父ID从数据库重新获取一次，因为搜索结果并没有返回
            MenuDto menuDto = menuDao.getById(parentId, language);
                if(menuDto == null){
                    logger.error("\u83dc\u5355\u3010{}\u3011\u4e3a\u810f\u6570\u636e\uff0c\u539f\u56e0\u5176\u7236\u83dc\u5355\u3010{}\u3011\u4e0d\u5b58\u5728,\u8bf7\u53bb\u6570\u636e\u5e93\u5220\u9664.", menu.get("text"), parentId);
                    return;
                }
            //如果父Id等于当前节点的id，那么不再向上构建该树，否则会出现死循环
            if(!selectFlag.equals(menuDto.getParentId())){
                Map<String, Object> parentMenu = new HashMap<>();
                parentMenu.put("id", menuDto.getId());
                parentMenu.put("text", menuDto.getMenuName());
                parentMenu.put("_parentId", menuDto.getParentId());
                List<Map<String, Object>> children = new ArrayList<>();
                children.add(menu);
                parentMenu.put("children", children);
                parentMenu.put("isParent", Boolean.TRUE);
                parentMenu.put("open", Boolean.TRUE);
                // 恢复原始数据，避免出现因导出原因修改数据结构出现问题
                parentMenu.put("menuStatus", menuDto.getMenuStatus());
                parentMenu.put("isShow", menuDto.getIsShow());
                parentMenu.put("isMenu", menuDto.getIsMenu());
                // Registering the parent before recursing lets later sibling hits attach through
                // the containsKey branch.
                mapTree.put(parentId, parentMenu);
                // 递归 parent 构建树
                parseSelectTree(parentMenu, language, mapTree, selectFlag);
            }
        }
    }
    @Override
    public String insertSubMenu(MenuDto menu) {
        // Copies the descendants of menu.getId(), not the menu itself, under menu.getParentId(),
        // and returns the id it was given. Every level is prefixed with menu.getMenuCode(); for
        // example, "B" gives child "B_x" and grandchild "B_y".
        doRecursion(menu.getId(), menu.getOrgIdentity(), menu.getParentId(), menu.getMenuCode());
        return menu.getId();
    }

    @Override
    public void deleteMenuByAppIdAndOrgIdentity(String appId, String orgIndentity) {
        // One builder serves both roots. Each subtree is deleted bottom-up by cascadDelete before
        // its root, because deleteMenu refuses menus that still have children.
        MenuAPI.MenuFluentAPI builder = menuAPI.builder();
        // 删除控制台菜单
        MenuDto consoleMenu = builder.appId(appId).orgIndentity(orgIndentity).getConsoleRoot();
        List<MenuDto> subMenus = builder.allShow().invalid().menuAndRes().listByPid(consoleMenu.getId());
        cascadDelete(subMenus, builder);
        // The root is deleted through the bean so that deleteMenu's cache annotations apply.
        SpringFactory.getBean(this.getClass()).deleteMenu(consoleMenu.getId(), "zh_CN");

        // 删除门户菜单
        MenuDto portalMenu = builder.appId(appId).orgIndentity(orgIndentity).getPortalRoot();
        subMenus = builder.listByPid(portalMenu.getId());
        cascadDelete(subMenus, builder);
        SpringFactory.getBean(this.getClass()).deleteMenu(portalMenu.getId(), "zh_CN");
    }

    private void doRecursion(String oldId, String newOrgIdentity,String parentId, String org)
    {
        // Copies every child with no selection filter and no duplicate check. checkMenu validates
        // and fills defaults, and the insert goes through the bean, so IS_CHECK_ID and
        // insertMenu's exception translation apply. The first failure stops the copy.
        List<MenuDto> menudtolist = menuService.getMenusByPid(oldId, "zh_CN");
        for (MenuDto menuDtotemp : menudtolist)
        {
            String oldIdtemp = menuDtotemp.getId();
            String id = ComUtil.getId();
            menuDtotemp.setId(id);
            menuDtotemp.setParentId(parentId);
            // Prefix with the org code and a '_' character; the same org value is passed unchanged
            // at every level.
            menuDtotemp.setMenuCode(org + '_' + menuDtotemp.getMenuCode());
            menuDtotemp.setOrgIdentity(newOrgIdentity);
            if(menuDtotemp.getMenuOrder() == null)
            {
                menuDtotemp.setMenuOrder(2);
            }
            checkMenu(menuDtotemp);
            SpringFactory.getBean(this.getClass()).insertMenu(menuDtotemp, "zh_CN");
            // Recursion uses the source id for the lookup and the new id as parent, so the copied
            // tree mirrors the source shape.
            doRecursion(oldIdtemp,newOrgIdentity, id , org);
        }

    }

    /**
     * Post-order walk: for each menu, its children are deleted by recursion before the menu
     * itself, which satisfies deleteMenu's no-children rule. An empty list ends the recursion.
     */
    private void cascadDelete(List<MenuDto> subMenus,MenuAPI.MenuFluentAPI builder){
        if (subMenus.size() == 0){
            return;
        } else {
            for (MenuDto menu: subMenus) {
                cascadDelete(builder.listByPid(menu.getId()),builder);
                SpringFactory.getBean(this.getClass()).deleteMenu(menu.getId(), "zh_CN");
            }
        }
    }

    /**
     * 验证menu
     * @param menu 需要验证的菜单
     */
    private void checkMenu(MenuDto menu){
        // Guava's checkNotNull throws NullPointerException with the given message; the org
        // identity check uses checkArgument and so throws IllegalArgumentException.
        Preconditions.checkNotNull(menu.getMenuCode(), "\u53c2\u6570\u3010MenuCode\u3011\u6ca1\u6709\u8d4b\u503c");
        Preconditions.checkNotNull(menu.getMenuName(), "\u53c2\u6570\u3010MenuName\u3011\u6ca1\u6709\u8d4b\u503c");
        Preconditions.checkNotNull(menu.getMenuType(), "\u53c2\u6570\u3010MenuType\u3011\u6ca1\u6709\u8d4b\u503c");
        Preconditions.checkNotNull(menu.getParentId(), "\u53c2\u6570\u3010ParentId\u3011\u6ca1\u6709\u8d4b\u503c");
        Preconditions.checkNotNull(menu.getMenuType(), "\u53c2\u6570\u3010MenuType\u3011\u6ca1\u6709\u8d4b\u503c");
        Preconditions.checkNotNull(menu.getMenuOrder(), "\u53c2\u6570\u3010MenuOrder\u3011\u6ca1\u6709\u8d4b\u503c");
        Preconditions.checkArgument(menu.getOrgIdentity() != null, "\u53c2\u6570\u3010OrgIdentity\u3011\u6ca1\u6709\u8d4b\u503c");
        // Missing flags are filled with the platform defaults, so a copied menu with null isMenu,
        // isShow or menuStatus still inserts.
        if(menu.getIsMenu() == null)
        {
            menu.setIsMenu(Platform6Constant.MENU_URL);
        }
        if(menu.getIsShow() == null)
        {
            menu.setIsShow(Platform6Constant.MENU_SHOW);
        }
        if(menu.getMenuStatus() == null)
        {
            menu.setMenuStatus(Platform6Constant.MENU_NORMAL);
        }
        // Spring's isEmpty treats both null and "" as empty; either one gets "_mainframe".
        if(org.springframework.util.StringUtils.isEmpty(menu.getOpenType())){
            menu.setOpenType("_mainframe");
        }
    }
}
