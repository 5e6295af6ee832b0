package top.caldevio.common.core.validate;

/**
 * 新增校验分组
 */
public interface AddGroup {
}
