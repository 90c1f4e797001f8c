/*
 * Contract for running a NetBean request either on a worker thread or on the calling thread,
 * optionally after a delay, with the result given to a SmartNetCallback. isRequesting tells
 * whether work is in progress, and cancel stops it.
 */
package com.heytap.smarthome.net.abstraction;

public interface SmartNetExecInterface {

    /**
     * Whether a query started through this interface is still in progress.
     */
    boolean isRequesting();

    /**
     * 在子线程请求数据
     */
    <T> void queryDataAnotherThread(NetBean<T> netBean, SmartNetCallback<T> callback, boolean isFromForce);

    /**
     * 在子线程请求数据
     */
    <T> void queryDataAnotherThread(long delay, NetBean<T> netBean, SmartNetCallback<T> callback, boolean isFromForce);

    <T> void queryDataCurrentThread(NetBean<T> netBean, SmartNetCallback<T> callback, boolean isFromForce);

    /**
     * 在此线程请求数据（建议在io线程用）
     */
    <T> void queryDataCurrentThread(long delay,NetBean<T> netBean, SmartNetCallback<T> callback, boolean isFromForce);

    void cancel();
}
