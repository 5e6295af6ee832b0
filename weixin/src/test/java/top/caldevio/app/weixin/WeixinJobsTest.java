/*
 * Integration tests boot the whole application against a local MariaDB test schema. They drive the
 * login, WeChat portal, openid and JS-SDK endpoints through MockMvc, then check the responses and
 * the rows written. WeChat calls go to the wx.api-host server, which the tests also query directly
 * to recompute expected signatures. The JS-SDK test changes the shared official-account config and
 * restores its secret afterwards.
 */
package top.caldevio.app.weixin;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import cn.dev33.satoken.stp.StpUtil;
import cn.hutool.core.util.RandomUtil;
import cn.hutool.crypto.SecureUtil;
import cn.hutool.http.HttpUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import me.chanjar.weixin.common.enums.TicketType;
import me.chanjar.weixin.mp.api.WxMpService;
import me.chanjar.weixin.mp.config.impl.WxMpDefaultConfigImpl;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * createDatabaseIfNotExist lets the test schema be created on first run.
 */
@SpringBootTest(properties = "spring.datasource.url=jdbc:mariadb://127.0.0.1:3306/caldevio_test?createDatabaseIfNotExist=true")
@AutoConfigureMockMvc
class WeixinJobsTest {
    @Autowired
    private MockMvc mvc;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private WxMpService wxMpService;
    @Value("${wx.api-host}")
    private String apiHost;
    private String text(MockHttpServletRequestBuilder request) throws Exception {
        // Returns the body whatever the HTTP status, so the tests read error fields from the JSON.
        return mvc.perform(request).andReturn().getResponse().getContentAsString();
    }

    private JSONObject login(String clientId, String grantType, String code) throws Exception {
        return JSONUtil.parseObj(text(post("/login").contentType(MediaType.APPLICATION_JSON).content(JSONUtil.createObj()
                .set("clientId", clientId).set("grantType", grantType).set("miniCode", code).set("appid", "wxminiapp0000001").toString())));
    }

    private JSONObject loginData(String code) throws Exception {
        // Mini-program login through the "weixin-miniapp" client; only the data section is
        // returned.
        return login("weixin-miniapp", "miniApp", code).getJSONObject("data");
    }

    private Long userOf(String openid) {
        // app_connect links an openid to a user; queryForObject throws unless exactly one row
        // matches.
        return jdbc.queryForObject("SELECT user_id FROM app_connect WHERE biz_user_id = ?", Long.class, openid);
    }

    @Test
    void miniAppLoginRegistersOnceAndJoinsByUnionId() throws Exception {
        String union = RandomUtil.randomString(10);
        // The first login registers a user; the part after the dot is the union id reused below.
        JSONObject first = loginData(RandomUtil.randomString(10) + "." + union);
        String openid = first.getStr("openid");
        Long userId = userOf(openid);
        // The new user is active, and the generated nickname starts with "微信用户" and is 10
        // characters long.
        assertThat(jdbc.queryForObject("SELECT nick_name FROM weixin_user WHERE id = ? AND status = 1", String.class, userId))
                .startsWith("微信用户").hasSize(10);
        // The issued token resolves to the same user id, compared as strings.
        assertThat(StpUtil.getLoginIdByToken(first.getStr("accessToken"))).isEqualTo(userId.toString());

        String code = RandomUtil.randomString(10);
        String again = loginData(code).getStr("openid");
        // Logging in twice with the same code gives the same openid and still only one connect
        // row, so a repeat login registers nothing new.
        assertThat(loginData(code).getStr("openid")).isEqualTo(again);
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM app_connect WHERE biz_user_id = ?", Integer.class, again)).isEqualTo(1);

        // A new code with the same union suffix yields a different openid that joins the existing
        // user.
        String other = loginData(RandomUtil.randomString(10) + "." + union).getStr("openid");
        assertThat(other).isNotEqualTo(openid);
        assertThat(userOf(other)).isEqualTo(userId);
    }

