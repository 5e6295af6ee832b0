package top.caldevio.common.core.util;

import cn.hutool.extra.spring.SpringUtil;

import io.github.linpeilie.Converter;

import java.util.List;

/**
 * 对象转换（mapstruct-plus）
 */
public class MapstructUtils {

    public static <T, V> V convert(T source, Class<V> target) {
        return source == null ? null : SpringUtil.getBean(Converter.class).convert(source, target);
    }

    /**
     * 元素已是目标类型时原样返回
     */
    @SuppressWarnings("unchecked")
    public static <T, V> List<V> convert(List<T> source, Class<V> target) {
        if (source.isEmpty() || target.isInstance(source.get(0))) {
            return (List<V>) source;
        }
        return SpringUtil.getBean(Converter.class).convert(source, target);
    }
}
