/*
 * Before each annotated method, counts calls in an in-memory fixed window per key and throws
 * PlatformException once the window's count exceeds the limit.
 */
package top.caldevio.common.ratelimiter.aspectj;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.springframework.stereotype.Component;

import top.caldevio.common.core.exception.PlatformException;
import top.caldevio.common.core.util.ServletUtils;
import top.caldevio.common.ratelimiter.annotation.RateLimiter;
import top.caldevio.common.ratelimiter.enums.LimitType;

/**
 * 内存固定窗口限流
 */
@Aspect
@Component
public class RateLimiterAspect {
    /**
     * For each key, element 0 is the window start in ms and element 1 the calls counted so far;
     * entries are replaced or updated, never removed.
     */
    private final Map<String, long[]> windows = new ConcurrentHashMap<>();

    @Before("@annotation(rateLimiter)")
    public void limit(JoinPoint point, RateLimiter rateLimiter) {
        String key = point.getSignature().toLongString();
        if (rateLimiter.limitType() == LimitType.IP) {
            key += ":" + ServletUtils.getClientIP();
        }
        long now = System.currentTimeMillis();
        // compute runs atomically per key. For example, with time 60 and count 100, the 101st call
        // within 60000 ms throws; rejected calls still count, and the first call after 60 s starts
        // a new window.
        long[] window = windows.compute(key, (k, w) -> {
            if (w == null || now - w[0] >= rateLimiter.time() * 1000L) {
                return new long[]{now, 1};
            }
            w[1]++;
            return w;
        });
        if (window[1] > rateLimiter.count()) {
            throw new PlatformException("访问过于频繁，请稍候再试");
        }
    }
}
