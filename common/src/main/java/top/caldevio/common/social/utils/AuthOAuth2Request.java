/*
 * JustAuth request for a generic OAuth2 server. The anonymous source maps the authorize, token and
 * user-info endpoints to fixed paths under serverUrl. The two overrides exchange the code for a
 * token and then fetch the profile over Hutool HTTP. Both go through send, which parses the JSON
 * reply and turns an "error" field into an AuthException.
 */
package top.caldevio.common.social.utils;

import cn.hutool.http.HttpRequest;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import me.zhyd.oauth.config.AuthConfig;
import me.zhyd.oauth.config.AuthSource;
import me.zhyd.oauth.exception.AuthException;
import me.zhyd.oauth.model.AuthCallback;
import me.zhyd.oauth.model.AuthToken;
import me.zhyd.oauth.model.AuthUser;
import me.zhyd.oauth.request.AuthDefaultRequest;

/**
 * 标准 OAuth2 授权码流程（serverUrl 下的 /authorize、/token、/userinfo）
 */
public class AuthOAuth2Request extends AuthDefaultRequest {

    public AuthOAuth2Request(AuthConfig config, String name, String serverUrl) {
        super(config, new AuthSource() {
            public String authorize() {
                return serverUrl + "/authorize";
            }

            public String accessToken() {
                return serverUrl + "/token";
            }

            public String userInfo() {
                return serverUrl + "/userinfo";
            }

            public String getName() {
                return name;
            }

            public Class<AuthOAuth2Request> getTargetClass() {
                return AuthOAuth2Request.class;
            }
        });
    }

    @Override
    public AuthToken getAccessToken(AuthCallback callback) {
        // Authorization-code grant as a form POST, with client credentials and the redirect URI in
        // the body.
        JSONObject json = send(HttpRequest.post(source.accessToken()).form("grant_type", "authorization_code")
                .form("code", callback.getCode()).form("client_id", config.getClientId())
                .form("client_secret", config.getClientSecret()).form("redirect_uri", config.getRedirectUri()));
        // A missing expires_in becomes 0.
        return AuthToken.builder().accessToken(json.getStr("access_token"))
                .expireIn(json.getInt("expires_in", 0)).tokenType(json.getStr("token_type")).build();
    }

    @Override
    public AuthUser getUserInfo(AuthToken token) {
        JSONObject json = send(HttpRequest.get(source.userInfo()).bearerAuth(token.getAccessToken()));
        // Maps id to uuid, login to username and name to nickname; absent fields come back null.
        return AuthUser.builder().uuid(json.getStr("id")).username(json.getStr("login"))
                .nickname(json.getStr("name"))
                .token(token).source(source.getName()).build();
    }

    private JSONObject send(HttpRequest request) {
        JSONObject json = JSONUtil.parseObj(request.execute().body());
        // An error reply's "error" value becomes the exception message; a body that is not a JSON
        // object fails in parsing instead.
        if (json.containsKey("error")) {
            throw new AuthException(json.getStr("error"));
        }
        return json;
    }
}
