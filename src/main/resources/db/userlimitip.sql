-- Per-user IP rules.

CREATE TABLE IF NOT EXISTS sys_user_limit_ip (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    user_limit_user_id VARCHAR(255),
    limit_user_type VARCHAR(255),
    created_by VARCHAR(64), creation_date DATETIME, last_updated_by VARCHAR(64), last_update_date DATETIME, version BIGINT
);
