package ixrano.platform6.modules.system.sysmenu.service;

import ixrano.platform6.commons.utils.web.TreeNode;

import java.util.List;

/**
 * The platform's old menu service, which the menu migration reads the old menu tree from when
 * a host program provides it. msystem provides no implementation.
 */
public interface SysMenuService {
    List<TreeNode> getSysMenuByParentId(int level, String appId, String languageCode, String parentId, String orgIdentity);
}
