/*
 * A full-screen overlay that shows one page state at a time: loading, error, retry, empty, no
 * network, or content (nothing drawn). In snackbar mode it draws no pages and reports failures as
 * snackbars or toasts instead. Each public state method sets mIsNeedStick, which isShown returns.
 * It then either clears every child through hideAllViews or passes an ERROR_IMG_* type and a
 * message to showLoadErrorViewByType, which picks the image, button text and click handlers. Retry
 * taps call back through ReQueryDataListener, so the host should register one before showing
 * errors. The first measure pass shrinks or hides the image when the container is small.
 */
package com.heytap.smarthome.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.heytap.nearx.uikit.utils.NearDarkModeUtil;
import com.heytap.nearx.uikit.widget.snackbar.NearSnackBar;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.NetworkUtil;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.event.EventNotify;
import com.heytap.smarthome.jump.PlatformJumpUtil;
import com.heytap.smarthome.newstatistics.category.StatisticsPageUtil;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.opensdk.account.IReLoginListener;
import com.heytap.smarthome.platform.R;
import com.heytap.smarthome.util.ThemeUtil;
import com.oplus.anim.EffectiveAnimationView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LoadAndEmptyView extends FrameLayout {

    /**
     * Image types passed to showLoadErrorViewByType and stored in mImgType; getShowingType returns
     * one of them while an image is visible.
     */
    public static final int ERROR_IMG_NO_CONNECTION = 1;
    public static final int ERROR_IMG_NO_CONTENT = 2;
    public static final int ERROR_IMG_NO_LOADING = 3;
    public static final int ERROR_IMG_STATIC_NO_SERIES = 4;
    public static final int ERROR_IMG_STATIC_NO_DATA = 5;
    public static final int ERROR_IMG_NO_SCENE = 6;
    /**
     * Returned by getShowingType when no image is visible; it also equals mImgType's initial
     * value, so the first call with any other type loads its image.
     */
    public static final int ERROR_TYPE_IDLE = 0;
    private static final String TAG = "LoadAndEmptyView";
    /**
     * Loading animation assets; showAnim chooses between the two by night mode.
     */
    private static String PROGRESS_JSON_PATH = "def_loading.json";
    private static String PROGRESS_JSON_PATH_NIGHT = "def_loading_night.json";
    private View mEmptyViewLayout;
    private LottieAnimationView mEmptyImageView;
    private TextView mErrorMessageText;
    private TextView mErrorMessageTextTip;
    private TextView mColorButton;
    private EffectiveAnimationView mLoadingView;
    /**
     * Pixel thresholds read from dimension resources in initView and compared against the first
     * measured size in onMeasure.
     */
    private int mNarrowThresholdWidth;
    private int mNarrowThresholdHeight;

    private int mHideImageThresholdHeight;

    /**
     * Image size taken from the inflated layout params before any shrinking; onMeasure scales
     * these to 5/6.
     */
    private int mNarrowAnimationViewWidth;
    private int mNarrowAnimationViewHeight;
    private String mDefLoadingTips;
    private String mDefErrorTips;
    private ReQueryDataListener mReQueryDataListener;
    /**
     * Type last drawn by showLoadErrorViewByType; hideAllViews does not reset it, so a later call
     * with the same type reuses the image already loaded.
     */
    private int mImgType;
    /**
     * One-shot flag set by showNodataPage(boolean) and cleared at the end of every
     * showLoadErrorViewByType call; only the ERROR_IMG_NO_CONTENT case reads it.
     */
    private boolean mShowSearchTip;
    /**
     * Set by showNonetPage and never cleared in this class; while true, a freshly drawn
     * no-connection page also shows the home Wi-Fi tip line.
     */
    private boolean mIsHomeWifiDialog;

    /**
     * Half-screen float layer used only by showFloatRetry and showFloatError; mLoadError and
     * mLoadRety are alternatives inside it.
     */
    private LinearLayout mHalfLoadLay;
    private LinearLayout mLoadError;
    private LinearLayout mLoadRety;
    public enum LOADVIEW_SHOWTYPE {
        DEFAULT,            // 默认展示样式     内容为空时显示空白布局，加载时显示加载界面，请求失败显示错误页
        ONLY_SNACKBAR       // 展示SnackBar     内容为空时不做处理，请求失败弹出SnackBar
    }

    /**
     * DEFAULT draws pages; ONLY_SNACKBAR makes loading, hiding and no-data calls return early and
     * routes errors to snackbars. Changed only through setDynamicList.
     */
    private LOADVIEW_SHOWTYPE mShowTYpe;
    /**
     * Snackbar display duration handed to NearSnackBar.make; both constructors set it to 5000 and
     * setDynamicList can replace it.
     */
    public int duration;
    /**
     * Makes the size adjustment in onMeasure run once for the life of the view, not on every
     * measure pass.
     */
    private boolean mHadAdjust = false;

    /**
     * isShown() 返回的状态，展示错误或重试时为 true
     */
    private boolean mIsNeedStick = false;

    /**
     * Host callback fired by every retry or refresh action: the error page tap, the refresh
     * button, the float retry, the snackbar actions, and after a successful re-login.
     */
    public interface ReQueryDataListener {
        void onClickReQueryData();
    }

    /**
     * Both constructors set the page mode and snackbar duration before initView runs; only the
     * attrs variant can read the half-screen attribute.
     */
    public LoadAndEmptyView(@NonNull Context context) {
        super(context);
        mShowTYpe = LOADVIEW_SHOWTYPE.DEFAULT;
        duration = 5000;
        initView(context, null);
    }

    public LoadAndEmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mShowTYpe = LOADVIEW_SHOWTYPE.DEFAULT;
        duration = 5000;
        initView(context, attrs);
    }

    /**
     * Inflates the layout into this view, caches child references and threshold dimensions, and
     * applies the half-screen option; every later state method depends on these references being
     * set here.
     */
    private void initView(Context context, AttributeSet attrs) {

        mNarrowThresholdWidth = context.getResources().getDimensionPixelOffset(R.dimen.M78);
        mNarrowThresholdHeight = context.getResources().getDimensionPixelOffset(R.dimen.M55);
        mHideImageThresholdHeight = context.getResources().getDimensionPixelOffset(R.dimen.M79);
        boolean isHalfScreen = false;

        // The styled attributes are recycled right after reading the single boolean, since
        // TypedArray instances are pooled.
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.LoadAndEmptyView);
            if (null != a) {
                isHalfScreen = a.getBoolean(R.styleable.LoadAndEmptyView_is_half_screen, false);
                a.recycle();
            }
        }

        LayoutInflater.from(context).inflate(R.layout.loading_empty_view, this);
        mEmptyViewLayout = findViewById(R.id.layout_loading_empty_view);
        mEmptyImageView = findViewById(R.id.loading_empty_view_image);
        mErrorMessageText = findViewById(R.id.loading_empty_view_error_msg);
        mErrorMessageTextTip = findViewById(R.id.loading_empty_view_error_msg_tip);
        mColorButton = findViewById(R.id.loading_empty_view_button);
        mLoadingView = (EffectiveAnimationView) findViewById(R.id.progress);
        // The loading animation view starts visible; closeAnim hides it when any error or empty
        // page is drawn.
        mLoadingView.setVisibility(View.VISIBLE);
        mDefLoadingTips = getResources().getString(R.string.common_loading);
        mDefErrorTips = getResources().getString(R.string.common_warning_get_product_error_1);

        // In half-screen mode the empty layout's background is made transparent so the content
        // underneath shows through.
        if (isHalfScreen) {
            mEmptyViewLayout.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
        }

        mHalfLoadLay = findViewById(R.id.halfLoadLay);
        mLoadError = findViewById(R.id.loadErrorLay);
        mLoadRety =  findViewById(R.id.loadRety);
        mHalfLoadLay.setVisibility(GONE);
        // The cast requires the image's parent in loading_empty_view to be a RelativeLayout; the
        // sizes are captured here, before onMeasure can rewrite them.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mEmptyImageView.getLayoutParams();
        mNarrowAnimationViewWidth = params.width;
        mNarrowAnimationViewHeight = params.height;

    }

    /**
     * Opens the system Wi-Fi settings for a result, so the context must be an Activity for the
     * cast to succeed.
     */
    private static void jumpWifiSettingActivityForResult(Context context) {
        Intent intent = new Intent("android.settings.WIFI_SETTINGS");
        ((Activity) context).startActivityForResult(intent, 0);
    }

    /**
     * Reports mIsNeedStick rather than real visibility: true after showError, showRetry and the
     * two float states, and false after loading, content, hiding and every no-data or no-network
     * page.
     */
    @Override
    public boolean isShown() {
        return mIsNeedStick;
    }

    /**
     * Makes the empty layout, image and message visible, hides the button and stops the loading
     * animation; the no-data and no-network pages call it before the type-specific drawing sets
     * the button.
     */
    public void showErrorImage() {
        mEmptyViewLayout.setVisibility(View.VISIBLE);
        mEmptyImageView.setVisibility(View.VISIBLE);
        mErrorMessageText.setVisibility(View.VISIBLE);
        mColorButton.setVisibility(View.GONE);
        closeAnim();
        setVisibility(View.VISIBLE);
    }


    /**
     * Ignored in snackbar mode. hideAllViews also removes the click listeners, and showCommonViews
     * then shows the loading text and animation.
     */
    public void showLoading() {
        if (mShowTYpe == LOADVIEW_SHOWTYPE.ONLY_SNACKBAR) {
            return;
        }
        mIsNeedStick = false;
        mColorButton.setVisibility(View.GONE);
        hideAllViews();
        showCommonViews();
    }


    /**
     * Passes error code -1, which matches no code branch, so the message alone decides between the
     * token-expired page, the message itself and the generic text.
     */
    public void showError(String errorText) {
        mIsNeedStick = true;
        if (mShowTYpe == LOADVIEW_SHOWTYPE.ONLY_SNACKBAR) {
            showErrorViewAboutSnackBar(errorText, -1);
            return;
        }
        showLoadErrorView(errorText, -1);
    }

    /**
     * Passes an empty message, so only errCode decides; a code not listed in the chain falls
     * through to the generic page_view_error text.
     */
    public void showRetry(Integer errCode) {
        mIsNeedStick = true;
        if (mShowTYpe == LOADVIEW_SHOWTYPE.ONLY_SNACKBAR) {
            showErrorViewAboutSnackBar("", errCode);
            return;
        }
        showLoadErrorView("", errCode);
    }

    /**
     * 浮层展示重试状态
     */
    public void showFloatRetry() {
        mIsNeedStick = true;
        hideAllViews();
        setVisibility(View.VISIBLE);

        mHalfLoadLay.setVisibility(VISIBLE);
        mLoadError.setVisibility(GONE);
        mLoadRety.setVisibility(VISIBLE);

        // The listener is replaced on every call; the float layer is hidden only when a listener
        // exists, otherwise the tap just records the click.
        mLoadRety.findViewById(R.id.reatyLay).setOnClickListener(view -> {
            if (mReQueryDataListener != null) {
                mHalfLoadLay.setVisibility(GONE);
                mReQueryDataListener.onClickReQueryData();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * 浮层展示加载失败状态
     */
    public void showFloatError() {
        mIsNeedStick = true;
        hideAllViews();
        setVisibility(View.VISIBLE);

        // No click handler is set here, so the float error stays until the host calls another
        // state method.
        mHalfLoadLay.setVisibility(VISIBLE);
        mLoadError.setVisibility(VISIBLE);
        mLoadRety.setVisibility(GONE);

    }


    /**
     * Order matters: the offline check comes first, so no network wins over any code. The
     * token-expired message is then mapped to code 3158, and the remaining codes are tested before
     * the message. Example: showError("x") while online gives code -1, no code branch matches, and
     * the page shows "x" with the ERROR_IMG_NO_LOADING image.
     */
    private void showLoadErrorView(final String errMsg, int errorCode) {
        setVisibility(View.VISIBLE);
        mEmptyViewLayout.setVisibility(View.VISIBLE);
        // This default tap handler records statistic "004" and retries; the branches below may
        // replace it (ERROR_IMG_NO_LOADING on a type change) or remove it (offline and 3158).
        mEmptyViewLayout.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                StatisticsPageUtil.getInstance().emptyPageEvent("004", errMsg);
                if (mReQueryDataListener != null) {
                    mReQueryDataListener.onClickReQueryData();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        if (!NetworkUtil.isNetworkAvailable(AppUtil.getAppContext())) {
            showLoadErrorViewByType(ERROR_IMG_NO_CONNECTION, getNetworkUnconnectedDes());
            return;
        }
        // Comparison against the localized token-invalid string, so a caller can trigger the login
        // page by message as well as by code 3158.
        if (getResources().getString(R.string.account_invalid_token).equals(errMsg)) {
            errorCode = 3158;
        }
        // The page tap is cleared so only the login button acts. The button label, visibility and
        // listener are set after showLoadErrorViewByType because its ERROR_IMG_NO_CONTENT case
        // hides the button.
        if (errorCode == 3158) { // 登录失效
            mEmptyViewLayout.setOnClickListener(null);
            showLoadErrorViewByType(ERROR_IMG_NO_CONTENT, getResources().getString(R.string.account_invalid_token));
            mColorButton.setText(R.string.fragment_me_click_to_login);
            mColorButton.setVisibility(View.VISIBLE);
            mColorButton.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    String errMsgText = null;
                    if (mErrorMessageText != null && mErrorMessageText.getText() != null) {
                        errMsgText = mErrorMessageText.getText().toString();
                    }
                    StatisticsPageUtil.getInstance().emptyPageEvent("004", errMsgText);
                    // On success it broadcasts state 501 and retries through the listener; on
                    // failure the page stays as it is.
                    AccountManager.getInstance().reLogin(new IReLoginListener() {
                        @Override
                        public void onLoginFail() {
                            //do nothing
                        }

                        @Override
                        public void onLoginSuccess() {
                            EventNotify.getInstance().broadcastState(501);
                            if (mReQueryDataListener != null) {
                                mReQueryDataListener.onClickReQueryData();
                            }
                        }
                    });
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else if (errorCode == 412) {
            showLoadErrorViewByType(ERROR_IMG_NO_LOADING, getResources().getString(R.string.footer_view_systime_error));
        } else if (errorCode == 1000) {
            showLoadErrorViewByType(ERROR_IMG_NO_LOADING, getResources().getString(R.string.common_cert_not_exist_error));
        } else if (errorCode == 1001) {
            showLoadErrorViewByType(ERROR_IMG_NO_LOADING, getResources().getString(R.string.common_user_cert_error));
        } else if (errorCode == 4080) {
            showLoadErrorViewByType(ERROR_IMG_NO_LOADING, getResources().getString(R.string.page_view_error_bar));
        } else if (!TextUtils.isEmpty(errMsg)) {
            showLoadErrorViewByType(ERROR_IMG_NO_LOADING, errMsg);
        } else {
            showLoadErrorViewByType(ERROR_IMG_NO_LOADING, getResources().getString(R.string.page_view_error));
        }

    }

    /**
     * Reads the airplane-mode system setting, defaulting to 0 when it is absent, and returns the
     * flight-mode text only when it equals 1.
     */
    private String getNetworkUnconnectedDes() {
        if (android.provider.Settings.System.getInt(getContext().getContentResolver(),
                Settings.System.AIRPLANE_MODE_ON, 0) == 1) {
            return getContext().getString(R.string.page_view_flight_mode);
        } else {
            return getContext().getString(R.string.page_view_no_network);
        }
    }

    /**
     * Draws one error or empty page for an ERROR_IMG_* type. It stops the loading animation, hides
     * the tip line, loads the image and wires the button only when the type differs from mImgType,
     * then sets the message at 16dip and sends statistic "003". A type outside the constants is
     * stored but changes no image or button.
     */
    private void showLoadErrorViewByType(int type, String msg) {
        mEmptyImageView.setVisibility(View.VISIBLE);
        mErrorMessageTextTip.setVisibility(View.GONE);
        String eventMsg = msg;
        closeAnim();
        // When the type changed, the image, button and handlers are rebuilt and eventMsg is
        // replaced by a fixed label; otherwise only the listeners are restored in the else branch
        // below.
        if (mImgType != type) {
            mImgType = type;
            switch (type) {
                case ERROR_IMG_NO_CONNECTION:
                    eventMsg = "noConnection";
                    // The tip line appears only after showNonetPage has set mIsHomeWifiDialog, and
                    // only when this type is newly drawn.
                    if (mIsHomeWifiDialog) {
                        mErrorMessageTextTip.setVisibility(View.VISIBLE);
                        mErrorMessageTextTip.setText(R.string.home_wifi_no_content_tip);
                    }
                    mColorButton.setVisibility(View.VISIBLE);
                    mColorButton.setText(R.string.turn_on);  //设置为开启
                    if (ThemeUtil.isDarkTheme(getContext())) {
                        mEmptyImageView.setAnimation("nonet_os13-dark.json");
                    } else {
                        mEmptyImageView.setAnimation("nonet_os13.json");
                    }
                    mEmptyImageView.playAnimation();
                    // On the no-connection page, tapping the layout does nothing; only the button
                    // opens Wi-Fi settings, through PlatformJumpUtil.
                    mEmptyViewLayout.setOnClickListener(null);
                    mColorButton.setOnClickListener(new OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            Log.d(TAG, "onClick: v.getContext() = " + v.getContext().getClass().getName());
                            PlatformJumpUtil.jumpWifiSettingActivityForResult(v.getContext());
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    break;

                case ERROR_IMG_NO_CONTENT:
                    eventMsg = "noContent";
                    // The search variant uses its own tip text and a single animation for both
                    // themes.
                    if (mShowSearchTip) {
                        mErrorMessageTextTip.setVisibility(View.VISIBLE);
                        mErrorMessageTextTip.setText(getResources().getString(R.string.device_search_no_data_content));
                        mEmptyImageView.setAnimation("search_nodata.json");
                    } else {
                        if (ThemeUtil.isDarkTheme(getContext())) {
                            mEmptyImageView.setAnimation("nodevice_os13-dark.json");
                        } else {
                            mEmptyImageView.setAnimation("nodevice_os13.json");
                        }
                    }
                    mEmptyImageView.playAnimation();
                    mColorButton.setVisibility(View.GONE);
                    break;

                case ERROR_IMG_NO_LOADING:
                    eventMsg = "noLoading";
                    mColorButton.setVisibility(View.VISIBLE);
                    mColorButton.setText(R.string.home_network_refresh);
                    if (ThemeUtil.isDarkTheme(getContext())) {
                        mEmptyImageView.setAnimation("load_error_night.json");
                    } else {
                        mEmptyImageView.setAnimation("load_error.json");
                    }
                    mEmptyImageView.playAnimation();

                    // On the retry page, both a tap anywhere on the layout and the refresh button
                    // call the requery listener.
                    mEmptyViewLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            if (mReQueryDataListener != null) {
                                mReQueryDataListener.onClickReQueryData();
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    mColorButton.setOnClickListener(new OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            if (mReQueryDataListener != null) {
                                mReQueryDataListener.onClickReQueryData();
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    break;

                // The two static types set a drawable with no animation and hide the button.
                case ERROR_IMG_STATIC_NO_SERIES:
                    eventMsg = "noContent";
                    mColorButton.setVisibility(View.GONE);
                    mEmptyImageView.setImageResource(R.drawable.ic_empty_no_support_series);
                    break;
                case ERROR_IMG_STATIC_NO_DATA:
                    eventMsg = "noContent";
                    mColorButton.setVisibility(View.GONE);
                    if (ThemeUtil.isDarkTheme(getContext())) {
                        mEmptyImageView.setAnimation("empty_orders_dark.json");
                    } else {
                        mEmptyImageView.setAnimation("empty_orders_light.json");
                    }
                    mEmptyImageView.playAnimation();
                    break;

                case ERROR_IMG_NO_SCENE:
                    eventMsg = "noContent";
                    mColorButton.setVisibility(View.GONE);
                    mEmptyImageView.setImageResource(R.drawable.scene_home_recyclerview_empty);
                    break;
                default:
                    break;
            }
        } else {
            if (type == ERROR_IMG_NO_CONNECTION) {
                mEmptyViewLayout.setOnClickListener(null);
                mColorButton.setOnClickListener(new OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        Log.d(TAG, "onClick: v.getContext() = " + v.getContext().getClass().getName());
                        PlatformJumpUtil.jumpWifiSettingActivityForResult(v.getContext());
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                mColorButton.setVisibility(View.VISIBLE);
            } else if (type == ERROR_IMG_NO_LOADING) {
                mEmptyViewLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (mReQueryDataListener != null) {
                            mReQueryDataListener.onClickReQueryData();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                mColorButton.setOnClickListener(new OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (mReQueryDataListener != null) {
                            mReQueryDataListener.onClickReQueryData();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                mColorButton.setVisibility(View.VISIBLE);
            }
        }

        // Shared tail for every type. Example: two consecutive ERROR_IMG_NO_LOADING calls report
        // "noLoading" the first time, but the raw message the second time, because eventMsg is
        // left as msg.
        mErrorMessageText.setVisibility(View.VISIBLE);
        mErrorMessageText.setText(msg);
        mErrorMessageText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        mShowSearchTip = false;
        StatisticsPageUtil.getInstance().emptyPageEvent("003", eventMsg);
    }


    /**
     * Loading state: no button, the default loading text at 14dip, and the progress animation
     * restarted by showAnim.
     */
    private void showCommonViews() {
        mColorButton.setVisibility(View.GONE);
        mEmptyViewLayout.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);
        mErrorMessageText.setVisibility(View.VISIBLE);
        mErrorMessageText.setText(mDefLoadingTips);
        mErrorMessageText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

        showAnim();
    }

    /**
     * Returns early in snackbar mode, unlike showContentView, which always clears the overlay.
     */
    public void hideLoading() {
        if (mShowTYpe == LOADVIEW_SHOWTYPE.ONLY_SNACKBAR) {
            return;
        }
        mIsNeedStick = false;
        hideAllViews();
    }

    public void showContentView() {
        mIsNeedStick = false;
        hideAllViews();
    }

    // The same states under the names other screens call them by.
    public void showLoadingView() {
        showLoading();
    }

    public void hideLoadingView() {
        hideLoading();
    }

    public void showErrorView(String errorText) {
        showError(errorText);
    }

    public void showLoadErrorView(String errorText) {
        showError(errorText);
    }

    public void showRetryView(Integer errCode) {
        showRetry(errCode);
    }

    public void showNoDataView() {
        showNodataPage();
    }

    public void showNoData() {
        showNodataPage();
    }

    public void showContent() {
        showContentView();
    }

    /**
     * Routes through showNonetPage, so it also turns on the home Wi-Fi tip for later no-connection
     * pages.
     */
    public void showNetError() {
        showNonetPage(getResources().getString(R.string.dialog_net_error_none_net));
    }

    /**
     * Switches between page and snackbar mode and sets the snackbar duration in LENGTH; it only
     * affects state calls made afterwards.
     */
    public void setDynamicList(LOADVIEW_SHOWTYPE type, int LENGTH) {
        mShowTYpe = type;
        duration = LENGTH;
    }

    /**
     * SnackBar的形式展示网络请求失败的状态
     */
    public void showErrorViewAboutSnackBar(String errMsg, int errorCode) {
        if (!NetworkUtil.isNetworkAvailable(AppUtil.getAppContext())) {
            showToastView(getNetworkUnconnectedDes());
            return;
        }
        if (getResources().getString(R.string.account_invalid_token).equals(errMsg)) {
            errorCode = 3158;
        }
        if (errorCode == 3158) { // 登录失效
            NearSnackBar nearSnackBar = NearSnackBar.make(this, errMsg, duration);
            // A copy is needed because errorCode is reassigned above, so the inner class cannot
            // capture it directly.
            final int finalErrorCode = errorCode;
            nearSnackBar.setOnAction(R.string.fragment_me_click_to_login, new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Reads the page's message view, not the snackbar text, for the statistic.
                    String errMsgText = null;
                    if (mErrorMessageText != null && mErrorMessageText.getText() != null) {
                        errMsgText = mErrorMessageText.getText().toString();
                    }
                    StatisticsPageUtil.getInstance().emptyPageEvent("004", errMsgText);
                    AccountManager.getInstance().reLogin(new IReLoginListener() {
                        @Override
                        public void onLoginFail() {
                            // A failed login shows the same login snackbar again, so the user can
                            // retry.
                            showErrorViewAboutSnackBar(errMsg, finalErrorCode);
                        }

                        @Override
                        public void onLoginSuccess() {
                            EventNotify.getInstance().broadcastState(501);
                            if (mReQueryDataListener != null) {
                                mReQueryDataListener.onClickReQueryData();
                            }
                        }
                    });
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            nearSnackBar.show();

        } else if (errorCode == 412) {
            showNearSnackBar(getResources().getString(R.string.footer_view_systime_error));
        } else if (errorCode == 1000) {
            showNearSnackBar(getResources().getString(R.string.common_cert_not_exist_error));
        } else if (errorCode == 1001) {
            showNearSnackBar(getResources().getString(R.string.common_user_cert_error));
        } else if (errorCode == 4080) {
            showNearSnackBar(getResources().getString(R.string.page_view_error_bar));
        } else if (!TextUtils.isEmpty(errMsg)) {
            showNearSnackBar(errMsg);
        } else {
            showNearSnackBar(getResources().getString(R.string.page_view_error));
        }
    }

    /**
     * Shows msg with a refresh action that calls the requery listener, for the set duration.
     */
    public void showNearSnackBar(String msg) {
        NearSnackBar nearSnackBar = NearSnackBar.make(this, msg, duration);
        nearSnackBar.setOnAction(R.string.home_network_refresh, new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mReQueryDataListener != null) {
                    mReQueryDataListener.onClickReQueryData();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        nearSnackBar.show();
    }

    public void showToastView(String msg) {
        ToastUtil.getInstance().showToast(msg);
    }


    /**
     * Every no-data overload returns early in snackbar mode; this one uses the default no-data
     * text with the ERROR_IMG_STATIC_NO_DATA image.
     */
    public void showNodataPage() {
        if (mShowTYpe == LOADVIEW_SHOWTYPE.ONLY_SNACKBAR) {
            return;
        }
        showNodataPage(getResources().getString(R.string.page_view_no_data));
    }

    /**
     * The int is passed as the image type, not as a resource id, so it should be one of the
     * ERROR_IMG_* constants.
     */
    public void showNodataPage(int resourceId) {
        if (mShowTYpe == LOADVIEW_SHOWTYPE.ONLY_SNACKBAR) {
            return;
        }
        showNodataPage(getResources().getString(R.string.page_view_no_data), resourceId);
    }


    public void showNodataPage(boolean showSearchTip) {
        if (mShowTYpe == LOADVIEW_SHOWTYPE.ONLY_SNACKBAR) {
            return;
        }
        // The flag is read only in the ERROR_IMG_NO_CONTENT case; on this path the type is
        // ERROR_IMG_STATIC_NO_DATA, so it only picks the title string before being cleared.
        mShowSearchTip = showSearchTip;
        if (showSearchTip) {
            showNodataPage(getResources().getString(R.string.device_search_no_data_title));
        } else {
            showNodataPage(getResources().getString(R.string.page_view_no_data));
        }
    }

    public void showNodataPage(String msg) {
        if (mShowTYpe == LOADVIEW_SHOWTYPE.ONLY_SNACKBAR) {
            return;
        }
        // showErrorImage runs first to make the layout visible. mIsNeedStick is then cleared, so
        // isShown reports false for empty pages, and the clear click on this view itself removes
        // any handler the host set.
        showErrorImage();
        mIsNeedStick = false;
        showLoadErrorViewByType(ERROR_IMG_STATIC_NO_DATA, msg);
        setOnClickListener(null);
    }

    public void showNodataPage(String msg, int resourceId) {
        if (mShowTYpe == LOADVIEW_SHOWTYPE.ONLY_SNACKBAR) {
            return;
        }
        showErrorImage();
        mIsNeedStick = false;
        showLoadErrorViewByType(resourceId, msg);
        setOnClickListener(null);
    }

    /**
     * Sets mIsHomeWifiDialog before drawing so the Wi-Fi tip line can appear.
     */
    public void showNonetPage(String msg) {
        if (mShowTYpe == LOADVIEW_SHOWTYPE.ONLY_SNACKBAR) {
            return;
        }
        showErrorImage();
        mIsNeedStick = false;
        mIsHomeWifiDialog = true;
        showLoadErrorViewByType(ERROR_IMG_NO_CONNECTION, msg);
        setOnClickListener(null);
    }

    /**
     * Returns mImgType only while both this view and the image are visible. After hideAllViews or
     * while loading it returns ERROR_TYPE_IDLE, and so does every call once onMeasure has hidden
     * the image in a short container.
     */
    public int getShowingType() {
        return ((getVisibility() == View.VISIBLE && mEmptyImageView.getVisibility() == View.VISIBLE) ? mImgType : ERROR_TYPE_IDLE);
    }

    public View getEmptyViewLayout() {
        return mEmptyViewLayout;
    }

    /**
     * Stops the animation, hides every child and this view, and removes the layout and button
     * click handlers; each later state must install its own.
     */
    public void hideAllViews() {
        closeAnim();
        mEmptyViewLayout.setVisibility(View.GONE);
        mColorButton.setVisibility(View.GONE);
        mErrorMessageText.setVisibility(View.GONE);
        mEmptyImageView.setVisibility(View.GONE);
        mErrorMessageTextTip.setVisibility(View.GONE);
        mHalfLoadLay.setVisibility(GONE);
        setVisibility(View.GONE);
        mEmptyViewLayout.setOnClickListener(null);
        mColorButton.setOnClickListener(null);
    }


    /**
     * Lifecycle hooks for the host to forward. onDestroy is also used by closeAnim and by
     * detaching from the window.
     */
    public void onResume() {
        if (mLoadingView != null) {
            mLoadingView.resumeAnimation();
        }
    }

    public void onDestroy() {
        if (mLoadingView != null) {
            mLoadingView.cancelAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        onDestroy();
        super.onDetachedFromWindow();
    }

    /**
     * Restarts the loading animation with the asset for the current night mode; error images pick
     * their theme through ThemeUtil instead.
     */
    private void showAnim() {
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.clearAnimation();
        if (NearDarkModeUtil.isNightMode(getContext())) {
            mLoadingView.setAnimation(PROGRESS_JSON_PATH_NIGHT);
        } else {
            mLoadingView.setAnimation(PROGRESS_JSON_PATH);
        }
        mLoadingView.playAnimation();
    }

    private void closeAnim() {
        onDestroy();
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
    }


    /**
     * Replaces the loading text with a percentage, for example rate 42 gives the loading text
     * followed by " 42%". It does not check which state is showing.
     */
    public void onProgress(int rate) {
        mErrorMessageText.setText(getResources().getString(R.string.common_loading_native) + " " + rate + "%");
        mErrorMessageText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
    }

    /**
     * Runs once, on the first measure. A height below M79 hides the image. Otherwise a width below
     * M78 or a height below M55 scales it to 5/6 with integer division: 300x300 becomes 250x250,
     * and 200 becomes 1000/6 = 166.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!mHadAdjust) {  //first adjust
            mHadAdjust = true;
            int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
            int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
            if (sizeHeight < mHideImageThresholdHeight) {
                mEmptyImageView.setVisibility(View.GONE);
            } else {
                if (sizeWidth < mNarrowThresholdWidth || sizeHeight < mNarrowThresholdHeight) {
                    RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) mEmptyImageView.getLayoutParams();
                    mLayoutParams.width = mNarrowAnimationViewWidth * 5 / 6;
                    mLayoutParams.height = mNarrowAnimationViewHeight * 5 / 6;
                    mEmptyImageView.setLayoutParams(mLayoutParams);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    /**
     * Passing null removes the listener; every retry path checks for null before calling it.
     */
    public void setReQueryDataListener(ReQueryDataListener listener) {
        mReQueryDataListener = listener;
    }

    public ReQueryDataListener getRequeryDataListener() {
        return mReQueryDataListener;
    }




}
