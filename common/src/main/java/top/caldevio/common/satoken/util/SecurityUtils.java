/*
 * Reads the LoginUser stored under loginUser in the Sa-Token token session. The get methods
 * require a login, while findCurrentUser returns null instead of throwing.
 */
package top.caldevio.common.satoken.util;

import cn.dev33.satoken.stp.StpUtil;

import top.caldevio.common.satoken.model.LoginUser;

/**
 * 当前登录用户
 */
public class SecurityUtils {
    public static final String LOGIN_USER_KEY = "loginUser";
    public static final String SUPER_ADMIN = "superadmin";

    /**
     * 当前用户，未登录时抛出 NotLoginException
     */
    public static LoginUser getCurrentUser() {
        StpUtil.checkLogin();
        return (LoginUser) StpUtil.getTokenSession().get(LOGIN_USER_KEY);
    }

    public static Long getCurrentUserId() {
        return getCurrentUser().getId();
    }

    public static boolean isSuperAdmin() {
        return isSuperAdmin(getCurrentUser());
    }

    public static boolean isSuperAdmin(LoginUser user) {
        // Null roles count as not superadmin.
        return user.getRoles() != null && user.getRoles().contains(SUPER_ADMIN);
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
