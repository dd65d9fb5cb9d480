-- dataallow: permission resources (data grids and data sets under a parent) and their access rows.

CREATE TABLE IF NOT EXISTS sys_permission_resource (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    parent_id VARCHAR(64),
    datagrid VARCHAR(500),
    dataset VARCHAR(500),
    status VARCHAR(10),
    `sql` TEXT,
    is_secret VARCHAR(10),
    metadata TEXT,
    have_secret VARCHAR(10),
    created_by VARCHAR(64), creation_date DATETIME, last_updated_by VARCHAR(64), last_update_date DATETIME, version BIGINT,
    KEY idx_sys_permission_resource_parent (parent_id)
);

CREATE TABLE IF NOT EXISTS sys_permission_access (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    resource_id VARCHAR(64),
    type VARCHAR(10),
    access_dept TEXT,
    access_role TEXT,
    access_user TEXT,
    access_group TEXT,
    access_position TEXT,
    issql VARCHAR(10),
    created_by VARCHAR(64), creation_date DATETIME, last_updated_by VARCHAR(64), last_update_date DATETIME, version BIGINT,
    KEY idx_sys_permission_access_resource (resource_id)
);
