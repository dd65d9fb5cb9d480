/*
 * Runs once at startup to move menu data from the old SYS_MENU tree into the menu directory and
 * portlet tables, then copy the ORG_ROOT template menus to each organisation flagged as multi-org.
 * onApplicationEvent guards the run with Redis locks and a static check flag, calls beginMigrate,
 * and on success rewrites the properties file and sets the done marker. For each flagged org and
 * configured app, migrateMenus, dealSubMenus and dealPortlet convert old rows and keep their ids.
 * createConsoleMenuOtherOrg and createPortletMenuOtherOrg clone template rows under new ids and
 * org-prefixed codes. The current app id reaches those copy helpers through the org's attribute01.
 */
package ixrano.platform6.msystem.menu.migrate;

import ixrano.platform6.api.sysmenu.MenuAPI;
import ixrano.platform6.api.sysmenu.PortletAPI;
import ixrano.platform6.api.sysmenu.SysMenuAPI;
import ixrano.platform6.api.sysmenu.dto.MenuDto;
import ixrano.platform6.api.sysmenu.dto.MenuPortletDto;
import ixrano.platform6.api.sysmenu.dto.SysMenu;
import ixrano.platform6.api.sysmenu.dto.SysMenuTl;
import ixrano.platform6.api.sysuser.SysOrgAPI;
import ixrano.platform6.api.sysuser.dto.SysOrg;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.web.TreeNode;
import ixrano.platform6.core.properties.Platform6Constant;
import ixrano.platform6.core.properties.PlatformProperties;
import ixrano.platform6.core.redis.RedisLock;
import ixrano.platform6.modules.system.sysmenu.service.SysMenuService;
import ixrano.platform6.msystem.menu.service.MenuService;
import ixrano.platform6.msystem.menu.service.impl.MenuServiceImpl;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.core.io.support.ResourcePatternResolver;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Any failure in onApplicationEvent is rethrown as a RuntimeException, which this rollbackFor
 * setting marks for rollback of the inserts made during the run.
 */
@Transactional(propagation = Propagation.REQUIRED, rollbackFor = RuntimeException.class)
class MenuMigrateService implements ApplicationListener<ContextRefreshedEvent> {
    private static final Logger logger = LoggerFactory.getLogger("菜单迁移");
    /**
     * Collects the ids of every row that dealSubMenus or dealPortlet inserts; it is instance state
     * shared across the recursion and is cleared in the finally block of onApplicationEvent.
     */
    private List<String> deleteMenuIds = new ArrayList<>();
    /**
     * Names checked only for menus of app "1" in dealSubMenus; a match skips that menu and its
     * whole subtree. The list is cleared in the same finally block.
     */
    private List<String> unneedMenu = new ArrayList<>(Arrays.asList("系统管理", "集中管控", "移动管理", "系统首页"));
    /**
     * A tree node whose text equals this value is not migrated as a menu; its children are handed
     * to dealPortlet instead.
     */
    private String portalName = "门户小页";
    @Autowired(required = false)
    private SysMenuService sysMenuService;
    @Autowired
    private SysMenuAPI sysMenuAPI;
    @Autowired
    private SysOrgAPI sysOrgAPI;
    @Autowired
    private MenuService menuService;
    @Autowired
    private MenuAPI menuAPI;
    @Autowired
    private PortletAPI portletAPI;

