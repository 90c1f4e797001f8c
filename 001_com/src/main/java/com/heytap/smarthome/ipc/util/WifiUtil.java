/*
 * Static helpers that read Wi-Fi and location state, list nearby networks and switch the device to
 * a chosen network. changeToWifi picks a path by API level. On 30 and up it tries the
 * saved-network route of changeToWifiR and falls back to the network request of changeToWifiQ. On
 * 29 it goes straight to changeToWifiQ. Older releases use changeToWifiP, which reuses a saved
 * configuration or builds one with createWifiInfo and hands it to doChange2Wifi. getWifiList turns
 * the last scan into a list ordered by signal, with one entry per SSID and band flags merged;
 * nothing is kept between calls apart from the static strings.
 */
package com.heytap.smarthome.ipc.util;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.MacAddress;
import android.net.Network;
import android.net.NetworkRequest;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;
import android.os.PatternMatcher;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.ImageView;

import com.heytap.smarthome.api.autoscan.entity.WifiEntity;
import com.heytap.smarthome.basic.util.ApiAdapterUtil;
import com.heytap.smarthome.basic.util.DeviceUtil;
import com.heytap.smarthome.basic.util.ListUtils;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.ReflectHelp;
import com.heytap.smarthome.domain.net.listener.WifiChangeListener;
import com.heytap.smarthome.ipc.entity.WifiEntityWrapper;
import com.heytap.smarthome.ipc.entity.WifiList;
import com.heytap.smarthome.platform.R;
import com.oplus.compat.utils.util.UnSupportedApiVersionException;
import com.oplusx.sysapi.net.wifi.WifiManagerNative;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class WifiUtil {
    /**
     * Signal range used by calculateSignalLevel: -55 dBm and stronger is the top level, -100 dBm
     * and weaker is level 0, a span of 45 dB.
     */
    private static final int MAX_RSSI = -55;
    private static final int MIN_RSSI = -100;
    /**
     * Status strings compared with getWifiSelectStatus output in changeToWifiP to skip saved open
     * networks the system has disabled.
     */
    private static String NETWORK_SELECTION_PERMANENTLY_DISABLED = "NETWORK_SELECTION_PERMANENTLY_DISABLED";
    private static String NETWORK_SELECTION_TEMPORARY_DISABLED = "NETWORK_SELECTION_TEMPORARY_DISABLED";
    public static String TAG = "WifiUtil";

    /**
     * Maps RSSI linearly onto levels 0..numLevels-1 when numLevels is positive. Example with
     * numLevels 5: rssi -70 gives (-70+100)*4/45 = 120/45 = 2.67, truncated to 2; -55 or above
     * gives 4; -100 or below gives 0.
     */
    public static int calculateSignalLevel(int rssi, int numLevels) {
        if (rssi <= -100) {
            return 0;
        }
        if (rssi >= MAX_RSSI) {
            return numLevels - 1;
        }
        // The divisor 45 is MAX_RSSI minus MIN_RSSI, and the int cast truncates, so a level is
        // reached only once its full step is covered.
        return (int) ((((float) (rssi - MIN_RSSI)) * (((float) numLevels) - 1.0f)) / 45.0f);
    }

    /**
     * Returns true once a connect attempt has been started, not when the device has joined. On API
     * 30 and up, a false from changeToWifiR falls back to the network-request path, which gets no
     * listener here, so its outcome is only logged.
     */
    public static boolean changeToWifi(Context context, String ssid, String password, String bssid, String capabilities) {
        int i = Build.VERSION.SDK_INT;
        if (i >= 30) {
            if (changeToWifiR(context, ssid, password, bssid, capabilities)) {
                return true;
            }
            return changeToWifiQ(context, ssid, password, bssid, capabilities, null);
        } else if (i >= 29) {
            return changeToWifiQ(context, ssid, password, bssid, capabilities, null);
        } else {
            return changeToWifiP(context, ssid, password, bssid, capabilities);
        }
    }

    /**
     * Legacy path: looks for a saved configuration with the same SSID and a compatible security
     * type and enables it by network id; otherwise it builds a fresh configuration and adds it.
     * capabilities must be non-null because hasPassWord calls contains on it.
     */
    public static boolean changeToWifiP(Context context, String ssid, String password, String bssid, String capabilities) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            LogUtil.d(TAG, "init fail");
            return false;
        }
        // Saved configurations keep text SSIDs in double quotes, so both the quoted and bare forms
        // are compared.
        String quotedSsid = "\"" + ssid + "\"";
        List list = null;
        try {
            // Any error reading saved networks, such as a SecurityException, is swallowed and
            // handled below as a null list, which ends in false.
            list = wifiManager.getConfiguredNetworks();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (list == null) {
            LogUtil.d(TAG, "changeToWifi-wifiListConfiguration list null");
            return false;
        }
        for (int index = 0; index < list.size(); index++) {
            // Because && binds tighter than ||, the disabled-status checks apply only when the
            // saved entry is open (KeyMgmt NONE, bit 0) and the scan shows no password. A saved
            // secured entry matches whenever the scan shows PSK, EAP or WEP. A null status from
            // getWifiSelectStatus counts as not disabled.
            WifiConfiguration wifiConfiguration = (WifiConfiguration) list.get(index);
            // Reuse a saved network whose security type matches the scanned capabilities
            if ((quotedSsid.equals(wifiConfiguration.SSID) || ssid.equals(wifiConfiguration.SSID))
                    && (!NETWORK_SELECTION_TEMPORARY_DISABLED.equals(getWifiSelectStatus(wifiConfiguration))
                    && !NETWORK_SELECTION_PERMANENTLY_DISABLED.equals(getWifiSelectStatus(wifiConfiguration))
                    && wifiConfiguration.allowedKeyManagement.get(0) && !hasPassWord(capabilities)
                    || !wifiConfiguration.allowedKeyManagement.get(0) && hasPassWord(capabilities))) {
                LogUtil.d(TAG, " set wifi 1 = " + wifiConfiguration.SSID);
                return doChange2Wifi(context, wifiManager, wifiConfiguration.networkId);
            }
        }
        // No saved entry matched, so a new configuration is built from the scanned capabilities
        // and added through the WifiConfiguration overload of doChange2Wifi.
        return doChange2Wifi(context, wifiManager, createWifiInfo(ssid, password, capabilities));
    }

    /**
     * Files a system network request for the given access point and returns true at once; success
     * is reported later only through onAvailable, and wifiChangeListener may be null. bssid must
     * parse as a MAC address, since MacAddress.fromString throws otherwise.
     */
    public static boolean changeToWifiQ(final Context context, final String ssid, String password, String bssid, String capabilities, final WifiChangeListener wifiChangeListener) {
        if (Build.VERSION.SDK_INT >= 29) {
            // PatternMatcher type 1 is a prefix match, so any SSID starting with ssid qualifies,
            // while the BSSID must match exactly.
            WifiNetworkSpecifier.Builder specifierBuilder = new WifiNetworkSpecifier.Builder().setSsidPattern(new PatternMatcher(ssid, 1)).setBssid(MacAddress.fromString(bssid));
            // Without a password the specifier carries no passphrase and describes an open
            // network.
            if (!TextUtils.isEmpty(password)) {
                specifierBuilder.setWpa2Passphrase(password);
            }
            // Transport 1 is TRANSPORT_WIFI and capability 12 is NET_CAPABILITY_INTERNET; removing
            // it lets an access point without internet access satisfy the request.
            NetworkRequest build = new NetworkRequest.Builder().addTransportType(1).removeCapability(12).setNetworkSpecifier(specifierBuilder.setIsHiddenSsid(false).build()).build();
            ((ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).requestNetwork(build, new ConnectivityManager.NetworkCallback() {

                // Runs when the requested network comes up; only at this point does the listener
                // learn that the switch succeeded.
                @Override
                public void onAvailable(Network network) {
                    LogUtil.d(WifiUtil.TAG, "onAvailable, network=" + network.toString());
                    if (wifiChangeListener != null) {
                        wifiChangeListener.onWifiChangeSuccess(ssid);
                    }
                }

                // Failure is only logged; the listener has no failure call, so a caller waiting on
                // it hears nothing.
                @Override
                public void onUnavailable() {
                    LogUtil.d(WifiUtil.TAG, "onUnavailable");
                }
            });
            return true;
        }
        // Below API 29 WifiNetworkSpecifier is not available, so no request can be built.
        return false;
    }

    /**
     * Saved-network path through ApiAdapterUtil: connects to the first saved configuration whose
     * SSID equals ssid, quoted or bare, without checking its security type. If none exists, a new
     * configuration is connected only when DeviceUtil.isColorOSRom() is true on API 30 and up. Any
     * UnSupportedApiVersionException yields false.
     */
    public static boolean changeToWifiR(final Context context, String ssid, String password, String bssid, String capabilities) {
        List<WifiConfiguration> list;
        LogUtil.v(TAG, "changeToWifiR-ssid=" + ssid);
        // The WifiManager is fetched only to confirm that the service exists; the saved list and
        // the connect calls go through ApiAdapterUtil.
        if (((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)) == null) {
            LogUtil.d(TAG, "init fail");
            return false;
        }
        String quotedSsid = "\"" + ssid + "\"";
        try {
            list = ApiAdapterUtil.getConfiguredNetworks();
        } catch (UnSupportedApiVersionException e) {
            return false;
        }
        if (list == null) {
            LogUtil.d(TAG, "changeToWifi-wifiListConfiguration list null");
            return false;
        }
        int i = 0;
        while (true) {
            if (i >= list.size()) {
                break;
            }
            final WifiConfiguration wifiConfiguration = list.get(i);
            if (quotedSsid.equals(wifiConfiguration.SSID) || ssid.equals(wifiConfiguration.SSID)) {
                LogUtil.d(TAG, " set wifi 1 = " + wifiConfiguration.SSID);
                try {
                    ApiAdapterUtil.wifiManagerConnect(wifiConfiguration, new WifiManagerNative.ActionListenerNative() {

                        @Override
                        public void onFailure(int reason) {
                            LogUtil.d(WifiUtil.TAG, "change fail-fail i=" + reason);
                        }

                        @Override
                        public void onSuccess() {
                            LogUtil.d(WifiUtil.TAG, "change success-ssid=" + wifiConfiguration.SSID);
                        }
                    });
                    // Returns right after issuing the connect; the result arrives later in
                    // onSuccess or onFailure and is only logged.
                    return true;
                } catch (UnSupportedApiVersionException e) {
                    e.printStackTrace();
                    return false;
                }
            } else {
                i++;
            }
        }
        final WifiConfiguration createWifiInfo = createWifiInfo(ssid, password, capabilities);
        // A false here hands control back to changeToWifi, which then tries changeToWifiQ.
        if (!DeviceUtil.isColorOSRom() || Build.VERSION.SDK_INT < 30) {
            LogUtil.d(TAG, "changeToWifiR retrun false not coloros");
            return false;
        }
        try {
            ApiAdapterUtil.wifiManagerConnect(createWifiInfo, new WifiManagerNative.ActionListenerNative() {

                @Override
                public void onFailure(int reason) {
                    LogUtil.d(WifiUtil.TAG, "change fail-fail i=" + reason);
                }

                @Override
                public void onSuccess() {
                    LogUtil.d(WifiUtil.TAG, "change success-ssid=" + createWifiInfo.SSID);
                }
            });
            LogUtil.d(TAG, "changeToWifiR retrun true");
            return true;
        } catch (UnSupportedApiVersionException e) {
            e.printStackTrace();
            LogUtil.d(TAG, "changeToWifiR retrun false UnSupportedApiVersionException");
            return false;
        }
    }

    /**
     * Looks up a WifiManager method named connect, in any case, whose first parameter is int,
     * keeping the last such match. It calls that method with the network id and a null second
     * argument. It returns the method when the call went through, and null when none was found or
     * invoke threw, for example on a different parameter count. doChange2Wifi treats null as the
     * cue to fall back to enableNetwork.
     */
    private static Method connectWifiByReflectMethod(Context context, WifiManager wifiManager, int networkId) {
        Method method = null;
        for (Method candidate : wifiManager.getClass().getDeclaredMethods()) {
            if ("connect".equalsIgnoreCase(candidate.getName())) {
                Class<?>[] parameterTypes = candidate.getParameterTypes();
                if (parameterTypes != null && parameterTypes.length > 0 && "int".equalsIgnoreCase(parameterTypes[0].getName())) {
                    method = candidate;
                }
            }
        }
        if (method != null) {
            try {
                method.invoke(wifiManager, Integer.valueOf(networkId), null);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.i(TAG, "connectWifiByReflectMethod exception " + Build.VERSION.SDK_INT + " error!");
                return null;
            }
        } else {
            LogUtil.i(TAG, "connectWifiByReflectMethod use networkId connectMethod null " + Build.VERSION.SDK_INT + " error!");
        }
        return method;
    }

    /**
     * Builds an unsaved configuration from scan capabilities, with the SSID wrapped in quotes.
     * Open networks get KeyMgmt NONE. WEP gets OPEN and SHARED auth, KeyMgmt NONE and key slot 0.
     * Every other secured type, EAP included, is set up as WPA-PSK. capabilities must be non-null,
     * and password must be non-null for WEP.
     */
    public static WifiConfiguration createWifiInfo(String ssid, String password, String capabilities) {
        WifiConfiguration wifiConfiguration = new WifiConfiguration();
        // Clearing the bit sets leaves only the bits set below, so each branch fully defines the
        // security settings.
        wifiConfiguration.allowedAuthAlgorithms.clear();
        wifiConfiguration.allowedGroupCiphers.clear();
        wifiConfiguration.allowedKeyManagement.clear();
        wifiConfiguration.allowedPairwiseCiphers.clear();
        wifiConfiguration.allowedProtocols.clear();
        wifiConfiguration.SSID = "\"" + ssid + "\"";
        if (!hasPassWord(capabilities)) {
            wifiConfiguration.allowedKeyManagement.set(0);
            LogUtil.d(TAG, "create wifiInfo no pass");
        } else if (capabilities.contains("WEP")) {
            wifiConfiguration.allowedAuthAlgorithms.set(0);
            wifiConfiguration.allowedAuthAlgorithms.set(1);
            wifiConfiguration.allowedKeyManagement.set(0);
            wifiConfiguration.wepTxKeyIndex = 0;
            // A key of 10, 26 or 58 hex digits (5, 13 or 29 bytes) is passed raw as a hex key;
            // anything else is quoted so it is read as ASCII. Example: 0123456789 stays raw, while
            // abc12 becomes "abc12".
            if (!isHexWepKey(password) || !password.matches("[0-9A-Fa-f]*")) {
                wifiConfiguration.wepKeys[0] = "\"" + password + "\"";
            } else {
                wifiConfiguration.wepKeys[0] = password;
            }
            LogUtil.d(TAG, "create wifiInfo WEP");
        } else {
            // Bits follow WifiConfiguration constants: AuthAlgorithm OPEN is 0, GroupCipher TKIP
            // and CCMP are 2 and 3, KeyMgmt WPA_PSK is 1, and PairwiseCipher TKIP and CCMP are 1
            // and 2. Status 2 is ENABLED. The passphrase is quoted so it is read as ASCII.
            wifiConfiguration.preSharedKey = "\"" + password + "\"";
            wifiConfiguration.hiddenSSID = true;
            wifiConfiguration.allowedAuthAlgorithms.set(0);
            wifiConfiguration.allowedGroupCiphers.set(2);
            wifiConfiguration.allowedKeyManagement.set(1);
            wifiConfiguration.allowedPairwiseCiphers.set(1);
            wifiConfiguration.allowedGroupCiphers.set(3);
            wifiConfiguration.allowedPairwiseCiphers.set(2);
            wifiConfiguration.status = 2;
            LogUtil.d(TAG, "create wifiInfo other");
        }
        return wifiConfiguration;
    }

    /**
     * Enables a saved network by id with attemptConnect true, which also disables the other saved
     * networks. From API 29 only enableNetwork is tried. Older releases first try the int connect
     * method through reflection and use enableNetwork only when that returns null.
     */
    private static boolean doChange2Wifi(Context context, WifiManager wifiManager, int networkId) {
        if (Build.VERSION.SDK_INT >= 29) {
            if (wifiManager.enableNetwork(networkId, true)) {
                LogUtil.d(TAG, "iot changeWifi enableNetwork, newNetworkId=" + networkId);
                return true;
            }
            LogUtil.d(TAG, "iot changeWifi enableNetwork fail, newNetworkId=" + networkId);
            return false;
        } else if (connectWifiByReflectMethod(context, wifiManager, networkId) == null) {
            if (wifiManager.enableNetwork(networkId, true)) {
                LogUtil.d(TAG, "iot changeWifi enableNetwork, newNetworkId=" + networkId);
                return true;
            }
            LogUtil.e(TAG, "iot changeWifi enableNetwork fail, newNetworkId=" + networkId);
            return false;
        } else {
            LogUtil.d(TAG, "iot changeWifi success use Reflect, newNetworkId=" + networkId);
            return true;
        }
    }

    /**
     * Returns WifiManager's current connection info; trimSpecial can strip the quotes that wrap
     * its SSID.
     */
    public static WifiInfo getConnectWifiInfo(Context context) {
        return ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
    }

    /**
     * Copies a scan result into a new wrapped entity and buckets its level into 0..4 with
     * calculateSignalLevel. dualBand true forces all three band flags on. Otherwise the flags
     * follow the frequency, so a frequency outside both bands leaves both false.
     */
    private static WifiEntityWrapper getNewWifiEntity(ScanResult scanResult, boolean dualBand) {
        WifiEntityWrapper wifiEntityWrapper = new WifiEntityWrapper();
        WifiEntity wifiEntity = new WifiEntity();
        wifiEntity.setSsid(scanResult.SSID);
        wifiEntity.setLevel(scanResult.level);
        wifiEntity.setCalculatelevel(calculateSignalLevel(scanResult.level, 5));
        wifiEntity.setCapabilities(scanResult.capabilities);
        wifiEntity.setFrequency(scanResult.frequency);
        if (dualBand) {
            wifiEntity.setIs24GAnd5G(true);
            wifiEntity.setIs5G(true);
            wifiEntity.setIs24G(true);
        } else {
            wifiEntity.setIs24GAnd5G(false);
            wifiEntity.setIs5G(is5GHz(scanResult.frequency));
            wifiEntity.setIs24G(is24GHZ(scanResult.frequency));
        }
        wifiEntity.setBssid(scanResult.BSSID);
        wifiEntityWrapper.setEntity(wifiEntity);
        return wifiEntityWrapper;
    }

    /**
     * Builds one entry per non-empty SSID from the last scan, strongest first, and merges bands of
     * the same SSID; hidden networks with an empty SSID are skipped. Without a WifiManager the
     * list comes back empty and setCode(0) is not called. The list from getScanResults is sorted
     * in place.
     */
    public static WifiList getWifiList(Context context) {
        int foundIndex;
        WifiList wifiList = new WifiList();
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return wifiList;
        }
        List<WifiEntityWrapper> list = wifiList.getList();
        List<ScanResult> scanResults = wifiManager.getScanResults();
        wifiList.setCode(0);
        if (!ListUtils.isNullOrEmpty(scanResults)) {
            sortByLevel(scanResults);
            for (ScanResult scanResult : scanResults) {
                // Linear search for an earlier entry with this SSID, leaving foundIndex at -1 when
                // none exists, so the cost grows with the square of the result count.
                int index = 0;
                while (true) {
                    if (index >= list.size()) {
                        foundIndex = -1;
                        break;
                    }
                    WifiEntityWrapper wifiEntityWrapper = list.get(index);
                    if (!TextUtils.isEmpty(scanResult.SSID) && scanResult.SSID.equals(wifiEntityWrapper.getEntity().getSsid())) {
                        foundIndex = index;
                        break;
                    }
                    index++;
                }
                if (foundIndex == -1) {
                    if (!TextUtils.isEmpty(scanResult.SSID)) {
                        list.add(getNewWifiEntity(scanResult, false));
                    }
                } else if (!is5GHz(scanResult.frequency) && is5GHz(list.get(foundIndex).getEntity().getFrequency())) {
                    WifiEntityWrapper newWifiEntity = getNewWifiEntity(scanResult, true);
                    list.remove(foundIndex);
                    list.add(newWifiEntity);
                } else if (is5GHz(scanResult.frequency) && is24GHZ(list.get(foundIndex).getEntity().getFrequency())) {
                    WifiEntity existingEntity = list.get(foundIndex).getEntity();
                    existingEntity.setIs24GAnd5G(true);
                    existingEntity.setIs5G(true);
                    existingEntity.setIs24G(true);
                }
            }
        }
        return wifiList;
    }

    /**
     * Reads the mNetworkSelectionStatus field by reflection and calls its getNetworkStatusString.
     * Any failure, including a missing field, returns null, which changeToWifiP treats as not
     * disabled.
     */
    public static String getWifiSelectStatus(WifiConfiguration wifiConfiguration) {
        String status;
        try {
            status = (String) ReflectHelp.invoke(ReflectHelp.getFieldValue(wifiConfiguration, "mNetworkSelectionStatus"), "getNetworkStatusString");
        } catch (Throwable e) {
            e.printStackTrace();
            status = null;
        }
        return status;
    }

    /**
     * Treats a network as secured when its capability string names PSK, EAP or WEP:
     * [WPA2-PSK-CCMP][ESS] gives true, [ESS] gives false. capabilities must not be null.
     */
    public static boolean hasPassWord(String capabilities) {
        return capabilities.contains("PSK") || capabilities.contains("EAP") || capabilities.contains("WEP");
    }

    /**
     * Bounds are exclusive: 2412 MHz counts as 2.4 GHz, while 2400 and 2500 do not.
     */
    public static boolean is24GHZ(int frequency) {
        return frequency > 2400 && frequency < 2500;
    }

    /**
     * Exclusive 4900 to 5900 MHz window: 5180 counts as 5 GHz, while 5955 falls in neither band
     * here.
     */
    public static boolean is5GHz(int frequency) {
        return frequency > 4900 && frequency < 5900;
    }

    /**
     * Reports whether location as a whole is on, not any single provider. From API 28 it asks
     * LocationManager. Earlier releases read Settings.Secure location_mode, where 0 means off and
     * a missing setting also counts as off.
     */
    public static boolean isGpsOpen(Context context) {
        LocationManager locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 28) {
            if (locationManager.isLocationEnabled()) {
                return true;
            }
            return false;
        }
        try {
            if (Settings.Secure.getInt(context.getContentResolver(), "location_mode") == 0) {
                return false;
            }
            return true;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Checks each character, from the end, for 0-9, A-F or a-f. An empty string passes, so callers
     * must check the length separately.
     */
    private static boolean isHex(String value) {
        for (int length = value.length() - 1; length >= 0; length--) {
            char charAt = value.charAt(length);
            if ((charAt < '0' || charAt > '9') && ((charAt < 'A' || charAt > 'F') && (charAt < 'a' || charAt > 'f'))) {
                return false;
            }
        }
        return true;
    }

    /**
     * key must not be null; the length check runs before the digit scan.
     */
    private static boolean isHexWepKey(String key) {
        int length = key.length();
        return (length == 10 || length == 26 || length == 58) && isHex(key);
    }

    /**
     * A SecurityException from isWifiEnabled is reported as Wi-Fi off.
     */
    public static boolean isWifiOpen(Context context) {
        try {
            if (!((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).isWifiEnabled()) {
                return false;
            }
            return true;
        } catch (SecurityException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Below API 29 Wi-Fi is switched on directly. From 29 setWifiEnabled no longer works for apps,
     * so the system Wi-Fi panel is opened and the user turns it on. Either way the method returns
     * before Wi-Fi is actually up.
     */
    public static void openWifi(Context context) {
        if (Build.VERSION.SDK_INT < 29) {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            try {
                if (!wifiManager.isWifiEnabled()) {
                    wifiManager.setWifiEnabled(true);
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        } else {
            Intent intent = new Intent("android.settings.panel.action.WIFI");
            // Starting an activity from an Application context requires FLAG_ACTIVITY_NEW_TASK,
            // while an Activity context can start it in its own task.
            if (context instanceof Application) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Removes only the first saved entry whose SSID matches, quoted or bare, and whose id is
     * valid, then returns. Entries with id -1 are logged and the search goes on. Failures to read
     * saved networks end without an error.
     */
    public static void removeSsid(Context context, String ssid) {
        List list;
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            LogUtil.e(TAG, "removeSsid init fail");
            return;
        }
        String quotedSsid = "\"" + ssid + "\"";
        try {
            list = wifiManager.getConfiguredNetworks();
        } catch (Throwable e) {
            e.printStackTrace();
            list = null;
        }
        if (list == null) {
            LogUtil.d(TAG, "removeSsid-wifiListConfiguration list null");
            return;
        }
        for (int index = 0; index < list.size(); index++) {
            WifiConfiguration wifiConfiguration = (WifiConfiguration) list.get(index);
            if (quotedSsid.equals(wifiConfiguration.SSID) || ssid.equals(wifiConfiguration.SSID)) {
                int networkId = wifiConfiguration.networkId;
                if (networkId != -1) {
                    wifiManager.removeNetwork(networkId);
                    return;
                }
                LogUtil.e(TAG, "removeSsid error networkId = -1");
            }
        }
    }

    /**
     * Only requests a scan; the results arrive later through getScanResults, which getWifiList
     * reads.
     */
    public static void scanWifi(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            wifiManager.startScan();
        }
    }

    /**
     * Maps a level from calculateSignalLevel to one of four drawables, with 4 and above sharing
     * the top one. Level 0 or below sets nothing, so the view keeps whatever image it already
     * shows.
     */
    public static void setWifiSignalImg(ImageView imageView, int level, boolean locked) {
        if (locked) {
            if (level >= 4) {
                imageView.setImageResource(R.drawable.lock_home_wlan4);
            } else if (level == 3) {
                imageView.setImageResource(R.drawable.lock_home_wlan3);
            } else if (level == 2) {
                imageView.setImageResource(R.drawable.lock_home_wlan2);
            } else if (level == 1) {
                imageView.setImageResource(R.drawable.lock_home_wlan1);
            }
        } else if (level >= 4) {
            imageView.setImageResource(R.drawable.lock_home_wlan4);
        } else if (level == 3) {
            imageView.setImageResource(R.drawable.lock_home_wlan3);
        } else if (level == 2) {
            imageView.setImageResource(R.drawable.lock_home_wlan2);
        } else if (level == 1) {
            imageView.setImageResource(R.drawable.lock_home_wlan1);
        }
    }

    /**
     * Sorts in place, strongest RSSI first; subtracting two dBm values cannot overflow, so the
     * comparator stays consistent.
     */
    private static void sortByLevel(List<ScanResult> list) {
        Collections.sort(list, new Comparator<ScanResult>() {

            @Override
            public int compare(ScanResult scanResult, ScanResult scanResult2) {
                return scanResult2.level - scanResult.level;
            }
        });
    }

    /**
     * Null, empty and the literal text null all become empty, and every double quote is removed,
     * so "Home" becomes Home.
     */
    public static String trimSpecial(String value) {
        if (TextUtils.isEmpty(value) || value.equals("null")) {
            value = "";
        }
        return value.replace("\"", "");
    }

    /**
     * Adds the configuration as a new saved network and enables it with attemptConnect true;
     * addNetwork returns -1 on failure, which ends in false. Below API 29 the WifiConfiguration
     * connect method is tried first through reflection, and add plus enable run only when it
     * returns null.
     */
    private static boolean doChange2Wifi(Context context, WifiManager wifiManager, WifiConfiguration wifiConfiguration) {
        if (Build.VERSION.SDK_INT >= 29) {
            int addNetwork = wifiManager.addNetwork(wifiConfiguration);
            if (addNetwork == -1) {
                LogUtil.e(TAG, "addNetwork -1");
                return false;
            } else if (wifiManager.enableNetwork(addNetwork, true)) {
                LogUtil.d(TAG, "iot changeWifi enableNetwork success, newNetworkId=" + addNetwork);
                return true;
            } else {
                LogUtil.e(TAG, "iot changeWifi enableNetwork fail, newNetworkId=" + addNetwork);
                return false;
            }
        } else if (connectWifiByReflectMethod(context, wifiManager, wifiConfiguration) == null) {
            int addNetwork2 = wifiManager.addNetwork(wifiConfiguration);
            if (addNetwork2 == -1) {
                LogUtil.e(TAG, "addNetwork -1");
                return false;
            } else if (wifiManager.enableNetwork(addNetwork2, true)) {
                LogUtil.d(TAG, "iot changeWifi enableNetwork success, newNetworkId=" + addNetwork2);
                return true;
            } else {
                LogUtil.e(TAG, "iot changeWifi enableNetwork fail, newNetworkId=" + addNetwork2);
                return false;
            }
        } else {
            LogUtil.d(TAG, "iot changeWifi success use Reflect configuration");
            return true;
        }
    }

    /**
     * Same lookup as the int overload, but it matches a connect method whose first parameter is
     * WifiConfiguration. It returns null when none exists or the invoke throws, which tells
     * doChange2Wifi to add and enable instead.
     */
    private static Method connectWifiByReflectMethod(Context context, WifiManager wifiManager, WifiConfiguration wifiConfiguration) {
        Method method = null;
        for (Method candidate : wifiManager.getClass().getDeclaredMethods()) {
            if ("connect".equalsIgnoreCase(candidate.getName())) {
                Class<?>[] parameterTypes = candidate.getParameterTypes();
                if (parameterTypes != null && parameterTypes.length > 0 && "android.net.wifi.WifiConfiguration".equalsIgnoreCase(parameterTypes[0].getName())) {
                    method = candidate;
                }
            }
        }
        if (method != null) {
            try {
                method.invoke(wifiManager, wifiConfiguration, null);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.i(TAG, "connectWifiByReflectMethod exception " + Build.VERSION.SDK_INT + " error!");
                return null;
            }
        } else {
            LogUtil.i(TAG, "connectWifiByReflectMethod use configuration connectMethod null " + Build.VERSION.SDK_INT + " error!");
        }
        return method;
    }
}
