/*
 * Lets the H5 page read whether Bluetooth is on and switch it on or off through the default
 * BluetoothAdapter. A device with no adapter gets null there, so isBleOpen then returns false and
 * the two switches do nothing. One instance is kept per activity as in AccountPlugin, and exec
 * returns null.
 */
package com.heytap.smarthome.jsbridge.plugin;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import com.heytap.smarthome.core.api.CmdResultBack;

/**
 * ble相关操作
 */
public class BLEPlugin extends BasePlugin {
    static final String TAG = "BLEPlugin";

    private static BLEPlugin sInstance;

    private BLEPlugin(Activity activity) {
        super(activity);
    }

    public static BasePlugin getInstance(Activity activity) {
        if (sInstance == null || sInstance.mActivity != activity) {
            synchronized (BLEPlugin.class) {
                if (sInstance == null || sInstance.mActivity != activity) {
                    sInstance = new BLEPlugin(activity);
                }
            }
        }
        return sInstance;
    }

    @Override
    public String PluginName() {
        return "ble";
    }

    @Override
    public Object exec(Context context, String action, String callbackId, CmdResultBack callback) {
        return null;
    }

    @Override
    public void onDestroy() {
        sInstance = null;
        mActivity = null;
    }

    @JavascriptInterface
    @Keep
    public boolean isBleOpen() {
        boolean btEnabled = false;
        if (BluetoothAdapter.getDefaultAdapter() != null){
            btEnabled = BluetoothAdapter.getDefaultAdapter().isEnabled();
        }
        return btEnabled;
    }

    @JavascriptInterface
    @Keep
    public void disableBluetooth() {
        // The boolean returned by disable and enable is dropped, so the page sees the resulting
        // state only by calling isBleOpen.
        if (BluetoothAdapter.getDefaultAdapter() != null){
            BluetoothAdapter.getDefaultAdapter().disable();
        }
    }


    @JavascriptInterface
    @Keep
    public void enableBluetooth() {
        if (BluetoothAdapter.getDefaultAdapter() != null){
            BluetoothAdapter.getDefaultAdapter().enable();
        }
    }
}
