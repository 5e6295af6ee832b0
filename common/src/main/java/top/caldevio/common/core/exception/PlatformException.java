/*
 * Unchecked business error; the global handler returns its message without logging it.
 */
package top.caldevio.common.core.exception;

/**
 * 业务异常
 */
public class PlatformException extends RuntimeException {
    public PlatformException(String message) {
        super(message);
    }
}
