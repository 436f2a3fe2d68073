package im.dart.boot.common.function;

/**
 * 无参数、无返回值的执行方法
 * <p>
 *
 */
@FunctionalInterface
public interface ConsumerWithNone {

    /**
     * 执行
     *
     * @throws Exception 执行中的异常
     */
    void apply() throws Exception;
}
