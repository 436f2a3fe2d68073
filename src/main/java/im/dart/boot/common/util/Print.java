/*
 * Prints all arguments concatenated as one line on standard output, with no separator; a null
 * prints as "null".
 */
package im.dart.boot.common.util;

/**
 * 控制台输出工具
 * <p>
 *
 */
public class Print {

    /**
     * 将参数依次输出在同一行
     *
     * @param objs 输出内容
     */
    public static void log(Object... objs) {
        StringBuilder sb = new StringBuilder();
        for (Object obj : objs) {
            sb.append(obj);
        }
        System.out.println(sb);
    }
}
