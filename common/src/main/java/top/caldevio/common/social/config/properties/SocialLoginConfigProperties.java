/*
 * Credentials and redirect address for one third-party platform; a non-blank serverUrl routes it
 * to the generic OAuth2 request.
 */
package top.caldevio.common.social.config.properties;

import lombok.Data;

/**
 * 单个第三方平台的授权配置
 */
@Data
public class SocialLoginConfigProperties {
    private String clientId;
    private String clientSecret;
    private String redirectUri;

    /** OAuth2 服务地址：设置时使用项目自带的 OAuth2 请求 */
    private String serverUrl;
}
