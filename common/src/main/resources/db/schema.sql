CREATE TABLE IF NOT EXISTS sys_client (
    id bigint AUTO_INCREMENT, client_id varchar(64) NOT NULL, client_key varchar(32) NOT NULL,
    client_secret varchar(255) NOT NULL, grant_type varchar(255) NOT NULL, device_type varchar(32),
    active_timeout bigint DEFAULT -1, timeout bigint DEFAULT 604800, status tinyint DEFAULT 1,
    create_time datetime, PRIMARY KEY (id), UNIQUE KEY uk_client_id (client_id)
);
CREATE TABLE IF NOT EXISTS weixin_user (
    id bigint AUTO_INCREMENT, nick_name varchar(64), head_img_url varchar(500), birth_day varchar(32),
    city varchar(64), country varchar(64), user_lang varchar(32), phone varchar(32), real_name varchar(64),
    sex varchar(8), remark varchar(500), province varchar(64), tenant_id bigint, status tinyint DEFAULT 1,
    create_time datetime, PRIMARY KEY (id)
);
CREATE TABLE IF NOT EXISTS app_connect (
    id bigint AUTO_INCREMENT, user_id bigint NOT NULL, app_id varchar(64),
    biz_user_id varchar(128) NOT NULL, biz_union_id varchar(128), session_key varchar(128), create_time datetime,
    PRIMARY KEY (id), KEY idx_biz_user_id (biz_user_id), KEY idx_biz_union_id (biz_union_id)
);
CREATE TABLE IF NOT EXISTS sys_tenant (
    id bigint AUTO_INCREMENT, company_name varchar(64) NOT NULL, domain varchar(255),
    expire_time datetime, status tinyint DEFAULT 1, create_time datetime, PRIMARY KEY (id)
);
ALTER TABLE sys_tenant ADD COLUMN IF NOT EXISTS package_id bigint;
CREATE TABLE IF NOT EXISTS sys_tenant_package (
    id bigint AUTO_INCREMENT, package_name varchar(64), menu_ids varchar(3000), status tinyint DEFAULT 1,
    create_time datetime, PRIMARY KEY (id)
);
CREATE TABLE IF NOT EXISTS sys_dept (
    id bigint AUTO_INCREMENT, tenant_id bigint, parent_id bigint DEFAULT 0, name varchar(64) NOT NULL,
    order_num int DEFAULT 0, status tinyint DEFAULT 1, create_time datetime, PRIMARY KEY (id)
);
CREATE TABLE IF NOT EXISTS sys_user (
    id bigint AUTO_INCREMENT, tenant_id bigint, dept_id bigint, username varchar(30) NOT NULL,
    name varchar(30), user_type varchar(10) DEFAULT 'sys_user', email varchar(64), phone varchar(20),
    password varchar(100) NOT NULL, status tinyint DEFAULT 1, create_time datetime, PRIMARY KEY (id),
    UNIQUE KEY uk_tenant_username (tenant_id, username)
);
CREATE TABLE IF NOT EXISTS sys_role (
    id bigint AUTO_INCREMENT, tenant_id bigint, role_name varchar(30) NOT NULL,
    role_key varchar(100) NOT NULL, status tinyint DEFAULT 1, create_time datetime, PRIMARY KEY (id)
);
CREATE TABLE IF NOT EXISTS sys_menu (
    id bigint AUTO_INCREMENT, parent_id bigint DEFAULT 0, menu_name varchar(50) NOT NULL,
    path varchar(200) DEFAULT '', perms varchar(100) DEFAULT '', menu_type char(1) DEFAULT '',
    order_num int DEFAULT 0, status tinyint DEFAULT 1, create_time datetime, PRIMARY KEY (id)
);
CREATE TABLE IF NOT EXISTS sys_user_role (
    user_id bigint, role_id bigint, PRIMARY KEY (user_id, role_id)
);
CREATE TABLE IF NOT EXISTS sys_role_menu (
    role_id bigint, menu_id bigint, PRIMARY KEY (role_id, menu_id)
);
CREATE TABLE IF NOT EXISTS sys_config (
    id bigint AUTO_INCREMENT, tenant_id bigint, config_name varchar(100) DEFAULT '',
    config_key varchar(100) NOT NULL, config_value varchar(500) DEFAULT '', create_time datetime, PRIMARY KEY (id)
);
CREATE TABLE IF NOT EXISTS sys_social (
    id bigint AUTO_INCREMENT, user_id bigint NOT NULL, tenant_id bigint, auth_id varchar(255) NOT NULL,
    source varchar(255) NOT NULL, open_id varchar(255), user_name varchar(255), nick_name varchar(255),
    create_time datetime, PRIMARY KEY (id)
);
CREATE TABLE IF NOT EXISTS sys_log (
    id bigint AUTO_INCREMENT, tenant_id bigint, title varchar(50), business_type int DEFAULT 0,
    method varchar(200), oper_name varchar(50), oper_url varchar(255), oper_param varchar(2000),
    json_result varchar(2000), status tinyint DEFAULT 1, error_msg varchar(2000), cost_time bigint,
    oper_time datetime, create_time datetime, PRIMARY KEY (id)
);
CREATE TABLE IF NOT EXISTS sys_login_log (
    id bigint AUTO_INCREMENT, tenant_id bigint, user_name varchar(50), client_id varchar(64),
    ipaddr varchar(128), status tinyint DEFAULT 1, msg varchar(255), login_time datetime, create_time datetime,
    PRIMARY KEY (id)
);
CREATE TABLE IF NOT EXISTS sys_post (
    id bigint AUTO_INCREMENT, tenant_id bigint, dept_id bigint, post_code varchar(64) NOT NULL,
    post_name varchar(50) NOT NULL, post_sort int DEFAULT 0, status tinyint DEFAULT 1, remark varchar(500),
    create_time datetime, PRIMARY KEY (id)
);
CREATE TABLE IF NOT EXISTS sys_user_post (
    user_id bigint, post_id bigint, PRIMARY KEY (user_id, post_id)
);
CREATE TABLE IF NOT EXISTS sys_oss (
    id bigint AUTO_INCREMENT, tenant_id bigint, file_name varchar(255) NOT NULL,
    original_name varchar(255), file_suffix varchar(16), url varchar(500), file_size bigint,
    content_type varchar(128), create_time datetime, PRIMARY KEY (id)
);
CREATE TABLE IF NOT EXISTS sys_job (
    id bigint AUTO_INCREMENT, job_name varchar(64) NOT NULL, invoke_target varchar(500) NOT NULL,
    cron_expression varchar(255) NOT NULL, status tinyint DEFAULT 1, remark varchar(500), create_time datetime,
    PRIMARY KEY (id)
);
CREATE TABLE IF NOT EXISTS sys_job_log (
    id bigint AUTO_INCREMENT, job_name varchar(64), invoke_target varchar(500), status tinyint,
    job_message varchar(500), exception_info varchar(2000), start_time datetime, stop_time datetime,
    create_time datetime, PRIMARY KEY (id)
);
CREATE TABLE IF NOT EXISTS districts (
    id bigint AUTO_INCREMENT, parent_id bigint DEFAULT 0, name varchar(64) NOT NULL, deep int DEFAULT 0,
    deleted tinyint DEFAULT 0, create_time datetime, PRIMARY KEY (id)
);
CREATE TABLE IF NOT EXISTS sys_dict_type (
    id bigint AUTO_INCREMENT, tenant_id bigint, dict_name varchar(100), dict_type varchar(100) NOT NULL,
    status tinyint DEFAULT 1, remark varchar(500), create_time datetime, PRIMARY KEY (id)
);
CREATE TABLE IF NOT EXISTS sys_dict_data (
    id bigint AUTO_INCREMENT, tenant_id bigint, dict_sort int DEFAULT 0, dict_label varchar(100),
    dict_value varchar(100), dict_type varchar(100), status tinyint DEFAULT 1, remark varchar(500),
    create_time datetime, PRIMARY KEY (id)
);
CREATE TABLE IF NOT EXISTS sys_notice (
    id bigint AUTO_INCREMENT, tenant_id bigint, notice_title varchar(50) NOT NULL,
    notice_type char(1) NOT NULL, notice_content text, status tinyint DEFAULT 1, create_time datetime,
    PRIMARY KEY (id)
);
