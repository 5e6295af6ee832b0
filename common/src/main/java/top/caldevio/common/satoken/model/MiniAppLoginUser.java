package top.caldevio.common.satoken.model;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 小程序登录用户
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class MiniAppLoginUser extends LoginUser {
    private String openid;
}
