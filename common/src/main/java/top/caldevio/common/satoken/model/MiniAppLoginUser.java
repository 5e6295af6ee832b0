/*
 * Logged-in user for mini-program logins, which adds the openid.
 */
package top.caldevio.common.satoken.model;

import lombok.Data;

/**
 * 小程序登录用户
 */
@Data
public class MiniAppLoginUser extends LoginUser {
    private String openid;
}
