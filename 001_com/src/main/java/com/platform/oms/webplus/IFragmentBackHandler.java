package com.platform.oms.webplus;

/**
 * 让Fragment处理物理返回键，
 * onBackPressed()返回布尔值，用以判断返回键点击后的响应
 */

public interface IFragmentBackHandler {

    /**
     * 物理返回键是否拦截
     * @return 是否拦截
     */
    boolean onBackPressed();
}
