package com.heytap.smarthome.jsbridge;

/**
 * 接口定义回调类：
 * 定义参数和返回数据类型
 */
public interface OnReturnValue<T> {

    /**
     * 回调返回值
     */
    public void onValue(T s);
}
