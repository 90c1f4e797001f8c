/*
 * Contract for combined requests: tasks are queued with addLinkedTask or addMixedTask, then
 * started by one of the startComboRequestData overloads. Those overloads take a main-thread result
 * callback and, optionally, a worker-thread callback and a response interceptor. dispose is
 * declared for teardown.
 */
package com.heytap.smarthome.net.basic.abstraction.combo;

import com.heytap.smarthome.net.basic.abstraction.OnRequestResultMainCallback;
import com.heytap.smarthome.net.basic.abstraction.OnRequestResultThreadCallback;
import com.heytap.smarthome.net.basic.abstraction.RequestHttpInterceptor;
import com.heytap.smarthome.net.basic.abstraction.combo.linked.RequestLinkedTask;
import com.heytap.smarthome.net.basic.abstraction.combo.mixed.RequestMixedTask;

import io.reactivex.annotations.NonNull;

public interface RequestHttpComboInterface {

    void addLinkedTask(@NonNull RequestLinkedTask linkedPresenter);

    <T> void startComboRequestData(OnRequestResultMainCallback mainCallback);

    <T> void startComboRequestData(OnRequestResultMainCallback onRequestResultCallback, OnRequestResultThreadCallback threadCallback);

    <T> void startComboRequestData(OnRequestResultMainCallback onRequestResultCallback, OnRequestResultThreadCallback threadCallback, RequestHttpInterceptor<T> httpInterceptor);

    /**
     * 添加同步请求的任务
     *
     * @param mixedPresenter
     */
    void addMixedTask(@NonNull RequestMixedTask mixedPresenter);

    void dispose();
}
