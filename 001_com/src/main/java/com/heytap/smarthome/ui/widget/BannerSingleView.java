/*
 * Shows a horizontal advertising banner in one of two layouts, chosen by whether the screen counts
 * as full-wide: a RecyclerView list of every ad, or a ViewPager that auto-advances one page every
 * four seconds and loops endlessly. Data enters through setBannerData, which hides the view and
 * runs a check transaction; its success listener hands the module to showBannerContent, which
 * fills the shared ad list and builds or refreshes the active layout. Both layouts report displays
 * and clicks through onShowBannerContent and onClickBannerContent, which share a map of the last
 * display time for each ad id. Auto-scroll runs as one BannerRunnable on a main-looper Handler; it
 * is posted when the pager is shown, paused while a finger is down and removed when switching to
 * the list or by onDestroyView.
 */
package com.heytap.smarthome.ui.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.heytap.nearx.uikit.widget.indicator.NearPageIndicator;
import com.heytap.smarthome.api.transaction.TransactionUIListener;
import com.heytap.smarthome.basic.module.BaseApplication;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.StringUtil;
import com.heytap.smarthome.domain.net.local.AdvertisingUpdateTransaction;
import com.heytap.smarthome.domain.net.local.BannerCheckTransaction;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.network.application.bo.entity.advertision.AdvertisingBo;
import com.heytap.smarthome.network.application.bo.entity.advertision.BannerModuleBo;
import com.heytap.smarthome.newstatistics.category.StatisticsAdvertisingUtil;
import com.heytap.smarthome.opensdk.glide.ImageManager;
import com.heytap.smarthome.platform.R;
import com.heytap.smarthome.privacy.ui.dialog.PrivacyDialogFactory;
import com.heytap.smarthome.privacy.ui.dialog.functionAddition.FunctionAdditionContentCallbackWrapper;
import com.heytap.smarthome.statis.EnterID;
import com.heytap.smarthome.ui.widget.nearui.NearImageView;
import com.heytap.smarthome.util.DensityUtil;
import com.heytap.smarthome.widget.NoDoubleClickListener;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds at most one content child (the pager or the list) plus an optional close button, which is
 * always re-added after the content so it stays on top.
 */
public class BannerSingleView extends RelativeLayout {
    private static final String TAG = "BannerSingleView";
    private Context mContext;
    private NearRecyclerView mRecyclerView;
    private BannerSingleRecyclerViewAdapter mBannerRecyvlerAdapter;
    private SupportRtlViewPager mBannerViewPager;
    private FrameLayout mIndicatorLayout;
    private NearPageIndicator mNearPageIndicator;
    private ImageView mCloseImageView;
    private List<AdvertisingBo> mAdvertisingBoList;
    /**
     * Maps an advertising id to the time in milliseconds, as a string, when that ad was last
     * displayed; click statistics read it back.
     */
    private Map<String, String> mAdvertisingShowTimeMap;
    private String mModuleId;
    private Dialog mAdditionDialog;
    /**
     * True between ACTION_DOWN and ACTION_UP or CANCEL on the pager, so the runnable does not
     * advance a page under the user's finger.
     */
    private boolean mIsTouch = false;
    /**
     * Delay in milliseconds between automatic page advances.
     */
    private static final int BANNER_INTERVAL = 4000;
    /**
     * Fixed duration in milliseconds of every pager page-change animation, applied through
     * FixedSpeedScroller.
     */
    private static final int SCROLL_DURATION_INTERVAL = 500;
    private Handler mBannerHandler = new Handler(Looper.getMainLooper());
    private BannerRunnable mBannerRunnable = new BannerRunnable();
    /**
     * Chooses the layout: true uses the RecyclerView, false uses the looping ViewPager.
     */
    private boolean isFullScreen;
    private CheckTransactionListener mCheckTransListener;
    private BannerSingleRecyclerViewAdapter.CallRouteFLAG mCallRouteName;
    private OnBannerSingleCallback mOnBannerSingleCallback;
    public PagerAdapter mPagerAdapter;

