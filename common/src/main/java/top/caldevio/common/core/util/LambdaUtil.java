/*
 * Filters a list through a stream into a new unmodifiable list; a null list throws.
 */
package top.caldevio.common.core.util;

import java.util.List;
import java.util.function.Predicate;

/**
 * 集合工具
 */
public class LambdaUtil {

    public static <T> List<T> filter(List<T> list, Predicate<T> predicate) {
        return list.stream().filter(predicate).toList();
    }
}
