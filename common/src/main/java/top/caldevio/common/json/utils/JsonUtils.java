/*
 * Wraps a shared Jackson mapper so that JSON errors surface as unchecked business errors instead
 * of checked exceptions.
 */
package top.caldevio.common.json.utils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import top.caldevio.common.core.exception.PlatformException;

/**
 * JSON 工具
 */
public class JsonUtils {
    /**
     * findAndRegisterModules registers the Jackson modules found on the classpath, for example
     * java.time support. Unknown properties are ignored, so extra fields in the input do not fail
     * parsing.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper().findAndRegisterModules()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public static <T> T parseObject(String text, Class<T> clazz) {
        try {
            return MAPPER.readValue(text, clazz);
        } catch (JsonProcessingException e) {
            throw new PlatformException("JSON 格式错误");
        }
    }

    public static String toJsonString(Object object) {
        try {
            return MAPPER.writeValueAsString(object);
        } catch (JsonProcessingException e) {
            throw new PlatformException("JSON 序列化失败");
        }
    }
}