    public BannerSingleView(Context context, BannerSingleRecyclerViewAdapter.CallRouteFLAG flag, OnBannerSingleCallback bannerSingleCallback){
        super(context);
        mOnBannerSingleCallback = bannerSingleCallback;
        mCallRouteName = flag;
        init(context);
    }


    /**
     * Layout-inflation constructor; it leaves the callback and route flag null, so isShowing
     * reports true until setOnBannerSingleCallback is called.
     */
    public BannerSingleView(Context context, AttributeSet attrs){
        super(context,attrs);
        init(context);
    }

    private Handler getBannerHandler() {
        return mBannerHandler;
    }
    private SupportRtlViewPager getBannerViewPager(){
        return mBannerViewPager;
    }

    /**
     * Maps a virtual pager position onto a list index, e.g. with 3 ads position 1073741825 gives
     * 2. The list must not be empty, or the modulo throws ArithmeticException.
     */
    private int getInnerPosition(int position) {
        return position % mAdvertisingBoList.size();
    }

    private void init(Context context){
        mContext = context;
        isFullScreen =DensityUtil.isFullWideScreen(context);
        mAdvertisingShowTimeMap = new HashMap<>();
        mAdvertisingBoList = new ArrayList<>();
        mCheckTransListener = new CheckTransactionListener();
    }


    /**
     * Builds the pager adapter, the page-selected statistics hook and the touch handling that
     * pauses auto-scroll; it runs once, when the pager is first created.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initViewPager() {
        mPagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                // No ads gives no pages and one ad gives a single page; two or more report
                // Integer.MAX_VALUE pages so the pager can be swiped endlessly in both directions.
                if (mAdvertisingBoList.size()==1){
                    return mAdvertisingBoList.size();
                }else if (mAdvertisingBoList.size()==0){
                    return 0;
                }
                return Integer.MAX_VALUE;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // Returning POSITION_NONE makes notifyDataSetChanged drop and re-create every
                // page, so new list content appears even at an unchanged position.
                return POSITION_NONE;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                NearImageView imageView = new NearImageView(mContext);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // Each page is built fresh from the list entry at its inner index.
                int innerPosition = getInnerPosition(position);
                AdvertisingBo advertisingBo = mAdvertisingBoList.get(innerPosition);
                if (!TextUtils.isEmpty(advertisingBo.getImageUrl())) {
                    ImageManager.getInstance().loadImagePreImage(mContext, imageView,
                            advertisingBo.getImageUrl(), R.drawable.shape_banner_pre_image,
                            true,16);
                } else {
                    imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.family_manager_item_bg2));
                }
                // The tag keeps the list index, not the huge pager position, so the click handler
                // can index the ad list directly.
                imageView.setTag(innerPosition);
                imageView.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void noDoubleClick(View view) {
                        onClickBannerContent((int) view.getTag());
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                ImageView imageView = (ImageView) object;
                if (imageView == null) {
                    return;
                }
                container.removeView(imageView);
            }
        };

        mBannerViewPager.setAdapter(mPagerAdapter);
        mBannerViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                LogUtil.d(TAG, " onPageSelected " + position);
                // Each newly selected page is counted as a display, including pages reached by
                // auto-scroll.
                onShowBannerContent(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                LogUtil.d(TAG, " onPageScrollStateChanged " + state);

            }
        });
        mBannerViewPager.setOnTouchListener((touchedView, event) -> {
            LogUtil.d(TAG, " onTouch " + event.getAction() + " isCanScroll " + mBannerViewPager.isCanScroll());
            // Touches are only tracked when scrolling is enabled, i.e. with more than one ad.
            if (mBannerViewPager.isCanScroll()) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mIsTouch = true;
                        // Cancels the pending advance so the page does not move while pressed.
                        mBannerHandler.removeCallbacks(mBannerRunnable);
                        break;
                    case MotionEvent.ACTION_UP:
                        // 下面手指抬起一般在前面手指按下之后执行
                    case MotionEvent.ACTION_CANCEL:
                        // 下面由于与父控件抢夺事件，母控件拦截掉了事件
                        mIsTouch = false;
                        // Both lifting the finger and a cancelled gesture resume auto-scroll after
                        // the full interval.
                        mBannerHandler.postDelayed(mBannerRunnable, BANNER_INTERVAL);
                        break;
                }

            }
            // Returning false leaves the event to the ViewPager, so swiping still works.
            return false;
        });
    }

    /**
     * Polled by BannerRunnable: the pager must allow scrolling and no finger may be down.
     */
    private boolean isCanScroll(){
        return mBannerViewPager.isCanScroll() && !mIsTouch;
    }

