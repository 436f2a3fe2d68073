/*
 * Checks that lock keys are shared objects per id or per key, are reset by clear, and that an
 * empty key is refused.
 */
package im.dart.boot.common.util;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class LockKeyTest {

    @Test
    void sharedLockPerIdOrKey() {
        String first = LockKey.getLock("A_", 5);
        assertEquals("A_5", first);
        // The first prefix wins: a later call for id 5 with another prefix gets the same "A_5"
        // instance.
        assertSame(first, LockKey.getLock("B_", 5));
        assertEquals("DEF_6", LockKey.getLock(null, 6));

        String key = LockKey.getLock(new String("order"));
        // new String gives distinct but equal keys; assertSame shows both resolve to one instance.
        assertSame(key, LockKey.getLock(new String("order")));

        LockKey.clear();
        assertNotSame(key, LockKey.getLock(new String("order")));
        assertEquals("C_5", LockKey.getLock("C_", 5));
    }

    @Test
    void emptyKeyIsRefusedWithItsCode() {
        RuntimeException e = assertThrows(RuntimeException.class, () -> LockKey.getLock(""));
        assertTrue(e.getMessage().contains("RECEIVED_DATA_EMPTY"));
        assertTrue(e.getMessage().contains("Key can not be empty"));
    }
}
