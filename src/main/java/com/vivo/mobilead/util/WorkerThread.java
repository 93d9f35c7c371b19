/*
 * Two shared executors for background work: one thread that runs its tasks one at a time in the
 * order they were handed in, and a cached pool that grows to run tasks side by side.
 */
package com.vivo.mobilead.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WorkerThread {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    /**
     * Runs in order on the one worker thread; an exception it throws reaches the thread's crash handler.
     */
    public static void runOnWorkerThread(Runnable runnable) {
        WORKER.execute(runnable);
    }

    /**
     * Runs on the pool (network requests).
     */
    public static void submitOnExecutor(Runnable runnable) {
        POOL.execute(runnable);
    }
}
