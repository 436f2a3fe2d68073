/*
 * Decides whether a value is empty: null, a CharSequence of length 0, an empty Collection or Map,
 * or an array of length 0. Every other value, numbers, booleans, JSON nodes and beans included, is
 * not empty.
 */
package im.dart.boot.common.util;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * 判空工具
 * <p>
 *
 */
public class Checker {

    /**
     * 是否为空
     *
     * @param obj 对象
     * @return true - 空，false - 不为空
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) return true;
        if (obj instanceof CharSequence) return ((CharSequence) obj).length() == 0;
        if (obj instanceof Collection) return ((Collection<?>) obj).isEmpty();
        if (obj instanceof Map) return ((Map<?, ?>) obj).isEmpty();
        if (obj.getClass().isArray()) return Array.getLength(obj) == 0;
        return false;
    }

    /**
     * 是否不为空
     *
     * @param obj 对象
     * @return true - 不为空，false - 空
     */
    public static boolean isNotEmpty(Object obj) {
        return !isEmpty(obj);
    }

    /**
     * 是否有任意一个为空
     *
     * @param objs 对象列表
     * @return true - 有空值，false - 都不为空
     */
    public static boolean hasEmpty(Object... objs) {
        if (objs == null) return true;
        for (Object obj : objs) {
            if (isEmpty(obj)) return true;
        }
        return false;
    }
}
