/*
 * Runs a device network-configuration flow inside a fragment. It reads Wi-Fi and vendor data from
 * the host activity's intent and asks a vendor SDK presenter to decode that data and then encode a
 * reply. It sends the reply, with SSID, password and frequencies, through a configuration
 * presenter. SDK callbacks post messages to a main-looper handler, so each next step runs on the
 * UI thread. After encoding, a token request sets the SDK account, which starts an online scan
 * whose verification code feeds a bind request; bind success opens a rename screen. A broadcast
 * receiver reports device progress and results, and the mIsConfigNetLoading and mSendStatus flags
 * decide whether broadcasts are handled and whether status frames keep going out every three
 * seconds.
 */
package com.heytap.smarthome.ui.quickconfig;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Animatable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.heytap.iot.smarthome.server.service.bo.devicebind.DeviceBindRequest;
import com.heytap.iot.smarthome.server.service.bo.externaccountinfo.AccountInfoExternaData;
import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.heytap.nearx.uikit.widget.dialog.NearAlertDialog;
import com.heytap.smarthome.api.autoscan.VendorIEWifiManager;
import com.heytap.smarthome.api.autoscan.entity.VendorIEStatus;
import com.heytap.smarthome.api.autoscan.util.WifiVendorIEReceiveUtil;
import com.heytap.smarthome.autoscan.MainDiscoveryManager;
import com.heytap.smarthome.base.BaseActivity;
import com.heytap.smarthome.base.BaseFragment;
import com.heytap.smarthome.basic.util.AESEncoder;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.basic.util.utils.VersionUtil;
import com.heytap.smarthome.domain.net.local.VendorIEConfigDeviceTransaction;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.domain.quickconfig.WifiVendorIESendUtil;
import com.heytap.smarthome.jump.MainJumpUtil;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.quickconfig.QuickSetup;
import com.heytap.smarthome.ui.quickconfig.presenter.DeviceBindExternalPresenter;
import com.heytap.smarthome.ui.quickconfig.presenter.GetTokenVendorIEPresenter;
import com.heytap.smarthome.ui.quickconfig.presenter.QuickConfigPresenter;
import com.heytap.smarthome.ui.quickconfig.presenter.VendorIESdkPresenter;
import com.heytap.smarthome.util.WindowInsetsUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

/**
 * Acts as the view for QuickConfigPresenter and as its send-begin listener; the listener call is
 * what turns on periodic status sending.
 */
public class QuickConfigFragment extends BaseFragment implements View.OnClickListener, IQuickConfigLoadView, QuickConfigPresenter.StatusSendBeginListener {
    private static String TAG = "QuickConfigFragment-vendorIE";
    /**
     * Message codes for mHandler; each marks an SDK step that has finished and names the step the
     * handler starts next.
     */
    private static final int MESSAGE_DECODE_IE_SUCCESS = 0;
    private static final int MESSAGE_ENCODE_IE_SUCCESS = 1;
    private static final int MESSAGE_STARTSCAN_ONLINE_ERROR = 2;
    private ScrollView mScrollView;
    private NearAppBarLayout mColorAppBarLayout;
    private NearToolbar mToolbar;
    private LinearLayout mScanLayout;
    private ImageView mIvScan;
    private LinearLayout mConnectLayout;
    private ImageView mIvConnect;
    private RelativeLayout mErrorLayout;
    private TextView mTvErrorTitle;
    private NearButton mBtRetry;
    private NearButton mBtCancel;
    private ObjectAnimator mConnectAnimator;
    private Animatable mIvScanAnimatable;
    private String mSsid;
    private String mPwd;
    private String mMac;
    private String mManufactureCode;
    private String mPkgName;
    private byte[] mOriginVendorData;
    private byte[] mRandom;
    private byte[] mTargetVendorData;
    private String mOriginVendorDataHex;
    private int mFrequency;
    private int mDeviceFrequency;
    private int mDeviceRssi;
    private byte[] mPublicKey;
    /**
     * Starts true so broadcasts are handled from the first moment. A final result, an error, a
     * token failure or a bind failure sets it false, and the password dialog's retry sets it true
     * again; volatile because the receiver and delayed runnables read it.
     */
    private volatile boolean mIsConfigNetLoading = true;
    /**
     * Gates the status-sending chain: onBeginSendStatus and the password retry set it true, and
     * any false value stops sendStatus at its next check, including inside already posted
     * runnables.
     */
    private volatile boolean mSendStatus = false;
    private String mClientId = "YOUR_CLIENT_ID"; // 固定值
    private String mDeviceId; //配网成功后设备deviceId
    private String mSeries;
    private String mCategory;
    private boolean mIsDestroy = false;
    /**
     * Records whether background discovery was scanning when this screen opened, so onDestroy
     * returns it to the foreground only in that case.
     */
    private boolean mScanStateSave = false;
    private VendorIESdkPresenter mVendorIESdkPresenter;
    private GetTokenVendorIEPresenter mGetTokenVendorIEPresenter;
    private QuickConfigPresenter mSendQuickConfigDevicePresenter;
    private DeviceBindExternalPresenter mDeviceBindPresenter;
    /**
     * Time of the last status send. It starts at 0, so the first sendStatus call always sends at
     * once, because the gap from zero is far above three seconds.
     */
    private long mLastTimeMills = 0;
    /**
     * With mRetryTimeBegin, set by the password dialog, so that showConfigError ignores errors
     * arriving in the first 12 seconds after a retry.
     */
    private boolean mIsRetry = false;
    private long mRetryTimeBegin = 0;
    private boolean mSupportPmk;

