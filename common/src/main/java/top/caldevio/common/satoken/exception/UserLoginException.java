/*
 * Unchecked exception that carries a login failure message.
 */
package top.caldevio.common.satoken.exception;

/**
 * 登录异常
 */
public class UserLoginException extends RuntimeException {
    public UserLoginException(String message) {
        super(message);
    }
}
