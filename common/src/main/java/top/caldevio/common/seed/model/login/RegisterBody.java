/*
 * Registration request: username of 2 to 30 characters and password of 5 to 30 characters, both
 * non-blank, with an optional tenant id.
 */
package top.caldevio.common.seed.model.login;

import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.Size;

import lombok.Data;

/**
 * 注册请求
 */
@Data
public class RegisterBody {
    private String tenantId;

    @NotBlank(message = "用户名不能为空")
    @Size(min = 2, max = 30, message = "用户名长度须在2到30个字符之间")
    private String username;

    @NotBlank(message = "密码不能为空")
    @Size(min = 5, max = 30, message = "密码长度须在5到30个字符之间")
    private String password;
}
