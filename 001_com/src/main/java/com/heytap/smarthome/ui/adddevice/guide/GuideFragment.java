/*
 * Builds the add-device guide screen: a toolbar, a button that opens AddMainActivity, and a grid
 * of recommended brand cards whose first row is a banner header. The brand and banner lists come
 * only from Serializable extras on the hosting activity's intent, so the screen shows just what
 * the launcher passed in. The banner lives in the adapter's header view, so it can be seen only
 * while the recycler is visible, which means only when the brand list is non-empty. When the grid
 * stops scrolling, the divider above the button is hidden once the last item is fully visible.
 */
package com.heytap.smarthome.ui.adddevice.guide;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.smarthome.base.BaseActivity;
import com.heytap.smarthome.base.BaseFragment;
import com.heytap.smarthome.basic.util.ListUtils;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.UIUtil;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.network.application.bo.entity.advertision.BannerModuleBo;
import com.heytap.smarthome.network.application.bo.entity.advertision.BrandModuleBo;
import com.heytap.smarthome.newstatistics.category.StatisticsConfigNetworkUtil;
import com.heytap.smarthome.ui.adddevice.main.AddMainActivity;
import com.heytap.smarthome.ui.widget.BannerSingleView;
import com.heytap.smarthome.ui.widget.GridSpaceItemDecoration;
import com.heytap.smarthome.util.DensityUtil;
import com.heytap.smarthome.util.WindowInsetsUtil;
import com.heytap.smarthome.widget.NoDoubleClickListener;

import java.util.List;

public class GuideFragment extends BaseFragment {
    private static final String TAG = "GuideFragment";
    /**
     * Intent extra holding a List of BannerModuleBo; only its first element reaches the banner.
     */
    public static final String DATA_ADVERTISING = "data_advertising";
    /**
     * Intent extra holding the List of BrandModuleBo shown as cards.
     */
    public static final String DATA_ADVERTISING_BRAND = "data_advertising_brand";
    private BannerSingleView mBannerSingleView;
    private GuideFragmentAdapter mAdapter;
    private GridLayoutManager mGridLayoutManager;
    private NearRecyclerView mNearRecyclerView;
    private View mBottomButtomTipDivideLine;
    private NearAppBarLayout mColorAppBarLayout;
    private NearToolbar mToolbar;
    /**
     * Passed with the decoration width to DensityUtil when each card's span size is worked out.
     */
    private static final int PADDING_START_OR_END = 12;
    //Brand Card Decoration宽度
    private static final int CARD_ITEM_DECORATION_WIDTH = 4;

    @Override
    public View onCreateView(LayoutInflater inflater,
        @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent; the returned view becomes the fragment's root.
        @SuppressLint("InflateParams") View resourceContent = inflater.inflate(R.layout.fragment_guide, null);
        initToolbar(resourceContent);
        initView(resourceContent);
        return resourceContent;
    }

    /**
     * 初始化Toolbar的相关设置
     */
    private void initToolbar(View content) {
        mColorAppBarLayout = content.findViewById(R.id.abl);
        // Top padding equal to the status bar height keeps the app bar below the status bar.
        mColorAppBarLayout.setPadding(0,
                WindowInsetsUtil.getStatusBarHeight(getActivity()), 0, 0);
        mToolbar = content.findViewById(R.id.tool_bar);
        // The lines below cast the host to BaseActivity, so this fragment works only inside one,
        // such as GuideActivity.
        mToolbar.setTitle(R.string.add_device);
        ((BaseActivity) getActivity()).setSupportActionBar(mToolbar);
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void initView(View rootView) {
        NearButton button = rootView.findViewById(R.id.button);
        button.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void noDoubleClick(View v) {
                // Records the click, then opens AddMainActivity with the same two source extras
                // (101 and 606) that a brand card sends.
                StatisticsConfigNetworkUtil.recordClickAddDeviceForGuide();

                Intent intent = new Intent();
                intent.setClass(mContext, AddMainActivity.class);
                intent.putExtra("intent_to_activity_from_where", 101);
                intent.putExtra("intent_to_activity_number", 606);
                mContext.startActivity(intent);
            }
        });

