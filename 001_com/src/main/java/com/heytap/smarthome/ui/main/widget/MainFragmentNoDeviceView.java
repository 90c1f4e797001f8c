/*
 * Builds the home screen's empty state, shown when there are no devices: an add-device card, a
 * column of advertising modules, and a brand list placed either below or to the right depending on
 * screen width. On construction it inflates one layout as the list's only header. It then starts
 * the advertising, brand-list and guide-banner repository requests and fills the brand adapter and
 * advertising response from the repository cache. Responses and the hooks onResumeView,
 * onPauseView, setVisibility and onHomeChanged mark numbered conditions on two
 * StatisticsMultiConditionPresenter instances. When all of a presenter's conditions are complete,
 * a page-exposure or brand-list display event is recorded, and the resume and visibility
 * conditions are cleared so the next event needs both again. The host must call setCurrentFragment
 * before any banner's isShowing callback runs, and onDestroy when the page is torn down.
 */
package com.heytap.smarthome.ui.main.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.heytap.nearx.uikit.widget.NearHintRedDot;
import com.heytap.nearx.uikit.widget.cardlist.NearCardListHelper;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.StringUtil;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.network.application.bo.entity.advertision.BannerModuleBo;
import com.heytap.smarthome.network.application.bo.entity.advertision.BrandModuleBo;
import com.heytap.smarthome.network.application.bo.response.advertision.AdvertisingResponse;
import com.heytap.smarthome.network.application.bo.response.advertision.BrandListResponse;
import com.heytap.smarthome.newstatistics.category.StatisticsMainUtil;
import com.heytap.smarthome.newstatistics.category.StatisticsPageUtil;
import com.heytap.smarthome.newstatistics.multicconfition.StatisticsMultiConditionPresenter;
import com.heytap.smarthome.statis.StatisTool;
import com.heytap.smarthome.ui.main.repository.INoDeviceRepository;
import com.heytap.smarthome.ui.main.repository.NoDeviceRepository;
import com.heytap.smarthome.ui.main.widget.stick.InnerScrollListView;
import com.heytap.smarthome.ui.widget.BannerSingleRecyclerViewAdapter;
import com.heytap.smarthome.ui.widget.BannerSingleView;
import com.heytap.smarthome.ui.widget.mainemptynewuserguide.MainEmptyNewUserGuideView;
import com.heytap.smarthome.util.DensityUtil;
import com.heytap.smarthome.widget.NoDoubleClickListener;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * All content lives in a single header view over an empty NullAdapter, so the list scrolls only
 * that header.
 */
public class MainFragmentNoDeviceView extends InnerScrollListView {

    public static final String TAG = "MainFragmentNoDeviceView";
    /**
     * Cleared and refilled by updateAdvertising; its child count also decides isAdvertisingEmpty
     * and which children onDestroy releases.
     */
    private LinearLayout mAdvertisingLayout;
    /**
     * Both brand lists share one adapter, and at most one is visible at a time, chosen by
     * DensityUtil.isFullWideScreen.
     */
    private BrandRecycleView mRvBrandDown;
    private BrandRecycleView mRvBrandRight;
    private BrandAdapter mBrandAdapter;

    /**
     * Set from the cache in init or from any non-null network response; read by updateAdvertising
     * and isShownNewUserGuideCard.
     */
    private AdvertisingResponse mAdvertisingResponse;//最新的adv数据
    /**
     * Points at the banner created last by createBannerSingleView; adaptViewScreen works on this
     * reference.
     */
    private BannerSingleView bannerSingleView;

    /**
     * Page exposure needs conditions 2, 1, 5 and 6; brand-list display needs 4, 1 and 5.
     */
    private StatisticsMultiConditionPresenter mPageEmptyStatisticsMultiConditionPresenter;
    private StatisticsMultiConditionPresenter mBrandListStatisticsMultiConditionPresenter;
    private MainEmptyNewUserGuideView mMainEmptyNewUserGuideView;
    private Context mContext;
    private TextView mHomeAddNewDevice;
    private TextView mHomeEmptyDeviceAddDescription;
    private View mHomeEmptyDeviceAddLayout;
    private NearHintRedDot mNumberRedDot;
    /**
     * Follows the guide response's icon flag; false on a null response or after resetLogin.
     */
    private boolean mNeedGuide;
    /**
     * Replaced only by a guide response with a non-empty list, so an empty later response keeps
     * the previous list.
     */
    private List<BannerModuleBo> mBannerModuleBoList;

