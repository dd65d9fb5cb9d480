/*
 * Holds one node of a tree as plain properties. Children are a list of further nodes, so a whole
 * tree nests from one root. Every property is read and written through its own getter and setter
 * with no checks, and children starts as an empty list rather than null.
 */
package ixrano.platform6.api.commonselect;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A node of a zTree as the tree services build it: id, parent id, text, flags, attributes and
 * children (an empty list until set).
 */
public class ZTreeNode {
    private String id;
    private String _parentId;
    private String text;
    private boolean open;
    private boolean isParent;
    private Map<String, Object> attributes;
    private String nodeType;
    /**
     * Starts empty so callers can add to getChildren() at once; setChildren may still replace it
     * with null or with a list shared elsewhere.
     */
    private List<ZTreeNode> children = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String get_parentId() {
        return _parentId;
    }

    public void set_parentId(String _parentId) {
        this._parentId = _parentId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public boolean getIsParent() {
        return isParent;
    }

    public void setIsParent(boolean isParent) {
        this.isParent = isParent;
    }

    public Map<String, Object> getAttributes() {
        return attributes;
    }

    public void setAttributes(Map<String, Object> attributes) {
        this.attributes = attributes;
    }

    public String getNodeType() {
        return nodeType;
    }

    public void setNodeType(String nodeType) {
        this.nodeType = nodeType;
    }

    /**
     * Returns the live list, not a copy, so adding to it changes this node's children.
     */
    public List<ZTreeNode> getChildren() {
        return children;
    }

    public void setChildren(List<ZTreeNode> children) {
        this.children = children;
    }
}
