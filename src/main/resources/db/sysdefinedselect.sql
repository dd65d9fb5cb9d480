-- sysdefinedselect: stored selects, found by code, whose SQL exposes columns KEY and VALUE.
CREATE TABLE IF NOT EXISTS sys_define_select (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    code VARCHAR(100),
    name VARCHAR(200),
    sql_ TEXT,
    created_by VARCHAR(64), creation_date DATETIME, last_updated_by VARCHAR(64), last_update_date DATETIME, version BIGINT,
    UNIQUE KEY uk_sys_define_select_code (code)
);
