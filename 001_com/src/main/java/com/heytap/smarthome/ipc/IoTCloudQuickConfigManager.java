/*
 * Runs a vendor-IE Wi-Fi quick network configuration for a plugin package, either directly or
 * after scanning for a matching device. It talks to the plugin through ProcessInterface with JSON
 * actions, and to the server through HTTP presenters. In config mode the chain is
 * decodeIESecretData, then encodeIESecretData, then the presenter sends the config and an account
 * token is fetched. After that come sendAccount, startScanOnline and finally a device bind that
 * completes mICallback. Each IPC result stores its values in fields and posts a message to a
 * main-looper Handler, which starts the next step. init() must run before a start call, and
 * onDestroy() undoes it.
 */
package com.heytap.smarthome.ipc;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.heytap.iot.smarthome.server.service.bo.BaseResponse;
import com.heytap.iot.smarthome.server.service.bo.NetworkConfigurationResponse;
import com.heytap.iot.smarthome.server.service.bo.config.DeviceBindRequest;
import com.heytap.iot.smarthome.server.service.bo.externaccountinfo.AccountInfoExternalResponse;
import com.heytap.smarthome.Constants;
import com.heytap.smarthome.api.autoscan.VendorIEWifiManager;
import com.heytap.smarthome.api.autoscan.entity.QuickAppConfigWrapper;
import com.heytap.smarthome.api.autoscan.entity.VendorIEStatus;
import com.heytap.smarthome.api.autoscan.entity.WifiVendorEntity;
import com.heytap.smarthome.api.autoscan.util.QrCodeParseUtil;
import com.heytap.smarthome.api.autoscan.util.StringUtil;
import com.heytap.smarthome.api.autoscan.util.WifiVendorIEReceiveUtil;
import com.heytap.smarthome.autoscan.MainDiscoveryManager;
import com.heytap.smarthome.base.BaseLoadDataView;
import com.heytap.smarthome.base.RequestHttpDataPresenter;
import com.heytap.smarthome.basic.util.AESDecoder;
import com.heytap.smarthome.basic.util.AESEncoder;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.basic.util.utils.VersionUtil;
import com.heytap.smarthome.core.manager.ProcessInterface;
import com.heytap.smarthome.domain.net.TransactionBo;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.domain.quickconfig.WifiVendorIESendUtil;
import com.heytap.smarthome.ipc.key.QuickConst;
import com.heytap.smarthome.ipc.listener.IQuickAppCallback;
import com.heytap.smarthome.jsbridge.CompletionHandler;
import com.heytap.smarthome.jsbridge.ResultUtil;
import com.heytap.smarthome.quickconfig.QuickSetup;
import com.heytap.smarthome.ui.quickconfig.entity.VendorIEWebData;
import com.heytap.smarthome.ui.quickconfig.presenter.QuickConfigPresenter;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the presenter's status listener so that onBeginSendStatus can start the periodic
 * status loop once the config has been sent.
 */
public class IoTCloudQuickConfigManager implements QuickConfigPresenter.StatusSendBeginListener {
    public static final String KEY_QUICK_CONFIG_DATA = "quickconfig.data";
    public static final String KEY_QUICK_CONFIG_RULE_DATA = "quickconfig.rule.data";
    private static final String TAG = "IoTCloudQuickConfigManager";
    /**
     * Handler message codes, one per finished step, that advance the chain on the main thread.
     */
    private static final int MESSAGE_DECODE_IE_SUCCESS = 1;
    private static final int MESSAGE_ENCODE_IE_SUCCESS = 2;
    private static final int MESSAGE_SET_ACCOUNT_SUCCESS = 3;
    private static final int MESSAGE_TO_SCAN = 4;
    private String mSsid;
    private String mMac;
    private int mFrequency;
    private int mDeviceRssi;
    private int mDeviceFrequency;
    private byte[] mPublicKey;
    private byte[] mRandom;
    private byte[] mTargetVendorData;
    private String mPwd;
    /**
     * Gates the receiver's config-status branch; it is cleared once a final result arrives or the
     * flow is stopped.
     */
    private volatile boolean mIsConfigNetLoading = true;
    /**
     * True while config status should keep being sent; sendStatus and its delayed runnables check
     * it before each send.
     */
    private volatile boolean mSendStatus = false;
    private boolean mIsDestroy = false;
    /**
     * Records that the main discovery manager was scanning when init paused it, so onDestroy can
     * resume it.
     */
    private boolean mScanStateSave = false;
    /**
     * Time of the last status send, used by sendStatus to keep sends at least 3000 ms apart.
     */
    private long mLastTimeMills = 0;
    private String mCategory;
    private String mSeries;
    private boolean mSupportPmk;
    private String mAttachSeries;
    private byte[] mOriginVendorData;
    private String mOriginVendorDataHex;
    private int mRssiThreshold;

    private ProcessInterface mProcessInterface;
    private String mPkgName;
    private IotIpcService mIotIpcService;
    private QuickConfigPresenter mSendQuickConfigDevicePresenter;
    private CompletionHandler mICallback;
    private QuickAppConfigWrapper mQuickAppConfigWrapper;
    private String mClientId;
    private String mManufactureCode;
    private RequestHttpDataPresenter mGetTokenVendorIEPresenter;
    private RequestHttpDataPresenter mDeviceBindRequestPresenter;
    private String mDeviceId;

