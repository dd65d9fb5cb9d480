/*
 * STAND-IN for the menu service of the platform's older system library, which is not part of this
 * module: the one member the menu migration calls. SysMenuServiceImpl serves it.
 */
package ixrano.platform6.modules.system.sysmenu.service;

import ixrano.platform6.commons.utils.web.TreeNode;

import java.util.List;

public interface SysMenuService {
    List<TreeNode> getSysMenuByParentId(int level, String appId, String languageCode, String parentId, String orgIdentity);
}