    /**
     * Read only by the banner isShowing callback, which dereferences it, so it must be set first.
     */
    private Fragment mFragment;
    private INoDeviceRepository mNoDeviceRepository;

    /**
     * Host hook fired by a tap on the add-device card, after the click statistics are recorded.
     */
    public interface OnNoDeviceCallback {
        void onClickHomeEmptyDeviceAdd();
    }

    private OnNoDeviceCallback mOnNoDeviceCallback;

    public void setOnNoDeviceCallback(OnNoDeviceCallback onNoDeviceCallback) {
        mOnNoDeviceCallback = onNoDeviceCallback;
    }

    public MainFragmentNoDeviceView(Context context) {
        super(context);
        init(context);
    }

    public MainFragmentNoDeviceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MainFragmentNoDeviceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void adaptViewScreen() {
        LogUtil.d(TAG,"adaptViewScreen");
        if (bannerSingleView != null) {
            bannerSingleView.adaptScreenView(DensityUtil.isFullWideScreen(mContext));
        }

        if (mBrandAdapter == null) {
            return;
        }

        if (DensityUtil.isFullWideScreen(mContext)) {
            mRvBrandRight.setVisibility(VISIBLE);
            mRvBrandDown.setVisibility(GONE);
        } else {
            mRvBrandDown.setVisibility(VISIBLE);
            mRvBrandRight.setVisibility(GONE);
        }
    }

