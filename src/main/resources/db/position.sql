-- Positions and their translations.

CREATE TABLE IF NOT EXISTS sys_position (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    org_identity VARCHAR(255),
    created_by VARCHAR(64), creation_date DATETIME, last_updated_by VARCHAR(64), last_update_date DATETIME, version BIGINT
);

CREATE TABLE IF NOT EXISTS sys_position_tl (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    sys_position_id VARCHAR(255),
    sys_language_code VARCHAR(255),
    position_name VARCHAR(255),
    position_desc VARCHAR(255),
    created_by VARCHAR(64), creation_date DATETIME, last_updated_by VARCHAR(64), last_update_date DATETIME, version BIGINT,
    UNIQUE KEY uk_sys_position_tl_language (sys_position_id, sys_language_code)
);
