package ru.dalmevia.videodozor.Helpers;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * One named background thread that runs posted tasks in order. cleanupQueue drops the tasks that
 * have not started yet; a running task finishes.
 */
public class DispatchQueue {
    private final ThreadPoolExecutor executor;

    public DispatchQueue(String name) {
        executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(), runnable -> {
            Thread thread = new Thread(runnable, name);
            thread.setDaemon(true);
            return thread;
        });
    }

    public void cleanupQueue() {
        executor.getQueue().clear();
    }

    public void postRunnable(Runnable runnable) {
        executor.execute(runnable);
    }
}
