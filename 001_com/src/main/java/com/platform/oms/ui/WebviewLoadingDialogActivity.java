/*
 * Base activity that shows a CenterDialogWebFragment as a dialog for a URL supplied by a subclass.
 * onCreate applies the theme overlay, sets the layout, works out the dialog height in initParams
 * and then calls showWebViewFragment. That method passes the URL and the height in the fragment
 * arguments, or finishes the activity when the URL is empty. Messages posted to mActivityHandler
 * reach handlerServerMessage only while the handler still returns a non-null reference to this
 * activity.
 */
package com.platform.oms.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.heytap.nearx.uikit.utils.NearThemeOverlay;
import com.platform.oms.oauth.R;
import com.platform.usercenter.tools.handler.WeakHandler;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.DisplayUtil;

public abstract class WebviewLoadingDialogActivity extends AppCompatActivity {
    /**
     * Works out to 1101, with 1103 for back refresh; both are static but not final.
     */
    protected static int REQUEST_CODE_START_ACTIVITY_DEFAULT = 1001 + 100;
    protected static int REQUEST_CODE_START_ACTIVITY_BACK_REFRESH = REQUEST_CODE_START_ACTIVITY_DEFAULT + 2;
    private static final String TAG = "WebviewLoadingDialogActivity";
    /**
     * Filled from a dimension resource in initParams, and 0 until onCreate runs it.
     */
    public int DIALOG_HEIGHT_MIN = 0;
    /**
     * 80% of DIALOG_HEIGHT_MIN, passed to the fragment as its default height.
     */
    private int mDialogHeight = 0;

    public static final String EXTRA_METHOD_CLASS_NAMES = "method_class_names";
    public static final String EXTRA_URL = "extra_url";
    public static final String EXTRA_BACK_TO_KEYWORD = "back_to_keyword";


    @SuppressLint("HandlerLeak")
    protected final WeakHandler<WebviewLoadingDialogActivity> mActivityHandler = new WeakHandler<WebviewLoadingDialogActivity>(this) {
        @Override
        protected void handleMessage(Message msg, WebviewLoadingDialogActivity reference) {
            if (reference != null) {
                handlerServerMessage(msg);
            }
        }
    };


    protected void handlerServerMessage(Message msg) {

    }


    /**
     * Must run before showWebViewFragment, which copies mDialogHeight into the arguments. The cast
     * truncates, e.g. a 301 px dimension gives 240.8, stored as 240.
     */
    private void initParams() {
        DIALOG_HEIGHT_MIN = getResources().getDimensionPixelSize(R.dimen.auth_75_4dp);
        mDialogHeight = (int) (DIALOG_HEIGHT_MIN * 0.8f);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(1024);
        // Applied before setContentView, so the layout is inflated with the overlay in place.
        NearThemeOverlay.getInstance().applyThemeOverlays(WebviewLoadingDialogActivity.this);
        setContentView(R.layout.auth_fragment_container);

        initParams();
        showWebViewFragment();
    }

    protected abstract CenterDialogWebFragment getFragment();


    /***
     * 以对话框形式显示新的 fragment 实例
     */
    protected void showNewFragment(DialogFragment fragment,
                                   int containerId,
                                   Bundle bundle,
                                   boolean isHide) {
        // A null fragment is ignored. A non-null bundle replaces its arguments.
        if (fragment == null) {
            return;
        }
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        try {
            // DialogFragment.show adds the fragment with an empty tag and commits the transaction
            // itself. Exceptions are logged, not rethrown.
            fragment.show(ft, "");
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
        }
    }

    protected void showWebViewFragment() {
        // getLoadUrl is called twice, so it should return the same value both times; an empty URL
        // finishes the activity instead.
        if (!TextUtils.isEmpty(getLoadUrl())) {
            Bundle bundle = new Bundle();
            bundle.putString(CenterDialogWebFragment.WEB_VIEW_INIT_URL, getLoadUrl());
            // The height comes from initParams, which onCreate runs just before this call.
            bundle.putInt(CenterDialogWebFragment.WEB_VIEW_DEFAULT_HEIGHT, mDialogHeight);
            showNewFragment(getFragment(), R.id.activity_fragment_frame_layout, bundle, false);
        } else {
            finish();
        }
    }

    /***
     * 跳转页面的 url
     *
     * @return url
     */
    protected abstract String getLoadUrl();

}
