INSERT IGNORE INTO sys_client (id, client_id, client_key, client_secret, grant_type, device_type, active_timeout)
VALUES (1, 'admin-pc', 'pc', 'pc-secret', 'password,social', 'pc', 1800),
       (2, 'weixin-miniapp', 'miniapp', 'miniapp-secret', 'miniApp', 'xcx', -1);

INSERT IGNORE INTO sys_tenant (id, company_name) VALUES (1, '默认租户');

INSERT IGNORE INTO sys_dept (id, tenant_id, parent_id, name, order_num)
VALUES (100, 1, 0, '总公司', 0), (101, 1, 100, '研发部', 1),
       (102, 1, 101, '研发一组', 1), (103, 1, 100, '市场部', 2);

INSERT IGNORE INTO sys_user (id, tenant_id, dept_id, username, name, password)
VALUES (1, 1, 100, 'admin', '超级管理员', '$2a$10$Km3zP7EEjhHJbGOjuDAcAO93Gxss0Q40wii0zgQNpN3z6dYhquWPy'),
       (2, 1, 101, 'demo', '普通用户', '$2a$10$c2osU76OmTrVCHEj1aVH/uoSueHkQsPHvnKKQGBUek2avAWg9b7OK');

INSERT IGNORE INTO sys_role (id, tenant_id, role_name, role_key)
VALUES (1, 1, '超级管理员', 'superadmin'), (2, 1, '普通角色', 'common');

INSERT IGNORE INTO sys_user_role (user_id, role_id) VALUES (1, 1), (2, 2);

INSERT IGNORE INTO sys_menu (id, parent_id, menu_name, path, perms, menu_type, order_num)
VALUES (1, 0, '系统管理', 'system', '', 'M', 1),
       (100, 1, '用户管理', 'user', 'system:user:list', 'C', 1),
       (101, 1, '部门管理', 'dept', 'auth:dept:list', 'C', 2),
       (102, 1, '客户端管理', 'client', 'system:client:list', 'C', 3),
       (103, 1, '操作日志', 'log', 'system:log:list', 'C', 4),
       (104, 1, '登录日志', 'loginLog', 'system:loginLog:list', 'C', 5),
       (105, 1, '岗位管理', 'post', 'auth:post:list', 'C', 6),
       (1011, 101, '部门查询', '', 'auth:dept:query', 'F', 1),
       (1012, 101, '部门修改', '', 'auth:dept:edit', 'F', 2);

INSERT IGNORE INTO sys_role_menu (role_id, menu_id) VALUES (2, 1), (2, 101), (2, 1011), (2, 1012);

INSERT IGNORE INTO sys_config (id, tenant_id, config_name, config_key, config_value)
VALUES (1, 1, '账号自助-是否开启用户注册功能', 'sys.account.registerUser', 'false');

INSERT IGNORE INTO districts (id, parent_id, name, deep, deleted) VALUES (110000, 0, '北京市', 0, 0), (110100, 110000, '北京城区', 1, 0),
       (110101, 110100, '东城区', 2, 0), (110102, 110100, '西城区', 2, 0), (110103, 110100, '崇文区', 2, 1);

INSERT IGNORE INTO sys_dict_type (id, tenant_id, dict_name, dict_type)
VALUES (1, 1, '用户性别', 'sys_user_sex'), (2, 1, '通知类型', 'sys_notice_type');

INSERT IGNORE INTO sys_dict_data (id, tenant_id, dict_sort, dict_label, dict_value, dict_type)
VALUES (1, 1, 1, '男', '0', 'sys_user_sex'), (2, 1, 2, '女', '1', 'sys_user_sex'),
       (3, 1, 1, '通知', '1', 'sys_notice_type'), (4, 1, 2, '公告', '2', 'sys_notice_type');
