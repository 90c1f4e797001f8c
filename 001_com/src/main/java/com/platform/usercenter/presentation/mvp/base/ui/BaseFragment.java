/*
 * Base fragment that inflates the subclass layout and keeps it in mContentView. It records its
 * host as a BaseActivity in onAttach and routes loading calls to that activity's shared dialog.
 */
package com.platform.usercenter.presentation.mvp.base.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Fragment 的基类
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Null before onAttach; a host that is not a BaseActivity makes the cast throw.
     */
    protected BaseActivity mBaseActivity;
    protected View mContentView;
    /**
     * 加载 View
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        mContentView = inflater.inflate(getContentResource(), container, false);
        return mContentView;
    }

    /**
     * 获取资源
     *
     * @return
     */
    public abstract int getContentResource();

    /**
     * 显示加载框
     */
    public void showLoading() {
        // Skipped when not yet attached or the host is finishing.
        if (mBaseActivity != null && !mBaseActivity.isFinishing()) {
            mBaseActivity.showLoading();
        }
    }

    /**
     * 隐藏加载框
     */
    public void hideLoading() {
        if (mBaseActivity != null) {
            mBaseActivity.hideLoading();
        }
    }

    /**
     * 保存所依附的 BaseActivity
     *
     * @param activity
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mBaseActivity = (BaseActivity) activity;
    }
}
