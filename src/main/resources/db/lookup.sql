-- Lookup types and items with their translations, and hierarchy codes (packages lookup and
-- lookuphiberarchy). A translation row is written before its parent row, so no foreign keys.

CREATE TABLE IF NOT EXISTS sys_lookup_type (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    lookup_type VARCHAR(100),
    lookup_type_name VARCHAR(200),
    lookup_type_desc VARCHAR(1000),
    sys_application_id VARCHAR(64),
    created_by VARCHAR(64), creation_date DATETIME, last_updated_by VARCHAR(64), last_update_date DATETIME, version BIGINT,
    KEY idx_sys_lookup_type_code (lookup_type)
);

CREATE TABLE IF NOT EXISTS sys_lookup_type_tl (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    sys_lookup_type_id VARCHAR(64),
    sys_language_code VARCHAR(20),
    lookup_type_name VARCHAR(200),
    description VARCHAR(1000),
    created_by VARCHAR(64), creation_date DATETIME, last_updated_by VARCHAR(64), last_update_date DATETIME, version BIGINT,
    KEY idx_sys_lookup_type_tl_type (sys_lookup_type_id)
);

CREATE TABLE IF NOT EXISTS sys_lookup (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    sys_lookup_type_id VARCHAR(64),
    lookup_code VARCHAR(100),
    lookup_name VARCHAR(200),
    lookup_desc VARCHAR(1000),
    display_order INT,
    created_by VARCHAR(64), creation_date DATETIME, last_updated_by VARCHAR(64), last_update_date DATETIME, version BIGINT,
    KEY idx_sys_lookup_type (sys_lookup_type_id)
);

CREATE TABLE IF NOT EXISTS sys_lookup_tl (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    sys_lookup_id VARCHAR(64),
    sys_language_code VARCHAR(20),
    lookup_name VARCHAR(200),
    description VARCHAR(1000),
    created_by VARCHAR(64), creation_date DATETIME, last_updated_by VARCHAR(64), last_update_date DATETIME, version BIGINT,
    KEY idx_sys_lookup_tl_lookup (sys_lookup_id)
);

CREATE TABLE IF NOT EXISTS sys_lookup_hiberarchy (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    parent_id VARCHAR(64),
    type_value VARCHAR(200),
    lookup_type VARCHAR(100),
    sys_application_id VARCHAR(64),
    created_by VARCHAR(64), creation_date DATETIME, last_updated_by VARCHAR(64), last_update_date DATETIME, version BIGINT,
    KEY idx_sys_lookup_hiberarchy_parent (parent_id)
);
