/*
 * Shows the category screen by placing a CategoryFragment, created with an "is_padding" argument
 * of false, into the fl_category_container frame, and then sends a page-view statistics event.
 * onInitToolBar hides the base title and constraint layout. It adds a custom toolbar view whose
 * search icon is wired and then hidden. It ends by calling dynamicChangeContentViewPadding, which
 * pushes the container's content below the toolbar. That call reads mView, so mView must already
 * have been assigned in onCreate.
 */
package com.heytap.store.category;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.store.app.BaseActivity;
import com.heytap.store.sdk.R;
import com.heytap.store.util.DisplayUtil;
import com.heytap.store.util.FragmentUtils;
import com.heytap.store.util.ViewHelper;
import com.heytap.store.util.statistics.StatisticsUtil;
import com.heytap.store.util.statistics.bean.SensorsBean;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.RouteNode;

/**
 * 门店首页：分类
 */
@RouteNode(path = "/category_page")
public class StoreCategoryActivity extends BaseActivity {
    private static final String TAG = "StoreCategoryActivity";

    private FrameLayout mView;
    private CategoryFragment mCategoryFragment ;
    private boolean mIsFirst;

    /**
     * 在协调布局动态适配根布局的paddingTop
     * @param nearAppBarLayout
     * @param nearToolbar
     */
    public void dynamicChangeContentViewPadding(NearAppBarLayout nearAppBarLayout, NearToolbar nearToolbar) {
        // On Lollipop and above, the top padding is the toolbar's measured height plus the status
        // bar height. For example, a 56px toolbar and a 24px status bar give 80px. Below Lollipop
        // only the toolbar height is used. Left, right and bottom padding are always left
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mView.setPadding(mView.getPaddingLeft(),
                nearToolbar.getMeasuredHeight() + DisplayUtil.getStatusBarHeight(this),
                mView.getPaddingRight(),
                mView.getPaddingBottom());
        } else {
            mView.setPadding(mView.getPaddingLeft(),
                nearToolbar.getMeasuredHeight(),
                mView.getPaddingRight(),
                mView.getPaddingBottom());
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_catedory_layout);
        mCategoryFragment = new CategoryFragment();

        // Arguments are set before the fragment is added, because a fragment's arguments cannot be
        // replaced once it is attached and its state has been saved.
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_padding", false);
        mCategoryFragment.setArguments(bundle);

        // mView is the same frame that hosts the fragment, and it is the view whose padding
        // dynamicChangeContentViewPadding later adjusts.
        mView = (FrameLayout) findViewById(R.id.fl_category_container);
        FragmentUtils.addFragment(this, R.id.fl_category_container, mCategoryFragment, false);

        //埋点
        SensorsBean sensorsBean = new SensorsBean();
        // The page event is named storeapp_page and tags this screen as the category channel,
        // reached by an active click.
        sensorsBean.setValue("module","分类频道");
        sensorsBean.setValue("moduleSource","主动点击");
        StatisticsUtil.sensorsStatistics("storeapp_page", sensorsBean);
    }

    @Override
    protected void onInitToolBar(NearAppBarLayout nearAppBarLayout, NearToolbar nearToolbar) {
        super.onInitToolBar(nearAppBarLayout, nearToolbar);
        // The base layout's constraint layout and toolbar title are each hidden only when present,
        // so that just the custom toolbar view shows.
        if (getConstraintLayout() != null) {
            getConstraintLayout().setVisibility(View.GONE);
        }
        ViewHelper.setActivityTranslucent(StoreCategoryActivity.this);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
        setStatusBarDarkMode();

        // The custom view is inflated with no parent, and takes its layout params when
        // nearToolbar.addView attaches it below.
        View mToolbar = View.inflate(this, R.layout.shop_toolbar_layout, null);
        TextView title = (TextView) mToolbar.findViewById(R.id.category_title);
        title.setText("分类");
        if (getToolbarTitle() != null) {
            getToolbarTitle().setVisibility(View.GONE);
        }
        ImageView mImageView = (ImageView) mToolbar.findViewById(R.id.category_search_icon);
        mImageView.setColorFilter(getResources().getColor(R.color.heytap_store_base_primary_color));
        // A click records a search click and opens the search page route, passing "搜一搜" as the
        // default search text in the bundle.
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.clickMessageOrSearch(12,0);
                Bundle bundle = new Bundle();
                bundle.putString("search_data", "搜一搜");
                UIRouter.b().openUri(StoreCategoryActivity.this, "JIMU://search/search_page", bundle);
            }
        });
        nearToolbar.addView(mToolbar);

        //隐藏搜索图标
        mImageView.setVisibility(View.GONE);
        // The padding is set last, after the custom view has been added to the toolbar.
        dynamicChangeContentViewPadding(nearAppBarLayout, nearToolbar);
    }

    @Override
    protected boolean isNeedColorAppBar() {
        return true;
    }
}
