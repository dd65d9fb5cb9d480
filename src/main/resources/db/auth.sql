-- Resources (menus, portlets, components) and their access rules.

CREATE TABLE IF NOT EXISTS sys_resource (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    parent_id VARCHAR(255),
    `key` VARCHAR(255),
    `value` VARCHAR(255),
    `desc` VARCHAR(255),
    `type` VARCHAR(255),
    res_status VARCHAR(255),
    sys_application_id VARCHAR(255),
    org_identity VARCHAR(255),
    created_by VARCHAR(64), creation_date DATETIME, last_updated_by VARCHAR(64), last_update_date DATETIME, version BIGINT
);

CREATE TABLE IF NOT EXISTS sys_accesscontrol (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    target_type VARCHAR(255),
    target_id VARCHAR(255),
    resoure_id VARCHAR(255),
    sys_application_id VARCHAR(255),
    org_identity VARCHAR(255),
    accessibility INT,
    operability VARCHAR(10),
    created_by VARCHAR(64), creation_date DATETIME, last_updated_by VARCHAR(64), last_update_date DATETIME, version BIGINT
);