    /**
     * Selects which branch the vendor broadcast receiver runs: STEP_SCAN matches scan results, and
     * STEP_CONFIG reads config progress.
     */
    private int mStep;
    private final int STEP_CONFIG = 0;
    private final int STEP_SCAN = 1;
    /**
     * Number of discovery rounds scheduled in the current scan; MESSAGE_TO_SCAN fails the scan
     * once it passes 9.
     */
    private int mScanCount = 0;
    /**
     * Add style from the launching intent, defaulting to 3; the value 1 selects scan mode and also
     * subscribes to SCAN_RESULTS_AVAILABLE_ACTION.
     */
    private int mAddStyle;

    /**
     * Makes init() a one-time setup even though every start and stop entry point calls it.
     */
    private boolean mInit = false;
    /**
     * Debug switch for progress toasts; it is static and false, so the toasts only show if it is
     * changed in code.
     */
    private static boolean TOAST_OPEN = false;
    /**
     * Failure codes reported to the caller when the bind response is null (10500) or the plugin
     * fails startScanOnline (10501).
     */
    private static final int ERROR_BIND = 10500;
    private static final int ERROR_START_ONLINE = 10501;
    private Handler mHandler = null;

    public IoTCloudQuickConfigManager(String pkgName, Activity activity, ProcessInterface processInterface) {
        // Bound to the main looper, so every chained step runs on the main thread whatever thread
        // the IPC result arrives on.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MESSAGE_DECODE_IE_SUCCESS:
                        if (TOAST_OPEN) {
                            ToastUtil.getInstance().showToast("decodeIESecretDataSuccess 开始调用加密");
                        }
                        // A nonzero test RSSI stored in preferences replaces the device RSSI taken
                        // from initData; 0 means no override.
                        int testRssi = PrefUtil.getVendorIETestRssi(AppUtil.getAppContext());
                        if (testRssi != 0) {
                            mDeviceRssi = testRssi;
                        }

                        // Decode success carries straight on into the encode request, using the
                        // key, category and series that the decode callback just stored.
                        requestEncodeIESecretData(mSsid, mMac, mDeviceRssi, mRssiThreshold, mOriginVendorDataHex);
                        break;
                    case MESSAGE_ENCODE_IE_SUCCESS:
                        if (TOAST_OPEN) {
                            ToastUtil.getInstance().showToast("encodeIESecretDataSuccess 发送配网信息-mTargetVendorData=" + WifiVendorIESendUtil.byteToHex(mTargetVendorData));
                        }
                        // Sends the encoded config over vendor IE, then fetches the account token
                        // in parallel; the token later feeds sendAccount.
                        mSendQuickConfigDevicePresenter.requestData(false, mSupportPmk, mSsid, mPwd, mFrequency, mTargetVendorData, mPublicKey, mRandom, mDeviceFrequency);
                        requestGetTokenVendorIE(mClientId, mManufactureCode);
                        break;
                    case MESSAGE_SET_ACCOUNT_SUCCESS:
                        if (TOAST_OPEN) {
                            ToastUtil.getInstance().showToast("setAccountSuccess 成功-开始查询是否在线");
                        }
                        startScanOnline(mMac);
                        break;
                    case MESSAGE_TO_SCAN:
                        LogUtil.v(TAG, "handleMessage-MESSAGE_TO_SCAN time=" + System.currentTimeMillis() + ",mStep=" + mStep + ",mScanCount=" + mScanCount + ",mIsDestroy=" + mIsDestroy);
                        // Scan rounds continue only while the manager is alive and still in scan
                        // mode.
                        if (!mIsDestroy && mStep == STEP_SCAN) {
                            // Starting from 0, the messages seen with counts 0 through 9 each
                            // schedule one discovery, giving up to 10 rounds; the next
                            // MESSAGE_TO_SCAN reports "scan fail".
                            if (mScanCount <= 9) {
                                mScanCount++;
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Checked again because destroy or a step change can
                                        // happen during the 1-second delay.
                                        if (!mIsDestroy && mStep == STEP_SCAN) {
                                            sendDiscovery();
                                        }
                                    }
                                }, 1000);

                            } else {
                                if (mICallback != null) {
                                    mICallback.complete(ResultUtil.getInstance().getAsynFailedResult("scan fail"));
                                }
                            }
                        }
                        break;
                }
            }
        };
        mProcessInterface = processInterface;
        mPkgName = pkgName;
        initData(activity);
        LogUtil.d(TAG, "IoTCloudQuickConfigManager-mPkgName=" + mPkgName);
    }

    private BroadcastReceiver mReceiver = null;

    /**
     * Receives plugin IPC results keyed by action name. Result code 0 is success, 204 is a
     * timeout, and any other code is a failure. Nothing is processed unless a caller callback is
     * set.
     */
    private IQuickAppCallback mIQuickAppCallback = new IQuickAppCallback() {

        @Override
        public void getIotIpcResult(int resultCode, String action, String result) {
            if (mICallback == null) {
                return;
            }
            switch (resultCode) {
                case 0:
                    try {
                        JSONObject resultObj = null;
                        JSONObject messageObj = null;
                        // Only the arrival of the result matters here; its content is parsed but
                        // not read before moving on to the online scan.
                        if (action.equals("sendAccount")) {
                            resultObj = new JSONObject(result);
                            Message msg = Message.obtain();
                            msg.what = MESSAGE_SET_ACCOUNT_SUCCESS;
                            mHandler.sendMessage(msg);
                            LogUtil.d(TAG, "sendAccount success");
                        } else if (action.equals("decodeIESecretData")) {
                            resultObj = new JSONObject(result);
                            // The message field holds a nested JSON string, so it is parsed a
                            // second time.
                            messageObj = new JSONObject(resultObj.getString(QuickConst.P_MESSAGE));
                            messageObj.optString("clientId");
                            String token = messageObj.getString("dhSecret");
                            String category = messageObj.getString("category");
                            String series = messageObj.getString("series");

                            // test configuration uses a fixed public key instead of the one from the plugin
                            if (PrefUtil.getVendorIETestConfig(AppUtil.getAppContext())) {
                                token = "04c402f4f54844dc2b9087287c0f06999d1e92fefb670e9e9f6aae7fbf966a4f78d3f1107b8129035059aec28d5948563e604b39e2d8b08b5d4662465d09a80b47";
                            } else {
                                // The plugin's hex string gets an "04" prefix before it is
                                // converted to bytes and used as the public key.
                                token = "04" + token;
                            }
                            LogUtil.d(TAG, "decodeIESecretData success- publicKey=" + token);
                            mPublicKey = AESDecoder.toByte(token);
                            mCategory = category;
                            mSeries = series;

                            // The stored fields are handed to the main-thread handler, which
                            // issues the encode request.
                            Message msg = Message.obtain();
                            msg.what = MESSAGE_DECODE_IE_SUCCESS;
                            mHandler.sendMessage(msg);

                            LogUtil.d(TAG, "decodeIESecretData success");
                        } else if (action.equals("encodeIESecretData")) {
                            resultObj = new JSONObject(result);
                            messageObj = new JSONObject(resultObj.getString(QuickConst.P_MESSAGE));
                            String data = messageObj.getString("data");
                            // Hex from the plugin becomes the vendor data bytes that
                            // MESSAGE_ENCODE_IE_SUCCESS sends to the device.
                            mTargetVendorData = AESDecoder.toByte(data);
                            Message msg = Message.obtain();
                            msg.what = MESSAGE_ENCODE_IE_SUCCESS;
                            mHandler.sendMessage(msg);
                            LogUtil.d(TAG, "encodeIESecretData success-data=" + data);
                        } else if (action.equals("startScanOnline")) {
                            resultObj = new JSONObject(result);
                            messageObj = new JSONObject(resultObj.getString(QuickConst.P_MESSAGE));
                            // isOnline is only logged; the bind request goes out with the returned
                            // deviceId and verificationCode regardless of it.
                            int isOnline = messageObj.getInt("isOnline");
                            String verificationCode = messageObj.getString("verificationCode");
                            String ipcDeviceId = messageObj.getString("deviceId");
                            mDeviceId = ipcDeviceId;
                            requestDeviceBind(mDeviceId, verificationCode, mManufactureCode);
                            LogUtil.d(TAG, "startScanOnline success-isOnline=" + isOnline + ",deviceId=" + ipcDeviceId);
                        } else if (action.equals("stopScanOnline")) {
                            resultObj = new JSONObject(result);
                            messageObj = new JSONObject(resultObj.getString(QuickConst.P_MESSAGE));
                            LogUtil.d(TAG, "stopScanOnline success");
                        } else {
                            LogUtil.e(TAG, "not support action=" + action);
                        }

                    } catch (Throwable e) {
                        e.printStackTrace();

                        LogUtil.e(TAG, action + " exception e=" + e.getMessage());
                        mICallback.complete(ResultUtil.getInstance().getAsynFailedResult(200, e.getMessage()));
                    }
                    break;
                case 204:
                    LogUtil.d(TAG, "complete 204-action=" + action + ",result=" + result);
                    mICallback.complete(ResultUtil.getInstance().getAsynTimeOutResult(result));
                    break;
                default:
                    LogUtil.d(TAG, "complete default-action=" + action + ",result=" + result);
                    // A failed startScanOnline is reported as 10501, and other actions pass the
                    // plugin's code through unchanged.
                    if (action.equals("startScanOnline")) {
                        mICallback.complete(ResultUtil.getInstance().getAsynFailedResult(ERROR_START_ONLINE, result));
                    } else {
                        mICallback.complete(ResultUtil.getInstance().getAsynFailedResult(resultCode, result));
                    }
            }
        }
    };

    /**
     * Registers at most one receiver, since a non-null mReceiver skips creation; any registration
     * error is printed and swallowed.
     */
    private void registerBroadCast() {
        try {
            if (mReceiver == null) {

                mReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                        if (intent != null) {
                            // Broadcasts are ignored entirely on devices without vendor-IE
                            // support.
                            if (WifiVendorIEReceiveUtil.supportVendorIE()) {
                                String action = intent.getAction();
                                if (VendorIEWifiManager.getInstance().getBroadcaseConst().equals(action)) {
                                    if (mStep == STEP_SCAN) {
                                        // Series filtering needs the comma list from initData, so
                                        // an empty value fails the scan at once.
                                        if (TextUtils.isEmpty(mSeries)) {
                                            LogUtil.d(TAG, "registerBroadCast STEP_SCAN mSeries null return");
                                            if (mICallback != null) {
                                                mICallback.complete(ResultUtil.getInstance().getAsynFailedResult(200, "mSeries empty"));
                                            }
                                            return;
                                        }
                                        List<ScanResult> discoveryResultList = VendorIEWifiManager.getInstance().getIOTConnectScanResults(AppUtil.getAppContext());
                                        for (ScanResult scanResult : discoveryResultList) {
                                            // Scan results that carry no vendor IE cannot be
                                            // matched and are skipped.
                                            byte[] scanResultVendorIE = WifiVendorIEReceiveUtil.getScanResultVendorIE(scanResult, false);
                                            if (scanResultVendorIE == null) {
                                                continue;
                                            }

                                            WifiVendorEntity wifiVendorEntity = WifiVendorIEReceiveUtil.getDiscoveryVendorEntity(scanResultVendorIE, scanResult.SSID);
                                            // Keys of the AP rule map are NetworkRule objects
                                            // checked against each SSID; keys of any other type
                                            // are only logged.
                                            if (mQuickAppConfigWrapper != null && mQuickAppConfigWrapper.getApRuleMap() != null) {
                                                Map<?, ?> apRuleMap = mQuickAppConfigWrapper.getApRuleMap();
                                                for (Map.Entry<?, ?> entry : apRuleMap.entrySet()) {
                                                    Object key = entry.getKey();
                                                    if (key instanceof NetworkConfigurationResponse.NetworkRule) {
                                                        boolean matchSsid = QrCodeParseUtil.matchSsid(scanResult.SSID, (NetworkConfigurationResponse.NetworkRule) key);
                                                        if (matchSsid) {

                                                            LogUtil.d(TAG, "scan found apDevice ssid=" + StringUtil.getMinifyString(scanResult.SSID) + ",bssid=" + StringUtil.getMinifyString(scanResult.BSSID) + "key-start=" + StringUtil.getMinifyString(((NetworkConfigurationResponse.NetworkRule) key).getStartWith()) + ",contains=" + StringUtil.getMinifyString(((NetworkConfigurationResponse.NetworkRule) key).getContains()) + ",wifiVendorEntity=" + wifiVendorEntity);
                                                            if (wifiVendorEntity == null) {
                                                                continue;
                                                            }
                                                            byte[] vendorPid = wifiVendorEntity.getVendorPid();
                                                            if (vendorPid == null) {
                                                                continue;
                                                            }
                                                            // vendor pid format: category&model&series
                                                            String vendorPidStr = new String(vendorPid);
                                                            // For example "AC&M1&S2" splits into category "AC",
                                                            // model "M1" and series "S2"; fewer than three parts
                                                            // skips the result.
                                                            String[] vendorPidArrayList = vendorPidStr.split("\\&");
                                                            if (vendorPidArrayList.length >= 3) {
                                                                String category = vendorPidArrayList[0];
                                                                // For the two hard-coded plugin packages, a category
                                                                // without a "0x" prefix gets one, so "AC" becomes
                                                                // "0xAC" before it is compared with mCategory.
                                                                if (("com.midea.iot.application".equals(mPkgName) || "sdk.ov.midea.com.mideaovsdk".equals(mPkgName))
                                                                        && !category.startsWith("0x")) {
                                                                    category = "0x" + category;
                                                                }
                                                                String model = vendorPidArrayList[1];
                                                                String series = vendorPidArrayList[2];
                                                                String attachSeries = mSeries;
                                                                // mSeries is a comma-separated list, for example
                                                                // "M1,S9", which matches the pid above through its
                                                                // model "M1".
                                                                String[] attachSeriesList = attachSeries.split("\\,");

                                                                LogUtil.d(TAG, "scan found vendorPidStr=" + vendorPidStr + ",mCategory=" + mCategory + ",mSeries=" + mSeries);
                                                                if (!TextUtils.isEmpty(category) && !TextUtils.isEmpty(model) && !TextUtils.isEmpty(series)
                                                                        && category.equals(mCategory) && attachSeriesList != null && attachSeriesList.length > 0
                                                                        && matchSeries(model, series, attachSeriesList)) {
                                                                    // Builds the device's config from the scan result
                                                                    // and loads it through initData, which also copies
                                                                    // the fields this object leaves unset.
                                                                    VendorIEWebData vendorIEWebData = new VendorIEWebData();
                                                                    vendorIEWebData.setManufactureCode(mManufactureCode);
                                                                    vendorIEWebData.setDeviceFrequency(scanResult.frequency);
                                                                    vendorIEWebData.setDeviceRssi(scanResult.level);
                                                                    vendorIEWebData.setSupportPmk(wifiVendorEntity.isSupportPmk());
                                                                    vendorIEWebData.setRandom(wifiVendorEntity.getRandom());
                                                                    vendorIEWebData.setOriginVendorData(wifiVendorEntity.getVendorData());

                                                                    initData(vendorIEWebData);
                                                                    LogUtil.d(TAG, "startScanConfig success");

                                                                    // With a callback, success is reported and the step
                                                                    // stays unchanged; without one, the manager switches
                                                                    // to config mode and drops the pending scan message.
                                                                    if (mICallback != null) {
                                                                        mICallback.complete(ResultUtil.getInstance().getAsynSuccessResult("success"));
                                                                    } else {
                                                                        mStep = STEP_CONFIG;
                                                                        mHandler.removeMessages(MESSAGE_TO_SCAN);
                                                                    }
                                                                    // Stops at the first match, so later scan results
                                                                    // and rules are never examined.
                                                                    return;
                                                                }
                                                            }
                                                        }
                                                    } else {
                                                        LogUtil.w(TAG, "NetworkRule error config");
                                                    }
                                                }
                                            }

                                        }
                                        // No match in this batch, so another discovery round is
                                        // scheduled, counted by mScanCount.
                                        sendScan();

                                    } else if (mStep == STEP_CONFIG) {
                                        // Once a final result has been handled or the flow
                                        // stopped, later status broadcasts are ignored.
                                        if (!mIsConfigNetLoading) {
                                            LogUtil.d(TAG, "mReceiver mIsConfigNetLoading false");
                                            return;
                                        }
                                        VendorIEStatus vendorIEStatus = WifiVendorIEReceiveUtil.getConfigDeviceResultOrigin(AppUtil.getAppContext(), true);
                                        LogUtil.d(TAG, "mReceiver getConfigDeviceResultOrigin");
                                        if (vendorIEStatus == null) {
                                            LogUtil.e(TAG, "vendorIEStatus null");
                                        } else {
                                            // Only STATUS_RESULT is final. On OK the status loop
                                            // just stops, because success reaches the caller later
                                            // through the bind path.
                                            if (vendorIEStatus.getStatus() == VendorIEStatus.STATUS_RESULT) {
                                                if (vendorIEStatus.getResult() == QuickSetup.SetupResp.Result.OK.getNumber()) {
                                                    LogUtil.d(TAG, "mReceiver result Success");
                                                    mIsConfigNetLoading = false;
                                                    mSendStatus = false;
                                                } else {
                                                    LogUtil.d(TAG, "mReceiver result fail-result=" + vendorIEStatus.getResult());
                                                    mIsConfigNetLoading = false;
                                                    mSendStatus = false;
                                                    if (mICallback == null) {
                                                        return;
                                                    }
                                                    // A test fail code of -1 means none is set, so the
                                                    // device's real result is mapped; otherwise the
                                                    // stored test code is mapped instead.
                                                    int testFailCode = PrefUtil.getVendorIETestFailCode(AppUtil.getAppContext());
                                                    if (testFailCode == -1) {
                                                        int code = QuickConfigResultUtil.mapCodeToDirect(vendorIEStatus.getResult());
                                                        LogUtil.v(TAG, "mReceiver result fail-code=" + code);
                                                        mICallback.complete(ResultUtil.getInstance().getAsynFailedResult(code, ""));
                                                    } else {
                                                        int code = QuickConfigResultUtil.mapCodeToDirect(testFailCode);
                                                        LogUtil.v(TAG, "mReceiver result fail-testcode=" + code);
                                                        mICallback.complete(ResultUtil.getInstance().getAsynFailedResult(code, ""));
                                                    }
                                                }
                                            } else {
                                                // Non-final statuses are forwarded to the caller as
                                                // progress, carrying the raw result number.
                                                LogUtil.d(TAG, "mReceiver status-result=" + vendorIEStatus.getResult());
                                                if (mICallback != null) {
                                                    mICallback.setProgressData(ResultUtil.getInstance().getAsynProgressResult(vendorIEStatus.getResult() + ""));
                                                }
                                            }
                                        }
                                        // While status sending is still active, each broadcast
                                        // schedules another send 3000 ms later.
                                        if (mSendStatus) {
                                            LogUtil.d(TAG, "mReceiver sendConfigStatus");
                                            mHandler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    sendStatus();
                                                }
                                            }, 3000);
                                        }

                                    }
                                }
                            }
                        }
                    }

                };

                // Scan-result broadcasts are added only in scan add style, and the vendor action
                // is added only when vendor IE is supported.
                IntentFilter intentFilter = new IntentFilter();
                if (mAddStyle == 1) {
                    intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
                }
                if (WifiVendorIEReceiveUtil.supportVendorIE()) {
                    intentFilter.addAction(VendorIEWifiManager.getInstance().getBroadcaseConst());
                }

                // The version check picks the overload; on the newer branch the receiver is
                // registered with RECEIVER_EXPORTED.
                if (VersionUtil.isT()) {
                    AppUtil.getAppContext().registerReceiver(mReceiver, intentFilter, Context.RECEIVER_EXPORTED);
                } else {
                    AppUtil.getAppContext().registerReceiver(mReceiver, intentFilter);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears mReceiver so that a later registerBroadCast can register again; unregister errors are
     * swallowed.
     */
    private void unRegisterBroadCast() {
        try {
            if (mReceiver != null) {
                AppUtil.getAppContext().unregisterReceiver(mReceiver);
                mReceiver = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies every config field from the web data and ignores null input. It also converts the
     * origin vendor data to the hex string that the decode and encode requests send.
     */
    public void initData(VendorIEWebData vendorIEWebData) {
        if (vendorIEWebData != null) {
            mManufactureCode = vendorIEWebData.getManufactureCode();
            mSsid = vendorIEWebData.getSsid();
            mMac = vendorIEWebData.getMac();
            mPwd = vendorIEWebData.getPwd();
            mFrequency = vendorIEWebData.getFrequency();
            mDeviceRssi = vendorIEWebData.getDeviceRssi();
            mOriginVendorData = vendorIEWebData.getOriginVendorData();

            // With the test config preference set, a fixed hex payload replaces the device's
            // vendor data.
            if (PrefUtil.getVendorIETestConfig(AppUtil.getAppContext())) {
                mOriginVendorDataHex = "0a2fa9a8296f28d65b1ae4466be8dd4f5112d17b8dcdb9caeedeb7667a2ec2be15dc78e934906942c46184a4b786bfa1d11208801f8320f8cc1c91";
            } else {
                mOriginVendorDataHex = AESEncoder.toHex(mOriginVendorData);
            }
            mRandom = vendorIEWebData.getRandom();
            mSupportPmk = vendorIEWebData.isSupportPmk();
            mDeviceFrequency = vendorIEWebData.getDeviceFrequency();
            mCategory = vendorIEWebData.getCategory();
            mSeries = vendorIEWebData.getSeries();
            mRssiThreshold = vendorIEWebData.getRssiThreshold();
            LogUtil.v(TAG, "initData-mSeries=" + mSeries);
        }
    }

    /**
     * Reads the rule wrapper, the add style and optional config data from the launching intent; it
     * runs from the constructor, so the step is set before any start call.
     */
    public void initData(Activity activity) {
        mQuickAppConfigWrapper = (QuickAppConfigWrapper) activity.getIntent().getSerializableExtra(KEY_QUICK_CONFIG_RULE_DATA);
        mAddStyle = activity.getIntent().getIntExtra(Constants.EXTRA_KEY_ADD_STYLE, 3);
        // Add style 1 begins in scan mode; every other value, including the default 3, begins in
        // config mode.
        if (mAddStyle == 1) {
            mStep = STEP_SCAN;
        } else {
            mStep = STEP_CONFIG;
        }
        VendorIEWebData vendorIEWebData = (VendorIEWebData) activity.getIntent().getSerializableExtra(KEY_QUICK_CONFIG_DATA);
        if (vendorIEWebData != null) {
            initData(vendorIEWebData);
        }
    }

    /**
     * True when any entry equals either the model or the series; an empty list gives false.
     */
    private boolean matchSeries(String model, String series, String[] attachSeriesList) {
        boolean matched = false;
        for (String attachSeries : attachSeriesList) {
            if (attachSeries.equals(model) || attachSeries.equals(series)) {
                matched = true;
                break;
            }
        }
        return matched;
    }

    /**
     * Sends one JSON action to the plugin, with results coming back through mIQuickAppCallback.
     * After onDestroy clears mProcessInterface it only logs, and a RemoteException is printed
     * without notifying the caller.
     */
    public void request(String jsonString) {
        LogUtil.d(TAG, "request");
        try {
            if (mProcessInterface != null) {
                mProcessInterface.doAction(mPkgName, jsonString, mIQuickAppCallback);
            } else {
                LogUtil.d(TAG, "request String json mProcessInterface == null");
            }

        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the sendAccount action; the first token fills both accessToken and thirdToken, and
     * acctName becomes scope. If a put throws, the partly built JSON is still sent.
     */
    public void requestSetAccount(String ali_token, String refreshToken, String openId, String acctName) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "sendAccount");
            JSONObject jsonObject2 = new JSONObject();
            jsonObject2.put("accessToken", ali_token);
            jsonObject2.put("thirdToken", ali_token);
            jsonObject2.put("refreshToken", refreshToken);
            jsonObject2.put("openId", openId);
            jsonObject2.put("scope", acctName);
            jsonObject2.put("iotClientIdFromThird", "IOT_CLIENT_ID_PLACEHOLDER");
            jsonObject2.put("callType", "H5CloudToCloud");
            jsonObject.put("data", jsonObject2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = jsonObject.toString();
        request(json);
    }

    /**
     * Asks the plugin to decode the device's vendor data hex for this SSID and MAC; the result
     * arrives as decodeIESecretData.
     */
    public void requestDecodeIESecretData(String ssid, String mac, String dataSrc) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "decodeIESecretData");
            JSONObject jsonObject2 = new JSONObject();
            jsonObject2.put("ssid", ssid);
            jsonObject2.put("mac", mac);
            jsonObject2.put("dataSrc", dataSrc);
            jsonObject.put("data", jsonObject2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = jsonObject.toString();
        request(json);
    }

    /**
     * Asks the plugin to encode the target vendor data, passing the device RSSI and the threshold
     * along with the origin data hex.
     */
    public void requestEncodeIESecretData(String ssid, String mac, int rssi, int thresholdRssi, String dataSrc) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "encodeIESecretData");
            JSONObject jsonObject2 = new JSONObject();
            jsonObject2.put("ssid", ssid);
            jsonObject2.put("mac", mac);
            jsonObject2.put("rssi", rssi);
            jsonObject2.put("thresholdRssi", thresholdRssi);
            jsonObject2.put("dataSrc", dataSrc);
            jsonObject.put("data", jsonObject2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = jsonObject.toString();
        request(json);
    }

    /**
     * Starts config mode, but only for the two hard-coded plugin packages on devices with
     * vendor-IE support; otherwise it fails with 200 "not supported".
     */
    public void startQuickConfigerNetwork(String jsonString, CompletionHandler callback) {
        boolean supported = VendorIEWifiManager.getInstance().supportVendorIE(AppUtil.getAppContext());
        LogUtil.d(TAG, "pkgName = " + mPkgName + "  supportVendorIE = " + supported);
        if (("sdk.ov.midea.com.mideaovsdk".equals(mPkgName) || "com.midea.iot.application".equals(mPkgName)) && supported) {
            init();
            try {
                // If a required key is missing, parsing stops at it and fields after it keep
                // earlier values; the flow still continues. A missing password becomes an empty
                // string.
                JSONObject jsonObject = new JSONObject(jsonString);
                mSsid = jsonObject.getString("ssid");
                mPwd = jsonObject.optString("password");
                mMac = jsonObject.getString("mac");
                mFrequency = jsonObject.getInt("frequency");
                mClientId = jsonObject.getString("clientId");
            } catch (Throwable e) {
                e.printStackTrace();

            }

            // Resets state for a new attempt. It cancels any scan still pending, then starts the
            // chain with the hex loaded earlier by initData.
            mICallback = callback;
            mStep = STEP_CONFIG;
            mIsConfigNetLoading = true;
            mHandler.removeMessages(MESSAGE_TO_SCAN);
            requestDecodeIESecretData(mSsid, mMac, mOriginVendorDataHex);
        } else {
            if (callback != null) {
                callback.complete(ResultUtil.getInstance().getAsynFailedResult(200, "not supported"));
            }
        }
    }

    /**
     * Starts scan mode. It needs the rule wrapper from the intent and a manufacturerCode in the
     * JSON; without either it fails with 200.
     */
    public void startScanQuickConfigerNetwork(String jsonString, CompletionHandler callback) {
        mScanCount = 0;
        if (("sdk.ov.midea.com.mideaovsdk".equals(mPkgName) || "com.midea.iot.application".equals(mPkgName)) && WifiVendorIEReceiveUtil.supportVendorIE()) {
            if (mQuickAppConfigWrapper != null) {
                LogUtil.d(TAG, "startScanQuickConfigerNetwork mQuickAppConfigWrapper != null");
                init();

                mICallback = callback;
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    mManufactureCode = jsonObject.getString("manufacturerCode");
                    mScanCount = 0;
                    mStep = STEP_SCAN;
                    // The first scan message is sent right away, and later rounds follow from
                    // broadcasts that find no match.
                    sendScan();
                    LogUtil.d(TAG, "startScanQuickConfigerNetwork MESSAGE_TO_SCAN");
                } catch (Throwable e) {
                    if (mICallback != null) {
                        mICallback.complete(ResultUtil.getInstance().getAsynFailedResult(200, "参数错误-message=" + e.getMessage()));
                    }

                }

            } else {
                if (callback != null) {
                    callback.complete(ResultUtil.getInstance().getAsynFailedResult(200, "未获取到规则配置"));
                }
            }

        } else {
            if (callback != null) {
                callback.complete(ResultUtil.getInstance().getAsynFailedResult(200, "not supported"));
            }
        }
    }

    /**
     * Asks the plugin to stop the online scan for the stored MAC and stops the status loop; no
     * callback is given.
     */
    public void stopQuickConfigerNetwork(String jsonString) {
        boolean supportVendorIE = VendorIEWifiManager.getInstance().supportVendorIE(AppUtil.getAppContext());
        if (("sdk.ov.midea.com.mideaovsdk".equals(mPkgName) || "com.midea.iot.application".equals(mPkgName)) && supportVendorIE) {
            init();

            stopScanOnline(mMac);
            mIsConfigNetLoading = false;
            mSendStatus = false;
        }
    }

    /**
     * Leaves scan mode and cancels the pending scan message, then reports success; unsupported
     * setups fail with 200.
     */
    public void stopScanQuickConfigerNetwork(String jsonString, CompletionHandler callback) {
        boolean supportVendorIE = VendorIEWifiManager.getInstance().supportVendorIE(AppUtil.getAppContext());
        if (("sdk.ov.midea.com.mideaovsdk".equals(mPkgName) || "com.midea.iot.application".equals(mPkgName)) && supportVendorIE) {
            init();
            mStep = STEP_CONFIG;
            mHandler.removeMessages(MESSAGE_TO_SCAN);
            if (callback != null) {
                callback.complete(ResultUtil.getInstance().getAsynSuccessResult("success"));
            }
        } else {
            if (callback != null) {
                callback.complete(ResultUtil.getInstance().getAsynFailedResult(200, "not supported"));
            }
        }
    }

    public void setPluginName(String pluginName) {
        mPkgName = pluginName;
        LogUtil.d(TAG, "setPluginName-mPkgName=" + mPkgName);
    }

    /**
     * One-time setup: it registers the receiver, creates the presenter with this manager as
     * listener, and pauses main discovery if it is scanning.
     */
    public void init() {
        if (!mInit) {
            registerBroadCast();
            mSendQuickConfigDevicePresenter = new QuickConfigPresenter(this);

            if (MainDiscoveryManager.getInstance().isScanning()) {
                mScanStateSave = MainDiscoveryManager.getInstance().isScanning();
                MainDiscoveryManager.getInstance().enterBackGround();
            }
        }
        mInit = true;
    }

    /**
     * Removes all pending step messages and marks the manager destroyed so queued runnables stop.
     * It then resumes discovery if init paused it, and clears the IPC interface and receiver.
     */
    public void onDestroy() {
        mHandler.removeMessages(MESSAGE_TO_SCAN);
        mHandler.removeMessages(MESSAGE_DECODE_IE_SUCCESS);
        mHandler.removeMessages(MESSAGE_ENCODE_IE_SUCCESS);
        mHandler.removeMessages(MESSAGE_SET_ACCOUNT_SUCCESS);
        mIsDestroy = true;
        if (mIotIpcService != null) {
            mIotIpcService.onDestroy();
        }
        if (mSendQuickConfigDevicePresenter != null) {
            mSendQuickConfigDevicePresenter.onDestroy();
        }

        if (mScanStateSave) {
            MainDiscoveryManager.getInstance().enterForeGround();
        }
        mProcessInterface = null;
        unRegisterBroadCast();
    }

    /**
     * Called back through the listener once status sending should begin; it turns the loop on and
     * sends right away.
     */
    @Override
    public void onBeginSendStatus(int result) {
        mSendStatus = true;
        sendStatus();
    }

    // sends the config status at most once every 3 seconds
    private void sendStatus() {
        // For example, when the last send was 1000 ms ago, the send is posted 2000 ms later. A
        // failed send updates mLastTimeMills first, so the retry falls into the delayed branch and
        // waits a full 3000 ms.
        if (!mSendStatus) {
            return;
        }
        long currentMills = System.currentTimeMillis();
        if (currentMills - mLastTimeMills >= 3000) {
            boolean sendResult = WifiVendorIESendUtil.sendConfigStatus(mRandom, mSsid, mFrequency);
            mLastTimeMills = currentMills;
            if (sendResult) {
                return;
            } else {
                sendStatus();
            }

        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Rechecked because stop or a final result can clear the flag during the
                    // delay.
                    if (!mSendStatus) {
                        return;
                    }
                    boolean sendResult = WifiVendorIESendUtil.sendConfigStatus(mRandom, mSsid, mFrequency);
                    mLastTimeMills = System.currentTimeMillis();
                    if (sendResult) {
                        return;
                    } else {
                        sendStatus();
                    }
                }
            }, 3000 - (currentMills - mLastTimeMills));
        }
    }

    /**
     * Creates the presenter once and reuses it, then POSTs the manufacturer code and client id to
     * the account info endpoint, which needs login and token.
     */
    private void requestGetTokenVendorIE(String clientId, String manufactureCode) {
        if (mGetTokenVendorIEPresenter == null) {
            mGetTokenVendorIEPresenter = new RequestHttpDataPresenter(new BaseLoadDataView<AccountInfoExternalResponse>() {
                @Override
                public void renderView(AccountInfoExternalResponse accountInfoExternalResponse) {
                    handleGetTokenVendorIE(accountInfoExternalResponse);
                }
            });
        }
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("manufacturerCode", manufactureCode);
        paramMap.put("clientId", clientId);
        TransactionBo transactionBo = new TransactionBo.Builder().url("/external/account/info").isNeedLogin(true).isNeedToken(true).isPostRequestType(true).getMap(paramMap).build();
        mGetTokenVendorIEPresenter.requestData(transactionBo, AccountInfoExternalResponse.class);
    }

    /**
     * The manufacturer token and open id go into sendAccount; the code reads getData() with no
     * null check.
     */
    private void handleGetTokenVendorIE(AccountInfoExternalResponse accountInfoExternalResponse) {
        requestSetAccount(accountInfoExternalResponse.getData().getTokenManufacturer(), "", accountInfoExternalResponse.getData().getOpenId(), "");
    }


    /**
     * Binds the device through the server using the id and code from startScanOnline; the
     * presenter is created on first use and reused.
     */
    private void requestDeviceBind(String deviceId, String verificationCode, String manufacturerCode) {
        if (mDeviceBindRequestPresenter == null) {
            mDeviceBindRequestPresenter = new RequestHttpDataPresenter(new BaseLoadDataView<BaseResponse>() {
                @Override
                public void renderView(BaseResponse baseResponse) {
                    // A non-null response counts as a successful bind. The success payload wraps
                    // {"result":"0"} together with the device id, package and current home id.
                    if (mICallback != null) {
                        if (baseResponse != null) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("result", "0");
                            LogUtil.d(TAG, "bind render success");
                            mICallback.complete(ResultUtil.getInstance().getAsynSuccessResult(handleDeviceBindSuccessResult(new Gson().toJson(jsonObject))));
                        } else {
                            LogUtil.d(TAG, "bind render error");
                            mICallback.complete(ResultUtil.getInstance().getAsynFailedResult(ERROR_BIND, ""));
                        }
                    }
                }
            });
        }
        DeviceBindRequest deviceBindRequest = new DeviceBindRequest();
        deviceBindRequest.setDeviceId(deviceId);
        deviceBindRequest.setManufacturerCode(manufacturerCode);
        deviceBindRequest.setVerificationCode(verificationCode);

        TransactionBo transactionBo = new TransactionBo.Builder().url("/device/bind").isNeedLogin(true).isNeedToken(true).isPostRequestType(true).requestBody(deviceBindRequest).build();
        mDeviceBindRequestPresenter.requestData(transactionBo, BaseResponse.class);
    }

    /**
     * Builds the bind success payload. A JSONException is printed, and the fields put so far are
     * still returned.
     */
    private JSONObject handleDeviceBindSuccessResult(String data) {
        JSONObject result = new JSONObject();
        try {
            String homeId = PrefUtil.getHomeCurrentId();
            result.put("did", mDeviceId);
            result.put("pkg", mPkgName);
            result.put("homeId", homeId);
            result.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Sends discovery probes on 2412, 2437 and 2462 MHz, the 2.4 GHz channels 1, 6 and 11; it
     * returns false without vendor-IE support.
     */
    private boolean sendDiscovery() {
        if (WifiVendorIEReceiveUtil.supportVendorIE()) {
            LogUtil.v(TAG, "sendDiscovery-time=" + System.currentTimeMillis());
            return WifiVendorIESendUtil.sendDiscovery(AppUtil.getAppContext(), new int[]{2412, 2437, 2462});
        }
        return false;
    }

    /**
     * Removes any queued scan message first, so at most one MESSAGE_TO_SCAN waits at a time and
     * each call adds only one round.
     */
    private void sendScan() {
        Message msg = Message.obtain();
        msg.what = MESSAGE_TO_SCAN;
        mHandler.removeMessages(MESSAGE_TO_SCAN);
        mHandler.sendMessage(msg);
    }

    /**
     * Asks the plugin to check whether the device with this MAC is online; the result arrives as
     * startScanOnline and triggers the bind.
     */
    public void startScanOnline(String mac) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "startScanOnline");

            JSONObject jsonObject2 = new JSONObject();
            jsonObject2.put("mac", mac);
            jsonObject.put("data", jsonObject2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = jsonObject.toString();
        request(json);
    }

    public void stopScanOnline(String mac) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "stopScanOnline");

            JSONObject jsonObject2 = new JSONObject();
            jsonObject2.put("mac", mac);
            jsonObject.put("data", jsonObject2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = jsonObject.toString();
        request(json);
    }
}
