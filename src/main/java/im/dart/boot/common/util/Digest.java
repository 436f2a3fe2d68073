/*
 * Computes the MD5 digest of a byte array and returns it as lowercase hex via HexFormat. An
 * unavailable algorithm surfaces as an unchecked IllegalStateException.
 */
package im.dart.boot.common.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;

/**
 * 摘要工具
 * <p>
 *
 */
public class Digest {

    /**
     * 计算md5值
     *
     * @param data 数据
     * @return 32位小写十六进制字符串
     */
    public static String MD5(byte[] data) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(data));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
