/*
 * Drives the web page's title bar, status bar and navigation bar from the fragment's views and
 * from title events sent by page script. The constructor copies the toolbar, app bar, divider and
 * web view references from the fragment and runs init. init applies the starting layout mode and
 * hooks web view scrolling to the divider fade and the mode-3 background fade. Each event passes
 * through updateActionBar, which sets the title, back icon, right menu item and layout mode. It
 * then applies status bar styling at once, or keeps it in lastStatusBarEvent until
 * setLastStatusBarEvent replays it.
 */
package com.platform.usercenter.uws.view.observer;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.heytap.nearx.uikit.utils.NearDrawableUtil;
import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.uws.R;
import com.platform.usercenter.uws.data.event.UwsJSSetClientTitleEvent;
import com.platform.usercenter.uws.util.NavigationUwsUtils;
import com.platform.usercenter.uws.util.UwsDayNightThemeUtils;
import com.platform.usercenter.uws.util.UwsTranslucentBarUtil;
import com.platform.usercenter.uws.view.UwsCheckWebView;
import com.platform.usercenter.uws.view.UwsWebExtFragment;

import java.lang.ref.SoftReference;

public class UwsClientTitleObserver extends UwsBaseObserver {
    private static final String TAG = "UwsSetClientTitleController";
    private final boolean mCanGoBack;
    private final NearToolbar mToolbar;
    private final View mToolbarDivider;
    private final UwsCheckWebView mWebView;
    private final Activity mActivity;
    private final NearAppBarLayout mColorAppBarLayout;
    /**
     * Navigation icon captured in init before any event changes it, so setBack can restore it when
     * an event stops asking for the close icon; it stays null if init returns early for a missing
     * toolbar.
     */
    private Drawable mOriginBackArrow;
    private String mUrlHtTitle;
    /**
     * Layout mode: 0 leaves the bar alone, 1 hides it, 2 shows it above padded content, 3 overlays
     * content with a scroll-faded background, and 4 overlays content transparently. An event with
     * a nonzero toolbarType overwrites it.
     */
    public int mToolBarType = 2;
    /**
     * Holds only the newest event whose status bar styling was deferred while the fragment was
     * hidden; it is cleared once replayed.
     */
    private UwsJSSetClientTitleEvent lastStatusBarEvent;
    public UwsWebExtFragment mFragment;
    /**
     * Background alpha from 0 to 255, last computed by changeToolbarByScroll. setToolBarType
     * reuses it for mode 3, so before any scroll the overlay starts fully transparent.
     */
    private int mNewToolbarAlpha;

    public UwsClientTitleObserver(UwsWebExtFragment fragment, int type) {
        mFragment = fragment;
        mFragment.addLifecycleObserver(this);
        mActivity = mFragment.getActivity();
        this.mToolbar = mFragment.mToolbar;
        this.mColorAppBarLayout = mFragment.mColorAppBarLayout;
        this.mWebView = mFragment.mWebView;
        this.mCanGoBack = mFragment.mCanGoBack;
        this.mUrlHtTitle = mFragment.mUrlHtTitle;
        this.mToolbarDivider = mFragment.mToolbarDivider;
        init(type);
    }

    /**
     * Divider opacity is one fifth of the offset, read as a percent: dy 250 gives 50 and alpha
     * 0.5, and dy 504 gives 100 and alpha 1.0. Results outside 0..100, from negative dy or from dy
     * 505 and up, return early and leave the last alpha in place.
     */
    private void changeDivide(int dy) {
        int percent = (int) (dy * 0.2);
        if (percent < 0 || percent > 100) {
            return;
        }
        mToolbarDivider.setAlpha((percent) / (float) 100);
    }

    /**
     * The icon is swapped before tinting, so backColor tints the icon now shown. Colour strings
     * without a leading '#' get one, and the prefixed value is stored back into the event. A bad
     * app bar colour is logged and the old colour kept.
     */
    private void setBack(UwsJSSetClientTitleEvent event, ActionBar actionBar) {
        if (UwsJSSetClientTitleEvent.needResetHomeAsUpIndicator(event.homeAsUpIndicator)) {
            actionBar.setHomeAsUpIndicator(UwsJSSetClientTitleEvent.getHomeAsUpIndicator(event.homeAsUpIndicator));
        }
        if (event.isCloseIcon) {
            mToolbar.setNavigationIcon(R.drawable.ic_back_close);
        } else {
            if (null != mOriginBackArrow) {
                mToolbar.setNavigationIcon(mOriginBackArrow);
            }
        }
        if (!TextUtils.isEmpty(event.backColor)) {
            if (!event.backColor.startsWith("#")) {
                event.backColor = "#" + event.backColor;
            }
            NearDrawableUtil.tintDrawable(mToolbar.getNavigationIcon(), Color.parseColor(event.backColor));
        }

        if (!TextUtils.isEmpty(event.toolBarBackColor)) {
            if (!event.toolBarBackColor.startsWith("#")) {
                event.toolBarBackColor = "#" + event.toolBarBackColor;
            }
            try {
                mColorAppBarLayout.setBackgroundColor(Color.parseColor(event.toolBarBackColor));
            } catch (Exception e) {
                UCLogUtil.e(TAG, e);
            }
        }
    }

