/*
 * Runtime annotation that marks an enum type as a dictionary source.
 */
package top.caldevio.common.dict.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 枚举字典：没有同名的字典类型时，按 name 以枚举常量（getCode 为键值，getDesc 为标签）作字典数据
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface EnumInfo {
    /**
     * Dictionary type name under which the enum's constants are offered.
     */
    String name();
}
