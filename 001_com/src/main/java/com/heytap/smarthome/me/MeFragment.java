/*
 * Builds the "me" tab screen: a header or member card showing account state, an optional banner
 * strip, a two-cell mall grid (coupons and orders) and a grid of service entries, each routed to
 * its page after network, permission and login checks. onAttach stores the host activity in
 * mContext, onCreateView builds the views and click handlers, and onViewCreated creates the
 * handler, starts the banner and advertising requests, asks for account info and prepares the
 * points popup task. Account results flow through mUserInfoAccountListener into setUserInfoImpl or
 * showLoginUserInfo, and both paths then fetch coupon data. Coupon results reach the grid as
 * handler messages handled in handleMessage. Showing the tab, resuming and the network event all
 * re-request account info and re-check the red dot.
 */
package com.heytap.smarthome.me;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.coui.responsiveui.config.ResponsiveUIConfig;
import com.customer.feedback.sdk.FeedbackHelper;
import com.heytap.common.util.TimeUtilKt;
import com.heytap.nearx.uikit.widget.NearRoundImageView;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.smarthome.base.BaseFragment;
import com.heytap.smarthome.base.BaseRecycleAdapter;
import com.heytap.smarthome.basic.module.BaseApplication;
import com.heytap.smarthome.basic.pref.BasePrefUtil;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.DeviceUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.NetworkUtil;
import com.heytap.smarthome.basic.util.StringUtil;
import com.heytap.smarthome.basic.util.SystemBarUtil;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.basic.util.UIUtil;
import com.heytap.smarthome.basic.util.pop.IPopUp;
import com.heytap.smarthome.basic.util.pop.PopDialogView;
import com.heytap.smarthome.basic.util.pop.PopTask;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.event.IEventObserver;
import com.heytap.smarthome.handler.IHandleMessage;
import com.heytap.smarthome.handler.WeakReferenceHandler;
import com.heytap.smarthome.jump.PlatformRouterJumpUtil;
import com.heytap.smarthome.me.adapter.MyIntegralAdapter;
import com.heytap.smarthome.me.adapter.MyServerAdapter;
import com.heytap.smarthome.me.data.IntegralItemData;
import com.heytap.smarthome.me.jump.MeJumpUtil;
import com.heytap.smarthome.me.more.MeMoreActivity;
import com.heytap.smarthome.me.router.MeRouterJumpUtil;
import com.heytap.smarthome.me.util.GridSpaceMeItemDecoration;
import com.heytap.smarthome.minerouter.R;
import com.heytap.smarthome.net.basic.abstraction.single.RequestHttpSingleInterface;
import com.heytap.smarthome.network.application.RequestHttpRx;
import com.heytap.smarthome.network.application.bo.entity.advertision.BannerModuleBo;
import com.heytap.smarthome.network.application.bo.response.advertision.AdvertisingResponse;
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback;
import com.heytap.smarthome.network.application.util.UrlConfig;
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper;
import com.heytap.smarthome.newstatistics.category.StatisticsMeUtil;
import com.heytap.smarthome.newstatistics.category.StatisticsPageUtil;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.opensdk.account.IAccountLoginListener;
import com.heytap.smarthome.opensdk.account.IAccountManager;
import com.heytap.smarthome.opensdk.account.IGetAccountListener;
import com.heytap.smarthome.opensdk.account.entity.AccountInfoEntity;
import com.heytap.smarthome.opensdk.glide.ImageManager;
import com.heytap.smarthome.opensdk.upgrade.UpgradeMonitorService;
import com.heytap.smarthome.privacy.ui.dialog.FunctionCommonContentTextClickListener;
import com.heytap.smarthome.privacy.ui.dialog.PrivacyDialogFactory;
import com.heytap.smarthome.privacy.ui.dialog.functionAddition.FunctionAdditionContentCallbackWrapper;
import com.heytap.smarthome.push.UpsPushUtil;
import com.heytap.smarthome.routerbase.store.IStoreCouponCallback;
import com.heytap.smarthome.statis.EnterID;
import com.heytap.smarthome.statis.StatisTool;
import com.heytap.smarthome.ui.widget.BannerSingleRecyclerViewAdapter;
import com.heytap.smarthome.ui.widget.BannerSingleView;
import com.heytap.smarthome.ui.widget.CustomBannerDialog;
import com.heytap.smarthome.ui.widget.PointsShelvesDialog;
import com.heytap.smarthome.util.DensityUtil;
import com.heytap.smarthome.util.WindowInsetsUtil;
import com.heytap.smarthome.widget.NoDoubleClickListener;
import com.heytap.upgrade.UpgradeManager;
import com.heytap.vip.sdk.mvvm.view.ui.HeyTapVipCard;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements IHandleMessage so the WeakReferenceHandler built in onViewCreated can deliver
 * messages to handleMessage, and IEventObserver so onEventReceived can react to the network event.
 */
public class MeFragment extends BaseFragment implements IHandleMessage, IEventObserver
{
    private static final String TAG = "MeFragment";
    /**
     * Message code whose obj must be a String user name; handleMessage casts it without a type
     * check.
     */
    private static final int MESSAGE_WHAT_NAME_CHANGE = 0;
    /**
     * Message code carrying no payload; handleMessage reads mCouponNumber when it runs, so the
     * value shown is the latest one, not the one current when the message was sent.
     */
    private static final int    MESSAGE_WHAT_COUPON_COUNT_CHANGE  = 1;
    private NearRoundImageView       mIvAvatar;
    private TextView                 mUserName;
    private TextView                 mAccountName;
    private LinearLayout             mAdvertisingLayout;
    private ImageView                mLoginBtn;
    /**
     * Only the most recently created banner is kept here, and it is the one adaptAdLayoutItemView
     * re-adapts.
     */
    private BannerSingleView         bannerSingleView;                         //广告位布局
    private RecyclerView             mMyIntegralRecycleView;                   //积分商城布局
    private MyIntegralAdapter        mMyIntegralAdapter;                       //积分商城布局适配器
    private List<IntegralItemData>   mMyintegralBeanList;                      //积分商城列表数据
    private GridLayoutManager        mtMyIntegralGridLayoutManager;            //积分商城列表布局管理器
    private RecyclerView             mMyServerRecycleView;                     //我的服务布局
    private MyServerAdapter           mMyServerAdapter;                       //我的服务布局适配器
    private List<IntegralItemData>   mMyServerBeanList;                      //我的服务数据
    private GridLayoutManager        mMyServerGridLayoutManager;               //我的服务列表布局管理器
    private LinearLayout             myIntegralLayoutItem;                     //积分商城
    private View                     mLlHeaderContainer;
    private Activity mContext;
    /**
     * Token of the last logged-in account shown; setUserInfoImpl compares against it to decide
     * whether to reload the avatar, and showLoginUserInfo clears it to an empty string.
     */
    private String                   mPreToken;
    /**
     * URL of the avatar last shown for a logged-in account, used with mPreToken to skip reloading
     * an unchanged image.
     */
    private String                   mPreAvatarUrl;
    private IAccountManager             mAccountManager = AccountManager.getInstance();
    //是否显示会员卡  true 展示， false 不展示
    private boolean                  hasVipPlateView = true;
    
