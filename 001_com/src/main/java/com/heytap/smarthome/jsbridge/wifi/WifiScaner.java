/*
 * Singleton that runs a time-limited Wi-Fi scan session and streams merged results to a listener.
 * startScanWifi stores the application context and listener, registers a scan-results receiver and
 * posts two self-rescheduling main-looper messages. One requests a scan every 10 s, up to 10
 * scans; the other polls results every 2 s. Results come from WifiPluginUtil.getWifiList from both
 * the poll and the broadcast, and are adjusted by record2GFlag before the listener sees them.
 * stopScanWifi, called by the caller or after the scan limit, unregisters the receiver, clears
 * state and fires onComplete once.
 */
package com.heytap.smarthome.jsbridge.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.jsbridge.bean.WifiEntity;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WifiScaner {

    private String TAG = WifiScaner.class.getSimpleName();
    private  boolean mIsRegisterWifiScanBroadcast = false;
    private  boolean isScanWifi = false;
    private Context mApplicationContext;
    private OnWifiListListener mOnWifiListListener;
    private int mScanCount = 0;
    /**
     * With scans at 0 s, 10 s, ... 90 s, the tenth scan is followed at 100 s by the check that
     * stops the session.
     */
    private final int SCAN_COUNT_MAX = 10;
    private final int MSG_WHAT_SCAN_WIFI = 100;
    private final int MSG_WHAT_GET_WIFI_SCAN_RESULTS = 101;
    private final int MSG_DELAY_SCAN_WIFI = 10000;
    private final int MSG_DELAY_GET_WIFI_SCAN_RESULTS = 2000;
    /**
     * SSID to 2.4 GHz frequency, as first recorded during the current session; startScanWifi
     * clears it.
     */
    private Map<String, Integer> m2GMap;

    /**
     * Both callbacks arrive on the main thread, from the handler or the receiver. onComplete is
     * called at most once per session.
     */
    public interface OnWifiListListener {
        void onWifiUpdate(List<WifiEntity> list);
        void onComplete();
    }

    private Handler mMainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            if (MSG_WHAT_SCAN_WIFI == what) {
                // Once isScanWifi is false, each message returns without reposting, which ends its
                // chain.
                if (!isScanWifi) {
                    return;
                }
                if (mScanCount >= SCAN_COUNT_MAX) {
                    stopScanWifi();
                    return;
                }
                if (mApplicationContext == null) {
                    return;
                }
                // The count increases before each scan request, whether or not startScan succeeds.
                ++mScanCount;
                boolean scanWifiRet = WifiPluginUtil.scanWifi(mApplicationContext);
                LogUtil.d(TAG, "scanWifi：" + scanWifiRet);
                mMainHandler.sendEmptyMessageDelayed(MSG_WHAT_SCAN_WIFI, MSG_DELAY_SCAN_WIFI);
            } else if (MSG_WHAT_GET_WIFI_SCAN_RESULTS == what) {
                if (!isScanWifi) {
                    return;
                }
                // The poll runs every 2 s whether or not the broadcast arrived, so the listener
                // still gets updates if broadcasts are delayed. It can also receive the same list
                // twice.
                getWifiScanResults();
                mMainHandler.sendEmptyMessageDelayed(MSG_WHAT_GET_WIFI_SCAN_RESULTS, MSG_DELAY_GET_WIFI_SCAN_RESULTS);
            }
        }
    };

    private  BroadcastReceiver mWifiScanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Analytics hook called on every broadcast before the action check.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();

            if (action.equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
                WifiScaner.this.getWifiScanResults();
            }
        }
    };

    /**
     * Created lazily in getInstance with double-checked locking on the class object.
     */
    private static WifiScaner mInstance;

    private WifiScaner() {
        m2GMap = new HashMap<>();
    }

    public static WifiScaner getInstance() {
        if (mInstance == null) {
            synchronized (WifiScaner.class) {
                if (mInstance == null) {
                    mInstance = new WifiScaner();
                }
            }
        }
        return mInstance;
    }

    /**
     * Synchronized because both the handler and the receiver call it. Empty lists and a missing
     * listener produce no callback.
     */
    private synchronized void getWifiScanResults() {
        List<WifiEntity> wifiEntityList = WifiPluginUtil.getWifiList(mApplicationContext, true);
        if (mOnWifiListListener != null && wifiEntityList.size() > 0) {
            record2GFlag(wifiEntityList);
            mOnWifiListListener.onWifiUpdate(wifiEntityList);
        }
    }

    /**
     * An SSID seen on 2.4 GHz keeps its first 2.4 GHz frequency. An SSID currently seen without
     * its 2G flag gets that remembered frequency set as its frequency, so a network whose 2.4 GHz
     * result drops out of one scan still carries it.
     */
    private void record2GFlag(List<WifiEntity> wifiEntityList) {
        for (WifiEntity wifiEntity : wifiEntityList) {
            if (wifiEntity.isIs2G()) {
                if (!m2GMap.containsKey(wifiEntity.getSsid())) {
                    m2GMap.put(wifiEntity.getSsid(), wifiEntity.getFrequencyFor2G());
                }
            } else if (m2GMap.containsKey(wifiEntity.getSsid())) {
                wifiEntity.setFrequency(m2GMap.get(wifiEntity.getSsid()));
                System.out.println("record2GFlag: " + "ssid=" + wifiEntity.getSsid() + "; isIs2G=" + wifiEntity.isIs2G());
            }
        }
    }

    private void registerWifiScanReceiver() {
        // The flag prevents a second registration of the same receiver.
        if (mIsRegisterWifiScanBroadcast) {
            return;
        }
        if (mApplicationContext == null) {
            LogUtil.d(TAG, "registerWifiScanReceiver context is null");
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        mApplicationContext.registerReceiver(mWifiScanReceiver, filter);
        mIsRegisterWifiScanBroadcast = true;
        LogUtil.d(TAG, "register wifi scan receiver");
    }

    private void unregisterWifiScanReceiver() {
        // The flag makes this a no-op when nothing is registered; unregistering a receiver that
        // was never registered throws IllegalArgumentException.
        if (!mIsRegisterWifiScanBroadcast) {
            return;
        }
        if (mApplicationContext == null) {
            LogUtil.d(TAG,"unregisterWifiScanReceiver context is null");
            return;
        }
        mApplicationContext.unregisterReceiver(mWifiScanReceiver);
        mIsRegisterWifiScanBroadcast = false;
        LogUtil.i(TAG, "unregister wifi scan receiver");
    }

    /**
     * The application context is stored rather than the caller's, so the singleton does not hold
     * an Activity. The scan count and the 2G map are reset for each new session.
     */
    public synchronized void startScanWifi(Context context, OnWifiListListener listener) {
        m2GMap.clear();
        mApplicationContext = context.getApplicationContext();
        mOnWifiListListener = listener;
        isScanWifi = true;
        registerWifiScanReceiver();
        mScanCount = 0;
        // Both chains start immediately: the results poll is queued first, then the first scan
        // request.
        mMainHandler.sendEmptyMessageDelayed(MSG_WHAT_GET_WIFI_SCAN_RESULTS, 0);
        mMainHandler.sendEmptyMessageDelayed(MSG_WHAT_SCAN_WIFI, 0);
    }

    public synchronized void stopScanWifi() {
        // A second call returns early, so onComplete is not delivered twice.
        if (!isScanWifi) {
            return;
        }
        unregisterWifiScanReceiver();
        isScanWifi = false;
        // The receiver must be unregistered before the context is cleared, because
        // unregisterWifiScanReceiver needs it.
        mApplicationContext = null;
        // The listener is cleared after onComplete, so any late poll or broadcast results are
        // dropped.
        if (mOnWifiListListener != null) {
            mOnWifiListListener.onComplete();
            mOnWifiListListener = null;
        }
    }
}
