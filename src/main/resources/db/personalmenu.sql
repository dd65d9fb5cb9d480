-- Users' personal menus.

CREATE TABLE IF NOT EXISTS sys_menu_personal (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    user_id VARCHAR(255),
    menu_id VARCHAR(255),
    created_by VARCHAR(64), creation_date DATETIME, last_updated_by VARCHAR(64), last_update_date DATETIME, version BIGINT
);
