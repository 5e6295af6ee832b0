/*
 * End-to-end tests of login, sessions, registration, tenant and package management, social
 * binding, client management and logging, sent through the mvc test client with rows arranged or
 * checked through jdbc. The tests share one database, so they use random names, REPLACE INTO for
 * fixed ids, or restore changed settings to stay repeatable.
 */
package top.caldevio.app.admin;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import cn.hutool.core.net.url.UrlBuilder;
import cn.hutool.core.util.RandomUtil;
import cn.hutool.http.HttpRequest;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;
import cn.idev.excel.FastExcel;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

class AdminAuthTest extends AdminTestBase {
    @Test
    void passwordLoginChecksTenantClientAndPassword() throws Exception {
        // Wrong password and unknown user give different messages, matching the strategy's order
        // of checks: user lookup first, then password.
        assertThat(login("1", "admin", "wrong").getStr("errMessage")).isEqualTo("用户名或密码错误");
        assertThat(login("1", "nobody", "x").getStr("errMessage")).contains("不存在");
        // The tenant checks reject the request even with valid admin credentials: tenant 999999
        // does not exist, 900 is disabled and 901 expired.
        assertThat(login("999999", "admin", "admin123").getStr("errMessage")).isEqualTo("对应租户不存在");
        // REPLACE INTO lets the test run again without duplicate-key errors; tenant 900 has status
        // 0 and tenant 901 an expiry date long past.
        jdbc.update("REPLACE INTO sys_tenant (id, company_name, status, expire_time) VALUES (900, 'off', 0, NULL), (901, 'old', 1, '2000-01-01')");
        assertThat(login("900", "admin", "admin123").getStr("errMessage")).isEqualTo("对应租户已被停用");
        assertThat(login("901", "admin", "admin123").getStr("errMessage")).isEqualTo("对应租户已过期");
        // A request for this clientId with the password grant and no credentials is expected to
        // fail the client check.
        JSONObject wrongGrant = postJson("/login", JSONUtil.createObj().set("clientId", "weixin-miniapp").set("grantType", "password"), null);
        assertThat(wrongGrant.getStr("errMessage")).isEqualTo("客户端信息错误");
    }

    @Test
    void userInfoRoutersPermissionsAndLogout() throws Exception {
        String admin = token("admin", "admin123");
        JSONObject info = get("/user/info", admin).getJSONObject("data");
        // The built-in admin has the superadmin role and the wildcard permission, and its routes
        // include the client menu that demo lacks.
        assertThat(info.getJSONArray("roles")).containsExactly("superadmin");
        assertThat(info.getJSONArray("permissions")).containsExactly("*");
        assertThat(get("/menu/getRouters", admin).getJSONArray("data")).contains("system", "dept", "client", "user");

        String demo = token("demo", "demo123");
        // demo sees only the system and department routes and gets 403 on the client list, while a
        // request with no token gets 401.
        assertThat(get("/menu/getRouters", demo).getJSONArray("data")).containsExactlyInAnyOrder("system", "dept");
        assertThat(get("/system/client/list", demo).getStr("errCode")).isEqualTo("403");
        assertThat(get("/system/dept/list", null).getStr("errCode")).isEqualTo("401");

        call(post("/sys/logout"), admin);
        assertThat(get("/user/info", admin).getStr("errCode")).isEqualTo("401");
    }

