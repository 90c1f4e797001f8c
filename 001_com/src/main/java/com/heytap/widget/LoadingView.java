/*
 * Shows a full-size overlay that switches between a loading indicator and an error page with up to
 * two tip lines and a network-settings button that most paths hide. Each show* error method first
 * records the listener and two flags, no-network and H5, and then draws the page. The error
 * layout's touch listener reads those flags to re-check connectivity when touched and show
 * loading. Through a lazily created Handler it then redraws or hides the page 500 ms later. While
 * the view is attached, a NetworkMonitor observer caches the latest network info, which picks the
 * tip in showLoadingFragmentNetworkError.
 */
package com.heytap.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.heytap.store.sdk.R;
import com.heytap.store.util.connectivity.ConnectivityManagerProxy;
import com.heytap.store.util.connectivity.NetworkMonitor;
import com.heytap.store.util.connectivity.NetworkObserver;

/**
 * 通用Loading文案控件
 */
public class LoadingView extends FrameLayout implements View.OnAttachStateChangeListener {
    private View.OnClickListener mListener;
    private LinearLayout mLoadingLayout;
    private TextView mLoadingText;
    private LinearLayout mLoadErrorLayout;
    private TextView mLoadErrorTipsTxv;
    private TextView mLoadErrorTipsTxv2;
    private SmartLoadingView mColorLoadingView;
    /**
     * Created only on an ACTION_DOWN while the no-network flag is set. Its message 1 redraws or
     * hides the page from the flags and mListener at the time it runs.
     */
    private Handler mHandler;
    private Button mSettingButton;

    public static final int NETWORK_STATUS_NOT = 0X10001;
    public static final int NETWORK_STATUS_PORTAL = 0X10002;
    public static final int NETWORK_STATUS_AIR = 0X10003;
    /**
     * The show* error methods set this flag, mIsH5 and mListener together. The touch listener and
     * the Handler callback rely on all three staying in step.
     */
    private boolean mIsNotNetwork = false;
    private Context mContext;
    private boolean mIsH5 = false;
    /**
     * Registered with NetworkMonitor between attach and detach. Its cached info stays null until
     * the first notify, and in that case the default no-network tip is used.
     */
    private final NetObserverImpl mNetObserver = new NetObserverImpl();

    public LoadingView(Context context) {
        super(context);
        init(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.heytap_store_widget_loading_view, this);
        // View.setOnClickListener makes the view clickable even with a null listener, so the
        // overlay takes taps instead of passing them to views beneath it.
        setOnClickListener(null);
        setBackgroundColor(getResources().getColor(R.color.heytap_store_base_color_FFFFFF));


        mLoadingLayout = findViewById(R.id.loading_layout);
        mLoadingText = findViewById(R.id.txv_loading);
        mLoadErrorLayout = findViewById(R.id.loaded_error_layout);
        mLoadErrorTipsTxv = findViewById(R.id.txv_loaded_error_tips);
        mLoadErrorTipsTxv2 = findViewById(R.id.txv_loaded_error_tips2);
        mColorLoadingView = findViewById(R.id.color_loading_view);
        mSettingButton = findViewById(R.id.button_setting_internet);
        // Attaching the connectivity re-check to the error layout means it runs only while an
        // error page can be touched.
        mLoadErrorLayout.setOnTouchListener(getErrorLayoutTouchListener(context));
        // Registering itself is what makes onViewDetachedFromWindow below run.
        addOnAttachStateChangeListener(this);
    }

    /**
     * 隐藏 LoadingView,visibility 等于gone
     */
    public void hideLoadingView() {
        setVisibility(GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mNetObserver != null) {
            NetworkMonitor.getInstance().addObserver(mNetObserver);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mNetObserver != null) {
            NetworkMonitor.getInstance().delObserver(mNetObserver);
        }
    }

    @Override
    public void onViewAttachedToWindow(View v) {

    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        if (mHandler != null) {
            // removeMessages drops every pending message 1, including the one just queued. As a
            // result, no delayed redraw reaches a detached view.
            mHandler.sendEmptyMessageDelayed(1, 500);
            mHandler.removeMessages(1);
        }
    }

