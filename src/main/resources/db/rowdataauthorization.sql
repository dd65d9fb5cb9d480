-- rowdataauthorization: subjects (a tree), the tables filed under them (entities) and the row rules
-- of roles, groups, depts, users, orgs and positions on those tables (relationships).
-- RowDataServiceImpl's given SQL is written for Oracle: it runs on connections in sql_mode=ORACLE
-- (the defaultDataSource pool), orders the rules by TO_NUMBER(weight) and reads the lookup view
-- sys_lookup_v; both are defined here.

CREATE TABLE IF NOT EXISTS sys_db_subject (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    pid VARCHAR(64),
    name VARCHAR(200),
    org_identity VARCHAR(64),
    created_by VARCHAR(64), creation_date DATETIME, last_updated_by VARCHAR(64), last_update_date DATETIME, version BIGINT,
    KEY idx_sys_db_subject_pid (pid)
);

CREATE TABLE IF NOT EXISTS sys_db_entity (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    table_name VARCHAR(200),
    table_comments VARCHAR(500),
    mapper_for_tab VARCHAR(500),
    sys_application_id VARCHAR(64),
    org_identity VARCHAR(64),
    exemethods VARCHAR(2000),
    subjectid VARCHAR(64),
    created_by VARCHAR(64), creation_date DATETIME, last_updated_by VARCHAR(64), last_update_date DATETIME, version BIGINT,
    KEY idx_sys_db_entity_subject (subjectid),
    KEY idx_sys_db_entity_mapper (mapper_for_tab)
);

-- type: 1 role, 2 dept, 3 user, 4 position, 5 group (the org branch matches an org id); one rule
-- per table and type id, which the grid save looks up.
CREATE TABLE IF NOT EXISTS sys_db_relationship (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    table_id VARCHAR(64),
    table_name VARCHAR(200),
    type VARCHAR(10),
    type_id VARCHAR(64),
    pream1 VARCHAR(10),
    pream2 VARCHAR(10),
    pream3 VARCHAR(10),
    pream4 VARCHAR(10),
    pream5 TEXT,
    pream6 TEXT,
    pream7 TEXT,
    pream8 TEXT,
    pream9 VARCHAR(10),
    pream10 VARCHAR(10),
    pream11 VARCHAR(10),
    weight VARCHAR(20),
    sys_application_id VARCHAR(64),
    org_identity VARCHAR(64),
    created_by VARCHAR(64), creation_date DATETIME, last_updated_by VARCHAR(64), last_update_date DATETIME, version BIGINT,
    UNIQUE KEY uk_sys_db_relationship (table_id, type, type_id),
    KEY idx_sys_db_relationship_type_id (type_id)
);

-- Oracle's TO_NUMBER for the rule order: a text number, NULL for NULL or '' (Oracle's empty string).
CREATE FUNCTION IF NOT EXISTS to_number(s VARCHAR(255)) RETURNS DECIMAL(38,10) DETERMINISTIC
    RETURN CAST(NULLIF(TRIM(s), '') AS DECIMAL(38,10));

-- The lookup items with their type code, as the secret-level query reads them.
CREATE OR REPLACE VIEW sys_lookup_v AS
    SELECT l.id, t.lookup_type, l.lookup_code, l.lookup_name, l.lookup_desc, l.display_order, t.sys_application_id
    FROM sys_lookup l JOIN sys_lookup_type t ON t.id = l.sys_lookup_type_id;
