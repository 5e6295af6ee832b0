package top.caldevio.common.mybatis.tenant.core;

import cn.hutool.extra.spring.SpringUtil;

import java.util.function.Supplier;

import top.caldevio.common.satoken.model.LoginUser;
import top.caldevio.common.satoken.util.SecurityUtils;

/**
 * 租户助手
 */
public class TenantHelper {
    private static final ThreadLocal<Integer> IGNORE = ThreadLocal.withInitial(() -> 0);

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
            IGNORE.set(IGNORE.get() - 1);
        }
    }

    /**
     * 当前租户，未知时为 null
     */
    public static Long getTenantId() {
        if (!isEnable()) {
            return null;
        }
        LoginUser loginUser = SecurityUtils.findCurrentUser();
        return loginUser == null ? null : loginUser.getTenantId();
    }
}
