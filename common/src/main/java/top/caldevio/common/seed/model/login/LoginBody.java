package top.caldevio.common.seed.model.login;

import jakarta.validation.constraints.NotBlank;

import lombok.Data;

/**
 * 登录请求
 */
@Data
public class LoginBody {

    /** 客户端id */
    @NotBlank(message = "客户端id不能为空")
    private String clientId;

    /** 授权类型 */
    @NotBlank(message = "授权类型不能为空")
    private String grantType;

    /** 租户id */
    private String tenantId;
}
