/*
 * Loading and error placeholder page with four modes: loading, empty, network error and server
 * error. The error view sits in a ViewStub that is inflated on the first switch to a non-loading
 * mode and then reused. Each mode toggles the loading and error views and sets the tip text and
 * icon. Tapping the page in an error mode switches back to loading and calls the registered
 * CallBack's reload after 300 ms.
 */
package com.heytap.widget;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.heytap.store.sdk.R;

/**
 * 加载过渡页面
 */

public class SmartLoadingView extends RelativeLayout {

    /**
     * 控制当前的状态
     */
    private Mode mode = Mode.LOADING;

    /**
     * 加载的View
     */
    private View lltLoading;

    /**
     * Stub
     */
    private ViewStub stuErrorView;

    /**
     * byViewStub填充以后的View
     */
    private View stubView;

    /**
     * 显示错误提示
     */
    private TextView tvErrorTip;

    /**
     * 设置网络
     */
    private Button btnSetting;


    /**
     * 回调接口
     */
    private CallBack callBack;

    public SmartLoadingView(Context context) {
        super(context);
    }

    public SmartLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        lltLoading = findViewById(R.id.llt_loading);
        // The mode field already starts at LOADING, so this call returns at the equality check and
        // the stub is not inflated here.
        setMode(Mode.LOADING);
        setClickable(true);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps while already loading are ignored, so a reload runs only from an error or
                // empty state.
                if (mode != Mode.LOADING) {
                    setMode(Mode.LOADING);
                    // Loading is shown first, and reload is delayed by 300 ms. The callback is
                    // read when the delay ends, so unRegisterCallBack before then stops the
                    // reload.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (callBack != null) {
                                callBack.reload();
                            }
                        }
                    }, 300);
                }

            }
        });
    }

    public void registerCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public void setErrorIconMsg(int errorIconRes,int errorIcon) {
        // In LOADING mode before any error view exists, tvErrorTip is null and nothing happens.
        // The icon goes above the text, and 0 clears it.
        if (tvErrorTip != null) {
            tvErrorTip.setText(errorIconRes);
             tvErrorTip.setCompoundDrawablesWithIntrinsicBounds(0, errorIcon, 0, 0);
        }

    }

    /**
     * Needs the stub to be inflated already, which means a non-loading mode must have been set at
     * least once.
     */
    public void setErrorIconMsg( String errorIconRes) {
        tvErrorTip.setText(errorIconRes);
    }

    public void setMode(Mode mode) {
        // Setting the same mode again does nothing, which also leaves the error text and icon as
        // they are.
        if (this.mode == mode) {
            return;
        }
        this.mode = mode;

        // A ViewStub can inflate only once, and the non-null stuErrorView check ensures it happens
        // on the first non-loading mode only. The settings button opens the system Settings screen
        // in a new task.
        if (stuErrorView == null && mode != Mode.LOADING) {
            stuErrorView = (ViewStub) findViewById(R.id.stub_error_view);
            stubView = stuErrorView.inflate();
            tvErrorTip = (TextView) findViewById(R.id.tv_error_tip);
            btnSetting = (Button) findViewById(R.id.btn_setting);
            btnSetting.setOnClickListener(new OnClickListener() {
                @Override public void onClick(View v) {
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    SmartLoadingView.this.getContext().startActivity(intent);
                }
            });
        }
        switch (mode) {
            case LOADING:
                if (stubView != null) {
                    stubView.setVisibility(View.GONE);
                }
                lltLoading.setVisibility(View.VISIBLE);
                setErrorIconMsg(R.string.heytap_store_base_base_loading, 0);
                break;
            case EMPTY:
                // The non-loading cases rely on the block above having already inflated stubView.
                stubView.setVisibility(View.VISIBLE);
                lltLoading.setVisibility(View.GONE);
                setErrorIconMsg(R.string.heytap_store_base_base_emplty, 0);
                break;
            case NETERROR:
                stubView.setVisibility(View.VISIBLE);
                lltLoading.setVisibility(View.GONE);
                setErrorIconMsg(R.string.heytap_store_base_base_nonet2, R.drawable.heytap_store_util_no_net);
                break;
            case SERVERERROR:
                stubView.setVisibility(View.VISIBLE);
                lltLoading.setVisibility(View.GONE);
                setErrorIconMsg(R.string.heytap_store_base_base_error_and_retry, 0);
                break;
            default:
                break;
        }
    }

    public void unRegisterCallBack() {
        // Clearing the page listener stops tap-to-reload, and clearing the callback stops any
        // reload still waiting on its delay.
        setOnClickListener(null);
        this.callBack = null;
    }

    public interface CallBack {
        void reload();
    }

    public enum Mode {
        /**
         * 加载中
         */
        LOADING,
        /**
         * 空数据
         */
        EMPTY,
        /**
         * 网络错误
         */
        NETERROR,
        /**
         * 服务器异常
         */
        SERVERERROR;
    }
}
