package com.heytap.webview.extension.activity;

/**
 * fragment管理类
 *
 */
public interface IFragmentHost {
    /**
     * 弹出fragment
     */
    void popBack();

    /**
     * 获取顶部fragment
     *
     * @return Fragment的标签
     */
    String topTag();

    void finish();
}
