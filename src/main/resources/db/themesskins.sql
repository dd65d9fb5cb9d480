-- themesskins: the theme and skin of a role, user or org, and the home-page portlet configurations.
CREATE TABLE IF NOT EXISTS sys_themes_skins (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    type_key VARCHAR(100),
    skins_type VARCHAR(100),
    resource_type VARCHAR(20),
    resource_id VARCHAR(64),
    app_id VARCHAR(64),
    org_identity VARCHAR(64),
    created_by VARCHAR(64), creation_date DATETIME, last_updated_by VARCHAR(64), last_update_date DATETIME, version BIGINT,
    KEY idx_sys_themes_skins_resource (resource_id)
);

CREATE TABLE IF NOT EXISTS sys_themes_skins_portlet (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    portlet_code VARCHAR(200),
    portlet_name VARCHAR(200),
    content LONGTEXT,
    org_identity VARCHAR(64),
    user_id VARCHAR(64),
    role_id VARCHAR(64),
    order_by INT,
    created_by VARCHAR(64), creation_date DATETIME, last_updated_by VARCHAR(64), last_update_date DATETIME, version BIGINT,
    KEY idx_sys_themes_skins_portlet_user (user_id)
);
