/*
 * Converts objects through the mapstruct-plus ConverterFactory bean, so it needs a running Spring
 * context. When no generated mapper exists for the pair, it falls back to hutool copying of
 * same-named properties.
 */
package top.caldevio.common.core.util;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.extra.spring.SpringUtil;

import io.github.linpeilie.BaseMapper;
import io.github.linpeilie.ConverterFactory;

import java.util.List;
import java.util.stream.Collectors;

/**
 * 对象转换：有 mapstruct-plus 转换器时用它，否则复制同名属性
 */
public class MapstructUtils {

    @SuppressWarnings("unchecked")
    public static <T, V> V convert(T source, Class<V> target) {
        if (source == null) {
            return null;
        }
        BaseMapper<T, V> mapper = SpringUtil.getBean(ConverterFactory.class).getMapper((Class<T>) source.getClass(), target);
        return mapper == null ? BeanUtil.copyProperties(source, target) : mapper.convert(source);
    }

    /**
     * 元素已是目标类型时原样返回
     */
    @SuppressWarnings("unchecked")
    public static <T, V> List<V> convert(List<T> source, Class<V> target) {
        // Only the first element is checked. If it already has the target type, the same list
        // object is returned cast, and an empty list is also returned as is.
        if (source.isEmpty() || target.isInstance(source.get(0))) {
            return (List<V>) source;
        }
        return source.stream().map(item -> convert(item, target)).collect(Collectors.toList());
    }
}
