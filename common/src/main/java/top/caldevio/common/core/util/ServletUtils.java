/*
 * Reads the request that Spring MVC has bound to the current thread.
 */
package top.caldevio.common.core.util;

import cn.hutool.extra.servlet.JakartaServletUtil;

import jakarta.servlet.http.HttpServletRequest;

import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 当前请求
 */
public class ServletUtils {

    public static HttpServletRequest getRequest() {
        // currentRequestAttributes throws IllegalStateException outside a request thread, for
        // example in an @Async task.
        return ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getRequest();
    }

    public static String getClientIP() {
        return JakartaServletUtil.getClientIP(getRequest());
    }
}
