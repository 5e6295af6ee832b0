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

    /** 小程序 code */
    @NotBlank(message = "小程序code不能为空")
    private String miniCode;

    /** 小程序 appid */
    private String appid;
}