    @Override
    public void onApplicationEvent(ContextRefreshedEvent event) {
        // Only the root context goes on; a child context refreshing would otherwise fire a second
        // migration.
        if (event.getApplicationContext().getParentBeanFactory() != null) {
            return;
        }
        String key = "menu.migrate";
        // a held "menu.migrate1" lock marks a finished migration
        if (!RedisLock.lock(key + 1)) {
            return;
        }
        RedisLock.unlock(key + 1);
        // sysMenuService is optional; without it the old tree cannot be read, so the run only logs
        // and stops.
        if (sysMenuService == null) {
            String mes = "菜单迁移需要平台6.3.2.3以前的【ixrano-platform6-system.jar】,不执行菜单迁移.";
            logger.info(mes);
            return;
        }
        // IS_CHECK_ID is static state shared with MenuServiceImpl. It is switched off for the run
        // so migrated rows can be inserted with their existing ids, and restored from temp in
        // finally even on failure.
        boolean temp = MenuServiceImpl.IS_CHECK_ID;
        try {
            // Holding "menu.migrate" keeps concurrent nodes from migrating at the same time. A
            // node that cannot take it skips the run without error, and the finally block still
            // calls unlock.
            if (RedisLock.lock(key)) {
                MenuServiceImpl.IS_CHECK_ID = false;
                beginMigrate();
                logger.info("菜单迁移完成.");
                rewriteConfig();
                // The done marker is set only after beginMigrate and rewriteConfig both succeed.
                // It is never released here, so later starts return at the probe above.
                RedisLock.lock(key + 1);
            }
        } catch (Exception e) {
            logger.info("菜单迁移失败.", e);
            logger.info("+++++++++++++++++++++++++事务回滚+++++++++++++++++++++++++++++++++++");
            // The cause is logged above but not chained into the thrown exception. Throwing a
            // RuntimeException is what lets the transaction roll back.
            throw new RuntimeException("菜单迁移失败.");
        } finally {
            deleteMenuIds.clear();
            unneedMenu.clear();
            MenuServiceImpl.IS_CHECK_ID = temp;
            RedisLock.unlock(key);
        }
    }

    /**
     * Sets the menu.migrate entry of platform-system.properties on the classpath to false, and
     * only when the entry already exists. Properties.store rewrites the whole file, so its
     * original comments and key order are lost.
     */
    private void rewriteConfig() throws Exception {
        ResourcePatternResolver resourcePatternResolver = new PathMatchingResourcePatternResolver();
        Resource res = resourcePatternResolver.getResource("classpath:platform-system.properties");
        if (res == null || !res.exists()) {
            return;
        }
        Properties prop = new Properties();
        InputStream inputStream = res.getInputStream();
        prop.load(inputStream);
        inputStream.close();
        String key = "menu.migrate";
        if (prop.containsKey(key)) {
            prop.setProperty(key, Boolean.FALSE.toString());
            // getFile needs the resource to be a file on disk; inside a jar it throws. That
            // exception reaches the catch in onApplicationEvent and fails the whole run.
            FileOutputStream fos = new FileOutputStream(res.getFile());
            prop.store(fos, "1");
            if (fos != null) {
                fos.close();
            }
        }
    }

