-- Per-user IP rules: user user_limit_user_id may (or may not, by limit_user_type "0"/"1") sign in from user_limit_ip.

CREATE TABLE IF NOT EXISTS sys_user_limit_ip (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    user_limit_user_id VARCHAR(255),
    user_limit_ip VARCHAR(255),
    limit_user_type VARCHAR(255),
    created_by VARCHAR(64), creation_date DATETIME, last_updated_by VARCHAR(64), last_update_date DATETIME, version BIGINT
);

