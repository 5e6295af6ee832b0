package top.caldevio.app.admin;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import cn.hutool.core.util.RandomUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;
import cn.idev.excel.FastExcel;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import org.junit.jupiter.api.Test;

class AdminLogClientTest extends AdminTestBase {

    @Test
    void clientManagementRefusesTakenKeysAndRepeats() throws Exception {
        String admin = token("admin", "admin123");
        String key = "k" + RandomUtil.randomString(8);
        JSONObject client = JSONUtil.createObj().set("clientKey", key).set("clientSecret", "s")
                .set("grantTypeList", List.of("password")).set("timeout", 3600).set("activeTimeout", -1).set("status", 1);
        assertThat(postJson("/system/client", client, admin).getBool("success")).isTrue();
        assertThat(postJson("/system/client", client, admin).getStr("errMessage")).isEqualTo("不允许重复提交，请稍候再试");
        assertThat(postJson("/system/client", client.set("clientSecret", "t"), admin).getStr("errMessage"))
                .isEqualTo("新增客户端'" + key + "'失败，客户端key已存在");
        Long id = jdbc.queryForObject("SELECT id FROM sys_client WHERE client_key = ?", Long.class, key);

        JSONObject edit = client.set("id", id).set("clientKey", "pc");
        assertThat(putJson("/system/client", edit, admin).getStr("errMessage"))
                .contains("客户端key已存在");
        edit.set("clientKey", key).set("grantTypeList", List.of("password", "social"));
        assertThat(putJson("/system/client", edit, admin).getBool("success")).isTrue();
        postJson("/system/client/changeStatus", JSONUtil.createObj().set("id", id).set("status", 0), admin);
        JSONObject detail = call(get("/system/client/detail/" + id), admin).getJSONObject("data");
        assertThat(detail.getStr("grantType")).isEqualTo("password,social");
        assertThat(detail.getInt("status")).isZero();
        assertThat(call(get("/system/client/list").param("clientKey", key), admin).getInt("totalCount")).isEqualTo(1);
        assertThat(call(delete("/system/client/" + id), admin).getBool("success")).isTrue();
        assertThat(call(get("/system/client/list").param("clientKey", key), admin).getInt("totalCount")).isZero();
    }

    @Test
    void operationAndLoginLogsAreRecordedAndExported() throws Exception {
        String user = "nobody" + RandomUtil.randomString(5);
        login("1", user, "x");
        String admin = token("admin", "admin123");
        assertThat(call(get("/system/log/loginLog/page").param("userName", user), admin).getJSONArray("data")
                .getJSONObject(0).getStr("msg")).contains("不存在");
        call(post("/sys/logout"), token("demo", "demo123"));
        assertThat(jdbc.queryForObject("SELECT msg FROM sys_login_log WHERE user_name = 'demo' ORDER BY id DESC LIMIT 1", String.class))
                .isEqualTo("退出成功");

        call(get("/test/fail"), admin);
        JSONObject failed = call(get("/system/log/list").param("title", "测试异常"), admin).getJSONArray("data").getJSONObject(0);
        assertThat(failed.getInt("status")).isZero();
        assertThat(failed.getStr("errorMsg")).isEqualTo("boom");
        assertThat(failed.getStr("operName")).isEqualTo("admin");

        byte[] xlsx = mvc.perform(post("/system/log/export").param("title", "测试异常").header("Authorization", admin))
                .andReturn().getResponse().getContentAsByteArray();
        List<Map<Integer, String>> rows = FastExcel.read(new ByteArrayInputStream(xlsx)).headRowNumber(0).sheet().doReadSync();
        assertThat(rows.get(0).values()).contains("title", "errorMsg");
        assertThat(rows.get(1).values()).contains("测试异常", "boom");
    }

    @Test
    void lockedCallsDoNotOverlap() throws Exception {
        String admin = token("admin", "admin123");
        CompletableFuture<?> first = CompletableFuture.runAsync(() -> assertLocked(admin));
        assertLocked(admin);
        first.join();
        assertThat(GuardedCtrl.MAX_RUNNING.get()).isEqualTo(1);
    }

    private void assertLocked(String token) {
        try {
            assertThat(call(get("/test/locked"), token).getBool("success")).isTrue();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
