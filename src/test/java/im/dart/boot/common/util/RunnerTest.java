/*
 * Checks pooled parallel runs that carry the caller's thread-local values, the safeRun variants,
 * counted loops and generators, sleeping, and background threads.
 */
package im.dart.boot.common.util;

import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.jupiter.api.Assertions.*;

class RunnerTest {

    @Test
    void asyncExecRunsOnThePoolWithTheCallersContext() {
        ThreadLocalExtendUtils.put("runner-user", "u1");
        Set<String> seen = ConcurrentHashMap.newKeySet();
        // Item 2 throws, but the other items still run on system_default_executor threads and see
        // "u1". seen is read right after the call, so the call must wait for all items.
        Runner.asyncExec((Integer i) -> {
            if (i == 2) throw new IllegalStateException("boom");
            seen.add(i + ":" + ThreadLocalExtendUtils.get("runner-user") + ":" + Thread.currentThread().getName().startsWith("system_default_executor"));
        }, List.of(1, 2, 3));
        assertEquals(Set.of("1:u1:true", "3:u1:true"), seen);

        List<String> results = Runner.asyncExec((Integer i) -> {
            if (i == 2) throw new IllegalStateException("boom");
            return i + ":" + ThreadLocalExtendUtils.get("runner-user");
        }, List.of(1, 2, 3));
        // Results keep input order, with null where the function failed.
        assertEquals(Arrays.asList("1:u1", null, "3:u1"), results);
    }

    @Test
    void safeRunNeverThrows() {
        List<String> ran = new ArrayList<>();
        Runner.safeRun(ran::add, "consumer");
        Runner.safeRun((String s) -> { throw new IllegalStateException(s); }, "x");
        Runner.safeRun(true, ran::add, "flagged");
        Runner.safeRun(false, ran::add, "skipped");
        Runner.safeRun(() -> ran.add("none"));
        Runner.safeRun(() -> { throw new Exception("x"); });
        Runner.safeRun(true, () -> ran.add("flagged none"));
        Runner.safeRun(false, () -> ran.add("skipped none"));
        // Failures are swallowed and a false flag skips the call, so only the four successful,
        // enabled calls are recorded, in order.
        assertEquals(List.of("consumer", "flagged", "none", "flagged none"), ran);

        assertEquals("v", Runner.safeRun(() -> "v"));
        // Without a default, a failure or a false flag gives null.
        assertNull(Runner.safeRun(() -> { throw new Exception("x"); }));
        assertEquals("v", Runner.safeRun(true, () -> "v"));
        assertNull(Runner.safeRun(false, () -> "v"));
        assertEquals("def", Runner.safeRun(() -> { throw new Exception("x"); }, "def"));
        // An empty result also gives the default.
        assertEquals("def", Runner.safeRun(() -> "", "def"));
        assertEquals("v", Runner.safeRun(() -> "v", "def"));
        assertEquals("def", Runner.safeRun(false, () -> "v", "def"));
        // With a default, the default replaces a failure, a false flag, or a null result.
        assertEquals("def", Runner.safeRun(true, () -> null, "def"));
        assertEquals("v", Runner.safeRun(true, () -> "v", "def"));
    }

    @Test
    void foreachOfGeneratorAndSleep() {
        List<Integer> seen = new ArrayList<>();
        Runner.foreach(4, i -> {
            if (i == 1) throw new IllegalStateException("boom");
            seen.add(i);
        });
        // foreach passes indexes 0 to 3. The failure at 1 is swallowed and the rest still run.
        assertEquals(List.of(0, 2, 3), seen);

        AtomicInteger counter = new AtomicInteger();
        // of calls the supplier n times and keeps the results in call order; n = 0 gives an empty
        // list.
        assertEquals(List.of(1, 2, 3), Runner.of(3, counter::incrementAndGet));
        assertEquals(List.of(), Runner.of(0, counter::incrementAndGet));
        // generator repeats the text n times; empty text stays empty and null stays null.
        assertEquals("ababab", Runner.generator(3, "ab"));
        assertEquals("", Runner.generator(3, ""));
        assertNull(Runner.generator(3, null));

        long start = System.nanoTime();
        Runner.sleep(50);
        // nanoTime measures the pause, which must last at least the 50 ms requested.
        assertTrue(System.nanoTime() - start >= TimeUnit.MILLISECONDS.toNanos(50));
    }

    @Test
    void backgroundThreads() throws InterruptedException {
        CountDownLatch plain = new CountDownLatch(1);
        Runner.newThread(plain::countDown);
        assertTrue(plain.await(5, TimeUnit.SECONDS));

        AtomicReference<Thread> safe = new AtomicReference<>();
        CountDownLatch once = new CountDownLatch(1);
        Runner.safeThread(() -> {
            safe.set(Thread.currentThread());
            once.countDown();
            throw new IllegalStateException("logged, not thrown");
        });
        assertTrue(once.await(5, TimeUnit.SECONDS));
        // safeThread runs the task on a daemon thread named SafeThread and logs its exception
        // instead of letting it escape.
        assertEquals("SafeThread", safe.get().getName());
        assertTrue(safe.get().isDaemon());

        // The loop goes on after a failing round.
        CountDownLatch rounds = new CountDownLatch(3);
        Runner.safeThreadWhile(() -> {
            rounds.countDown();
            // The first round drops the count to 2 and throws, so the latch reaches zero only if
            // two more rounds follow.
            if (rounds.getCount() == 2) throw new IllegalStateException("boom");
        }, 10);
        assertTrue(rounds.await(5, TimeUnit.SECONDS));
    }
}
