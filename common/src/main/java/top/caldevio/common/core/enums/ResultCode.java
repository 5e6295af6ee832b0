/*
 * Failure codes as strings that mirror HTTP statuses, each with a default message for failure
 * responses.
 */
package top.caldevio.common.core.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 响应码
 */
@Getter
@AllArgsConstructor
public enum ResultCode {
    FAIL("500", "操作失败"),
    VALIDATE_FAILED("400", "参数检验失败"),
    UNAUTHORIZED("401", "未登录或登录已过期"),
    FORBIDDEN("403", "没有相关权限");

    private final String code;
    private final String message;
}
