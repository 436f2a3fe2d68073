/*
 * Builds Guava caches from a few presets. The LoadingCache variants apply one duration, in
 * minutes, to access expiry, write expiry and refresh, and compute missing values with the given
 * CacheLoader. The plain Cache variants have no loader and no size limit, so they keep entries
 * until they expire or are invalidated. The two-argument LoadingCache overloads delegate with
 * capacity 100, maximum 1000 and 30 minutes.
 */
package im.dart.boot.common.util;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.common.cache.RemovalListener;

import java.util.concurrent.TimeUnit;

/**
 * 简单的缓存 工具
 * <p>
 *
 */
public class LoadingCacheUtils {

    /**
     * 创建 loading 缓存
     *
     * @param loader 加载器
     * @param <K>    key类型
     * @param <V>    value类型
     * @return Cache
     */
    public static <K, V> LoadingCache<K, V> create(CacheLoader<K, V> loader) {
        return create(100, 1000, 30, loader);
    }

    /**
     * 创建 loading 缓存
     *
     * @param loader          加载器
     * @param removalListener 移除监听器
     * @param <K>             key类型
     * @param <V>             value类型
     * @return Cache
     */
    public static <K, V> LoadingCache<K, V> create(CacheLoader<K, V> loader, RemovalListener<K, V> removalListener) {
        return create(100, 1000, 30, loader, removalListener);
    }

    /**
     * 创建 LoadingCache
     *
     * @param init         初始化容量，相当于map的容量
     * @param max          最大容量
     * @param expireTime   访问、写入过期时间及写入后刷新时间。单位（分钟）
     * @param <K>          key 类型
     * @param <V>          value 类型
     * @param loader       加载器
     * @return Cache
     */
    public static <K, V> LoadingCache<K, V> create(int init, int max, int expireTime, CacheLoader<K, V> loader) {
        // With both expiries set, an entry leaves at most expireTime minutes after its last write
        // even if it is read constantly. It also leaves after expireTime minutes without reads.
        LoadingCache<K, V> cache = CacheBuilder.newBuilder()
                .initialCapacity(init).maximumSize(max)
                .expireAfterAccess(expireTime, TimeUnit.MINUTES)// 设置访问过期时间
                .expireAfterWrite(expireTime, TimeUnit.MINUTES)
                .refreshAfterWrite(expireTime, TimeUnit.MINUTES)
                .concurrencyLevel(Runtime.getRuntime().availableProcessors() * 2)
                .build(loader);
        return cache;
    }

    /**
     * 创建 LoadingCache
     *
     * @param init            初始化容量，相当于map的容量
     * @param max             最大容量
     * @param expireTime      访问、写入过期时间及写入后刷新时间。单位（分钟）
     * @param <K>             key 类型
     * @param <V>             value 类型
     * @param loader          加载器
     * @param removalListener 移除监听器
     * @return Cache
     */
    public static <K, V> LoadingCache<K, V> create(int init, int max, int expireTime, CacheLoader<K, V> loader, RemovalListener<K, V> removalListener) {
        LoadingCache<K, V> cache = CacheBuilder.newBuilder()
                .initialCapacity(init).maximumSize(max)
                .expireAfterAccess(expireTime, TimeUnit.MINUTES)// 设置访问过期时间
                .expireAfterWrite(expireTime, TimeUnit.MINUTES)
                .refreshAfterWrite(expireTime, TimeUnit.MINUTES)
                .concurrencyLevel(4)
                .removalListener(removalListener)
                .build(loader);
        return cache;
    }

    /**
     * 创建 Cache
     * <p>
     * concurrencyLevel 与 initialCapacity 相同
     *
     * @param init            初始化容量，相当于map的容量
     * @param expireTime      访问过期时间，比如5表示5分钟没有进行过访问，数据就过期了。单位（分钟）
     * @param <K>             key 类型
     * @param <V>             value 类型
     * @param removalListener 移除监听器
     * @return Cache
     */
    public static <K, V> Cache<K, V> create(int init, int expireTime, RemovalListener<K, V> removalListener) {
        // Concurrency level is tied to init, and Guava rejects a concurrency level of zero, so
        // init must be at least 1.
        Cache<K, V> cache = CacheBuilder.newBuilder()
                .initialCapacity(init)
                .expireAfterAccess(expireTime, TimeUnit.MINUTES)// 设置访问过期时间
                .concurrencyLevel(init)
                .removalListener(removalListener)
                .build();
        return cache;
    }

    /**
     * 创建 Cache
     * <p>
     * concurrencyLevel 与 initialCapacity 相同
     *
     * @param init            初始化容量，相当于map的容量
     * @param <K>             key 类型
     * @param <V>             value 类型
     * @param removalListener 移除监听器
     * @return Cache
     */
    public static <K, V> Cache<K, V> create(int init, RemovalListener<K, V> removalListener) {
        // With no expiry or size limit, the listener hears only of explicit invalidation and of
        // values replaced by put.
        Cache<K, V> cache = CacheBuilder.newBuilder()
                .initialCapacity(init)
                .concurrencyLevel(init)
                .removalListener(removalListener)
                .build();
        return cache;
    }

}
