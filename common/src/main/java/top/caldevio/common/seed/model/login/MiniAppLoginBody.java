/*
 * Mini-program login request that adds the required login code and an optional appid.
 */
package top.caldevio.common.seed.model.login;

import jakarta.validation.constraints.NotBlank;

import lombok.Data;

/**
 * 小程序登录请求
 */
@Data
public class MiniAppLoginBody extends LoginBody {

    @NotBlank(message = "小程序code不能为空")
    private String miniCode;
    private String appid;
}
