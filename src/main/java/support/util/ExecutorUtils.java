/*
 * Threading helpers. createThreadPool builds a pool of at most one named thread that runs at an
 * Android process priority and exits once idle. executeWithCallback runs a Callable on any
 * Executor and posts its result to the Handler returned by HandlerProvider. submitWithTimeout
 * blocks the caller for a bounded time and turns task failures into unchecked exceptions.
 */
package support.util;

import android.os.Handler;

import androidx.core.util.Consumer;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class ExecutorUtils {
    public static ThreadPoolExecutor createThreadPool(String threadName, int priority, int keepAliveTimeMillis) {
        ThreadFactory threadFactory = new NamedThreadFactory(threadName, priority);
        // Core size 0 with an unbounded queue means the pool never starts a second thread, so
        // tasks run one at a time in FIFO order.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(0, 1, keepAliveTimeMillis, TimeUnit.MILLISECONDS, new LinkedBlockingDeque(), threadFactory);
        // allowCoreThreadTimeOut throws IllegalArgumentException unless keepAliveTimeMillis is
        // above 0.
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }

    public static void executeWithCallback(Executor executor, Callable callable, Consumer callback) {
        // The handler is obtained on the calling thread before the task is queued.
        Handler handler = HandlerProvider.getHandler();
        executor.execute(new CallbackRunnable(handler, callable, callback));
    }

    public static class CallbackRunnable implements Runnable {
        public Callable callable;
        public Consumer callback;
        public Handler handler;

        public CallbackRunnable(Handler handler, Callable callable, Consumer callback) {
            this.callable = callable;
            this.callback = callback;
            this.handler = handler;
        }

        @Override
        public void run() {
            Object result;
            try {
                result = this.callable.call();
            } catch (Exception e) {
                // A thrown exception turns into a null result, so the callback cannot tell a
                // failure from a callable that returned null.
                result = null;
            }
            final Consumer localCallback = this.callback;
            final Object localResult = result;
            // The callback runs on the handler's thread, not on the executor thread.
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    localCallback.accept(localResult);
                }
            });
        }
    }

    public static Object submitWithTimeout(ExecutorService executor, Callable callable, int timeoutMills) throws InterruptedException {
        Future future = executor.submit(callable);
        try {
            long timeout = timeoutMills;
            return future.get(timeout, TimeUnit.MILLISECONDS);
        } catch (ExecutionException e) {
            // The callable's own exception becomes the cause of this RuntimeException.
            throw new RuntimeException(e);
        } catch (InterruptedException e2) {
            throw e2;
        } catch (TimeoutException e3) {
            // A timeout is reported as InterruptedException("timeout"); the future is not
            // cancelled, so the task keeps running.
            throw new InterruptedException("timeout");
        }
    }

    public static class NamedThreadFactory implements ThreadFactory {
        public String threadName;
        public int priority;

        public NamedThreadFactory(String threadName, int priority) {
            this.threadName = threadName;
            this.priority = priority;
        }

        @Override
        public Thread newThread(Runnable r) {
            return new PriorityThread(r, this.threadName, this.priority);
        }

        public static class PriorityThread extends Thread {
            /**
             * Kept separately from Java's Thread priority, which this class leaves unchanged.
             */
            public final int priority;

            public PriorityThread(Runnable r, String name, int priority) {
                super(r, name);
                this.priority = priority;
            }

            @Override
            public void run() {
                // setThreadPriority with one argument affects the calling thread, so it has to run
                // inside the new thread before the task starts.
                android.os.Process.setThreadPriority(this.priority);
                super.run();
            }
        }
    }
}
