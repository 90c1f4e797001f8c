/*
 * Single-method callback receiving one result object through onNext.
 */
package com.heytap.smarthome.net.basic.abstraction.combo;

public interface OnTaskCallback {

    /**
     * 请求数据执行完成
     */
    void onNext(Object t);
}
