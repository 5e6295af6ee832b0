CREATE TABLE IF NOT EXISTS sys_client (
    id             bigint       NOT NULL AUTO_INCREMENT,
    client_id      varchar(64)  NOT NULL,
    client_key     varchar(32)  NOT NULL,
    client_secret  varchar(255) NOT NULL,
    grant_type     varchar(255) NOT NULL,
    device_type    varchar(32)  DEFAULT NULL,
    active_timeout bigint       DEFAULT -1,
    timeout        bigint       DEFAULT 604800,
    status         tinyint      DEFAULT 1,
    create_time    datetime     DEFAULT NULL,
    update_time    datetime     DEFAULT NULL,
    PRIMARY KEY (id),
    UNIQUE KEY uk_client_id (client_id)
);

CREATE TABLE IF NOT EXISTS weixin_user (
    id           bigint       NOT NULL AUTO_INCREMENT,
    nick_name    varchar(64)  DEFAULT NULL,
    head_img_url varchar(500) DEFAULT NULL,
    birth_day    varchar(32)  DEFAULT NULL,
    city         varchar(64)  DEFAULT NULL,
    country      varchar(64)  DEFAULT NULL,
    user_lang    varchar(32)  DEFAULT NULL,
    phone        varchar(32)  DEFAULT NULL,
    real_name    varchar(64)  DEFAULT NULL,
    sex          varchar(8)   DEFAULT NULL,
    remark       varchar(500) DEFAULT NULL,
    province     varchar(64)  DEFAULT NULL,
    tenant_id    bigint       DEFAULT NULL,
    status       tinyint      DEFAULT 1,
    create_time  datetime     DEFAULT NULL,
    update_time  datetime     DEFAULT NULL,
    PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS app_connect (
    id           bigint       NOT NULL AUTO_INCREMENT,
    user_id      bigint       NOT NULL,
    app_id       varchar(64)  DEFAULT NULL,
    biz_user_id  varchar(128) NOT NULL,
    biz_union_id varchar(128) DEFAULT NULL,
    session_key  varchar(128) DEFAULT NULL,
    create_time  datetime     DEFAULT NULL,
    update_time  datetime     DEFAULT NULL,
    PRIMARY KEY (id),
    KEY idx_biz_user_id (biz_user_id),
    KEY idx_biz_union_id (biz_union_id)
);
