/*
 * Method annotation read by RateLimiterAspect: calls beyond count within a window of time seconds
 * are rejected, either per method or per method and client IP.
 */
package top.caldevio.common.ratelimiter.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import top.caldevio.common.ratelimiter.enums.LimitType;

/**
 * 限流：time 秒内最多 count 次
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface RateLimiter {
    int time() default 60;

    int count() default 100;

    LimitType limitType() default LimitType.DEFAULT;
}
