package com.heytap.smarthome.net.basic.abstraction.combo.mixed;

import com.heytap.smarthome.net.basic.abstraction.combo.OnTaskCallback;

/**
 * 同步任务，需要获取到结果著（请求A，B，C, 会在A，B，C都返回的情况下统一返回列表）
 */
public interface RequestMixedTask<In> {

    /**
     * 请求同步执行的数据，返回
     *
     * @param in
     */
    void onMixed(In in, OnTaskCallback callback);
}