    private void setBottomNavigateBarColor(UwsJSSetClientTitleEvent event, AppCompatActivity activity) {
        if (!TextUtils.isEmpty(event.navigationBarColor)) {
            if (!event.navigationBarColor.startsWith("#")) {
                event.navigationBarColor = "#" + event.navigationBarColor;
            }
            try {
                Window window = activity.getWindow();
                window.setNavigationBarColor(Color.parseColor(event.navigationBarColor));
            } catch (Exception e) {
                UCLogUtil.e(TAG, e);
            }
        }
    }

    private void setMenu(UwsJSSetClientTitleEvent event, MenuItem backItem, MenuItem menuNext, Menu menu, ActionBar actionBar) {
        // The icon is cleared when the page wants no back icon or the fragment cannot go back. The
        // text back item is shown exactly when the back icon is not requested.
        if (!event.isNeedBackIcon || !mCanGoBack) {
            mToolbar.setNavigationIcon(null);
        }
        if (backItem != null) {
            backItem.setVisible(!event.isNeedBackIcon);
            backItem.setTitle(event.backText);
        }
        setMenuItemNext(event, menuNext, menu);
    }

    /**
     * The right item is made visible first. An explicit rightIconID wins; otherwise
     * setMenuRightIcon chooses between an icon and text.
     */
    private void setMenuItemNext(UwsJSSetClientTitleEvent event, MenuItem menuNext, Menu menu) {
        if (menuNext != null) {
            menuNext.setVisible(true);
            if (!TextUtils.isEmpty(event.rightIconID)) {
                menuNext.setIcon(UwsJSSetClientTitleEvent.getRigitIconResId(event.rightIconID));
                if (!TextUtils.isEmpty(event.rightIconColor)) {
                    if (!event.rightIconColor.startsWith("#")) {
                        event.rightIconColor = "#" + event.rightIconColor;
                    }
                    NearDrawableUtil.tintDrawable(menuNext.getIcon(), Color.parseColor(event.rightIconColor));
                }
            } else {
                setMenuRightIcon(event, menuNext, menu);
            }
        }
    }

    /**
     * With isNeedRightIcon the icon is looked up from nextText rather than rightIconID, and it is
     * tinted like an explicit icon.
     */
    private void setMenuRightIcon(UwsJSSetClientTitleEvent event, MenuItem menuNext, Menu menu) {
        if (event.isNeedRightIcon) {
            menuNext.setIcon(UwsJSSetClientTitleEvent.getRigitIconResId(event.nextText));
            if (!TextUtils.isEmpty(event.rightIconColor)) {
                if (!event.rightIconColor.startsWith("#")) {
                    event.rightIconColor = "#" + event.rightIconColor;
                }
                NearDrawableUtil.tintDrawable(menuNext.getIcon(), Color.parseColor(event.rightIconColor));
            }
        } else {
            setMenuTextColor(event, menuNext, menu);
        }
    }

