package top.caldevio.common.core.validate;

/**
 * 修改校验分组
 */
public interface EditGroup {
}
