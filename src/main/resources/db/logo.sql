-- logo: the logo configuration of each application (one row per app).
CREATE TABLE IF NOT EXISTS sys_logo_config (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    app_id VARCHAR(64),
    logo LONGTEXT,
    temp_logo LONGTEXT,
    created_by VARCHAR(64), creation_date DATETIME, last_updated_by VARCHAR(64), last_update_date DATETIME, version BIGINT,
    UNIQUE KEY uk_sys_logo_config_app (app_id)
);
