-- Organisations and their translations.

CREATE TABLE IF NOT EXISTS sys_org (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    org_code VARCHAR(255),
    parent_org_id VARCHAR(255),
    is_mul_org VARCHAR(255),
    org_identity VARCHAR(255),
    valid_flag VARCHAR(255),
    attribute01 VARCHAR(255),
    order_by DECIMAL(20,4),
    responsible_dept_id VARCHAR(64),
    created_by VARCHAR(64), creation_date DATETIME, last_updated_by VARCHAR(64), last_update_date DATETIME, version BIGINT
);

CREATE TABLE IF NOT EXISTS sys_org_tl (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    sys_org_id VARCHAR(255),
    sys_language_code VARCHAR(255),
    org_name VARCHAR(255),
    org_desc VARCHAR(255),
    org_place VARCHAR(255),
    created_by VARCHAR(64), creation_date DATETIME, last_updated_by VARCHAR(64), last_update_date DATETIME, version BIGINT
);
