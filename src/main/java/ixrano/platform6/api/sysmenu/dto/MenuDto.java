/*
 * Holds one menu entry and exposes it to the cache through BaseCacheBean, keyed by id in its own
 * hash. Entries form a tree through parentId, and MenuAPI and its fluent builder read and write
 * this type. Its single menuName holds one language's name, and MenuTranslator rows with the same
 * id hold the others.
 */
package ixrano.platform6.api.sysmenu.dto;

import ixrano.platform6.core.domain.BeanDTO;
import ixrano.platform6.core.redisCacheManager.BaseCacheBean;

/**
 * A console or portal menu (table SYS_MENU_DIRECTORY; the name is kept per language in the menu
 * translation table), cached in hash PLATFORM6_MENU_NEW by id. parentId "-1" marks a root.
 */
public class MenuDto extends BeanDTO implements BaseCacheBean {
    private static final long serialVersionUID = 1L;

    /**
     * The same id keys the cache entry and this menu's MenuTranslator rows.
     */
    private String id;
    private String parentId;
    /**
     * appId and orgIdentity scope the entry; MenuFluentAPI takes both as query filters, and by
     * default matches any application and org.
     */
    private String appId;
    private String orgIdentity;
    private String menuType;
    /**
     * The code that MenuFluentAPI.getByCode looks an entry up by.
     */
    private String menuCode;
    private String menuName;
    private String menuDes;
    private String menuUrl;
    /**
     * Integer, so an entry may lack an order; sorting by it must place nulls.
     */
    private Integer menuOrder;
    /**
     * Status and the flags isShow and isMenu are Strings rather than booleans, so a value that was
     * never set is null, not false.
     */
    private String menuStatus;
    private String isShow;
    private String isMenu;
    private String openType;
    private String menuIcon;
    private String menuView;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getOrgIdentity() {
        return orgIdentity;
    }

    public void setOrgIdentity(String orgIdentity) {
        this.orgIdentity = orgIdentity;
    }

    public String getMenuType() {
        return menuType;
    }

    public void setMenuType(String menuType) {
        this.menuType = menuType;
    }

    public String getMenuCode() {
        return menuCode;
    }

    public void setMenuCode(String menuCode) {
        this.menuCode = menuCode;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getMenuDes() {
        return menuDes;
    }

    public void setMenuDes(String menuDes) {
        this.menuDes = menuDes;
    }

    public String getMenuUrl() {
        return menuUrl;
    }

    public void setMenuUrl(String menuUrl) {
        this.menuUrl = menuUrl;
    }

    public Integer getMenuOrder() {
        return menuOrder;
    }

    public void setMenuOrder(Integer menuOrder) {
        this.menuOrder = menuOrder;
    }

    public String getMenuStatus() {
        return menuStatus;
    }

    public void setMenuStatus(String menuStatus) {
        this.menuStatus = menuStatus;
    }

    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public String getIsMenu() {
        return isMenu;
    }

    public void setIsMenu(String isMenu) {
        this.isMenu = isMenu;
    }

    public String getOpenType() {
        return openType;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public String getMenuIcon() {
        return menuIcon;
    }

    public void setMenuIcon(String menuIcon) {
        this.menuIcon = menuIcon;
    }

    public String getMenuView() {
        return menuView;
    }

    public void setMenuView(String menuView) {
        this.menuView = menuView;
    }

    /**
     * Returns the id field; a null id gives a null cache key.
     */
    @Override
    public String returnId() {
        return id;
    }

    /**
     * Differs from MenuPortletDto's hash name, so a menu and a portlet with the same id get
     * separate cache entries.
     */
    @Override
    public String prefix() {
        return "PLATFORM6_MENU_NEW";
    }
}
