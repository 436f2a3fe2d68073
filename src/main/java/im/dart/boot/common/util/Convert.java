package im.dart.boot.common.util;

import java.util.List;

/**
 * 转换工具
 * <p>
 *
 */
public class Convert {

    /**
     * 将字符串列表依次拼接，没有分隔符
     *
     * @param list 字符串列表
     * @return 拼接结果
     */
    public static String join(List<String> list) {
        return String.join("", list);
    }
}
