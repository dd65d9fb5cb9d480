/*
 * STAND-IN for the menu service of the platform's older system library, which is not part of this
 * module. It reads the old menu tree of sys_menu and sys_menu_tl for the menu migration.
 */
package ixrano.platform6.modules.system.sysmenu.service;

import ixrano.platform6.commons.utils.web.TreeNode;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class SysMenuServiceImpl implements SysMenuService {
    @Autowired
    private JdbcTemplate jdbcTemplate;

    /**
     * The old menus of the application and org under parentId ("-1" for the roots), each with its
     * name in languageCode as text and its children, down to level levels.
     */
    @Override
    public List<TreeNode> getSysMenuByParentId(int level, String appId, String languageCode, String parentId, String orgIdentity) {
        List<TreeNode> menus = jdbcTemplate.query("select m.id, t.name from sys_menu m"
                + " left join sys_menu_tl t on t.id = m.id and t.sys_language_code = ?"
                + " where m.parent_id = ? and m.sys_application_id = ? and m.org_identity = ? order by m.order_by, m.id",
                (row, i) -> {
                    TreeNode menu = new TreeNode();
                    menu.setId(row.getString(1));
                    menu.setText(row.getString(2));
                    return menu;
                }, languageCode, parentId, appId, orgIdentity);
        if (level > 1) {
            for (TreeNode menu : menus) {
                menu.setChildren(getSysMenuByParentId(level - 1, appId, languageCode, menu.getId(), orgIdentity));
            }
        }
        return menus;
    }
}
