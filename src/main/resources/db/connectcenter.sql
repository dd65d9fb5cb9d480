-- connectcenter: the connect-type tree and the registered connections to other systems
-- (databases, REST interfaces, servlet URLs, SOAP web services). connect_info holds each
-- connection as stored; class_id names its connect-type node.

CREATE TABLE IF NOT EXISTS sys_connect_type (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    parent_id VARCHAR(64),
    name VARCHAR(200),
    created_by VARCHAR(64), creation_date DATETIME, last_updated_by VARCHAR(64), last_update_date DATETIME, version BIGINT,
    KEY idx_sys_connect_type_parent (parent_id)
);

CREATE TABLE IF NOT EXISTS sys_database (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    class_id VARCHAR(64),
    driver VARCHAR(200),
    url_value VARCHAR(1000),
    user_name VARCHAR(200),
    pass_word VARCHAR(200),
    is_used VARCHAR(1),
    connect_info BLOB,
    sys_application_id VARCHAR(64),
    created_by VARCHAR(64), creation_date DATETIME, last_updated_by VARCHAR(64), last_update_date DATETIME, version BIGINT,
    KEY idx_sys_database_class (class_id)
);

CREATE TABLE IF NOT EXISTS sys_restful (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    url VARCHAR(1000),
    request_method VARCHAR(10),
    param_type VARCHAR(20),
    param TEXT,
    header TEXT,
    connect_info BLOB,
    sys_application_id VARCHAR(64),
    created_by VARCHAR(64), creation_date DATETIME, last_updated_by VARCHAR(64), last_update_date DATETIME, version BIGINT
);

CREATE TABLE IF NOT EXISTS sys_servlet (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    url VARCHAR(1000),
    param TEXT,
    connect_info BLOB,
    sys_application_id VARCHAR(64),
    created_by VARCHAR(64), creation_date DATETIME, last_updated_by VARCHAR(64), last_update_date DATETIME, version BIGINT
);

CREATE TABLE IF NOT EXISTS sys_soap_webservice (
    id VARCHAR(64) NOT NULL PRIMARY KEY,
    class_id VARCHAR(64),
    name VARCHAR(200),
    wsdlurl VARCHAR(1000),
    soap_action TEXT,
    soap_version VARCHAR(20),
    method VARCHAR(200),
    param TEXT,
    auth_type VARCHAR(1),
    user VARCHAR(200),
    password VARCHAR(200),
    connect_info BLOB,
    sys_application_id VARCHAR(64),
    created_by VARCHAR(64), creation_date DATETIME, last_updated_by VARCHAR(64), last_update_date DATETIME, version BIGINT,
    KEY idx_sys_soap_webservice_class (class_id)
);
