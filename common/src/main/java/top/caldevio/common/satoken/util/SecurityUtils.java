package top.caldevio.common.satoken.util;

import cn.dev33.satoken.stp.StpUtil;

import top.caldevio.common.satoken.model.LoginUser;

/**
 * 当前登录用户
 */
public class SecurityUtils {
    public static final String LOGIN_USER_KEY = "loginUser";

    /**
     * 当前用户，未登录时抛出 NotLoginException
     */
    public static LoginUser getCurrentUser() {
        return (LoginUser) StpUtil.getTokenSession().get(LOGIN_USER_KEY);
    }

    /**
     * 当前用户，未登录或不在请求中时为 null
     */
    public static LoginUser findCurrentUser() {
        try {
            return StpUtil.isLogin() ? getCurrentUser() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
