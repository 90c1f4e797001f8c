/*
 * Hosts a WebBrowserFragment that it creates in onCreate and fills from the launching intent.
 * Login, top-right control, back and close events, activity results and permission results are
 * forwarded to that fragment. The activity itself manages the toolbar title, app bar visibility
 * and an edge-to-edge window layout. Every forwarding method reads webBrowserFragment, so those
 * methods rely on onCreate having run first.
 */
package com.heytap.store.web;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.store.config.ContextGetter;
import com.heytap.store.sdk.R;
import com.heytap.store.util.DisplayUtil;
import com.heytap.store.util.FragmentUtils;
import com.heytap.store.util.RxBus;
import com.heytap.store.web.jsbridge.TopRightControlBean;
import com.heytap.store.web.jsbridge.javacalljs.JavaCallJs;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * H5模块所用到的Activity
 */
public class WebBrowserActivity extends AbstractWebCallbackActivity {
    private static final String TAG = "WebBrowserActivity";
    private WebBrowserFragment webBrowserFragment;
    private String mTitle = "";
    private JavaCallJs mJavaCallJs;
    private Observable<RxBus.Event> mObServable;
    private boolean isNeedSetTitleAgain;//false:不需要再次设置title
    private Disposable mSubscription;

    /**
     * Builds new arguments holding the intent's key_come_from extra and its data URI as a string
     * under "url". This replaces any arguments the fragment already had, so it must run before the
     * fragment is added.
     */
    private void setFragmentArgumentsByIntent(Fragment fragment) {
        Intent intent = getIntent();
        Bundle arguments = new Bundle();
        arguments.putString("key_come_from", intent.getStringExtra("key_come_from"));
        arguments.putString("url", intent.getDataString());
        fragment.setArguments(arguments);
    }

    public void controlTopRight(TopRightControlBean topRightControlBean) {
        webBrowserFragment.controlTopRight(topRightControlBean);
    }

    public void doLogin(final JavaCallJs javaCallJs) {
        webBrowserFragment.doLogin(javaCallJs);
    }

    @Override
    public AssetManager getAssets() {
        return getResources().getAssets();
    }

    /**
     * The app bar is hidden only while the fragment container is visible. Both branches reset the
     * container's top padding to 0 and let the fragment recompute its content padding once the app
     * bar and toolbar are known.
     */
    public void hideAppBar(boolean isHide) {
        View flFragmentContainer = findViewById(R.id.fl_fragment_container);
        if (isHide && flFragmentContainer.getVisibility() == View.VISIBLE) {
            flFragmentContainer.setPadding(flFragmentContainer.getPaddingLeft(),
                    0,
                    flFragmentContainer.getPaddingRight(),
                    flFragmentContainer.getPaddingBottom());
            actionBarToolBarMaintainer.setAppBarVisibility(View.GONE);
            if (mAppBar != null && mToolbar != null) {
                webBrowserFragment.dynamicChangeContentViewPadding(mAppBar, mToolbar);
            }
        } else {
            flFragmentContainer.setVisibility(View.VISIBLE);
            flFragmentContainer.setPadding(flFragmentContainer.getPaddingLeft(),
                    0,
                    flFragmentContainer.getPaddingRight(),
                    flFragmentContainer.getPaddingBottom());
            actionBarToolBarMaintainer.setAppBarVisibility(View.VISIBLE);
            if (mAppBar != null && mToolbar != null) {
                webBrowserFragment.dynamicChangeContentViewPadding(mAppBar, mToolbar);
            }
        }
    }

    //native request backHandle
    public boolean nativeHandleBackEvent() {
        return webBrowserFragment.nativeHandleBackEvent();
    }

    public void nativeHandleCloseEvent() {
        webBrowserFragment.nativeHandleCloseEvent();
    }

    //js request backHandle
    public boolean notifyJsBackEvent() {
        return webBrowserFragment.notifyJsBackEvent();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        webBrowserFragment.onFragmentActivityResult(requestCode, resultCode, data);
    }

