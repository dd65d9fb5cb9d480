-- sysdatatables: each user's own table definitions and their columns.

CREATE TABLE IF NOT EXISTS sys_datatables (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    user_id VARCHAR(64),
    table_name VARCHAR(200),
    created_by VARCHAR(64), creation_date DATETIME, last_updated_by VARCHAR(64), last_update_date DATETIME, version BIGINT,
    KEY idx_sys_datatables_user (user_id, table_name)
);

CREATE TABLE IF NOT EXISTS sys_datatable_columns (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    sys_datatables_id VARCHAR(64),
    column_name VARCHAR(200),
    created_by VARCHAR(64), creation_date DATETIME, last_updated_by VARCHAR(64), last_update_date DATETIME, version BIGINT,
    KEY idx_sys_datatable_columns_table (sys_datatables_id)
);
