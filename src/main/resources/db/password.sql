-- Users' earlier passwords.

CREATE TABLE IF NOT EXISTS sys_user_old_password (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    user_id VARCHAR(255),
    user_password VARCHAR(255),
    manager_flag VARCHAR(255),
    user_modify_date DATETIME,
    created_by VARCHAR(64), creation_date DATETIME, last_updated_by VARCHAR(64), last_update_date DATETIME, version BIGINT
);
