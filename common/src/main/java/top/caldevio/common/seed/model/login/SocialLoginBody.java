package top.caldevio.common.seed.model.login;

import lombok.Data;

/**
 * 第三方授权回调请求
 */
@Data
public class SocialLoginBody {

    /** 第三方平台 */
    private String source;

    /** 授权码 */
    private String socialCode;

    /** 授权状态 */
    private String socialState;
}
