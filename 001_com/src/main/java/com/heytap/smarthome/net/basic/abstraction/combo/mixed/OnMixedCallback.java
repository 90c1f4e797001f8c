package com.heytap.smarthome.net.basic.abstraction.combo.mixed;

/**
 * 同步请求回调接口
 */
public interface OnMixedCallback<Out> {

    /**
     * 同步请求返回结果
     * @param out
     */
    void onMixedNext(Out out);

}
