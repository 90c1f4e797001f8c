/*
 * Base activity that puts a web fragment into a fixed container layout. init calls
 * showWebViewFragment, which builds arguments holding getLoadUrl's URL and replaces the container
 * with the fragment from getFragment. An empty URL finishes the activity instead. Messages sent to
 * mActivityHandler are handed to handlerServerMessage, which does nothing unless a subclass
 * overrides it.
 */
package com.platform.oms.webplus;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.platform.oms.oauth.R;
import com.platform.usercenter.common.lib.utils.WeakHandler;

public abstract class WebviewLoadingActivity extends BasicToolBarActivity {


    public static final String EXTRA_HEAD_VIEW_TITLE = "extra_head_view_title";
    public static final String EXTRA_BACK_TO_KEYWORD = "back_to_keyword";
    public static final String EXTRA_URL = "extra_url";

    public static final String EXTRA_METHOD_CLASS_NAMES = "method_class_names";


    protected static int REQUEST_CODE_START_ACTIVITY_DEFAULT = 1101;
    /**
     * 1101 + 2 = 1103, which keeps it distinct from the default code.
     */
    protected static int REQUEST_CODE_START_ACTIVITY_BACK_REFRESH = REQUEST_CODE_START_ACTIVITY_DEFAULT + 2;


    /**
     * Handler mechanism
     */
    protected final WeakHandler<WebviewLoadingActivity> mActivityHandler = new WeakHandler<WebviewLoadingActivity>(this) {
        @Override
        protected void handleMessage(Message msg, WebviewLoadingActivity activity) {
            handlerServerMessage(msg);
        }
    };

    protected abstract FragmentWebLoadingBase getFragment();

    protected abstract String getLoadUrl();

    protected void handlerServerMessage(Message msg){}


    @Override
    protected int getLayoutId() {
        return R.layout.oms_activity_client_fragment_container;
    }

    @Override
    protected void init() {

        showWebViewFragment();
    }

    /**
     * A non-null bundle replaces any arguments the fragment already had. The transaction is added
     * to the back stack and committed even after state is saved, and any exception is logged.
     */
    protected void showNewFragment(Fragment newFragment, int resourceId, Bundle bundle, boolean cancel) {
        if (null != newFragment) {
            if (null != bundle) {
                newFragment.setArguments(bundle);
            }
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            try {
                ft.replace(resourceId, newFragment).addToBackStack(null);
                ft.commitAllowingStateLoss();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * 打开WebViewFragment
     */
    protected void showWebViewFragment() {
        // getLoadUrl is called twice, so it should return the same value both times.
        if (!TextUtils.isEmpty(getLoadUrl())) {
            Bundle bundle = new Bundle();
            bundle.putString(FragmentWebLoadingBase.WEB_VIEW_INIT_URL, getLoadUrl());
            showNewFragment(getFragment(), R.id.activity_fragment_frame_layout, bundle, false);
        } else {
            finish();
        }
    }


}
