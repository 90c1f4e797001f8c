/*
 * Contract for a fragment that can consume a back press, as FragmentWebLoadingBase does.
 */
package com.platform.usercenter.support.webview;

public interface IFragmentBackHandler {
    /**
     * 点击返回按钮的回调
     *
     * @return true:点击返回按钮，Fragment处理了该次点击事件，false:Fragment没有处理该次点击事件
     */
    boolean onBackPressed();
}