    /**
     * 空页面(暂无数据) 文字2的 字体颜色
     *
     * @param color
     */
    public void setError2TextColor(int color) {
        mLoadErrorTipsTxv2.setTextColor(color);
    }

    /**
     * Draws the network text with the refresh line and then hides that line and the settings
     * button. The button still gets a listener that opens the system Settings screen in a new
     * task.
     */
    public void showH5NetworkError(int res, final View.OnClickListener listener) {
        mIsNotNetwork = true;
        mIsH5 = true;
        mListener = listener;
        // This four-id overload shows the second line whenever its id is positive, so the GONE
        // calls that follow must come after it.
        showLoadingError(R.string.heytap_store_widget_load_tips_network_unconnect, R.string.heytap_store_widget_load_tips_click_to_refresh, -1, listener);
        mLoadErrorTipsTxv2.setVisibility(GONE);
        mSettingButton.setVisibility(GONE);
        mSettingButton.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
        });
    }


    public void showLoadingEmptyData(final View.OnClickListener listener) {
        mIsNotNetwork = false;
        mIsH5 = false;
        mListener = listener;
        mSettingButton.setVisibility(GONE);
        showLoadingError(R.string.heytap_store_widget_load_tips_no_data, listener);
    }

    /**
     * Unlike the other empty-data paths, this one keeps the button visible, showing font2Id as its
     * label and running buttonListener on tap.
     */
    public void showLoadingEmptyDataWithButton(int font1Id, int font2Id, final View.OnClickListener listener, final View.OnClickListener buttonListener) {
        mIsNotNetwork = false;
        mIsH5 = false;
        mListener = listener;
        mSettingButton.setVisibility(VISIBLE);
        mSettingButton.setText(font2Id);
        mSettingButton.setOnClickListener(buttonListener);
        // This goes through the three-argument and String overloads, which never touch the button,
        // so the VISIBLE set above survives.
        showLoadingError(font1Id, listener);
    }

    public void showLoadingError(int errorID, final View.OnClickListener listener) {
        mIsNotNetwork = false;
        mIsH5 = false;
        mListener = listener;
        showLoadingError(errorID, -1, listener);
    }


    /**
     * Picks the tip from the cached network info. In airplane mode it uses the air text; for a
     * portal network it uses the portal text; if the network is unavailable or there is no info,
     * it uses the no-net text.
     */
    public void showLoadingFragmentNetworkError(final View.OnClickListener listener) {
        mIsNotNetwork = true;
        mIsH5 = false;
        mListener = listener;
        mLoadErrorTipsTxv2.setVisibility(GONE);
        int tipId = R.string.heytap_store_base_base_nonet;
        String buttonText = mContext.getResources().getString(R.string.heytap_store_base_setting_internet);


        ConnectivityManagerProxy.SimpleNetworkInfo info = null;
        if (mNetObserver != null) {
            info = mNetObserver.getNetworkInfo();
        }

        if (info != null) {
            if (info.isAir()) {
                tipId = R.string.heytap_store_widget_load_tips_network_air;
            } else if (info.isAvailable()) {
                if (info.isPortal()) {
                    tipId = R.string.heytap_store_widget_load_tips_network_portal;
                    buttonText = mContext.getResources().getString(R.string.heytap_store_base_setting_internet);
                }
            } else {
                tipId = R.string.heytap_store_base_base_nonet;
            }
        }
        mSettingButton.setText(buttonText);

        // The four-id overload hides the settings button, so it stays hidden after this call.
        showLoadingError(tipId, -1, -1, listener);
        mSettingButton.setVisibility(GONE);
        mSettingButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
        });
    }

    public void showLoadingH5NetworkError(int res, final View.OnClickListener listener) {
        mIsNotNetwork = true;
        mIsH5 = true;
        mListener = listener;
        showLoadingError(R.string.heytap_store_widget_load_tips_network_unconnect, R.string.heytap_store_widget_load_tips_click_to_refresh, -1, listener);
        mLoadErrorTipsTxv2.setVisibility(GONE);
        mSettingButton.setVisibility(GONE);
    }

    public void showLoadingH5UrlError(int res, final View.OnClickListener listener) {
        mIsNotNetwork = false;
        mIsH5 = true;
        mListener = listener;
        showLoadingError(R.string.heytap_store_widget_loading_h5_error, R.string.heytap_store_widget_load_tips_click_to_refresh, -1, listener);
        mLoadErrorTipsTxv2.setVisibility(GONE);
        mSettingButton.setVisibility(GONE);
    }

    public void showLoadingNetworkError(final View.OnClickListener listener) {
        mSettingButton.setVisibility(GONE);
        mIsNotNetwork = true;
        mIsH5 = false;
        mListener = listener;
        showLoadingError(R.string.heytap_store_widget_load_tips_network_unconnect, R.string.heytap_store_widget_load_tips_click_to_refresh, -1, listener);

    }

    /**
     * The error layout is made INVISIBLE rather than GONE, so the overlay keeps its size while
     * loading.
     */
    public void showLoadingProcess() {
        setVisibility(View.VISIBLE);
        mLoadingLayout.setVisibility(VISIBLE);
        mColorLoadingView.setVisibility(View.VISIBLE);
        mLoadErrorLayout.setVisibility(INVISIBLE);
    }

    public void showNotNet(final View.OnClickListener listener) {
        mIsNotNetwork = true;
        mIsH5 = false;
        mListener = listener;
        showLoadingError(R.string.heytap_store_widget_load_tips_not_network, R.string.heytap_store_widget_load_tips_click_to_refresh, -1, listener);
        mLoadErrorTipsTxv2.setVisibility(GONE);
        mSettingButton.setVisibility(GONE);
        mSettingButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
        });
    }

    /**
     * A font1Id of zero or less falls back to the generic error-and-retry text. Taps on the tip or
     * anywhere on the overlay call listener.
     */
    public void showServerException(int font1Id, int font2Id, final View.OnClickListener listener) {
        mIsNotNetwork = false;
        mIsH5 = false;
        mListener = listener;
        setVisibility(View.VISIBLE);
        if (font1Id <= 0) {
            font1Id = R.string.heytap_store_base_base_error_and_retry;
        }

        mSettingButton.setVisibility(GONE);
        mColorLoadingView.setVisibility(View.INVISIBLE);
        mLoadingLayout.setVisibility(INVISIBLE);
        mLoadErrorLayout.setVisibility(VISIBLE);
        mLoadErrorTipsTxv.setText(font1Id);
        mLoadErrorTipsTxv.setOnClickListener(listener);
        mLoadErrorTipsTxv2.setVisibility(GONE);
        setOnClickListener(listener);
    }

    /**
     * Passes -1, -1 so the generic error-and-retry text is shown with no second line.
     */
    public void showLoadingError(final View.OnClickListener listener) {
        mIsNotNetwork = false;
        mIsH5 = false;
        mListener = listener;
        mSettingButton.setVisibility(GONE);
        showLoadingError(-1, -1, listener);
    }

    /**
     * Replaces the loading caption first, then shows the loading state.
     */
    public void showLoadingProcess(int loadingTips) {
        mLoadingText.setText(loadingTips);
        showLoadingProcess();
    }

    public void showLoadingEmptyData(int errorID, final View.OnClickListener listener) {
        mIsNotNetwork = false;
        mIsH5 = false;
        mListener = listener;
        mSettingButton.setVisibility(GONE);
        showLoadingError(errorID, listener);
    }

    public void showLoadingError(int errorID1, int errorID2, final View.OnClickListener listener) {
        // Any id of zero or less, such as the -1 used by callers, selects the default retry text.
        if (errorID1 <= 0) {
            errorID1 = R.string.heytap_store_base_base_error_and_retry;
        }
        showLoadingError(getContext().getString(errorID1), errorID2, listener);
    }


    /**
     * Always hides the second tip line whatever errorID2 is, and leaves the settings button as the
     * caller set it.
     */
    public void showLoadingError(String error, int errorID2, final View.OnClickListener listener) {
        setVisibility(View.VISIBLE);
        mColorLoadingView.setVisibility(View.INVISIBLE);
        mLoadingLayout.setVisibility(View.INVISIBLE);
        mLoadErrorLayout.setVisibility(VISIBLE);
        mLoadErrorTipsTxv.setText(error);
        mLoadErrorTipsTxv.setOnClickListener(listener);
        mLoadErrorTipsTxv2.setVisibility(View.GONE);
        setOnClickListener(listener);

    }

    public void showServerException(final View.OnClickListener listener) {
        showServerException(R.string.heytap_store_base_base_error_and_retry, 0, listener);
    }

    /**
     * The first tip and the whole overlay both call listener. The second line is shown and
     * clickable only when error2Id is positive, and the settings button is always hidden.
     */
    public void showLoadingError(int error1Id, int error2Id, int drawable2Id, final View.OnClickListener listener) {
        setVisibility(View.VISIBLE);
        mSettingButton.setVisibility(GONE);
        mColorLoadingView.setVisibility(View.INVISIBLE);
        mLoadingLayout.setVisibility(View.INVISIBLE);
        mLoadErrorLayout.setVisibility(VISIBLE);

        mLoadErrorTipsTxv.setText(error1Id);
        mLoadErrorTipsTxv.setOnClickListener(listener);

        if (error2Id > 0) {
            mLoadErrorTipsTxv2.setVisibility(View.VISIBLE);
            mLoadErrorTipsTxv2.setText(error2Id);
            mLoadErrorTipsTxv2.setOnClickListener(listener);
        } else {
            mLoadErrorTipsTxv2.setVisibility(View.GONE);
        }
        setOnClickListener(listener);

    }

    private View.OnTouchListener getErrorLayoutTouchListener(final Context context) {

        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The Handler is built once and its callback reads the flags live. If the
                        // network is back and the page is H5, it hides the view; if the page is
                        // still offline, it redraws the matching network error.
                        if (mIsNotNetwork && mHandler == null) {
                            mHandler = new Handler(new Handler.Callback() {
                                @Override
                                public boolean handleMessage(Message msg) {
                                    if (mIsNotNetwork) {
                                        if (mIsH5) {
                                            showLoadingH5NetworkError(R.string.heytap_store_widget_load_tips_network_unconnect, mListener);
                                        } else {
                                            showLoadingFragmentNetworkError(mListener);
                                        }
                                    } else {
                                        if (mIsH5) {
                                            hideLoadingView();
                                        }
                                    }
                                    return true;
                                }
                            });
                        }

                        if (mIsNotNetwork) {
                            // Re-checks connectivity on touch. If a network is now available, it
                            // clears the flag, shows loading and queues message 1 so the callback
                            // can act 500 ms later.
                            mIsNotNetwork = !ConnectivityManagerProxy.hasAvailableNet(context);

                            if (!mIsNotNetwork) {
                                showLoadingProcess();
                                mHandler.sendEmptyMessageDelayed(1, 500);
                            }
                            // Returning true while still offline consumes the touch. Returning
                            // false once the network is back lets the click listeners handle the
                            // tap.
                            return mIsNotNetwork;
                        }
                        break;
                    // A finished tap always shows loading and queues message 1, then falls through
                    // to the default case and returns false.
                    case MotionEvent.ACTION_UP:
                        showLoadingProcess();
                        mHandler.sendEmptyMessageDelayed(1, 500);


                    default:
                        return false;
                }

                return false;
            }
        };
    }


    /**
     * Stores whatever NetworkMonitor last passed to notify, and getNetworkInfo returns that stored
     * value unchanged.
     */
    static class NetObserverImpl extends NetworkObserver {
        protected ConnectivityManagerProxy.SimpleNetworkInfo networkInfo;

        @Override
        public void notify(ConnectivityManagerProxy.SimpleNetworkInfo info) {
            networkInfo = info;
        }

        public ConnectivityManagerProxy.SimpleNetworkInfo getNetworkInfo() {
            return networkInfo;
        }
    }

}