    private void beginMigrate() {
        List<SysOrg> sysOrgs = sysOrgAPI.getAllSysOrgList();
        // menu.migrate.apps lists the app ids to migrate, separated by commas. When the entry is
        // absent the run ends with nothing migrated, and onApplicationEvent still treats it as a
        // success.
        if (PlatformProperties.getProperty("menu.migrate.apps") == null) {
            String mes = "配置文件中【menu.migrate.apps】不存在,不执行菜单迁移.";
            logger.info(mes);
            return;
        }
        // StringUtils.split drops empty tokens, so "2,,3" yields ["2","3"], and a blank value
        // yields no apps at all.
        String[] apps = StringUtils.split(PlatformProperties.getProperty("menu.migrate.apps").toString(), ",");
        // The children of ORG_ROOT's console root for app "1" serve as the template copied to the
        // other orgs. Without that root nothing can be copied, so the run is aborted.
        MenuDto nowRootMenu = menuAPI.builder().orgIndentity("ORG_ROOT").appId("1").getConsoleRoot();
        if (nowRootMenu == null) {
            logger.info("SYS_MENU_DIRECTORY表中组织应用id【{ORG_ROOT}】-多应用id【{1}】下的后台菜单不存在,不能进行菜单迁移.");
            throw new NullPointerException("SYS_MENU_DIRECTORY表中组织应用id【{ORG_ROOT}】-多应用id【{1}】下的后台菜单不存在,不能进行菜单迁移.");
        }
        for (SysOrg org : sysOrgs) {
            if (!"Y".equals(org.getIsMulOrg())) {
                continue;
            }
            for (String appId : apps) {
                // Old menus are migrated for every flagged org, ORG_ROOT included. Only ORG_ROOT
                // skips the copy steps that follow, since it is the template source.
                migrateMenus(org.getId(), appId);
                if ("ORG_ROOT".equals(org.getId())) {
                    continue;
                }
                logger.info("                                                                                 ");
                logger.info("                                                                                 ");
                logger.info("                                                                                 ");
                logger.info("                                                                                 ");
                logger.info("====================开始创建组织应用id【{}】,多应用id【{}】下面的后台菜单数据.===========", org.getId(), appId);
                MenuDto rootMenu = menuAPI.builder().orgIndentity(org.getId()).appId(appId).getConsoleRoot();
                if (rootMenu == null) {
                    rootMenu = createPortalRootMenu(org.getId(), appId);
                    // This code overrides the one set in createPortalRootMenu. For app "2" and org
                    // "A", for example, it gives "console_root_2_A".
                    rootMenu.setMenuCode("console_root_" + appId + "_" + org.getId());
                    rootMenu.setMenuType(Platform6Constant.MENU_CONSOLE);
                    rootMenu.setMenuName("后台菜单树");
                    menuService.insertMenu(rootMenu, "zh_CN");
                    logger.info("SYS_MENU_DIRECTORY表中组织应用id【{}】-多应用id【{}】下的后台菜单不存在,创建根成功.", org.getId(), appId);
                }
                MenuDto portalMenu = menuAPI.builder().orgIndentity(org.getId()).appId(appId).getPortalRoot();
                if (portalMenu == null) {
                    portalMenu = createPortalRootMenu(org.getId(), appId);
                    portalMenu.setMenuCode("portal_root_" + appId + "_" + org.getId());
                    portalMenu.setMenuType(Platform6Constant.MENU_PORTAL);
                    portalMenu.setMenuName("前台台菜单树");
                    menuService.insertMenu(portalMenu, "zh_CN");
                    logger.info("SYS_MENU_DIRECTORY表中组织应用id【{}】-多应用id【{}】下的前台菜单不存在,创建根成功.", org.getId(), appId);
                }
                // The copy helpers read the current app id from attribute01, so it must be set
                // before they run. It is overwritten on each pass through the app loop.
                org.setAttribute01(appId);
                // Copies the whole template console tree, including invalid and hidden entries and
                // resources, under this org's console root.
                createConsoleMenuOtherOrg(menuAPI.builder().allShow().invalid().menuAndRes().listByPid(nowRootMenu.getId()), rootMenu.getId(), org);
                // Portlets are listed for ORG_ROOT and this app. Each one is saved
                // again under a new id and an org-prefixed code.
                createPortletMenuOtherOrg(portletAPI.builder().orgIndentity("ORG_ROOT").appId(appId).invalid().listPortlets(), org);
            }
        }
    }

    /**
     * Each template portlet is copied flat, with no recursion. A portlet is skipped when a row
     * with its org-prefixed code already exists, so a rerun only creates the missing ones.
     */
    private void createPortletMenuOtherOrg(List<MenuPortletDto> menuPortletDtos, SysOrg org) {
        if (menuPortletDtos.size() == 0) {
            return;
        }
        for (MenuPortletDto menuPortletDto : menuPortletDtos) {
            // For org code "A01", template code "news" and app "2", this gives "A01_news_2".
            String code = org.getOrgCode() + "_" + menuPortletDto.getMenuCode() + "_" + org.getAttribute01();
            MenuPortletDto createdMenu = portletAPI.builder().invalid().getByCode(code);
            if (createdMenu != null) {
                logger.info("SYS_MENU_PORTLET表中组织应用id【{}】-多应用id【{}】下的后台菜单【{}-{}】已经创建,不做处理.", org.getId(), org.getAttribute01(), createdMenu.getMenuName(), code);
                continue;
            }
            // The DTOs from listPortlets are changed in place and inserted as new rows.
            menuPortletDto.setId(ComUtil.getId());
            menuPortletDto.setMenuCode(code);
            menuPortletDto.setMenuIcon("2");
            menuPortletDto.setOrgIdentity(org.getId());
            menuPortletDto.setAppId(org.getAttribute01());
            menuService.insertMenuPortal(menuPortletDto, "zh_CN");
            logger.info("SYS_MENU_PORTLET表中组织应用id【{}】-多应用id【{}】下的后台菜单【{}】创建成功.", org.getId(), org.getAttribute01(), menuPortletDto.getMenuName());
        }
    }

