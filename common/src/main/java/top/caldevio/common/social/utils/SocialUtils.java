/*
 * Builds the JustAuth request for a named platform from SocialProperties and runs the callback
 * login with it. A platform with serverUrl set gets the generic OAuth2 request. Any other platform
 * gets the built-in JustAuth class whose enum constant matches the source name in upper case.
 */
package top.caldevio.common.social.utils;

import cn.hutool.core.util.ReflectUtil;
import cn.hutool.core.util.StrUtil;

import me.zhyd.oauth.config.AuthConfig;
import me.zhyd.oauth.config.AuthDefaultSource;
import me.zhyd.oauth.exception.AuthException;
import me.zhyd.oauth.model.AuthCallback;
import me.zhyd.oauth.model.AuthResponse;
import me.zhyd.oauth.model.AuthUser;
import me.zhyd.oauth.request.AuthRequest;

import top.caldevio.common.social.config.properties.SocialLoginConfigProperties;
import top.caldevio.common.social.config.properties.SocialProperties;

/**
 * 第三方授权请求
 */
public class SocialUtils {

    @SuppressWarnings("unchecked")
    public static AuthResponse<AuthUser> loginAuth(String source, String code, String state, SocialProperties properties) {
        // Code and state from the provider's redirect are wrapped as the callback JustAuth's login
        // consumes.
        AuthCallback callback = AuthCallback.builder().code(code).state(state).build();
        return getAuthRequest(source, properties).login(callback);
    }

    /**
     * 配置了 serverUrl 的平台使用标准 OAuth2 请求，其余使用 JustAuth 对应平台的请求
     */
    public static AuthRequest getAuthRequest(String source, SocialProperties properties) {
        SocialLoginConfigProperties sourceConfig = properties.getType().get(source);
        // A source without an entry under justauth.type is refused here.
        if (sourceConfig == null) {
            throw new AuthException("不支持的第三方登录类型");
        }
        AuthConfig config = AuthConfig.builder().clientId(sourceConfig.getClientId()).clientSecret(sourceConfig.getClientSecret())
                .redirectUri(sourceConfig.getRedirectUri()).build();
        if (StrUtil.isNotBlank(sourceConfig.getServerUrl())) {
            return new AuthOAuth2Request(config, source, sourceConfig.getServerUrl());
        }
        // For example, "github" becomes GITHUB; valueOf throws IllegalArgumentException when no
        // constant matches.
        AuthDefaultSource defaultSource = AuthDefaultSource.valueOf(source.toUpperCase());
        // The platform class is instantiated through its constructor that takes an AuthConfig.
        return ReflectUtil.newInstance(defaultSource.getTargetClass(), config);
    }
}
