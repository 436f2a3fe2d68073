/*
 * Checks the thread-local context map: its put rules, and that the caller's values reach tasks on
 * the system pool, a proxied executor, a named pool, and a plain executor reached through submit.
 */
package im.dart.boot.common.util;

import org.junit.jupiter.api.Test;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.jupiter.api.Assertions.*;

class ThreadLocalExtendUtilsTest {

    @Test
    void contextMapRules() {
        // put refuses an empty key or a null value with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> ThreadLocalExtendUtils.put("", "v"));
        assertThrows(IllegalArgumentException.class, () -> ThreadLocalExtendUtils.put("k", null));
        // putIgnoreEmpty silently skips an empty value or a null key, so neither call stores
        // anything.
        ThreadLocalExtendUtils.putIgnoreEmpty("ignored", "");
        ThreadLocalExtendUtils.putIgnoreEmpty(null, "v");
        assertNull(ThreadLocalExtendUtils.get("ignored"));
        ThreadLocalExtendUtils.putIgnoreEmpty("kept", "v");
        // Values of any type can be stored; get returns them as Object.
        ThreadLocalExtendUtils.put("number", 7);
        assertEquals("v", ThreadLocalExtendUtils.get("kept"));
        assertEquals(Integer.valueOf(7), ThreadLocalExtendUtils.get("number"));
    }

    @Test
    void systemExecutorCarriesTheCallersValues() throws Exception {
        ThreadLocalExtendUtils.put("tenant", "t1");
        AtomicReference<Object> seen = new AtomicReference<>();
        // submitForSystemExecutor returns a Future; waiting on it with a timeout ensures the task
        // ran before seen is checked.
        ThreadLocalExtendUtils.submitForSystemExecutor(() -> seen.set(ThreadLocalExtendUtils.get("tenant"))).get(5, TimeUnit.SECONDS);
        assertEquals("t1", seen.get());

        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<String> name = new AtomicReference<>();
        // executeForSystemExecutor returns nothing to wait on, so a latch marks completion.
        ThreadLocalExtendUtils.executeForSystemExecutor(() -> {
            name.set(Thread.currentThread().getName() + "/" + ThreadLocalExtendUtils.get("tenant"));
            done.countDown();
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertTrue(name.get().matches("system_default_executor-\\d+/t1"), name.get());
        // The system executor is one shared instance, returned on every call.
        assertSame(ThreadLocalExtendUtils.getSystemThreadPoolExecutor(), ThreadLocalExtendUtils.getSystemThreadPoolExecutor());
    }

    @Test
    void ownPoolsCarryTheCallersValues() throws Exception {
        ExecutorService plain = Executors.newSingleThreadExecutor();
        // The thread exists before the value is put, so only the proxy can carry it.
        plain.submit(() -> { }).get();
        ThreadLocalExtendUtils.put("request", "r1");
        ExecutorService proxied = ThreadLocalExtendUtils.proxy(plain);
        // Threads of this pool are named after the given name, as the worker- check below expects.
        ExecutorService named = ThreadLocalExtendUtils.createThreadPoolExecutor("worker");
        try {
            // All three executors, plain included, must deliver "r1" when tasks go through
            // ThreadLocalExtendUtils.submit.
            for (ExecutorService executor : new ExecutorService[]{proxied, named, plain}) {
                CountDownLatch done = new CountDownLatch(2);
                AtomicReference<Object> byRunnable = new AtomicReference<>();
                AtomicReference<Object> byCallable = new AtomicReference<>();
                ThreadLocalExtendUtils.submit(executor, () -> {
                    byRunnable.set(ThreadLocalExtendUtils.get("request"));
                    done.countDown();
                });
                // The cast selects the Callable overload of submit, so both overloads are covered.
                ThreadLocalExtendUtils.submit(executor, (Callable<Object>) () -> {
                    byCallable.set(ThreadLocalExtendUtils.get("request"));
                    done.countDown();
                    return null;
                });
                // The latch counts one per task, so await waits for both tasks before the values
                // are read.
                assertTrue(done.await(5, TimeUnit.SECONDS));
                assertEquals("r1", byRunnable.get());
                assertEquals("r1", byCallable.get());
            }
            AtomicReference<String> name = new AtomicReference<>();
            named.submit(() -> name.set(Thread.currentThread().getName())).get();
            assertTrue(name.get().startsWith("worker-"), name.get());
        } finally {
            // Both pools are shut down in finally so their threads do not outlive the test.
            plain.shutdown();
            named.shutdown();
        }
    }
}