    /**
     * Colour precedence is menuTextColor, then nextTextColor, then plain nextText. An empty
     * nextText with no colour hides the item, undoing the visibility set in setMenuItemNext.
     * menuTextColor goes to the item found by R.id.menu_next, with its '#' added inline and the
     * event left unchanged.
     */
    private void setMenuTextColor(UwsJSSetClientTitleEvent event, MenuItem menuNext, Menu menu) {
        if (!TextUtils.isEmpty(event.menuTextColor)) {
            MenuItem nextItem = menu.findItem(R.id.menu_next);
            SpannableString ss = new SpannableString(event.nextText);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor(event.menuTextColor.startsWith("#") ? event.menuTextColor : "#" + event.menuTextColor)), 0, ss.length(), 0);
            nextItem.setTitle(ss);
        } else if (!TextUtils.isEmpty(event.nextTextColor)) {
            if (!event.nextTextColor.startsWith("#")) {
                event.nextTextColor = "#" + event.nextTextColor;
            }
            try {
                int color = Color.parseColor(event.nextTextColor);
                SpannableString ss = new SpannableString(event.nextText);
                ss.setSpan(new ForegroundColorSpan(color), 0, ss.length(), 0);
                menuNext.setTitle(ss);
            } catch (Exception e) {
                UCLogUtil.e(TAG, e);
            }
        } else if (TextUtils.isEmpty(event.nextText)) {
            menuNext.setVisible(false);
        } else {
            menuNext.setTitle(event.nextText);
        }
        // Runs after every branch, so the item ends as text with no icon.
        menuNext.setIcon(null);
    }

    /**
     * When getDarkLightStatus returns false the status bar goes light whatever the flag says;
     * otherwise isLightStatusBar picks light or dark.
     */
    private void setStatusBarModel(AppCompatActivity activity, boolean isLightStatusBar) {
        boolean isDarkMode = !UwsDayNightThemeUtils.getDarkLightStatus(activity);
        Window window = activity.getWindow();
        if (isDarkMode) {
            UwsTranslucentBarUtil.toStatusbarLight(window);
        } else {
            if (isLightStatusBar) {
                UwsTranslucentBarUtil.toStatusbarLight(window);
            } else {
                UwsTranslucentBarUtil.toStatusbarDark(window);
            }
        }
    }

    private void setTitleText(UwsJSSetClientTitleEvent event) {
        // A title from the URL (mUrlHtTitle) takes precedence and is set by
        // TitleGlobalLayoutListener, so the event title is used only when that is empty.
        if (TextUtils.isEmpty(mUrlHtTitle) && !TextUtils.isEmpty(event.title)) {
            mToolbar.setTitle(event.title);
        }

        // title字体大小
        if (!TextUtils.isEmpty(event.titleSize)) {
            try {
                // titleSize must be a plain integer string: "18" sets size 18, while "18sp"
                // throws, is logged and leaves the size unchanged.
                int size = Integer.parseInt(event.titleSize);
                mToolbar.setTitleTextSize(size);
            } catch (Exception e) {
                UCLogUtil.e(TAG, e);
            }
        }
    }

    /**
     * Only mode 3 reacts. The offset is clamped to the range from 0 to the bar height, scaled to
     * an alpha, and the current RGB is kept. With height 200, dy 100 gives 0.5 and alpha 127, dy
     * 300 clamps to 200 and gives 255, and negative dy gives 0. An unmeasured bar has height 0, so
     * 0/0 is NaN and casts to alpha 0.
     */
    public void changeToolbarByScroll(int toolBarType, int dy) {
        switch (toolBarType) {
            case 3: {
                int height = mColorAppBarLayout.getMeasuredHeight();
                int jmlDy = Math.max(dy, 0);
                jmlDy = Math.min(height, jmlDy);
                float percent = (float) (jmlDy) / height;
                mNewToolbarAlpha = (int) (percent * 255);
                ColorDrawable toolbarBackground = (ColorDrawable) mColorAppBarLayout.getBackground();
                if (toolbarBackground != null) {
                    int color = toolbarBackground.getColor();
                    int red = Color.red(color);
                    int green = Color.green(color);
                    int blue = Color.blue(color);
                    mColorAppBarLayout.setBackgroundColor(Color.argb(mNewToolbarAlpha, red, green, blue));
                }
                break;
            }
            default:
                break;
        }
    }

    public int getToolBarType() {
        return mToolBarType;
    }

    /**
     * The mode is stored before the toolbar check. A missing toolbar then returns early, skipping
     * the scroll hooks, the initial setToolBarType() and the padding utility.
     */
    public void init(int toolbarTYpe) {
        //初始化沉浸式
        UwsTranslucentBarUtil.setStatusBarTextColor(mActivity.getWindow(), UwsDayNightThemeUtils.getDarkLightStatus(mActivity));

        setToolBarType(toolbarTYpe);
        if (mToolbar == null) {
            return;
        }
        mOriginBackArrow = mToolbar.getNavigationIcon();
        if (mActivity instanceof AppCompatActivity) {
            // Reads mToolBarType at each scroll, so mode changes made by later events take effect.
            mWebView.setOnScrollListener((scrollX, scrollY, oldScrollX, oldScrollY) -> {
                changeDivide(scrollY);
                changeToolbarByScroll(mToolBarType, scrollY);
            });
            // The listener removes itself on its first layout pass, so the URL title is set once,
            // after the bar has been laid out.
            mColorAppBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new TitleGlobalLayoutListener(this));
        } else {
            UCLogUtil.e("UcWebExtFragment's container mActivity must be AppCompatActivity");
        }
        setToolBarType();
        NavigationUwsUtils.scrollPageNoNeedPadding(mActivity);
    }

    // 根据JS通知更新标题栏
    public void setClientTitleEvent(UwsJSSetClientTitleEvent event) {
        // A null event, a detached fragment, a host that is not an AppCompatActivity or a missing
        // toolbar makes this a no-op.
        if (event != null) {
            if (mFragment == null) {
                return;
            }
            if (!(mFragment.getActivity() instanceof AppCompatActivity)) {
                UCLogUtil.e("activity of web must be AppCompatActivity");
                return;
            }
            AppCompatActivity activity = (AppCompatActivity) mFragment.getActivity();
            MenuItem backItem = mFragment.mMenuItemBack;
            MenuItem menuNext = mFragment.mMenuItemNext;
            Menu menu = mFragment.mMenu;
            if (mToolbar == null) {
                return;
            }

            updateActionBar(activity, event, backItem, menuNext, menu);
        }
    }

    public void setContainerPadding(boolean hasPadding) {
        View contentParentView = mFragment.mContentLayout;
        if (hasPadding) {
            // Measuring with UNSPECIFIED yields the bar height before layout has run, including
            // any top padding already set, so the content starts just below the bar.
            mColorAppBarLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            contentParentView.setPadding(0,
                    mColorAppBarLayout.getMeasuredHeight(), 0, 0);
        } else {
            contentParentView.setPadding(0, 0, 0, 0);
        }
    }

    public void setLastStatusBarEvent() {
        if (mFragment != null) {
            if (mFragment.getActivity() != null) {
                if (mFragment.mToolbar == null) {
                    return;
                }
                if (null != lastStatusBarEvent) {
                    setStatusBarColor((AppCompatActivity) mFragment.getActivity(), lastStatusBarEvent);
                    lastStatusBarEvent = null;
                }
            }
        }
    }

    /**
     * The title colour falls back to the uws_toolbar_title_text_color resource. statusbarTint sets
     * the text colour first, and setStatusBarModel is applied after it. statusBarModel counts as
     * light only for the exact string "light", so null or "Light" take the other path.
     */
    public void setStatusBarColor(AppCompatActivity activity, UwsJSSetClientTitleEvent event) {
        if (!TextUtils.isEmpty(event.titleColor)) {
            if (!event.titleColor.startsWith("#")) {
                event.titleColor = "#" + event.titleColor;
            }
            mToolbar.setTitleTextColor(Color.parseColor(event.titleColor));
        } else {
            mToolbar.setTitleTextColor(activity.getResources().getColor(R.color.uws_toolbar_title_text_color));
        }

        if (UwsJSSetClientTitleEvent.statusbarToDark(event.statusbarTint)) {
            UwsTranslucentBarUtil.setStatusBarTextColor(activity.getWindow(), false);
        } else if (UwsJSSetClientTitleEvent.statusbarToLight(event.statusbarTint)) {
            UwsTranslucentBarUtil.setStatusBarTextColor(activity.getWindow(), true);
        }
        if (TextUtils.equals("light", event.statusBarModel)) {
            setStatusBarModel(activity, true);
        } else {
            setStatusBarModel(activity, false);
        }
        if (!TextUtils.isEmpty(event.statusBarBackColor)) {
            if (!event.statusBarBackColor.startsWith("#")) {
                event.statusBarBackColor = "#" + event.statusBarBackColor;
            }

            try {
                Window window = activity.getWindow();
                window.setStatusBarColor(Color.parseColor(event.statusBarBackColor));
            } catch (Exception e) {
                UCLogUtil.e(TAG, e);
            }
        }

    }

    public void setToolBarType(int toolBarType) {
        mToolBarType = toolBarType;
    }

    /**
     * A toolbarType of 0 keeps the current mode. The divider colour is reset on every event.
     * Status bar styling waits in lastStatusBarEvent while the fragment is hidden, replacing any
     * earlier waiting event, but the navigation bar colour is applied at once.
     */
    public void updateActionBar(AppCompatActivity activity, UwsJSSetClientTitleEvent event, MenuItem backItem, MenuItem menuNext, Menu menu) {
        ActionBar actionBar = activity.getSupportActionBar();
        if (0 != event.toolbarType) {
            mToolBarType = event.toolbarType;
        }
        setTitleText(event);
        setBack(event, actionBar);
        setMenu(event, backItem, menuNext, menu, actionBar);
        setToolBarType();
        mToolbarDivider.setBackgroundColor(ContextCompat.getColor(activity, R.color.uws_toolbar_divide_color));
        if (event.isImmerseNavigation) {
            NavigationUwsUtils.scrollPageNoNeedPadding(activity);
        }
        if ((mFragment != null && !mFragment.isFragmentHide)) {
            setStatusBarColor(activity, event);
        } else {
            lastStatusBarEvent = event;
        }
        setBottomNavigateBarColor(event, activity);
    }

    /**
     * Lays out the bar for mToolBarType; 0 and unknown values change nothing. Modes 3 and 4 pad
     * the bar by the status bar height but remove content padding, so the page draws under the
     * bar.
     */
    public void setToolBarType() {
        if (mColorAppBarLayout == null) {
            return;
        }
        if (mToolBarType == 0) {
            return;
        } else if (mToolBarType == 1) {
            mColorAppBarLayout.setVisibility(View.GONE);
            setContainerPadding(false);
            // The light-text flag is read before generateTranslucentBar and, if it is set, written
            // again after that call.
            boolean isDark = UwsTranslucentBarUtil.isStatusBarTextColorLight(mActivity.getWindow());
            UwsTranslucentBarUtil.generateTranslucentBar(mActivity);
            if (isDark) {
                UwsTranslucentBarUtil.setStatusBarTextColor(mActivity.getWindow(), true);
            }
        } else if (mToolBarType == 2) {
            // 默认状态根据深色模式设置状态栏文字颜色
            UwsTranslucentBarUtil.generateTranslucentBar(mActivity);
            boolean isDarkMode = UwsDayNightThemeUtils.getDarkLightStatus(mActivity);
            UwsTranslucentBarUtil.setStatusBarTextColor(mActivity.getWindow(), isDarkMode);
            int statusBarHeight = UwsTranslucentBarUtil.getStatusBarHeight(mActivity);
            mColorAppBarLayout.setPadding(0, statusBarHeight, 0, 0);
            mColorAppBarLayout.setVisibility(View.VISIBLE);
            // Runs after the status bar padding is set, so the measured height and the content
            // padding include it.
            setContainerPadding(true);
        } else if (mToolBarType == 3) {
            UwsTranslucentBarUtil.generateTranslucentBar(mActivity);
            mColorAppBarLayout.setVisibility(View.VISIBLE);
            int statusBarHeight = UwsTranslucentBarUtil.getStatusBarHeight(mActivity);
            mColorAppBarLayout.setPadding(0, statusBarHeight, 0, 0);
            // Reapplies the alpha last reached by scrolling, so switching back to mode 3 keeps the
            // faded state.
            ColorDrawable toolbarBackground = (ColorDrawable) mColorAppBarLayout.getBackground();
            if (toolbarBackground != null) {
                int color = toolbarBackground.getColor();
                int red = Color.red(color);
                int green = Color.green(color);
                int blue = Color.blue(color);
                mColorAppBarLayout.setBackgroundColor(Color.argb(mNewToolbarAlpha, red, green, blue));
            }
            setContainerPadding(false);
        } else if (mToolBarType == 4) {
            UwsTranslucentBarUtil.generateTranslucentBar(mActivity);
            mColorAppBarLayout.setVisibility(View.VISIBLE);
            int statusBarHeight = UwsTranslucentBarUtil.getStatusBarHeight(mActivity);
            mColorAppBarLayout.setPadding(0, statusBarHeight, 0, 0);
            // 透明
            mColorAppBarLayout.setBackgroundColor(mActivity.getResources().getColor(R.color.nx_color_transparent));
            setContainerPadding(false);
        }
    }

    private static class TitleGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        /**
         * A soft reference, so the view tree's hold on this listener does not hold the observer
         * strongly.
         */
        SoftReference<UwsClientTitleObserver> mSoftReference;

        public TitleGlobalLayoutListener(UwsClientTitleObserver controller) {
            mSoftReference = new SoftReference<>(controller);
        }

        @Override
        public void onGlobalLayout() {
            if (mSoftReference == null || mSoftReference.get() == null) {
                return;
            }
            // Unregisters before touching the title, so this body runs only on the first global
            // layout.
            mSoftReference.get().mColorAppBarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            if (!TextUtils.isEmpty(mSoftReference.get().mUrlHtTitle)) {
                mSoftReference.get().mToolbar.setTitle(mSoftReference.get().mUrlHtTitle);
            }
        }
    }

}
