/*
 * Thread factory that names each new thread with the given name, a dash and a counter starting at
 * 1, as in worker-1, worker-2. The AtomicInteger keeps numbers distinct across concurrent callers.
 */
package im.dart.boot.common.extend;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 可命名的线程工厂，线程名为 name-序号
 * <p>
 *
 */
public class NamingThreadFactory implements ThreadFactory {

    private final String name;

    private final AtomicInteger number = new AtomicInteger(1);

    public NamingThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, name + "-" + number.getAndIncrement());
    }
}