    /**
     * With no callback set the banner is assumed visible.
     */
    private boolean isShowing(){
        if (mOnBannerSingleCallback==null){
            return true;
        }
        return mOnBannerSingleCallback.isShowing();
    }

    /**
     * Expects a list index; the pager passes the tag from instantiateItem and the list adapter
     * passes its own position. The recorded show time is whatever onShowBannerContent last stored
     * for that id, or null if the ad was never displayed.
     */
    private void onClickBannerContent(int position) {
        AdvertisingBo advertisingBo = mAdvertisingBoList.get(position);
        StatisticsAdvertisingUtil.recordClickBannerSingleViewContent(advertisingBo,
                mModuleId, position + "", mAdvertisingShowTimeMap.get(advertisingBo.getAdvertisingId()));
        // Without additional-function permission the privacy dialog is shown instead of jumping,
        // and both of its buttons only dismiss it.
        if (!PrefUtil.isAdditionalFuncPermitted()) {
            mAdditionDialog = PrivacyDialogFactory.INSTANCE.showPrivacyContentDialog(mContext, 5, new FunctionAdditionContentCallbackWrapper() {
                @Override
                public void onAdditionWrapperNegative() {
                    if (mAdditionDialog != null) {
                        mAdditionDialog.dismiss();
                    }
                }

                @Override
                public void onAdditionWrapperPosition() {
                    if (mAdditionDialog != null) {
                        mAdditionDialog.dismiss();
                    }
                }
            });
        } else {
            // The jump needs a non-empty click URL and casts mContext to Activity, so this view
            // must be created with an Activity context.
            if (StringUtil.isNotNullOrEmpty(advertisingBo.getClickUrl()))
                ((BaseApplication) AppUtil.getAppContext()).dispatchJumpAction((Activity) mContext, advertisingBo.getClickUrl(), EnterID.FROM_BANNER);
        }
    }

