// Stand-in for the account SDK's com.heytap.accountsdk.tokenToSession.utils.HandlerTaskTimer: delayed tasks on the main
// looper, by tag; a paused task waits (its delay kept) until resumed.
package com.heytap.accountsdk.tokenToSession.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class HandlerTaskTimer {
    private static final HandlerTaskTimer INSTANCE = new HandlerTaskTimer();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Task> mTasks = new HashMap<>();

    public static HandlerTaskTimer getInstance() {
        return INSTANCE;
    }

    public Builder newBuilder() {
        return new Builder();
    }

    public void pause(String tag) {
        Task task = mTasks.get(tag);
        if (task != null) {
            mHandler.removeCallbacks(task);
        }
    }

    public void resume(String tag) {
        Task task = mTasks.get(tag);
        if (task != null) {
            mHandler.removeCallbacks(task);
            mHandler.postDelayed(task, task.delayMs);
        }
    }

    private class Task implements Runnable {
        String tag;
        long delayMs;
        Action action;

        @Override
        public void run() {
            mTasks.remove(tag);
            try {
                action.run();
            } catch (Exception ignored) {
                // a failed task is dropped
            }
        }
    }

    public class Builder {
        private final Task mTask = new Task();

        public Builder tag(String tag) {
            mTask.tag = tag;
            return this;
        }

        public Builder initialDelay(long delay, TimeUnit unit) {
            mTask.delayMs = unit.toMillis(delay);
            return this;
        }

        public Builder delayExecute() {
            return this;
        }

        public Builder accept(Action action) {
            mTask.action = action;
            return this;
        }

        public void start() {
            mTasks.put(mTask.tag, mTask);
            mHandler.postDelayed(mTask, mTask.delayMs);
        }
    }
}
