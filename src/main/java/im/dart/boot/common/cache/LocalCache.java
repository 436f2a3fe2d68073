/*
 * Wraps a Guava Cache with fixed defaults and a small map-like API. Every constructor funnels into
 * init, passing null for each setting it omits. For each setting Checker reports empty, init picks
 * a default: initial capacity 100, at most 1000 entries, and expiry two hours after last access.
 * The built cache is the only state, and put, get, exist, remove, keys and clear all act on it.
 */
package im.dart.boot.common.cache;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.RemovalListener;

import im.dart.boot.common.constant.Magic;
import im.dart.boot.common.util.Checker;

import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * 简单的内存缓存
 * <p>
 *
 */
public class LocalCache<K, V> {

    private Cache<K, V> cache;

    public LocalCache() {
        init(null, null, null, null, null, null);
    }

    public LocalCache(long timeout, TimeUnit unit) {
        init(null, null, timeout, unit, null, null);
    }

    public LocalCache(int initSize, int maxSize) {
        init(initSize, maxSize, null, null, null, null);
    }

    public LocalCache(long timeout, TimeUnit unit, CacheLoader<K, V> loader) {
        init(null, null, timeout, unit, loader, null);
    }

    public LocalCache(int initSize, int maxSize, long timeout, TimeUnit unit) {
        init(initSize, maxSize, timeout, unit, null, null);
    }

    public LocalCache(CacheLoader<K, V> loader) {
        init(null, null, null, null, loader, null);
    }

    public LocalCache(CacheLoader<K, V> loader, RemovalListener<K, V> removalListener) {
        init(null, null, null, null, loader, removalListener);
    }

    public LocalCache(int initSize, int maxSize, long timeout, TimeUnit unit, CacheLoader<K, V> loader, RemovalListener<K, V> removalListener) {
        init(initSize, maxSize, timeout, unit, loader, removalListener);
    }

    private void init(Integer initSize, Integer maxSize, Long timeout, TimeUnit unit, CacheLoader<K, V> loader, RemovalListener<K, V> removalListener) {
        CacheBuilder<Object, Object> builder = CacheBuilder.newBuilder();
        // Concurrency level is twice the processor count, so 8 cores give 16.
        builder.concurrencyLevel(Runtime.getRuntime().availableProcessors() * 2);
        builder.initialCapacity(Checker.isEmpty(initSize) ? 100 : initSize);
        builder.maximumSize(Checker.isEmpty(maxSize) ? 1000 : maxSize);
        // A custom expiry needs both timeout and unit; if either is missing, the two-hour default
        // applies.
        if (Checker.hasEmpty(timeout, unit)) {
            builder.expireAfterAccess(Magic.TWO, TimeUnit.HOURS);
        } else {
            builder.expireAfterAccess(timeout, unit);
        }
        if (Checker.isNotEmpty(removalListener)) {
            builder.removalListener(removalListener);
        }
        if (Checker.isEmpty(loader)) {
            cache = builder.build();
        } else {
            cache = builder.build(loader);
        }
    }

    public void put(K key, V value) {
        cache.put(key, value);
    }

    public V get(K key) {
        // getIfPresent only reads stored entries, so absent or expired keys yield null.
        return cache.getIfPresent(key);
    }

    public boolean exist(K key) {
        // True only when a value is stored and Checker does not deem that value empty.
        return Checker.isNotEmpty(cache.getIfPresent(key));
    }

    public V remove(K key) {
        // Returns the value seen just before invalidation, or null if none; invalidate also
        // notifies any removal listener.
        V val = get(key);
        cache.invalidate(key);
        return val;
    }

    public Set<K> keys() {
        // A live view backed by the cache, not a snapshot.
        return cache.asMap().keySet();
    }

    public void clear() {
        cache.invalidateAll();
        // cleanUp runs pending maintenance now, so removal notifications for the invalidated
        // entries are not left for a later access.
        cache.cleanUp();
    }
}
