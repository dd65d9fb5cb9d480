/*
 * Holds one row of the former menu table as a plain bean. Unlike MenuDto and MenuPortletDto it
 * implements no BaseCacheBean, so it has no cache key or hash. One row carries both menu fields
 * (parentId, isMenu) and portlet fields (css to moreurl), and SysMenuAPI pairs it with SysMenuTl
 * for a language's name.
 */
package ixrano.platform6.api.sysmenu.dto;

import ixrano.platform6.core.domain.BeanDTO;

import java.math.BigDecimal;

/**
 * A menu of the former menu table SYS_MENU, read only by the menu migration.
 */
public class SysMenu extends BeanDTO {
    private static final long serialVersionUID = 1L;

    /**
     * Copying by property name into MenuDto moves only id, parentId, orgIdentity, menuView and
     * isMenu, and into MenuPortletDto only id, orgIdentity, menuView, css, height, refresh and
     * isDrag; every other value needs its own mapping because the names differ.
     */
    private String id;
    private String parentId;
    /**
     * Called appId in the new menu and portlet beans.
     */
    private String sysApplicationId;
    private String orgIdentity;
    private String code;
    private String name;
    private String url;
    /**
     * BigDecimal where MenuDto and MenuPortletDto use an Integer menuOrder; BigDecimal.intValue
     * drops the fraction, so 2.7 becomes 2, and values beyond int range lose their high-order
     * bits.
     */
    private BigDecimal orderBy;
    private String menuView;
    private String isMenu;
    private String css;
    private String height;
    private String refresh;
    /**
     * Lower-case c: the property is isclose, not MenuPortletDto's isClose, so name-based copying
     * skips it; moreurl and moreUrl differ the same way.
     */
    private String isclose;
    private String status;
    /**
     * Called isShowTitle here and showTitle in MenuPortletDto.
     */
    private String isShowTitle;
    private String isDrag;
    private String moreurl;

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

    public String getSysApplicationId() {
        return sysApplicationId;
    }

    public void setSysApplicationId(String sysApplicationId) {
        this.sysApplicationId = sysApplicationId;
    }

    public String getOrgIdentity() {
        return orgIdentity;
    }

    public void setOrgIdentity(String orgIdentity) {
        this.orgIdentity = orgIdentity;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public BigDecimal getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(BigDecimal orderBy) {
        this.orderBy = orderBy;
    }

    public String getMenuView() {
        return menuView;
    }

    public void setMenuView(String menuView) {
        this.menuView = menuView;
    }

    public String getIsMenu() {
        return isMenu;
    }

    public void setIsMenu(String isMenu) {
        this.isMenu = isMenu;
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

    public String getIsclose() {
        return isclose;
    }

    public void setIsclose(String isclose) {
        this.isclose = isclose;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIsShowTitle() {
        return isShowTitle;
    }

    public void setIsShowTitle(String isShowTitle) {
        this.isShowTitle = isShowTitle;
    }

    public String getIsDrag() {
        return isDrag;
    }

    public void setIsDrag(String isDrag) {
        this.isDrag = isDrag;
    }

    public String getMoreurl() {
        return moreurl;
    }

    public void setMoreurl(String moreurl) {
        this.moreurl = moreurl;
    }
}
