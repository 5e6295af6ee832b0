/*
 * Turns every exception that escapes a controller into a failure Response that carries a
 * ResultCode string and a message.
 */
package top.caldevio.common.core.handler;

import cn.dev33.satoken.exception.NotLoginException;
import cn.dev33.satoken.exception.NotPermissionException;
import cn.dev33.satoken.exception.NotRoleException;

import com.alibaba.cola.dto.Response;

import jakarta.validation.ConstraintViolation;
import jakarta.validation.ConstraintViolationException;

import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.springframework.validation.BindException;
import org.springframework.validation.FieldError;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

import top.caldevio.common.core.enums.ResultCode;
import top.caldevio.common.core.exception.PlatformException;
import top.caldevio.common.satoken.exception.UserLoginException;

/**
 * 全局异常处理
 */
@Slf4j
@RestControllerAdvice
public class GlobalExceptionHandler {

    @ExceptionHandler(Exception.class)
    public Response handle(Exception e) {
        // Defaults to FAIL with the exception's own message. The branches below swap only the
        // code, and for validation errors also the message. Login errors map to 401, and
        // permission or role errors map to 403.
        ResultCode code = ResultCode.FAIL;
        String msg = e.getMessage();
        if (e instanceof UserLoginException || e instanceof NotLoginException) {
            code = ResultCode.UNAUTHORIZED;
        } else if (e instanceof NotPermissionException || e instanceof NotRoleException) {
            code = ResultCode.FORBIDDEN;
        } else if (e instanceof ConstraintViolationException cve) {
            code = ResultCode.VALIDATE_FAILED;
            // Joins every violated constraint's message, so two violations give a message such as
            // "a, b".
            msg = cve.getConstraintViolations().stream().map(ConstraintViolation::getMessage).collect(Collectors.joining(", "));
        } else if (e instanceof BindException be) {
            code = ResultCode.VALIDATE_FAILED;
            // Binding errors report only the field errors' default messages, joined the same way;
            // object-level errors are not included.
            msg = be.getFieldErrors().stream().map(FieldError::getDefaultMessage).collect(Collectors.joining(", "));
        } else if (!(e instanceof PlatformException)) {
            log.error("请求处理异常", e);
        }
        return Response.buildFailure(code.getCode(), msg);
    }
}
