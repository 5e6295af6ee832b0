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

    @ExceptionHandler({PlatformException.class, IllegalArgumentException.class})
    public Response handlePlatform(RuntimeException e) {
        return Response.buildFailure(ResultCode.FAIL.getCode(), e.getMessage());
    }

    @ExceptionHandler({UserLoginException.class, NotLoginException.class})
    public Response handleLogin(RuntimeException e) {
        return Response.buildFailure(ResultCode.UNAUTHORIZED.getCode(), e.getMessage());
    }

    @ExceptionHandler({NotPermissionException.class, NotRoleException.class})
    public Response handlePermission(RuntimeException e) {
        return Response.buildFailure(ResultCode.FORBIDDEN.getCode(), e.getMessage());
    }

    @ExceptionHandler(ConstraintViolationException.class)
    public Response handleConstraint(ConstraintViolationException e) {
        String msg = e.getConstraintViolations().stream()
                .map(ConstraintViolation::getMessage).collect(Collectors.joining(", "));
        return Response.buildFailure(ResultCode.VALIDATE_FAILED.getCode(), msg);
    }

    @ExceptionHandler(BindException.class)
    public Response handleBind(BindException e) {
        String msg = e.getFieldErrors().stream()
                .map(FieldError::getDefaultMessage).collect(Collectors.joining(", "));
        return Response.buildFailure(ResultCode.VALIDATE_FAILED.getCode(), msg);
    }

    @ExceptionHandler(Exception.class)
    public Response handleOther(Exception e) {
        log.error("请求处理异常", e);
        return Response.buildFailure(ResultCode.FAIL.getCode(), e.getMessage());
    }
}
