package im.dart.boot.common.function;

/**
 * 无参数、有返回值的执行方法
 * <p>
 *
 * @param <T> 返回值类型
 */
@FunctionalInterface
public interface FunctionWithNone<T> {

    /**
     * 执行
     *
     * @return 执行结果
     * @throws Exception 执行中的异常
     */
    T apply() throws Exception;
}
