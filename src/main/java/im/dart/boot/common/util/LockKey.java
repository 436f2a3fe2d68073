/*
 * Hands out one shared String object per id or key, so callers synchronizing on it share a
 * monitor. clear() empties both maps, after which callers get new objects distinct from any still
 * held.
 */
package im.dart.boot.common.util;

import im.dart.boot.common.constant.DartCode;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 锁key工具
 * <p>
 *
 */
public class LockKey {

    private static Object ID_LOCK = new Object();
    private static ConcurrentHashMap<Long, String> ID_LOCK_MAP = new ConcurrentHashMap<>();
    private static Object STR_LOCK = new Object();
    private static ConcurrentHashMap<String, String> STR_LOCK_MAP = new ConcurrentHashMap<>();

    public static void clear() {
        ID_LOCK_MAP.clear();
        STR_LOCK_MAP.clear();
    }

    public static String getLock(String prefix, long id) {
        // The guard makes lookup and insert one step, so concurrent first calls cannot store
        // different strings.
        synchronized (ID_LOCK) {
            String lock = ID_LOCK_MAP.get(id);
            if (Checker.isEmpty(lock)) {
                if (Checker.isEmpty(prefix)) {
                    prefix = "DEF_";
                }
                // prefix matters only on the first call for an id. getLock("A_", 5) then
                // getLock("B_", 5) both return "A_5", because the map is keyed by id alone.
                lock = prefix + id;
                ID_LOCK_MAP.put(id, lock);
            }
            return lock;
        }
    }

    public static String getLock(String key) {
        if (Checker.isEmpty(key)) {
            throw DartCode.RECEIVED_DATA_EMPTY.exception("Key can not be empty");
        }
        synchronized (STR_LOCK) {
            String lock = STR_LOCK_MAP.get(key);
            if (Checker.isEmpty(lock)) {
                // The first caller's own String instance becomes the shared object for every later
                // equal key.
                lock = key;
                STR_LOCK_MAP.put(key, lock);
            }
            return lock;
        }
    }
}
