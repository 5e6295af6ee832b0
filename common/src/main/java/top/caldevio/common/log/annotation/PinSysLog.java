package top.caldevio.common.log.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 操作日志
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface PinSysLog {
    /** 模块 */
    String value() default "";

    /** 业务类型 0 其它 1 新增 2 修改 3 删除 4 授权 5 导出 6 导入 */
    int businessType() default 0;
}
