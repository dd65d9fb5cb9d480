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

-- What the user jobs need to exist: the default password of new and reset users (for every
-- application), the lookup of the users' secret levels, and the fixed roles (default roles, type "0",
-- of this system's application, rest.systemid) that the sanyuan rules and the administrator's password
-- change look for.
INSERT IGNORE INTO sys_profile_option (id, profile_option_code, profile_option_name, profile_option_desc, version)
VALUES ('PLATFORM_V6_DEFAULT_PASSWORD', 'PLATFORM_V6_DEFAULT_PASSWORD', '用户默认密码', '新建用户与重置密码时的初始密码', 1);
INSERT IGNORE INTO sys_profile_option_value (id, sys_profile_options_id, profile_option_value, version)
VALUES ('PLATFORM_V6_DEFAULT_PASSWORD', 'PLATFORM_V6_DEFAULT_PASSWORD', '123456', 1);

INSERT IGNORE INTO sys_lookup_type (id, lookup_type, lookup_type_name, version)
VALUES ('PLATFORM_USER_SECRET_LEVEL', 'PLATFORM_USER_SECRET_LEVEL', '用户密级', 1);
INSERT IGNORE INTO sys_lookup (id, sys_lookup_type_id, lookup_code, lookup_name, display_order, version) VALUES
('PLATFORM_USER_SECRET_LEVEL_0', 'PLATFORM_USER_SECRET_LEVEL', '0', '非涉密', 0, 1),
('PLATFORM_USER_SECRET_LEVEL_1', 'PLATFORM_USER_SECRET_LEVEL', '1', '一般', 1, 1),
('PLATFORM_USER_SECRET_LEVEL_2', 'PLATFORM_USER_SECRET_LEVEL', '2', '重要', 2, 1),
('PLATFORM_USER_SECRET_LEVEL_3', 'PLATFORM_USER_SECRET_LEVEL', '3', '核心', 3, 1);

INSERT IGNORE INTO sys_role (id, role_code, role_name, role_type, valid_flag, sys_application_id, version) VALUES
('platform_manager', 'platform_manager', '平台管理员', '0', '1', 'msystem', 1),
('system_manager', 'system_manager', '系统管理员', '0', '1', 'msystem', 1),
('safety_manager', 'safety_manager', '安全保密管理员', '0', '1', 'msystem', 1),
('safety_auditor', 'safety_auditor', '安全审计员', '0', '1', 'msystem', 1);
