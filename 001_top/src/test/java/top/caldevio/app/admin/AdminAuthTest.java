package top.caldevio.app.admin;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import cn.hutool.core.net.url.UrlBuilder;
import cn.hutool.core.util.RandomUtil;
import cn.hutool.http.HttpRequest;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import org.junit.jupiter.api.Test;

class AdminAuthTest extends AdminTestBase {

    @Test
    void passwordLoginChecksTenantClientAndPassword() throws Exception {
        assertThat(token("admin", "admin123")).isNotBlank();
        assertThat(login("1", "admin", "wrong").getStr("errMessage")).isEqualTo("用户名或密码错误");
        assertThat(login("1", "nobody", "x").getStr("errMessage")).contains("不存在");
        assertThat(login("999999", "admin", "admin123").getStr("errMessage")).isEqualTo("对应租户不存在");
        jdbc.update("REPLACE INTO sys_tenant (id, company_name, status, expire_time) VALUES (900, 'off', 0, NULL), (901, 'old', 1, '2000-01-01')");
        assertThat(login("900", "admin", "admin123").getStr("errMessage")).isEqualTo("对应租户已被停用");
        assertThat(login("901", "admin", "admin123").getStr("errMessage")).isEqualTo("对应租户已过期");
        JSONObject wrongGrant = postJson("/login", JSONUtil.createObj().set("clientId", "weixin-miniapp").set("grantType", "password"), null);
        assertThat(wrongGrant.getStr("errMessage")).isEqualTo("客户端信息错误");
    }

    @Test
    void userInfoRoutersPermissionsAndLogout() throws Exception {
        String admin = token("admin", "admin123");
        JSONObject info = call(get("/user/info"), admin).getJSONObject("data");
        assertThat(info.getJSONArray("roles")).containsExactly("superadmin");
        assertThat(info.getJSONArray("permissions")).containsExactly("*");
        assertThat(call(get("/menu/getRouters"), admin).getJSONArray("data")).contains("system", "dept", "client", "user");
        assertThat(call(get("/test/client"), admin).getBool("success")).isTrue();

        String demo = token("demo", "demo123");
        assertThat(call(get("/menu/getRouters"), demo).getJSONArray("data")).containsExactlyInAnyOrder("system", "dept");
        assertThat(call(get("/test/dept"), demo).getBool("success")).isTrue();
        assertThat(call(get("/test/client"), demo).getStr("errCode")).isEqualTo("403");
        assertThat(call(get("/test/super"), demo).getStr("errCode")).isEqualTo("403");
        assertThat(call(get("/test/dept"), null).getStr("errCode")).isEqualTo("401");

        call(post("/sys/logout"), admin);
        assertThat(call(get("/user/info"), admin).getStr("errCode")).isEqualTo("401");
    }

    @Test
    void registrationFollowsTheTenantSwitch() throws Exception {
        String username = "u" + RandomUtil.randomString(8);
        JSONObject body = JSONUtil.createObj().set("tenantId", "1").set("username", username).set("password", "secret1");
        jdbc.update("UPDATE sys_config SET config_value = 'false' WHERE tenant_id = 1 AND config_key = 'sys.account.registerUser'");
        assertThat(postJson("/register", body, null).getStr("errMessage")).isEqualTo("当前系统没有开启注册功能！");
        jdbc.update("UPDATE sys_config SET config_value = 'true' WHERE tenant_id = 1 AND config_key = 'sys.account.registerUser'");
        try {
            assertThat(postJson("/register", body, null).getBool("success")).isTrue();
            assertThat(token(username, "secret1")).isNotBlank();
            assertThat(postJson("/register", body, null).getStr("errMessage")).contains("注册账号已存在");
        } finally {
            jdbc.update("UPDATE sys_config SET config_value = 'false' WHERE tenant_id = 1 AND config_key = 'sys.account.registerUser'");
        }
    }

    @Test
    void tenantListFiltersByRefererAndIsRateLimited() throws Exception {
        jdbc.update("REPLACE INTO sys_tenant (id, company_name, domain, status) VALUES (902, 'shop', 'shop.example.test', 1)");
        JSONObject all = call(get("/auth/tenant/list"), null).getJSONObject("data");
        assertThat(all.getBool("tenantEnabled")).isTrue();
        assertThat(all.getJSONArray("tenantVoList").size()).isGreaterThan(1);
        JSONObject shop = call(get("/auth/tenant/list").header("referer", "http://shop.example.test/login"), null);
        assertThat(shop.getJSONObject("data").getJSONArray("tenantVoList").toList(JSONObject.class))
                .extracting(t -> t.getStr("tenantId")).containsExactly("902");
        int calls = 2;
        while (call(get("/auth/tenant/list"), null).getBool("success")) {
            calls++;
        }
        assertThat(calls).isEqualTo(20);
    }

    @Test
    void socialBindingThroughTheProvider() throws Exception {
        assertThat(call(get("/binding/nope").param("tenantId", "1").param("domain", "x"), null).getStr("errMessage"))
                .isEqualTo("nope平台账号暂不支持");
        String authorizeUrl = call(get("/binding/demo").param("tenantId", "1").param("domain", "x"), null).getStr("data");
        String login = "user" + RandomUtil.randomString(6);
        String location = HttpRequest.get(authorizeUrl + "&login=" + login).setFollowRedirects(false).execute().header("Location");
        UrlBuilder redirect = UrlBuilder.of(location);
        JSONObject body = JSONUtil.createObj().set("source", "demo")
                .set("socialCode", redirect.getQuery().get("code")).set("socialState", redirect.getQuery().get("state"));
        assertThat(postJson("/social/callback", body, null).getStr("errCode")).isEqualTo("401");

        String admin = token("admin", "admin123");
        assertThat(postJson("/social/callback", body, admin).getBool("success")).isTrue();
        JSONObject bound = call(get("/system/social/list"), admin).getJSONArray("data").toList(JSONObject.class)
                .stream().filter(s -> login.equals(s.getStr("userName"))).findFirst().orElseThrow();
        assertThat(call(delete("/unlock/" + bound.getLong("id")), admin).getBool("success")).isTrue();
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM sys_social WHERE id = ?", Integer.class, bound.getLong("id"))).isZero();
    }
}