    /**
     * Does not call super, so pressing back never finishes the activity here. The fragment's JS
     * back handling decides what happens.
     */
    @Override
    public void onBackPressed() {
        webBrowserFragment.notifyJsBackEvent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initializes ContextGetter with this application when it has none yet, before the layout
        // and fragment are set up.
        if (ContextGetter.getApplication() == null) {
            ContextGetter.init(getApplication());
        }
        setContentView(R.layout.activity_web_browser);

        // Runs after setContentView because it adjusts the first child of the content view.
        smoothSwitchScreen();

        webBrowserFragment = new WebBrowserFragment();
        setFragmentArgumentsByIntent(webBrowserFragment);

        FragmentUtils.replaceFragment(this, R.id.fl_web_fragment_container, webBrowserFragment, false);

        // Has an effect only when the re-set flag is true and a toolbar title view exists. The
        // flag starts false.
        setH5TitleAgain("");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mJavaCallJs = null;
        if (mObServable != null) {
            mSubscription.dispose();
            RxBus.get().unregister(RxBus.Event.class, mObServable);
            mObServable = null;
            mSubscription = null;
        }
    }

    @Override
    protected void onInitToolBar(NearAppBarLayout appBarLayout, NearToolbar toolbar) {
        // Applies the title stored in mTitle, so a title given before the toolbar existed still
        // shows. It also hides the constraint layout, shows the up arrow and adjusts the
        // fragment's padding for this app bar.
        super.onInitToolBar(appBarLayout, toolbar);
        mToolbar = toolbar;
        mToolbar.setTitle(mTitle);
        getConstraintLayout().setVisibility(View.GONE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        webBrowserFragment.dynamicChangeContentViewPadding(appBarLayout, toolbar);
        setStatusBarDarkMode();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed through the fragment's JS back handling, and its result decides
        // whether the key event counts as consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return notifyJsBackEvent();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // Permission results go only to the fragment. super is not called.
        webBrowserFragment.onFragmentRequestPermissionsResult(requestCode,
                permissions, grantResults);
    }

    public void setCheckLocationPermissionCb(JavaCallJs javaCallJs) {
        webBrowserFragment.setCheckLocationPermissionCb(javaCallJs);
    }

    /**
     * title must be non-null because toString is called on it. Clearing the flag stops a later
     * setH5TitleAgain call from overwriting this title. The toolbar view is updated only after
     * onInitToolBar has set mToolbar.
     */
    public void setH5Title(CharSequence title) {
        mTitle = title.toString();
        isNeedSetTitleAgain = false;
        if (mToolbar != null) {
            getToolbarTitle().setText(mTitle);
        }
        webBrowserFragment.setH5Title(title.toString());
    }

    public void setH5TitleAgain(String title) {
        // Writes the title at most once per setNeedSetTitleAgain(true), because the flag is
        // cleared before the text is set.
        if (getToolbarTitle() != null && isNeedSetTitleAgain) {
            isNeedSetTitleAgain = false;
            getToolbarTitle().setText(title);
        }
    }

    public void setNeedSetTitleAgain(boolean needSetTitleAgain) {
        isNeedSetTitleAgain = needSetTitleAgain;
    }

    /**
     * 有状态栏时让内容延伸到状态栏和导航栏区域
     */
    protected void smoothSwitchScreen() {
        int statusBarHeight = DisplayUtil.getStatusBarHeight(this);
        // Only when a status bar has height, the window flags let content draw behind the status
        // and navigation bars. The layout root, which is the first child of android.R.id.content,
        // is then made to fit system windows so it still gets insets. Any exception is printed and
        // the window is left as it was.
        if (statusBarHeight > 0) {
            try {
                int tag = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() | tag);
                ViewGroup mContentParent = findViewById(android.R.id.content);
                ViewGroup flBrowserMain = (ViewGroup) mContentParent.getChildAt(0);
                if (flBrowserMain != null) {
                    flBrowserMain.setFitsSystemWindows(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected boolean isNeedColorAppBar() {
        return true;
    }
}
