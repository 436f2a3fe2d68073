package im.dart.boot.common.util;

import com.alibaba.ttl.TransmittableThreadLocal;
import com.alibaba.ttl.TtlCallable;
import com.alibaba.ttl.TtlRunnable;
import com.alibaba.ttl.threadpool.TtlExecutors;

import im.dart.boot.common.extend.NamingThreadFactory;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Thread local extend util
 * It be used to transfer user data between thread.
 *
 * The TransmittableThreadLocal is get the info directly from the original ThreadLocal and needn't transmit info between child threads manually.
 * User thread should use the TransmittableThreadLocal as normal ThreadLocal instance in whether normal or pooled threads.
 * If using thread pool, you can use ThreadLocalExtendUtils#proxy() to generate ExecutorService proxy, get the agent ExecutorService and use it to submit task, which will have the transfer ability of TransmittableThreadLocal variables value.
 */
public class ThreadLocalExtendUtils {

    /**
     * A lock object for system executor
     */
    private static final Object SYSTEM_EXECUTOR_LOCK = new Object();

    /**
     * The system default executor service.
     */
    private static ExecutorService system_executor = null;

    private static final TransmittableThreadLocal<ConcurrentHashMap<Object, Object>> threadLocal = new TransmittableThreadLocal<>();

    /**
     * Proxy an ExecutorService
     *
     * @param executor user executor service
     * @return agent executor service
     */
    public static ExecutorService proxy(ExecutorService executor) {
        return TtlExecutors.getTtlExecutorService(executor);
    }

    /**
     * Create an ExecutorService agent object with TtlThreadPoolExecutor.
     *
     * @param name name
     * @return agent executor service
     */
    public static ExecutorService createThreadPoolExecutor(String name) {
        int num = Runtime.getRuntime().availableProcessors();
        ThreadPoolExecutor executor = new ThreadPoolExecutor(
                num,
                num * 2,
                10,
                TimeUnit.MINUTES,
                new ArrayBlockingQueue<>(num * 50),
                new NamingThreadFactory(name),
                new ThreadPoolExecutor.CallerRunsPolicy()
        );
        return TtlExecutors.getTtlExecutorService(executor);
    }

    /**
     * <p>
     * Get the system default thread ExecutorService
     * When you don't want to use a new ExecutorService, you can use this default executor service.
     * But be careful to keep your tasks non-blocking.
     * If you do not do this, your code maybe cause problem in high concurrent request.
     * The max sum thread is available processor * 2.
     * <br>
     * Runtime.getRuntime().availableProcessors();
     * <p>
     * if you don't want to use a default executor service, you only need to use this:
     *
     * <pre>
     *     {@code
     *     ExecutorService service = ThreadLocalExtendUtils.createThreadPoolExecutor(name);
     *     }
     * </pre>
     *
     * @return the system default executor
     */
    public static ExecutorService getSystemThreadPoolExecutor() {
        synchronized (SYSTEM_EXECUTOR_LOCK) {
            if (system_executor == null) {
                system_executor = ThreadLocalExtendUtils.createThreadPoolExecutor("system_default_executor");
            }
            return system_executor;
        }
    }

    /**
     * submit task for system_executor
     *
     * @param task runnable task
     * @return future object
     */
    public static Future submitForSystemExecutor(Runnable task) {
        return getSystemThreadPoolExecutor().submit(task);
    }

    /**
     * execute task for system executor
     *
     * @param task runnable task
     */
    public static void executeForSystemExecutor(Runnable task) {
        getSystemThreadPoolExecutor().execute(task);
    }

    /**
     * Execute the Runnable method using an agent ExecutorService.
     *
     * @param executor agent executor service
     * @param runnable runnable task
     */
    public static void submit(ExecutorService executor, Runnable runnable) {
        executor.submit(TtlRunnable.get(runnable));
    }

    /**
     * Execute the Callable method using an agent ExecutorService.
     *
     * @param executor agent executor service
     * @param callable callable task
     */
    public static void submit(ExecutorService executor, Callable callable) {
        executor.submit(TtlCallable.get(callable));
    }

    /**
     * Put data to ThreadLocal
     *
     * @param key   key
     * @param value value
     */
    public static void put(Object key, Object value) {
        if (Checker.isEmpty(key)) {
            throw new IllegalArgumentException("Key can not be empty");
        }
        if (Checker.isEmpty(value)) {
            throw new IllegalArgumentException("Value can not be empty");
        }
        ConcurrentHashMap<Object, Object> map = threadLocal.get();
        if (map == null) {
            map = new ConcurrentHashMap<>();
        }
        map.put(key, value);
        threadLocal.set(map);
    }

    /**
     * Put data to ThreadLocal and ignore null or empty value.
     *
     * @param key   key
     * @param value value
     */
    public static void putIgnoreEmpty(Object key, Object value) {
        if (Checker.isEmpty(key)) {
            return;
        }
        if (Checker.isEmpty(value)) {
            return;
        }
        ConcurrentHashMap<Object, Object> map = threadLocal.get();
        if (map == null) {
            map = new ConcurrentHashMap<>();
        }
        map.put(key, value);
        threadLocal.set(map);
    }

    /**
     * Get data from ThreadLocal
     *
     * @param key key
     * @return object data
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(Object key) {
        ConcurrentHashMap<Object, Object> map = threadLocal.get();
        if (map == null) {
            return null;
        }
        return (T) map.get(key);
    }

}
