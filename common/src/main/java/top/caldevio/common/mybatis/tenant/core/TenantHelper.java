/*
 * Decides the tenant id used by SQL tenant filtering and lets code suspend that filtering per
 * thread. The effective id is a per-request override, else a token-session override, else the
 * logged-in user's own tenant.
 */
package top.caldevio.common.mybatis.tenant.core;

import cn.dev33.satoken.context.SaHolder;
import cn.dev33.satoken.stp.StpUtil;
import cn.hutool.extra.spring.SpringUtil;

import java.util.function.Supplier;

import top.caldevio.common.satoken.model.LoginUser;
import top.caldevio.common.satoken.util.SecurityUtils;

/**
 * 租户助手
 */
public class TenantHelper {
    /**
     * Nesting depth of ignore calls on this thread; any value above 0 means tenant filtering is
     * skipped.
     */
    private static final ThreadLocal<Integer> IGNORE = ThreadLocal.withInitial(() -> 0);
    private static final String DYNAMIC_KEY = "dynamicTenant";

    public static boolean isEnable() {
        return Boolean.parseBoolean(SpringUtil.getProperty("tenant.enable"));
    }

    public static boolean isIgnore() {
        return IGNORE.get() > 0;
    }

    /**
     * 忽略租户执行
     */
    public static <T> T ignore(Supplier<T> supplier) {
        IGNORE.set(IGNORE.get() + 1);
        try {
            return supplier.get();
        } finally {
            // The decrement sits in finally, so an exception in the supplier still restores the
            // outer depth.
            IGNORE.set(IGNORE.get() - 1);
        }
    }

    /**
     * 当前租户（已切换时为动态租户），未知时为 null
     */
    public static Long getTenantId() {
        LoginUser loginUser = isEnable() ? SecurityUtils.findCurrentUser() : null;
        // For example, user tenant 1, session override 2 and request override 3 give 3; with only
        // the session override the result is 2.
        return loginUser == null ? null
                : SaHolder.getStorage().get(DYNAMIC_KEY, StpUtil.getTokenSession().get(DYNAMIC_KEY, loginUser.getTenantId()));
    }

    /**
     * 切换租户：global 时保持到清除，否则只在本次请求中
     */
    public static void setDynamic(Long tenantId, boolean global) {
        (global ? StpUtil.getTokenSession() : SaHolder.getStorage()).set(DYNAMIC_KEY, tenantId);
    }

    public static void clearDynamic() {
        StpUtil.getTokenSession().delete(DYNAMIC_KEY);
    }
}
