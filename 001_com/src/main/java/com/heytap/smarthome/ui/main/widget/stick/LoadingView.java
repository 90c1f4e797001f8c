/*
 * A FrameLayout that inflates one layout and switches it between a loading state, an empty-data
 * state and several error states by showing or hiding a progress bar, a Lottie image, a message
 * text and a button. Each show method calls hideAllViews, which also clears both click listeners,
 * then showCommonViews, and then hides or sets up single pieces, so the last call decides what is
 * on screen. Errors render inline, or as a NearSnackBar (or a toast when offline) when the show
 * type is ONLY_SNACKBAR. Retry clicks, snackbar actions and successful re-logins all end in the
 * one registered ReQueryDataListener.
 */
package com.heytap.smarthome.ui.main.widget.stick;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.heytap.nearx.uikit.widget.progress.NearCircleProgressBar;
import com.heytap.nearx.uikit.widget.snackbar.NearSnackBar;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.NetworkUtil;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.basic.util.UIUtil;
import com.heytap.smarthome.event.EventNotify;
import com.heytap.smarthome.jump.MainJumpUtil;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.newstatistics.category.StatisticsPageUtil;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.opensdk.account.IReLoginListener;
import com.heytap.smarthome.util.ThemeUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LoadingView extends FrameLayout {

    private static final String TAG = "LoadingView";

    /**
     * showImageEmptyAnimation stores one of these in mImgType and getShowingType returns it;
     * FLAG_IMAGE_IDLE is what getShowingType reports whenever this view or the image is not
     * visible.
     */
    public static final int FLAG_IMAGE_IDLE = 0;
    public static final int FLAG_IMAGE_NO_USER = 1;
    public static final int FLAG_IMAGE_NO_NETWORK = 2;
    public static final int FLAG_IMAGE_NO_OTHER = 3;


    private View mViewGroupRoot;
    private int mErrorHeight;
    private NearCircleProgressBar mLoadingProgress;
    private int mNoDataHeight;
    private int mLoadingHeight;
    private LottieAnimationView mImageEmptyMain;

    /**
     * Loaded once in init; showLoading passes mDefLoadingTips as the tip text.
     */
    private String mDefLoadingTips;
    private String mDefErrorTips;
    private TextView mErrorMessageMain;
    private RelativeLayout mErrorLayout;
    private TextView mColorButtonLogin;
    private View mContentLayout;

    /**
     * Last type given to showImageEmptyAnimation. hideAllViews does not reset it, which is why
     * getShowingType also checks visibility.
     */
    private int mImgType;
    public static enum LOADVIEW_SHOWTYPE{
        DEFAULT,
        ONLY_SNACKBAR  //所有错误以snackbar进行提示
    }

    /**
     * Read only by showErrorPage(int) and showErrorPage(String, boolean). The three-argument
     * showErrorPage always draws inline whatever this holds.
     */
    private LOADVIEW_SHOWTYPE mShowTYpe = LOADVIEW_SHOWTYPE.DEFAULT;  //是加载错误dialog的显示的方式 ，默认是页面提示错误
    /**
     * Display time handed to NearSnackBar.make for every snackbar this view creates;
     * setDynamicList replaces it.
     */
    public int duration = 3500;

    private boolean mHasWriteCommentSetBtn ;

    /**
     * Each constructor runs init, so the child view references exist before any show method is
     * called.
     */
    public LoadingView(Context context) {
        super(context);
        init(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

   //获取网络不通的具体消息
    private String getNetworkUnconnectedDes(){
        // The airplane setting is read with a default of 0, so a missing setting counts as off. A
        // value of 1 picks the flight-mode text; anything else picks the generic no-network text.
        int airPlaneModeOn = Settings.System.getInt(getContext().getContentResolver(),
                Settings.System.AIRPLANE_MODE_ON, 0);
        TelephonyManager tm = (TelephonyManager) AppUtil.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
        int simState = tm.getSimState();
        if (airPlaneModeOn == 1) {
            return getContext().getString(R.string.page_view_flight_mode);
        }
        return getContext().getString(R.string.page_view_no_network);
    }

    private void init(Context context) {
        // The two-argument inflate attaches the layout to this view, so the findViewById calls
        // below resolve its children. Every later method assumes these lookups found their views.
        LayoutInflater.from(context).inflate(R.layout.main_loading_nodata_empty, this);
        mErrorLayout = findViewById(R.id.layout_view_error);
        mColorButtonLogin = findViewById(R.id.color_button_login);
        mContentLayout = findViewById(R.id.layout_content);
        mErrorMessageMain = this.<TextView>findViewById(R.id.textview_loading_view_error_msg);
        mImageEmptyMain = this.findViewById(R.id.iv_empty_icon_main);
        mLoadingProgress = this.findViewById(R.id.pb_progress);
        mErrorHeight = UIUtil.dip2px(context, 20);
        mNoDataHeight = UIUtil.dip2px(context, 110);
        mLoadingHeight = UIUtil.dip2px(context, 80);

        mDefLoadingTips = getResources().getString(R.string.common_loading);
        mDefErrorTips = getResources().getString(R.string.common_warning_get_product_error_1);
    }

    /**
     * Turns on the container, message, image and button and resets the message to the 30%-black,
     * 16dip style. Callers then hide what their state does not use, so it must run after
     * hideAllViews and before those adjustments.
     */
    private void showCommonViews() {
        this.setVisibility(VISIBLE);
        mErrorLayout.setVisibility(VISIBLE);
        mErrorMessageMain.setVisibility(VISIBLE);
        mImageEmptyMain.setVisibility(VISIBLE);
        mColorButtonLogin.setVisibility(VISIBLE);
        mErrorMessageMain.setTextColor(getResources().getColor(R.color.color_30_percent_black));
        mErrorMessageMain.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.f);
    }

    /**
     * Picks the light or dark Lottie asset for the type from ThemeUtil.isDarkTheme and starts it.
     * Visibility is left to the caller. Any other type, including FLAG_IMAGE_IDLE, is recorded but
     * leaves the current animation as it is.
     */
    private void showImageEmptyAnimation(int type) {
        mImgType = type;
        /**
         * 图片没账号，没网络，放其它
         */
        switch (type) {
            case FLAG_IMAGE_NO_USER:
                if (ThemeUtil.isDarkTheme(getContext())){
                    mImageEmptyMain.setAnimation("nodevice_os13-dark.json");
                }else {
                    mImageEmptyMain.setAnimation("nodevice_os13.json");
                }
                mImageEmptyMain.playAnimation();
                break;

            case FLAG_IMAGE_NO_NETWORK:
                if (ThemeUtil.isDarkTheme(getContext())){
                    mImageEmptyMain.setAnimation("nonet_os13-dark.json");
                }else {
                    mImageEmptyMain.setAnimation("nonet_os13.json");
                }
                mImageEmptyMain.playAnimation();
                break;
            case FLAG_IMAGE_NO_OTHER:
                if (ThemeUtil.isDarkTheme(getContext())){
                    mImageEmptyMain.setAnimation("load_error_night.json");
                }else {
                    mImageEmptyMain.setAnimation("load_error.json");
                }
                mImageEmptyMain.playAnimation();
                break;
            default:

                break;
        }
    }


    /**
     * @return return cur showing type ,refer to FLAG_IMAGE_XX
     */
    public int getShowingType() {
        // Example: after an offline showErrorPage, mImgType is FLAG_IMAGE_NO_NETWORK and the image
        // is visible, so 2 is returned. After a later showLoading the image is GONE, so 0 is
        // returned even though mImgType is still 2.
        return (this.getVisibility() == View.VISIBLE && mImageEmptyMain.getVisibility() == View.VISIBLE)
                ? mImgType
                : FLAG_IMAGE_IDLE;
    }


    /**
     * 显示默认的加载提示
     */
    public void showLoading() {
        showLoadingWithTips(mDefLoadingTips);
    }

    /**
     * 展示不同的菊花
     */
    public void showLoadingWithTips(String text) {
        // The image and button are hidden. With null text the message is hidden too, and the
        // progress bar stays GONE from hideAllViews, leaving only the empty error container.
        // Non-null text shows the spinner with 14dip loading-coloured text.
        hideAllViews();
        showCommonViews();
        mColorButtonLogin.setVisibility(GONE);
        mImageEmptyMain.setVisibility(GONE);
        if (text == null) {
            mErrorMessageMain.setVisibility(View.GONE);

        } else {
            mLoadingProgress.setVisibility(View.VISIBLE);
            mErrorMessageMain.setTextColor(getResources().getColor(R.color.color_main_loading_text));
            mErrorMessageMain.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.f);
            this.mErrorMessageMain.setText(text);
        }
    }

    /**
     * 设置错误提示的显示方式及snackbar的显示时长
     */
    public void setDynamicList(LOADVIEW_SHOWTYPE showTYpe, int duraText) {
        // Only error calls made after this use the new type and duration; a snackbar already shown
        // keeps its own.
        this.mShowTYpe = showTYpe;
        this.duration = duraText;
    }

    public LOADVIEW_SHOWTYPE getDynamicList() {
        return mShowTYpe;
    }
    /**
     * Shared by the retry paths of the inline error page. It forwards to mReQueryDataListener only
     * if one is set, then records the click for SensorsData tracking.
     */
    protected View.OnClickListener mOnClickRetryListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (null != mReQueryDataListener) {
                mReQueryDataListener.onClickReQueryData();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Called on retry clicks, on snackbar refresh actions and after a successful re-login.
     */
    public interface ReQueryDataListener {
        void onClickReQueryData();

    }

    private ReQueryDataListener mReQueryDataListener;

    /**
     * setOnErrorClickListener writes the same field, so whichever setter runs last wins.
     */
    public void setReQueryDataListener(ReQueryDataListener reQueryDataListener) {
        mReQueryDataListener = reQueryDataListener;
    }

    public boolean isErrorViewClick(View view) {
        // True only for this LoadingView instance itself, not for any of its child views.
        return view == this;
    }

    public void showNoDataPage() {
        showNoDataPage(null);
    }

    public void showNoDataPage(String tips) {
        showNoDataPage(tips, false);
    }

    /**
     * Shows the NO_USER animation with the home_room_empty_title string and no button. Message
     * styling is set again after showCommonViews.
     */
    public void showNoDataPage(String text, boolean needHideTitleBar) {
        hideAllViews();
        showCommonViews();
        showImageEmptyAnimation(FLAG_IMAGE_NO_USER);
        mColorButtonLogin.setVisibility(GONE);
        mErrorMessageMain.setTextColor(getResources().getColor(R.color.color_30_percent_black));
        mErrorMessageMain.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.f);
        mErrorMessageMain.setText(R.string.home_room_empty_title);
    }


    public void setOnErrorClickListener(ReQueryDataListener listener) {
        mReQueryDataListener = listener;
    }

    /**
     * The snackbar path gets no text, so only the code picks its message. The inline path passes
     * true for needHideTitleBar.
     */
    public void showErrorPage(int responseCode) {
        //dialog 显示方式则是弹窗提示
        if(mShowTYpe == LOADVIEW_SHOWTYPE.ONLY_SNACKBAR){
            showErrorPageAboutSnackBar(null,responseCode);
        }else
            showErrorPage(null,responseCode,true);
    }

    /**
     * 以snackbar提示加载错误，无网络时以toast提示
     */
     public void showErrorPageAboutSnackBar(final String textMsg,int responseCode){
         //如果没网络 则直接显示toast
         if(!NetworkUtil.isNetworkAvailable(AppUtil.getAppContext())){
             // When offline, only a toast with the flight-mode or no-network text appears and no
             // snackbar is built, whatever the code or message.
             ToastUtil.getInstance().showToast(getNetworkUnconnectedDes());
             return;
         }

         String loadErrorMsg = textMsg;
         //round1:如果是返回的错误信息是 账户丢失 重新刷新服务器
         if( getResources().getString(R.string.account_invalid_token).equals(loadErrorMsg)){
            responseCode =3158;
         }

         //round2:是鉴权失败,直接提示刷新
         if(responseCode == 3158){
             // responseCode is reassigned above, so the inner callback needs this final copy.
             final int finalResponseCode = responseCode;
             NearSnackBar nearSnackBar = NearSnackBar.make(this, textMsg, this.duration);
             nearSnackBar.setOnAction(R.string.fragment_me_click_to_login, new  OnClickListener() {
                 @Override
                 @SensorsDataInstrumented
                 public void onClick(View view) {
                     String actionName = null;
                     // The statistics action name comes from the inline message text, not from the
                     // snackbar text, and stays null when there is none.
                     if(LoadingView.this.mErrorMessageMain != null && LoadingView.this.mErrorMessageMain.getText() != null){
                         actionName = LoadingView.this.mErrorMessageMain.getText().toString();
                     }
                     StatisticsPageUtil.getInstance().emptyPageEvent("004",actionName);
                     // On success, state 501 is broadcast and data is queried again. On failure
                     // this method runs again with the same message and code, which shows a new
                     // login snackbar.
                     AccountManager.getInstance().reLogin(new IReLoginListener() {
                         @Override
                         public void onLoginSuccess() {
                             EventNotify.getInstance().broadcastState(501);
                             if (null != mReQueryDataListener) {
                                 mReQueryDataListener.onClickReQueryData();
                             }
                         }

                         @Override
                         public void onLoginFail() {
                             //帐号登录失败了 ，则继续提示重新登录错误
                             showErrorPageAboutSnackBar(loadErrorMsg, finalResponseCode);
                         }
                     });
                     SensorsDataAutoTrackHelper.trackViewOnClick(view);
                 }
             });
             nearSnackBar.show();

         }else if(responseCode == 412){  //服务器系统时间错误
            String errorServerMsg = getResources().getString(R.string.footer_view_systime_error);
            showNearSnackBar(errorServerMsg);

        }else if(responseCode == 1000){  //证书问题
            String errorServerMsg = getResources().getString(R.string.common_cert_not_exist_error);
            showNearSnackBar(errorServerMsg);

        }else if(responseCode == 1001){ //无效用户ID
            String errorServerMsg = getResources().getString(R.string.common_user_cert_error);
            showNearSnackBar(errorServerMsg);

        }else if(responseCode == 4080){ //超时
             String title = getResources().getString(R.string.page_view_error_bar);
             showNearSnackBar(title);
             // Besides the message, the timeout case logs the caller's stack at verbose level.
             LogUtil.v(TAG, "showErrorPageAboutSnackBar time out:"+ Log.getStackTraceString(new Throwable()));
         }else if(!TextUtils.isEmpty(loadErrorMsg)){  //文本传递信息
            // Reached only when no code matched. Passed text is shown as it is, and null or empty
            // text falls through to the generic error below.
            showNearSnackBar(loadErrorMsg);
        }else {  //内容未知错误
            showNearSnackBar(getResources().getString(R.string.page_view_error));
            LogUtil.v(TAG, "showErrorPageAboutSnackBar empty error text:"+ Log.getStackTraceString(new Throwable()));
        }
     }


    public void showNearSnackBar(String text){
        // Every snackbar built here offers a refresh action that calls mReQueryDataListener if one
        // is set.
        NearSnackBar nearSnackBar = NearSnackBar.make(this, text, this.duration);
        nearSnackBar.setOnAction(R.string.home_network_refresh, new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (null != mReQueryDataListener) {
                    mReQueryDataListener.onClickReQueryData();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        nearSnackBar.show();
    }


    /**
     * Uses -1 as the code, so only the passed text, or the token-string rule, decides the message.
     */
    public void showErrorPage(String loadErrorMsg, boolean needHideTitleBar) {
        //dialog 显示方式则是弹窗提示
        if(mShowTYpe == LOADVIEW_SHOWTYPE.ONLY_SNACKBAR){
            int responseCode = -1;
            showErrorPageAboutSnackBar(loadErrorMsg,responseCode);
        }else
            showErrorPage(loadErrorMsg,-1, needHideTitleBar);
    }

    /**
     * 未请求到数据，显示错误页面
     */

    public void showErrorPage(String loadErrorMsg,int responseCode, boolean needHideTitleBar) {
        // Always draws the inline page. mShowTYpe is not consulted here.
        String msg = null;
        String tipMsg = null;
        // The offline branch ignores loadErrorMsg and responseCode. The layout is not clickable,
        // and the button labelled turn_on opens the Wi-Fi settings.
        if (!NetworkUtil.isNetworkAvailable(AppUtil.getAppContext())) {  //如果没网络
            hideAllViews();
            showCommonViews();
            mColorButtonLogin.setVisibility(VISIBLE);
            mColorButtonLogin.setText(R.string.turn_on);
            mErrorLayout.setOnClickListener(null);
            mColorButtonLogin.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    MainJumpUtil.jumpWifiSetting(v.getContext());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            msg = getNetworkUnconnectedDes();
            showImageEmptyAnimation(FLAG_IMAGE_NO_NETWORK);
            mErrorMessageMain.setText(msg);
            mErrorMessageMain.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.f);


        } else {  //有网络
            // The same token-string rule as the snackbar path turns a matching message into code
            // 3158.
            if( getResources().getString(R.string.account_invalid_token).equals(loadErrorMsg)){
                responseCode =3158;
            }
            //鉴权失败的情况
            if (responseCode == 3158) {
                hideAllViews();
                showCommonViews();
                mErrorLayout.setOnClickListener(mOnClickRetryListener);
                mColorButtonLogin.setOnClickListener(mOnClickRetryListener);
                mErrorLayout.setOnClickListener(null);
                showImageEmptyAnimation(FLAG_IMAGE_NO_USER);
                msg = getResources().getString(R.string.account_invalid_token);
                mErrorMessageMain.setText(msg);
                mColorButtonLogin.setText(R.string.fragment_me_click_to_login);
                mColorButtonLogin.setVisibility(VISIBLE);
                // This replaces the button listener set above, so the button starts re-login
                // instead of retrying. On failure nothing happens and the page stays as it is.
                mColorButtonLogin.setOnClickListener(new OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        AccountManager.getInstance().reLogin(new IReLoginListener() {
                            @Override
                            public void onLoginSuccess() {
                                EventNotify.getInstance().broadcastState(501);
                                if (null != mReQueryDataListener) {
                                    mReQueryDataListener.onClickReQueryData();
                                }
                            }

                            @Override
                            public void onLoginFail() {
                                //do nothing
                            }
                        });
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            } else {
                hideAllViews();
                showCommonViews();
                // In the generic error state both the whole layout and the refresh button trigger
                // a retry.
                mErrorLayout.setOnClickListener(mOnClickRetryListener);
                mColorButtonLogin.setText(R.string.home_network_refresh);
                mColorButtonLogin.setOnClickListener(mOnClickRetryListener);
                showImageEmptyAnimation(FLAG_IMAGE_NO_OTHER);
                // Unlike the snackbar path, a non-empty message takes priority over known codes
                // here. For example, the text "x" with code 412 shows "x", not the system-time
                // string.
                if (!TextUtils.isEmpty(loadErrorMsg)) {
                    tipMsg = loadErrorMsg;
                    mErrorMessageMain.setText(tipMsg);

                }else if(responseCode == 412){  //服务器系统时间错误
                    String errorServerMsg = getResources().getString(R.string.footer_view_systime_error);
                    mErrorMessageMain.setText(errorServerMsg);

                }else if(responseCode == 1000){  //证书问题
                    String errorServerMsg = getResources().getString(R.string.common_cert_not_exist_error);
                    mErrorMessageMain.setText(errorServerMsg);

                }else if(responseCode == 1001){ //无效用户ID
                    String errorServerMsg = getResources().getString(R.string.common_user_cert_error);
                    mErrorMessageMain.setText(errorServerMsg);

                }else {
                    String title = getResources().getString(R.string.page_view_error);
                    mErrorMessageMain.setText(title);
                }
            }
        }
    }

    /**
     * Hides every child and removes both click listeners. It leaves this view itself visible and
     * keeps mImgType.
     */
    public void hideAllViews() {
        mErrorLayout.setVisibility(GONE);
        mColorButtonLogin.setVisibility(GONE);
        mLoadingProgress.setVisibility(GONE);
        mErrorMessageMain.setVisibility(GONE);
        mImageEmptyMain.setVisibility(GONE);
        mErrorLayout.setOnClickListener(null);
        mColorButtonLogin.setOnClickListener(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //内容区域的顶部距离按控件高度的比例计算

        int itemViewHeight = MeasureSpec.getSize(heightMeasureSpec);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mContentLayout.getLayoutParams();
        // The content's top margin is 45% of the given height minus 128dp. For example, 2000px at
        // density 3 gives 900 - 384 = 516px, while 600px gives 270 - 384 = -114px. The cast
        // assumes mContentLayout sits in a RelativeLayout.
        layoutParams.topMargin = (int) (itemViewHeight * 0.45 -  UIUtil.dip2px(getContext(), 128));
        mContentLayout.setLayoutParams(layoutParams);

    }
}