    /**
     * Bound to the main looper so that, whatever thread the SDK callbacks run on, the decode,
     * encode and scan-error follow-ups touch views and presenters on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MESSAGE_DECODE_IE_SUCCESS:
                    // A non-zero test RSSI stored in preferences overrides the device RSSI from
                    // the intent; for example, a stored -60 replaces the default -50, while a
                    // stored 0 keeps the intent value.
                    int rssi = PrefUtil.getVendorIETestRssi(mContext);
                    if (rssi != 0) {
                        mDeviceRssi = rssi;
                    }
                    // Decode success leads straight to the encode request, built from the same
                    // package, SSID, MAC and hex vendor data that were decoded.
                    mVendorIESdkPresenter.requestEncodeIESecretData(mPkgName, mSsid, mMac, mDeviceRssi, -40, mOriginVendorDataHex);
                    break;
                case MESSAGE_ENCODE_IE_SUCCESS:
                    ToastUtil.getInstance().showToast("encodeIESecretDataSuccess 发送配网信息-mTargetVendorData=" + WifiVendorIESendUtil.byteToHex(mTargetVendorData));
                    // Sends the first configuration with the retry flag false and the password
                    // from the intent. The token request follows at once, and its result later
                    // leads to the account being set and the online scan starting.
                    mSendQuickConfigDevicePresenter.requestData(false, mSupportPmk, mSsid, mPwd, mFrequency, mTargetVendorData, mPublicKey, mRandom, mDeviceFrequency);
                    LogUtil.d(TAG, "request get token");
                    mGetTokenVendorIEPresenter.requestData(mClientId, mManufactureCode);
                    break;
                case MESSAGE_STARTSCAN_ONLINE_ERROR:
                    // obj carries the error text passed to startScanOnlineError.
                    String msgStr = (String) msg.obj;
                    showConfigErrorStartScanOnline(msgStr);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Reads every flow input from the host intent; it must run before the decode request in
     * onViewCreated. Defaults when an extra is absent: PMK support true, both frequencies 2412 and
     * device RSSI -50.
     */
    private void initIntent() {
        mManufactureCode = getActivity().getIntent().getStringExtra("QuickConfigActivity.manufactureCode");
        mPkgName = getActivity().getIntent().getStringExtra("QuickConfigActivity.pkgName");
        mSsid = getActivity().getIntent().getStringExtra("QuickConfigActivity.ssid");
        mMac = getActivity().getIntent().getStringExtra("QuickConfigActivity.mac");
        mPwd = getActivity().getIntent().getStringExtra("QuickConfigActivity.pwd");
        mOriginVendorData = getActivity().getIntent().getByteArrayExtra("QuickConfigActivity.data");
        mRandom = getActivity().getIntent().getByteArrayExtra("QuickConfigActivity.iv");
        mSupportPmk = getActivity().getIntent().getBooleanExtra("QuickConfigActivity.supportPmk", true);
        mDeviceFrequency = getActivity().getIntent().getIntExtra("QuickConfigActivity.devicefrequency", 2412);
        mFrequency = getActivity().getIntent().getIntExtra("QuickConfigActivity.frequency", 2412);
        mDeviceRssi = getActivity().getIntent().getIntExtra("QuickConfigActivity.deviceRssi", -50);
        // When the test-config preference is on, a fixed hex body replaces the hex of the intent's
        // vendor data, so the decode step works on that body instead.
        if (PrefUtil.getVendorIETestConfig(mContext)) {
            mOriginVendorDataHex = "0a2fa9a8296f28d65b1ae4466be8dd4f5112d17b8dcdb9caeedeb7667a2ec2be15dc78e934906942c46184a4b786bfa1d11208801f8320f8cc1c91"; // 测试消息体
        } else {
            mOriginVendorDataHex = AESEncoder.toHex(mOriginVendorData);
        }
        // Logs the random bytes as hex; these bytes are reused in every configuration request and
        // status send.
        LogUtil.d(TAG, "QuickConfigFragment-random=" + AESEncoder.toHex(mRandom));
    }

