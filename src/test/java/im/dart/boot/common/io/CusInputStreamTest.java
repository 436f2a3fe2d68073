/*
 * Checks that the wrapper reads its source, hands out the full content on every getInputStream
 * call, reports the bytes' MD5 hex, and rejects a null source.
 */
package im.dart.boot.common.io;

import org.junit.jupiter.api.Test;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import static org.junit.jupiter.api.Assertions.*;

class CusInputStreamTest {

    @Test
    void bufferedOnceRereadAndHashed() throws IOException {
        CusInputStream stream = new CusInputStream(new ByteArrayInputStream("abc".getBytes(StandardCharsets.UTF_8)));
        assertEquals("abc", new String(stream.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        // A second read still yields all three bytes, so each call starts from the beginning.
        assertEquals("abc", new String(stream.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", stream.getMd5());
        assertThrows(NullPointerException.class, () -> new CusInputStream(null));
    }
}
