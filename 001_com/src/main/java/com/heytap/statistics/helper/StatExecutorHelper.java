/*
 * Runs SDK work on two single-thread executors, one for recording events and one for everything
 * else. Each runs its tasks one at a time in submission order, and neither waits on the other.
 */
package com.heytap.statistics.helper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StatExecutorHelper {
    private static ExecutorService sRecordThreadExecutor = Executors.newSingleThreadExecutor();
    private static ExecutorService sExecutor = Executors.newSingleThreadExecutor();

    private StatExecutorHelper() {
    }

    /**
     * 执行数数通用任务
     */
    public static void commonExecute(Runnable runnable) {
        sExecutor.execute(runnable);
    }

    /**
     * 数数事件录入任务
     */
    public static void recordExecute(Runnable runnable) {
        sRecordThreadExecutor.execute(runnable);
    }
}
