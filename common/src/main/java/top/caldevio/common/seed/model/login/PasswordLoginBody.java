/*
 * Username and password login request; both fields must be non-blank.
 */
package top.caldevio.common.seed.model.login;

import jakarta.validation.constraints.NotBlank;

import lombok.Data;

/**
 * 密码登录请求
 */
@Data
public class PasswordLoginBody extends LoginBody {

    @NotBlank(message = "用户名不能为空")
    private String username;

    @NotBlank(message = "密码不能为空")
    private String password;
}
