/*
 * Drives the main smart-home screen: it resolves the login state, fetches the home list, picks the
 * current home, and loads that home's rooms into a ViewPager of RoomPagerRecyclerView pages. It
 * also routes device-card clicks to control pages, plugin downloads or Bluetooth/location prompts.
 * Account token callbacks feed getHomeGroupData*, whose result reaches handleHomeGroupData, which
 * calls loadData; the room presenter then answers through renderView, and each room page reports
 * device counts and swipe results back through the listener methods. A cache pass and a network
 * pass are controlled by mUserCache, while flags such as mIsLoading, mIsDropRefresh and
 * mForceRefreshFirstHome, shared by many callbacks, decide whether a request is skipped or
 * repeated. Long-connection messages, a 60-second status timer, pull-to-refresh and lifecycle
 * events all re-enter the same request methods.
 */
package com.heytap.smarthome.ui.main;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.crypto.tink.subtle.Hex;
import com.google.gson.Gson;
import com.heytap.iot.smarthome.server.service.bo.ResponseStatus;
import com.heytap.nearx.uikit.utils.NearDarkModeUtil;
import com.heytap.nearx.uikit.widget.NearTabLayout;
import com.heytap.nearx.uikit.widget.dialog.NearAlertDialog;
import com.heytap.smarthome.Constants;
import com.heytap.smarthome.Global;
import com.heytap.smarthome.api.transaction.TransactionUIListener;
import com.heytap.smarthome.async.application.rxjava.AsyncWorkScheduleRxImpl;
import com.heytap.smarthome.async.application.rxjava.bo.work.AsyncIOWorkRx;
import com.heytap.smarthome.autoscan.MainDiscoveryDataManager;
import com.heytap.smarthome.base.BaseActivity;
import com.heytap.smarthome.base.BaseLoadDataView;
import com.heytap.smarthome.base.BasePanel;
import com.heytap.smarthome.base.LoadAndEmptyView;
import com.heytap.smarthome.base.RequestHttpDataRxPresenter;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.CopyUtil;
import com.heytap.smarthome.basic.util.ECIESUtils;
import com.heytap.smarthome.basic.util.ListUtils;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.NetworkUtil;
import com.heytap.smarthome.basic.util.StatusBarUtil;
import com.heytap.smarthome.basic.util.StringUtil;
import com.heytap.smarthome.basic.util.SystemBarUtil;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.basic.util.UIUtil;
import com.heytap.smarthome.card.CardDesc;
import com.heytap.smarthome.core.manager.IotPluginTools;
import com.heytap.smarthome.domain.net.entity.ConfigNetType;
import com.heytap.smarthome.domain.net.entity.RoomType;
import com.heytap.smarthome.domain.net.local.BlueStateTransaction;
import com.heytap.smarthome.domain.net.local.CardDbGetTransaction;
import com.heytap.smarthome.domain.net.local.HasCachePresenter;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.event.EventNotify;
import com.heytap.smarthome.event.IEventObserver;
import com.heytap.smarthome.ipc.util.WifiUtil;
import com.heytap.smarthome.jump.MainJumpUtil;
import com.heytap.smarthome.longconnection.subscribe.SubscribeFactory;
import com.heytap.smarthome.longconnection.subscribe.SubscribeListener;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.net.abstraction.FailedException;
import com.heytap.smarthome.net.abstraction.NetBean;
import com.heytap.smarthome.net.basic.abstraction.single.RequestHttpSingleInterface;
import com.heytap.smarthome.network.application.RequestHttpRx;
import com.heytap.smarthome.network.application.bo.entity.advertision.BrandBindInfo;
import com.heytap.smarthome.network.application.bo.entity.device.DeviceJumpResult;
import com.heytap.smarthome.network.application.bo.entity.device.DeviceListAndStatusResult;
import com.heytap.smarthome.network.application.bo.entity.group.HomeRemovedEntity;
import com.heytap.smarthome.network.application.bo.entity.group.HomeSimpleEntity;
import com.heytap.smarthome.network.application.bo.entity.room.RoomInfo;
import com.heytap.smarthome.network.application.bo.entity.room.RoomListWrapper;
import com.heytap.smarthome.network.application.bo.longconnect.DeviceShareChangeMessage;
import com.heytap.smarthome.network.application.bo.longconnect.FamilyInviteMessage;
import com.heytap.smarthome.network.application.bo.longconnect.FamilyRemovedMessage;
import com.heytap.smarthome.network.application.bo.response.group.HomeRemovedResponse;
import com.heytap.smarthome.network.application.bo.response.group.HomeSimpleResponse;
import com.heytap.smarthome.network.application.bo.response.main.MatterCertResponse;
import com.heytap.smarthome.network.application.bo.response.main.SharedMessageResponse;
import com.heytap.smarthome.network.application.bo.response.me.BrandBindInfosResponse;
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback;
import com.heytap.smarthome.network.application.util.UrlConfig;
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper;
import com.heytap.smarthome.newstatistics.category.StatisticsDeviceCommon;
import com.heytap.smarthome.newstatistics.category.StatisticsMainUtil;
import com.heytap.smarthome.newstatistics.category.StatisticsPageUtil;
import com.heytap.smarthome.newstatistics.common.StatisticsCommonUtil;
import com.heytap.smarthome.newstatistics.exposure.ExposureManger;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.opensdk.account.IAccountLoginListener;
import com.heytap.smarthome.opensdk.account.IAccountLoginStatusListener;
import com.heytap.smarthome.opensdk.account.IAccountManager;
import com.heytap.smarthome.opensdk.account.IAccountTokenListener;
import com.heytap.smarthome.opensdk.account.entity.AccountTokenEntity;
import com.heytap.smarthome.opensdk.instant.InstantManager;
import com.heytap.smarthome.push.UpsPushUtil;
import com.heytap.smarthome.scene.locationScene.model.EventMsg;
import com.heytap.smarthome.statis.StatisTool;
import com.heytap.smarthome.ui.main.base.MainBaseFragment;
import com.heytap.smarthome.ui.main.entity.SharedHistoriesBoWrapper;
import com.heytap.smarthome.ui.main.presenter.CheckWifiPresenter;
import com.heytap.smarthome.ui.main.presenter.MainDeviceListPresenter;
import com.heytap.smarthome.ui.main.presenter.MainDeviceListStatusPresenter;
import com.heytap.smarthome.ui.main.presenter.MainRoomPresenter;
import com.heytap.smarthome.ui.main.presenter.MainSSDPDiscoveryPresenter;
import com.heytap.smarthome.ui.main.widget.InnerScrollView;
import com.heytap.smarthome.ui.main.widget.MainHeaderView;
import com.heytap.smarthome.ui.main.widget.stick.InnerScrollRecyclerView;
import com.heytap.smarthome.ui.main.widget.stick.LoadingView;
import com.heytap.smarthome.ui.main.widget.stick.StickScrollLinearLayout;
import com.heytap.smarthome.ui.widget.CustomBannerDialog;
import com.heytap.smarthome.ui.widget.panel.SafeNotifyPanel;
import com.heytap.smarthome.ui.widget.refresh.BounceCallBack;
import com.heytap.smarthome.ui.widget.refresh.BounceHandler;
import com.heytap.smarthome.ui.widget.refresh.BounceLayout;
import com.heytap.smarthome.ui.widget.refresh.DefaultHeader;
import com.heytap.smarthome.util.AccountAuthGuideUtil;
import com.heytap.smarthome.util.DensityUtil;
import com.heytap.smarthome.util.DialogUtil;
import com.heytap.smarthome.util.HomeUtil;
import com.heytap.smarthome.util.HttpRequestUtil;
import com.heytap.smarthome.util.InfraredDeviceManager;
import com.heytap.smarthome.util.MainSharedMessageUtil;
import com.heytap.smarthome.util.MethodTimeoutUtils;
import com.heytap.smarthome.util.RuntimePermissionUtil;
import com.heytap.smarthome.util.TempData;
import com.heytap.smarthome.util.WindowInsetsUtil;
import com.heytap.smarthome.widget.NoDoubleClickDialogListener;
import com.heytap.smarthome.widget.NoDoubleClickListener;
import com.platform.usercenter.tools.ui.DisplayUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class MainFragment extends MainBaseFragment<RoomListWrapper> implements CheckWifiPresenter.CheckWifiListener,
        ViewPager.OnPageChangeListener, MainRoomPresenter.RoomSwipeListener, MainDeviceListPresenter.MainListSwipeListener,
        MainDeviceListStatusPresenter.StatusSwipeListener, MainSSDPDiscoveryPresenter.SSDPSwipeListener,
        RoomPagerRecyclerAdapterX.OnClickCardListenter, IEventObserver, View.OnClickListener {

    private static final String TAG = "MainFragment";
    /**
     * Request code for the location settings screen; onActivityResult matches it to continue the
     * card-click flow once location may have been turned on.
     */
    private static final int REQUEST_CODE_GPS_SETTING = 2;

    public static boolean sIsChildProtectDialogShown = false;
    public static int sMainActivityOnCreateCnt = 0;
    /**
     * Home chosen by the last handleHomeGroupData run; loadData, handleHomeErrorCode and room-page
     * setup read it, so they assume a home list has already been handled.
     */
    public HomeSimpleEntity mCurHomeSimpleEntity;
    private CardDesc mClickCardDesc;
    private boolean mClickIsOnline;
    private int mClickPosition;
    /**
     * Card most recently passed to onCardClick; the plugin-download, permission and quick-app
     * paths read its device id, network type and jump list later, so they always act on the last
     * click.
     */
    private DeviceListAndStatusResult mStatusResult;
    /**
     * Package of the plugin whose download started from a card click; cleared on page change,
     * pause and hide, so a finished download is only forwarded while the same room page is shown.
     */
    private String mDownloadPkgName;
    /**
     * Pages shown by the ViewPager, one per room; the adapter is built over this same list and
     * renderView refills it in place, so the ViewPager's current index is also an index into this
     * list.
     */
    private List<RoomPagerRecyclerView> mRoomPagerList = new ArrayList<>();
    /**
     * Keeps getBrandBindInfos to one request at a time; both the success and the error callback
     * reset it.
     */
    private boolean mIsLoadingGetBrandBindInfos = false;
    /**
     * True while the home-list request runs: set by the presenter view's showLoading and cleared
     * in either renderView or showError.
     */
    private boolean mIsLoading = false;
    /**
     * Set from outside through setForceRefreshFirstHome; makes the next home-list result reload
     * rooms, and is reset at the end of handleHomeGroupData.
     */
    private boolean mForceRefreshFirstHome = false;

    private RoomPagerAdapter mRoomPagerAdapter;
    private MainRoomPresenter mRoomPresenter;
    private IAccountManager mAccountManager = AccountManager.getInstance();
    private boolean mIsSwipe = false;
    /**
     * Id of the room whose page is selected; null until onPageSelected first runs, which makes
     * renderView start from position 0.
     */
    private String mSelectRoomId = null;
    /**
     * Set by event 502 and consumed by showMainFragmentUI, which then forces a network room reload
     * through refreshRooms.
     */
    private boolean mNeedRefreshRoom = false;

    private BluetoothAdapter mBlueAdapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * Set while the user is being sent to turn on Bluetooth or location; the card flow only opens
     * the quick app once neither is pending.
     */
    private boolean mLoadingBlueOpen = false;
    private boolean mLoadingGPSOpen = false;
    /**
     * Both set when a swipe-triggered room load starts; the status and SSDP swipe callbacks use
     * them so that whichever of the two reports last ends mIsSwipe and the refresh animation.
     */
    private boolean mSwipeStatusLoading = false;
    private boolean mSwipeStatusSsdpLoading = false;
    /**
     * Taken on resume or show, and passed to the stay-time statistic on pause or hide.
     */
    private long mActiveTime = 0;

    private Dialog mRequestPermissionDialog;
    /**
     * False until onPageSelected first runs; that first call is not recorded as a room-tab click.
     */
    private boolean mFirstRoomTabClick;
    private CustomBannerDialog mCustomBannerDialog;
    private SafeNotifyPanel mSafeNotifyPanel;
    /**
     * When true, a page reporting zero rooms and devices switches to the no-data view, and
     * handleHomeGroupData always reloads rooms. Refresh, resume, hide and home changes set it; a
     * page reporting devices clears it.
     */
    private volatile boolean mIsDropRefresh = true;
    /**
     * Mirrors onHiddenChanged; every home-list request method returns at once while it is true.
     */
    private boolean mIsHidden = false;
    // 用于控制是否使用当前页的缓存，只在第一次加载数据时使用
    private boolean mUserCache = true;
    /**
     * False until the first logged-in showMainFragmentUI, which then uses getHomeGroupDataFirst;
     * reset on logout so the next login starts as a first load.
     */
    private boolean mInit = false;
    /**
     * Set by getHomeGroupDataInner and consumed by the next loadData, which then tells the
     * attached room page to switch home.
     */
    private boolean mFirstGet = false;
    private boolean mUpLoad;
    private NetWorkChangeReceiver netWorkChangeReceiver;
    /**
     * Server timestamp of the latest home list or accepted invite message; invite messages older
     * than it are ignored.
     */
    private long mLastGroupDataUpdateTs;
    private RequestHttpDataRxPresenter mGetHomeRemovedMsgPresenter;
    /**
     * Only a response that has data and carries the SUCCESS code updates the shared-message view;
     * -1 and null are passed as the extra arguments for this plain update.
     */
    private OnRequestResultMainDefaultCallback mSharedMessageMainDefaultCallback = new OnRequestResultMainDefaultCallback<SharedMessageResponse>() {
        @Override
        protected void onMainData(SharedMessageResponse sharedMessageResponse) {
            if (sharedMessageResponse != null && sharedMessageResponse.getData() != null) {
                int code = sharedMessageResponse.getCode();
                if (ResponseStatus.SUCCESS.getCode() == code) {
                    if (null != mMainSharedMessageView) {
                        LogUtil.d("ForColdLaunch", "12");
                        mMainSharedMessageView.updateSharedMessage(sharedMessageResponse, -1, null);
                    }
                }
            }
        }
    };
    private BaseLoadDataView mGetHomeRemoveBaseLoadDataView;
    private RequestHttpSingleInterface mGetSharedMessagePresenter;
    /**
     * 记录上一次当前token，用于多用户切换使用
     */
    private String mPreToken;
    /**
     * After the login gate passes, opens room management for the current home together with the
     * header's cached home list.
     */
    private IAccountLoginListener mOnClickAccountLoginListener = new IAccountLoginListener() {
        @Override
        public void onHasLogin() {
            MainJumpUtil.jumpRoomManageActivity(mContext, mCurHomeSimpleEntity, mHeaderView.getHomeSimpleResponse());
        }
    };
    /**
     * Pull-to-refresh login check: mIsDropRefresh is set so the coming result reloads rooms. When
     * logged in and neither the home list nor the attached page is loading, a home-list fetch
     * starts and its result later ends the animation; otherwise the animation stops at once.
     */
    private IAccountLoginStatusListener mOnRefreshLoginStatusListener = isLogin -> {
        if (isLogin) {
            mIsDropRefresh = true;
            StickScrollLinearLayout layout = (StickScrollLinearLayout) mScrollView.getChildAt(0);
            final RoomPagerRecyclerView inner = (RoomPagerRecyclerView) layout.getInnerScrollChild();
            // 如果没有在请求数据，开启重新获取，否则停止下拉刷新动画
            if (!mIsLoading && (inner == null || !inner.isLoading())) {
                getHomeGroupData();
            } else {
                onCompletedBounceLayout(null);
            }
        } else {
            //登录失效走正常流程停止下拉刷新动画
            onCompletedBounceLayout(null);
        }
    };
    private InnerScrollRecyclerView.OnScrollBounceListener mOnRecyclerScrollBounceListener = canBounce -> {

    };

    /**
     * Main-looper handler, so the status poll runs on the UI thread; onResume posts the runnable
     * and onPause and onDestroy remove it.
     */
    private Handler mTimerHandler = new Handler(Looper.getMainLooper());
    /**
     * Self-rescheduling poll: each run asks only the page attached to the sticky layout for device
     * status, then posts itself again TIME_REFRESH later.
     */
    private Runnable mTimerRunnable = new Runnable() {
        @Override
        public void run() {
            update();
            mTimerHandler.postDelayed(this, TIME_REFRESH);
        }

        void update() {
            //定时器的刷新，不带loading
            StickScrollLinearLayout layout = (StickScrollLinearLayout) mScrollView.getChildAt(0);
            final RoomPagerRecyclerView inner = (RoomPagerRecyclerView) layout.getInnerScrollChild();
            if (null != inner) {
                inner.requestStatus();
            }
        }
    };
    /**
     * 60 * 1000 = 60000 ms, so a resumed screen polls device status once a minute.
     */
    private final int TIME_REFRESH = 60 * 1000;
    private RequestHttpSingleInterface mRequestBrandBindInfosPresenter;
    /**
     * Bind record of the one brand identity the brand-bind callback looks for; it is also handed
     * to the shared-message view.
     */
    private BrandBindInfo mMideaBrandBindInfo;
    /**
     * 从前台到后台之后再到前台，获取onResume中回调的token信息，
     * 每次去主控件刷新页面渲染
     */
    private IAccountTokenListener mOnResumeAccountListener = new IAccountTokenListener() {

        @Override
        public void onTokenStatus(AccountTokenEntity accountTokenEntity) {
            LogUtil.v(TAG, "onResume onGetAccountSuccess");
            // Token replies can arrive after the activity has started finishing, so rendering is
            // skipped in that case.
            if (mContext != null && !mContext.isFinishing() && !mContext.isDestroyed()) {
                showMainFragmentUI(accountTokenEntity.getToken(), accountTokenEntity.isLogin());
            }
        }
    };

    /**
     * 获取token，已登录时拉取品牌绑定信息并记录token
     */
    private IAccountTokenListener mOnGetAccountAuthListener = new IAccountTokenListener() {
        @Override
        public void onTokenStatus(AccountTokenEntity accountTokenEntity) {
            if (accountTokenEntity.isLogin()) {
                getBrandBindInfos();
                mPreToken = accountTokenEntity.getToken();
            } else {
                //未登录时重置token
                mPreToken = "";
            }
        }
    };
    /**
     * Scans the returned bind records for the identity equal to the brand constant, stores the
     * match, and decides from its status whether the account-auth guide card is shown. It persists
     * that decision, so accountAuthGuideCard can skip the request next time.
     */
    private OnRequestResultMainDefaultCallback mBrandBindInfosMainDefaultCallback = new OnRequestResultMainDefaultCallback<BrandBindInfosResponse>() {
        @Override
        protected void onMainError(FailedException e) {
            mIsLoadingGetBrandBindInfos = false;
            LogUtil.d(TAG, "getAllBrandBindInfos exception:" + e);
        }

        @Override
        protected void onMainData(BrandBindInfosResponse brandBindInfosResponse) {
            mIsLoadingGetBrandBindInfos = false;
            if (brandBindInfosResponse != null && brandBindInfosResponse.getData() != null) {
                LogUtil.d(TAG, "getAllBrandBindInfos renderView data:" + new Gson().toJson(brandBindInfosResponse));
                // 查找美的的绑定信息
                for (BrandBindInfo brandBindInfo : brandBindInfosResponse.getData()) {
                    if (brandBindInfo.getIdentity().equals(Constants.BrandName.midea.name())) {
                        mMideaBrandBindInfo = brandBindInfo;
                        if (mMainSharedMessageView != null) {
                            mMainSharedMessageView.setMideaBrandBindInfo(mMideaBrandBindInfo);
                        }
                        if (AccountAuthGuideUtil.isNeedGuide(mContext, mMideaBrandBindInfo.getStatus())) {
                            if (mMainSharedMessageView != null) {
                                LogUtil.d("ForColdLaunch", "11");
                                // The guide card is added as message type 6 on an empty response,
                                // tagged with the brand identity.
                                mMainSharedMessageView.updateSharedMessage(new SharedMessageResponse(), 6, Constants.BrandName.midea.name());
                            }
                            PrefUtil.setIsAccountAuthCardNeed(mContext, true);
                        } else {
                            PrefUtil.setIsAccountAuthCardNeed(mContext, false);
                        }
                    }
                }
            }
        }
    };
    /**
     * Retry from the loading view: while no room tabs are shown the home list is fetched again;
     * otherwise only the rooms of the current home are reloaded.
     */
    private LoadingView.ReQueryDataListener mRetryListener = () -> {
        if (mTabViewLayout.getVisibility() != View.VISIBLE) {
            getHomeGroupData();
        } else {
            loadData();
        }
    };
    private InnerScrollView mInnerScrollView;
    private LinearLayout mMainSharedMessageLayout;
    private boolean mIsMainSharedMsgAlreadyExpo;
    private int mTTLExpoNum;
    private int mShowExpoNum;
    private String mExpoContent;
    private RelativeLayout mExpandAndCollapseLayout;
    private LinearLayout mExpandItemsLayout;
    private LinearLayout mClearAndCollapseLayout;
    private TextView mExpandItems;
    private TextView mClearLayout;
    private LinearLayout mCollapseItemsLayout;
    private long mExpandExpoTime;
    private long mClearAndCollapseExpoTime;

    private MainHeaderView mHeaderView;
    private boolean mIsCollapsed = true;
    /**
     * Download callbacks from the shared plugin presenter; success is forwarded to the selected
     * room page only while this fragment is visible and resumed and a package is being tracked.
     */
    private MainPluginDownloadPresenter.OnMainDownloadPluginCallback mOnMainDownloadPluginCallback = new MainPluginDownloadPresenter.OnMainDownloadPluginCallback() {
        @Override
        public void onHandlePluginDownloadSuccess() {
            if (isVisible() && isResumed() && StringUtil.isNotNullOrEmpty(mDownloadPkgName)) {
                for (RoomPagerRecyclerView roomPagerView : mRoomPagerList) {
                    if (roomPagerView.getRoomInfo().getId().equals(mSelectRoomId)) {
                        roomPagerView.handlePluginDownloadSuccess(mDownloadPkgName);
                        break;
                    }
                }
            }
        }

        @Override
        public void onRefreshDownloadResult() {
            refreshDownloadResult();
        }
    };

    /**
     * Delegates to the page at the ViewPager's current index, relying on mRoomPagerList matching
     * the adapter; it needs at least one page.
     */
    private void checkH5Plugin() {
        int curPosition = mViewPager.getCurrentItem();
        RoomPagerRecyclerView roomPagerView = mRoomPagerList.get(curPosition);
        roomPagerView.checkH5Plugin();
    }

    /**
     * These getters expose the exposure figures that adjustBubbleLayout records in the
     * single-message case.
     */
    public String getmExpoContent() {
        return mExpoContent;
    }

    public int getmTTLExpoNum() {
        return mTTLExpoNum;
    }

    public int getmShowExpoNum() {
        return mShowExpoNum;
    }

    /**
     * Runs when the fragment is shown again: a logged-in user gets a fresh home list, anyone else
     * gets the logged-out header and no-device view; in both cases the no-device view is resumed.
     */
    private IAccountLoginStatusListener mOnHiddenLoginStatusListener = new IAccountLoginStatusListener() {
        @Override
        public void onLoginStatus(boolean isLogin) {
            LogUtil.i(TAG, "onHiddenChanged onLoginStatus " + isLogin);
            if (isLogin) {
                getHomeGroupData();
            } else {
                mHeaderView.resetLoginTitle();
                mMainFragmentNoDeviceView.resetLogin();
                mMainFragmentNoDeviceView.setVisibility(View.VISIBLE);
            }
            mMainFragmentNoDeviceView.onResumeView();
        }
    };

    /**
     * Result of polling the adapter state after enable() below Android 13. Once it reports
     * enabled, the card flow continues only if location is on, the adapter is enabled and no
     * location-settings trip is pending.
     */
    private TransactionUIListener mBlueStateListener = new TransactionUIListener<Boolean>() {
        @Override
        protected void onTransactionFailedUI(int code, int type, int flag, Object object) {
            LogUtil.d(TAG, "mBlueStateListener-fail");
        }

        @Override
        protected void onTransactionSuccessUI(int code, int type, int flag, Boolean isEnabled) {
            if (isEnabled) {
                mLoadingBlueOpen = false;
                LogUtil.d(TAG, "mBlueStateListener-success");
                if (WifiUtil.isGpsOpen(mContext) && mBlueAdapter.isEnabled() && !mLoadingGPSOpen) {
                    requestQuickApp();
                }
            }
        }
    };
    /**
     * Used after a reconnect: only a logged-in token triggers a home-list fetch.
     */
    private IAccountTokenListener mNetConnectAccountListener = accountTokenEntity -> {
        if (accountTokenEntity.isLogin()) {
            getHomeGroupData();
        }
    };

    public MainHeaderView getmHeaderView() {
        return mHeaderView;
    }

    private RequestHttpDataRxPresenter mHomeGroupPresenter;
    private HasCachePresenter mHasCachePresenter;

    /**
     * Subscribes on a background work thread to three long-connection actions and dispatches each
     * message to its handler. The handlers do their UI work through UIUtil.postTaskSafely, and
     * onDestroy unsubscribes this fragment.
     */
    private void initLongConnectSubscribe() {
        new AsyncWorkScheduleRxImpl(null).startWork(new AsyncIOWorkRx<Object>() {
            @Override
            public Object runWork() {
                List<String> actions = new ArrayList<>();
                actions.add("lc_family_member_invite");
                actions.add("lc_family_member_remove");
                actions.add("lc_device_share_change");
                SubscribeFactory.create().subscribe(MainFragment.this, actions, null, new SubscribeListener() {
                    @Override
                    public void onConnectChanged(boolean connected) {

                    }

                    @Override
                    public void onEvent(String action, String realPackage, String msg) {
                        switch (action) {

                            case "lc_family_member_invite": {
                                handleLcFamilyInvite(msg);
                                break;
                            }

                            case "lc_family_member_remove": {
                                handleLcFamilyRemoved(msg);
                                break;
                            }

                            case "lc_device_share_change": {
                                handleLcShareChange(msg);
                                break;
                            }
                        }
                    }
                });
                return "";
            }
        });
    }

    /**
     * A device-share change for the home being shown reloads its rooms, but only if the fragment
     * is visible when the posted task runs; changes for other homes are ignored.
     */
    private void handleLcShareChange(String msg) {
        DeviceShareChangeMessage shareChangeMessage = new Gson().fromJson(msg, DeviceShareChangeMessage.class);
        String homeId = shareChangeMessage.msg.getHomeId();
        if (mCurHomeSimpleEntity != null && TextUtils.equals(mCurHomeSimpleEntity.getHomeId(), homeId)) {
            UIUtil.postTaskSafely(() -> {
                if (isVisible()) {
                    loadData();
                }
            });
        }
    }

    /**
     * Removes the home from the list getHomeSimpleList returns and notifies the host listener. It
     * then re-runs handleHomeGroupData on the header's response with mIsDropRefresh set, so the
     * current home is chosen again and its rooms reloaded. Nothing happens before a home list has
     * been received.
     */
    private void handleLcFamilyRemoved(String msg) {
        if (mHeaderView.getHomeSimpleResponse() == null) {
            return;
        }
        FamilyRemovedMessage removedMessage = new Gson().fromJson(msg, FamilyRemovedMessage.class);
        List<HomeRemovedEntity> msgList = new ArrayList<>();
        msgList.add(removedMessage.msg);
        List<HomeSimpleEntity> homeSimpleList = getHomeSimpleList();
        // Only the first entry with the removed home id is dropped.
        for (int index = 0; index < homeSimpleList.size(); index++) {
            if (TextUtils.equals(homeSimpleList.get(index).getHomeId(), removedMessage.msg.getHomeId())) {
                homeSimpleList.remove(index);
                break;
            }
        }
        UIUtil.postTaskSafely(() -> {
            mOnMainHomeRemovedListener.onHomeRemoved(msgList);
            mIsDropRefresh = true;
            handleHomeGroupData(mHeaderView.getHomeSimpleResponse());
        });
    }

    /**
     * Each accepted invite adds one to the header's red dot. A message is accepted when its ts
     * (null counts as 0) is at least the stored one: with 1000 stored, ts 999 is dropped, while
     * 1000 or 1001 is counted and becomes the new stored value.
     */
    private void handleLcFamilyInvite(String msg) {
        if (mHeaderView.getHomeSimpleResponse() == null) {
            return;
        }
        FamilyInviteMessage inviteMessage = new Gson().fromJson(msg, FamilyInviteMessage.class);
        long msgTs = inviteMessage.ts == null ? 0 : Long.parseLong(inviteMessage.ts);
        if (msgTs < mLastGroupDataUpdateTs) {
            return;
        }
        mLastGroupDataUpdateTs = msgTs;
        UIUtil.postTaskSafely(() -> {
            mHeaderView.increaseRedPoint(1);
        });
    }

    @Override
    protected LoadingView.ReQueryDataListener getRetryListener() {
        return mRetryListener;
    }

    /**
     * 会存在账户和未存在账号
     *
     * @param token
     * @param isLogin
     */
    private void showMainFragmentUI(String token, boolean isLogin) {
        //加载本地化数据
        if (isLogin) {//已登录
            // The first logged-in pass uses getHomeGroupDataFirst, which shows the full loading
            // state and marks the result as a home switch. Later passes use the guarded
            // getHomeGroupData, showing the no-data view first when a forced refresh is pending.
            if (!mInit) {
                mInit = true;
                getHomeGroupDataFirst();
            } else { //非第一次请求
                if (mForceRefreshFirstHome) {
                    showNoData(null);
                }
                getHomeGroupData();
            }
            //如果token没有变化，才无需刷新房间，否则需要重新刷新房间
            if (mForceRefreshFirstHome || !token.equals(mPreToken)) {
            } else {
                // Reached only when the token equals the stored one and no forced refresh is
                // pending. A pending room event forces a network room reload; otherwise the
                // selected page (index 0 if mSelectRoomId is not found) checks whether it needs
                // refreshing.
                if (mNeedRefreshRoom) {
                    refreshRooms();
                } else {
                    if (ListUtils.isNullOrEmpty(mRoomPagerList)) {
                    } else {
                        // There is no break, so with duplicate ids the last match wins; pages [a,
                        // b, c] with mSelectRoomId b give index 1.
                        int curPosition = 0;
                        for (int i = 0; i < mRoomPagerList.size(); i++) {
                            if (mRoomPagerList.get(i).getRoomInfo().getId().equals(mSelectRoomId)) {
                                curPosition = i;
                            }
                        }
                        mRoomPagerList.get(curPosition).checkRefresh(true);
                    }
                }
            }
            // Only a non-empty token replaces mPreToken and is handed to the plugin tools.
            if (!TextUtils.isEmpty(token)) {
                mPreToken = token;
                IotPluginTools.getInstance().setUserToken(token);
            }
        } else {//未登录用户
            //初始化Init变量
            mInit = false;
            //切换用户初始化mUserCache
            mUserCache = false;
            //未登录状态，恢复mPreToken
            mPreToken = "";
            //显示无设备界面
            showNoData(null);
            mHeaderView.resetLoginTitle();
            // quitUser runs on an io scheduler thread; the inner source emits nothing, and
            // subscribing just runs that call there instead of on the UI thread.
            Observable.just(1)
                    .flatMap(new Function<Integer, ObservableSource<String>>() {
                        @Override
                        public ObservableSource<String> apply(Integer integer) throws Exception {
                            return new ObservableSource<String>() {
                                @Override
                                public void subscribe(Observer<? super String> observer) {
                                    IotPluginTools.getInstance().quitUser();
                                }
                            };
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .subscribe();
            //如果未登录修改登录界面UI
            mMainFragmentNoDeviceView.resetLogin();
        }
        mMainFragmentNoDeviceView.onResumeView();
    }

    /**
     * Compares the dark-mode state stored for this screen with the current one and stores the new
     * value on change, so it returns true once per switch. onViewCreated then flags the change,
     * and handleHomeGroupData consumes that flag to scroll back to the top.
     */
    private boolean isChangedNightMode() {
        boolean prevMode = PrefUtil.getMainFragmentCurrentDarkMode(mContext);
        boolean currentMode = NearDarkModeUtil.isNightMode(mContext);
        if (currentMode == prevMode) {
            return false;
        } else {
            PrefUtil.setMainFragmentCurrentDarkMode(mContext, currentMode);
            return true;
        }
    }

    /**
     * Registered in onCreate and unregistered in onDestroy; it switches the header between its
     * no-network and network states according to the active network.
     */
    class NetWorkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            ConnectivityManager connectivityManager = (ConnectivityManager) AppUtil.getAppContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

            if (networkInfo == null || !networkInfo.isAvailable()) {
                mHeaderView.setNoNetHeaderView();
            } else {
                mHeaderView.setNetHeaderView();
            }
        }
    }

    /**
     * handleLcFamilyRemoved, getHomeRemovedMsg and handleHomeErrorCode call this listener
     * directly, so the host must set it before any of them runs.
     */
    public void setOnMainHomeRemovedListener(OnMainHomeRemovedListener listener) {
        mOnMainHomeRemovedListener = listener;
    }

    private OnMainHomeRemovedListener mOnMainHomeRemovedListener;

    public interface OnMainHomeRemovedListener {
        void onHomeRemoved(List<HomeRemovedEntity> msgList);
    }

    /**
     * Registers the connectivity receiver and starts reading the card list from the database
     * before any view exists; the receiver stays registered until onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtil.d("ChildAccount", "t0");
        LogUtil.d("MainFragmentlifecycle", "lifecycle-onCreate");
        super.onCreate(savedInstanceState);
        initNetChangeReceiver();
        mHasCachePresenter = new HasCachePresenter();
        CardDbGetTransaction.getCardDbList(null);
        StatusBarUtil.setColor(getActivity(), getResources().getColor(R.color.color_background_with_card));
    }

    private void initNetChangeReceiver() {
        //注册广播
        IntentFilter intentFilter = new IntentFilter();
        // This action string is the value of ConnectivityManager.CONNECTIVITY_ACTION.
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        netWorkChangeReceiver = new NetWorkChangeReceiver();
        mContext.registerReceiver(netWorkChangeReceiver, intentFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main, container, false);
    }

    /**
     * initView must run first, because every later step uses the view fields it assigns. The
     * method then hooks scrolling, paging, pull-to-refresh and header callbacks, creates the
     * adapter over mRoomPagerList, and makes the header toolbar the action bar. Finally it starts
     * the long-connection, presenter and event subscriptions.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);

        //加偏移量
        mRootView.setPadding(0, WindowInsetsUtil.getStatusBarHeight(mContext), 0, 0);
        mScrollView.setScrollZoomChangedListener(mHeaderView);
        mScrollView.setIdleScrollListener(newState -> {
            LogUtil.v("MainFragment_" + ExposureManger.TAG, "onScrollStateChanged-newState=" + newState);
            // When the outer scroll settles, the new state is forwarded to the room page currently
            // attached to the sticky layout.
            StickScrollLinearLayout layout = (StickScrollLinearLayout) mScrollView.getChildAt(0);
            final StickScrollLinearLayout.InnerScrollChild view1 = layout.getInnerScrollChild();
            if (view1 instanceof RoomPagerRecyclerView) {
                ((RoomPagerRecyclerView) view1).onScrollViewState(newState);
            }
        });
        mViewPager.addOnPageChangeListener(this);

        // Deferred until the header has been laid out; the refresh header is attached and the
        // scroll reset to the top.
        mHeaderView.post(() -> {
            mBounceLayout.setHeaderView(new DefaultHeader(mContext), mRootView);
            mScrollView.setScrollY(0);
        });
        // A dark-mode switch since the last run is remembered, so the next home-list result resets
        // the scroll position.
        if (isChangedNightMode()) {
            PrefUtil.setMainCurrentDarkModeChange(mContext, true);
        }
        mRoomPagerAdapter = new RoomPagerAdapter(mRoomPagerList);
        mViewPager.setAdapter(mRoomPagerAdapter);
        ((BaseActivity) getActivity()).setSupportActionBar(mHeaderView.getDeiceAddToolbar());
        setHasOptionsMenu(true);
        initLongConnectSubscribe();
        mHomeHeaderBackground = mHeaderView.getHeaderZoomView();
        initPresenter();
        registerObserver();
        mTabView.addOnTabSelectedListener(new NearTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(NearTabLayout.Tab tab) {
                setTabUnderLine();
            }

            @Override
            public void onTabUnselected(NearTabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(NearTabLayout.Tab tab) {
            }
        });
        // Records statistics and goes through the login gate, whose listener then opens room
        // management.
        mTabManageImageView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void noDoubleClick(View v) {
                doStatClickRoomManage();
                StatisticsMainUtil.recordClickSwitchPage("021");
                AccountManager.getInstance().onLogin(mOnClickAccountLoginListener);
            }
        });
        // The bounce layout handles pull-to-refresh, and its forwarding helper returns true for
        // every movement.
        mBounceLayout.setBounceHandler(new BounceHandler(), mBounceLayout.getChildAt(0));
        mBounceLayout.setEventForwardingHelper((dx, dy, velocityX, velocityY) -> true);
        mBounceLayout.setBounceCallBack(new BounceCallBack() {
            @Override
            public void startRefresh() {
                // Before refreshing, the current home's shared messages are deep-copied into
                // Global.sMainSharedMsgMap under the current home id, and a copy failure is only
                // printed. Without network the animation ends at once with an error label;
                // otherwise the login check continues in mOnRefreshLoginStatusListener.
                LogUtil.d(TAG, "startRefresh");
                //当前的home中的主动推送卡片
                try {
                    Global.sMainSharedMsgMap.put(PrefUtil.getHomeCurrentId(),
                            CopyUtil.deepCopyList(mHeaderView.getMainSharedMsgView().getSharedHistoriesBoList()));
                } catch (IOException | ClassNotFoundException e) {
                    e.printStackTrace();
                }
                if (mScrollView != null) {
                    //网络不可用
                    if (!NetworkUtil.isNetworkAvailable(AppUtil.getAppContext())) {
                        StatisticsMainUtil.recordBounceDownRefresh(false);
                        LogUtil.d(TAG, "MainFragment-mRefreshListener-net unavaiable");
                        onCompletedBounceLayout(mContext.getString(R.string.color_refresh_error_label));
                    } else {
                        StatisticsMainUtil.recordBounceDownRefresh(true);
                        mAccountManager.getLoginStatus(mOnRefreshLoginStatusListener);
                    }
                }
            }

            @Override
            public void startLoadingMore() {

            }
        });
        mHeaderView.setHeaderViewCallBack(new MainHeaderView.IHeaderViewCallBack() {


            @Override
            public void onHeaderViewStick(boolean isSticked) {
                //设置列表状态，是否在 header 下拉的同时让列表也可以滑动
                mBounceLayout.setDisallowBounce(isSticked);
                setTabUnderLine();
            }

            // On a home switch the no-device view is shown and the tracked download is dropped.
            // EventMsg 201 is posted on the EventBus after 200 ms, and the home list is fetched as
            // a first load.
            @Override
            public void onHomeChanged(HomeSimpleEntity homeInfo) {
                mMainFragmentNoDeviceView.post(() -> mMainFragmentNoDeviceView.setVisibility(View.VISIBLE));
                mMainFragmentNoDeviceView.onHomeChanged();
                mIsDropRefresh = true;
                //切换家庭，房间列表的缓存需要重新拉取
                mUserCache = true;
                mDownloadPkgName = null;
                new Handler(Looper.getMainLooper()).postDelayed(() -> EventBus.getDefault().post(new EventMsg(201)), 200);
                getHomeGroupDataFirst();
            }
        });

        // Answers true exactly while the room tabs are visible; the scroll view consults it on
        // down events.
        mScrollView.setOnForceNotInterceptDownListener(() -> {
            return mTabViewLayout.getVisibility() == View.VISIBLE;
        });
        // Banner dialog for this screen: onResume requests and shows it, onHiddenChanged shows it
        // again and onDestroy releases it.
        mCustomBannerDialog = new CustomBannerDialog(mContext, this, "1");
        mMainFragmentNoDeviceView.setOnNoDeviceCallback(() -> jumpToAddDeviceOrGuide());
        mMainFragmentNoDeviceView.setCurrentFragment(this);
    }

    /**
     * The fragment's own click handling only reports the click to the tracking helper.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 如果广告跳转需要引导页
     */
    private void jumpToAddDeviceOrGuide() {
        // The guide is opened only when the no-device view asks for it and has brand modules;
        // otherwise the login-gated add-device flow runs.
        if (mMainFragmentNoDeviceView.isNeedGuide()
                && ListUtils.isNotNullOrEmpty(mMainFragmentNoDeviceView.getBrandModuleBoList())) {
            MainJumpUtil.jumpGuideActivity(mContext, mMainFragmentNoDeviceView.getBannerModuleBoList(),
                    mMainFragmentNoDeviceView.getBrandModuleBoList());
        } else {
            jumpToAddDevice();
        }
    }

    /**
     * Always returns true, so every item counts as handled; the infrared item does nothing when
     * infrared is unsupported.
     */
    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(@NotNull MenuItem item) {
        if (item.getItemId() == R.id.action_add) {
            StatisTool.doClick("2023", null);
            StatisticsMainUtil.recordMainFragmentHeaderAddDevice();
            StatisticsPageUtil.getInstance().setSourceData("headerAdd");
            jumpToAddDevice();
        } else if (item.getItemId() == R.id.action_jump_ir) {
            if (InfraredDeviceManager.hasSupported(mContext)) {
                MainJumpUtil.jumpToConsumerIRApp(mContext);
            }
        }
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return true;
    }

    /**
     * The menu is chosen at each inflation; onResume invalidates it when the infrared app has been
     * uninstalled, so it is rebuilt.
     */
    @Override
    public void onCreateOptionsMenu(@NotNull Menu menu, MenuInflater inflater) {
        if (InfraredDeviceManager.hasSupported(mContext)) {
            inflater.inflate(R.menu.action_only_ir_icon, menu);
        } else {
            inflater.inflate(R.menu.action_only_add_icon, menu);
        }
    }

    /**
     * Releases what onCreate and onViewCreated set up: receiver, banner, timer, event observer,
     * room pages, header, presenters and the long-connection subscription. It also resets the
     * selection state, so a recreated view starts without a selected room.
     */
    @Override
    public void onDestroy() {
        LogUtil.d("MainFragmentlifecycle", "lifecycle-onDestroy");
        super.onDestroy();
        mContext.unregisterReceiver(netWorkChangeReceiver);
        mCustomBannerDialog.onDestroy();
        mTimerHandler.removeCallbacks(mTimerRunnable);
        unRegisteObserver();
        for (RoomPagerRecyclerView roomPagerView : mRoomPagerList) {
            roomPagerView.onDestroy();
        }
        mRoomPagerList.clear();
        mPreToken = null;
        mIsSwipe = false;
        mSelectRoomId = null;
        mNeedRefreshRoom = false;
        if (mHeaderView != null) {
            mHeaderView.onDestroy();
        }
        if (null != mRoomPresenter) {
            mRoomPresenter.onDestroy();
        }
        if (null != mBounceLayout) {
            mBounceLayout.setBounceCallBack(null);
        }
        if (null != mGetHomeRemovedMsgPresenter) {
            mGetHomeRemovedMsgPresenter.onDestroy();
        }
        mMainFragmentNoDeviceView.onDestroy();
        SubscribeFactory.create().unSubscribe(this);
    }

    @Override
    public void onDestroyView() {
        // Clears the discovery red-dot count before the view is torn down.
        MainDiscoveryDataManager.getInstance().clearMainFragmentCardRedPointNumber();
        super.onDestroyView();
    }

    /**
     * Fixed page id passed to statistics, the header and every room page.
     */
    @Override
    public String getPageId() {
        return "300";
    }

    @Override
    public void setReQueryDataListener(LoadAndEmptyView.ReQueryDataListener listener) {

    }

    /**
     * Ends the load and the refresh animation. When the failure came from the cache pass, cache
     * use is turned off and the home list is fetched from the network once, so a second failure
     * does not loop.
     */
    @Override
    public void showError(String errorMsg) {
        super.showError(errorMsg);
        mIsLoading = false;
        // 圈圈停止转动
        onCompletedBounceLayout(null);
        // 如果缓存失败了，就再网络请求一次
        if (mUserCache) {
            mUserCache = false;
            getHomeGroupData();
        }
    }

    /**
     * 设置mForceRefreshFirstHome
     */
    public void setForceRefreshFirstHome(boolean refreshFirstHome) {
        // Also turns cache off, so the forced pass reads from the network.
        mForceRefreshFirstHome = refreshFirstHome;
        mUserCache = false;
    }

    /**
     * Shows the line under the room tabs once the selected page has scrolled more than 20 dp, and
     * hides it while the loading view shows. Where 20 dp is 60 px, an offset of 61 shows it and 60
     * hides it; out-of-range positions, as before any page exists, leave it unchanged.
     */
    private void setTabUnderLine() {
        if (mLoadingLayout.getNormal().getVisibility() == View.VISIBLE) {
            mRoomTabBottomLine.setVisibility(View.GONE);
            return;
        }
        int position = mViewPager.getCurrentItem();
        // adapter中包含的数据页面大于当前position
        if (position >= mRoomPagerList.size() || position < 0) {
            return;
        }
        int offset = mRoomPagerList.get(position).getComputeVerticalScrollOffset();
        boolean isChangeVisibility = offset > DisplayUtil.dip2px(mContext, 20);
        mRoomTabBottomLine.setVisibility(isChangeVisibility ? View.VISIBLE :
                View.GONE);
    }

    /**
     * The room presenter gets this fragment as its view and as both of its swipe listeners. The
     * Wi-Fi check runs once here, with this fragment as its listener through doWifiAuthentication.
     */
    private void initPresenter() {
        mRoomPresenter = new MainRoomPresenter();
        mRoomPresenter.init(this, this, this);

        CheckWifiPresenter presenter = new CheckWifiPresenter();
        presenter.initListener(this);
        presenter.checkWifiAuth();
    }

    /**
     * Looks up every view field, linking the header to this fragment and to the shared-message
     * view before the login check sets its title, so later callbacks can reach them.
     */
    private void initView(View view) {
        mLoadingLayout = view.findViewById(R.id.loading);
        mScrollView = view.findViewById(R.id.stage_scroll_view);
        mRoomTabBottomLine = view.findViewById(R.id.pager_line);
        mRoomTabBottomShadow = view.findViewById(R.id.pager_line_bottom_shadow);
        mMainSharedMessageLayout = view.findViewById(R.id.main_shared_message_layout);
        mInnerScrollView = view.findViewById(R.id.inner_scroll_view);
        mInnerScrollView.setObscuration(view.findViewById(R.id.obscuration));
        mMainSharedMessageView = view.findViewById(R.id.main_shared_message);
        mMainSharedMessageView.setFragment(this);
        mExpandAndCollapseLayout = view.findViewById(R.id.expand_and_collpase_layout);
        mExpandItemsLayout = view.findViewById(R.id.expand_items_layout);
        mClearAndCollapseLayout = view.findViewById(R.id.clear_and_collapse_layout);
        mExpandItems = view.findViewById(R.id.expand_items);
        mClearLayout = view.findViewById(R.id.clear_items);
        mCollapseItemsLayout = view.findViewById(R.id.collapse_items_layout);
        mTabView = view.findViewById(R.id.strip);
        mTabViewLayout = view.findViewById(R.id.tab_room_layout);
        mTabManageImageView = view.findViewById(R.id.tab_room_manage);
        mViewPager = view.findViewById(R.id.view_pager);
        mHeaderView = view.findViewById(R.id.main_header);
        mHeaderView.setPageId(getPageId());
        mHeaderView.setParentFragment(this);
        mHeaderView.setMainSharedMsgView(mMainSharedMessageView);
        AccountManager.getInstance().getLoginStatus(new IAccountLoginStatusListener() {
            @Override
            public void onLoginStatus(boolean isLogin) {
                // A logged-in user sees the last stored home name in the title at once, before any
                // home list arrives.
                if (isLogin) {
                    mHeaderView.bindTitleDefaultText(
                            PrefUtil.getLastHomeName(mContext));
                } else {
                    mHeaderView.resetLoginTitle();
                }
            }
        });
        mOnlyRedDot = mHeaderView.getRedPointView();
        mOnlyRedDot.setPointMode(1);
        mMainFragmentNoDeviceView = view.findViewById(R.id.no_device_content_list);
        mRootView = view.findViewById(R.id.fl_root);
        mBounceLayout = (BounceLayout) view.findViewById(R.id.bl);
    }

    /**
     * Runs on reconnection and on event 513; a fresh token check decides whether to fetch the home
     * list again.
     */
    @Override
    protected void onNetConnected() {
        LogUtil.v(TAG, "onNetConnected");
        //网络重连，从后台返回前台动作事件，重新获取token，再去相应中拉数据
        if (mAccountManager != null) {
            mAccountManager.getUCToken(mNetConnectAccountListener);
        }
    }

    /**
     * The device-list cache pass has finished: cache use stops, a short snackbar loading hint
     * shows, and the home list is fetched again with refreshCache set, so rooms are reloaded with
     * cache off.
     */
    @Override
    public void onListCacheOver() {
        mUserCache = false;
        LogUtil.d(TAG, "onListCacheOver");
        mLoadingLayout.getNormal().setDynamicList(LoadingView.LOADVIEW_SHOWTYPE.ONLY_SNACKBAR
                , com.heytap.smarthome.domain.common.Constants.SHOW_TIME_SNACKBAR);
        getHomeGroupDataCacheOver();
    }

    /**
     * Same follow-up as onListCacheOver, without the loading hint.
     */
    @Override
    public void onRoomCacheOver() {
        mUserCache = false;
        LogUtil.d(TAG, "onRoomCacheOver");
        getHomeGroupDataCacheOver();
    }

    /**
     * A swipe-driven list load succeeded: the swipe state and refresh animation end, cache use
     * stops, and a short loading hint is shown.
     */
    @Override
    public void onListSwipeSuccess() {
        LogUtil.d(TAG, "onListSwipeSuccess");
        mIsSwipe = false;
        onCompletedBounceLayout(null);
        mUserCache = false;
        mLoadingLayout.getNormal().setDynamicList(LoadingView.LOADVIEW_SHOWTYPE.ONLY_SNACKBAR
                , com.heytap.smarthome.domain.common.Constants.SHOW_TIME_SNACKBAR);
    }

    @Override
    public void onListSwipeFail(String msg) {
        onCompletedBounceLayout(null);
        mIsSwipe = false;
    }

    @Override
    public void onRoomSwipeSuccess() {
        LogUtil.d(TAG, "onRoomSwipeSuccess");
    }

    @Override
    public void onRoomSwipeFail(String msg) {
        onCompletedBounceLayout(null);
        mIsSwipe = false;
    }

    /**
     * The animation always ends here. mIsSwipe is kept only when this is the SSDP variant and SSDP
     * discovery is still pending; in that case onSSDPSwipeSuccess clears it later.
     */
    @Override
    public void onStatusSwipeSuccess(boolean isSsdp) {
        LogUtil.d(TAG, "onStatusSwipeSuccess");
        if (!isSsdp) {
            mIsSwipe = false;
        } else {
            if (!mSwipeStatusSsdpLoading) {
                mIsSwipe = false;
            }
        }
        onCompletedBounceLayout(null);
        mSwipeStatusLoading = false;
    }

    @Override
    public void onStatusSwipeFail(boolean isSsdp) {
        LogUtil.d(TAG, "onStatusSwipeFail");
        onCompletedBounceLayout(null);
        mIsSwipe = false;
        mSwipeStatusLoading = false;
    }

    /**
     * Swipe state and animation close only if the status refresh has already finished, so the
     * animation stops after the later of the two.
     */
    @Override
    public void onSSDPSwipeSuccess() {
        LogUtil.d(TAG, "onSSDPSwipeSuccess");
        if (!mSwipeStatusLoading) {
            mIsSwipe = false;
            onCompletedBounceLayout(null);
        }
        mSwipeStatusSsdpLoading = false;
    }

    @Override
    public void onSSDPSwipeFail() {
        LogUtil.d(TAG, "onSSDPSwipeFail");
        // A failure ends the swipe at once, whatever state the status refresh is in.
        mIsSwipe = false;
        onCompletedBounceLayout(null);
        mSwipeStatusSsdpLoading = false;
    }

    @Override
    public void doWifiAuthentication() {
        MainJumpUtil.jumpWifiAuth(mContext);
    }

    /**
     * Reloads the rooms of the current home. After a first load it first tells the attached page
     * to switch home, and it sends no request while the room presenter or that page's device list
     * is loading. Outside the cache pass it also fetches shared messages; mCurHomeSimpleEntity
     * must already be set.
     */
    private void loadData() {
        StickScrollLinearLayout mainLayout = (StickScrollLinearLayout) mScrollView.getChildAt(0);
        final RoomPagerRecyclerView innerScrollView = (RoomPagerRecyclerView) mainLayout.getInnerScrollChild();

        if (innerScrollView != null && mFirstGet) {
            innerScrollView.switchHome();
        }

        mFirstGet = false;
        // 如果在请求数据，则直接返回，不重新请求
        if (mRoomPresenter.isLoading() || (innerScrollView != null && innerScrollView.isDeviceListLoading())) {
            return;
        }
        mIsSwipe = false;
        if (!mUserCache) {
            getHomeSharedMessage();
        }
        mRoomPresenter.requestData(mUserCache, PrefUtil.getHomeCurrentId(), mCurHomeSimpleEntity.getOwnerSsoid());
    }


    /**
     * Builds a prompt naming what is off: Bluetooth when the adapter is disabled, and location
     * only when RuntimePermissionUtil.isAboveS() is false and location is off. Two missing items
     * use the two-condition string and one uses the one-condition string.
     */
    private void showBLueGpsDialog() {
        String bluetooth = "";
        String gps = "";
        if (!mBlueAdapter.isEnabled()) {
            bluetooth = mContext.getString(R.string.bluetooth);
        }
        if (!RuntimePermissionUtil.isAboveS() && !WifiUtil.isGpsOpen(mContext)) {
            gps = mContext.getString(R.string.gps);
        }
        String content = "";
        if (!TextUtils.isEmpty(bluetooth) && !TextUtils.isEmpty(gps)) {
            content = mContext.getString(R.string.can_use_device_two_condition, bluetooth, gps);
        } else if (!TextUtils.isEmpty(bluetooth)) {
            content = mContext.getString(R.string.can_use_device_one_condition, bluetooth);
        } else if (!TextUtils.isEmpty(gps)) {
            content = mContext.getString(R.string.can_use_device_one_condition, gps);
        }


        new NearAlertDialog.Builder(mContext, R.style.NXTheme_ColorSupport_Dialog_Alert).setTitle(content)
                .setCancelable(false)
                .setPositiveButton(R.string.open_action, new NoDoubleClickDialogListener() {
                    @Override
                    protected void noDoubleClick(DialogInterface dialog, int which) {
                        // Both flags are reset so that only what requestSwitchOpen starts now
                        // counts. If nothing was started, the quick app opens right away;
                        // otherwise the Bluetooth listener or onActivityResult continues the flow.
                        mLoadingBlueOpen = false;
                        mLoadingGPSOpen = false;
                        requestSwitchOpen();
                        if (!mLoadingBlueOpen && !mLoadingGPSOpen) {
                            requestQuickApp();
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel_x, (dialog, which) -> {
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                })
                .show();
    }

    /**
     * Room-management click statistic, tagged with this page's id.
     */
    private void doStatClickRoomManage() {
        Map<String, String> params = new HashMap<>();
        params.put("page_id", getPageId());
        StatisTool.doClick("2011", params);
    }

    /**
     * Code 6 matches requestNearbyPermission, and granted permissions open the quick app on the
     * current page. On denial, the settings dialog appears only when
     * shouldShowRequestPermissionRationale for BLUETOOTH_SCAN is false, which the platform reports
     * after the user chose not to be asked again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 6) {
            if (RuntimePermissionUtil.checkPermissionResult(permissions, grantResults, RuntimePermissionUtil.NEARBY_PERMISSION)) {
                requestQuickAppAct();
            } else {
                // 用户勾选了不再提示权限
                if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                        "android.permission.BLUETOOTH_SCAN")) {
                    mRequestPermissionDialog = DialogUtil.createYesOrNoMessageDialog(mContext, R.string.nearby_permission_setting_tip_title, R.string.nearby_permission_forbade_content,
                            R.string.main_setting, R.string.cancel_x, new DialogInterface.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    MainJumpUtil.jumpToPermissionSetting(getActivity());
                                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                }
                            });
                    mRequestPermissionDialog.show();
                }
            }
        }
    }

    /**
     * Each resume refreshes the statistics context, rebuilds the menu if the infrared app is gone,
     * checks the account-auth card, and marks the next result as a drop refresh. It revalidates
     * the token, whose callback drives showMainFragmentUI, restarts the status timer, removes the
     * stored push click action for this tab, and refreshes header, banner and download state.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d("MainFragmentlifecycle", "lifecycle-onResume");
        StatisticsPageUtil.getInstance().setExtraInfo(StatisticsMainUtil.getMainFragmentExtraInfo(mContext));
        if(InfraredDeviceManager.hasAppUninstalled(mContext)){
            mContext.invalidateOptionsMenu();
        }
        accountAuthGuideCard();
        mIsDropRefresh = true;
        //刷新token，验证失效
        mAccountManager.getUCToken(mOnResumeAccountListener);
        mTimerHandler.postDelayed(mTimerRunnable, TIME_REFRESH);
        String activityName = getActivity() == null ? "MainActivity" : getActivity().getClass().getName();
        String action = UpsPushUtil.getInstance().getActivityFragmentClickAction(activityName, "MainFragmentTabData");
        UpsPushUtil.getInstance().removeClickActionNotifyInfo(action);
        if (isVisible()) {
            mActiveTime = System.currentTimeMillis();
        }
        mHeaderView.onResumeView();
        mCustomBannerDialog.requestBanner();
        mCustomBannerDialog.showDialog();
        refreshDownloadResult();
    }


    /**
     * Only while the stored flag (default true) says the guide card is needed does it fetch a
     * token and, if logged in, the brand-bind records; otherwise the card item is removed.
     */
    public void accountAuthGuideCard() {
        if (PrefUtil.isAccountAuthCardNeed(mContext, true)) {
            mAccountManager.getUCToken(mOnGetAccountAuthListener);
        } else {
            mMainSharedMessageView.cleanAccountAuthItem();
        }
    }

    /**
     * Returns while a request is already running; the presenter is created on first use and
     * reused.
     */
    private void getBrandBindInfos() {
        if (mIsLoadingGetBrandBindInfos) {
            return;
        }
        mIsLoadingGetBrandBindInfos = true;
        if (mRequestBrandBindInfosPresenter == null) {
            mRequestBrandBindInfosPresenter = new RequestHttpRx(this);
        }
        mRequestBrandBindInfosPresenter.requestData(UrlToNetBeanHelper.Me.getNetBeanAccountAuthManufacturerList(), mBrandBindInfosMainDefaultCallback);
    }

    /**
     * Records stay time, stops the status timer, and pauses every room page as well as the
     * attached one. It also drops download tracking, so a download finishing in the background is
     * not forwarded.
     */
    @Override
    public void onPause() {
        LogUtil.d("MainFragmentlifecycle", "lifecycle-onPause");
        mIsMainSharedMsgAlreadyExpo = false;
        StatisticsPageUtil.getInstance().setExtraInfo(StatisticsMainUtil.getMainFragmentExtraInfo(mContext));
        super.onPause();
        if (isVisible()) {
            StatisTool.doStatStayTime(mActiveTime, getPageId());
        }
        mTimerHandler.removeCallbacks(mTimerRunnable);
        for (RoomPagerRecyclerView roomPagerView : mRoomPagerList) {
            roomPagerView.onPause();
        }
        StickScrollLinearLayout layout = (StickScrollLinearLayout) mScrollView.getChildAt(0);
        RoomPagerRecyclerView inner = (RoomPagerRecyclerView) layout.getInnerScrollChild();
        if (null != inner) {
            inner.onPauseCurrent();
        }
        mHeaderView.onPauseView();
        MainPluginDownloadPresenter.getInstance().clearDownloadSuccess();
        mDownloadPkgName = null;
        refreshDownloadResult();
        mMainFragmentNoDeviceView.onPauseView();
    }

    /**
     * Hiding and showing mirror pause and resume for this tab. Showing refreshes banner, status
     * bar, login state (through mOnHiddenLoginStatusListener) and the attached page's exposure.
     * Hiding records stay time, drops download tracking and clears the exposure cache. mIsHidden
     * blocks home-list requests while the tab is hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        LogUtil.d(TAG, "onHiddenChanged hidden:" + hidden);
        StatisticsPageUtil.getInstance().setExtraInfo(StatisticsMainUtil.getMainFragmentExtraInfo(mContext));
        super.onHiddenChanged(hidden);
        mIsHidden = hidden;

        if (!hidden) {
            mCustomBannerDialog.showDialog();
            mActiveTime = System.currentTimeMillis();
            SystemBarUtil.adjustStatusBarColor(getActivity());
            StatusBarUtil.setColor(getActivity(), getResources().getColor(R.color.color_background_with_card));
            mAccountManager.getLoginStatus(mOnHiddenLoginStatusListener);
            String activityName = getActivity() == null ? "MainActivity" : getActivity().getClass().getName();
            String action = UpsPushUtil.getInstance().getActivityFragmentClickAction(activityName, "MainFragmentTabData");
            UpsPushUtil.getInstance().removeClickActionNotifyInfo(action);
            mHeaderView.onResumeView();
            refreshDownloadResult();
            StickScrollLinearLayout layout = (StickScrollLinearLayout) mScrollView.getChildAt(0);
            final StickScrollLinearLayout.InnerScrollChild view = layout.getInnerScrollChild();
            if (view instanceof RoomPagerRecyclerView) {
                ((RoomPagerRecyclerView) view).doExposure();
            }
        } else {
            mIsDropRefresh = true;
            StatisTool.doStatStayTime(mActiveTime, getPageId());
            mHeaderView.onPauseView();
            mMainFragmentNoDeviceView.onPauseView();
            MainPluginDownloadPresenter.getInstance().clearDownloadSuccess();
            mDownloadPkgName = null;
            refreshDownloadResult();
            ExposureManger.getInstance().clearCache();
        }
    }

    /**
     * Home errors that handleHomeErrorCode handles show the no-data view instead of the retry
     * view.
     */
    @Override
    public void showRetry(Integer errorCode) {
        if (handleHomeErrorCode(errorCode)) {
            showNoData(null);
        } else {
            super.showRetry(errorCode);
        }
    }

    @Override
    public void showRetry(Integer errorCode, boolean hideNoData) {
        if (handleHomeErrorCode(errorCode)) {
            showNoData(null);
        } else {
            super.showRetry(errorCode);
        }
    }

    /**
     * Same cache-then-network fallback as showError(String).
     */
    @Override
    public void showError(String message, boolean hideNoData) {
        super.showError(message);
        mIsLoading = false;
        // 圈圈停止转动
        onCompletedBounceLayout(null);
        // 如果缓存失败了，就再网络请求一次
        if (mUserCache) {
            mUserCache = false;
            getHomeGroupData();
        }
    }

    /**
     * 拉取家庭列表
     */
    private void getHomeGroupData() {
        // The guarded fetch does nothing while hidden. The no-device data request always runs, but
        // the home list is skipped while the home list, the rooms or the attached page's device
        // list is loading, so refresh triggers arriving together start a single request.
        if (mIsHidden) {
            return;
        }
        mMainFragmentNoDeviceView.requestNoDeviceData();
        // 如果在请求数据，则直接返回，不重新请求
        if (mIsLoading || mRoomPresenter.isLoading()) {
            return;
        }

        StickScrollLinearLayout layout = (StickScrollLinearLayout) mScrollView.getChildAt(0);
        RoomPagerRecyclerView inner = (RoomPagerRecyclerView) layout.getInnerScrollChild();
        // 如果在请求数据，则直接返回，不重新请求
        if (inner != null && inner.isDeviceListLoading()) {
            return;
        }
        getHomeGroupDataInner(false, false);
    }

    /**
     * Used after a cache pass: it bypasses the loading guards and sets refreshCache, which makes
     * handleHomeGroupData reload rooms and skip the removed-home check.
     */
    private void getHomeGroupDataCacheOver() {
        getHomeGroupDataInner(false, true);

    }

    /**
     * Start of a fresh load for a new login or home: the exposure cache is cleared and the full
     * loading view shown. isFirstGet makes the next loadData switch the attached page to the new
     * home.
     */
    private void getHomeGroupDataFirst() {
        if (mIsHidden) {
            return;
        }

        ExposureManger.getInstance().clearCache();
        mLoadingLayout.getNormal().setDynamicList(LoadingView.LOADVIEW_SHOWTYPE.DEFAULT, com.heytap.smarthome.domain.common.Constants.SHOW_TIME_SNACKBAR);
        mMainFragmentNoDeviceView.requestNoDeviceData();
        getHomeGroupDataInner(true, false);
    }

    private BaseLoadDataView mGetHomeGroupDataInnerBaseLoadDataView;

    /**
     * Creates the home-list presenter once and reuses it; while mUserCache is set the request
     * reads only the cache. A usable list goes to handleHomeGroupData, a null response or null
     * list to showError with the generic page error, and an error code to showError with its page
     * message.
     */
    private void getHomeGroupDataInner(boolean isFirstGet, boolean refreshCache) {
        if (mIsHidden) {
            return;
        }
        mFirstGet = isFirstGet;
        mRefreshCache = refreshCache;
        if (mHomeGroupPresenter == null) {
            mGetHomeGroupDataInnerBaseLoadDataView = new BaseLoadDataView<HomeSimpleResponse>() {
                @Override
                public void showLoading() {
                    mIsLoading = true;
                }

                @Override
                public void renderView(HomeSimpleResponse markSubmit) {
                    mIsLoading = false;
                    if (markSubmit == null || markSubmit.getHomeList() == null) {
                        MainFragment.this.showError(mContext.getString(R.string.page_view_error));
                    } else {
                        handleHomeGroupData(markSubmit);
                    }
                }

                @Override
                public void renderView(HomeSimpleResponse homeSimpleResponse, int code, Object object) {
                    mIsLoading = false;
                    String error = HttpRequestUtil.getPageErrorFromResponseCode(code, object);
                    // Code 3004 clears the message, so showError runs with an empty string.
                    if (code == 3004) {
                        error = "";
                    }
                    MainFragment.this.showError(error);
                }
            };
            mHomeGroupPresenter = new RequestHttpDataRxPresenter<HomeSimpleResponse>(mGetHomeGroupDataInnerBaseLoadDataView, this) {
                @Override
                protected void onCacheStatusImpl(boolean hasCache) {
                    LogUtil.d("HttpBasicRx.", "getHomeGroupDataInner onCacheStatusImpl isHasCache:" + hasCache);
                    //使用缓存但无缓存时，需要重新请求网络
                    if (mUserCache && !hasCache) {
                        mUserCache = false;
                        //避免走到“如果在请求数据，则直接返回”直接返回值
                        mHomeGroupPresenter.updateLoadingStatus(false);
                        getHomeGroupDataInner(false, false);
                    }
                }
            };
        }
        // 切换家庭的时候不保存推送卡片
        if (mHeaderView.isChangeHome()) {

        } else {
            try {
                //从当前的家庭存储map结构中存储当前家庭推送卡片的数据
                Global.sMainSharedMsgMap.put(PrefUtil.getHomeCurrentId(), CopyUtil.deepCopyList(getmHeaderView().getMainSharedMsgView().getSharedHistoriesBoList()));
            } catch (IOException | ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        // When the bean needs cache, network is switched off, so this pass reads only the cache;
        // the network pass follows from onCacheStatusImpl or showError.
        NetBean netBean = UrlToNetBeanHelper.Group.getNetBeanHomeList(mUserCache);
        if (netBean.isNeedCache()) {
            netBean.setNeedNet(false);
        }
        mHomeGroupPresenter.requestData(netBean);
    }

    /**
     * Runs only while visible. A non-empty list of removed-home messages goes to the host
     * listener, and a null response shows the page error.
     */
    private void getHomeRemovedMsg() {
        LogUtil.v(TAG, "getHomeRemovedMsg isVisible:" + isVisible());
        if (!isVisible()) {
            return;
        }
        if (mGetHomeRemovedMsgPresenter == null) {
            mGetHomeRemoveBaseLoadDataView = new BaseLoadDataView<HomeRemovedResponse>() {
                @Override
                public void renderView(HomeRemovedResponse markSubmit, int code, Object object) {

                }

                @Override
                public void renderView(HomeRemovedResponse homeRemovedResponse) {
                    if (homeRemovedResponse == null) {
                        MainFragment.this.showError(mContext.getString(R.string.page_view_error));
                    } else {
                        if (homeRemovedResponse.getData() != null && homeRemovedResponse.getData().size() > 0) {
                            List<HomeRemovedEntity> msgList = homeRemovedResponse.getData();
                            mOnMainHomeRemovedListener.onHomeRemoved(msgList);
                        }
                    }
                }
            };
            mGetHomeRemovedMsgPresenter = new RequestHttpDataRxPresenter<HomeRemovedResponse>(mGetHomeRemoveBaseLoadDataView, this);
        }
        mGetHomeRemovedMsgPresenter.requestData(UrlToNetBeanHelper.Group.getNetBeanFamilyMessageRemovedList());
    }

    /**
     * 获取当前家庭的卡片信息
     */
    private void getHomeSharedMessage() {
        // The presenter is created once; the request is keyed by the current home id and answered
        // by mSharedMessageMainDefaultCallback.
        if (mGetSharedMessagePresenter == null) {
            mGetSharedMessagePresenter = new RequestHttpRx(this);
        }
        NetBean<SharedMessageResponse> netBeanDeviceShareMessagePull =
                UrlToNetBeanHelper.Main.getNetBeanDeviceShareMessagePull(PrefUtil.getHomeCurrentId());
        mGetSharedMessagePresenter.requestData(netBeanDeviceShareMessagePull, mSharedMessageMainDefaultCallback);
    }

    /**
     * Applies a home list: records its ts, hands it to the header, picks and persists the current
     * home, adjusts the room tab bar for owners, and reloads rooms when needed. The list must hold
     * at least one home.
     */
    private void handleHomeGroupData(@NotNull HomeSimpleResponse markSubmit) {
        //TS操作放这里
        String ts = markSubmit.getTs();
        mLastGroupDataUpdateTs = ts == null ? 0 : Long.parseLong(ts);
        List<HomeSimpleEntity> list = markSubmit.getHomeList();
        mHeaderView.setHomeSimpleResponse(markSubmit);
        if (PrefUtil.getMainCurrentDarkModeChange(mContext)) {
            mScrollView.setScrollY(0);
            PrefUtil.setMainCurrentDarkModeChange(mContext, false);
        }

        // A stored current id that matches a home wins; with no stored id, the home flagged
        // isCurrentHome wins; otherwise the first home is used. For homes [h1, h2, h3], stored id
        // h2 picks h2 and stored id h9 picks h1.
        HomeSimpleEntity entity = list.get(0);
        String currentHomeId = PrefUtil.getHomeCurrentId();
        if (currentHomeId != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getHomeId().equals(currentHomeId)) {
                    entity = list.get(i);
                    break;
                }
            }
        } else {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isCurrentHome()) {
                    entity = list.get(i);
                    break;
                }
            }
        }

        LogUtil.v(TAG, "handleHomeGroupData homeSimpleEntity:" + new Gson().toJson(entity));
        mCurHomeSimpleEntity = entity;

        // 后面会用到当前家庭数据，需要及时持久化一下
        PrefUtil.setObject(mContext, "pref.current.home.simple.entity", entity);

        // Owners get the manage button and end margin NXM11; other members lose the button and get
        // NXM10.
        LinearLayout.LayoutParams tabLayoutParams = (LinearLayout.LayoutParams)mTabView.getLayoutParams();
        if (entity.isOwner()) {
            tabLayoutParams.setMarginEnd(mContext.getResources().getDimensionPixelSize(R.dimen.NXM11));
            mTabView.setLayoutParams(tabLayoutParams);
            mTabManageImageView.setVisibility(View.VISIBLE);
        } else {
            tabLayoutParams.setMarginEnd(mContext.getResources().getDimensionPixelSize(R.dimen.NXM10));
            mTabView.setLayoutParams(tabLayoutParams);
            mTabManageImageView.setVisibility(View.GONE);
        }
        mHeaderView.setHome(entity);
        // If a different home was chosen, it is written back as the current home together with its
        // owner flag, name and owner ssoid.
        if (!entity.getHomeId().equals(currentHomeId)) {
            HomeUtil.setHomeCurrentIdToSP(mContext, entity.getHomeId(), entity.isOwner(), entity.getHomeName(), entity.getOwnerSsoid());
        }

        // After a header-driven switch, the new home's saved shared messages are restored once and
        // the switch flag is cleared.
        if (mHeaderView.isChangeHome()) {
            mMainSharedMessageView.restoreMsgList(entity.getHomeId());
            mHeaderView.setIsChangeHome(false);
        }

        // Rooms are reloaded when no room tabs show yet, after a drop refresh, when forced, or on
        // a cache-over pass; a plain refresh with tabs already visible keeps the current rooms.
        if (mTabViewLayout.getVisibility() != View.VISIBLE || mIsDropRefresh || mForceRefreshFirstHome || mRefreshCache) {
            loadData();
        }
        mForceRefreshFirstHome = false;
        // The removed-home check is skipped on cache-over passes.
        if (!mRefreshCache) {
            getHomeRemovedMsg();
        }
    }

    public HomeSimpleEntity getCurHomeSimpleEntity() {
        return mCurHomeSimpleEntity;
    }

    /**
     * Reads the list from the header's response, which a home-list result must already have set.
     */
    public List<HomeSimpleEntity> getHomeSimpleList() {
        return mHeaderView.getHomeSimpleResponse().getHomeList();
    }

    @Override
    public int getDownloadValue(DeviceListAndStatusResult result) {
        LogUtil.d(TAG, "getDownloadValue getDeviceId:" + result.getDeviceId());
        return MainPluginDownloadPresenter.getInstance().getDownloadValue(result);
    }

    /**
     * Uses the card stored by onCardClick. When more than one plugin is downloading for that
     * device, no package is tracked, so success is not forwarded. A download already running only
     * shows a toast; otherwise the callback is registered and the download started.
     */
    @Override
    public void onDownloadPlugin(int progress, String pkgName, String pluginExtra, String downloadUrl, String version, long downloadTime, String plugName) {
        if (MainPluginDownloadPresenter.getInstance().isMoreThanOneDownloadingPlugin(mStatusResult.getDeviceId())) {
            mDownloadPkgName = null;
        } else {
            mDownloadPkgName = pkgName;
        }
        if (MainPluginDownloadPresenter.getInstance().isDownloadingPlugin(mStatusResult.getDeviceId())) {
            ToastUtil.getInstance().showToast(R.string.main_fragment_device_card_download_sdk_downing);
        } else {
            MainPluginDownloadPresenter.getInstance().setOnMainDownloadPluginCallback(mOnMainDownloadPluginCallback);
            MainPluginDownloadPresenter.getInstance().onListDownloadPlugin(mStatusResult.getDeviceId(), progress, pkgName, pluginExtra, downloadUrl, version, downloadTime, plugName);
        }
    }

    @Override
    public void onNoNeedDownload() {
        MainPluginDownloadPresenter.getInstance().onNoNeedDownload(mStatusResult.getDeviceId());
    }


    /**
     * Routes by the first entry of the control-network jump list: type 3 checks the H5 plugin on
     * the current page, and type 10 fetches a certificate, then calls jump2IotMatterH5Control.
     * Otherwise the full jump list decides: type 4 opens its control path with query parameters, a
     * Bluetooth card with Bluetooth or location off gets the prompt, and anything else requests
     * the quick app.
     */
    private void goCardClick(DeviceListAndStatusResult result, CardDesc cardDesc, boolean isOnlineCard, int position) {
        if (result == null) {
            LogUtil.e(TAG, "go card click statusResult is null");
            return;
        }
        StatisticsDeviceCommon.recordMainPageCardClick(cardDesc, result, position, isOnlineCard, StatisticsDeviceCommon.CLICK_TYPE.MAIN_CLICK);
        List<DeviceJumpResult> deviceJumpList = MainJumpUtil.getControlNetJumpList(result.getDeviceJumps());
        // 卡片H5插件化
        if (ListUtils.isNotNullOrEmpty(deviceJumpList) && deviceJumpList.get(0).getJumpType() != null && deviceJumpList.get(0).getJumpType() == 3) {
            checkH5Plugin();
            return;
        }
        if (ListUtils.isNotNullOrEmpty(deviceJumpList) && deviceJumpList.get(0).getJumpType() != null && deviceJumpList.get(0).getJumpType() == 10) {
            // A 5000 ms timeout runs on a helper handler: if it fires first, it stops the helper
            // and shows a loading-error toast on the main thread. Both request callbacks return
            // early once mIsDestroy is set.
            MethodTimeoutUtils methodTimeoutUtils = new MethodTimeoutUtils();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    methodTimeoutUtils.stopHandler();
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.getInstance().showToast(R.string.data_loading_error);
                        }
                    });
                }
            };
            methodTimeoutUtils.startHandler("getMatterCertTimeOut").postDelayed(runnable, 5000);

            mGetMatterDeviceCertPresenter = new RequestHttpRx(this);
            mMatterCertMainDefaultCallback = new OnRequestResultMainDefaultCallback<MatterCertResponse>() {
                @Override
                protected void onMainError(FailedException e) {
                    if (methodTimeoutUtils.mIsDestroy) return;
                    methodTimeoutUtils.stopHandler();
                    LogUtil.debug(TAG, "GetMatterDeviceCertPresenter exception = " + e);
                    ToastUtil.getInstance().showToast(R.string.platform_not_support);
                }

                @Override
                protected void onMainData(MatterCertResponse matterCertResponse) {
                    if (methodTimeoutUtils.mIsDestroy) return;
                    methodTimeoutUtils.stopHandler();

                    String rcacPK = matterCertResponse.data.rcacPK;
                    // On API 26 and above, the key field is hex-decoded and decrypted with the
                    // ECIES key pair's private key; if that fails, the raw field value is passed
                    // on.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        try {
                            rcacPK = new String(ECIESUtils.decrypt(ECIESUtils.getECIESKeyPair().getPrivateKey(),
                                    Hex.decode(matterCertResponse.data.rcacPK)));
                        } catch (Exception e) {
                            LogUtil.debug(TAG, "GetMatterDeviceCertPresenter rcacPK decrypt error = " + e.getMessage());
                        }
                    }

                    LogUtil.debug(TAG, "GetMatterDeviceCertPresenter onMainData matterCertResponse = " + matterCertResponse);
                    LogUtil.debug(TAG, "GetMatterDeviceCertPresenter matterCertResponse.data.rcacPK isEmpty = " + TextUtils.isEmpty(rcacPK));
                    MainJumpUtil.jump2IotMatterH5Control(mContext, result.getDeviceId(), result.getNodeId(), result.getName(),
                            rcacPK, matterCertResponse.data.rcac);
                }
            };
            mGetMatterDeviceCertPresenter.requestData(UrlToNetBeanHelper.Main.getNetBeanMatterDeviceCert(result.getDeviceId()), mMatterCertMainDefaultCallback);
        } else {
            List<DeviceJumpResult> deviceJumpList2 = result.getDeviceJumps();
            if (ListUtils.isNotNullOrEmpty(deviceJumpList2) && deviceJumpList2.get(0).getJumpType() != null && deviceJumpList2.get(0).getJumpType() == 4) {
                String controlPath = deviceJumpList2.get(0).getControlPath();
                // Parameters appended to the control path: source, URL-encoded approval state,
                // network type, the MAC only when non-empty, and the manufacture code. They are
                // read from mStatusResult, the card stored by onCardClick.
                Map<String, String> params = new HashMap<>();
                params.put("utm_source", "main");
                params.put("device_approval", Uri.encode(Boolean.toString(RoomPagerRecyclerAdapterX.getApprovalState(result))));
                params.put(InstantManager.P_NETWORK, mStatusResult.getNetwork() + "");
                if (!TextUtils.isEmpty(mStatusResult.getMac())) {
                    params.put(InstantManager.P_DEVICE_MAC, mStatusResult.getMac());
                }
                params.put("p_temp_manufactureCode", mStatusResult.getManufactureCode());
                String newJumpPath = UrlConfig.generateUrl(controlPath, params);
                MainJumpUtil.jumpDeviceControl(deviceJumpList2, deviceJumpList2.get(0).getDeviceId(),
                        result.getName(), newJumpPath, deviceJumpList2.get(0).getPackageName(), mContext);
            } else if (result.getNetwork() == ConfigNetType.TYPE_BLUETOOTH && (!mBlueAdapter.isEnabled() || !WifiUtil.isGpsOpen(mContext))) {
                showBLueGpsDialog();
            } else {
                requestQuickApp();
            }
        }

    }

    private RequestHttpSingleInterface mGetMatterDeviceCertPresenter;
    private OnRequestResultMainDefaultCallback mMatterCertMainDefaultCallback;

    /**
     * Cards of network type 2 whose jump type is not 1 go through the nearby-permission panel when
     * RuntimePermissionUtil.checkNearbyPermissions returns true; all others open the quick app
     * directly.
     */
    private void requestQuickApp() {
        if (mStatusResult != null
                && mStatusResult.getNetwork() == 2 && getJumpType() != 1
                && RuntimePermissionUtil.checkNearbyPermissions(mContext)) {
            requestNearbyPermission();
        } else {
            requestQuickAppAct();
        }
    }

    /**
     * First jump type of the control-network list; 1 when there is no card, no list or no type.
     */
    private int getJumpType() {
        int jumpType = 1;
        List<DeviceJumpResult> deviceJumpList = getControlJumpList();
        if (ListUtils.isNotNullOrEmpty(deviceJumpList) && deviceJumpList.get(0).getJumpType() != null) {
            return deviceJumpList.get(0).getJumpType();
        }
        return jumpType;
    }

    /**
     * The panel is built once. Cancelling it requests the nearby permissions with code 6 if the
     * activity is still alive, and onRequestPermissionsResult continues from there.
     */
    private void requestNearbyPermission() {
        if (mSafeNotifyPanel == null) {
            mSafeNotifyPanel = new SafeNotifyPanel(mContext);
            mSafeNotifyPanel.setPanelSelectedListener(new BasePanel.DefaultPanelListener<Void>() {
                @Override
                public void onCancel() {
                    super.onCancel();
                    if (getContext() != null && mContext != null && !mContext.isFinishing() && !mContext.isDestroyed()) {
                        requestPermissions(RuntimePermissionUtil.NEARBY_PERMISSION, 6);
                    }
                }
            });
        }
        mSafeNotifyPanel.showDialog(getString(R.string.nearby_permission_forbade_content));
    }

    /**
     * The page at the current ViewPager index opens the quick app; at least one page must exist.
     */
    private void requestQuickAppAct() {
        int curPosition = mViewPager.getCurrentItem();
        mRoomPagerList.get(curPosition).requestQuickApp();
    }


    private List<DeviceJumpResult> getControlJumpList() {
        if (mStatusResult == null) {
            return new ArrayList<>();
        }
        return MainJumpUtil.getControlNetJumpList(mStatusResult.getDeviceJumps());
    }

    /**
     * Behind the login gate it clears the discovery red dot in the header and in the no-device
     * view, and resets the add-device text (reward wording when the guide is needed). It then
     * opens the add-device screen.
     */
    private void jumpToAddDevice() {
        AccountManager.getInstance().onLogin(() -> {
            MainDiscoveryDataManager.getInstance().clearMainFragmentCardRedPointNumber();
            mOnlyRedDot.setVisibility(View.GONE);
            mMainFragmentNoDeviceView.updateNumberRedDot(false, -1);
            int stringId = mMainFragmentNoDeviceView.isNeedGuide() ? R.string.home_empty_device_add_with_reward_description :
                    R.string.home_empty_device_add_description;
            String text = mContext.getString(stringId);
            mMainFragmentNoDeviceView.updateHomeEmptyDeviceAddAndDescription(text);
            MainJumpUtil.jumpAddMainActivity(mContext);
        });
    }

    /**
     * A positive count shows a red dot; zero or less clears the stored count and restores the
     * plain add-device text.
     */
    public void updateAutomaticScanningRedPoint(int number) {
        if (number > 0) {
            showRedPoint();
        } else {
            MainDiscoveryDataManager.getInstance().clearMainFragmentCardRedPointNumber();
            mMainFragmentNoDeviceView.updateNumberRedDot(false, -1);
            mOnlyRedDot.setVisibility(View.GONE);
            int stringId = mMainFragmentNoDeviceView.isNeedGuide() ? R.string.home_empty_device_add_with_reward_description :
                    R.string.home_empty_device_add_description;
            String text = mContext.getString(stringId);
            mMainFragmentNoDeviceView.updateHomeEmptyDeviceAddAndDescription(text);
        }
    }

    /**
     * While the no-device view is visible, the count appears there with the plural description and
     * the header dot hides (3 picks the plural string formatted with 3). Otherwise only the header
     * dot shows.
     */
    private void showRedPoint() {
        if (mMainFragmentNoDeviceView.getVisibility() == View.VISIBLE) {
            mOnlyRedDot.setVisibility(View.GONE);
            mRootView.setBackgroundColor(getResources().getColor(R.color.home_main_header_background));
            int number = MainDiscoveryDataManager.getInstance().getMainFragmentCardRedPointNumber();
            mMainFragmentNoDeviceView.updateNumberRedDot(true, number);
            String text = mContext.getResources().getQuantityString(R.plurals.home_empty_device_add_description_automatic_scanning,
                    number, number);
            mMainFragmentNoDeviceView.updateHomeEmptyDeviceAddAndDescription(text);
        } else {
            mMainFragmentNoDeviceView.updateNumberRedDot(false, -1);
            mOnlyRedDot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reveals the room tabs on the light background used once rooms exist.
     */
    private void showRoomTabLayout() {
        mRootView.setBackgroundColor(getResources().getColor(R.color.home_main_header_light_background));
        mTabViewLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Stores the click so the later download, permission, quick-app and settings-result steps act
     * on the same card, then routes it.
     */
    @Override
    public void onCardClick(DeviceListAndStatusResult deviceListAndStatusResult, CardDesc cardDesc, boolean isOnLine, int position) {
        LogUtil.d(TAG, "onCardClick statusResult:" + deviceListAndStatusResult);
        mStatusResult = deviceListAndStatusResult;
        mClickCardDesc = cardDesc;
        mClickIsOnline = isOnLine;
        mClickPosition = position;
        goCardClick(deviceListAndStatusResult, cardDesc, isOnLine, position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Selecting the room already selected does nothing. Otherwise download tracking resets, the
     * page refreshes if needed, the selection is saved, and the page becomes the sticky layout's
     * inner child so scrolling drives it. The first call, made by renderView, is not counted as a
     * tab click.
     */
    @Override
    public void onPageSelected(int position) {
        RoomPagerRecyclerView recyclerView = mRoomPagerList.get(position);
        if (recyclerView.getRoomInfo().getId().equals(mSelectRoomId)) {
            return;
        }
        mDownloadPkgName = null;
        refreshDownloadResult();
        recyclerView.setPosition(position);
        recyclerView.checkRefresh(false);
        mSelectRoomId = recyclerView.getRoomInfo().getId();
        if (!PrefUtil.getRoomSelect(mContext).equals(mSelectRoomId)) {
            PrefUtil.setRoomSelect(mContext, mSelectRoomId);
        }

        if (!mFirstRoomTabClick) {
            mFirstRoomTabClick = true;
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("position", position + "");
            StatisTool.doClick("2022", params);
            StatisticsMainUtil.recordClick("005");

        }
        StickScrollLinearLayout layoutP = (StickScrollLinearLayout) mScrollView.getChildAt(0);
        layoutP.setInnerChild(recyclerView);
        recyclerView.requestLayout();
        // In the header's start state the tab underline stays hidden.
        if (mHeaderView.isStartState()) {
            mRoomTabBottomLine.setVisibility(View.GONE);
        } else {
            setTabUnderLine();
        }
    }


    /**
     * Rebuilds the room pages from a room-list result, skipping rooms of TYPE_NO_GROUP and filling
     * a missing home id with the current one. Pages are reused by room id and only new rooms get
     * new views. A null or empty result is ignored.
     */
    @Override
    public void renderView(RoomListWrapper response) {
        if (response == null || response.getRoomListResponse() == null
                || ListUtils.isNullOrEmpty(response.getRoomListResponse().getRooms())) {
            return;
        }
        mRefreshCache = false;
        int curPosition = 0;
        String homeId = PrefUtil.getHomeCurrentId();
        List<RoomPagerRecyclerView> roomList = new ArrayList<>();
        for (RoomInfo roomInfo : response.getRoomListResponse().getRooms()) {
            if (roomInfo.getType() != RoomType.TYPE_NO_GROUP) {
                if (TextUtils.isEmpty(roomInfo.getHomeId())) {
                    roomInfo.setHomeId(homeId);
                }

                boolean isExist = false;
                boolean isChangeHome = false;
                for (RoomPagerRecyclerView oneRoomPager : mRoomPagerList) {
                    if (oneRoomPager.getRoomInfo().getId().equals(roomInfo.getId())) {
                        // 复用已有的房间页
                        if (oneRoomPager.getParent() != null) {
                            ((ViewGroup) oneRoomPager.getParent()).removeView(oneRoomPager);
                        }
                        // Detaching above matters because Android throws when a view that still
                        // has a parent is added to another one.
                        roomList.add(oneRoomPager);
                        setRoomData(roomInfo, oneRoomPager);
                        // When both room infos carry a home id and they differ, the reused page is
                        // told to reload its data.
                        if (!TextUtils.isEmpty(oneRoomPager.getRoomInfo().getHomeId()) && !TextUtils.isEmpty(roomInfo.getHomeId())) {
                            isChangeHome = !oneRoomPager.getRoomInfo().getHomeId().equals(roomInfo.getHomeId());
                        }
                        oneRoomPager.initData(roomInfo, mCurHomeSimpleEntity, mHeaderView.getHomeSimpleResponse());
                        if (isChangeHome) {
                            oneRoomPager.requestData(true, false);
                        }
                        isExist = true;
                    }
                }

                if (!isExist) {
                    RoomPagerRecyclerView view = new RoomPagerRecyclerView(mContext);
                    setRoomData(roomInfo, view);
                    roomList.add(view);
                }
            }
        }

        // A result holding only ungrouped rooms shows the no-data view and, during the cache pass,
        // fetches the home list again from the network.
        if (ListUtils.isNullOrEmpty(roomList)) {
            TempData.getInstance().setDeviceNum(0);
            showNoData(response);
            if (mUserCache) {
                mUserCache = false;
                getHomeGroupData();
            }
            return;
        }

        // The shared list is refilled in place so the adapter keeps referring to it; the adapter
        // is then reattached and the tabs rebuilt.
        mRoomPagerList.clear();
        mRoomPagerList.addAll(roomList);
        mRoomPagerAdapter.setData(mRoomPagerList);
        mViewPager.setAdapter(mRoomPagerAdapter);
        mTabView.setupWithViewPager(mViewPager);
        // Without a selection the first room loads, and onPageSelected(0) is called to set it.
        // With a selection its index is found (0 if absent) and the pager moves there; rooms [a,
        // b, c] with selection c load index 2. A swipe result marks both status and SSDP refreshes
        // as pending.
        if (mSelectRoomId == null) {
            mRoomPagerList.get(curPosition).setPosition(curPosition);
            if (response.isSwipe()) {
                mSwipeStatusLoading = true;
                mSwipeStatusSsdpLoading = true;
            }
            mRoomPagerList.get(curPosition).requestData(true, mUserCache);
            onPageSelected(0);//0 is init position
        } else {
            curPosition = 0;
            for (int i = 0; i < mRoomPagerList.size(); i++) {
                if (mRoomPagerList.get(i).getRoomInfo().getId().equals(mSelectRoomId)) {
                    curPosition = i;
                }
            }
            mRoomPagerList.get(curPosition).setPosition(curPosition);
            if (response.isSwipe()) {
                mSwipeStatusLoading = true;
                mSwipeStatusSsdpLoading = true;
            }
            mRoomPagerList.get(curPosition).requestData(true, mUserCache);
            mViewPager.setCurrentItem(curPosition);
        }
    }

    @Override
    public void onHomeErrorCode(int status) {
        handleHomeErrorCode(status);
    }

    /**
     * Returns true for the two home errors it handles: 9998 reloads the rooms, and 999801 shows
     * the no-data view and reports the current home as removed to the host listener. Any other
     * status returns false, so callers fall back to the normal retry view.
     */
    public boolean handleHomeErrorCode(int status) {
        switch (status) {
            case 9998:
                loadData();
                return true;
            case 999801:
                showNoData(null);
                List<HomeRemovedEntity> msgList = new ArrayList<>();
                HomeRemovedEntity entity = new HomeRemovedEntity();
                entity.setHomeName(mCurHomeSimpleEntity.getHomeName());
                entity.setHomeId(mCurHomeSimpleEntity.getHomeId());
                entity.setNick(mCurHomeSimpleEntity.getOwnerName());
                msgList.add(entity);
                mOnMainHomeRemovedListener.onHomeRemoved(msgList);
                return true;
        }
        return false;
    }

    /**
     * Attaches this fragment's listeners to a room page and initialises it with the room, the
     * current home and the header's home list.
     */
    private void setRoomData(RoomInfo roomInfo, RoomPagerRecyclerView view) {
        view.setOnRoomPagerListener(mOnRoomPagerListener);
        view.setOnScrollBounceListener(mOnRecyclerScrollBounceListener);
        view.initData(roomInfo, mCurHomeSimpleEntity, mHeaderView.getHomeSimpleResponse());
        view.setPageId(getPageId());
        view.setSwipeListener(this, this, this);
        view.setClickCardListener(this);
    }

    private RoomPagerRecyclerView.OnRoomPagerListener mOnRoomPagerListener = new RoomPagerRecyclerView.OnRoomPagerListener() {
        // Loading is shown before handling. 9998 and 999801 count as handled; any other status
        // returns false.
        @Override
        public boolean onHomeRemoved(int status) {
            showLoading();
            if (status == 9998) {
                loadData();
                return true;
            } else if (status == 999801) {
                return handleHomeErrorCode(status);
            }
            return false;
        }

        // Zero rooms and zero devices show the no-data view only while mIsDropRefresh is true. Any
        // other count reveals tabs and pager, hides loading and clears mIsDropRefresh, so later
        // empty counts no longer switch views until the next refresh.
        @Override
        public void onRoomDevicesNumber(int roomNumber, int deviceNumber) {
            if (0 == roomNumber && 0 == deviceNumber && mIsDropRefresh) {
                showNoData(null);
            } else {
                if (mTabViewLayout.getVisibility() != View.VISIBLE) {
                    showRoomTabLayout();
                }
                hideLoading();
                mIsDropRefresh = false;
                mViewPager.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onScrollToTop(boolean isStick) {
            setTabUnderLine();
        }
    };

    /**
     * Event 502 marks rooms for reload on the next logged-in resume; event 513 is handled like a
     * reconnection.
     */
    @Override
    public void onEventReceived(int eventId, Object object) {
        if (eventId == 502) {
            mNeedRefreshRoom = true;
        } else if (eventId == 513) {
            onNetConnected();
        }
    }

    /**
     * Registered from onViewCreated and unregistered from onDestroy.
     */
    private void registerObserver() {
        EventNotify.getInstance().registerStateObserver(this, 502);
    }

    private void unRegisteObserver() {
        EventNotify.getInstance().unregisterStateObserver(this, 502);
    }

    /**
     * From Android 13 (TIRAMISU) it opens one settings screen per call, location first, then
     * Bluetooth with request code 87, since BluetoothAdapter.enable() is deprecated there. Below
     * 13 it enables the adapter directly, polls its state through mBlueStateListener, and
     * separately opens location settings. Each path sets its matching pending flag.
     */
    private void requestSwitchOpen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!WifiUtil.isGpsOpen(mContext)) {
                mLoadingGPSOpen = true;
                Intent intentGPSSetting = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                mContext.startActivityForResult(intentGPSSetting, REQUEST_CODE_GPS_SETTING);
            }else if(!mBlueAdapter.isEnabled()){
                mLoadingBlueOpen = true;
                Intent intentBLueSetting = new Intent(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS);
                mContext.startActivityForResult(intentBLueSetting,87);
            }

        } else {
            if (!mBlueAdapter.isEnabled()) {
                mLoadingBlueOpen = true;
                mBlueAdapter.enable();
                LogUtil.d(TAG, "!mBlueAdapter.isEnabled()");
                BlueStateTransaction.getBlueState(mBlueStateListener);
            }

            if (!WifiUtil.isGpsOpen(mContext)) {
                mLoadingGPSOpen = true;
                LogUtil.d(TAG, "!WifiUtil.isGpsOpen(mActivity)");
                Intent intentGPSSetting = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                mContext.startActivityForResult(intentGPSSetting, REQUEST_CODE_GPS_SETTING);
            }
        }

    }

    /**
     * Returning from location settings with location on: on Android 13 and above, a still-disabled
     * adapter brings the prompt back, otherwise the quick app is requested. Returning from
     * Bluetooth settings (code 87) requests the quick app whatever the adapter state.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_GPS_SETTING) {
            LogUtil.d(TAG, "REQUEST_CODE_GPS_SETTING");
            mLoadingGPSOpen = false;
            if (WifiUtil.isGpsOpen(mContext)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (!mBlueAdapter.isEnabled()) {
                        showBLueGpsDialog();
                    } else {
                        requestQuickApp();
                    }
                } else {
                    requestQuickApp();
                }
            }
        } else if (requestCode == 87){
            mLoadingGPSOpen = false;
            requestQuickApp();
        }
    }


    /**
     * Forces a network room reload with the loading view, resetting the attached page's loading
     * content first, and clears the pending event flag.
     */
    private void refreshRooms() {
        mIsSwipe = false;
        StickScrollLinearLayout layout = (StickScrollLinearLayout) mScrollView.getChildAt(0);
        RoomPagerRecyclerView inner = (RoomPagerRecyclerView) layout.getInnerScrollChild();
        if (inner != null) {
            inner.resetLoadingContent();
        }
        mRoomPresenter.requestDataForceNetWithLoading();
        mNeedRefreshRoom = false;
    }


    /**
     * Runs only while visible and resumed; the refresh goes to the page of the selected room on
     * the UI thread.
     */
    private void refreshDownloadResult() {
        if (isVisible() && isResumed()) {
            mContext.runOnUiThread(() -> {
                for (RoomPagerRecyclerView roomPagerView : mRoomPagerList) {
                    if (roomPagerView.getRoomInfo().getId().equals(mSelectRoomId)) {
                        roomPagerView.refreshDownloadResult();
                        break;
                    }
                }
            });
        }
    }

    /**
     * Sizes the shared-message area. With more than one message, exposure is recorded once, and
     * after the next layout the area collapses to the first message's height with an expand
     * control. With exactly one, the exposure figures are kept for the getters and the area fits
     * that message. With none, the area hides and the exposure flag resets, so the next appearance
     * is recorded again.
     */
    public void adjustBubbleLayout(int... scrollableHeight) {
        if (mMainSharedMessageView.getChildCount() > 1) {
            mMainSharedMessageLayout.setVisibility(View.VISIBLE);
            mMainSharedMessageView.setVisibility(View.VISIBLE);

            if (!mIsMainSharedMsgAlreadyExpo) {
                StatisticsMainUtil.
                        recordMainSharedMessageExposure(mMainSharedMessageView.getChildCount(), 1,
                                convertSharedWrapperList(mMainSharedMessageView.getSharedHistoriesBoList()));
                mIsMainSharedMsgAlreadyExpo = true;
            }
            // Passing any argument marks a call that must not undo an expanded list; while
            // expanded, such calls stop here.
            if(!mIsCollapsed && scrollableHeight.length > 0){
                return;
            }
            mMainSharedMessageView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // One-shot listener, removed on its first call so later layouts do not reset
                    // the collapse state.
                    mMainSharedMessageView.removeOnLayoutChangeListener(this);
                    LogUtil.d(TAG, "mMainSharedMessageLayout: width:" + mMainSharedMessageLayout.getWidth() + ",height:" + mMainSharedMessageLayout.getHeight());
                    LogUtil.d(TAG, "mMainSharedMessageLayout: Mwidth:" + mMainSharedMessageLayout.getMeasuredWidth() + ",Mheight:" + mMainSharedMessageLayout.getMeasuredHeight());
                    int[] heights = new int[mMainSharedMessageView.getChildCount()];
                    for (int i = 0; i < mMainSharedMessageView.getChildCount(); i++) {
                        View view = mMainSharedMessageView.getChildAt(i);
                        heights[i] = view.getHeight();
                        LogUtil.d(TAG, "view: i=" + i + ",width:" + view.getWidth() + ",height:" + view.getHeight());
                        LogUtil.d(TAG, "view: i=" + i + ",Mwidth:" + view.getMeasuredWidth() + ",Mheight:" + view.getMeasuredHeight());
                    }
                    adjustInnerScrollViewHeight(heights[0], false);
                    mExpandAndCollapseLayout.setVisibility(View.VISIBLE);
                    mExpandItemsLayout.setVisibility(View.VISIBLE);
                    mClearAndCollapseLayout.setVisibility(View.GONE);
                    mExpandExpoTime = System.currentTimeMillis();
                    // The count excludes the visible message: 4 messages show the
                    // more-notifications text with 3.
                    mExpandItems.setText(getString(R.string.more_notifications, mMainSharedMessageView.getChildCount() - 1));
                    mExpandItemsLayout.setOnClickListener(view -> {
                        StatisticsMainUtil.recordClickExpandAndCollapseLayout(mExpandExpoTime, System.currentTimeMillis(), heights.length, 3);
                        mIsCollapsed = false;
                        // Expanded height is every message height plus an 8 dp gap each: heights
                        // 120, 100 and 90 px with 8 dp = 24 px give 120+24+100+24+90+24 = 382 px,
                        // and the area becomes scrollable.
                        int height = 0;
                        for (int h : heights) {
                            height = height + h + DensityUtil.dip2px(mContext, 8);
                        }
                        adjustInnerScrollViewHeight(height, true);
                        mExpandItemsLayout.setVisibility(View.GONE);
                        mClearAndCollapseLayout.setVisibility(View.VISIBLE);
                        mClearAndCollapseExpoTime = System.currentTimeMillis();
                        // Clear empties the messages, turns off the account-auth card flag so the
                        // card is not rebuilt, and hides the area.
                        mClearLayout.setOnClickListener(view1 -> {
                            StatisticsMainUtil.recordClickExpandAndCollapseLayout(mClearAndCollapseExpoTime, System.currentTimeMillis(), heights.length, 1);
                            mIsCollapsed = true;
                            mMainSharedMessageView.clearMsg();
                            PrefUtil.setIsAccountAuthCardNeed(mContext, false);
                            mMainSharedMessageLayout.setVisibility(View.GONE);
                            LogUtil.d("ForColdLaunch", "1");
                            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
                        });
                        // Collapse returns to the first message's height without scrolling and
                        // refreshes the count text.
                        mCollapseItemsLayout.setOnClickListener(view1 -> {
                            StatisticsMainUtil.recordClickExpandAndCollapseLayout(mClearAndCollapseExpoTime, System.currentTimeMillis(), heights.length, 2);
                            mIsCollapsed = true;
                            adjustInnerScrollViewHeight(mMainSharedMessageView.getChildAt(0).getHeight(), false);
                            mClearAndCollapseLayout.setVisibility(View.GONE);
                            mExpandItemsLayout.setVisibility(View.VISIBLE);
                            mExpandItems.setText(getString(R.string.more_notifications, mMainSharedMessageView.getChildCount() - 1));
                            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
                        });
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    });
                }
            });
        } else if (mMainSharedMessageView.getChildCount() == 1) {
            mMainSharedMessageLayout.setVisibility(View.VISIBLE);
            if (!mIsMainSharedMsgAlreadyExpo) {
                mTTLExpoNum = mMainSharedMessageView.getChildCount();
                mShowExpoNum = 1;
                mExpoContent = convertSharedWrapperList(mMainSharedMessageView.getSharedHistoriesBoList());
                StatisticsMainUtil.recordMainSharedMessageExposure(mTTLExpoNum, mShowExpoNum, mExpoContent);
                mIsMainSharedMsgAlreadyExpo = true;

            }
            mMainSharedMessageView.setVisibility(View.VISIBLE);
            mMainSharedMessageView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    mMainSharedMessageView.removeOnLayoutChangeListener(this);
                    mExpandAndCollapseLayout.setVisibility(View.GONE);
                    adjustInnerScrollViewHeight(mMainSharedMessageView.getChildAt(0).getHeight(), false);
                }
            });
        } else {
            mMainSharedMessageLayout.setVisibility(View.GONE);
            mMainSharedMessageView.setVisibility(View.GONE);
            LogUtil.d("ForColdLaunch", "2");
            mIsMainSharedMsgAlreadyExpo = false;
        }
    }

    /**
     * Turns messages into JSON notice records numbered from 1 in list order, so three messages get
     * sequences 1, 2 and 3.
     */
    private String convertSharedWrapperList(List<SharedHistoriesBoWrapper> sharedHistoriesBoWrapperList) {
        int index = 1;
        List<NoticeInfo> infos = new ArrayList<>();
        for (SharedHistoriesBoWrapper info : sharedHistoriesBoWrapperList) {
            NoticeInfo n = new NoticeInfo();
            n.noticeContent = MainSharedMessageUtil.getMessageContent(mContext, info);
            n.noticeType = info.getBubbleType();
            n.noticeSequence = index++;
            infos.add(n);
        }
        return StatisticsCommonUtil.toJson(infos);
    }

    @Keep
    private class NoticeInfo {
        String noticeContent;
        int noticeType;
        int noticeSequence;
    }

    public boolean IsMainSharedMsgAlreadyExpo() {
        return mIsMainSharedMsgAlreadyExpo;
    }

    public void clearSharedMessageView() {
        mMainSharedMessageLayout.setVisibility(View.GONE);
        mMainSharedMessageView.setVisibility(View.GONE);
        mExpandAndCollapseLayout.setVisibility(View.GONE);
    }


    /**
     * Scrolls to the top before resizing so the new height starts at the first message, then
     * applies the height, posts a layout pass, and sets whether the area can scroll.
     */
    private void adjustInnerScrollViewHeight(int height, boolean canScroll) {
        mInnerScrollView.scrollTo(0, 0);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mInnerScrollView.getLayoutParams();
        layoutParams.height = height;
        mInnerScrollView.setLayoutParams(layoutParams);
        mInnerScrollView.post(() -> {
            mInnerScrollView.requestLayout();
            mInnerScrollView.invalidate();
        });
        mInnerScrollView.setCanScroll(canScroll);
    }

}
