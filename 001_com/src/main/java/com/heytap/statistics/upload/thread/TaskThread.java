/*
 * Provides a HandlerThread base class that runs queued tasks one at a time on its own looper and
 * shuts itself down after an idle period. addTask puts a task in the queue and posts a single
 * new-task message. The handler callback drains the queue through onTask, then schedules an idle
 * message after getIdelMillis. When that message arrives and the queue is still empty, exit quits
 * the looper, marks the thread finished and calls onFinishThread, after which addTask throws.
 * start must run before addTask, since it creates the handler.
 */
package com.heytap.statistics.upload.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.LinkedList;
import java.util.Queue;

public abstract class TaskThread<T> extends HandlerThread {
    private static final int MSG_IDEL = 100;
    private static final int MSG_NEW_TASK = 101;
    /**
     * Static, so one lock guards the queues of every TaskThread instance.
     */
    private static final Object TASK_LOCK = new Object();
    private Handler.Callback mCallback;
    private volatile boolean isFinished;
    private Handler mHandler;
    private Queue<T> mTaskQueue;
    private final Object mStateLock;

    protected TaskThread(String name) {
        super(name);
        this.mTaskQueue = new LinkedList<>();
        this.mStateLock = new Object();
        this.mCallback = new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                int what = message.what;
                if (what != MSG_IDEL) {
                    if (what != MSG_NEW_TASK) {
                        return false;
                    }
                    // Drains the whole queue in one message and arms the idle timer once it is
                    // empty. A task added later cancels that timer in addTask.
                    while (TaskThread.this.hasTask()) {
                        Object task = null;
                        try {
                            task = TaskThread.this.pollTask();
                        } catch (Exception unused) {
                        }
                        if (task != null) {
                            TaskThread.this.onTask((T) task);
                        }
                        if (!TaskThread.this.hasTask()) {
                            long idelMillis = TaskThread.this.getIdelMillis();
                            TaskThread.this.mHandler.sendEmptyMessageDelayed(MSG_IDEL, idelMillis);
                        }
                    }
                    return true;
                }
                TaskThread.this.exit();
                return true;
            }
        };
        Thread.currentThread().setPriority(10);
    }

    private boolean addTask(T t) {
        boolean added;
        synchronized (TASK_LOCK) {
            // Null tasks and tasks already queued (compared by equals) are rejected, so no message
            // is posted for them.
            added = (t == null || this.mTaskQueue.contains(t)) ? false : this.mTaskQueue.offer(t);
        }
        return added;
    }

    private synchronized void exit() {
        // Rechecking the queue keeps the thread alive if a task slipped in after the idle message
        // was sent. The finished flag is set before quitting, so addTask and isFinished callers
        // see the dead thread.
        if (!isFinished() && !hasTask()) {
            Looper looper = getLooper();
            if (looper != null) {
                setFinished(true);
                looper.quit();
                onFinishThread();
            }
        }
    }

    private boolean hasTask() {
        boolean nonEmpty;
        synchronized (TASK_LOCK) {
            nonEmpty = (this.mTaskQueue == null || this.mTaskQueue.isEmpty()) ? false : true;
        }
        return nonEmpty;
    }

    private T pollTask() {
        T task;
        synchronized (TASK_LOCK) {
            task = (this.mTaskQueue == null || this.mTaskQueue.isEmpty()) ? null : this.mTaskQueue.poll();
        }
        return task;
    }

    private void setFinished(boolean finished) {
        synchronized (this.mStateLock) {
            this.isFinished = finished;
        }
    }

    protected abstract long getIdelMillis();

    protected void onFinishThread() {
    }

    protected abstract void onTask(T t);

    public void addTask(T t, long delayMillis) {
        if (isFinished()) {
            throw new IllegalThreadStateException("Thread has died.");
        }
        if (addTask(t)) {
            // Only one new-task message stays pending, so delayMillis applies only when none is
            // already waiting.
            if (this.mHandler.hasMessages(MSG_IDEL)) {
                this.mHandler.removeMessages(MSG_IDEL);
            }
            if (!this.mHandler.hasMessages(MSG_NEW_TASK)) {
                this.mHandler.sendEmptyMessageDelayed(MSG_NEW_TASK, delayMillis);
            }
        }
    }

    public void cleanAllTask() {
        synchronized (TASK_LOCK) {
            if (this.mTaskQueue != null) {
                this.mTaskQueue.clear();
            }
        }
    }

    public boolean isFinished() {
        boolean finished;
        synchronized (this.mStateLock) {
            finished = this.isFinished;
        }
        return finished;
    }

    @Override
    public void start() {
        // getLooper waits until the looper exists, so the handler is ready when start returns.
        super.start();
        this.mHandler = new Handler(getLooper(), this.mCallback);
    }
}
