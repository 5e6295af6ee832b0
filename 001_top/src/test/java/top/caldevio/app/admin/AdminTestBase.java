package top.caldevio.app.admin;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

import cn.dev33.satoken.annotation.SaCheckPermission;
import cn.dev33.satoken.annotation.SaCheckRole;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.alibaba.cola.dto.Response;
import com.baomidou.lock.annotation.Lock4j;

import java.util.concurrent.atomic.AtomicInteger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.annotation.Import;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

import top.caldevio.common.core.exception.PlatformException;
import top.caldevio.common.log.annotation.PinSysLog;

@SpringBootTest(properties = "spring.datasource.url=jdbc:mariadb://127.0.0.1:3306/caldevio_test?createDatabaseIfNotExist=true")
@AutoConfigureMockMvc
@Import(AdminTestBase.GuardedCtrl.class)
abstract class AdminTestBase {
    @Autowired
    MockMvc mvc;
    @Autowired
    JdbcTemplate jdbc;

    @RestController
    static class GuardedCtrl {
        @SaCheckPermission("auth:dept:list")
        @GetMapping("/test/dept")
        public Response dept() {
            return Response.buildSuccess();
        }

        @SaCheckPermission("system:client:list")
        @GetMapping("/test/client")
        public Response client() {
            return Response.buildSuccess();
        }

        @SaCheckRole("superadmin")
        @GetMapping("/test/super")
        public Response superOnly() {
            return Response.buildSuccess();
        }

        @PinSysLog(value = "测试异常", businessType = 0)
        @GetMapping("/test/fail")
        public Response fail() {
            throw new PlatformException("boom");
        }

        static final AtomicInteger RUNNING = new AtomicInteger();
        static final AtomicInteger MAX_RUNNING = new AtomicInteger();

        @Lock4j(acquireTimeout = 5000)
        @GetMapping("/test/locked")
        public Response locked() throws InterruptedException {
            MAX_RUNNING.accumulateAndGet(RUNNING.incrementAndGet(), Math::max);
            Thread.sleep(200);
            RUNNING.decrementAndGet();
            return Response.buildSuccess();
        }
    }

    JSONObject call(MockHttpServletRequestBuilder request, String token) throws Exception {
        if (token != null) {
            request.header("Authorization", token);
        }
        return JSONUtil.parseObj(mvc.perform(request).andReturn().getResponse().getContentAsString());
    }

    JSONObject postJson(String url, Object body, String token) throws Exception {
        return call(post(url).contentType(MediaType.APPLICATION_JSON).content(JSONUtil.toJsonStr(body)), token);
    }

    JSONObject putJson(String url, Object body, String token) throws Exception {
        return call(put(url).contentType(MediaType.APPLICATION_JSON).content(JSONUtil.toJsonStr(body)), token);
    }

    JSONObject login(String tenantId, String username, String password) throws Exception {
        return postJson("/login", JSONUtil.createObj().set("clientId", "admin-pc").set("grantType", "password")
                .set("tenantId", tenantId).set("username", username).set("password", password), null);
    }

    String token(String username, String password) throws Exception {
        return login("1", username, password).getJSONObject("data").getStr("accessToken");
    }
}
