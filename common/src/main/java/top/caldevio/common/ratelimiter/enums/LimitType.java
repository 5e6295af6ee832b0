package top.caldevio.common.ratelimiter.enums;

/**
 * 限流类型
 */
public enum LimitType {
    /** 按接口 */
    DEFAULT,
    /** 按接口与请求 IP */
    IP
}
