/*
 * Wraps each @PinSysLog method when log.enable is true. Before the call it builds a SysLog record
 * from the annotation, the current request and user, and the arguments. The outcome then fills in
 * either the result or the error message. The finally block records the elapsed time and saves the
 * record, so both successes and failures are logged. The aspect needs a request bound to the
 * thread.
 */
package top.caldevio.common.log.aspect;

import cn.hutool.core.util.StrUtil;

import jakarta.servlet.ServletRequest;
import jakarta.servlet.ServletResponse;

import java.util.Arrays;
import java.util.Date;

import lombok.RequiredArgsConstructor;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Component;
import org.springframework.web.multipart.MultipartFile;

import top.caldevio.common.core.util.ServletUtils;
import top.caldevio.common.json.utils.JsonUtils;
import top.caldevio.common.log.annotation.PinSysLog;
import top.caldevio.common.log.model.SysLog;
import top.caldevio.common.log.service.SysLogServ;
import top.caldevio.common.satoken.model.LoginUser;
import top.caldevio.common.satoken.util.SecurityUtils;

/**
 * 记录 @PinSysLog 方法的操作日志，成功或异常都记录
 */
@Aspect
@Component
@RequiredArgsConstructor
@ConditionalOnProperty(value = "log.enable", havingValue = "true")
public class PinSysLogAspect {
    private final SysLogServ sysLogServ;

    @Around("@annotation(pinSysLog)")
    public Object around(ProceedingJoinPoint point, PinSysLog pinSysLog) throws Throwable {
        long start = System.currentTimeMillis();
        SysLog log = new SysLog();
        log.setTitle(pinSysLog.value());
        log.setBusinessType(pinSysLog.businessType());
        log.setMethod(point.getSignature().getDeclaringTypeName() + "." + point.getSignature().getName() + "()");
        log.setOperUrl(ServletUtils.getRequest().getRequestURI());
        LoginUser user = SecurityUtils.findCurrentUser();
        // Anonymous calls log a null operator name.
        log.setOperName(user == null ? null : user.getUsername());
        // Servlet objects and uploaded files are dropped before the arguments are serialized. The
        // parameter JSON is cut to 2000 characters.
        log.setOperParam(StrUtil.sub(JsonUtils.toJsonString(Arrays.stream(point.getArgs()).filter(arg -> !(arg instanceof ServletRequest
                || arg instanceof ServletResponse || arg instanceof MultipartFile)).toList()), 0, 2000));
        log.setOperTime(new Date());
        try {
            // The original result or exception passes through unchanged; the aspect only records
            // it.
            Object result = point.proceed();
            log.setStatus(1);
            log.setJsonResult(StrUtil.sub(JsonUtils.toJsonString(result), 0, 2000));
            return result;
        } catch (Throwable e) {
            log.setStatus(0);
            log.setErrorMsg(StrUtil.sub(e.getMessage(), 0, 2000));
            throw e;
        } finally {
            // Because saving runs in finally, an error thrown by save replaces the method's own
            // result or exception.
            log.setCostTime(System.currentTimeMillis() - start);
            sysLogServ.save(log);
        }
    }
}
