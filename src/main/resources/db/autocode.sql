-- Code rules and their segments, and the values issued under them with the highest serial and
-- the skipped serials of each prefix key (package autocode). Segments are read back in the order
-- they were saved (seq).

CREATE TABLE IF NOT EXISTS sys_auto_code (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    code VARCHAR(100),
    name VARCHAR(200),
    valid_flag VARCHAR(10),
    style VARCHAR(1000),
    table_name VARCHAR(100),
    column_name VARCHAR(100),
    sys_application_id VARCHAR(64),
    org_identity VARCHAR(64),
    created_by VARCHAR(64), creation_date DATETIME, last_updated_by VARCHAR(64), last_update_date DATETIME, version BIGINT,
    KEY idx_sys_auto_code_code (code)
);

CREATE TABLE IF NOT EXISTS sys_auto_code_segment (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    seq BIGINT NOT NULL AUTO_INCREMENT,
    sys_auto_code_id VARCHAR(64),
    segment_type VARCHAR(20),
    segment_value VARCHAR(2000),
    auto_code_edit_flag VARCHAR(10),
    auto_increase_flag VARCHAR(10),
    sys_application_id VARCHAR(64),
    org_identity VARCHAR(64),
    created_by VARCHAR(64), creation_date DATETIME, last_updated_by VARCHAR(64), last_update_date DATETIME, version BIGINT,
    KEY idx_sys_auto_code_segment_seq (seq),
    KEY idx_sys_auto_code_segment_code (sys_auto_code_id)
);

CREATE TABLE IF NOT EXISTS sys_auto_code_value (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    sys_auto_code_id VARCHAR(64),
    auto_code VARCHAR(500),
    auto_increase_code VARCHAR(500),
    auto_increase_value BIGINT,
    reference_record_id VARCHAR(64),
    sys_application_id VARCHAR(64),
    org_identity VARCHAR(64),
    created_by VARCHAR(64), creation_date DATETIME, last_updated_by VARCHAR(64), last_update_date DATETIME, version BIGINT,
    KEY idx_sys_auto_code_value_prefix (sys_auto_code_id, auto_increase_code),
    KEY idx_sys_auto_code_value_record (reference_record_id)
);

CREATE TABLE IF NOT EXISTS sys_auto_code_max_value (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    sys_auto_code_id VARCHAR(64),
    auto_code VARCHAR(500),
    max_increase_value BIGINT,
    sys_application_id VARCHAR(64),
    org_identity VARCHAR(64),
    created_by VARCHAR(64), creation_date DATETIME, last_updated_by VARCHAR(64), last_update_date DATETIME, version BIGINT,
    KEY idx_sys_auto_code_max_value_prefix (sys_auto_code_id, auto_code)
);

CREATE TABLE IF NOT EXISTS sys_auto_code_jump_code (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    sys_auto_code_id VARCHAR(64),
    auto_code VARCHAR(500),
    jump_code_value BIGINT,
    sys_application_id VARCHAR(64),
    org_identity VARCHAR(64),
    created_by VARCHAR(64), creation_date DATETIME, last_updated_by VARCHAR(64), last_update_date DATETIME, version BIGINT,
    KEY idx_sys_auto_code_jump_code_prefix (sys_auto_code_id, auto_code)
);
