/*
 * Login response sent back after authentication, with the token, its expiry and the client
 * identity.
 */
package top.caldevio.common.seed.model.vo;

import lombok.Data;

/**
 * 登录结果
 */
@Data
public class LoginVo {
    private String accessToken;
    private Long expireIn;
    private String clientId;
    private String openid;
}
