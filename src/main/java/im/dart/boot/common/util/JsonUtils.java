/*
 * Reads JSON text with one shared Jackson ObjectMapper, which is thread-safe once configured.
 * Unknown properties are ignored when mapping to a class. The safe methods log a bad text and give
 * null instead of throwing.
 */
package im.dart.boot.common.util;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * JSON 工具
 * <p>
 *
 */
public class JsonUtils {

    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    /**
     * 字符串转 JsonNode，失败返回 null
     *
     * @param json json字符串
     * @return JsonNode
     */
    public static JsonNode safeToObj(String json) {
        return safeToObj(json, JsonNode.class);
    }

    /**
     * 字符串转对象，失败返回 null
     *
     * @param json  json字符串
     * @param clazz 对象类型
     * @param <T>   对象类型
     * @return 对象
     */
    public static <T> T safeToObj(String json, Class<T> clazz) {
        if (Checker.isEmpty(json)) return null;
        return Runner.safeRun(() -> MAPPER.readValue(json, clazz));
    }

    /**
     * 按 key 路径逐层取值，任意一层不存在返回 null
     *
     * @param node JsonNode
     * @param keys key 路径
     * @return JsonNode
     */
    public static JsonNode getValue(JsonNode node, String... keys) {
        for (String key : keys) {
            if (node == null) return null;
            node = node.get(key);
        }
        return node;
    }
}
