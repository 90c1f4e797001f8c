/*
 * Queues linked and mixed combo tasks as an ordered list of groups, each holding consecutive tasks
 * of one kind. A push joins the last group when that group's last entry has the same type, and
 * otherwise starts a new group. So pushing linked, linked, mixed, linked gives three groups:
 * [L,L], [M], [L]. pollNextRequestManagerBos hands groups out from the head in the order they were
 * created. Both levels are CopyOnWriteArrayList instances.
 */
package com.heytap.smarthome.net.basic;

import com.heytap.smarthome.net.basic.abstraction.combo.linked.RequestLinkedTask;
import com.heytap.smarthome.net.basic.abstraction.combo.mixed.RequestMixedTask;
import com.heytap.smarthome.net.basic.bo.RequestManagerBo;
import com.heytap.smarthome.net.sdk.LogUtilSmartHomeNet;

import io.reactivex.annotations.NonNull;

import java.util.concurrent.CopyOnWriteArrayList;

public class RequestHttpComboManager {
    private static final String TAG = "RequestQueueManager.";
    /**
     * Outer list is first-in first-out; each inner list holds entries of a single request type.
     */
    private CopyOnWriteArrayList<CopyOnWriteArrayList<RequestManagerBo>> requestBoList = new CopyOnWriteArrayList<>();

    /**
     * Returns the head group and dequeues it, or null when nothing is queued.
     */
    public CopyOnWriteArrayList<RequestManagerBo> pollNextRequestManagerBos() {
        CopyOnWriteArrayList<RequestManagerBo> requestManagerBos = null;
        if (requestBoList.size() > 0) {
            requestManagerBos = requestBoList.get(0);
            if (requestManagerBos.size() > 0) {
                // Only a non-empty head group is removed; an empty one is returned but stays
                // queued, so the next poll returns it again.
                requestBoList.remove(0);
            }
        }
        LogUtilSmartHomeNet.d(TAG, "pollNextRequestManagerBos return." +
                "requestManagerBos:" + requestManagerBos);
        return requestManagerBos;
    }

    /**
     * 请求合并数据实现(线性请求)
     * 将线性请求添加入队列，将在最后统一调用
     *
     * @param linkedPresenter 添加线性的请求
     */
    public void pushLinkedPresenter(@NonNull RequestLinkedTask linkedPresenter) {
        LogUtilSmartHomeNet.d(TAG, "pushLinkedPresenter linkedPresenter:" + linkedPresenter);
        if (requestBoList.size() > 0) {
            CopyOnWriteArrayList<RequestManagerBo> boList =
                    requestBoList.get(requestBoList.size() - 1);
            if (boList.size() > 0) {
                // Type comparison against the newest entry decides whether this task extends the
                // current linked run or starts a new group.
                if (boList.get(boList.size() - 1).getType() ==
                        RequestManagerBo.REQUEST_TYPE_LINKED) {
                    boList.add(new RequestManagerBo(linkedPresenter));
                } else {
                    // The last group is a mixed run, so a new single-entry group is appended after
                    // it, keeping run order intact.
                    CopyOnWriteArrayList<RequestManagerBo> requestManagerBos =
                            new CopyOnWriteArrayList<>();
                    requestManagerBos.add(new RequestManagerBo(linkedPresenter));
                    requestBoList.add(requestManagerBos);
                }
            } else {
                // An empty trailing group takes the task whatever its type.
                boList.add(new RequestManagerBo(linkedPresenter));
            }

        } else {
            // First push into an empty queue creates the first group.
            CopyOnWriteArrayList<RequestManagerBo> boList = new CopyOnWriteArrayList<>();
            boList.add(new RequestManagerBo(linkedPresenter));
            requestBoList.add(boList);
        }
    }

    /**
     * 请求合并数据实现(同步请求)
     * 将同步请求添加入队列，将在最后统一调用
     *
     * @param mixedPresenter 添加同步的请求
     */
    public void pushMixedPresenter(@NonNull RequestMixedTask mixedPresenter) {
        // Mirrors pushLinkedPresenter with the type roles swapped; for example, pushing a mixed
        // task after [L] appends a new group [M].
        LogUtilSmartHomeNet.d(TAG, "pushMixedPresenter mixedPresenter:" + mixedPresenter);
        if (requestBoList.size() > 0) {
            CopyOnWriteArrayList<RequestManagerBo> boList =
                    requestBoList.get(requestBoList.size() - 1);
            if (boList.size() > 0) {
                if (boList.get(boList.size() - 1).getType() ==
                        RequestManagerBo.REQUEST_TYPE_MIXED) {
                    boList.add(new RequestManagerBo(mixedPresenter));
                } else {
                    CopyOnWriteArrayList<RequestManagerBo> requestManagerBos =
                            new CopyOnWriteArrayList<>();
                    requestManagerBos.add(new RequestManagerBo(mixedPresenter));
                    requestBoList.add(requestManagerBos);
                }
            } else {
                boList.add(new RequestManagerBo(mixedPresenter));
            }

        } else {
            CopyOnWriteArrayList<RequestManagerBo> boList = new CopyOnWriteArrayList<>();
            boList.add(new RequestManagerBo(mixedPresenter));
            requestBoList.add(boList);
        }
    }
}