    /**
     * Copies a template subtree depth-first, parent before children. The code check makes this
     * idempotent: an existing copy is not inserted again, but its children are still visited so a
     * partly copied tree gets completed.
     */
    private void createConsoleMenuOtherOrg(List<MenuDto> menuDtos, String pid, SysOrg org) {
        if (menuDtos.size() == 0) {
            return;
        }
        for (MenuDto menu : menuDtos) {
            // Captured before setId replaces the id, because the template's children must be
            // listed by the original id while they are inserted under the new one.
            String originalId = menu.getId();
            String code = org.getOrgCode() + "_" + menu.getMenuCode() + "_" + org.getAttribute01();
            MenuDto createdMenu = menuAPI.builder().allShow().invalid().menuAndRes().getByCode(code);
            if (createdMenu != null) {
                logger.info("SYS_MENU_DIRECTORY表中组织应用id【{}】-多应用id【{}】下的后台菜单【{}-{}】已经创建,不做处理.", org.getId(), org.getAttribute01(), menu.getMenuName(), code);
                // The children go under the existing copy's id, not under pid, so they attach to
                // the row that is already there.
                createConsoleMenuOtherOrg(menuAPI.builder().allShow().invalid().menuAndRes().listByPid(originalId), createdMenu.getId(), org);
                continue;
            }
            menu.setId(ComUtil.getId());
            menu.setParentId(pid);
            menu.setMenuCode(code);
            menu.setMenuIcon("2");
            menu.setOrgIdentity(org.getId());
            menu.setAppId(org.getAttribute01());
            menuService.insertMenu(menu, "zh_CN");
            logger.info("SYS_MENU_DIRECTORY表中组织应用id【{}】-多应用id【{}】下的后台菜单【{}】创建成功.", org.getId(), org.getAttribute01(), menu.getMenuName());
            // The new id passed here becomes the parentId of each copied child.
            createConsoleMenuOtherOrg(menuAPI.builder().allShow().invalid().menuAndRes().listByPid(originalId), menu.getId(), org);
        }
    }

    private void migrateMenus(String orgIndentity, String appid) {
        logger.info("                                                                                 ");
        logger.info("                                                                                 ");
        logger.info("                                                                                 ");
        logger.info("                                                                                 ");
        logger.info("====================开始迁移组织应用id【{}】,多应用id【{}】下面的菜单数据.===========", orgIndentity, appid);
        // The old tree is read starting from parent id "-1", the value the code treats as a root
        // marker, for this org and app.
        List<TreeNode> allMenus = sysMenuService.getSysMenuByParentId(10, appid, "zh_CN", "-1", orgIndentity);
        if (allMenus.size() == 0) {
            // The placeholders receive appid and orgIndentity in that order.
            logger.info("SYS_MENU表中组织应用id【{}】-多应用id【{}】下没有菜单列表，不做迁移.", appid, orgIndentity);
            return;
        }
        dealSubMenus(allMenus, null);
    }

