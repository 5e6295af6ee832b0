/*
 * Runs a block with the department data permission interceptor switched off for mapper calls made
 * inside it; tenant filtering still applies.
 */
package top.caldevio.common.mybatis.datascope.core;

import com.baomidou.mybatisplus.core.plugins.IgnoreStrategy;
import com.baomidou.mybatisplus.core.plugins.InterceptorIgnoreHelper;

import java.util.function.Supplier;

/**
 * 数据权限助手
 */
public class DataPermissionHelper {

    /**
     * 不受数据权限限制地执行
     */
    public static <T> T ignore(Supplier<T> supplier) {
        return InterceptorIgnoreHelper.execute(IgnoreStrategy.builder().dataPermission(true).build(), supplier);
    }
}