    /**
     * Position may be a raw pager position or a list position; both go through getInnerPosition
     * before indexing.
     */
    private void onShowBannerContent(int position) {
        AdvertisingBo advertisingBo = mAdvertisingBoList.get(getInnerPosition(position));
        // The display time is stored before the statistics call so the same value is reported now
        // and on a later click.
        mAdvertisingShowTimeMap.put(advertisingBo.getAdvertisingId(), System.currentTimeMillis() + "");
        StatisticsAdvertisingUtil.recordDisplayBannerContent("1", advertisingBo, mModuleId,
                getInnerPosition(position) + "", mAdvertisingShowTimeMap.get(advertisingBo.getAdvertisingId()));
    }
    private void showRecyclerView() {
        LogUtil.d(TAG,"showRecyclerView child0:"+getChildAt(0));
        // If the list is already the content child, only its data is refreshed.
        if (getChildAt(0) != null && getChildAt(0) instanceof NearRecyclerView) {
            mBannerRecyvlerAdapter.setData(mAdvertisingBoList);
        } else {
            // Leaving the pager layout stops the pending auto-scroll before all children,
            // including the close button, are removed.
            mBannerHandler.removeCallbacks(mBannerRunnable);
            removeAllViews();
            // The RecyclerView and its adapter are created once and reused across layout switches.
            if (mRecyclerView == null) {
                mRecyclerView = new NearRecyclerView(mContext);
                mRecyclerView.setOverScrollEnable(false);
                ViewGroup.LayoutParams layoutParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mRecyclerView.setLayoutParams(layoutParam);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                mRecyclerView.setLayoutManager(linearLayoutManager);
                final int startAndEndDecoration = mContext.getResources().getDimensionPixelOffset(R.dimen.M25);
                mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                        // Every item gets the M25 offset on both sides except the outer edge of
                        // the first and last items. In LTR the first item loses its left offset
                        // and the last its right; in RTL the sides swap.
                        outRect.right = outRect.left = startAndEndDecoration;
                        int position = parent.getChildAdapterPosition(view);
                        if (position == 0) {
                            if(AppUtil.isRTL()){
                                outRect.right = 0;
                            }else {
                                outRect.left = 0;
                            }
                        } else if (position == parent.getAdapter().getItemCount() - 1) {
                            if(AppUtil.isRTL()){
                                outRect.left = 0;
                            }else {
                                outRect.right = 0;
                            }
                        }
                    }
                });
                mBannerRecyvlerAdapter = new BannerSingleRecyclerViewAdapter(mContext, mCallRouteName);
                mBannerRecyvlerAdapter.setOnBannerSingleCallback(new BannerSingleRecyclerViewAdapter.OnBannerSingleCallback() {

                    @Override
                    public void onBind(int position) {
                        // Binding a list item counts as displaying it, matching the pager's
                        // onPageSelected statistics.
                        onShowBannerContent(position);
                    }

                    @Override
                    public void onClick(int position) {
                        onClickBannerContent(position);
                    }
                });
                mRecyclerView.setAdapter(mBannerRecyvlerAdapter);
            }
            // Detaches the reused list from any former parent, since addView fails for a view that
            // still has one.
            if (mRecyclerView.getParent() != null){
                ((ViewGroup) mRecyclerView.getParent()).removeView(mRecyclerView);
            }
            LogUtil.d(TAG,"showRecyclerView before addView mRecyclerView:"+mRecyclerView);
            addView(mRecyclerView);
            // The close button was removed by removeAllViews; adding it after the content keeps it
            // drawn above.
            if (mCloseImageView != null && mCloseImageView.getParent() == null) {
                addView(mCloseImageView);
            }
            mBannerRecyvlerAdapter.setData(mAdvertisingBoList);
        }
    }

    private void showViewPager() {
        LogUtil.d(TAG,"showViewPager child0:"+getChildAt(0)+"  mContext:"+mContext);
        // After onDestroy cleared the context the pager cannot be built, so nothing is shown.
        if (mContext==null){
            LogUtil.w(TAG,"showViewPager context is"+mContext +"  error!");
            return;
        }
        // If the pager is already showing, the pages are rebuilt, scrolling is enabled only for
        // more than one ad, and the auto-scroll timer restarts from zero.
        if (getChildAt(0) != null && getChildAt(0) instanceof SupportRtlViewPager) {
            mPagerAdapter.notifyDataSetChanged();
            mBannerViewPager.setCanScroll(mAdvertisingBoList.size() > 1);
            mBannerHandler.removeCallbacks(mBannerRunnable);
            mBannerHandler.postDelayed(mBannerRunnable, BANNER_INTERVAL);
        } else {
            removeAllViews();
            // The pager, its adapter and the runnable's weak reference are set up once; later
            // switches reuse them.
            if (mBannerViewPager == null) {
                mBannerViewPager = new SupportRtlViewPager(mContext);
                mBannerViewPager.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mBannerViewPager.setLayoutParams(layoutParams);
                // 相当于padding
                mBannerViewPager.setPageMargin(mContext.getResources().getDimensionPixelSize(R.dimen.M4));
                mBannerViewPager.setClipToPadding(false);
                initViewPager();
                try {
                    // Swaps ViewPager's private mScroller by reflection so page changes take
                    // SCROLL_DURATION_INTERVAL; if reflection fails the exception is printed and
                    // the default speed stays.
                    Field mScroller = ViewPager.class.getDeclaredField("mScroller");
                    FixedSpeedScroller scroller = new FixedSpeedScroller(mContext, new LinearOutSlowInInterpolator());
                    scroller.setCusDuration(SCROLL_DURATION_INTERVAL);
                    mScroller.setAccessible(true);
                    mScroller.set(mBannerViewPager, scroller);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mBannerViewPager.setAdapter(mPagerAdapter);
                // The runnable holds the view only weakly, so the queued Handler message does not
                // keep the view reachable.
                mBannerRunnable.setWeakBannerView(this);
                mBannerHandler.postDelayed(mBannerRunnable, BANNER_INTERVAL);
            }
            if (mBannerViewPager.getParent() != null) {
                ((ViewGroup) (mBannerViewPager.getParent())).removeView(mBannerViewPager);
            }
            // A single ad disables swiping and auto-advance.
            if (mAdvertisingBoList.size() <= 1) {
                mBannerViewPager.setCanScroll(false);
            }
            // 从中间位置开始，保证可以向两侧无限滑动
            int item = Integer.MAX_VALUE / 2 / mAdvertisingBoList.size() * mAdvertisingBoList.size();
            // The start item is a multiple of the list size, so it maps to index 0: with 3 ads it
            // is 1073741823 / 3 * 3 = 1073741823, with 4 ads 268435455 * 4 = 1073741820.
            mBannerViewPager.setCurrentItem(item);
            LogUtil.d(TAG,"showViewPager before addView mBannerViewPager:"+mBannerViewPager);
            addView(mBannerViewPager);
            if (mCloseImageView != null && mCloseImageView.getParent() == null) {
                addView(mCloseImageView);
            }
            mBannerHandler.postDelayed(mBannerRunnable, BANNER_INTERVAL);
        }
    }

    /**
     * Hides the banner until the check transaction succeeds; only the success callback is handled
     * here, so nothing in this class makes it visible again otherwise.
     */
    public void setBannerData(BannerModuleBo bannerModuleBo) {
        setVisibility(View.GONE);
        BannerCheckTransaction.checkBanner(bannerModuleBo, mCheckTransListener);
    }

    private class CheckTransactionListener extends TransactionUIListener<BannerModuleBo> {
        @Override
        protected void onTransactionSuccessUI(int what, int index, int mId, BannerModuleBo obj) {
            showBannerContent(obj);
        }

    }

    /**
     * Records the new mode and rebuilds the matching layout; with an empty list only the flag
     * changes and the next showBannerContent uses it.
     */
    public void adaptScreenView(boolean isFullScreen) {
        this.isFullScreen = isFullScreen;
        LogUtil.d(TAG," isFull "+isFullScreen);
        if (mAdvertisingBoList.size() <= 0) {
            return;
        }
        if (this.isFullScreen) {
            showRecyclerView();
        } else {
            showViewPager();
            // Re-applies scrollability because the pager may be reused after the list changed
            // size.
            if (mAdvertisingBoList.size()<=1){
                mBannerViewPager.setCanScroll(false);
            }else {
                mBannerViewPager.setCanScroll(true);
            }
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-evaluates the full-wide state on each configuration change, switching layouts if it
        // changed.
        adaptScreenView(DensityUtil.isFullWideScreen(mContext));
    }

    public void showBannerContent(BannerModuleBo bannerModuleBo) {
        // The list is shared by both layouts, so it is replaced in place rather than reassigned.
        mAdvertisingBoList.clear();
        mAdvertisingBoList.addAll(bannerModuleBo.getAdvertisingBoList());
        // An empty module keeps the current visibility, which stays GONE when the call came
        // through setBannerData.
        if (mAdvertisingBoList.size() <= 0) {
            return;
        }
        // The module id is set before the layout is built so the display statistics fired during
        // the build carry it.
        mModuleId = bannerModuleBo.getModuleId();
        if (isFullScreen) {
            showRecyclerView();
        } else {
            showViewPager();
        }
        setVisibility(View.VISIBLE);
        StatisticsAdvertisingUtil.recordDisplayBannerSingleView(bannerModuleBo);
        AdvertisingUpdateTransaction.updateDialogDb(bannerModuleBo.getModuleId(), null);
    }


    /**
     * Creates and adds the close button only on the first call; later layout switches re-add it
     * when removeAllViews detached it.
     */
    public void showCloseImage() {
        if (mCloseImageView == null) {
            mCloseImageView = new ImageView(mContext);
            mCloseImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.btn_delete));
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // In RTL only a left margin is set with no alignment rule; otherwise the button is
            // aligned to the parent's end with a right margin.
            if (AppUtil.isRTL()) {
                layoutParams.leftMargin = mContext.getResources().getDimensionPixelSize(R.dimen.M3);
            } else {
                layoutParams.addRule(ALIGN_PARENT_END);
                layoutParams.rightMargin = mContext.getResources().getDimensionPixelSize(R.dimen.M3);
            }

            layoutParams.topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.M3);
            mCloseImageView.setLayoutParams(layoutParams);
            mCloseImageView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void noDoubleClick(View view) {
                    // Closing only hides the whole banner; the ad list and layout are kept.
                    setVisibility(GONE);
                }
            });
            addView(mCloseImageView);
        }
    }


    /**
     * Clearing the context makes later showViewPager calls return early.
     */
    public void onDestroy(){
        mContext =null;
    }

    /**
     * Removes any pending auto-scroll; it is posted again only when a pager is shown or the pager
     * receives a touch release.
     */
    public void onDestroyView(){
        mBannerHandler.removeCallbacks(mBannerRunnable);
    }

    /**
     * Advances the pager by one page per interval while the banner is visible and scrollable, and
     * re-posts itself to keep the loop going.
     */
    private static class BannerRunnable implements Runnable{
        private WeakReference<BannerSingleView> mWeakBannerView;
        @Override
        public void run() {
            // Ends the loop silently if no view was attached yet or the view has been collected.
            if (mWeakBannerView==null||mWeakBannerView.get()==null){
                return;
            }
            if (mWeakBannerView.get().isShowing()){
                // When scrolling is blocked (finger down or a single ad) the runnable is not
                // re-posted; the touch-release handler or the next showViewPager restarts it.
                if (mWeakBannerView.get().isCanScroll()){
                    int currentItem = mWeakBannerView.get().getBannerViewPager().getCurrentItem();
                    currentItem ++;
                    mWeakBannerView.get().getBannerViewPager().setCurrentItem(currentItem,true);
                    mWeakBannerView.get().getBannerHandler().removeCallbacks(BannerRunnable.this);
                    // Removing before posting keeps exactly one pending instance, even if another
                    // post was already queued.
                    mWeakBannerView.get().getBannerHandler().postDelayed(BannerRunnable.this, BANNER_INTERVAL);
                }
            }else {
                // While hidden, no page moves but the runnable keeps polling every interval so
                // auto-scroll resumes once the banner is visible again.
                mWeakBannerView.get().getBannerHandler().removeCallbacks(this);
                mWeakBannerView.get().getBannerHandler().postDelayed(this, BANNER_INTERVAL);
            }

        }

        public void setWeakBannerView(BannerSingleView bannerView) {
            this.mWeakBannerView = new WeakReference<>(bannerView);
        }
    }

    /**
     * 设置判断banner是否显示的回调
     *
     */
    public void setOnBannerSingleCallback(OnBannerSingleCallback onBannerSingleCallback) {
        this.mOnBannerSingleCallback = onBannerSingleCallback;
    }
    /**
     *  判断banner当前是否显示的回调
     */
    public interface OnBannerSingleCallback {
        /**
         * Returns whether the banner is currently visible to the user; BannerRunnable only
         * advances pages while this is true.
         */
        boolean isShowing();
    }

    /**
     * 使用固定时长切换ViewPager的Scroller
     */
    private class FixedSpeedScroller extends Scroller {

        /**
         * Duration in milliseconds used for every scroll, whatever duration the caller requests.
         */
        private int mCusDuration;

        public FixedSpeedScroller(Context context) {
            super(context);
        }

        public int getCusDuration() {
            return mCusDuration;
        }

        public void setCusDuration(int cusDuration) {
            this.mCusDuration = cusDuration;
        }

        public FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        public FixedSpeedScroller(Context context, Interpolator interpolator, boolean flywheel) {
            super(context, interpolator, flywheel);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            // Routes the four-argument call to the five-argument version so both overloads use the
            // fixed duration.
            startScroll(startX, startY, dx, dy, mCusDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The duration argument is replaced by mCusDuration, so ViewPager's own speed
            // calculation has no effect.
            super.startScroll(startX, startY, dx, dy, mCusDuration);
        }
    }
}