    @Test
    void registrationFollowsTheTenantSwitch() throws Exception {
        // A random username keeps reruns from hitting an account created by an earlier run, since
        // the new user is not deleted afterwards.
        String username = "u" + RandomUtil.randomString(8);
        JSONObject body = JSONUtil.createObj().set("tenantId", "1").set("username", username).set("password", "secret1");
        // Registration is governed by a per-tenant config row; set to false, the request is
        // refused with the registration-disabled message.
        jdbc.update("UPDATE sys_config SET config_value = 'false' WHERE tenant_id = 1 AND config_key = 'sys.account.registerUser'");
        assertThat(postJson("/register", body, null).getStr("errMessage")).isEqualTo("当前系统没有开启注册功能！");
        jdbc.update("UPDATE sys_config SET config_value = 'true' WHERE tenant_id = 1 AND config_key = 'sys.account.registerUser'");
        // The finally block turns registration off again even if an assertion fails, so later
        // tests see it off.
        try {
            assertThat(postJson("/register", body, null).getBool("success")).isTrue();
            // The new account can log in with its plain password, and the repeated request then
            // hits the existing-username check.
            assertThat(token(username, "secret1")).isNotBlank();
            assertThat(postJson("/register", body, null).getStr("errMessage")).contains("注册账号已存在");
        } finally {
            jdbc.update("UPDATE sys_config SET config_value = 'false' WHERE tenant_id = 1 AND config_key = 'sys.account.registerUser'");
        }
    }

    @Test
    void tenantListFiltersByRefererAndIsRateLimited() throws Exception {
        jdbc.update("REPLACE INTO sys_tenant (id, company_name, domain, status) VALUES (902, 'shop', 'shop.example.test', 1)");
        JSONObject all = get("/auth/tenant/list", null).getJSONObject("data");
        assertThat(all.getBool("tenantEnabled")).isTrue();
        assertThat(all.getJSONArray("tenantVoList").size()).isGreaterThan(1);
        // With a referer whose host matches tenant 902's domain, the list holds only that tenant.
        JSONObject shop = call(MockMvcRequestBuilders.get("/auth/tenant/list").header("referer", "http://shop.example.test/login"), null);
        assertThat(shop.getJSONObject("data").getJSONArray("tenantVoList").toList(JSONObject.class))
                .extracting(t -> t.getStr("tenantId")).containsExactly("902");
        // Two list requests were already made, so calls starts at 2 and counts each further
        // success until the first refused request; reaching 20 means 20 requests were allowed,
        // e.g. 2 earlier plus 18 in the loop.
        int calls = 2;
        while (get("/auth/tenant/list", null).getBool("success")) {
            calls++;
        }
        assertThat(calls).isEqualTo(20);
    }

    @Test
    void tenantPackages() throws Exception {
        String admin = token("admin", "admin123");
        String name = "pk" + RandomUtil.randomString(6);
        postJson("/system/tenantPackage", JSONUtil.createObj().set("packageName", name).set("menuIds", "1,101"), admin);
        Long id = get("/system/tenantPackage/page", admin, "packageName", name).getByPath("data[0].id", Long.class);
        assertThat(get("/system/tenantPackage/" + id, admin).getByPath("data.menuIds")).isEqualTo("1,101");
        assertThat(get("/system/tenantPackage/selectList", admin).toString()).contains(name);
        // Status 0 drops the package from selectList, which returns only status-1 packages.
        putJson("/system/tenantPackage/changeStatus", JSONUtil.createObj().set("id", id).set("status", 0), admin);
        assertThat(get("/system/tenantPackage/selectList", admin).toString()).doesNotContain(name);
    }

