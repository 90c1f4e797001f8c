/*
 * Hosts a web page inside a dialog fragment. On creation the activity sets its container layout
 * and reads a minimum height from resources. It then hands the subclass's URL and a starting
 * height to the subclass's fragment through a Bundle. An empty or null URL makes the activity
 * finish instead. Messages posted to the weak handler are routed to handlerServerMessage, which
 * subclasses override; the base version ignores them.
 */
package com.platform.oms.webplus;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.platform.oms.oauth.R;
import com.platform.usercenter.common.lib.utils.WeakHandler;
import com.platform.usercenter.tools.UIUtils;

/**
 * Activity宿主
 */
public abstract class WebviewLoadingDialogActivity extends Activity {

    public static final String EXTRA_URL = "extra_url";
    public static final String EXTRA_METHOD_CLASS_NAMES = "method_class_names";
    public static final String EXTRA_HEAD_VIEW_TITLE = "extra_head_view_title";
    public static final String EXTRA_BACK_TO_KEYWORD = "back_to_keyword";


    public static final String SCOPE_OPENID = "openid";
    public static final String SCOPE_PROFILE = "profile";
    public static final int SCOPE_COUNT_OPENID = 0;
    public static final int SCOPE_COUNT_PROFILE = 0;
    public static int DIALOG_HEIGHT_ITEM = 0;

    protected static int REQUEST_CODE_START_ACTIVITY_DEFAULT = 1101;
    protected static int REQUEST_CODE_START_ACTIVITY_BACK_REFRESH = 0;

    /*
     * 默认高度
     */
    public static int DIALOG_HEIGHT_MIN = 0;
    /**
     * webview高度
     */
    private int mDialogHeight = DIALOG_HEIGHT_MIN;
    static {
        // Runs once when the class loads, giving 1101 + 2 = 1103; later changes to the default
        // code do not change this value.
        REQUEST_CODE_START_ACTIVITY_BACK_REFRESH = REQUEST_CODE_START_ACTIVITY_DEFAULT + 2;
    }

    /**
     * Handler
     */
    protected final WeakHandler<WebviewLoadingDialogActivity> mActivityHandler = new WeakHandler<WebviewLoadingDialogActivity>(
            this) {
        @Override
        protected void handleMessage(Message msg, WebviewLoadingDialogActivity instance) {
            // The instance argument is not used; every message goes to this activity's overridable
            // hook.
            handlerServerMessage(msg);
        }
    };

    /**
     * 初始化参数
     */
    private void initParams() {
        // The static minimum is overwritten on every creation with the resource value in pixels.
        // It is shared by all instances and stays 0 until the first activity has been created.
        DIALOG_HEIGHT_MIN = this.getResources().getDimensionPixelSize(R.dimen.auth_dialog_height_min);
        // 初始时为默认高度的80%
        mDialogHeight = (int) (DIALOG_HEIGHT_MIN * 0.8f);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.oms_activity_client_fragment_container);

        // initParams must run before showWebViewFragment, because the Bundle built there reads
        // mDialogHeight; for example a 500 px minimum gives 400 px.
        initParams();
        showWebViewFragment();
    }

    /**
     * 显示新的Fragment
     */
    protected void showNewFragment(DialogFragment contentFragment, int containerId, Bundle bundle, boolean addToBack) {
        if (null != contentFragment) {
            if (null != bundle) {
                contentFragment.setArguments(bundle);
            }
            // show adds and commits through this transaction; any exception it throws is printed
            // and swallowed, leaving no dialog on screen.
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            try {
                contentFragment.show(transaction, "");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 显示WEBVIEW
     */
    protected void showWebViewFragment() {
        // getLoadUrl is called once for this check and again for the Bundle, so a subclass should
        // return the same value each time.
        if (!TextUtils.isEmpty(getLoadUrl())) {
            Bundle bundle = new Bundle();
            bundle.putString(FragmentWebLoadingDialogBase.WEB_VIEW_INIT_URL, getLoadUrl());
            bundle.putInt(FragmentWebLoadingDialogBase.WEB_VIEW_DEFAULT_HEIGHT, mDialogHeight);
            this.showNewFragment(getFragment(), R.id.activity_fragment_frame_layout, bundle, false);
        } else {
            this.finish();
        }
    }

    /**
     * 处理服务器返回
     */
    protected void handlerServerMessage(Message msg) {

    }

    /**
     * 得到homepage
     */
    protected abstract String getLoadUrl();

    /**
     * 得到Fragment
     */
    protected abstract FragmentWebLoadingDialogBase getFragment();
}
