/*
 * Holds one grant-tree node as a plain bean; the constructor fixes id, parentId and name, and
 * every other property stays null until a caller sets it, including iconSkin, which nothing here
 * derives from iconPrefix and type.
 */
package ixrano.platform6.msystem.auth;

import java.util.List;

/**
 * A node of the grant tree: a menu, portlet or pseudo node with the target's access type (type) and
 * the icon that shows it (iconSkin = iconPrefix + type).
 */
public class AuthMenuDto {
    private String id;
    /**
     * parentId names the parent node's id, while children nests nodes directly; the bean keeps
     * both and checks neither.
     */
    private String parentId;
    private String name;
    /**
     * isParent and open are nullable Booleans, so unset reads as null, not false.
     */
    private Boolean isParent;
    private Boolean open;
    private Integer type;
    private String iconPrefix;
    private String iconSkin;
    private List<AuthMenuDto> children;

    public AuthMenuDto(String id, String parentId, String name) {
        this.id = id;
        this.parentId = parentId;
        this.name = name;
    }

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Named getIsParent so Jackson exposes the property as isParent; an isParent getter returning
     * a Boolean wrapper would not be recognised by default.
     */
    public Boolean getIsParent() {
        return isParent;
    }

    public void setIsParent(Boolean isParent) {
        this.isParent = isParent;
    }

    public Boolean getOpen() {
        return open;
    }

    public void setOpen(Boolean open) {
        this.open = open;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getIconPrefix() {
        return iconPrefix;
    }

    public void setIconPrefix(String iconPrefix) {
        this.iconPrefix = iconPrefix;
    }

    public String getIconSkin() {
        return iconSkin;
    }

    public void setIconSkin(String iconSkin) {
        this.iconSkin = iconSkin;
    }

    public List<AuthMenuDto> getChildren() {
        return children;
    }

    public void setChildren(List<AuthMenuDto> children) {
        this.children = children;
    }
}
