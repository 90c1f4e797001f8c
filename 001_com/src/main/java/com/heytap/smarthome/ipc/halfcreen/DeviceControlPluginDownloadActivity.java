/*
 * Shows the progress of a device control plugin download on its own page. onCreate binds a
 * listener to DownloadManager for the URL held in the static DOWNLOAD_URL, reads jump parameters
 * from the intent and, when they are present, requests the product icon. Progress events update a
 * percentage label and a bar; a failure shows a retry button that posts an EventBus message; a
 * success hands the jump parameters to the plugin manager and closes the page. onDestroy clears
 * DOWNLOAD_URL and unbinds the listener, and both back and the toolbar home button open the main
 * screen first.
 */
package com.heytap.smarthome.ipc.halfcreen;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.nearx.uikit.widget.progress.NearHorizontalProgressBar;
import com.heytap.smarthome.base.BaseActivity;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.StringUtil;
import com.heytap.smarthome.basic.util.UIUtil;
import com.heytap.smarthome.domain.download.DownloadInfo;
import com.heytap.smarthome.domain.download.DownloadListener;
import com.heytap.smarthome.domain.download.DownloadManager;
import com.heytap.smarthome.heyplugin.HeyPluginManager;
import com.heytap.smarthome.heyplugin.entity.JumpCameraPara;
import com.heytap.smarthome.jump.MainJumpUtil;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.net.abstraction.FailedException;
import com.heytap.smarthome.network.application.RequestHttpRx;
import com.heytap.smarthome.network.application.bo.response.device.DeviceInfoResponse;
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback;
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper;
import com.heytap.smarthome.opensdk.glide.ImageManager;
import com.heytap.smarthome.scene.locationScene.model.EventMsg;
import com.heytap.smarthome.widget.NoDoubleClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

public class DeviceControlPluginDownloadActivity extends BaseActivity {
    /**
     * Must be set before this activity is created; onCreate reads it once, and without a non-empty
     * value no listener is bound, so the page stays at 0%. onDestroy resets it to null.
     */
    public static String DOWNLOAD_URL = null;
    public static final String TAG = "DeviceControlPluginDown";
    private DownloadInfo mDownloadInfo;
    private NearHorizontalProgressBar mDownloadProgressBar;
    private ImageView mIvDevice;
    private JumpCameraPara mJumpCameraPara;
    /**
     * Elapsed-realtime value of the last accepted toolbar item click, used to ignore clicks that
     * come within 500 ms of it.
     */
    private long lastClickTime;
    private View mRetryView;
    private TextView mTvMsg;
    private TextView mTvProgress;
    /**
     * Loads the product icon from the device info response into mIvDevice; on an error the
     * exception is only printed.
     */
    private OnRequestResultMainDefaultCallback mDeviceInfoResponseMainCallback = new OnRequestResultMainDefaultCallback<DeviceInfoResponse>() {
        protected void onMainData(DeviceInfoResponse deviceInfoResponse) {
            ImageManager.getInstance().loadImage(DeviceControlPluginDownloadActivity.this, DeviceControlPluginDownloadActivity.this.mIvDevice, deviceInfoResponse.getData().getProductIcon());
        }

        protected void onMainError(FailedException failedException) {
            failedException.printStackTrace();
        }
    };
    private final DownloadListener mDownloadListener = new DownloadListener() {
        // Ignores the failure once the activity is finishing; otherwise it switches the message to
        // the error text and shows the retry button.
        public void onDownloadFailed(int code) {
            if (!DeviceControlPluginDownloadActivity.this.isFinishing()) {
                DeviceControlPluginDownloadActivity.this.mTvMsg.setText(R.string.device_control_plugin_download_progress_error);
                DeviceControlPluginDownloadActivity.this.mRetryView.setVisibility(View.VISIBLE);
            }
        }

        public void onDownloadPause() {
        }

        // Every progress event hides the retry button, so a retried download leaves the error
        // state as soon as progress arrives.
        public void onDownloadProgressChanged(int progress) {
            if (!DeviceControlPluginDownloadActivity.this.isFinishing()) {
                DeviceControlPluginDownloadActivity.this.mRetryView.setVisibility(View.GONE);
                DeviceControlPluginDownloadActivity.this.updateProcessUI(progress);
            }
        }

        // Unlike the other callbacks it has no isFinishing check; it resets the message to the
        // tips text and hides the retry button.
        public void onDownloadStart() {
            DeviceControlPluginDownloadActivity.this.mTvMsg.setText(R.string.device_control_plugin_download_progress_tips);
            DeviceControlPluginDownloadActivity.this.mRetryView.setVisibility(View.GONE);
        }

        // When jump parameters exist, the plugin manager is asked for plugin info with the
        // application context, which outlives this activity as it finishes right after. The page
        // closes whether or not parameters were supplied.
        public void onDownloadSuccess(String str) {
            LogUtil.i("DeviceControlPluginDown", "onDownloadSuccess");
            if (!DeviceControlPluginDownloadActivity.this.isFinishing()) {
                if (DeviceControlPluginDownloadActivity.this.mJumpCameraPara != null) {
                    LogUtil.i("DeviceControlPluginDown", "onDownloadSuccess start jumpTo pluginControlPage");
                    HeyPluginManager.getInstance().getPluginInfo(AppUtil.getAppContext(), DeviceControlPluginDownloadActivity.this.mJumpCameraPara);
                } else {
                    LogUtil.i("DeviceControlPluginDown", "onDownloadSuccess mJumpCameraPara is null");
                }
                DeviceControlPluginDownloadActivity.this.finish();
            }
        }
    };

