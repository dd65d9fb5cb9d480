-- Department leaders.

CREATE TABLE IF NOT EXISTS sys_dept_leader (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    dept_id VARCHAR(255),
    user_id VARCHAR(255),
    org_identity VARCHAR(255),
    created_by VARCHAR(64), creation_date DATETIME, last_updated_by VARCHAR(64), last_update_date DATETIME, version BIGINT
);
