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
    private static final Object TASK_LOCK = new Object();
    private Handler.Callback mCallback;
    private volatile boolean isFinished;
    private Handler mHandler;
    private Queue<T> mTaskQueue;
    private final Object mStateLock;

    protected TaskThread(String str) {
        super(str);
        this.mTaskQueue = new LinkedList<>();
        this.mStateLock = new Object();
        this.mCallback = new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                int i = message.what;
                if (i != 100) {
                    if (i != 101) {
                        return false;
                    }
                    while (TaskThread.this.hasTask()) {
                        Object obj = null;
                        try {
                            obj = TaskThread.this.pollTask();
                        } catch (Exception unused) {
                        }
                        if (obj != null) {
                            TaskThread.this.onTask((T) obj);
                        }
                        if (!TaskThread.this.hasTask()) {
                            long idelMillis = TaskThread.this.getIdelMillis();
                            TaskThread.this.mHandler.sendEmptyMessageDelayed(100, idelMillis);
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
        boolean offer;
        synchronized (TASK_LOCK) {
            offer = (t == null || this.mTaskQueue.contains(t)) ? false : this.mTaskQueue.offer(t);
        }
        return offer;
    }

    private synchronized void exit() {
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
        boolean z;
        synchronized (TASK_LOCK) {
            z = (this.mTaskQueue == null || this.mTaskQueue.isEmpty()) ? false : true;
        }
        return z;
    }

    private T pollTask() {
        T poll;
        synchronized (TASK_LOCK) {
            poll = (this.mTaskQueue == null || this.mTaskQueue.isEmpty()) ? null : this.mTaskQueue.poll();
        }
        return poll;
    }

    private void setFinished(boolean z) {
        synchronized (this.mStateLock) {
            this.isFinished = z;
        }
    }

    protected abstract long getIdelMillis();

    protected void onFinishThread() {
    }

    protected abstract void onTask(T t);

    public void addTask(T t, long j) {
        if (isFinished()) {
            throw new IllegalThreadStateException("Thread has died.");
        }
        if (addTask(t)) {
            if (this.mHandler.hasMessages(100)) {
                this.mHandler.removeMessages(100);
            }
            if (!this.mHandler.hasMessages(101)) {
                this.mHandler.sendEmptyMessageDelayed(101, j);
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
        boolean z;
        synchronized (this.mStateLock) {
            z = this.isFinished;
        }
        return z;
    }

    @Override
    public void start() {
        super.start();
        this.mHandler = new Handler(getLooper(), this.mCallback);
    }
}
