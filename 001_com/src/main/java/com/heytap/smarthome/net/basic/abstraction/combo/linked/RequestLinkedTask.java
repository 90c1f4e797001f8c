package com.heytap.smarthome.net.basic.abstraction.combo.linked;

import com.heytap.smarthome.net.basic.abstraction.combo.OnTaskCallback;

/**
 * 线性请求（请求A返回后将以A返回结果当作参数请求B）
 */
public interface RequestLinkedTask<In> {

    /**
     * 请求线性执行的数据，并返回
     *
     * @param in
     */
    void onLinked(In in, OnTaskCallback callback);
}
