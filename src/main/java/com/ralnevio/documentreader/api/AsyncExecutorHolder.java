/*
 * Gives subclasses two executors. One posts to the main looper for callbacks; the other is a
 * single background thread that runs submitted core work one task at a time, in the order it was
 * submitted.
 */
package com.ralnevio.documentreader.api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The two executors of the processing manager: the main thread, for callbacks, and one
 * background thread, so core requests run one at a time in order. busy is true while a core
 * call runs.
 */
public abstract class AsyncExecutorHolder {
    /**
     * It is volatile so that a write made on one of the two threads is seen on the other.
     */
    public volatile boolean busy;
    private final Executor mainExecutor = new Handler(Looper.getMainLooper())::post;
    private final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    public Executor getMainExecutor() {
        return mainExecutor;
    }

    public Executor getBackgroundExecutor() {
        return backgroundExecutor;
    }

    public boolean isBusy() {
        return busy;
    }
}
