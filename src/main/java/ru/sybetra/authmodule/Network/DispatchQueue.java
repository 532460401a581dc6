package ru.sybetra.authmodule.Network;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** One worker thread running the posted tasks in order; cleanupQueue drops the ones not started yet. */
public class DispatchQueue {
    private final ThreadPoolExecutor executor;

    public DispatchQueue(String name) {
        executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(), r -> {
            Thread thread = new Thread(r, name);
            thread.setDaemon(true);
            return thread;
        });
    }

    public void postRunnable(Runnable runnable) {
        executor.execute(runnable);
    }

    public void cleanupQueue() {
        executor.getQueue().clear();
    }
}
