/*
 * Holds one row of sys_themes_skins_portlet as a plain bean with no checks or defaults. Each field
 * is read and written only through its getter and setter pair. The class-level PojoRemark names
 * the table and the object for the log annotations. Of all the fields, only code and name are
 * marked LogField, and each carries a FieldRemark that maps it to its column.
 */
package ixrano.platform6.msystem.themesskins.domain;

import ixrano.platform6.core.annotation.log.FieldRemark;
import ixrano.platform6.core.annotation.log.LogField;
import ixrano.platform6.core.annotation.log.PojoRemark;
import ixrano.platform6.core.domain.BeanDTO;

import javax.persistence.Id;

/**
 * A home-page portlet configuration (table SYS_THEMES_SKINS_PORTLET) of an org, for everyone
 * (no user), one user or one role, placed by orderBy. Content holding HTML is stored escaped.
 */
@PojoRemark(table = "sys_themes_skins_portlet", object = "SysThemesSkinsPortletDTO", name = "首页门户配置")
public class SysThemesSkinsPortletDTO extends BeanDTO {
    private static final long serialVersionUID = 1L;

    /**
     * Marked with javax.persistence.Id, so this is the identifier of the row; it stays null until
     * a caller sets it.
     */
    @Id
    private String id;
    /**
     * LogField together with FieldRemark ties this property to the portlet_code column for the log
     * annotations; portletName below is marked the same way, and no other field is.
     */
    @LogField
    @FieldRemark(column = "portlet_code", field = "portletCode", name = "编码")
    private String portletCode;
    @LogField
    @FieldRemark(column = "portlet_name", field = "portletName", name = "名称")
    private String portletName;
    private String content;
    private String orgIdentity;
    private String userId;
    private String roleId;
    /**
     * A boxed Integer, so a portlet whose order was never set carries null here rather than 0.
     */
    private Integer orderBy;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPortletCode() {
        return portletCode;
    }

    public void setPortletCode(String portletCode) {
        this.portletCode = portletCode;
    }

    public String getPortletName() {
        return portletName;
    }

    public void setPortletName(String portletName) {
        this.portletName = portletName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getOrgIdentity() {
        return orgIdentity;
    }

    public void setOrgIdentity(String orgIdentity) {
        this.orgIdentity = orgIdentity;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public Integer getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(Integer orderBy) {
        this.orderBy = orderBy;
    }
}
