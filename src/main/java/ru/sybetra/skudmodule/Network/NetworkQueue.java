package ru.sybetra.skudmodule.Network;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** One background thread that runs the posted requests one after the other, in order. */
public class NetworkQueue {
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "skud-network");
        thread.setDaemon(true);
        return thread;
    });

    public void postRunnable(Runnable runnable) {
        executor.execute(runnable);
    }
}
