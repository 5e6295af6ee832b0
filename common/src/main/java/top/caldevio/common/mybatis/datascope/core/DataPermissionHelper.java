package top.caldevio.common.mybatis.datascope.core;

import java.util.function.Supplier;

/**
 * 数据权限助手
 */
public class DataPermissionHelper {
    private static final ThreadLocal<Integer> IGNORE = ThreadLocal.withInitial(() -> 0);

    public static boolean isIgnore() {
        return IGNORE.get() > 0;
    }

    /**
     * 不受数据权限限制地执行
     */
    public static <T> T ignore(Supplier<T> supplier) {
        IGNORE.set(IGNORE.get() + 1);
        try {
            return supplier.get();
        } finally {
            IGNORE.set(IGNORE.get() - 1);
        }
    }
}
