-- Password template levels and their rules.

CREATE TABLE IF NOT EXISTS sys_password_templet_level (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    `key` VARCHAR(255),
    code VARCHAR(255),
    user_level_code VARCHAR(255),
    created_by VARCHAR(64), creation_date DATETIME, last_updated_by VARCHAR(64), last_update_date DATETIME, version BIGINT
);

CREATE TABLE IF NOT EXISTS sys_password_templet (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    pid VARCHAR(255),
    templet_type VARCHAR(255),
    templet_key VARCHAR(255),
    templet_value VARCHAR(255),
    created_by VARCHAR(64), creation_date DATETIME, last_updated_by VARCHAR(64), last_update_date DATETIME, version BIGINT
);
