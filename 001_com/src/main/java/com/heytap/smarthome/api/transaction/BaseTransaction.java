package com.heytap.smarthome.api.transaction;

import android.content.Context;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * One unit of background work (a cloud call, a scan, a database job). {@link #onTask()} does the work and
 * reports through {@link #notifySuccess} / {@link #notifyFailed} to the listener set with {@link #setListener}.
 */
public abstract class BaseTransaction<T> implements Runnable, Comparable<BaseTransaction> {

    public enum Priority {
        IMMEDIATE, HIGH, NORMAL, LOW
    }

    /**
     * Ids start at 1 and are shared across all transaction types in the process.
     */
    private static final AtomicInteger sNextId = new AtomicInteger(1);

    private final int mId = sNextId.getAndIncrement();
    private final int mType;
    private final Priority mPriority;
    private Context mContext;
    private volatile boolean mCanceled;
    private volatile TransactionListener<T> mListener;

    public BaseTransaction() {
        this(null, 0, Priority.NORMAL);
    }

    public BaseTransaction(Context context) {
        this(context, 0, Priority.NORMAL);
    }

    public BaseTransaction(int type, Priority priority) {
        this(null, type, priority);
    }

    public BaseTransaction(Context context, int type, Priority priority) {
        mContext = context;
        mType = type;
        // A null priority becomes NORMAL, so compareTo never meets null.
        mPriority = priority == null ? Priority.NORMAL : priority;
    }

    protected abstract T onTask();

    @Override
    public void run() {
        // Cancel is checked only before onTask starts. A running onTask goes on, but its notify
        // calls are dropped. The returned value is discarded, and results go out only through
        // notifySuccess and notifyFailed.
        if (!mCanceled) {
            onTask();
        }
    }

    public int getId() {
        return mId;
    }

    public int getType() {
        return mType;
    }

    public Priority getPriority() {
        return mPriority;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void setListener(TransactionListener<T> listener) {
        mListener = listener;
    }

    public TransactionListener<T> getListener() {
        return mListener;
    }

    public void cancel() {
        mCanceled = true;
    }

    public boolean isCancel() {
        return mCanceled;
    }

    protected void notifySuccess(T result, int code) {
        // The volatile listener is read once, so a concurrent setListener(null) cannot slip
        // between the check and the call.
        TransactionListener<T> listener = mListener;
        if (!mCanceled && listener != null) {
            listener.onTransactionSucess(getType(), getId(), code, result);
        }
    }

    /**
     * The type and id arguments are ignored; the transaction's own are reported.
     */
    protected void notifySuccess(T result, int type, int id, int code) {
        notifySuccess(result, code);
    }

    protected void notifyFailed(int code, Object failedReason) {
        TransactionListener<T> listener = mListener;
        if (!mCanceled && listener != null) {
            listener.onTransactionFailed(getType(), getId(), code, failedReason);
        }
    }

    /**
     * The type and id arguments are ignored, and the failure reason is null.
     */
    protected void notifyFailed(int code, int type, int id) {
        notifyFailed(code, null);
    }

    @Override
    public int compareTo(BaseTransaction other) {
        // IMMEDIATE sorts first and LOW last. Equal priorities compare as 0.
        return mPriority.ordinal() - other.mPriority.ordinal();
    }
}
