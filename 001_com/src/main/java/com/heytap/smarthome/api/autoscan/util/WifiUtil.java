package com.heytap.smarthome.api.autoscan.util;

import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.heytap.smarthome.api.autoscan.entity.WifiEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Wi-Fi helpers of the scan module: the scan list (one entry a ssid, strongest first, a ssid seen on both bands
 * marked dual-band), and whether Wi-Fi and location are on.
 */
public class WifiUtil {
    private static final String TAG = "AutoScanWifiUtil";

    /**
     * The public overload always builds a single-band entry.
     */
    public static WifiEntity getNewWifiEntity(ScanResult scanResult) {
        return getNewWifiEntity(scanResult, false);
    }

    private static WifiEntity getNewWifiEntity(ScanResult scanResult, boolean dualBand) {
        WifiEntity wifiEntity = new WifiEntity();
        wifiEntity.setSsid(scanResult.SSID);
        wifiEntity.setBssid(scanResult.BSSID);
        wifiEntity.setLevel(scanResult.level);
        // Level and rssi both hold the same dBm value from the scan.
        wifiEntity.setRssi(scanResult.level);
        // Buckets the dBm level into 0 to 4.
        wifiEntity.setCalculatelevel(WifiManager.calculateSignalLevel(scanResult.level, 5));
        wifiEntity.setCapabilities(scanResult.capabilities);
        wifiEntity.setFrequency(scanResult.frequency);
        wifiEntity.setIs24GAnd5G(dualBand);
        // A dual-band entry counts as both bands, whatever its own frequency is.
        wifiEntity.setIs5G(dualBand || is5GHz(scanResult.frequency));
        wifiEntity.setIs24G(dualBand || is24GHz(scanResult.frequency));
        wifiEntity.setTimeStamp(System.currentTimeMillis());
        return wifiEntity;
    }

    public static List<WifiEntity> getWifiList(Context context) {
        List<WifiEntity> list = new ArrayList<>();
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return list;
        }
        List<ScanResult> scanResults;
        try {
            scanResults = wifiManager.getScanResults();
        } catch (SecurityException e) {
            // Thrown when the app lacks the permission to read scan results; the caller gets an
            // empty list.
            LogUtil.e(TAG, "getWifiList: " + e.getMessage());
            return list;
        }
        if (ListUtils.isNullOrEmpty(scanResults)) {
            return list;
        }
        // Sorted on a copy, leaving the list the manager returned unchanged.
        scanResults = new ArrayList<>(scanResults);
        // Strongest first: -40 comes before -70, so the first entry of a ssid is its strongest.
        Collections.sort(scanResults, (a, b) -> b.level - a.level);
        for (ScanResult scanResult : scanResults) {
            if (TextUtils.isEmpty(scanResult.SSID)) {
                continue;
            }
            // Linear search by ssid, so the result holds at most one entry per ssid.
            int found = -1;
            for (int i = 0; i < list.size(); i++) {
                if (scanResult.SSID.equals(list.get(i).getSsid())) {
                    found = i;
                    break;
                }
            }
            if (found == -1) {
                list.add(getNewWifiEntity(scanResult, false));
            } else if (is5GHz(list.get(found).getFrequency()) && !is5GHz(scanResult.frequency)) {
                list.set(found, getNewWifiEntity(scanResult, true));
            } else if (is24GHz(list.get(found).getFrequency()) && is5GHz(scanResult.frequency)) {
                list.get(found).setIs24GAnd5G(true);
                list.get(found).setIs5G(true);
                list.get(found).setIs24G(true);
            }
        }
        return list;
    }

    /**
     * MHz, with exclusive bounds: 2412 counts, 2400 does not.
     */
    public static boolean is24GHz(int frequency) {
        return frequency > 2400 && frequency < 2500;
    }

    public static boolean is5GHz(int frequency) {
        return frequency > 4900 && frequency < 5900;
    }

    public static boolean isGpsOpen(Context context) {
        LocationManager locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        // LocationManager.isLocationEnabled exists from API 28. Before that, the LOCATION_MODE
        // setting is read, where 0 means off.
        if (Build.VERSION.SDK_INT >= 28) {
            return locationManager != null && locationManager.isLocationEnabled();
        }
        try {
            return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE) != 0;
        } catch (Settings.SettingNotFoundException e) {
            // A missing setting counts as location off.
            return false;
        }
    }

    public static boolean isWifiOpen(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wifiManager != null && wifiManager.isWifiEnabled();
        } catch (SecurityException e) {
            return false;
        }
    }

    /**
     * @return whether the OS took the scan request
     */
    public static boolean scanWifi(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager != null && wifiManager.startScan();
    }
}
