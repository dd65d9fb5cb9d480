-- The msystem core schema on MariaDB (users, roles, macros, log, profiles); each package adds its own
-- file beside this one. All of db/*.sql is applied at every start: each table is created when missing.
-- Audit columns of every table: created_by, creation_date, last_updated_by, last_update_date
-- and version (the optimistic lock of updates).

CREATE TABLE IF NOT EXISTS sys_user (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    login_name VARCHAR(100) NOT NULL,
    login_password VARCHAR(200),
    no VARCHAR(100),
    unit_code VARCHAR(100),
    name VARCHAR(200),
    user_pin_yin VARCHAR(500),
    status VARCHAR(10),
    user_locked VARCHAR(10),
    attribute10 VARCHAR(200),
    secret_level VARCHAR(50),
    order_by DECIMAL(20,4),
    login_fail_times DECIMAL(10),
    last_password_date DATETIME,
    birthday DATETIME,
    work_date DATETIME,
    login_fail_first_time DATETIME,
    photo LONGBLOB,
    sign LONGBLOB,
    created_by VARCHAR(64), creation_date DATETIME, last_updated_by VARCHAR(64), last_update_date DATETIME, version BIGINT,
    UNIQUE KEY uk_sys_user_login_name (login_name)
);

CREATE TABLE IF NOT EXISTS sys_role (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    role_code VARCHAR(100),
    role_name VARCHAR(200),
    role_type VARCHAR(10),
    role_group VARCHAR(100),
    valid_flag VARCHAR(10),
    sys_application_id VARCHAR(64),
    org_identity VARCHAR(64),
    created_by VARCHAR(64), creation_date DATETIME, last_updated_by VARCHAR(64), last_update_date DATETIME, version BIGINT
);

CREATE TABLE IF NOT EXISTS sys_user_role (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    sys_user_id VARCHAR(64),
    sys_role_id VARCHAR(64),
    sys_dept_id VARCHAR(64),
    sys_application_id VARCHAR(64),
    org_identity VARCHAR(64),
    created_by VARCHAR(64), creation_date DATETIME, last_updated_by VARCHAR(64), last_update_date DATETIME, version BIGINT,
    KEY idx_sys_user_role_user (sys_user_id)
);

CREATE TABLE IF NOT EXISTS sys_macro (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    macro_name VARCHAR(200),
    macro_desc VARCHAR(1000),
    macro_impl VARCHAR(1000),
    macro_result_type VARCHAR(100),
    macro_type VARCHAR(100),
    macro_exp VARCHAR(500),
    created_by VARCHAR(64), creation_date DATETIME, last_updated_by VARCHAR(64), last_update_date DATETIME, version BIGINT
);

CREATE TABLE IF NOT EXISTS sys_log (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    syslog_title VARCHAR(4000),
    syslog_module VARCHAR(200),
    syslog_type VARCHAR(50),
    syslog_optype VARCHAR(20),
    syslog_result VARCHAR(20),
    syslog_content TEXT,
    syslog_username VARCHAR(64),
    syslog_user_realname VARCHAR(200),
    syslog_user_no VARCHAR(100),
    syslog_ip VARCHAR(64),
    syslog_date DATETIME,
    sys_application_id VARCHAR(64),
    org_identity VARCHAR(64),
    form_id VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS sys_log_archived (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    archive_date DATETIME,
    archive_name VARCHAR(200),
    archive_table_name VARCHAR(100),
    sys_app_id VARCHAR(64),
    created_by VARCHAR(64), creation_date DATETIME, last_updated_by VARCHAR(64), last_update_date DATETIME, version BIGINT
);

CREATE TABLE IF NOT EXISTS sys_profile_option (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    profile_option_code VARCHAR(100),
    profile_option_name VARCHAR(200),
    profile_option_desc VARCHAR(1000),
    created_by VARCHAR(64), creation_date DATETIME, last_updated_by VARCHAR(64), last_update_date DATETIME, version BIGINT
);

CREATE TABLE IF NOT EXISTS sys_profile_option_value (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    sys_profile_options_id VARCHAR(64),
    profile_option_value VARCHAR(1000),
    sys_application_id VARCHAR(64),
    created_by VARCHAR(64), creation_date DATETIME, last_updated_by VARCHAR(64), last_update_date DATETIME, version BIGINT,
    KEY idx_sys_profile_option_value_option (sys_profile_options_id)
);

-- The administrator that the README's example signs in as.
INSERT IGNORE INTO sys_user (id, login_name, no, name, status, user_locked, version)
VALUES ('1', 'admin', 'admin', '系统管理员', '1', '0', 1);
