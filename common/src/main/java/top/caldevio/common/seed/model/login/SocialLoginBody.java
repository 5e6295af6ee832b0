/*
 * Callback data from a third-party authorization: source, code and state.
 */
package top.caldevio.common.seed.model.login;

import lombok.Data;

/**
 * 第三方授权回调请求
 */
@Data
public class SocialLoginBody {
    private String source;
    private String socialCode;
    private String socialState;
}
