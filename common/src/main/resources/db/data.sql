INSERT IGNORE INTO sys_client (id, client_id, client_key, client_secret, grant_type, device_type, active_timeout, timeout, status, create_time)
VALUES (2, 'weixin-miniapp', 'miniapp', 'miniapp-secret', 'miniApp', 'xcx', -1, 604800, 1, NOW());