    /**
     * Converts old menu nodes into directory menus. Each node is handled in order: a missing row,
     * a root, the portlet node or an unneeded platform menu is skipped, and a top-level menu is
     * hung under the portal root. Children are processed before their parent is inserted.
     */
    private void dealSubMenus(List<TreeNode> submenus, String parentId) {
        if (submenus.size() == 0) {
            return;
        }
        for (TreeNode treeNode : submenus) {
            SysMenu menu = sysMenuAPI.getSysMenuById(treeNode.getId());
            if (menu == null) {
                logger.info("SYS_MENU表中组织应用id【{}】-多应用id【{}】下的菜单【{}】为空,跳过该菜单及其子菜单.",
                        null, null, treeNode.getText());
                continue;
            }
            if ("-1".equals(menu.getParentId())) {
                logger.info("SYS_MENU表中组织应用id【{}】-多应用id【{}】下的菜单【{}-{}】为根菜单,不做处理.",
                        menu.getOrgIdentity(), menu.getSysApplicationId(), menu.getId(), treeNode.getText());
                // The root itself is not migrated. Its children are passed with a null parent,
                // which makes them top-level and places them under the portal root below.
                dealSubMenus(treeNode.getChildren(), null);
                continue;
            }
            if (portalName.equals(treeNode.getText())) {
                //门户小页
                dealPortlet(treeNode.getChildren());
                continue;
            }
            if ("1".equals(menu.getSysApplicationId()) && unneedMenu.contains(treeNode.getText())) {
                logger.info("SYS_MENU表中组织应用id【{}】-多应用id【{}】下的菜单【{}-{}】为平台初始菜单不做处理.",
                        menu.getOrgIdentity(), menu.getSysApplicationId(), menu.getId(), treeNode.getText());
                continue;
            }
            // Assigning the parameter here keeps it set for the rest of this loop. Later top-level
            // siblings then reuse this portal root id without looking it up again.
            if (parentId == null) {
                MenuDto portalRootMenu = menuAPI.builder().orgIndentity(menu.getOrgIdentity()).appId(menu.getSysApplicationId()).getPortalRoot();
                if (portalRootMenu == null) {
                    portalRootMenu = createPortalRootMenu(menu.getOrgIdentity(), menu.getSysApplicationId());
                    menuService.insertMenu(portalRootMenu, "zh_CN");
                    logger.info("SYS_MENU_DIRECTORY表中组织应用id【{}】-多应用id【{}】下的前台菜单不存在,创建根成功.", menu.getOrgIdentity(), menu.getSysApplicationId());
                }
                parentId = portalRootMenu.getId();
                MenuDto consoleRootMenu = menuAPI.builder().orgIndentity(menu.getOrgIdentity()).appId(menu.getSysApplicationId()).getConsoleRoot();
                if (consoleRootMenu == null) {
                    // The console root is only made to exist for this org and app; migrated menus
                    // are always placed under the portal root.
                    consoleRootMenu = createPortalRootMenu(menu.getOrgIdentity(), menu.getSysApplicationId());
                    consoleRootMenu.setMenuCode("console_root_" + menu.getOrgIdentity() + "_" + menu.getSysApplicationId());
                    consoleRootMenu.setMenuType(Platform6Constant.MENU_CONSOLE);
                    consoleRootMenu.setMenuName("后台菜单树");
                    menuService.insertMenu(consoleRootMenu, "zh_CN");
                    logger.info("SYS_MENU_DIRECTORY表中组织应用id【{}】-多应用id【{}】下的后台菜单不存在,创建根成功.", menu.getOrgIdentity(), menu.getSysApplicationId());
                }
            }
            try {
                // Children take this node's id as their parent. The converted row keeps that same
                // id, so the link holds even though the parent row is inserted after its children.
                dealSubMenus(treeNode.getChildren(), treeNode.getId());
            } catch (Exception e) {
                logger.info("SYS_MENU_DIRECTORY表中组织应用id【{}】-多应用id【{}】下菜单【{}-{}】下面的子菜单异常.",
                        menu.getOrgIdentity(), menu.getSysApplicationId(), menu.getId(), treeNode.getText(), e);
                // Each level of the recursion logs its own context and wraps the exception again,
                // so a deep failure appears once per ancestor.
                throw new RuntimeException(e);
            }
            MenuDto portalMenu = converter2MenuDto(menu, parentId);
            Object existMenu = menuService.getMenuById(portalMenu.getId(), "zh_CN");
            // Rows whose id is already in the directory are left for manual handling. Their
            // children were inserted above regardless.
            if (existMenu != null) {
                logger.info("SYS_MENU_DIRECTORY表中组织应用id【{}】-多应用id【{}】下菜单【{}-{}】存在重复id,不处理该菜单,请手动处理.", portalMenu.getOrgIdentity(), menu.getSysApplicationId(), menu.getId(), treeNode.getText());
                continue;
            }
            menuService.insertMenu(portalMenu, "zh_CN");
            logger.info("SYS_MENU表中组织应用id【{}】-多应用id【{}】下Portlet【{}-{}】小页迁移成功.", portalMenu.getOrgIdentity(), menu.getSysApplicationId(), menu.getId(), treeNode.getText());
            deleteMenuIds.add(portalMenu.getId());
        }
    }