    @Test
    void loginRefusals() throws Exception {
        // Unknown client gives errCode 401, a grant type the client lacks gives "客户端信息错误", a
        // malformed code gives "code 无效", and a null code gives errCode 400.
        assertThat(login("no-such-client", "miniApp", "abc").getStr("errCode")).isEqualTo("401");
        assertThat(login("weixin-miniapp", "password", "abc").getStr("errMessage")).isEqualTo("客户端信息错误");
        assertThat(login("weixin-miniapp", "miniApp", "bad!code").getStr("errMessage")).isEqualTo("code 无效");
        assertThat(login("weixin-miniapp", "miniApp", null).getStr("errCode")).isEqualTo("400");
    }

    @Test
    void portalAnswersEchostrOnlyToValidSignature() throws Exception {
        // Timestamp, token and nonce are concatenated in this order, which is also their sorted
        // order; "mptoken" has to equal wx.mp.token.
        String signature = SecureUtil.sha1("1700000000" + "mptoken" + "n1");
        MockHttpServletRequestBuilder portal = get("/auth/wx/portal").param("timestamp", "1700000000").param("nonce", "n1").param("echostr", "e");
        assertThat(text(portal.param("signature", signature))).isEqualTo("e");
        assertThat(text(get("/auth/wx/portal").param("signature", "x").param("timestamp", "1").param("nonce", "n").param("echostr", "e")))
                .isEqualTo("非法请求");
        // With parameters missing, the reply is a JSON failure body instead of "非法请求".
        assertThat(text(get("/auth/wx/portal").param("signature", "x"))).contains("\"success\":false");
    }

    @Test
    void getOpenIdGivesAuthorizeUrlThenOpenid() throws Exception {
        // Without a code, the endpoint answers with an authorize URL using the snsapi_userinfo
        // scope and the URL-encoded callback to itself.
        assertThat(text(get("/auth/getOpenId"))).contains("scope=snsapi_userinfo", "redirect_uri=http%3A%2F%2F127.0.0.1%3A8081%2Fauth%2FgetOpenId");
        // With a code, the body is a 28-character openid starting with "o".
        assertThat(text(get("/auth/getOpenId").param("code", "carol")).trim()).startsWith("o").hasSize(28);
        assertThat(text(get("/auth/getOpenId").param("code", "bad!code"))).contains("微信信息获取失败！");
    }

    @Test
    void jssdkSignsTheTicketAndFailsWhenWeixinRefuses() throws Exception {
        String currentUrl = "http://example.com/page?a=1";
        JSONObject data = JSONUtil.parseObj(text(get("/auth/jssdk").param("currentUrl", currentUrl))).getJSONObject("data");
        // Token and ticket are fetched from the API host with the same app credentials, so the
        // signature can be rebuilt.
        String token = JSONUtil.parseObj(HttpUtil.get(apiHost + "/cgi-bin/token?grant_type=client_credential&appid=wxmp000000000001&secret=mpsecret")).getStr("access_token");
        String ticket = JSONUtil.parseObj(HttpUtil.get(apiHost + "/cgi-bin/ticket/getticket?type=jsapi&access_token=" + token)).getStr("ticket");
        assertThat(data.getStr("appId")).isEqualTo("wxmp000000000001");
        // The signed string lists its keys in alphabetical order: jsapi_ticket, noncestr,
        // timestamp, url.
        assertThat(data.getStr("signature")).isEqualTo(SecureUtil.sha1("jsapi_ticket=" + ticket + "&noncestr=" + data.getStr("nonceStr")
                + "&timestamp=" + data.getStr("timestamp") + "&url=" + currentUrl));

        WxMpDefaultConfigImpl config = (WxMpDefaultConfigImpl) wxMpService.getWxMpConfigStorage();
        // A wrong secret plus expired cached token and ticket force the next call to fetch anew
        // and fail.
        config.setSecret("wrong");
        config.expireAccessToken();
        config.expireTicket(TicketType.JSAPI);
        try {
            assertThat(text(get("/auth/jssdk").param("currentUrl", currentUrl))).contains("微信接口初始化失败");
        } finally {
            // Restored because the bean is shared by every test in this application context.
            config.setSecret("mpsecret");
        }
    }
}
