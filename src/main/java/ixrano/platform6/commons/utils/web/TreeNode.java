/*
 * Holds one node of a web tree: its id, its display text and its child nodes, which nest to any
 * depth.
 */
package ixrano.platform6.commons.utils.web;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of a tree shown by the web pages.
 */
public class TreeNode {
    private String id;
    private String text;
    /**
     * Starts empty rather than null, so a leaf has an empty list and callers can add to
     * getChildren directly.
     */
    private List<TreeNode> children = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<TreeNode> getChildren() {
        return children;
    }

    public void setChildren(List<TreeNode> children) {
        this.children = children;
    }
}