    @Test
    void tenantsGetAnAccountWithThePackageDictionariesAndSettings() throws Exception {
        String admin = token("admin", "admin123");
        String name = "t" + RandomUtil.randomString(6);
        jdbc.update("INSERT INTO sys_tenant_package (package_name, menu_ids) VALUES (?, '1,101,1011')", name);
        String pkg = jdbc.queryForObject("SELECT id FROM sys_tenant_package WHERE package_name = ?", String.class, name);
        JSONObject tenant = JSONUtil.createObj().set("companyName", name).set("packageId", pkg).set("username", "boss").set("password", "boss1");
        postJson("/system/tenant", tenant, admin);
        assertThat(postJson("/system/tenant", tenant, admin).getStr("errMessage")).contains("企业名称已存在");
        assertThat(putJson("/system/tenant", tenant.set("id", 1).set("tenantCode", "1"), admin).getBool("success")).isFalse();
        String id = jdbc.queryForObject("SELECT id FROM sys_tenant WHERE company_name = ?", String.class, name);
        // The admin account created with the tenant logs in to the new tenant with the password
        // given at creation.
        String boss = login(id, "boss", "boss1").getByPath("data.accessToken", String.class);
        // Its permissions are exactly those of the package's menus, so the admin role received the
        // package menus.
        assertThat(get("/user/info", boss).getByPath("data.permissions", List.class)).containsExactlyInAnyOrder("auth:dept:list", "auth:dept:query");
        assertThat(get("/system/user/profile", boss).getByPath("data.user.tenantId")).hasToString(id);
        // Each dictionary and config table must hold as many rows for the new tenant as for tenant
        // 1, and at least one.
        for (String table : List.of("sys_dict_type", "sys_dict_data", "sys_config")) {
            String count = "SELECT COUNT(*) FROM " + table + " WHERE tenant_id = ?";
            assertThat(jdbc.queryForObject(count, Integer.class, id)).isEqualTo(jdbc.queryForObject(count, Integer.class, 1)).isPositive();
        }

        get("/system/tenant/dynamic/" + id, admin);
        // After switching admin to the new tenant, the department list starts with the department
        // named after the company.
        assertThat(get("/system/dept/list", admin).getByPath("data[0].name")).isEqualTo(name);
        // Only admin may clear the dynamic tenant; demo gets 403, and once admin clears it the
        // list starts again at department 100.
        assertThat(get("/system/tenant/dynamic/clear", token("demo", "demo123")).getStr("errCode")).isEqualTo("403");
        get("/system/tenant/dynamic/clear", admin);
        assertThat(get("/system/dept/list", admin).getByPath("data[0].id", Long.class)).isEqualTo(100L);

        // After the package menus change, syncing must leave the new tenant's roles with exactly
        // menus 1 and 100, so the old menus 101 and 1011 were deleted, not kept.
        jdbc.update("UPDATE sys_tenant_package SET menu_ids = '1,100' WHERE id = ?", pkg);
        get("/system/tenant/syncTenantPackage", admin, "tenantId", id, "packageId", pkg);
        assertThat(jdbc.queryForList("SELECT menu_id FROM sys_role_menu JOIN sys_role ON id = role_id WHERE tenant_id = ?", Long.class, id))
                .containsExactlyInAnyOrder(1L, 100L);
    }

    @Test
    void socialBindingThroughTheProvider() throws Exception {
        assertThat(get("/binding/nope", null, "tenantId", "1", "domain", "x").getStr("errMessage"))
                .isEqualTo("nope平台账号暂不支持");
        String authorizeUrl = get("/binding/demo", null, "tenantId", "1", "domain", "x").getStr("data");
        String login = "user" + RandomUtil.randomString(6);
        // Redirects are not followed, so the Location header still carries the code and state for
        // the callback.
        String location = HttpRequest.get(authorizeUrl + "&login=" + login).setFollowRedirects(false).execute().header("Location");
        UrlBuilder redirect = UrlBuilder.of(location);
        JSONObject body = JSONUtil.createObj().set("source", "demo")
                .set("socialCode", redirect.getQuery().get("code")).set("socialState", redirect.getQuery().get("state"));
        // Without a token the callback returns 401: binding needs a logged-in user.
        assertThat(postJson("/social/callback", body, null).getStr("errCode")).isEqualTo("401");

        String admin = token("admin", "admin123");
        assertThat(postJson("/social/callback", body, admin).getBool("success")).isTrue();
        JSONObject bound = get("/system/social/list", admin).getJSONArray("data").toList(JSONObject.class)
                .stream().filter(s -> login.equals(s.getStr("userName"))).findFirst().orElseThrow();
        // demo's delete returns false because the delete also matches the current user id, so
        // admin's binding stays until admin removes it.
        assertThat(del("/unlock/" + bound.getLong("id"), token("demo", "demo123")).getBool("success")).isFalse();
        assertThat(del("/unlock/" + bound.getLong("id"), admin).getBool("success")).isTrue();
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM sys_social WHERE id = ?", Integer.class, bound.getLong("id"))).isZero();
    }