    /**
     * Moves portlets from the old tree, children before parent. No parent id is set on a
     * MenuPortletDto, so a nested portlet hierarchy ends up as flat rows.
     */
    private void dealPortlet(List<TreeNode> subPortlets) {
        if (subPortlets.size() == 0) {
            return;
        }
        for (TreeNode treeNode : subPortlets) {
            SysMenu portlet = sysMenuAPI.getSysMenuById(treeNode.getId());
            if (portlet == null) {
                logger.info("SYS_MENU表中组织应用id【{}】-多应用id【{}】下的Portlet【{}-{}】为空,跳过该门户小页及其子门户小页.",
                        null, null, treeNode.getId(), treeNode.getText());
                continue;
            }
            try {
                dealPortlet(treeNode.getChildren());
            } catch (Exception e) {
                logger.info("SYS_MENU表中组织应用id【{}】-多应用id【{}】下Portlet【{}-{}】下面的小页出异常.", portlet.getOrgIdentity(), portlet.getSysApplicationId(), portlet.getId(), treeNode.getText(), e);
                throw new RuntimeException(e);
            }
            MenuPortletDto menuPortletDto = converter2MenuPortletDto(portlet);
            // A portlet whose id already exists is skipped, which makes a rerun of this step
            // harmless.
            Object existPortlet = menuService.getPortletById(menuPortletDto.getId(), "zh_CN");
            if (existPortlet != null) {
                logger.info("SYS_MENU_PORTLET表中组织应用id【{}】-多应用id【{}】下Portlet【{}-{}】存在重复id,不处理该门户小页,请手动处理.", portlet.getOrgIdentity(), portlet.getSysApplicationId(), portlet.getId(), treeNode.getText());
                continue;
            }
            menuService.insertMenuPortal(menuPortletDto, "zh_CN");
            logger.info("SYS_MENU表中组织应用id【{}】-多应用id【{}】下Portlet【{}-{}】小页迁移成功.", portlet.getOrgIdentity(), portlet.getSysApplicationId(), portlet.getId(), treeNode.getText());
            deleteMenuIds.add(portlet.getId());
        }
    }

    /**
     * Builds a portal menu that keeps the old id and code, and forces portal type, normal status
     * and shown.
     */
    private MenuDto converter2MenuDto(SysMenu menu, String parentId) {
        MenuDto menuDto = new MenuDto();
        menuDto.setId(menu.getId());
        menuDto.setAppId(menu.getSysApplicationId());
        menuDto.setMenuCode(menu.getCode());
        menuDto.setMenuUrl(menu.getUrl());
        menuDto.setParentId(parentId);
        // A null order becomes Integer.MAX_VALUE, the largest int.
        menuDto.setMenuOrder(menu.getOrderBy() == null ? Integer.MAX_VALUE : menu.getOrderBy().intValue());
        menuDto.setMenuType(Platform6Constant.MENU_PORTAL);
        menuDto.setMenuStatus(Platform6Constant.MENU_NORMAL);
        menuDto.setMenuView(menu.getMenuView());
        menuDto.setIsMenu(menu.getIsMenu());
        menuDto.setOrgIdentity(menu.getOrgIdentity());
        menuDto.setIsShow(Platform6Constant.MENU_SHOW);
        menuDto.setMenuName(menu.getName());
        menuDto.setMenuIcon("1");
        // The name set from menu.getName() above is always replaced: by the zh_CN translation when
        // one exists, otherwise by the menu id.
        SysMenuTl menuTl = sysMenuAPI.getSysMenusTlById(menu.getId(), "zh_CN");
        if (menuTl == null) {
            menuDto.setMenuName(menu.getId());
        } else {
            menuDto.setMenuDes(menuTl.getComments());
            menuDto.setMenuName(menuTl.getName());
        }
        menuDto.setOpenType("_mainframe");
        return menuDto;
    }

