-- System messages: the message body (broadcast_flag 1: to everyone) and one receipt per receiver
-- (state 0 unread, 1 read, 2 deleted).

CREATE TABLE IF NOT EXISTS sys_msg_body (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    msg_title VARCHAR(255),
    msg_content TEXT,
    send_date DATETIME,
    disappear_date DATETIME,
    send_user VARCHAR(255),
    send_deptid VARCHAR(255),
    org_identity VARCHAR(255),
    sys_application_id VARCHAR(255),
    source_code VARCHAR(255),
    source_name VARCHAR(255),
    send_type VARCHAR(255),
    msg_type VARCHAR(255),
    broadcast_flag VARCHAR(10),
    created_by VARCHAR(64), creation_date DATETIME, last_updated_by VARCHAR(64), last_update_date DATETIME, version BIGINT
);

CREATE TABLE IF NOT EXISTS sys_msg_recv (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    body_id VARCHAR(255),
    recv_user VARCHAR(255),
    recv_date DATETIME,
    state VARCHAR(10),
    created_by VARCHAR(64), creation_date DATETIME, last_updated_by VARCHAR(64), last_update_date DATETIME, version BIGINT,
    KEY idx_sys_msg_recv_body (body_id),
    KEY idx_sys_msg_recv_user (recv_user)
);
