/*
 * Typed callback delivering one linked-step result of type Out.
 */
package com.heytap.smarthome.net.basic.abstraction.combo.linked;

public interface OnLinkedCallback<Out> {

    /**
     * 线性请求返回结果
     *
     * @param out
     */
    void onLinkedNext(Out out);
}