    /**
     * Built once by showAdditionDialog and reused on later calls; onDestroy dismisses it if it is
     * still showing.
     */
    private Dialog mShowAdditionalFuncDialog;
    /**
     * Handles the two policy links inside the additional-function dialog by opening them in the
     * policy web page; it reads strings through mContext, so it only works after onAttach.
     */
    private FunctionCommonContentTextClickListener mPrivacyDialogContentTextClickListener = new FunctionCommonContentTextClickListener()
    {
        
        @Override
        public void onClickMoreUserPolicy()
        {
            LogUtil.d(TAG, "onClickMoreUserPolicy");
            PlatformRouterJumpUtil.jumpPolicyWebViewActivity(mContext, UrlConfig.getUserAgreementUrl(true),true,mContext.getString(R.string.policy_user_agreement_title));
        }
        
        @Override
        public void onClickPersonalInfoPolicy()
        {
            LogUtil.d(TAG, "onClickPersonalInfoPolicy");
            PlatformRouterJumpUtil.jumpPolicyWebViewActivity(mContext, UrlConfig.getPolicyUrl(),true,mContext.getString(R.string.smart_home_personal_info_protection_policy));
        }
    };
    
    /**
     * Creates a full-width banner view and stores it in bannerSingleView; the lambda lets the
     * banner ask whether this fragment is currently both visible and resumed.
     */
    private BannerSingleView createBannerSingleView(BannerModuleBo moduleBo)
    {
        // 广告位布局视图
        bannerSingleView = new BannerSingleView(mContext, BannerSingleRecyclerViewAdapter.CallRouteFLAG.MeFragmentFLAG,
                () -> isVisible() && isResumed());
        // Height comes from the M66 dimension resource, width matches the parent layout.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                mContext.getResources().getDimensionPixelSize(R.dimen.M66));
        bannerSingleView.setLayoutParams(layoutParams);
        // 广告位填充数据
        bannerSingleView.setBannerData(moduleBo);
        // 數據在 setBannerData 之后再调一下下面的adapt
        bannerSingleView.adaptScreenView(DensityUtil.isBigWideScreen(mContext));
        return bannerSingleView;
    }
    