    /**
     * Copies the portlet layout fields, keeping the old id, code and status. No parent id and no
     * menu type are set.
     */
    private MenuPortletDto converter2MenuPortletDto(SysMenu menu) {
        MenuPortletDto menuPortletDto = new MenuPortletDto();
        menuPortletDto.setId(menu.getId());
        menuPortletDto.setAppId(menu.getSysApplicationId());
        menuPortletDto.setMenuCode(menu.getCode());
        menuPortletDto.setMenuUrl(menu.getUrl());
        menuPortletDto.setMenuOrder(menu.getOrderBy() == null ? Integer.MAX_VALUE : menu.getOrderBy().intValue());
        menuPortletDto.setCss(menu.getCss());
        menuPortletDto.setHeight(menu.getHeight());
        menuPortletDto.setRefresh(menu.getRefresh());
        menuPortletDto.setIsClose(menu.getIsclose());
        menuPortletDto.setMenuStatus(menu.getStatus());
        menuPortletDto.setShowTitle(menu.getIsShowTitle());
        menuPortletDto.setIsDrag(menu.getIsDrag());
        menuPortletDto.setMoreUrl(menu.getMoreurl());
        menuPortletDto.setMenuView(menu.getMenuView());
        menuPortletDto.setOrgIdentity(menu.getOrgIdentity());
        menuPortletDto.setMenuIcon("1");
        // As for menus, the name comes from the zh_CN translation, or falls back to the id when
        // there is none.
        SysMenuTl menuTl = sysMenuAPI.getSysMenusTlById(menu.getId(), "zh_CN");
        if (menuTl == null) {
            menuPortletDto.setMenuName(menu.getId());
        } else {
            menuPortletDto.setMenuName(menuTl.getName());
            menuPortletDto.setMenuDes(menuTl.getComments());
        }
        return menuPortletDto;
    }

    /**
     * Builds a new root with a fresh id and parentId "-1". The default code is
     * "portal_root_<org>_<app>", for example "portal_root_ORG_ROOT_1". Callers that need a console
     * root override its code, type and name before inserting it.
     */
    private MenuDto createPortalRootMenu(String orgIndentity, String appId) {
        MenuDto portalRootMenu = new MenuDto();
        portalRootMenu.setId(ComUtil.getId());
        portalRootMenu.setAppId(appId);
        portalRootMenu.setOrgIdentity(orgIndentity);
        portalRootMenu.setMenuCode("portal_root_" + orgIndentity + "_" + appId);
        portalRootMenu.setParentId("-1");
        portalRootMenu.setMenuIcon("1");
        portalRootMenu.setMenuStatus(Platform6Constant.MENU_NORMAL);
        portalRootMenu.setMenuType(Platform6Constant.MENU_PORTAL);
        portalRootMenu.setIsMenu(Platform6Constant.MENU_URL);
        portalRootMenu.setIsShow(Platform6Constant.MENU_SHOW);
        portalRootMenu.setOpenType("_mainframe");
        portalRootMenu.setMenuOrder(0);
        portalRootMenu.setMenuName("前台菜单树");
        return portalRootMenu;
    }
}