        mNearRecyclerView = rootView.findViewById(R.id.manufacture_icon_recyclerview);
        mBottomButtomTipDivideLine = rootView.findViewById(R.id.button_divider);
        //Brand Card Decoration
        GridSpaceItemDecoration spaceItemDecoration = new GridSpaceItemDecoration(UIUtil.dip2px(mContext, CARD_ITEM_DECORATION_WIDTH));
        mNearRecyclerView.addItemDecoration(spaceItemDecoration);
        mAdapter = new GuideFragmentAdapter(mContext);
        //Creat banner view to header
        View headView = LayoutInflater.from(mContext).inflate(R.layout.fragment_brand_guide_header, null);
        // The header takes adapter position 0, which getSpanSize below gives a full row.
        mAdapter.addHeaderView(headView);
        mBannerSingleView = headView.findViewById(R.id.iv_banner);
        // The callback always reports the banner as showing.
        mBannerSingleView.setOnBannerSingleCallback(new BannerSingleView.OnBannerSingleCallback() {
            @Override
            public boolean isShowing() {
                return true;
            }
        });
        mNearRecyclerView.setAdapter(mAdapter);
        // 推荐品牌页广告页处理
        List<BrandModuleBo> brandModuleBoList = (List<BrandModuleBo>) getActivity().getIntent().getSerializableExtra(DATA_ADVERTISING_BRAND);
        // A missing or empty brand list hides the whole recycler, banner header included, and no
        // layout manager is set in that case.
        if (ListUtils.isNullOrEmpty(brandModuleBoList)) {
            mNearRecyclerView.setVisibility(View.GONE);
        } else {
            mNearRecyclerView.setVisibility(View.VISIBLE);
            mAdapter.setData(brandModuleBoList);
            // Each row has 2520 spans: the header returns all of them to fill a row, and each card
            // takes the span size DensityUtil computes from the context, the padding and the
            // decoration width.
            mGridLayoutManager = new GridLayoutManager(mContext, 2520);
            mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    //头部banner占满整行
                    if (position == 0 && mAdapter.getHeaderLayoutCount() > 0) {
                        return 2520;
                    }
                    return DensityUtil.getCardSpanSizeForRecyclerView(mContext, PADDING_START_OR_END,
                            CARD_ITEM_DECORATION_WIDTH);
                }
            });
            mNearRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // The divider shows only while the last adapter position is not fully visible;
                    // findLastCompletelyVisibleItemPosition returns -1 when no item is fully
                    // visible, which also keeps the divider shown.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        LogUtil.d(TAG, "initRecyclerView findLastCompletelyVisibleItemPosition:"
                                    + mGridLayoutManager.findLastCompletelyVisibleItemPosition() + "  getItemCount:"
                                    + mAdapter.getItemCount());
                        if (mGridLayoutManager.findLastCompletelyVisibleItemPosition() == (mAdapter.getItemCount() - 1)) {
                            mBottomButtomTipDivideLine.setVisibility(View.GONE);
                        } else {
                            mBottomButtomTipDivideLine.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
            // Set only in this branch, after the span lookup and the scroll listener that both use
            // it.
            mNearRecyclerView.setLayoutManager(mGridLayoutManager);
        }
        // 广告页处理
        List<BannerModuleBo> bannerModuleBoList = (List<BannerModuleBo>) getActivity().getIntent().getSerializableExtra(DATA_ADVERTISING);
        // A null or empty banner list hides the banner; otherwise only its first entry is bound.
        if (bannerModuleBoList != null && !bannerModuleBoList.isEmpty()) {
            mBannerSingleView.setVisibility(View.VISIBLE);
            mBannerSingleView.setBannerData(bannerModuleBoList.get(0));
        } else {
            mBannerSingleView.setVisibility(View.GONE);
        }
        // Runs whichever branch ran above, passing whether DensityUtil treats the screen as full
        // wide.
        mBannerSingleView.adaptScreenView(DensityUtil.isFullWideScreen(mContext));
    }

    @NonNull
    @Override
    public String getPageId() {
        return "1067";
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // mAdapter is still null if the configuration changes before onCreateView has run; the
        // refresh makes getSpanSize run again under the new configuration.
        super.onConfigurationChanged(newConfig);
        //配置变化后刷新Brand Card布局
        if(mAdapter != null)
           mAdapter.notifyDataSetChanged();
    }

}
