/*
 * Reads an input stream to its end once and keeps the bytes in memory, so they can be reread any
 * number of times and hashed with MD5.
 */
package im.dart.boot.common.io;

import im.dart.boot.common.util.Digest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

/**
 * 自定义「输入流」接口
 * <p>
 *
 */
public class CusInputStream {

    private byte[] body;

    public CusInputStream(InputStream inputStream) throws IOException {
        if (inputStream == null) throw new NullPointerException("InputStream is null");
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // The caller's stream is read to the end but not closed here.
        IOUtils.copy(inputStream, outputStream);
        body = outputStream.toByteArray();
    }

    public InputStream getInputStream() {
        // Each call returns an independent stream starting at the first byte.
        return new ByteArrayInputStream(body);
    }

    /**
     * 获取文件的md5值
     * @return String
     */
    public String getMd5() {
        return Digest.MD5(body);
    }
}
