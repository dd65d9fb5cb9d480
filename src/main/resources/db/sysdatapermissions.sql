-- sysdatapermissions: query methods, their rules, default rule templates, role authorisations and
-- the execution log of the data-permission checks.

CREATE TABLE IF NOT EXISTS sys_data_permissions_method (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    type VARCHAR(10),
    mapper_name VARCHAR(500),
    method VARCHAR(2000),
    table_name VARCHAR(200),
    view_code VARCHAR(200),
    select_type VARCHAR(10),
    select_id VARCHAR(200),
    menu_id VARCHAR(64),
    created_by VARCHAR(64), creation_date DATETIME, last_updated_by VARCHAR(64), last_update_date DATETIME, version BIGINT
);

CREATE TABLE IF NOT EXISTS sys_data_permissions_rule (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    method_id VARCHAR(64),
    identifier INT,
    state VARCHAR(10),
    match_symbol VARCHAR(10),
    filter_condition_sql TEXT,
    column_value VARCHAR(500),
    created_by VARCHAR(64), creation_date DATETIME, last_updated_by VARCHAR(64), last_update_date DATETIME, version BIGINT,
    KEY idx_sys_data_permissions_rule_method (method_id)
);

CREATE TABLE IF NOT EXISTS sys_data_permissions_def_rule (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    state VARCHAR(10),
    match_symbol VARCHAR(10),
    filter_condition_sql TEXT,
    column_value VARCHAR(500),
    created_by VARCHAR(64), creation_date DATETIME, last_updated_by VARCHAR(64), last_update_date DATETIME, version BIGINT
);

CREATE TABLE IF NOT EXISTS sys_data_permissions_auth (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    role_id VARCHAR(64),
    method_id VARCHAR(64),
    rule_ids VARCHAR(2000),
    formula VARCHAR(2000),
    created_by VARCHAR(64), creation_date DATETIME, last_updated_by VARCHAR(64), last_update_date DATETIME, version BIGINT,
    KEY idx_sys_data_permissions_auth_method (method_id)
);

CREATE TABLE IF NOT EXISTS sys_data_permissions_log (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    execution_time DATETIME,
    created_by VARCHAR(64), creation_date DATETIME, last_updated_by VARCHAR(64), last_update_date DATETIME, version BIGINT
);
