package ixrano.platform6.core.properties;

/**
 * Codes stored in the menu and access-control data.
 */
public class Platform6Constant {
    /** Access: denied, allowed, removed (back to the default). */
    public static final int AUTH_DENY = 0;
    public static final int AUTH_ALLOW = 1;
    public static final int AUTH_DEF = 2;

    /** menuType: back-office (console) and front (portal) menus. */
    public static final String MENU_CONSOLE = "1";
    public static final String MENU_PORTAL = "2";

    /** isMenu of a menu entry (other values mark resources). */
    public static final String MENU_URL = "1";

    /** isShow of a shown entry. */
    public static final String MENU_SHOW = "1";

    /** menuStatus of a valid entry. */
    public static final String MENU_NORMAL = "1";
}
