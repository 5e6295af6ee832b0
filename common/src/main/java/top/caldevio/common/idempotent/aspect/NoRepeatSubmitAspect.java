/*
 * Rejects a repeat of a @NoRepeatSubmit call before the method runs. Each recent call is
 * remembered in this instance's memory for five seconds.
 */
package top.caldevio.common.idempotent.aspect;

import cn.dev33.satoken.stp.StpUtil;

import jakarta.servlet.http.HttpServletRequest;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.springframework.stereotype.Component;

import top.caldevio.common.core.exception.PlatformException;
import top.caldevio.common.core.util.ServletUtils;
import top.caldevio.common.idempotent.annotation.NoRepeatSubmit;
import top.caldevio.common.json.utils.JsonUtils;

/**
 * 内存防重复提交
 */
@Aspect
@Component
public class NoRepeatSubmitAspect {
    /**
     * Maps a request key to its expiry time in milliseconds; the map is shared by all requests on
     * this node.
     */
    private final Map<String, Long> submitted = new ConcurrentHashMap<>();

    @Before("@annotation(noRepeatSubmit)")
    public void check(JoinPoint point, NoRepeatSubmit noRepeatSubmit) {
        HttpServletRequest request = ServletUtils.getRequest();
        // The key joins the token, the URI and the serialized arguments. A user repeating the same
        // body to the same path collides, while other users or payloads do not.
        String key = StpUtil.getTokenValue() + ":" + request.getRequestURI() + ":" + JsonUtils.toJsonString(point.getArgs());
        long now = System.currentTimeMillis();
        // Expired entries are removed on every call, so the map holds only calls from the last
        // five seconds.
        submitted.values().removeIf(expireAt -> expireAt < now);
        // putIfAbsent is atomic, so of two simultaneous identical calls only one stores its expiry
        // of now+5000 and the other is refused.
        if (submitted.putIfAbsent(key, now + 5000) != null) {
            throw new PlatformException("不允许重复提交，请稍候再试");
        }
    }
}
