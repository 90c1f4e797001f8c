/*
 * Builds a custom app bar holding a toolbar and a single-line title view, makes the toolbar the
 * activity's support action bar, and attaches the bar to the activity's content root. The bar,
 * toolbar and title are created once per maintainer and kept in fields, so the getters return null
 * until dynamicSetToolBarIntoActionBar has run. Separately, static helpers estimate a
 * RecyclerView's vertical scroll offset and turn a scroll distance into a 0..1 value that the app
 * bar uses for its scale effect.
 */
package com.heytap.store.util;

import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.store.config.ContextGetter;
import com.heytap.store.sdk.R;

public class ActionBarToolBarMaintainer {
    protected NearToolbar mToolbar;
    private NearAppBarLayout mAppBar;
    private TextView mTitle;
    public static final int ACTIONBAR_TYPE_BACK = 0;
    public static final int ACTIONBAR_TYPE_HOMEPAGE = 1;
    public static final int ACTIONBAR_TYPE_CATEGORY = 2;
    public static final int ACTIONBAR_TYPE_MY_CART = 3;
    public static final int ACTIONBAR_TYPE_CENTER = 4;
    public static final int ACTIONBAR_JUST_BACK_ARROW = -1;
    public static final String ACTIONBAR_TYPE = "action_text_type";

    /**
     * Activity whose layout, resources and support action bar the maintainer works on; it is fixed
     * at construction.
     */
    final AppCompatActivity appCompatActivity;

    public ActionBarToolBarMaintainer(AppCompatActivity appCompatActivity) {
        this.appCompatActivity = appCompatActivity;
    }

    public NearAppBarLayout getAppBar() {
        return mAppBar;
    }

    public TextView getTitleView() {
        return mTitle;
    }

    public NearToolbar getToolbar() {
        return mToolbar;
    }

    /**
     * Changes visibility only after the bar has been built; before that the call does nothing.
     */
    public void setAppBarVisibility(int visibility) {
        if (mAppBar != null){
            mAppBar.setVisibility(visibility);
            mToolbar.setVisibility(visibility);
        }
    }

    /**
     * Estimates the pixels scrolled as first-visible position times that item's height, minus its
     * top, which assumes the items above it share its height. Example: position 3, height 200, top
     * -50 gives 3*200 - (-50) = 650. Returns 0 for any other layout manager, or when the view at
     * that position is not laid out.
     */
    public static int getRecyclerViewScrollYDistance(RecyclerView recyclerView) {
        int itemPosition = 0;
        int itemHeight = 0;
        int itemTopPosition = 0;
        RecyclerView.LayoutManager layoutManger = recyclerView.getLayoutManager();
        if (layoutManger instanceof LinearLayoutManager) {
            itemPosition = ((LinearLayoutManager) layoutManger).findFirstVisibleItemPosition();
            View view = layoutManger.findViewByPosition(itemPosition);
            if (null == view) {
                return 0;
            }
            itemHeight = view.getHeight();
            itemTopPosition = view.getTop();
        } else if (layoutManger instanceof StaggeredGridLayoutManager) {
            int[] lastPositions = ((StaggeredGridLayoutManager) layoutManger)
                    .findFirstVisibleItemPositions(null);
            // Takes the smaller of the first two spans' first visible positions as the topmost
            // item.
            itemPosition = Math.min(lastPositions[0], lastPositions[1]);
            View view = layoutManger.findViewByPosition(itemPosition);
            if (null == view) {
                return 0;
            }
            itemHeight = view.getHeight();
            itemTopPosition = view.getTop();
        } else {
            return 0;
        }

        return itemPosition * itemHeight - itemTopPosition;
    }


    /**
     * A null or empty title is ignored, so the toolbar keeps its current title.
     */
    public static void setToolbarTitle(NearToolbar toolbar, String title) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        toolbar.setTitle(title);
    }

    /**
     * Maps the distance to 1 minus the unscrolled fraction of the bar's measured height, so it is
     * meaningful only after layout. With height 200: distance 50 gives range 0.75 and alpha 0.25,
     * distance 0 gives alpha 0, distance 250 gives alpha 1, and a negative distance gives 0.
     */
    public static void startScaleRange(NearAppBarLayout mAppBar, NearToolbar toolbar, float distanceY) {
        if (mAppBar == null || toolbar == null) {
            return;
        }
        final float doctorBannerHeight = mAppBar.getMeasuredHeight();

        float alpha;
        float range = (doctorBannerHeight - distanceY) / doctorBannerHeight;
        if (range <= 1 && range >= 0) {
            alpha = 1 - range;
        } else if (distanceY < 0) {
            alpha = 0;
        } else {
            alpha = 1;
        }
        mAppBar.dispatchScaleRange(alpha);
    }

    /**
     * dynamic Set ToolBar Into ActionBar
     */
    public void dynamicSetToolBarIntoActionBar(OnInitToolBarListener listener) {
        // Building is guarded by this null check, so repeated calls reuse the same views and never
        // add a second title or layout listener.
        if (mAppBar == null) {
            mAppBar = (NearAppBarLayout) LayoutInflater.from(appCompatActivity).inflate(R.layout.tool_bar_layout, null);
            mToolbar = mAppBar.findViewById(R.id.tb);
            mTitle = (TextView) View.inflate(appCompatActivity, R.layout.toolbar_title_view, null);
            mTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            mTitle.setPadding(0, 0, DisplayUtil.dip2px(ContextGetter.getContext(), 16), 0);
            mTitle.setTextColor(appCompatActivity.getResources().getColor(R.color.heytap_store_base_black));
            mTitle.setMaxLines(1);
            mToolbar.addView(mTitle);
            // An action bar that is already installed is kept; the toolbar becomes the support
            // action bar only when none exists.
            if (appCompatActivity.getSupportActionBar() == null) {
                appCompatActivity.setSupportActionBar(mToolbar);
            }
            final ActionBar actionBar = appCompatActivity.getSupportActionBar();
            /*开启HomeAsUp 并且自定义标题为空 */
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);

            // Deferred to the first global layout so the listener receives a measured bar. The
            // listener unregisters itself, so onInitToolBar fires once.
            mAppBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mAppBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    listener.onInitToolBar(mAppBar, mToolbar);
                }
            });

            // Extra right padding of 16dp applies only when the device name equals this fixed
            // string.
            int horizontalInterval = "x20A".equals(Build.DEVICE) ? DisplayUtil.dip2px(ContextGetter.getContext(), 16) : 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Top padding equals the status bar height on API 19 and later.
                mAppBar.setPadding(0, DisplayUtil.getStatusBarHeight(appCompatActivity), horizontalInterval, 0);
            } else {
                mAppBar.setPadding(0, 0, horizontalInterval, 0);
            }

        }

        ViewGroup rootView = appCompatActivity.findViewById(android.R.id.content);
        // Adds the bar to the content root only when it has no parent, so calling this again after
        // building does not add it twice.
        if (null == mAppBar.getParent()) {
            rootView.addView(mAppBar, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Callback run once after the bar's first layout, receiving the built bar and toolbar.
     */
    public interface OnInitToolBarListener {
        void onInitToolBar(NearAppBarLayout mAppBar, NearToolbar toolbar);
    }
}
