package im.dart.boot.common.util;

import im.dart.boot.common.function.ConsumerWithNone;
import im.dart.boot.common.function.FunctionWithNone;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.IntConsumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * runner tool
 */
public final class Runner {

    /**
     * system logger
     */
    private static final Logger log = LoggerFactory.getLogger(Runner.class);

    /**
     * Asynchronous execution
     * Implement asynchronous requests by passing in different parameters based on the execution function
     *
     * @param consumer execute function
     * @param list     collection
     * @param <T>      type
     */
    public static <T> void asyncExec(Consumer<T> consumer, Collection<T> list) {
        ExecutorService threadPool = ThreadLocalExtendUtils.getSystemThreadPoolExecutor();
        List<Future<Boolean>> futures = new ArrayList<>();
        for (T data : list) {
            Future<Boolean> future = threadPool.submit(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    try {
                        consumer.accept(data);
                        return true;
                    } catch (Exception e) {
                        log.error(e.getMessage(), e);
                        return false;
                    }
                }
            });
            futures.add(future);
        }

        List<Boolean> results = new ArrayList<>();
        for (Future<Boolean> future : futures) {
            try {
                results.add(future.get());
            } catch (Exception e) {
                log.error(e.getMessage(), e);
            }
        }
    }

    /**
     * Asynchronous execution
     * Implement asynchronous requests by passing in different parameters based on the execution function
     *
     * @param function execute function
     * @param list     collection
     * @param <P>      parameter type
     * @param <R>      result type
     * @return results
     */
    public static <P, R> List<R> asyncExec(Function<P, R> function, Collection<P> list) {
        ExecutorService threadPool = ThreadLocalExtendUtils.getSystemThreadPoolExecutor();
        List<Future<R>> futures = new ArrayList<>();
        for (P data : list) {
            Future<R> future = threadPool.submit(new Callable<R>() {
                @Override
                public R call() throws Exception {
                    try {
                        return function.apply(data);
                    } catch (Exception e) {
                        log.error(e.getMessage(), e);
                        return null;
                    }
                }
            });
            futures.add(future);
        }

        List<R> results = new ArrayList<>();
        for (Future<R> future : futures) {
            try {
                results.add(future.get());
            } catch (Exception e) {
                log.error(e.getMessage(), e);
            }
        }
        return results;
    }

    /**
     * Pause
     *
     * @param millis millis second
     */
    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * foreach
     *
     * @param times    times
     * @param consumer run method
     */
    public static void foreach(int times, IntConsumer consumer) {
        for (int i = 0; i < times; i++) {
            try {
                consumer.accept(i);
            } catch (Exception e) {
                log.error(e.getMessage(), e);
            }
        }
    }

    /**
     * run a new thread
     *
     * @param runnable runner
     */
    public static void newThread(Runnable runnable) {
        new Thread(runnable).start();
    }

    /**
     * run thread and ignore exception throw.
     * all exception will be logging and no stopping your program.
     *
     * @param consumer Execution method
     */
    public static void safeThread(ConsumerWithNone consumer) {
        Thread safeThread = new Thread(() -> {
            try {
                consumer.apply();
            } catch (Exception e) {
                log.error(e.getMessage(), e);
            }
        });
        safeThread.setName("SafeThread");
        safeThread.setDaemon(true);
        safeThread.start();
    }

    /**
     * run thread in while
     * It will not stop until your stop the process or interrupt the thread.
     *
     * @param consumer Execution method
     * @param interval interval value,sleep time.
     */
    public static void safeThreadWhile(ConsumerWithNone consumer, long interval) {
        Thread safeThreadWhile = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    consumer.apply();
                    sleep(interval);
                } catch (Exception e) {
                    log.error(e.getMessage(), e);
                }
            }
        });
        safeThreadWhile.setName("SafeThreadWhile");
        safeThreadWhile.setDaemon(true);
        safeThreadWhile.start();
    }

    /**
     * @param times times
     * @param str   param
     * @return result
     */
    public static String generator(int times, String str) {
        if (Checker.isEmpty(str)) {
            return str;
        }
        List<String> list = of(times, () -> str);
        return Convert.join(list);
    }

    /**
     * @param times    times
     * @param function function
     * @param <T>      type
     * @return result
     */
    public static <T> List<T> of(int times, FunctionWithNone<T> function) {
        List<T> res = new ArrayList<>();
        if (times <= 0) {
            return res;
        }
        for (int i = 0; i < times; i++) {
            res.add(safeRun(function));
        }
        return res;
    }

    /**
     * 安全执行
     * 安全执行 不抛出异常也不影响程序
     *
     * @param consumer 执行方法
     * @param data     数据
     * @param <T>      数据类型
     */
    public static <T> void safeRun(Consumer<T> consumer, T data) {
        try {
            consumer.accept(data);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
    }

    /**
     * 安全执行
     * 安全执行 不抛出异常也不影响程序
     *
     * @param consumer     执行方法
     * @param data         数据
     * @param <T>          数据类型
     * @param isRun        执行标识
     */
    public static <T> void safeRun(boolean isRun, Consumer<T> consumer, T data) {
        if (!isRun) {
            return;
        }
        try {
            consumer.accept(data);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
    }

    /**
     * 安全执行
     * 安全执行 不抛出异常也不影响程序
     *
     * @param consumer 执行方法
     */
    public static void safeRun(ConsumerWithNone consumer) {
        try {
            consumer.apply();
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
    }

    /**
     * 安全执行
     * 安全执行 不抛出异常也不影响程序
     *
     * @param consumer 执行方法
     */
    public static void safeRun(boolean isRun, ConsumerWithNone consumer) {
        if (!isRun) {
            return;
        }
        try {
            consumer.apply();
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
    }

    /**
     * 安全执行
     * 安全执行 不抛出异常也不影响程序
     *
     * @param function 执行方法
     * @param <T>      数据类型
     * @return 执行结果
     */
    public static <T> T safeRun(FunctionWithNone<T> function) {
        try {
            return function.apply();
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
        return null;
    }


    /**
     * 安全执行
     * 安全执行 不抛出异常也不影响程序
     *
     * @param function 执行方法
     * @param isRun    是否执行
     * @param <T>      数据类型
     * @return 执行结果
     */
    public static <T> T safeRun(boolean isRun, FunctionWithNone<T> function) {
        if (!isRun) {
            return null;
        }
        try {
            return function.apply();
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
        return null;
    }

    /**
     * 安全执行
     * 安全执行 不抛出异常也不影响程序
     *
     * @param function 执行方法
     * @param <T>      数据类型
     * @return 执行结果
     */
    public static <T> T safeRun(FunctionWithNone<T> function, T defaultValue) {
        T value = null;
        try {
            value = function.apply();
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
        return Checker.isEmpty(value) ? defaultValue : value;
    }


    /**
     * 安全执行
     * 安全执行 不抛出异常也不影响程序
     *
     * @param function 执行方法
     * @param isRun    是否执行
     * @param <T>      数据类型
     * @return 执行结果
     */
    public static <T> T safeRun(boolean isRun, FunctionWithNone<T> function, T defaultValue) {
        if (!isRun) {
            return defaultValue;
        }
        T value = null;
        try {
            value = function.apply();
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
        return Checker.isEmpty(value) ? defaultValue : value;
    }

}
