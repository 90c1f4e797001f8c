package com.heytap.smarthome.ui.group.homenetwork;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.widget.TextView;

import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.network.application.bo.entity.group.HomeSimpleEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The home's Wi-Fi network on the home detail page: a list of the networks in reach (the connected one first);
 * the chosen one is shown and handed to the listener, which stores it with the home.
 */
public class HomeNetworkPresenter {

    public interface HomeNetworkModifyListener {
        void onModifyHomeNetworkSuccess(String wifiSsid);
    }

    private Activity mActivity;
    private final HomeSimpleEntity mHome;
    private TextView mNetworkText;
    private HomeNetworkModifyListener mListener;
    private AlertDialog mDialog;

    public HomeNetworkPresenter(Activity activity, HomeSimpleEntity home, TextView networkText, HomeNetworkModifyListener listener) {
        mActivity = activity;
        mHome = home;
        mNetworkText = networkText;
        mListener = listener;
    }

    /** The Wi-Fi networks in reach, the connected one first, each once. */
    List<String> networks() {
        List<String> out = new ArrayList<>();
        // The application context is used so the WifiManager holds no reference to the activity.
        WifiManager wifi = (WifiManager) mActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi == null) {
            return out;
        }
        // The connected network is added before the scan results, which puts it first.
        WifiInfo info = wifi.getConnectionInfo();
        if (info != null) {
            add(out, info.getSSID());
        }
        // getScanResults gives the system's last scan; no new scan is started here, and the list
        // may be empty.
        List<ScanResult> results = wifi.getScanResults();
        if (results != null) {
            for (ScanResult r : results) {
                add(out, r.SSID);
            }
        }
        return out;
    }

    private static void add(List<String> out, String ssid) {
        // WifiManager reports "<unknown ssid>" when the name cannot be read; it is skipped like an
        // empty one.
        if (TextUtils.isEmpty(ssid) || "<unknown ssid>".equals(ssid)) {
            return;
        }
        // getSSID wraps UTF-8 names in double quotes: "\"Home\"" becomes Home. The length check
        // keeps a lone quote from throwing in substring.
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        // Each name appears once, since the connected network is also in the scan and one name can
        // come from several access points.
        if (!out.contains(ssid)) {
            out.add(ssid);
        }
    }

    public void showWifiListDialog() {
        // No dialog once the activity is finishing or after onDestroy.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        final List<String> networks = networks();
        // With no networks the dialog only says so, with nothing to choose.
        if (networks.isEmpty()) {
            mDialog = new AlertDialog.Builder(mActivity)
                    .setTitle(R.string.home_network_choose_title)
                    .setMessage(R.string.home_network_none)
                    .setNegativeButton(android.R.string.ok, null)
                    .show();
            return;
        }
        mDialog = new AlertDialog.Builder(mActivity)
                .setTitle(R.string.home_network_choose_title)
                .setItems(networks.toArray(new String[0]), (dialog, which) -> {
                    // which indexes networks, the same list the items were built from.
                    String ssid = networks.get(which);
                    if (mNetworkText != null) {
                        mNetworkText.setText(ssid);
                    }
                    if (mListener != null) {
                        mListener.onModifyHomeNetworkSuccess(ssid);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public void onDestroy() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
        // The references are dropped so dialog callbacks cannot reach the old activity's views;
        // later showWifiListDialog calls return at once.
        mActivity = null;
        mNetworkText = null;
        mListener = null;
    }
}
