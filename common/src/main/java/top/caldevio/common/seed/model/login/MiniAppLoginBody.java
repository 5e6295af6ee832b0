package top.caldevio.common.seed.model.login;

import jakarta.validation.constraints.NotBlank;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 小程序登录请求
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class MiniAppLoginBody extends LoginBody {

    @NotBlank(message = "小程序code不能为空")
    private String miniCode;
    private String appid;
}
