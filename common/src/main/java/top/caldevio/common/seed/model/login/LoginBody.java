/*
 * Base login request: client id and grant type are required, and tenant id is optional text.
 */
package top.caldevio.common.seed.model.login;

import jakarta.validation.constraints.NotBlank;

import lombok.Data;

/**
 * 登录请求
 */
@Data
public class LoginBody {

    @NotBlank(message = "客户端id不能为空")
    private String clientId;

    @NotBlank(message = "授权类型不能为空")
    private String grantType;
    private String tenantId;
}
