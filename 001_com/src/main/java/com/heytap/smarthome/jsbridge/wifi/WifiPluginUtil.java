/*
 * Helpers for a Wi-Fi bridge: they classify scan-result capability strings, rate signal strength,
 * scan for nearby networks and connect to a named network. Scan results are sorted strongest first
 * and merged per SSID into WifiEntity objects, where extra results for the same SSID only add band
 * flags and frequencies. To connect, changeToWifi reuses a saved configuration whose
 * open-or-secured state matches the capabilities, or else builds a new one. Both doChange2Wifi
 * overloads call enableNetwork on API 29 and up. Below that they first try a reflective
 * WifiManager "connect" method and fall back to addNetwork/enableNetwork when none is found or the
 * call throws.
 */
package com.heytap.smarthome.jsbridge.wifi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.jsbridge.bean.WifiEntity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@SuppressWarnings("deprecation")
public class WifiPluginUtil {

    private static String TAG = "WifiUtil";

    // 认证类型和加密类型， 支持  wep, wpa, wpa2, none
    enum AuthenticationType {
        /**
         * getAuthenticationType returns these ordinals (0 to 3), so the order of the constants is
         * part of its return value; reordering them changes what callers receive.
         */
        NONE_AUTH,  //none
        WEP,        //wep
        WPA_PSK,    //wpa
        WPA2_PSK,   //wpa2
    }

    /**
     * getEncryptionType returns these ordinals (0 to 5), so, as with AuthenticationType, the
     * declaration order is part of the returned value.
     */
    enum EncryptationType {
        NONE_ENC,   //none
        WEP_64,     //wep
        WEP_128,    //wep
        TKIP,       //wpa
        AES,        //wpa2
        TKIP_AES,   //wpa和wpa2
    }

    //计算信号强度的参数定义
    private static final int MIN_RSSI = -100;
    /**
     * RSSI values in dBm; readings at or below MIN_RSSI map to the lowest level and readings at or
     * above MAX_RSSI map to the top level.
     */
    private static final int MAX_RSSI = -55;

    //计算信号强度
    private static int calculateSignalLevel(int rssi, int numLevels) {
        // Maps linearly onto 0..numLevels-1 and truncates. For example, rssi -70 with 5 levels
        // gives (-70+100)*4/45 = 2.67, which becomes 2. numLevels must be at least 1, or the top
        // case returns a negative value.
        if (rssi <= MIN_RSSI) {
            return 0;
        } else if (rssi >= MAX_RSSI) {
            return numLevels - 1;
        } else {
            float inputRange = (MAX_RSSI - MIN_RSSI);
            float outputRange = (numLevels - 1);
            return (int) ((float) (rssi - MIN_RSSI) * outputRange / inputRange);
        }
    }

    //获取认证类型
    public static int getAuthenticationType(String capabilities) {
        // Checks are substring tests in this order: "WEP", then "WPA-PSK", then "WPA2-PSK". A
        // string such as "[WPA-PSK-CCMP][WPA2-PSK-CCMP]" therefore reports WPA_PSK (2, not 3), and
        // a plain "[WPA2-PSK-CCMP]" reports WPA2_PSK (3). A null capabilities string throws.
        if (capabilities.contains(AuthenticationType.WEP.toString())) {
            return AuthenticationType.WEP.ordinal();
        } else if (capabilities.contains(AuthenticationType.WPA_PSK.toString().replace("_","-"))) {
            return AuthenticationType.WPA_PSK.ordinal();
        } else if (capabilities.contains(AuthenticationType.WPA2_PSK.toString().replace("_","-"))) {
            return AuthenticationType.WPA2_PSK.ordinal();
        } else {
            return AuthenticationType.NONE_AUTH.ordinal();
        }
    }