    /**
     * Reads the serializable extra stored under a key equal to the TAG value. Any exception, such
     * as a failed cast, leaves mJumpCameraPara null, which skips both the icon request and the
     * jump after download.
     */
    private void initDownloadParams() {
        try {
            this.mJumpCameraPara = (JumpCameraPara) getIntent().getSerializableExtra("DeviceControlPluginDown");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Retry does not restart the download here; it only posts EventMsg(300, 0) on the default
     * EventBus, and NoDoubleClickListener filters repeated taps.
     */
    private void initListEvent() {
        this.mRetryView.setOnClickListener(new NoDoubleClickListener() {
            protected void noDoubleClick(View view) {
                EventBus.getDefault().post(new EventMsg(300, 0));
            }
        });
    }

    /**
     * Pads the root by the status bar height, clears the title and enables the up arrow. The page
     * starts with the tips text, retry hidden and 0% shown, and this must run before any download
     * callback because those callbacks use these views.
     */
    private void initView() {
        View rootView = findViewById(R.id.root);
        NearToolbar nearToolbar = (NearToolbar) findViewById(R.id.toolbar);
        rootView.setPadding(0, UIUtil.getStatusBarHeight(this), 0, 0);
        ((BaseActivity) this).setSupportActionBar(nearToolbar);
        setTitle((CharSequence) null);
        ((BaseActivity) this).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.mIvDevice = (ImageView) findViewById(R.id.iv_device);
        this.mTvProgress = (TextView) findViewById(R.id.tv_progress);
        this.mTvMsg = (TextView) findViewById(R.id.tv_msg);
        this.mRetryView = findViewById(R.id.btn_retry);
        this.mDownloadProgressBar = (NearHorizontalProgressBar) findViewById(R.id.download_progress);
        this.mTvMsg.setText(R.string.device_control_plugin_download_progress_tips);
        this.mRetryView.setVisibility(View.GONE);
        updateProcessUI(0);
    }

    private void requestProductIcon() {
        new RequestHttpRx(this).requestData(UrlToNetBeanHelper.Device.getDeviceInfo(this.mJumpCameraPara.getProductId()), this.mDeviceInfoResponseMainCallback);
    }

    private void updateProcessUI(int progress) {
        // For progress 42 the text is "42%" and the span covers index 2 to 3, only the sign. 17 is
        // Spanned.SPAN_INCLUSIVE_EXCLUSIVE, and the true argument makes 15 a dip size. The bar
        // animates to the new value.
        String progressText = progress + "%";
        Spannable spannableString = new SpannableString(progressText);
        // shrink the trailing "%" sign
        spannableString.setSpan(new AbsoluteSizeSpan(15, true), progressText.length() - 1, progressText.length(), 17);
        this.mTvProgress.setText(spannableString);
        this.mDownloadProgressBar.setProgress(progress, true);
    }

    /**
     * Launches the main screen, then lets the default back handling finish this page.
     */
    public void onBackPressed() {
        MainJumpUtil.jumpMainActivity(this);
        super.onBackPressed();
    }

    /**
     * initDownloadParams must run before the icon check, since mJumpCameraPara is null until then.
     * The DownloadInfo carries only the URL, with null and zero in its other fields, and is kept
     * so that onDestroy can unbind the same listener.
     */
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_device_control_plguin_dowload);
        initView();
        initDownloadParams();
        initListEvent();
        String url = DOWNLOAD_URL;
        if (StringUtil.isNotNullOrEmpty(url)) {
            LogUtil.i("DeviceControlPluginDown", "start bind download listener!");
            this.mDownloadInfo = new DownloadInfo(url, null, 0L, null);
            DownloadManager.getInstance().bind(this.mDownloadInfo, this.mDownloadListener);
        }
        if (this.mJumpCameraPara != null) {
            requestProductIcon();
        }
    }

    /**
     * Clearing the static URL means a later launch binds only if the caller sets it again.
     * Unbinding uses the same DownloadInfo object that was bound in onCreate and is skipped when
     * none was bound.
     */
    protected void onDestroy() {
        super.onDestroy();
        DOWNLOAD_URL = null;
        if (!(this.mDownloadInfo == null || this.mDownloadListener == null)) {
            DownloadManager.getInstance().unbind(this.mDownloadInfo, this.mDownloadListener);
        }
    }

    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        if (elapsedRealtime - this.lastClickTime > 500) {
            this.lastClickTime = elapsedRealtime;
            if (menuItem.getItemId() == android.R.id.home) {
                MainJumpUtil.jumpMainActivity(this);
                finish();
                SensorsDataAutoTrackHelper.trackMenuItem(this, menuItem);
                return true;
            }
            boolean onOptionsItemSelected = super.onOptionsItemSelected(menuItem);
            SensorsDataAutoTrackHelper.trackMenuItem(this, menuItem);
            return onOptionsItemSelected;
        }
        SensorsDataAutoTrackHelper.trackMenuItem(this, menuItem);
        return true;
    }
}
