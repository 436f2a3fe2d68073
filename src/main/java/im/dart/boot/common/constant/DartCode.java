package im.dart.boot.common.constant;

/**
 * 错误码
 * <p>
 *
 */
public enum DartCode {

    /**
     * 接收到的数据为空
     */
    RECEIVED_DATA_EMPTY;

    /**
     * 生成带有错误码的异常
     *
     * @param msg 异常信息
     * @return 未检查异常，信息为 错误码: 异常信息
     */
    public RuntimeException exception(String msg) {
        return new RuntimeException(name() + ": " + msg);
    }
}