    //获取加密类型
    public static int getEncryptionType(String capabilities){
        // Order matters: "TKIP-AES" is tested before "TKIP", and "TKIP" before "AES"/"CCMP". So
        // "[WPA-PSK-TKIP+CCMP]" matches TKIP (3), because it contains "TKIP" but not "TKIP-AES",
        // while "[WPA2-PSK-CCMP]" matches AES (4) via the "CCMP" test.
        if (capabilities.contains(EncryptationType.WEP_64.toString().replace("_", "-"))) {
            return EncryptationType.WEP_64.ordinal();
        } else if (capabilities.contains(EncryptationType.WEP_128.toString().replace("_","-"))) {
            return EncryptationType.WEP_128.ordinal();
        } else if (capabilities.contains(EncryptationType.TKIP_AES.toString().replace("_","-"))) {
            return EncryptationType.TKIP_AES.ordinal();
        } else if (capabilities.contains(EncryptationType.TKIP.toString())) {
            return EncryptationType.TKIP.ordinal();
        } else if (capabilities.contains(EncryptationType.AES.toString()) || capabilities.contains("CCMP")) {
            return EncryptationType.AES.ordinal();
        } else {
            return EncryptationType.NONE_ENC.ordinal();
        }
    }

    //判断是否wifi有密码
    public static boolean hasPassword(String capabilities) {
        // Any PSK, EAP or WEP marker counts as secured. createWifiConfiguration and changeToWifi
        // both branch on this, so changing it changes both the open/secured choice and the
        // saved-config matching.
        return capabilities.contains("PSK") || capabilities.contains("EAP") || capabilities.contains("WEP");
    }

    //判断是否是5GHz
    public static boolean is5GHz(int frequency) {
        // Exclusive bounds: 4900 and 5900 themselves are not treated as 5 GHz, and any 2.4 GHz
        // channel (around 2412 to 2484) returns false.
        return frequency > 4900 && frequency < 5900;
    }

