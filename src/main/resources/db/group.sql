-- Groups and their translations.

CREATE TABLE IF NOT EXISTS sys_group (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    order_by DECIMAL(20,4),
    `type` VARCHAR(255),
    valid_flag VARCHAR(255),
    belong_to VARCHAR(255),
    application_id VARCHAR(255),
    org_identity VARCHAR(255),
    created_by VARCHAR(64), creation_date DATETIME, last_updated_by VARCHAR(64), last_update_date DATETIME, version BIGINT
);

CREATE TABLE IF NOT EXISTS sys_group_tl (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    sys_group_id VARCHAR(255),
    sys_language_code VARCHAR(255),
    group_name VARCHAR(255),
    group_desc VARCHAR(255),
    created_by VARCHAR(64), creation_date DATETIME, last_updated_by VARCHAR(64), last_update_date DATETIME, version BIGINT,
    UNIQUE KEY uk_sys_group_tl_language (sys_group_id, sys_language_code)
);
