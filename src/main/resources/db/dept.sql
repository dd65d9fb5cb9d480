-- Departments and their translations.

CREATE TABLE IF NOT EXISTS sys_dept (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    dept_code VARCHAR(255),
    parent_dept_id VARCHAR(255),
    org_id VARCHAR(255),
    org_identity VARCHAR(255),
    dept_index_tree_no VARCHAR(255),
    dept_level BIGINT,
    dept_pin_yin VARCHAR(255),
    valid_flag VARCHAR(255),
    order_by DECIMAL(20,4),
    created_by VARCHAR(64), creation_date DATETIME, last_updated_by VARCHAR(64), last_update_date DATETIME, version BIGINT
);

CREATE TABLE IF NOT EXISTS sys_dept_tl (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    sys_dept_id VARCHAR(255),
    sys_language_code VARCHAR(255),
    dept_name VARCHAR(255),
    dept_desc VARCHAR(255),
    dept_place VARCHAR(255),
    created_by VARCHAR(64), creation_date DATETIME, last_updated_by VARCHAR(64), last_update_date DATETIME, version BIGINT
);
