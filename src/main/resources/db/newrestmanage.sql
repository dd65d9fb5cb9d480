-- newrestmanage: the REST management tree of orgs and their systems, with the systems' resources
-- and users (resteasy_user.pid is the system's id).

CREATE TABLE IF NOT EXISTS resteasy_org (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    org_name VARCHAR(200),
    created_by VARCHAR(64), creation_date DATETIME, last_updated_by VARCHAR(64), last_update_date DATETIME, version BIGINT
);

CREATE TABLE IF NOT EXISTS resteasy_system (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    org_id VARCHAR(64),
    system_name VARCHAR(200),
    created_by VARCHAR(64), creation_date DATETIME, last_updated_by VARCHAR(64), last_update_date DATETIME, version BIGINT,
    KEY idx_resteasy_system_org (org_id)
);

CREATE TABLE IF NOT EXISTS resteasy_resources (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    system_id VARCHAR(64),
    resource_name VARCHAR(500),
    created_by VARCHAR(64), creation_date DATETIME, last_updated_by VARCHAR(64), last_update_date DATETIME, version BIGINT,
    KEY idx_resteasy_resources_system (system_id)
);

CREATE TABLE IF NOT EXISTS resteasy_user (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    pid VARCHAR(64),
    user_name VARCHAR(200),
    created_by VARCHAR(64), creation_date DATETIME, last_updated_by VARCHAR(64), last_update_date DATETIME, version BIGINT,
    KEY idx_resteasy_user_pid (pid)
);