    private void init(Context context) {
        mContext = context;
        // The context is cast to LifecycleOwner, so the view must be created with a context that
        // implements it or construction throws ClassCastException.
        mNoDeviceRepository = new NoDeviceRepository((LifecycleOwner) context);
        // Inflated without a parent because it is attached later with addHeaderView.
        View noDeviceView = LayoutInflater.from(mContext).inflate(R.layout.main_no_device_layout, null);
        mAdvertisingLayout = noDeviceView.findViewById(R.id.main_linear_advertising_layout);
        mHomeAddNewDevice = noDeviceView.findViewById(R.id.tv_home_add_device);
        mHomeEmptyDeviceAddDescription = noDeviceView.findViewById(R.id.home_empty_device_add_description);
        mHomeEmptyDeviceAddLayout = noDeviceView.findViewById(R.id.home_empty_device_add_card);
        NearCardListHelper.setItemCardBackground(mHomeEmptyDeviceAddLayout, 4);
        mRvBrandDown = noDeviceView.findViewById(R.id.rv_brand);
        mRvBrandRight = noDeviceView.findViewById(R.id.rv_brand_right);
        mNumberRedDot = noDeviceView.findViewById(R.id.near_red_dot_device_number);
        mNumberRedDot.setPointMode(2);

        // NoDoubleClickListener drops rapid repeat taps. Statistics and the "emptyAdd" source are
        // recorded before the host callback, so they describe the tap even if the host navigates
        // away.
        mHomeEmptyDeviceAddLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void noDoubleClick(View v) {
                StatisTool.doClick("2023", null);

                // Stays null when the adapter does not exist yet, and the statistics call receives
                // null.
                List<BrandModuleBo> brandModuleBoList = null;
                if (mBrandAdapter != null) {
                    brandModuleBoList = mBrandAdapter.getData();
                }

                StatisticsMainUtil.recordMainEmptyAddDeviceCard(isNeedGuide(), (mNumberRedDot.getVisibility() == View.VISIBLE), mNeedGuide, brandModuleBoList);

                StatisticsPageUtil.getInstance().setSourceData("emptyAdd");
                if (mOnNoDeviceCallback != null) {
                    mOnNoDeviceCallback.onClickHomeEmptyDeviceAdd();
                }
            }
        });
        // The presenters must exist before requestNoDeviceData, because its callbacks complete
        // conditions on them.
        initStatistics();
        // mBrandAdapter is not built yet at this point, so isBrandListEmpty returns true and the
        // brand list is requested.
        requestNoDeviceData();
        adaptViewScreen();
        addHeaderView(noDeviceView);
        setAdapter(new NullAdapter(mContext));

        mBrandAdapter = new BrandAdapter(mContext);
        mRvBrandDown.setAdapter(mBrandAdapter);
        // One adapter instance backs both lists, so data set once appears in whichever list is
        // visible.
        mRvBrandRight.setAdapter(mBrandAdapter);


        // Cache only fills state and does not touch visibility; it is rendered when setVisibility
        // switches to VISIBLE or a network response arrives. The cast assumes the cached brand
        // data is a List<BrandModuleBo>.
        mNoDeviceRepository.loadCache((advertisingResponse,brandData)->{
            mAdvertisingResponse = advertisingResponse;
            mBrandAdapter.setData((List<BrandModuleBo>) brandData);
            return null;
        });
    }

    private void initStatistics() {
        mPageEmptyStatisticsMultiConditionPresenter = new StatisticsMultiConditionPresenter();
        // Condition 2 comes from the advertising response, 1 from onResumeView and 5 from
        // setVisibility(VISIBLE). Condition 6 starts complete, is cleared by onHomeChanged and is
        // set again in onPauseView.
        mPageEmptyStatisticsMultiConditionPresenter.addNewCondition(2);
        mPageEmptyStatisticsMultiConditionPresenter.addNewCondition(1);
        mPageEmptyStatisticsMultiConditionPresenter.addNewCondition(5);
        mPageEmptyStatisticsMultiConditionPresenter.addNewCondition(6);

        mPageEmptyStatisticsMultiConditionPresenter.setConditionComplete(6);


        mBrandListStatisticsMultiConditionPresenter = new StatisticsMultiConditionPresenter();
        // Condition 4 comes from the brand-list response, 1 from onResumeView and 5 from
        // setVisibility(VISIBLE).
        mBrandListStatisticsMultiConditionPresenter.addNewCondition(4);
        mBrandListStatisticsMultiConditionPresenter.addNewCondition(1);
        mBrandListStatisticsMultiConditionPresenter.addNewCondition(5);
    }

    /**
     * Bold 16dp section title with M4 margins on every side; updateAdvertising places it above a
     * guide card whose module name is non-empty.
     */
    private TextView createModuleTitleView(String title) {
        TextView textTitle = new TextView(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = mContext.getResources().getDimensionPixelSize(R.dimen.M4);
        layoutParams.leftMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.M4);
        layoutParams.rightMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.M4);
        layoutParams.topMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.M4);
        textTitle.setLayoutParams(layoutParams);
        textTitle.setTextColor(mContext.getResources().getColor(R.color.color_primary_neutral));
        textTitle.setTextAlignment(TEXT_ALIGNMENT_TEXT_START);
        textTitle.setTypeface(Typeface.DEFAULT_BOLD);
        textTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textTitle.setText(title);
        return textTitle;
    }

    /**
     * One guide view is reused across refreshes. It is detached from its old parent first, because
     * addView throws IllegalStateException for a view that already has a parent. Banner data is
     * applied only when the view is created; later calls ignore the bannerModuleBo passed in.
     */
    private View createNewUserGuideView(BannerModuleBo bannerModuleBo) {

        if (mMainEmptyNewUserGuideView != null) {

            if (mMainEmptyNewUserGuideView.getParent() != null) {
                ((ViewGroup) mMainEmptyNewUserGuideView.getParent()).removeView(mMainEmptyNewUserGuideView);
            }

            return mMainEmptyNewUserGuideView;
        }
        mMainEmptyNewUserGuideView = new MainEmptyNewUserGuideView(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = mContext.getResources().getDimensionPixelSize(R.dimen.N100001);
        layoutParams.rightMargin = mContext.getResources().getDimensionPixelSize(R.dimen.N100001);
        mMainEmptyNewUserGuideView.setLayoutParams(layoutParams);
        mMainEmptyNewUserGuideView.setBannerData(bannerModuleBo);
        return mMainEmptyNewUserGuideView;
    }

    /**
     * A new banner is built on every call and replaces the field. It is M68 tall with an M9 bottom
     * margin.
     */
    private BannerSingleView createBannerSingleView(BannerModuleBo bannerModuleBo) {
        bannerSingleView = new BannerSingleView(mContext, BannerSingleRecyclerViewAdapter.CallRouteFLAG.MainFragmentFlag, new BannerSingleView.OnBannerSingleCallback() {
            @Override
            public boolean isShowing() {
                // Reports showing only while the fragment is visible and resumed and this view is
                // VISIBLE.
                return mFragment.isVisible() && mFragment.isResumed() && getVisibility() == VISIBLE;
            }

        });

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mContext.getResources().getDimensionPixelSize(R.dimen.M68));
        layoutParams.bottomMargin = mContext.getResources().getDimensionPixelSize(R.dimen.M9);
        bannerSingleView.setLayoutParams(layoutParams);
        bannerSingleView.setBannerData(bannerModuleBo);
        return bannerSingleView;
    }

    /**
     * INVISIBLE rather than GONE keeps the dot's space in the layout. Its visibility is also read
     * by the click and display statistics as "red dot shown".
     */
    public void updateNumberRedDot(boolean isVisible, int number) {
        if (isVisible) {
            mNumberRedDot.setVisibility(View.VISIBLE);
            mNumberRedDot.setPointNumber(number);
        } else {
            mNumberRedDot.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The gift icon follows mNeedGuide as it is at call time, and the description is set exactly
     * as given.
     */
    public void updateHomeEmptyDeviceAddAndDescription(String description) {
        if (mNeedGuide) {
            mHomeAddNewDevice.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_main_new_user_gift, 0);
        } else {
            mHomeAddNewDevice.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        mHomeEmptyDeviceAddDescription.setText(description);
    }

    private void completePageEmptyCondition(int condition) {
        mPageEmptyStatisticsMultiConditionPresenter.setConditionComplete(condition);
        recordBannerStatistics();
    }

    /**
     * After recording, conditions 1 and 5 are cleared while 2 and 6 stay complete. For example,
     * another exposure needs both onResumeView and setVisibility(VISIBLE) again.
     */
    private void recordBannerStatistics() {
        if (mPageEmptyStatisticsMultiConditionPresenter.isAllConditionComplete()) {
            StatisticsPageUtil.getInstance().onResumeMainEmpty(StatisticsMainUtil.getMainFragmentExtraInfo(mContext, isShownNewUserGuideCard()));
            mPageEmptyStatisticsMultiConditionPresenter.resetSingleCondition(1);
            mPageEmptyStatisticsMultiConditionPresenter.resetSingleCondition(5);

        }
    }

    private void completeBrandListCondition(int condition) {
        mBrandListStatisticsMultiConditionPresenter.setConditionComplete(condition);
        recordBrandListStatistics();
    }

    private void recordBrandListStatistics() {
        // Also requires non-empty brand data. Without data nothing is recorded and conditions stay
        // set, so the next completion after data arrives records the event.
        if (mBrandListStatisticsMultiConditionPresenter.isAllConditionComplete() && this.mBrandAdapter.getData() != null && !this.mBrandAdapter.getData().isEmpty()) {
            StatisticsMainUtil.recordDisplayMainEmptyAddDeviceCard((mNumberRedDot.getVisibility() == View.VISIBLE), mNeedGuide, mBrandAdapter.getData());
            mBrandListStatisticsMultiConditionPresenter.resetSingleCondition(1);
            mBrandListStatisticsMultiConditionPresenter.resetSingleCondition(5);
        }
    }

    /**
     * 是否首页广告为空
     */
    public boolean isAdvertisingEmpty() {
        // False when the layout is null, so a missing layout does not trigger a request. True when
        // there are no children, for example before any response or after an empty one.
        return mAdvertisingLayout != null && mAdvertisingLayout.getChildCount() <= 0;
    }

    public boolean isBrandListEmpty() {
        // True before the adapter is created, which is how init's first request always fetches the
        // brand list.
        return mBrandAdapter == null || mBrandAdapter.getItemCount() <= 0;
    }

    public void onResumeView() {
        completePageEmptyCondition(1);
        completeBrandListCondition(1);
    }

    public void onPauseView() {
        // The pause event is sent only while this view is visible.
        if (getVisibility() == VISIBLE) {
            StatisticsPageUtil.getInstance().onPauseMainEmpty(StatisticsMainUtil.getMainFragmentExtraInfo(mContext, isShownNewUserGuideCard()));
        }
        // Clearing 1 before completing 6 means the completion below cannot record an exposure
        // during pause.
        mPageEmptyStatisticsMultiConditionPresenter.resetSingleCondition(1);
        mBrandListStatisticsMultiConditionPresenter.resetSingleCondition(1);
        completePageEmptyCondition(6);
    }

    @Override
    public void setVisibility(int visibility) {
        LogUtil.d(TAG,"setVisibility visibility:" + visibility +"  getVisibility:"+getVisibility());
        // The check below runs before super.setVisibility, so getVisibility still returns the old
        // value. GONE to VISIBLE refreshes brands and ads, while VISIBLE to VISIBLE only completes
        // condition 5.
        if (visibility == VISIBLE) {
            completePageEmptyCondition(5);
            completeBrandListCondition(5);
            if (getVisibility() != visibility) {
                updateBrandData();
                updateAdvertising();
            }
        } else {
            mPageEmptyStatisticsMultiConditionPresenter.resetSingleCondition(5);
            mBrandListStatisticsMultiConditionPresenter.resetSingleCondition(5);
        }
        super.setVisibility(visibility);
    }

    /**
     * Hides the list not used by the current screen width, then shows the chosen one only when the
     * adapter has data.
     */
    private void updateBrandData() {
        View mShowRecyclerView;
        if (DensityUtil.isFullWideScreen(mContext)) {
            mShowRecyclerView = mRvBrandRight;
            mRvBrandDown.setVisibility(GONE);
        } else {
            mShowRecyclerView = mRvBrandDown;
            mRvBrandRight.setVisibility(GONE);
        }

        if (mBrandAdapter.getData() == null || mBrandAdapter.getData().isEmpty()) {
            mShowRecyclerView.setVisibility(GONE);
        } else {
            mShowRecyclerView.setVisibility(VISIBLE);
        }
    }
    private void updateAdvertising(){
        LogUtil.d(TAG,"updateAdvertising mAdvertisingResponse:" + mAdvertisingResponse +"  getVisibility:"+getVisibility());
        // With a null or empty response the existing children are left unchanged. Otherwise every
        // child is rebuilt, and null entries and types other than 1 and 7 are skipped.
        if (mAdvertisingResponse != null && mAdvertisingResponse.getBannerModuleBoList() != null && mAdvertisingResponse.getBannerModuleBoList().size() > 0) {
            mAdvertisingLayout.setVisibility(View.VISIBLE);
            mAdvertisingLayout.removeAllViews();
            for (BannerModuleBo bannerModuleBo : mAdvertisingResponse.getBannerModuleBoList()) {
                if (bannerModuleBo == null) {
                    continue;
                }
                switch (bannerModuleBo.getAdvertisingType()) {
                    case 1: { // banner
                        BannerSingleView bannerSingleView = createBannerSingleView(bannerModuleBo);
                        mAdvertisingLayout.addView(bannerSingleView);
                        break;
                    }
                    case 7: { // new user guide card
                        if (StringUtil.isNotNullOrEmpty(bannerModuleBo.getModuleName())) {
                            mAdvertisingLayout.addView(createModuleTitleView(bannerModuleBo.getModuleName()));
                        }
                        mAdvertisingLayout.addView(createNewUserGuideView(bannerModuleBo));
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    }

    @Override
    protected void onConfigurationChanged(final Configuration newConfig) {
        // Screen width may change on rotation or resize, so banner layout and brand-list placement
        // are recomputed.
        super.onConfigurationChanged(newConfig);
        adaptViewScreen();
    }

    /**
     * True when any module in the response has type 7, whether or not it was rendered.
     */
    private boolean isShownNewUserGuideCard() {
        if (mAdvertisingResponse != null && mAdvertisingResponse.getBannerModuleBoList() != null && mAdvertisingResponse.getBannerModuleBoList().size() > 0) {
            for (BannerModuleBo bannerModuleBo : mAdvertisingResponse.getBannerModuleBoList()) {
                if (bannerModuleBo.getAdvertisingType() == 7) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isNeedGuide() {
        return mNeedGuide;
    }

    public void setCurrentFragment(Fragment fragment) {
        this.mFragment = fragment;
    }

    public void onHomeChanged() {
        // Page exposure is then held back until onPauseView completes condition 6 again.
        mPageEmptyStatisticsMultiConditionPresenter.resetSingleCondition(6);
    }

    /**
     * Advertising and brands are fetched only while empty, but the guide banner is fetched on
     * every call.
     */
    public void requestNoDeviceData() {
        if (isAdvertisingEmpty()) {
            requestAdvertising();
        }
        if (isBrandListEmpty()) {
            requestBrandList();
        }
        requestBannerGuide();
    }

    public void resetLogin() {
        mNeedGuide = false;
        showNoNeedGuideView();
    }

    private void requestAdvertising() {
        mNoDeviceRepository.getBannerHome(response -> {
            if (response != null) {
                mAdvertisingResponse = response;
                updateAdvertising();
                LogUtil.d(TAG, "RequestHttpDataPresenter.renderView mAdvertisingResponse:" + mAdvertisingResponse + "  getVisibility:"+getVisibility());
            }
            // Completed even for a null response, so a failed request does not block page
            // exposure.
            completePageEmptyCondition(2);
            return null;
        });
    }

    private void requestBrandList() {
        mNoDeviceRepository.getBrandList(new Function1<INoDeviceRepository.INoDeviceResult, Unit>() {
            @Override
            public Unit invoke(INoDeviceRepository.INoDeviceResult result) {
                // Only a Success result changes data or visibility, but condition 4 completes for
                // any result.
                if(result instanceof INoDeviceRepository.INoDeviceResult.Success){
                    BrandListResponse response = (BrandListResponse) ((INoDeviceRepository.INoDeviceResult.Success) result).getData();
                    if (null != response && null != response.getBrandVoList()) {
                        // The response is cached whenever its list is non-null, whether or not it
                        // differs from the shown data.
                        PrefUtil.setMainEmptyBrandList(response);
                    }

                    // 只有数据变化才刷新界面
                    if (null != response && checkAdapterDataChange(response.getBrandVoList())) {
                        mBrandAdapter.setData(response.getBrandVoList());
                        mBrandAdapter.notifyDataSetChanged();
                    }
                    // Runs even when the data is unchanged, to keep list visibility in step with
                    // the current width.
                    updateBrandData();
                }
                completeBrandListCondition(4);
                return null;
            }
        });
    }

    /**
     * True when the old list is null or empty or not equal to the new one by List.equals. For
     * example, old [A, B] and new [A, B] with equal elements give false, so no refresh happens.
     */
    private boolean checkAdapterDataChange(@NonNull List<BrandModuleBo> newData) {
        List<BrandModuleBo> oldList = mBrandAdapter.getData();
        return oldList == null || oldList.isEmpty() || !oldList.equals(newData);
    }

    private void requestBannerGuide() {
        mNoDeviceRepository.getGuideBanner(response->{
            if (response != null) {
                if (response.isIcon()) {
                    // showNeedGuideView sets the gift icon last, so the result does not depend on
                    // mNeedGuide still being false while it runs.
                    showNeedGuideView();
                    mNeedGuide = true;
                } else {
                    mNeedGuide = false;
                    showNoNeedGuideView();
                }
                if(response.getBannerModuleBoList() != null && !response.getBannerModuleBoList().isEmpty()){
                    mBannerModuleBoList = response.getBannerModuleBoList();
                }
            } else {
                mNeedGuide = false;
                showNoNeedGuideView();
            }
            return null;
        });
    }

    /**
     * Swaps to the reward text only when the plain default text is showing, so any other
     * description set by the host is kept.
     */
    private void showNeedGuideView() {
        if (TextUtils.equals(mHomeEmptyDeviceAddDescription.getText(),
                mContext.getString(R.string.home_empty_device_add_description))) {
            updateHomeEmptyDeviceAddAndDescription(mContext.getString(R.string.home_empty_device_add_with_reward_description));
        }
        mHomeAddNewDevice.setCompoundDrawablesWithIntrinsicBounds(
                0, 0,
                R.drawable.ic_main_new_user_gift,
                0);
    }

    /**
     * 展示无需引导的布局
     */
    private void showNoNeedGuideView() {
        // Swaps back to the plain text only when the reward text is showing; the icon is always
        // cleared.
        if (TextUtils.equals(mHomeEmptyDeviceAddDescription.getText(),
                mContext.getString(R.string.home_empty_device_add_with_reward_description))) {
            updateHomeEmptyDeviceAddAndDescription(mContext.getString(R.string.home_empty_device_add_description));
        }
        mHomeAddNewDevice.setCompoundDrawablesWithIntrinsicBounds(
                0, 0,
                0,
                0);
    }

    /**
     * Null until a guide response carries a non-empty list.
     */
    public List<BannerModuleBo> getBannerModuleBoList() {
        return mBannerModuleBoList;
    }

    public List<BrandModuleBo> getBrandModuleBoList(){
        if(mBrandAdapter != null){
            return mBrandAdapter.getData();
        }
        return null;
    }

    /**
     * Releases each BannerSingleView child through its onDestroy; other children are left as they
     * are.
     */
    public void onDestroy() {
        if ((mAdvertisingLayout != null) && (mAdvertisingLayout.getChildCount() > 0)) {
            for (int i=0;i<mAdvertisingLayout.getChildCount();i++) {
                View tempView = mAdvertisingLayout.getChildAt(i);
                if(tempView instanceof  BannerSingleView){
                    ((BannerSingleView) tempView).onDestroy();
                }
            }

        }
    }
}
