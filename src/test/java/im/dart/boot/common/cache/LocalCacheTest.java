/*
 * Checks a key-value cache: put, get, exist, keys, remove and clear with a removal listener; that
 * each of seven constructors yields a usable cache; and its time and size limits.
 */
package im.dart.boot.common.cache;

import com.google.common.cache.CacheLoader;

import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.*;

class LocalCacheTest {

    @Test
    void putGetRemoveKeysClearAndListener() {
        List<String> removed = new ArrayList<>();
        // The listener records each removed key. The loader maps a key to itself, yet get of an
        // absent key below still gives null.
        LocalCache<String, String> cache = new LocalCache<>(CacheLoader.from(k -> k), n -> removed.add(n.getKey()));
        cache.put("a", "1");
        cache.put("b", "2");
        cache.put("empty", "");
        assertEquals("1", cache.get("a"));
        assertNull(cache.get("missing"));
        assertTrue(cache.exist("a"));
        // An empty value is stored but does not count as existing.
        assertFalse(cache.exist("empty"));
        assertEquals(Set.of("a", "b", "empty"), Set.copyOf(cache.keys()));
        // remove returns the value it dropped, then null once the key is gone.
        assertEquals("1", cache.remove("a"));
        assertNull(cache.remove("a"));
        cache.clear();
        assertTrue(cache.keys().isEmpty());
        // Compared as sets so order does not matter: "a" is reported by remove, while "b" and
        // "empty" are reported by clear.
        assertEquals(Set.of("a", "b", "empty"), Set.copyOf(removed));
    }

    @Test
    void everyConstructorBuildsAWorkingCache() {
        List<LocalCache<String, String>> caches = List.of(new LocalCache<>(), new LocalCache<>(1, TimeUnit.MINUTES),
                new LocalCache<>(10, 20), new LocalCache<>(1, TimeUnit.MINUTES, CacheLoader.from(k -> k)),
                new LocalCache<>(10, 20, 1, TimeUnit.MINUTES), new LocalCache<>(CacheLoader.from(k -> k)),
                new LocalCache<>(10, 20, 1, TimeUnit.MINUTES, CacheLoader.from(k -> k), n -> { }));
        for (LocalCache<String, String> cache : caches) {
            cache.put("k", "v");
            assertEquals("v", cache.get("k"));
        }
    }

    @Test
    void entriesExpireAfterTheGivenTimeAndSizeIsBounded() throws InterruptedException {
        // Entries expire 50 ms after being put; the 120 ms sleep leaves a margin.
        LocalCache<String, String> expiring = new LocalCache<>(50, TimeUnit.MILLISECONDS);
        expiring.put("k", "v");
        Thread.sleep(120);
        assertNull(expiring.get("k"));

        LocalCache<Integer, Integer> small = new LocalCache<>(1, 2);
        for (int i = 0; i < 10; i++) small.put(i, i);
        // At most two keys may remain after ten puts into LocalCache(1, 2); <= allows eviction to
        // leave fewer.
        assertTrue(small.keys().size() <= 2);
    }
}