    /**
     * Wires a hidden debug entry: five taps within three seconds on this view open the dynamic
     * activity through the application's app mode.
     */
    private void initDynamicLog(View contentView)
    {
        View dynamicLogView = contentView.findViewById(R.id.dynamic_log_zoom);
        // The view is made visible only for debuggable builds; the click listener is attached
        // either way.
        if (LogUtil.isDebuggable())
        {
            dynamicLogView.setVisibility(View.VISIBLE);
        }
        dynamicLogView.setOnClickListener(new View.OnClickListener()
        {
            static final int COUNTS   = 5; // 点击次数
            static final long DURATION = 3000; // 有效时长
            // Holds the uptime of the last five taps, oldest first; a zero entry means no tap was
            // recorded in that slot.
            long[] mHits    = new long[COUNTS];
            
            @Override
            @SensorsDataInstrumented
            public void onClick(View v)
            { // 将mHits的内容向左移位，最后一位元素为以开机总时间计算的毫秒数
                // Example: taps at uptime 1000, 1500, 2000, 2500 and 3200 leave mHits[0] = 1000;
                // 3200 - 3000 = 200 and 1000 >= 200, so the jump fires. Five taps spread over 4000
                // ms leave the oldest more than 3000 ms back and nothing happens.
                System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
                mHits[mHits.length - 1] = SystemClock.uptimeMillis();
                if (mHits[0] >= (SystemClock.uptimeMillis() - DURATION))
                { // 连续点击N次，并且在规定时间内
                    // Clearing the array means a sixth tap cannot retrigger at once; five fresh
                    // taps are needed again.
                    mHits = new long[COUNTS]; // 重新初始化数组
                    ((BaseApplication) AppUtil.getAppContext()).getIAppMode().jumpDynamicActivity(getActivity());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
    
    /**
     * 初始化header
     * 
     * @param contentView
     */
    private void initHeaderView(View contentView)
    {
        // Top padding equals the status bar height so the content starts below the bar.
        contentView.setPadding(0, WindowInsetsUtil.getStatusBarHeight(mContext), 0, 0);
        //顶部拉伸布局
        NearToolbar mNearToolbar = (NearToolbar) contentView.findViewById(R.id.toolbar_setting);
        // 去除标题切换效果
        mNearToolbar.setTitle("");
        mNearToolbar.inflateMenu(R.menu.action_only_setting_icon);
        // Any menu item opens MeMoreActivity; the listener returns false after recording the
        // click.
        mNearToolbar.setOnMenuItemClickListener(item -> {
            Intent intent = new Intent(mContext, MeMoreActivity.class);
            startActivity(intent);
            SensorsDataAutoTrackHelper.trackMenuItem(MeFragment.this, item);
            return false;
        });
        
        //顶部折叠布局
        mIvAvatar = (NearRoundImageView) contentView.findViewById(R.id.iv_avatar);
        mUserName = (TextView) contentView.findViewById(R.id.user_name);
        mAccountName = (TextView) contentView.findViewById(R.id.account_name);
        // Avatar, user name, account name, header container and login button all share
        // mNoDoubleClickListener, which decides what to do by view id.
        mIvAvatar.setOnClickListener(mNoDoubleClickListener);
        mUserName.setOnClickListener(mNoDoubleClickListener);
        mAccountName.setOnClickListener(mNoDoubleClickListener);
        mLoginBtn = (ImageView) contentView.findViewById(R.id.login_button);
        mLlHeaderContainer = contentView.findViewById(R.id.ll_header_container);
        mLlHeaderContainer.setOnClickListener(mNoDoubleClickListener);
        // The header is clickable only when account settings can be started; setUserInfoImpl
        // applies the same rule again, while showLoginUserInfo forces it clickable.
        mLlHeaderContainer.setClickable(AccountManager.getInstance().canStartAccountSetting());
        if(AccountManager.getInstance().canStartAccountSetting()) {
        mLlHeaderContainer.setOnClickListener(mNoDoubleClickListener);
        }
        mLoginBtn.setOnClickListener(mNoDoubleClickListener);
        
        // 广告位
        mAdvertisingLayout = (LinearLayout) contentView.findViewById(R.id.linear_advertising_layout);
        // 积分商城
        myIntegralLayoutItem = (LinearLayout) contentView.findViewById(R.id.my_integral_layout);
        //初始化积分商城视图
        mMyIntegralRecycleView = (RecyclerView) contentView.findViewById(R.id.my_integral_recycle);
        // 我的服务
        mMyServerRecycleView = (RecyclerView) contentView.findViewById(R.id.my_server_recycle);
        initMyIntegralLayoutView(contentView);
        initMyServerlLayoutView(contentView);
        //有积分
      
        myIntegralLayoutItem.setVisibility((DeviceUtil.isColorOSRom() && DeviceUtil.isOppoBrand()) ? View.VISIBLE : View.GONE);

        mPlateView = (HeyTapVipCard) contentView.findViewById(R.id.vip_namePlate);
        hasVipPlateView = true;
        mPlateView.setSignInBtnClickListener(view -> {
            handSignEvent();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // The sign-in button starts hidden; showLoginUserInfo may reveal it on the card.
        mPlateView.hideSignInBtn();
    
        // In debuggable builds using the account SDK test environment the card is turned off and
        // the plain header is used.
        if(AppUtil.isDebuggable(AppUtil.getAppContext()) && BasePrefUtil.isAccountSdkTestEnv(AppUtil.getAppContext())){
            hasVipPlateView = false;
        }
    
        if (hasVipPlateView)
        {
            // Example: on a ColorOS ROM where isRealmeBrand() is false, the header is hidden and
            // the card shown; on any other device the header is shown and the card hidden.
            mLlHeaderContainer.setVisibility((DeviceUtil.isColorOSRom() && !DeviceUtil.isRealmeBrand()) ? View.GONE : View.VISIBLE);
            mPlateView.setVisibility((DeviceUtil.isColorOSRom() && !DeviceUtil.isRealmeBrand()) ? View.VISIBLE : View.GONE);
        }
        else
        {
            mLlHeaderContainer.setVisibility(View.VISIBLE);
            mPlateView.setVisibility(View.GONE);
        }
    }
    
    private void handSignEvent()
    {
    
    }
    
    /**
     * 根据登录状态判断AccountAuth账号授权管理是否显示小红点
     */
    public void judgeAccountAuthItemRedPoint() {
        AccountManager.getInstance().getLoginStatus(isLogin -> {
            //判断账号管理的时候，首先判断已登录条件，其次是记录的子item是否显示的条件
            int  accountAuthItemIndex = -1;
            for (int i = 0; mMyServerBeanList != null && i < mMyServerBeanList.size(); i++) {
                if (mMyServerBeanList.get(i)!=null) {
                    if (mMyServerBeanList.get(i).type == 8) {
                        accountAuthItemIndex = i;
                    }
                }
            }
    
            if (isLogin && PrefUtil.isRedPointMeAndIconNeed(mContext)) {
                // The size check passes for the list built in initMyServerlLayoutView, which has
                // five entries.
                if (accountAuthItemIndex >= 0 && mMyServerBeanList.size() > 4) {
                    mMyServerBeanList.get(accountAuthItemIndex).isShowRedDot = true;
                    this.mMyServerAdapter.notifyDataSetChanged();
                }
            }else {
                if (accountAuthItemIndex >= 0 && mMyServerBeanList.size() > 4) {
                    mMyServerBeanList.get(accountAuthItemIndex).isShowRedDot = false;
                    this.mMyServerAdapter.notifyDataSetChanged();
                }
            }
        });
    }
    
    /**
     * 设置AccountAuth账号授权管理是否显示小红点，isRedDots为true时显示，false时隐藏
     *
     * @param isRedDots true 显示 false 隐藏
     */
    public void setAccountAuthItemRedPoint(boolean isRedDots) {
        int  accountAuthItemIndex = -1;
        for (int i = 0; mMyServerBeanList != null && i < mMyServerBeanList.size(); i++) {
            if (mMyServerBeanList.get(i)!=null) {
                if (mMyServerBeanList.get(i).type == 8) {
                    accountAuthItemIndex = i;
                }
            }
        }
        if (accountAuthItemIndex >= 0 && mMyServerBeanList.size() > 4) {
            mMyServerBeanList.get(accountAuthItemIndex).isShowRedDot = isRedDots;
            this.mMyServerAdapter.notifyDataSetChanged();
        }
    }
    
    /**
     * 初始化我的积分布局
     *
     * @param contentView
     */
    private void initMyIntegralLayoutView(View contentView)
    {
        // Without a mall the list, layout manager and adapter stay null; showLoginUserInfo and
        // handleMessage check mMyintegralBeanList for null, and adaptMyIntegralLayoutItemView
        // checks hasMall, before touching them.
        if(!DeviceUtil.hasMall()){
            return;
        }
        //初始化积分商城数据
        mMyintegralBeanList = new ArrayList<>();
        // The coupon cell (type 3) shows "- -" until a coupon count arrives through handleMessage;
        // the orders cell (type 4) has no text.
        mMyintegralBeanList.add(new IntegralItemData(3, R.string.me_coupon, "- -", R.drawable.me_my_coupon, R.drawable.selector_list_item_white_bg));
        mMyintegralBeanList.add(new IntegralItemData(4, R.string.me_mall, "", R.drawable.me_my_order, R.drawable.selector_list_item_white_bg));
        //初始化积分商城视图
        mtMyIntegralGridLayoutManager = new GridLayoutManager(mContext, 2);
        // Spacing of 20 dp and 12 dp is converted to pixels for the 2-column decoration.
        mMyIntegralRecycleView.addItemDecoration(new GridSpaceMeItemDecoration(2, UIUtil.dip2px(mContext, 20) , UIUtil.dip2px(mContext, 12)));
        mMyIntegralAdapter = new MyIntegralAdapter(mMyintegralBeanList,mContext);
        //适配大屏幕
        adaptMyIntegralLayoutItemView();
        mMyIntegralRecycleView.setAdapter(mMyIntegralAdapter);
        mMyIntegralAdapter.setOnClickItemClickListener((obj, pos) -> {
            IntegralItemData item = mMyIntegralAdapter.getItem(pos);
    
            if (null == item)
            {
                return;
            }
    
            // Each branch records its statistics before the network check, so a click is counted
            // even when no network stops it.
            switch (item.type)
            {
                case 3: // 优惠券
                    StatisticsMeUtil.recordClickSwitchPage("002");
                    if (!NetworkUtil.isNetworkAvailable(AppUtil.getAppContext()))
                    {
                        ToastUtil.getInstance().showToast(mContext.getString(R.string.page_view_no_network));
                        return;
                    }
    
                    jumpCoupon();
                    break;
                case 4: // 商城订单
                    StatisTool.doClick("4004", null);
                    StatisticsMeUtil.recordClickSwitchPage("013");
                    if (!NetworkUtil.isNetworkAvailable(AppUtil.getAppContext()))
                    {
                        ToastUtil.getInstance().showToast(mContext.getString(R.string.page_view_no_network));
                        return;
                    }
                    // Orders need the additional-function permission; without it the consent
                    // dialog is queued and nothing else happens.
                    if(!PrefUtil.isAdditionalFuncPermitted()){
                        showAdditionDialog();
                        return;
                    }
                    // The orders page opens only from the callback that onLoginCheckExpire invokes
                    // once login is confirmed.
                    mAccountManager.onLoginCheckExpire(() -> MeRouterJumpUtil.jumpMallOrdersActivity(getActivity()));
                    
                    break;
                default:
                    break;
            }
    
        });
    }
    
    private void initMyServerlLayoutView(View contentView)
    {
        //服务开放数据
        mMyServerBeanList = new ArrayList<>();
        // Five entries with types 5 to 9; list order fixes their grid positions, and the click
        // switch below keys on these types.
        mMyServerBeanList.add(new IntegralItemData(5,
                R.string.me_smart_notify,
                "",
                R.drawable.ic_me_smart_notify,
                R.drawable.selector_list_item_white_bg));

        mMyServerBeanList.add(new IntegralItemData(6,
                R.string.home_group_manage_toolbar_title,
                "",
                R.drawable.ic_me_home_manager,
                R.drawable.selector_list_item_white_bg));
        mMyServerBeanList.add(new IntegralItemData(7,
                R.string.me_support,
                "",
                R.drawable.ic_me_support_devices,
                R.drawable.selector_list_item_white_bg));

        mMyServerBeanList.add(new IntegralItemData(8,
                R.string.me_authorize_manage,
                "",
                R.drawable.ic_me_connect_other_clouds,
                R.drawable.selector_list_item_white_bg));
    
        mMyServerBeanList.add(new IntegralItemData(9,
                R.string.me_feedback,
                "",
                R.drawable.ic_me_help_feedback,
                R.drawable.selector_list_item_white_bg));
        //初始化我的服务适配器
        mMyServerAdapter = new MyServerAdapter(mMyServerBeanList,mContext);
        //初始化我的服务视图
        mMyServerGridLayoutManager = new GridLayoutManager(mContext, 2520);
        mMyServerGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup()
        {
            @Override
            public int getSpanSize(int position)
            {
                // Worked for each item: a screen narrower than 600 dp gives 4 columns, each item
                // spanning 2520 / 4 = 630; 600 dp or wider gives 5 columns of 504. The width is
                // read on every call, so a notifyDataSetChanged after a size change picks up the
                // new count.
                int columnCount = ResponsiveUIConfig.getDefault(mContext).getUiScreenSize()
                        .getValue()
                        .getWidthDp() < 600 ? 4 : 5;
                return (2520 / columnCount);
            }
        });
        mMyServerRecycleView.setLayoutManager(mMyServerGridLayoutManager);
        mMyServerRecycleView.setAdapter(mMyServerAdapter);
        mMyServerAdapter.setOnClickItemClickListener(new BaseRecycleAdapter.OnClickItemClickListener()
        {
            @Override
            public void clickItem(Object obj, int pos)
            {
                IntegralItemData item = mMyServerAdapter.getItem(pos);
                if (null == item)
                {
                    return;
                }
                switch (item.type)
                {
                    case 5: // 智能通知
                        if (!NetworkUtil.isNetworkAvailable(AppUtil.getAppContext()))
                        {
                            ToastUtil.getInstance().showToast(R.string.page_view_no_network);
                            return;
                        }
                        // Smart notifications need both network and a confirmed login before
                        // opening.
                        AccountManager.getInstance().onLoginCheckExpire(new IAccountLoginListener()
                        {
                            @Override
                            public void onHasLogin()
                            {
                                MeJumpUtil.jumpSmartSceneNotifyManageActivity(mContext);
                            }
                        });
                       
                        break;
                    case 6: // 家庭管理
                        StatisTool.doClick("4006", null);
                        StatisticsMeUtil.recordClickSwitchPage("004");
                        if (NetworkUtil.isNetworkAvailable(AppUtil.getAppContext()))
                        {
                            AccountManager.getInstance().onLoginCheckExpire(new IAccountLoginListener()
                            {
                                @Override
                                public void onHasLogin()
                                {
                                    MeRouterJumpUtil.jumpHomeGroupManageActivity(mContext);
                                }
                            });
                        }
                        else
                        {
                            ToastUtil.getInstance().showToast(R.string.page_view_no_network);
                        }
                        break;
                    case 7: // 支持设备
                        StatisTool.doClick("4002", null);
                        StatisticsMeUtil.recordClickSwitchPage("005");
                        MeRouterJumpUtil.jumpManuAddDevice(getActivity(), false);
                        break;
                    case 8:// 账号授权管理
                        // Account authorization opens after the login check only, without a
                        // network check; the click time is passed to the statistics call.
                        AccountManager.getInstance().onLoginCheckExpire(() -> {
                            StatisticsMeUtil.recordClickAccountAuthManage("039", mContext, System.currentTimeMillis());
                            MeJumpUtil.jumpAccountAuthManageActivity(mContext);
                        });
                        break;
                    case 9: // 帮助与反馈
                        StatisTool.doClick("4001", null);
                        StatisticsMeUtil.recordClickSwitchPage("006");
                        // Feedback, like the mall entries, is blocked behind the
                        // additional-function consent dialog.
                        if(!PrefUtil.isAdditionalFuncPermitted()){
                            showAdditionDialog();
                            return;
                        }
                        // When the feedback id is empty or equals the fixed literal checked here,
                        // it is set from the device IMEI before the feedback page opens.
                        if (StringUtil.isNullOrEmpty(FeedbackHelper.getId()) || ("000000000000000".equals(FeedbackHelper.getId())))
                        {
                            FeedbackHelper.setId(DeviceUtil.getIMEI(AppUtil.getAppContext()));
                        }
                        MeJumpUtil.jumpFeedback(mContext);
                        break;
                    default:
                        break;
                }
            }
        });
    }
    
    // 跳转优惠券
    private void jumpCoupon()
    {
        // Consent comes first; only then is login checked, and the store page opens only if
        // mCouponLink is non-empty.
        if(!PrefUtil.isAdditionalFuncPermitted()){
            showAdditionDialog();
            return;
        }
        AccountManager.getInstance().onLoginCheckExpire(()->{
    
            if (TextUtils.isEmpty(mCouponLink))
            {
                LogUtil.d(TAG, "coupon link is empty");
            }
            else
            {
                LogUtil.d(TAG, "link: " + mCouponLink);
                MeRouterJumpUtil.jumpStore(mContext, EnterID.FROM_BANNER, getPageId(), mCouponLink, mCouponLink);
            }
        });
    }
    
    /**
     * 释放广告位的banner
     */
    private void releaseBannerView()
    {
        // Calls onDestroy on each BannerSingleView child; other children are left as they are and
        // no view is removed from the layout.
        if (mAdvertisingLayout != null && mAdvertisingLayout.getChildCount() > 0)
        {
            int childCount = mAdvertisingLayout.getChildCount();
            for (int i = 0; i < childCount; i++)
            {
                View childAt = mAdvertisingLayout.getChildAt(i);
                if (childAt instanceof BannerSingleView)
                {
                    ((BannerSingleView) childAt).onDestroy();
                }
            }
        }
    }
    
    public void closePointsAnnouncementDialog()
    {
        // Expects mPopTask from onViewCreated and an mContext that implements IPopUp; the task is
        // removed only while its popup is showing.
        if (mPopTask.getPopView().isShowingPop())
        {
            ((IPopUp) mContext).removePopTask(mPopTask.getTaskId());
        }
    }
    
    public void showPointsAnnouncementDialog()
    {
        // Nothing is shown while the tab is hidden.
        if (isHidden())
        {
            return;
        }
        boolean hasIntegral = DeviceUtil.hasIntegral() && !DeviceUtil.isRealmeBrand();
        int versionCode = AppUtil.getAppVersionCode(mContext);
        // All must hold: integral support on a non-Realme brand, an app version code from 20700 to
        // 20900 inclusive, the tips preference still 0, and a host implementing IPopUp.
        if (hasIntegral && versionCode >= 20700 && versionCode <= 20900 && PrefUtil.getShowPointsShelvesTips() == 0 && mContext instanceof IPopUp)
        {
            // Removing before adding keeps the task queued at most once when this runs again on
            // each resume.
            if (!mPopTask.getPopView().isShowingPop())
            {
                ((IPopUp)mContext).removePopTask(mPopTask.getTaskId());
                ((IPopUp)mContext).addPopTask(mPopTask);
            }
        }
    }
    
    private void requestAdvertising()
    {
        // The request presenter is created on first use and reused for later requests.
        if (mGetOperationPresenter == null)
        {
            mGetOperationPresenter = new RequestHttpRx(this);
        }
        mGetOperationPresenter.requestData(UrlToNetBeanHelper.Me.getNetBeanBannerMine(), mAdvertisingMainDefaultCallback);
    }
    
    //优惠券
    private String mCouponLink = "https://store.example/cn/app/coupon/index?t=1&utm_source=shop&utm_medium=wode&state=1";
    //优惠券数
    private int mCouponNumber = 0;
    private HeyTapVipCard mPlateView;
    private CustomBannerDialog mCustomBannerDialog;
    /**
     * Handles every header click: if account info cannot be read it starts a login, and if it can
     * it opens account settings.
     */
    private NoDoubleClickListener mNoDoubleClickListener = new NoDoubleClickListener()
    {
        @Override
        protected void noDoubleClick(View v)
        {
            if (v.getId() == R.id.user_name || v.getId() == R.id.account_name
                    || v.getId() == R.id.iv_avatar || v.getId() == R.id.ll_header_container
                    || v.getId() == R.id.login_button)
            {
                if (v.getId() == R.id.iv_avatar)
                {
                    StatisTool.doClick("4007", null);
                }
                else
                {
                    StatisTool.doClick("4008", null);
                }
                mAccountManager.getAccountInfo(new IGetAccountListener()
                {
                    @Override
                    public void onGetAccountFail(int oppCode)
                    {
                        // Nothing happens unless the fragment is attached and the host activity is
                        // neither finishing nor destroyed.
                        if (getContext() != null && mContext != null && !mContext.isFinishing() && !mContext.isDestroyed())
                        {
                            // 3040：需要重新授权登录
                            if (oppCode == 3040)
                            {

                                StatisticsMeUtil.recordClick("015");
                                    AccountManager.getInstance().reLogin(null);
                            }
                            else
                            {
                                StatisticsMeUtil.recordClick("015");
                                AccountManager.getInstance().startLogin();
                            }
    
                            LogUtil.d(TAG, "click onGetAccountFail code:" + oppCode);
                        }
                    }
                    @Override
                    public void onGetAccountSuccess(AccountInfoEntity accountInofEntity)
                    {
                        StatisticsMeUtil.recordClick("008");
                        AccountManager.getInstance().startAccountSetting();
                    }
                });
            }
        }
    };
    
    //提供给 BaseFragmen 做重新拉取接口
    @Override
    protected void onNetConnected()
    {
        super.onNetConnected();
        tryToRefreshAccountInfo();
    }
    
    private void setUserAvatar(String avatarUrl, long validTime)
    {
        // An empty or null URL shows the default avatar drawable without a load; otherwise the
        // loader uses the same drawable as placeholder and receives validTime as a string.
        if (TextUtils.isEmpty(avatarUrl))
        {
            mIvAvatar.setImageResource(R.drawable.avatar_me_bg);
            return;
        }
        ImageManager.getInstance().loadImage(getActivity(), mIvAvatar, avatarUrl, R.drawable.avatar_me_bg, true, 12, validTime + "");
    }
    
    private void getCouponData()
    {
        // Skipped entirely on devices without a mall, matching initMyIntegralLayoutView, which
        // never builds the coupon cell there.
        if(!DeviceUtil.hasMall()){
            return;
        }
        MeRouterJumpUtil.getCouponData(getActivity(), new IStoreCouponCallback()
        {
            @Override
            public void onFailure(Throwable throwable)
            {
                LogUtil.d(TAG, "get coupon data failed: " + throwable.toString());
            }
            
            @Override
            public void onResponse(String link, int count)
            {
                if (isAdded())
                {
                    // This first post runs on every response while attached, so the coupon cell is
                    // redrawn even when count and link are unchanged.
                    mHandler.removeMessages(MESSAGE_WHAT_COUPON_COUNT_CHANGE);
                    Message msg = mHandler.obtainMessage(MESSAGE_WHAT_COUPON_COUNT_CHANGE);
                    mHandler.sendMessage(msg);
                }
                // An empty link keeps the previous link rather than clearing it.
                if (!TextUtils.isEmpty(link))
                {
                    mCouponLink = link;
                }
                mCouponNumber = count;
                LogUtil.d(TAG, "get coupon data: " + mCouponNumber + "; " + mCouponLink + "  last:" + mCouponLastNumber + ";" + mCouponLastLink);
                // Example: the first response with link empty and count 0 keeps the default link,
                // which equals mCouponLastLink, but 0 differs from the initial -1, so the values
                // are saved and a second refresh is posted.
                if (StringUtil.equals(mCouponLink, mCouponLastLink) && mCouponNumber == mCouponLastNumber)
                {
                    return;
                }
                mCouponLastLink = mCouponLink;
                mCouponLastNumber = mCouponNumber;
                if (isAdded())
                {
                    // removeMessages drops any still-pending refresh first, so at most one coupon
                    // refresh is queued at a time.
                    mHandler.removeMessages(MESSAGE_WHAT_COUPON_COUNT_CHANGE);
                    Message msg = mHandler.obtainMessage(MESSAGE_WHAT_COUPON_COUNT_CHANGE);
                    mHandler.sendMessage(msg);
                }
            }
        });
    }
    
    private String      mCouponLastLink   = "https://store.example/cn/app/coupon/index?t=1&utm_source=shop&utm_medium=wode&state=1";
    /**
     * Starts at -1 so the first coupon response is treated as a change.
     */
    private int         mCouponLastNumber = -1;
    private RequestHttpSingleInterface mGetOperationPresenter;
    private PopDialogView mPopDialogView;
    /**
     * Created in onViewCreated with priority 202 and a time-based id; the same task is removed and
     * re-added by the points dialog methods.
     */
    private PopTask mPopTask;
    /**
     * Built in onViewCreated; onResume and the coupon callback post to it, so neither may run
     * before the view is created.
     */
    private Handler mHandler;
    
    /**
     * Adds a banner for each module of advertising type 1. The layout becomes visible whenever the
     * list is non-empty, even if no module has type 1. Views are appended on every call and the
     * existing ones are not removed.
     */
    private OnRequestResultMainDefaultCallback<AdvertisingResponse> mAdvertisingMainDefaultCallback = new OnRequestResultMainDefaultCallback<AdvertisingResponse>()
    {
        
        @Override
        protected void onMainData(AdvertisingResponse data)
        {
            // 添加广告位
            if (data.getBannerModuleBoList() != null && data.getBannerModuleBoList().size() > 0)
            {
                mAdvertisingLayout.setVisibility(View.VISIBLE);
                for (BannerModuleBo moduleBo : data.getBannerModuleBoList())
                {
                    if(moduleBo.getAdvertisingType() == 1){
                        View bannerSingleView = createBannerSingleView(moduleBo);
                        mAdvertisingLayout.addView(bannerSingleView);
                    }
                }
            }
        }
    };
    
    /**
     * Puts the screen into its logged-out state. When the card is visible it gets a blue sign-in
     * button, hidden again on non-ColorOS ROMs; otherwise the header shows placeholder texts, the
     * default avatar and the login button. The coupon cell goes back to "- -".
     */
    private void showLoginUserInfo()
    {
        // Clearing the token makes the next logged-in result differ from it, which forces the
        // avatar to reload.
        mPreToken = "";
        StatisticsMeUtil.recordDisplay("014");
        LogUtil.d(TAG, "showLoginUserInfo hasVipPlateView " + hasVipPlateView);
        if (mPlateView.getVisibility()==View.VISIBLE)
        {
            LogUtil.d(TAG, "showLoginUserInfo refresh ");
            mPlateView.setSignInBtnText(getString(R.string.fragment_me_click_to_login));
            mPlateView.setSignInBtnStyle(UIUtil.dip2px(mContext, 13), mContext.getColor(R.color.NXcolorBlueTintControlNormal), mContext.getColor(R.color.white_ffffff));
            mPlateView.refresh();
            if(!DeviceUtil.isColorOSRom()){
                LogUtil.v(TAG,"showLoginUserInfo hideSignInBtn ");
                mPlateView.hideSignInBtn();
            }
        }
        else
        {
            setUserAvatar(null, 0);
            mUserName.setText(R.string.me_page_tilte_login_text1_realme);
            mAccountName.setText(R.string.me_page_tilte_login_text2);
            mLoginBtn.setVisibility(View.VISIBLE);
            // Forced clickable so a tap on the header can start a login.
            mLlHeaderContainer.setClickable(true);
        }
        if (mMyintegralBeanList != null)
        {
            for (IntegralItemData integralItemData1 : mMyintegralBeanList)
            {
                if (integralItemData1.type == 3)
                {
                    integralItemData1.descResStr = "- -";
                }
            }
            mMyIntegralAdapter.notifyDataSetChanged();
        }

    }
    private void setUserInfoImpl(boolean isExpired, boolean isUserLogin, String token, String accountName, String userName, String userAvatar, long validTime)
    {
        // Account callbacks can arrive after the fragment is detached; this returns before
        // touching views or getString in that case.
        if(getActivity() == null){
            return;
        }
        LogUtil.d(TAG, "setUserInfoImpl isUserLogin=========>  " + isUserLogin);
        if (isUserLogin)
        {
            // Example: same token as before but a new non-empty avatar URL reloads the image; a
            // new token reloads it even when the URL is unchanged; a null or empty URL never
            // counts as a change.
            boolean isAvatarChange = !StringUtil.isNullOrEmpty(userAvatar) && !StringUtil.equals(userAvatar, mPreAvatarUrl);
            if (!StringUtil.equals(token, mPreToken) || isAvatarChange)
            {
                setUserAvatar(userAvatar, validTime);
            }
            mAccountName.setText(getBrandUcName(accountName));
            mUserName.setText(userName);
            mLoginBtn.setVisibility(View.GONE);
            mLlHeaderContainer.setClickable(AccountManager.getInstance().canStartAccountSetting());
            mPreToken = token;
            mPreAvatarUrl = userAvatar;
            mPlateView.hideSignInBtn();
            mPlateView.refresh();
        }
        else
        {
            showLoginUserInfo();
            // Runs after showLoginUserInfo, so on this path the login button ends hidden even when
            // showLoginUserInfo made it visible.
            mLoginBtn.setVisibility(View.GONE);
            mPlateView.hideSignInBtn();
            mPlateView.refresh();
        }
        // Both branches end by requesting coupon data, whose callback redraws the coupon cell for
        // the current login state.
        getCouponData();
    }
    
    private String getBrandUcName(String ucName) {
        // An empty or null name gives an empty string instead of the formatted "already logged in"
        // text.
        return TextUtils.isEmpty(ucName) ? "" : getString(R.string.fragment_me_already_login, ucName);
    }
    
    @Override
    public String getPageId() {
        return "301";
    }
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Every other method that uses mContext depends on this assignment made before the views
        // are built.
        mContext = activity;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are built and listeners attached here; data requests wait for onViewCreated.
        View contentView = inflater.inflate(R.layout.fragment_me_new, container, false);
        // 初始化界面 header
        initHeaderView(contentView);
        // 独立出动态日志开关按钮模块
        initDynamicLog(contentView);
        // requireActivity throws if the fragment is not attached, which cannot happen during
        // onCreateView.
        SystemBarUtil.adjustStatusBarColor(requireActivity());
        return contentView;
    }
    
    /**
     * 适配大屏幕的时候，积分商城的适配板式调整
     */
    private void adaptMyIntegralLayoutItemView()
    {
        // Guarded by hasMall for the same reason as initMyIntegralLayoutView: without a mall the
        // layout manager and adapter are null.
        if (mMyIntegralRecycleView != null && DeviceUtil.hasMall())
        {
            mtMyIntegralGridLayoutManager.setSpanCount(2);
            mMyIntegralRecycleView.setLayoutManager(mtMyIntegralGridLayoutManager);
            mMyIntegralAdapter.notifyDataSetChanged();
        }
    }
    
    //重新适配
    @Override
    protected void adaptFragmentScreen()
    {
        // Re-lays out the three blocks after the base class adapts the screen.
        super.adaptFragmentScreen();
    
        //广告位适配
        adaptAdLayoutItemView();
        //我的积分、优惠券
        adaptMyIntegralLayoutItemView();
        //我的服务布局
        adaptMyServerLayoutItemView();
    }
    
    private void adaptAdLayoutItemView()
    {
    
        // Only the banner held in bannerSingleView is re-adapted.
        if(bannerSingleView != null){
            bannerSingleView.adaptScreenView(DensityUtil.isBigWideScreen(mContext));
        }
       
    }
    
    private void adaptMyServerLayoutItemView()
    {
        if (mMyServerRecycleView != null)
        {
            // Redrawing makes the span lookup run again, so the column count follows the current
            // screen width.
            mMyServerAdapter.notifyDataSetChanged();
        }
    }
    
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // The handler is created before any request that may post to it, and before onResume posts
        // the delayed points dialog.
        this.mHandler = new WeakReferenceHandler(this).getHandler();
        // The banner dialog is created and its banner requested here; onResume and onHiddenChanged
        // later call showDialog on it.
        mCustomBannerDialog = new CustomBannerDialog(mContext,this,"3");
        mCustomBannerDialog.requestBanner();
        requestAdvertising();
        mAccountManager.getAccountInfo(mUserInfoAccountListener);
        //初始化PopDialogView
        mPopTask = new PopTask(new PopDialogView(new PointsShelvesDialog(mContext)));
        //设置弹窗优先级
        mPopTask.setPriority(202);
        //设置弹窗ID
        mPopTask.setTaskId(TimeUtilKt.timeMillis());
    }
    
    /**
     * Shared by onViewCreated and tryToRefreshAccountInfo; failure shows the logged-out state only
     * while the activity is alive, and success with a null entity is ignored.
     */
    private final IGetAccountListener mUserInfoAccountListener = new IGetAccountListener(){
        @Override
        public void onGetAccountFail(int oppCode) {
            LogUtil.d(TAG,"onGetAccountFail code=========>  "+ oppCode);
            if (getContext() != null && mContext != null && !mContext.isFinishing() && !mContext.isDestroyed())
            {
                showLoginUserInfo();
            }
        }

        @Override
        public void onGetAccountSuccess(AccountInfoEntity accountInofEntity) {
            if(accountInofEntity!=null){
                setUserInfoImpl(accountInofEntity.isExpired(),accountInofEntity.isLogin(),accountInofEntity.getToken(), accountInofEntity.getUcName(),accountInofEntity.getUserName(),accountInofEntity.getAvatarUrl(), accountInofEntity.getValidTime());
            }
        }
    };

    @Override
    public void onHiddenChanged(boolean hidden){
        // Page statistics extra info is set before super so it is in place when the base class
        // handles the change.
        StatisticsPageUtil.getInstance().setExtraInfo(StatisticsMeUtil.getRedPointExtraInfo(mContext));
        super.onHiddenChanged(hidden);
        if(!hidden){
            mCustomBannerDialog.showDialog();
            SystemBarUtil.adjustStatusBarColor(getActivity());
            // The host activity's class name, or "MainActivity" when detached, selects which
            // pending push click action for this tab is cleared.
            String activityName = getActivity() != null ? getActivity().getClass().getName() : "MainActivity";
            UpsPushUtil.getInstance().removeClickActionNotifyInfo(UpsPushUtil.getInstance().getActivityFragmentClickAction(activityName, "MeFragmentTabData"));
            tryToRefreshAccountInfo();
        }
        // Hiding the tab removes the points popup if it is showing.
        if(hidden){
            closePointsAnnouncementDialog();
        }
    }
    
    private void tryToRefreshAccountInfo() {
        // Re-reads account info and re-checks the account-authorization red dot together.
        mAccountManager.getAccountInfo(mUserInfoAccountListener);
        judgeAccountAuthItemRedPoint();
    }
    
    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case MESSAGE_WHAT_NAME_CHANGE://用户名
                if (isAdded())
                {
                    String userName = (String) msg.obj;
                    mAccountName.setText(getBrandUcName(userName));
                }
                break;
            case MESSAGE_WHAT_COUPON_COUNT_CHANGE://优惠券
                // The coupon text is set inside the login-status callback: the count as text when
                // logged in, otherwise "- -".
                if (isAdded() && mMyintegralBeanList != null)
                {
                    LogUtil.v(TAG, "MESSAGE_WHAT_COUPON_COUNT_CHANGE-mCouponNumber=" + mCouponNumber);
                    for (IntegralItemData cardInfo : mMyintegralBeanList)
                    {
                        if (cardInfo.type == 3)
                        {
                            AccountManager.getInstance().getLoginStatus(isLogin -> {
                                if (isLogin) {
                                    cardInfo.descResStr = mCouponNumber + "";
                                } else {
                                    cardInfo.descResStr = "- -";
                                }
                            });
                           
                        }
                    }
                    mMyIntegralAdapter.notifyDataSetChanged();
                }
                
                break;
        }
    }
    
    @Override
    public void onResume(){
        LogUtil.d(TAG,"onResume");
        StatisticsPageUtil.getInstance().setExtraInfo(StatisticsMeUtil.getRedPointExtraInfo(mContext));
        super.onResume();
        // Same push click-action clearing as onHiddenChanged when the tab is shown.
        String activityName = getActivity() != null ? getActivity().getClass().getName() : "MainActivity";
        UpsPushUtil.getInstance().removeClickActionNotifyInfo(UpsPushUtil.getInstance().getActivityFragmentClickAction(activityName,"MeFragmentTabData"));
        mCustomBannerDialog.showDialog();
        tryToRefreshAccountInfo();
        // The points popup is checked 500 ms after resuming; showPointsAnnouncementDialog does
        // nothing while the tab is hidden.
        mHandler.postDelayed(this::showPointsAnnouncementDialog , 500);
    }
    
    @Override
    public void onPause(){
        LogUtil.d(TAG,"onPause");
        StatisticsPageUtil.getInstance().setExtraInfo(StatisticsMeUtil.getRedPointExtraInfo(mContext));
        super.onPause();
    }
   
    @Override
    public void onDestroy() {
        // Dialogs are dismissed and released before super.onDestroy; upgrade listeners, banners,
        // the points popup and the handler callback are cleared after it.
        if (this.mShowAdditionalFuncDialog != null && this.mShowAdditionalFuncDialog.isShowing()) {
            mShowAdditionalFuncDialog.dismiss();
        }
        if(mCustomBannerDialog != null){
            mCustomBannerDialog.onDestroy();
        }
        super.onDestroy();
        // Clearing both upgrade listeners with null detaches this screen from upgrade progress and
        // upgrade checks.
        UpgradeMonitorService.setUpgradeDownloadListenerUI(null);
        UpgradeManager.getInstance(AppUtil.getAppContext()).setCheckUpgradeListener(null);
        releaseBannerView();
        //退出前，小弹窗关闭
        closePointsAnnouncementDialog();
        //移除
        if (null != mHandler)
        {
            mHandler.removeCallbacks(this::showPointsAnnouncementDialog);
        }
    }
    
    @Override
    public void onEventReceived(int eventId, Object data) {
        // 513：网络连接事件
        if(eventId == 513){
            LogUtil.d(TAG,"onEventReceived");
            // Goes through the same refresh path as the base class's network callback.
            onNetConnected();
        }
    }
    
    private void showAdditionDialog(){
        LogUtil.d(TAG,"showAdditionDialog");
        // The dialog and its PopDialogView are created once with dialog type 5; both buttons only
        // dismiss it.
        if(mShowAdditionalFuncDialog == null){
            AppCompatDialog  mAdditionalDialog = PrivacyDialogFactory.INSTANCE.createPrivacyContentDialog(
                    mContext,
                    5,
                    new FunctionAdditionContentCallbackWrapper()
                    {
                        @Override
                        public void onAdditionWrapperPosition()
                        {
                            if (mShowAdditionalFuncDialog != null)
                            {
                                mShowAdditionalFuncDialog.dismiss();
                            }
                        }
                        
                        @Override
                        public void onAdditionWrapperNegative()
                        {
                            if (mShowAdditionalFuncDialog != null)
                            {
                                mShowAdditionalFuncDialog.dismiss();
                            }
                        }
                    },
                    mPrivacyDialogContentTextClickListener
            );
            mShowAdditionalFuncDialog = mAdditionalDialog;
            mPopDialogView = new PopDialogView(mAdditionalDialog);
        }
        
        if(mShowAdditionalFuncDialog != null){
            // The shared pop view is handed to the host queue with priority argument 7 each time
            // consent is missing.
            if(mContext instanceof IPopUp){
                ((IPopUp)mContext).addPopView(mPopDialogView, 7);
            }else{
                ((IPopUp)mContext).addPopView(mPopDialogView, 7);
            }
        }
        
    }
}