    /**
     * create WifiConfiguration
     *
     * @param ssid wifi name
     * @param password wifi password
     * @param capabilities wifi Capabilities
     * @return WifiConfiguration
     */
    private static WifiConfiguration createWifiConfiguration(String ssid, String password, String capabilities) {
        // Each allowed-* bit set is cleared first, so only the bits set below are active.
        WifiConfiguration config = new WifiConfiguration();
        config.allowedAuthAlgorithms.clear();
        config.allowedGroupCiphers.clear();
        config.allowedKeyManagement.clear();
        config.allowedPairwiseCiphers.clear();
        config.allowedProtocols.clear();

        // The platform expects a text SSID wrapped in double quotes, e.g. MyNet becomes "MyNet".
        config.SSID = "\"" + ssid + "\"";

        if (!hasPassword(capabilities)) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            LogUtil.d(TAG, "createWifiConfiguration no password");
        } else {
            if (capabilities.contains("WEP")) {
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);

                config.wepTxKeyIndex = 0;

                // WEP keys of 10, 26 or 58 characters made only of hex digits are stored as raw
                // hex keys. Any other key is quoted so the platform reads it as ASCII text. For
                // example, "abcde" (5 characters) is stored quoted, while "0123456789" is stored
                // as-is.
                int length = password.length();
                // WEP-40, WEP-104, and 256-bit WEP (WEP-232?)
                if ((length == 10 || length == 26 || length == 58) &&
                        password.matches("[0-9A-Fa-f]*")) {
                    config.wepKeys[0] = password;
                } else {
                    config.wepKeys[0] = '"' + password + '"';
                }
                LogUtil.d(TAG, "createWifiConfiguration wep");
            } else {
                // Allows both TKIP and CCMP as group and pairwise ciphers, so one configuration
                // can join WPA or WPA2 access points whichever cipher they advertise. An EAP
                // network also takes this PSK path, because only WEP is split out above.
                config.preSharedKey = "\"" + password + "\"";
                config.hiddenSSID = true;
                config.allowedAuthAlgorithms
                        .set(WifiConfiguration.AuthAlgorithm.OPEN);
                config.allowedGroupCiphers
                        .set(WifiConfiguration.GroupCipher.TKIP);
                config.allowedKeyManagement
                        .set(WifiConfiguration.KeyMgmt.WPA_PSK);
                config.allowedPairwiseCiphers
                        .set(WifiConfiguration.PairwiseCipher.TKIP);
                config.allowedGroupCiphers
                        .set(WifiConfiguration.GroupCipher.CCMP);
                config.allowedPairwiseCiphers
                        .set(WifiConfiguration.PairwiseCipher.CCMP);
                config.status = WifiConfiguration.Status.ENABLED;
                LogUtil.d(TAG, "createWifiConfiguration other");
            }
        }
        return config;
    }

    /**
     * 连接到指定的wifi
     *
     * 先在已保存的WifiConfiguration中查找指定的wifi并连接,
     * 如果没有则添加指定WifiConfiguration到手机， 然后连接指定的wifi
     *
     * @param ssid wifi name
     * @param password wifi password
     * @param capabilities wifi 认证类型与加密类型
     */
    public static boolean changeToWifi(Context context, String ssid, String password, String capabilities) {
        // Returns false without trying a new configuration when the WifiManager is missing, or
        // when getConfiguredNetworks throws or returns null. The Throwable is caught because that
        // call can fail, for example on a permission error.
        final WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (null == wifiManager) {
            LogUtil.d(TAG, "changeToWifi WifiManager is null");
            return false;
        }

        String tempSSID = "\"" + ssid + "\"";

        List<WifiConfiguration> wifiConfigurationList = null;
        try {
            wifiConfigurationList = wifiManager.getConfiguredNetworks();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        if (null == wifiConfigurationList) {
            LogUtil.d(TAG, "changeToWifi wifiConfigurationList is null");
            return false;
        }

        //使用已经保存了的wifi
        for (int i = 0; i < wifiConfigurationList.size(); i++) {
            WifiConfiguration wifiConfiguration = wifiConfigurationList.get(i);
            if ((tempSSID.equals(wifiConfiguration.SSID) || ssid.equals(wifiConfiguration.SSID))
                    && ((wifiConfiguration.allowedKeyManagement.get(0) && !hasPassword(capabilities))
                    || (!wifiConfiguration.allowedKeyManagement.get(0) && hasPassword(capabilities)))) {
                LogUtil.d(TAG, "changeToWifi set wifi by config: ");
                return doChange2Wifi(context, wifiManager, wifiConfiguration.networkId);
            }
        }

        //没保存就对指定wifi添加配置，再连接
        return doChange2Wifi(context, wifiManager, createWifiConfiguration(ssid, password, capabilities));
    }

    /**
     * The result reports only whether the enable or reflective call was accepted, not whether the
     * device finally associated with the network.
     */
    private static boolean doChange2Wifi(Context context, WifiManager wifiManager, int networkId) {
        // API 29 and up skip reflection and enable the saved network directly; the true argument
        // asks the platform to disable the other networks.
        if (Build.VERSION.SDK_INT >= 29) {
            if (!wifiManager.enableNetwork(networkId, true)) {
                LogUtil.d(TAG, "doChange2Wifi enableNetwork failed, networkId = " + networkId);
                return false;
            } else {
                LogUtil.d(TAG, "doChange2Wifi enableNetwork success, networkId = " + networkId);
            }
            return true;
        } else {
            // Below API 29 the reflective call is tried first. A null Method means none was found
            // or invoke threw, and only then does enableNetwork run as a fallback.
            Method connectMethod = connectWifiByReflectMethod(context, wifiManager, networkId);
            if (connectMethod == null) {
                if (!wifiManager.enableNetwork(networkId, true)) {
                    LogUtil.d(TAG, "doChange2Wifi enableNetwork failed, networkId = " + networkId);
                    return false;
                } else {
                    LogUtil.d(TAG, "doChange2Wifi enableNetwork success, networkId = " + networkId);
                }
                return true;
            } else {
                LogUtil.d(TAG, "doChange2Wifi change wifi success use reflect, networkId = " + networkId);
                // A non-null Method means invoke returned without throwing, which is treated as
                // success.
                return true;
            }
        }
    }

    /**
     * Same flow as the networkId overload, except that the configuration must first be registered.
     * addNetwork returns -1 on failure, which ends the attempt with false.
     */
    private static boolean doChange2Wifi(Context context, WifiManager wifiManager, WifiConfiguration config) {
        if (Build.VERSION.SDK_INT >= 29) {
            int addNetworkId = wifiManager.addNetwork(config);
            if (addNetworkId == -1) {
                LogUtil.d(TAG, "doChange2Wifi addNetwork -1");
                return false;
            }
            if (!wifiManager.enableNetwork(addNetworkId, true)) {
                LogUtil.d(TAG, "doChange2Wifi enableNetwork failed, networkId = " + addNetworkId);
                return false;
            } else {
                LogUtil.d(TAG, "doChange2Wifi enableNetwork success, networkId = " + addNetworkId);
            }
            return true;
        } else {
            // On the reflective path the configuration is passed straight to the hidden connect
            // method, and addNetwork is not called here.
            Method connectMethod = connectWifiByReflectMethod(context, wifiManager, config);
            if (connectMethod == null) {
                int addNetworkId = wifiManager.addNetwork(config);
                if (addNetworkId == -1) {
                    LogUtil.d(TAG, "doChange2Wifi addNetwork -1");
                    return false;
                }
                if (!wifiManager.enableNetwork(addNetworkId, true)) {
                    LogUtil.d(TAG, "doChange2Wifi enableNetwork failed, networkId = " + addNetworkId);
                    return false;
                } else {
                    LogUtil.d(TAG, "doChange2Wifi enableNetwork success, networkId = " + addNetworkId);
                }
                return true;
            } else {
                LogUtil.d(TAG, "doChange2Wifi change wifi success use reflect");
                return true;
            }
        }
    }

    //反射连接指定的wifi
    private static Method connectWifiByReflectMethod(Context context, WifiManager wifiManager, WifiConfiguration netId) {
        // Picks a declared method named "connect" (case-insensitive) whose first parameter is
        // WifiConfiguration. If several match, the last one found wins. invoke passes exactly two
        // arguments, the configuration and a null second argument. Any failure, including a method
        // with a different parameter count, is caught and reported as null.
        Method[] wifiManagerMethods = wifiManager.getClass().getDeclaredMethods();

        Method connect = null;
        for (Method supportedMethod : wifiManagerMethods) {
            if ("connect".equalsIgnoreCase(supportedMethod.getName())) {
                Class[] paramsType = supportedMethod.getParameterTypes();
                if (paramsType != null && paramsType.length > 0 &&
                        "android.net.wifi.WifiConfiguration".equalsIgnoreCase(paramsType[0].getName())) {
                    connect = supportedMethod;
                }
            }
        }

        if (connect != null) {
            try {
                connect.invoke(wifiManager, netId, null);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.d(TAG, "connectWifiByReflectMethod connectMethod.invoke, sdk = " + Build.VERSION.SDK_INT + ", exception: " + e.toString());
                return null;
            }
        } else {
            LogUtil.d(TAG, "connectWifiByReflectMethod connectMethod is null, sdk = " + Build.VERSION.SDK_INT);
        }
        return connect;
    }

    //反射连接指定的wifi
    private static Method connectWifiByReflectMethod(Context context, WifiManager wifiManager, int netId) {
        // Same lookup as the WifiConfiguration overload, but requires the first parameter to be
        // the primitive int network id. It returns the Method on success and null when it is not
        // found or throws.
        Method[] wifiManagerMethods = wifiManager.getClass().getDeclaredMethods();

        Method connect = null;
        for (Method supportedMethod : wifiManagerMethods) {
            if ("connect".equalsIgnoreCase(supportedMethod.getName())) {
                Class[] paramsType = supportedMethod.getParameterTypes();
                if (paramsType != null && paramsType.length > 0 &&
                        "int".equalsIgnoreCase(paramsType[0].getName())) {
                    connect = supportedMethod;
                }
            }
        }

        if (connect != null) {
            try {
                connect.invoke(wifiManager, netId, null);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.d(TAG, "connectWifiByReflectMethod connectMethod.invoke, sdk = " + Build.VERSION.SDK_INT + ", exception: " + e.toString());
                return null;
            }
        } else {
            LogUtil.d(TAG, "connectWifiByReflectMethod connectMethod is null, sdk = " + Build.VERSION.SDK_INT);
        }
        return connect;
    }

    /**
     * 获取当前WiFiInfo
     *
     * @param context 上下文
     * @return 当前WiFiInfo
     */
    public static WifiInfo getCurrentWifiInfo(Context context) {
        // Returns exactly what getConnectWifiInfo returns, null included.
        WifiInfo connectWifiInfo = getConnectWifiInfo(context);
        return connectWifiInfo == null ? null : connectWifiInfo;
    }

    /**
     * 获取当前连接的WiFi ssid
     *
     * @param context 上下文
     * @return 当前连接的WiFi ssid
     */
    public static String getCurrentWifiSsid(Context context) {
        // The SSID is returned as the platform reports it, usually wrapped in quotes; pass it
        // through removeDoubleQuotationMarksOfWifiSsid to get the bare name.
        WifiInfo connectWifiInfo = getConnectWifiInfo(context);
        return connectWifiInfo == null ? null : connectWifiInfo.getSSID();
    }


    /**
     * 获取当前连接的WiFi WifiInfo
     * @param context 上下文
     * @return 当前连接的WiFi
     */
    public static WifiInfo getConnectWifiInfo(Context context) {
        // Null only when the WIFI_SERVICE lookup returns null; otherwise it returns the platform's
        // current connection info, even when no network is connected.
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            return wifiManager.getConnectionInfo();
        }
        return null;
    }

    /**
     * 去除双引号
     *
     * @param ssid ssid
     * @return ssid
     */
    public static String removeDoubleQuotationMarksOfWifiSsid(String ssid) {
        // Strips one leading and one trailing quote only when both are present: "\"Home\"" becomes
        // "Home", while "Home" or "\"Home" come back unchanged. ssid must not be null.
        if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * 使wifi无线制可用
     */
    public static void openWifi(Context context) {
        // setWifiEnabled is called only when Wi-Fi is currently off; its boolean result is not
        // checked.
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null && !wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
    }

    /**
     * 判断无线网络是否能用
     */
    public static boolean isOpenWifi(Context context) {
        // A missing WifiManager is reported as Wi-Fi being off.
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return wifiManager != null ? wifiManager.isWifiEnabled() : false;
    }

    /**
     * 开始扫描WIFI
     */
    public static boolean scanWifi(Context context) {
        // Returns whether the platform accepted the scan request. Results come later through
        // getScanResults or the SCAN_RESULTS_AVAILABLE broadcast.
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return wifiManager != null ? wifiManager.startScan() : false;
    }

    /**
     * Stops at the first network that is of TYPE_WIFI and CONNECTED, so one such network is enough
     * to return true. ConnectivityManager is assumed non-null.
     */
    public static boolean isConnectedToWiFi(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean connected = false;
        for (Network network : connectivityManager.getAllNetworks()) {
            if (!connected) {
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                if (null != networkInfo && networkInfo.getType() == ConnectivityManager.TYPE_WIFI && networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                    connected = true;
                }
            } else {
                break;
            }
        }
        return connected;
    }

    /**
     * 根据wifi信号强度排序
     */
    private static void sortByLevel(List<ScanResult> list) {
        Collections.sort(list, new Comparator<ScanResult>() {
            @Override
            public int compare(ScanResult obj1, ScanResult obj2) {
                // Sorts by descending level: -40 dBm comes before -70 dBm. Subtraction cannot
                // overflow for dBm-sized values.
                return obj2.level - obj1.level;
            }
        });
    }

    /**
     * 获取wifi列表
     */
    public static List<WifiEntity> getWifiList(Context context, boolean all) {
        // A null context yields an empty list; a missing WifiManager is not checked and would
        // throw.
        List<WifiEntity> result = new ArrayList<>();
        if (context == null) {
            return result;
        }
        final WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        List<ScanResult> list = wifiManager.getScanResults();
        if (list == null || list.isEmpty()) {
            return result;
        }
        // Sorts the list in place so that, in the merge below, the first result seen for each SSID
        // is the strongest. That result supplies the entity's level, BSSID and calculated level.
        sortByLevel(list);
        JsonArray scanWifiResultJson = new JsonArray();

        // This JSON is built only for the stdout print below; it does not feed the returned list.
        for (ScanResult scanResult : list) {
            if (TextUtils.isEmpty(scanResult.SSID)) {
                continue;
            }
            JsonObject scanWifiResult = new JsonObject();
            scanWifiResult.addProperty("ssid", scanResult.SSID);
            scanWifiResult.addProperty("frequency", scanResult.frequency);
            scanWifiResultJson.add(scanWifiResult);
        }
        System.out.println("scanWifiResultJson: " + scanWifiResultJson.toString());

        // Merges results by exact SSID with a linear search, so the cost is quadratic in the
        // number of results. Entries with an empty SSID, such as hidden networks, are skipped.
        for (ScanResult scanResult : list) {
            if (TextUtils.isEmpty(scanResult.SSID)) {
                continue;
            }
            int index = -1;
            for (int i = 0; i < result.size(); i++) {
                WifiEntity wifiEntity = result.get(i);
                if (scanResult.SSID.equals(wifiEntity.getSsid())) {
                    index = i;
                    // A later result for an existing SSID only adds band information. A 5 GHz
                    // result sets the 5G flag and frequency. Any other result sets the 2G flag and
                    // frequency and overwrites the capabilities.
                    WifiEntity wifiEntity2 = getNewWifiEntity(scanResult);
                    if (wifiEntity2.isIs5G()) {
                        wifiEntity.setIs5G(true);
                        wifiEntity.setFrequencyFor5G(wifiEntity2.getFrequencyFor5G());
                    } else {
                        wifiEntity.setIs2G(true);
                        wifiEntity.setFrequencyFor2G(wifiEntity2.getFrequencyFor2G());
                        wifiEntity.setCapabilities(wifiEntity2.getCapabilities());
                    }
                    break;
                }
            }
            if (index == -1) {
                result.add(getNewWifiEntity(scanResult));
            }
        }
        // With all false, only entities whose 2G flag is set are kept.
        if (all) {
            return result;
        } else {
            List<WifiEntity> checkResult = new ArrayList<>();
            for (WifiEntity temp : result) {
                if (temp.isIs2G()) {
                    checkResult.add(temp);
                }
            }
            return checkResult;
        }
    }

    private static WifiEntity getNewWifiEntity(ScanResult scanResult) {
        WifiEntity wifiEntity = new WifiEntity();
        wifiEntity.setSsid(scanResult.SSID);
        wifiEntity.setLevel(scanResult.level);
        wifiEntity.setBssid(scanResult.BSSID);
        wifiEntity.setFrequency(scanResult.frequency);
        wifiEntity.setCapabilities(scanResult.capabilities);
        // Signal level is computed on a 0 to 4 scale, the numLevels 5 passed to
        // calculateSignalLevel.
        wifiEntity.setCalculatelevel(calculateSignalLevel(scanResult.level, 5));
        return wifiEntity;
    }

    /**
     * 根据SSID获取WiFi，调用前需要先调用scanWifi(Context)方法
     */
    public static WifiEntity getWifiEntityForSsid(Context context, String ssid) {
        // Matches the SSID bare or in quotes and merges every match into one entity, in the same
        // way as getWifiList. Any Throwable, including an interrupted sleep, is swallowed and
        // leaves the result as built so far, possibly null.
        WifiEntity result = null;
        try {
            String tempSsid = "\"" + ssid + "\"";
            final WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            List<ScanResult> list = wifiManager.getScanResults();
            // An empty result list is retried twice, 500 ms apart, so the calling thread can block
            // for about one second. Do not call this on the main thread.
            if (list == null || list.isEmpty()) {
                Thread.sleep(500);
                list = wifiManager.getScanResults();
            }
            if (list == null || list.isEmpty()) {
                Thread.sleep(500);
                list = wifiManager.getScanResults();
            }
            if (list == null || list.isEmpty()) {
                return result;
            }

            for (ScanResult scanResult : list) {
                if (!TextUtils.isEmpty(scanResult.SSID)
                        && (scanResult.SSID.equals(ssid) || scanResult.SSID.equals(tempSsid))) {
                    // Unlike getWifiList, the list is not sorted here, so the first matching
                    // result in platform order supplies the entity's level and BSSID.
                    if (result == null) {
                        result = getNewWifiEntity(scanResult);
                        continue;
                    }
                    WifiEntity wifiEntity2 = getNewWifiEntity(scanResult);
                    if (wifiEntity2.isIs5G()) {
                        result.setIs5G(true);
                        result.setFrequencyFor5G(wifiEntity2.getFrequencyFor5G());
                    } else {
                        result.setIs2G(true);
                        result.setFrequencyFor2G(wifiEntity2.getFrequencyFor2G());
                        result.setCapabilities(wifiEntity2.getCapabilities());
                    }
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return result;
    }
}