    /**
     * The drawable is cast to Animatable, so the resource must be an animatable drawable, or the
     * cast throws.
     */
    private void initPopScanWaveView() {
        mIvScan.setImageResource(R.drawable.automatic_scanning_background_imageview);
        mIvScanAnimatable = (Animatable) mIvScan.getDrawable();
    }

    private void initToolbar(View root) {
        ((BaseActivity) getActivity()).setSupportActionBar(mToolbar);
        ViewCompat.setNestedScrollingEnabled(mScrollView, true);
        // Posted so the app bar has been measured; the scroll view is then padded by that height
        // so content starts below the bar, and clipToPadding false lets it scroll underneath.
        mColorAppBarLayout.post(new Runnable() {
            @Override
            public void run() {
                int appBarLayoutHeight = mColorAppBarLayout.getMeasuredHeight();
                mScrollView.setPadding(0, appBarLayoutHeight, 0, 0);
                mScrollView.setClipToPadding(false);
            }
        });
        // Adds the status bar height on top so the app bar is not drawn under the status bar.
        mColorAppBarLayout.setPadding(0, WindowInsetsUtil.getStatusBarHeight(getActivity()), 0, 0);
        ((BaseActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mColorAppBarLayout.setBlurView(mScrollView);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                getActivity().finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private BroadcastReceiver mReceiver = null;

    /**
     * The null check means only one receiver is ever registered at a time. The filter action is
     * added only when vendor IE is supported, so otherwise the filter matches nothing. Any
     * Throwable during setup is printed and swallowed.
     */
    private void registerBroadCast() {
        try {
            if (mReceiver == null) {
                mReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                        if (intent != null) {
                            if (WifiVendorIEReceiveUtil.supportVendorIE()) {
                                if (VendorIEWifiManager.getInstance().getBroadcaseConst().equals(intent.getAction())) {
                                    // Broadcasts are processed only on Android 11 (API R) or
                                    // newer, and only while configuration is still loading.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                        if (mIsConfigNetLoading) {
                                            VendorIEStatus vendorIEStatus = WifiVendorIEReceiveUtil.getConfigDeviceResultOrigin(mContext, true);
                                            LogUtil.d(TAG, "mReceiver getConfigDeviceResultOrigin");
                                            if (vendorIEStatus == null) {
                                                LogUtil.e(TAG, "vendorIEStatus null");
                                            } else {
                                                // STATUS_RESULT marks a final outcome: OK ends the
                                                // flow through showConfigResult and any other code
                                                // goes to showConfigError. Every other status is
                                                // progress, shown as a toast.
                                                if (vendorIEStatus.getStatus() == VendorIEStatus.STATUS_RESULT) {
                                                    if (vendorIEStatus.getResult() == QuickSetup.SetupResp.Result.OK.getNumber()) {
                                                        LogUtil.d(TAG, "mReceiver result Success");
                                                        showConfigResult();
                                                    } else {
                                                        LogUtil.d(TAG, "mReceiver result fail-result=" + vendorIEStatus.getResult());
                                                        showConfigError(vendorIEStatus.getResult());
                                                    }
                                                } else {
                                                    LogUtil.d(TAG, "mReceiver status-result=" + vendorIEStatus.getResult());
                                                    showConfigStatus(vendorIEStatus.getResult());
                                                }
                                            }
                                            // Each handled broadcast schedules another sendStatus
                                            // three seconds later while status sending is on, so
                                            // device updates keep the status frames going.
                                            if (mSendStatus) {
                                                LogUtil.d(TAG, "mReceiver sendConfigStatus");
                                                mHandler.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        sendStatus();
                                                    }
                                                }, 3000);
                                            }
                                        } else {
                                            LogUtil.d(TAG, "mReceiver mIsConfigNetLoading false");
                                        }
                                    }
                                }
                            }
                        }
                    }
                };
                IntentFilter intentFilter = new IntentFilter();
                if (WifiVendorIEReceiveUtil.supportVendorIE()) {
                    intentFilter.addAction(VendorIEWifiManager.getInstance().getBroadcaseConst());
                }

                // On Android 13 and newer the exported flag must be given when registering;
                // RECEIVER_EXPORTED lets broadcasts from outside the app reach this receiver.
                if (VersionUtil.isT()) {
                    mContext.registerReceiver(mReceiver, intentFilter, Context.RECEIVER_EXPORTED);
                } else {
                    mContext.registerReceiver(mReceiver, intentFilter);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Limits status frames to one per three seconds. Example: last send at 10000 ms and a call at
     * 11200 ms gives a gap of 1200, so a send is posted 1800 ms later, at 13000. A call at 13500
     * sends at once. A failed send calls sendStatus again, which now sees a gap near zero and so
     * waits about three seconds.
     */
    private void sendStatus() {
        //发送3秒
        if (!mSendStatus) {
            return;
        }
        long timeNow = System.currentTimeMillis();
        if ((timeNow - mLastTimeMills) >= (3 * 1000)) {
            boolean result = WifiVendorIESendUtil.sendConfigStatus(mRandom, mSsid, mFrequency);
            mLastTimeMills = timeNow;
            if (!result) {
                sendStatus();
            }
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checked again because the flag may have been cleared by an error, a result
                    // or onDestroy during the delay.
                    if (!mSendStatus) {
                        return;
                    }
                    boolean result = WifiVendorIESendUtil.sendConfigStatus(mRandom, mSsid, mFrequency);
                    mLastTimeMills = System.currentTimeMillis();
                    if (!result) {
                        sendStatus();
                    }
                }
            }, 3 * 1000 - (timeNow - mLastTimeMills));
        }
    }

    /**
     * Nulls the field so a later registerBroadCast creates a new receiver; an unregister failure
     * is printed and swallowed.
     */
    private void unRegisterBroadCast() {
        try {
            if (mReceiver != null) {
                mContext.unregisterReceiver(mReceiver);
                mReceiver = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Created once and reused: a full 360-degree turn each second, repeating until
     * hideConfigLoading cancels it.
     */
    public void createConnectAnimator() {
        if (mConnectAnimator == null) {
            mConnectAnimator = ObjectAnimator.ofFloat(mIvConnect, View.ROTATION, 0, 360);
            mConnectAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mConnectAnimator.setDuration(1000);
        }
    }

    /**
     * Builds a new, non-cancelable dialog on each call, so the user must press its button.
     * Pressing it restarts the flow: loading and status sending turn back on, the retry time is
     * recorded so early errors are hidden, and the online scan is stopped and then started again
     * one second later. Configuration is re-sent with the retry flag true and the new password,
     * reusing the encoded vendor data, public key and random bytes.
     */
    public AlertDialog getPasswordDialog() {
        final EditText editPass = new EditText(mContext);
        AlertDialog.Builder inputDialog = new NearAlertDialog.Builder(mContext);
        inputDialog.setView(editPass);

        inputDialog.setNegativeButton("输入新密码", new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                mIsConfigNetLoading = true;
                mSendStatus = true;
                dialog.dismiss();
                showConfigLoading();
                mIsRetry = true;
                mRetryTimeBegin = System.currentTimeMillis();
                mVendorIESdkPresenter.stopScanOnline(mPkgName, mMac);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mVendorIESdkPresenter.startScanOnline(mPkgName, mMac);
                    }
                }, 1000);
                // Only the length of the typed password is logged.
                String editPassStr = editPass.getText().toString().trim();
                LogUtil.d(TAG, "editpassLength=" + editPassStr.length());
                mSendQuickConfigDevicePresenter.requestData(true, mSupportPmk, mSsid, editPass.getText().toString().trim(), mFrequency, mTargetVendorData, mPublicKey, mRandom,mDeviceFrequency);
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        final AlertDialog alertDialog = inputDialog.create();
        alertDialog.setCancelable(false);
        return alertDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_quick_config, null);

        mScrollView = root.findViewById(R.id.scrollview);
        mToolbar = root.findViewById(R.id.tool_bar);
        mColorAppBarLayout = root.findViewById(R.id.abl);
        // initToolbar uses the scroll view, toolbar and app bar, so those three views must be
        // found before it runs.
        initToolbar(root);
        mScanLayout = root.findViewById(R.id.ll_scan);
        mIvScan = root.findViewById(R.id.iv_scan);
        mConnectLayout = root.findViewById(R.id.ll_connect);
        mIvConnect = root.findViewById(R.id.iv_connect);
        mErrorLayout = root.findViewById(R.id.ll_error);
        mTvErrorTitle = root.findViewById(R.id.tv_error_title);
        mBtRetry = root.findViewById(R.id.bt_retry);
        // Both buttons go to this fragment's onClick, which tells them apart by view id.
        mBtRetry.setOnClickListener(this);
        mBtCancel = root.findViewById(R.id.bt_cancel);
        mBtCancel.setOnClickListener(this);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mToolbar.setTitle(R.string.ssdp_title);
        ((BaseActivity) getActivity()).setSupportActionBar(mToolbar);
        ((BaseActivity) getActivity()).setTitle(R.string.ssdp_title);

        initIntent();
        initPopScanWaveView();
        //开始配网关闭免打扰扫描
        if (MainDiscoveryManager.getInstance().isScanning()) {
            mScanStateSave = MainDiscoveryManager.getInstance().isScanning();
            MainDiscoveryManager.getInstance().enterBackGround();
        }

        // Order matters: the SDK presenter gets its callback before the decode request starts the
        // chain. The token and bind presenters are created afterwards because they are only used
        // in steps that follow the decode result.
        mSendQuickConfigDevicePresenter = new QuickConfigPresenter(this);
        mVendorIESdkPresenter = new VendorIESdkPresenter();
        mVendorIESdkPresenter.setCallBack(mCallback);
        VendorIEConfigDeviceTransaction.init();
        showConfigLoading();
        mVendorIESdkPresenter.requestDecodeIESecretData(mPkgName, mSsid, mMac, mOriginVendorDataHex);
        mGetTokenVendorIEPresenter = new GetTokenVendorIEPresenter(mContext, mGetTokenVendorIEListener);
        mDeviceBindPresenter = new DeviceBindExternalPresenter(mContext, mDeviceBindListener);
        // The receiver is registered last, after the flow has started.
        registerBroadCast();
    }

    @Override
    public String getPageId() {
        return "";
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.bt_retry) {

        } else if (v.getId() == R.id.bt_cancel) {
            // Cancel finishes the host screen, which ends the flow through onDestroy.
            mContext.finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void showConfigError(int result) {
        long timeNow = System.currentTimeMillis();
        if (mIsRetry && (timeNow - mRetryTimeBegin) < 12 * 1000) {
            //12秒内不给提示
            return;
        }
        hideConfigLoading();
        mIsConfigNetLoading = false;
        mSendStatus = false;
        ToastUtil.getInstance().showToast("配网错误-result=" + result);
        mScanLayout.setVisibility(View.GONE);
        mConnectLayout.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.VISIBLE);
        mTvErrorTitle.setText(mContext.getString(R.string.ssdp_connect_fail_title) + ",配网失败-result=" + result);
        if (result == 6) {
            getPasswordDialog().show();
        }
    }

    /**
     * Shows the online-scan error text; unlike showConfigError it leaves mSendStatus unchanged.
     */
    public void showConfigErrorStartScanOnline(String msgStr) {
        hideConfigLoading();
        mIsConfigNetLoading = false;
        mScanLayout.setVisibility(View.GONE);
        mConnectLayout.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.VISIBLE);
        mTvErrorTitle.setText(mContext.getString(R.string.ssdp_connect_fail_title) + ",startScanOnline error-message=" + msgStr);
    }

    @Override
    public void showConfigLoading() {
        mScanLayout.setVisibility(View.GONE);
        mConnectLayout.setVisibility(View.VISIBLE);
        mErrorLayout.setVisibility(View.GONE);
        createConnectAnimator();
        mConnectAnimator.start();

    }

    @Override
    public void hideConfigLoading() {
        mConnectLayout.setVisibility(View.GONE);
        if (mConnectAnimator != null) {
            mConnectAnimator.cancel();
        }
    }

    @Override
    public void showConfigResult() {
        mIsConfigNetLoading = false;
        mSendStatus = false;
    }

    @Override
    public void showConfigStatus(int result) {
        ToastUtil.getInstance().showToast("配网进度 result=" + result);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mIsDestroy = true;
        mSendStatus = false;
        if (mIvScanAnimatable != null) {
            mIvScanAnimatable.stop();
            mIvScanAnimatable = null;
        }

        unRegisterBroadCast();
        VendorIEConfigDeviceTransaction.onDestroy();
        if (mScanStateSave) {
            MainDiscoveryManager.getInstance().enterForeGround();
        }
        if (!TextUtils.isEmpty(mMac)) {
            mVendorIESdkPresenter.stopScanOnline(mPkgName, mMac);
        }
        if (mVendorIESdkPresenter != null) {
            mVendorIESdkPresenter.onDestroy();
            mVendorIESdkPresenter = null;
        }
    }

    @Override
    public void onBeginSendStatus(int cmd) {
        mSendStatus = true;
        sendStatus();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Handles the last step of the flow, binding the device found by the online scan.
     */
    private DeviceBindExternalPresenter.DeviceBindListener mDeviceBindListener = new DeviceBindExternalPresenter.DeviceBindListener() {
        @Override
        public void onDeviceBindSuccess() {
            String category = mCategory;
            // For one specific package name, a category without a 0x prefix gets one; for example
            // AC becomes 0xAC, while 0xAC stays unchanged.
            if (mPkgName.equals("com.midea.iot.application") && !mCategory.startsWith("0x")) {
                category = "0x" + mCategory;
            }
            // Uses the device id from startScanOnlineSuccess and the series from the decode
            // result.
            MainJumpUtil.jumpRenameActivity(mContext, mDeviceId, mSeries, category, mPkgName, "", "");
        }

        @Override
        public void onDeviceBindFail(int code, String message) {
            if (!TextUtils.isEmpty(message)) {
                ToastUtil.getInstance().showToast("onDeviceBindFail-code=" + code + ",message=" + message);
            } else {
                ToastUtil.getInstance().showToast("onDeviceBindFail");
            }
            hideConfigLoading();
            mIsConfigNetLoading = false;
            mSendStatus = false;
            mScanLayout.setVisibility(View.GONE);
            mConnectLayout.setVisibility(View.GONE);
            mErrorLayout.setVisibility(View.VISIBLE);
            mTvErrorTitle.setText("绑定失败-code=" + code + ",message=" + message);
        }
    };

    private GetTokenVendorIEPresenter.GetTokenVendorIEListener mGetTokenVendorIEListener = new GetTokenVendorIEPresenter.GetTokenVendorIEListener() {
        @Override
        public void onGetTokenSuccess(AccountInfoExternaData data) {
            LogUtil.d(TAG, "onGetTokenSuccess");
            mVendorIESdkPresenter.setAccount(mPkgName, data.getTokenManufacturer(), "", data.getOpenId(), "");
        }

        @Override
        public void onGetTokenFail() {
            LogUtil.d(TAG, "onGetTokenFail");
            hideConfigLoading();
            mIsConfigNetLoading = false;
            mSendStatus = false;
            mScanLayout.setVisibility(View.GONE);
            mConnectLayout.setVisibility(View.GONE);
            mErrorLayout.setVisibility(View.VISIBLE);
            mTvErrorTitle.setText(mContext.getString(R.string.ssdp_connect_fail_title) + ",onGetTokenFail");
        }
    };

    /**
     * On the success paths the callbacks store their data and post handler messages; most error
     * paths only show a toast, except startScanOnlineError, which also posts a message to show the
     * error screen.
     */
    private IQuickConfigSdkCallBack mCallback = new IQuickConfigSdkCallBack() {
        @Override
        public void decodeIESecretDataSuccess(String deviceId, byte[] publicKey, String category, String series) {
            //下发配网消息
            mPublicKey = publicKey;
            // The public key, category and series are stored before the message is sent, so the
            // handler and the later bind and rename steps can read them.
            mCategory = category;
            mSeries = series;
            android.os.Message msg = android.os.Message.obtain();
            msg.what = MESSAGE_DECODE_IE_SUCCESS;
            mHandler.sendMessage(msg);
        }

        @Override
        public void decodeIESecretDataError(String msg) {
            ToastUtil.getInstance().showToast("decodeIESecretDataError error-" + msg);
        }

        @Override
        public void encodeIESecretDataSuccess(byte[] srcVendorData) {
            // Stored before the message is sent because the handler passes this field to the
            // configuration request.
            mTargetVendorData = srcVendorData;
            android.os.Message msg = android.os.Message.obtain();
            msg.what = MESSAGE_ENCODE_IE_SUCCESS;
            mHandler.sendMessage(msg);
        }

        @Override
        public void encodeIESecretDataError(String msg) {
            ToastUtil.getInstance().showToast("encodeIESecretDataError error-" + msg);
        }

        @Override
        public void startScanOnlineSuccess(int isOnline, String verificationCode, String deviceId) {
            LogUtil.d(TAG, "startScanOnlineSuccess isOnline-" + isOnline + ",verificationCode=" + verificationCode + ",deviceId=" + deviceId);
            // The device id is kept for the rename jump after binding; the bind request combines
            // the manufacturer code with the scan's verification code.
            mDeviceId = deviceId;
            DeviceBindRequest request = new DeviceBindRequest();
            request.setManufacturerCode(mManufactureCode);
            request.setVerificationCode(verificationCode);
            request.setDeviceId(deviceId);
            mDeviceBindPresenter.requestData(request);
        }

        @Override
        public void startScanOnlineError(String msg) {
            ToastUtil.getInstance().showToast("startScanOnlineError error-" + msg);
            // Posted to the handler so the error layout is updated on the main thread.
            android.os.Message message = android.os.Message.obtain();
            message.what = MESSAGE_STARTSCAN_ONLINE_ERROR;
            message.obj = msg;
            mHandler.sendMessage(message);
        }

        @Override
        public void stopScanOnlineSuccess() {

        }

        @Override
        public void stopScanOnlineError(String msg) {
            ToastUtil.getInstance().showToast("stopScanOnlineError error-" + msg);
        }

        @Override
        public void setAccountError(String msg) {
            ToastUtil.getInstance().showToast("setAccountError error-" + msg);
        }

        @Override
        public void setAccountSuccess() {
            // Setting the account starts the online scan; the password retry also restarts the
            // scan on its own.
            mVendorIESdkPresenter.startScanOnline(mPkgName, mMac);
        }
    };
}
