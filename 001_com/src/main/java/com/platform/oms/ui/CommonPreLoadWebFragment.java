/*
 * Web fragment that takes a preload flag from its arguments and hands preloading to the subclass's
 * preLoadUrl.
 */
package com.platform.oms.ui;

/**
 * 加载webview类型实现
 */
public abstract class CommonPreLoadWebFragment extends LoadingWebActivity.CommonWebFragment {
    public static final String KEY_EXYRA_NEED_PRELOAD = "EXYRA_NEED_PRELOAD";
    protected boolean mNeedPreLoad = false;

    @Override
    protected void initData() {
        // A missing key yields false; it is read before super.initData() so isNeedPreLoad already
        // reflects it during that call.
        mNeedPreLoad = getArguments().getBoolean(KEY_EXYRA_NEED_PRELOAD);
        super.initData();
    }

    @Override
    public boolean isNeedPreLoad() {
        return mNeedPreLoad;
    }

    @Override
    public void preLoad() {
        preLoadUrl();
    }

    /**
     * 由子类实现预加载逻辑
     */
    public abstract void preLoadUrl();

}
