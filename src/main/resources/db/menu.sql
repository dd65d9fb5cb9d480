-- Menus, portlets and their names per language; sys_menu and sys_menu_tl are the old menus that the migration reads.

CREATE TABLE IF NOT EXISTS sys_menu_directory (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    parent_id VARCHAR(255),
    app_id VARCHAR(255),
    org_identity VARCHAR(255),
    menu_type VARCHAR(255),
    menu_code VARCHAR(255),
    menu_des VARCHAR(255),
    menu_url VARCHAR(255),
    menu_order INT,
    menu_status VARCHAR(255),
    is_show VARCHAR(255),
    is_menu VARCHAR(255),
    open_type VARCHAR(255),
    menu_icon VARCHAR(255),
    menu_view VARCHAR(255),
    created_by VARCHAR(64), creation_date DATETIME, last_updated_by VARCHAR(64), last_update_date DATETIME, version BIGINT,
    UNIQUE KEY uk_sys_menu_directory_code (menu_code)
);

CREATE TABLE IF NOT EXISTS sys_menu_portlet (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    app_id VARCHAR(255),
    org_identity VARCHAR(255),
    menu_code VARCHAR(255),
    menu_des VARCHAR(255),
    menu_url VARCHAR(255),
    menu_order INT,
    css VARCHAR(255),
    height VARCHAR(255),
    refresh VARCHAR(255),
    is_close VARCHAR(255),
    menu_status VARCHAR(255),
    show_title VARCHAR(255),
    is_drag VARCHAR(255),
    more_url VARCHAR(255),
    menu_view VARCHAR(255),
    menu_icon VARCHAR(255),
    created_by VARCHAR(64), creation_date DATETIME, last_updated_by VARCHAR(64), last_update_date DATETIME, version BIGINT
);

CREATE TABLE IF NOT EXISTS sys_menu_translator (
    id VARCHAR(64) NOT NULL,
    language VARCHAR(20) NOT NULL,
    name VARCHAR(255),
    PRIMARY KEY (id, language)
);

CREATE TABLE IF NOT EXISTS sys_menu (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    parent_id VARCHAR(255),
    sys_application_id VARCHAR(255),
    org_identity VARCHAR(255),
    code VARCHAR(255),
    name VARCHAR(255),
    url VARCHAR(255),
    order_by DECIMAL(20,4),
    menu_view VARCHAR(255),
    is_menu VARCHAR(255),
    css VARCHAR(255),
    height VARCHAR(255),
    refresh VARCHAR(255),
    isclose VARCHAR(255),
    status VARCHAR(255),
    is_show_title VARCHAR(255),
    is_drag VARCHAR(255),
    moreurl VARCHAR(255),
    created_by VARCHAR(64), creation_date DATETIME, last_updated_by VARCHAR(64), last_update_date DATETIME, version BIGINT
);

CREATE TABLE IF NOT EXISTS sys_menu_tl (
    id VARCHAR(64) NOT NULL,
    sys_language_code VARCHAR(20) NOT NULL,
    name VARCHAR(255),
    comments VARCHAR(1000),
    PRIMARY KEY (id, sys_language_code)
);
