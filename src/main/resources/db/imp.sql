-- Excel import (imp): templates, their sheets and columns, and the attachment store their Excel
-- files live in. The table comments are the meanings the table-structure look-ups show.

CREATE TABLE IF NOT EXISTS sys_imp_template (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    code VARCHAR(100),
    name VARCHAR(200),
    handler_class VARCHAR(500),
    created_by VARCHAR(64), creation_date DATETIME, last_updated_by VARCHAR(64), last_update_date DATETIME, version BIGINT,
    KEY idx_sys_imp_template_code (code)
) COMMENT = '导入模板';

CREATE TABLE IF NOT EXISTS sys_imp_sheet_table_res (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    template_id VARCHAR(64),
    sheet_name VARCHAR(200),
    table_name VARCHAR(200),
    created_by VARCHAR(64), creation_date DATETIME, last_updated_by VARCHAR(64), last_update_date DATETIME, version BIGINT,
    KEY idx_sys_imp_sheet_template (template_id)
) COMMENT = '导入模板工作表与数据表';

CREATE TABLE IF NOT EXISTS sys_imp_column_filed_res (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    sheet_id VARCHAR(64),
    column_title VARCHAR(500),
    column_index VARCHAR(20),
    field_name VARCHAR(200),
    created_by VARCHAR(64), creation_date DATETIME, last_updated_by VARCHAR(64), last_update_date DATETIME, version BIGINT,
    KEY idx_sys_imp_column_sheet (sheet_id)
) COMMENT = '导入模板列与字段';

CREATE TABLE IF NOT EXISTS sys_attachment (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    form_id VARCHAR(64),
    file_name VARCHAR(500),
    attach_blob LONGBLOB,
    created_by VARCHAR(64), creation_date DATETIME, last_updated_by VARCHAR(64), last_update_date DATETIME, version BIGINT,
    KEY idx_sys_attachment_form (form_id)
) COMMENT = '附件';