    @Test
    void clientManagementRefusesTakenKeysAndRepeats() throws Exception {
        String admin = token("admin", "admin123");
        String key = "k" + RandomUtil.randomString(8);
        JSONObject client = JSONUtil.createObj().set("clientKey", key).set("clientSecret", "s")
                .set("grantTypeList", List.of("password")).set("timeout", 3600).set("activeTimeout", -1).set("status", 1);
        assertThat(postJson("/system/client", client, admin).getBool("success")).isTrue();
        // An identical body sent again at once is stopped by the repeat-submission guard before
        // any key check.
        assertThat(postJson("/system/client", client, admin).getStr("errMessage")).isEqualTo("不允许重复提交，请稍候再试");
        // Changing only the secret makes the request differ, so it passes that guard and fails on
        // the existing client key instead.
        assertThat(postJson("/system/client", client.set("clientSecret", "t"), admin).getStr("errMessage"))
                .isEqualTo("新增客户端'" + key + "'失败，客户端key已存在");
        Long id = jdbc.queryForObject("SELECT id FROM sys_client WHERE client_key = ?", Long.class, key);

        JSONObject edit = client.set("id", id).set("clientKey", "pc");
        assertThat(putJson("/system/client", edit, admin).getStr("errMessage"))
                .contains("客户端key已存在");
        edit.set("clientKey", key).set("grantTypeList", List.of("password", "social"));
        assertThat(putJson("/system/client", edit, admin).getBool("success")).isTrue();
        postJson("/system/client/changeStatus", JSONUtil.createObj().set("id", id).set("status", 0), admin);
        JSONObject detail = get("/system/client/detail/" + id, admin).getJSONObject("data");
        assertThat(detail.getStr("grantType")).isEqualTo("password,social");
        assertThat(detail.getInt("status")).isZero();
        // Filtering by the random key finds exactly this client, and nothing once it is deleted.
        assertThat(get("/system/client/list", admin, "clientKey", key).getInt("totalCount")).isEqualTo(1);
        assertThat(del("/system/client/" + id, admin).getBool("success")).isTrue();
        assertThat(get("/system/client/list", admin, "clientKey", key).getInt("totalCount")).isZero();
    }

    @Test
    void operationAndLoginLogsAreRecordedAndExported() throws Exception {
        String user = "nobody" + RandomUtil.randomString(5);
        // A failed login for a random unknown user is written to the login log with the
        // user-not-found message.
        login("1", user, "x");
        String admin = token("admin", "admin123");
        assertThat(get("/system/log/loginLog/page", admin, "userName", user).getJSONArray("data")
                .getJSONObject(0).getStr("msg")).contains("不存在");
        // Logging out as demo records a logout-success row, read back as demo's newest login-log
        // row.
        call(post("/sys/logout"), token("demo", "demo123"));
        assertThat(jdbc.queryForObject("SELECT msg FROM sys_login_log WHERE user_name = 'demo' ORDER BY id DESC LIMIT 1", String.class))
                .isEqualTo("退出成功");

        // demo editing department 103, outside its data scope, fails; the operation log keeps it
        // with status 0 and the error message.
        putJson("/system/dept", JSONUtil.createObj().set("id", 103).set("parentId", 100).set("name", "x").set("status", 1), token("demo", "demo123"));
        JSONObject failed = get("/system/log/list", admin, "title", "部门", "operName", "demo").getJSONArray("data").getJSONObject(0);
        assertThat(failed.getInt("status")).isZero();
        assertThat(failed.getStr("errorMsg")).isEqualTo("没有权限访问部门数据！");

        byte[] xlsx = mvc.perform(post("/system/log/export").param("title", "部门").param("operName", "demo").header("Authorization", admin))
                .andReturn().getResponse().getContentAsByteArray();
        // headRowNumber(0) reads the header row as data, so row 0 holds the column names and row 1
        // the first matching log.
        List<Map<Integer, String>> rows = FastExcel.read(new ByteArrayInputStream(xlsx)).headRowNumber(0).sheet().doReadSync();
        assertThat(rows.get(0).values()).contains("title", "errorMsg");
        assertThat(rows.get(1).values()).contains("部门", "没有权限访问部门数据！");
    }
}
