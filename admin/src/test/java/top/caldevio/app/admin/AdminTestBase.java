/*
 * Base for admin integration tests. It starts the whole Spring Boot context against a local
 * MariaDB schema named caldevio_test, which is created on first connect, and drives controllers
 * through MockMvc without a real server. Each request helper builds its request and hands it to
 * call, which adds the Authorization header when a token is given and parses the response body as
 * a JSON object. login posts password-grant credentials for the admin-pc client, and token pulls
 * data.accessToken from that reply so tests can pass it to later calls. The JdbcTemplate lets
 * tests read or seed tables directly.
 */
package top.caldevio.app.admin;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

@SpringBootTest(properties = "spring.datasource.url=jdbc:mariadb://127.0.0.1:3306/caldevio_test?createDatabaseIfNotExist=true")
@AutoConfigureMockMvc
abstract class AdminTestBase {
    @Autowired
    MockMvc mvc;
    @Autowired
    JdbcTemplate jdbc;

    /**
     * The token is sent as the raw header value, with no scheme prefix added. A null token leaves
     * the request anonymous, which login relies on.
     */
    JSONObject call(MockHttpServletRequestBuilder request, String token) throws Exception {
        if (token != null) {
            request.header("Authorization", token);
        }
        return JSONUtil.parseObj(mvc.perform(request).andReturn().getResponse().getContentAsString());
    }

    JSONObject get(String url, String token, String... params) throws Exception {
        MockHttpServletRequestBuilder request = MockMvcRequestBuilders.get(url);
        // Varargs are read as name, value pairs, so get(url, t, "page", "1", "size", "10") adds
        // page=1 and size=10. An odd count reads past the array end.
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        return call(request, token);
    }

    JSONObject del(String url, String token) throws Exception {
        return call(MockMvcRequestBuilders.delete(url), token);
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
