-- language: the languages of the platform.
CREATE TABLE IF NOT EXISTS sys_language (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    language_code VARCHAR(50),
    language_name VARCHAR(200),
    created_by VARCHAR(64), creation_date DATETIME, last_updated_by VARCHAR(64), last_update_date DATETIME, version BIGINT
);
