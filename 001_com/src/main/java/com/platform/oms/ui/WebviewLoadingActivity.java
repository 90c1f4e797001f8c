/*
 * Base activity that shows a PageWebFragment for a URL supplied by a subclass. init calls
 * showWebViewFragment, which puts getLoadUrl() into the arguments of the fragment from
 * getFragment() and places it in the layout's frame container, or finishes the activity when the
 * URL is empty. Messages posted to mActivityHandler go to handlerServerMessage, which does nothing
 * unless a subclass overrides it.
 */
package com.platform.oms.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.platform.oms.oauth.R;
import com.platform.usercenter.tools.handler.WeakHandler;
import com.platform.usercenter.tools.log.UCLogUtil;

public abstract class WebviewLoadingActivity extends BasicToolBarActivity {
    /**
     * Works out to 1101, and the back-refresh code below to 1103. Both are static but not final.
     */
    protected static int REQUEST_CODE_START_ACTIVITY_DEFAULT = 1001 + 100;
    protected static int REQUEST_CODE_START_ACTIVITY_BACK_REFRESH = REQUEST_CODE_START_ACTIVITY_DEFAULT + 2;
    private static final String TAG = "WebviewLoadingActivity";

    public static final String EXTRA_METHOD_CLASS_NAMES = "method_class_names";
    public static final String EXTRA_URL = "extra_url";
    public static final String EXTRA_BACK_TO_KEYWORD = "back_to_keyword";


    @SuppressLint("HandlerLeak")
    protected final WeakHandler<WebviewLoadingActivity> mActivityHandler = new WeakHandler<WebviewLoadingActivity>(this) {
        @Override
        protected void handleMessage(Message msg, WebviewLoadingActivity reference) {
            handlerServerMessage(msg);
        }
    };


    protected void handlerServerMessage(Message msg) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.auth_fragment_container;
    }

    @Override
    protected void init() {
        showWebViewFragment();
    }


    /***
     * 用新的 fragment 实例替换容器内容并加入返回栈
     */
    protected void showNewFragment(Fragment fragment,
                                   int containerId,
                                   Bundle bundle,
                                   boolean isHide) {
        // A null fragment is ignored. A non-null bundle replaces the fragment's arguments.
        if (fragment == null) {
            return;
        }
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        try {
            // Replaces whatever is in the container and records the transaction on the back stack.
            // commitAllowingStateLoss lets the commit go through after the activity state is saved
            // instead of throwing, and any other exception is logged rather than passed on.
            ft.replace(containerId, fragment).addToBackStack(null);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
        }
    }

    protected void showWebViewFragment() {

        // getLoadUrl is called twice, so a subclass should return the same value both times. Only
        // the URL goes into the bundle, so the fragment gets no default title.
        if (!TextUtils.isEmpty(getLoadUrl())) {
            Bundle bundle = new Bundle();
            bundle.putString(PageWebFragment.WEB_VIEW_INIT_URL, getLoadUrl());
            showNewFragment(getFragment(), R.id.activity_fragment_frame_layout, bundle, false);
        } else {
            // With no URL there is nothing to load, so the activity closes at once.
            finish();
        }
    }

    /***
     * 跳转页面的 url
     * @return url
     */
    protected abstract String getLoadUrl();

    /**
     * The fragment returned here receives the URL bundle as its arguments before it is committed.
     */
    protected abstract PageWebFragment getFragment();


}
