-- Users' personal settings.

CREATE TABLE IF NOT EXISTS sys_customed (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    user_id VARCHAR(255),
    org_id VARCHAR(255),
    org_identity VARCHAR(255),
    sys_app_id VARCHAR(255),
    `key` VARCHAR(255),
    `value` VARCHAR(4000),
    process_type VARCHAR(255),
    process_ids VARCHAR(4000),
    process_name VARCHAR(4000),
    created_by VARCHAR(64), creation_date DATETIME, last_updated_by VARCHAR(64), last_update_date DATETIME, version BIGINT
);
