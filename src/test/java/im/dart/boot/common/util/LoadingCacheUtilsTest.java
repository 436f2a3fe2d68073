/*
 * Checks the cache factory presets: loading caches built with and without a listener, and plain
 * caches that notify on replacement.
 */
package im.dart.boot.common.util;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.common.cache.RemovalListener;

import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class LoadingCacheUtilsTest {

    @Test
    void presetsLoadAndNotify() {
        List<String> removed = new ArrayList<>();
        RemovalListener<String, String> listener = n -> removed.add(n.getKey() + "=" + n.getValue());
        // The loader upper-cases its key, so "ab" loads as "AB".
        CacheLoader<String, String> loader = CacheLoader.from(String::toUpperCase);

        List<LoadingCache<String, String>> loading = List.of(LoadingCacheUtils.create(loader),
                LoadingCacheUtils.create(loader, listener), LoadingCacheUtils.create(1, 10, 5, loader),
                LoadingCacheUtils.create(1, 10, 5, loader, listener));
        for (LoadingCache<String, String> cache : loading) {
            assertEquals("AB", cache.getUnchecked("ab"));
            // Only the two caches built with the listener report the invalidated entry, hence two
            // "ab=AB".
            cache.invalidateAll();
        }
        assertEquals(List.of("ab=AB", "ab=AB"), removed);

        removed.clear();
        Cache<String, String> expiring = LoadingCacheUtils.create(2, 5, listener);
        Cache<String, String> plain = LoadingCacheUtils.create(2, listener);
        for (Cache<String, String> cache : List.of(expiring, plain)) {
            cache.put("k", "1");
            // Overwriting "k" replaces "1", which the listener reports as a removal. That happens
            // once per cache, giving two "k=1".
            cache.put("k", "2");
            assertEquals("2", cache.getIfPresent("k"));
            assertNull(cache.getIfPresent("missing"));
        }
        assertEquals(List.of("k=1", "k=1"), removed);
    }
}
