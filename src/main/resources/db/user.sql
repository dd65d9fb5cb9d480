-- The relations of users: departments and positions, groups, secret levels, lock records, portals.

CREATE TABLE IF NOT EXISTS sys_user_dept_position (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    user_id VARCHAR(255),
    dept_id VARCHAR(255),
    position_id VARCHAR(255),
    is_chief_dept VARCHAR(255),
    is_manager VARCHAR(255),
    org_identity VARCHAR(255),
    created_by VARCHAR(64), creation_date DATETIME, last_updated_by VARCHAR(64), last_update_date DATETIME, version BIGINT
);

CREATE TABLE IF NOT EXISTS sys_user_group (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    user_id VARCHAR(255),
    group_id VARCHAR(255),
    created_by VARCHAR(64), creation_date DATETIME, last_updated_by VARCHAR(64), last_update_date DATETIME, version BIGINT
);

CREATE TABLE IF NOT EXISTS sys_user_secret (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    user_id VARCHAR(255),
    org_id VARCHAR(255),
    secret_level VARCHAR(255),
    created_by VARCHAR(64), creation_date DATETIME, last_updated_by VARCHAR(64), last_update_date DATETIME, version BIGINT
);

CREATE TABLE IF NOT EXISTS sys_user_lock_log (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    sys_application_id VARCHAR(64),
    sys_user_name VARCHAR(255),
    lock_reason VARCHAR(1000),
    login_ip VARCHAR(64),
    lock_date DATETIME
);

CREATE TABLE IF NOT EXISTS sys_portal (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    sys_user_id VARCHAR(64),
    created_by VARCHAR(64), creation_date DATETIME, last_updated_by VARCHAR(64), last_update_date DATETIME, version BIGINT
);
