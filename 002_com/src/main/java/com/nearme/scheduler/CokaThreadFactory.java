package com.nearme.scheduler;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes daemon threads named prefix + running number.
 */
public class CokaThreadFactory implements ThreadFactory {

    private final String mPrefix;
    /**
     * Counting starts at 1, so the first thread is named prefix + "1".
     */
    private final AtomicInteger mCount = new AtomicInteger(1);

    public CokaThreadFactory(String prefix) {
        mPrefix = prefix;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r, mPrefix + mCount.getAndIncrement());
        // Daemon threads do not keep the process alive once only they are left running.
        thread.setDaemon(true);
        return thread;
    }
}
