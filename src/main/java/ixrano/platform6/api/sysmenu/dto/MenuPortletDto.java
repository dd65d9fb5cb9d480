/*
 * Holds one portal portlet and exposes it to the cache through BaseCacheBean, keyed by id. It
 * shares most fields with MenuDto but has no parentId, menuType, isShow, isMenu or openType, so
 * portlets form a flat list rather than a tree. PortletAPI's fluent builder lists, fetches and
 * inserts them.
 */
package ixrano.platform6.api.sysmenu.dto;

import ixrano.platform6.core.domain.BeanDTO;
import ixrano.platform6.core.redisCacheManager.BaseCacheBean;

/**
 * A portlet of the portal (table SYS_MENU_PORTLET; the name is kept per language in the menu
 * translation table), cached in hash PLATFORM6_MENUPORTLET_NEW by id.
 */
public class MenuPortletDto extends BeanDTO implements BaseCacheBean {
    private static final long serialVersionUID = 1L;

    /**
     * Keys both the cache entry and this portlet's MenuTranslator rows; those rows use the same id
     * field as menu rows, so portlets and menus share one id space there.
     */
    private String id;
    /**
     * appId and orgIdentity are what PortletFluentAPI.appId and orgIndentity narrow a query to; by
     * default portlets of any application and org are listed.
     */
    private String appId;
    private String orgIdentity;
    /**
     * The code that PortletFluentAPI.getByCode takes.
     */
    private String menuCode;
    private String menuName;
    private String menuDes;
    private String menuUrl;
    /**
     * Integer, so a portlet may have no order; any sort on it must place nulls.
     */
    private Integer menuOrder;
    /**
     * css through moreUrl are the portlet-only fields; SysMenu carries them as css, height,
     * refresh, isclose, isShowTitle, isDrag and moreurl.
     */
    private String css;
    /**
     * height and refresh are Strings, so any numeric use has to parse them and handle text that is
     * not a number.
     */
    private String height;
    private String refresh;
    private String isClose;
    private String menuStatus;
    private String showTitle;
    private String isDrag;
    private String moreUrl;
    private String menuView;
    private String menuIcon;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getCss() {
        return css;
    }

    public void setCss(String css) {
        this.css = css;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getRefresh() {
        return refresh;
    }

    public void setRefresh(String refresh) {
        this.refresh = refresh;
    }

    public String getIsClose() {
        return isClose;
    }

    public void setIsClose(String isClose) {
        this.isClose = isClose;
    }

    public String getMenuStatus() {
        return menuStatus;
    }

    public void setMenuStatus(String menuStatus) {
        this.menuStatus = menuStatus;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }

    public String getIsDrag() {
        return isDrag;
    }

    public void setIsDrag(String isDrag) {
        this.isDrag = isDrag;
    }

    public String getMoreUrl() {
        return moreUrl;
    }

    public void setMoreUrl(String moreUrl) {
        this.moreUrl = moreUrl;
    }

    public String getMenuView() {
        return menuView;
    }

    public void setMenuView(String menuView) {
        this.menuView = menuView;
    }

    public String getMenuIcon() {
        return menuIcon;
    }

    public void setMenuIcon(String menuIcon) {
        this.menuIcon = menuIcon;
    }

    /**
     * Returns the id field; a null id gives a null cache key.
     */
    @Override
    public String returnId() {
        return id;
    }

    /**
     * A hash of its own, separate from MenuDto's, so equal ids of a menu and a portlet land in
     * different hashes.
     */
    @Override
    public String prefix() {
        return "PLATFORM6_MENUPORTLET_NEW";
    }
}
