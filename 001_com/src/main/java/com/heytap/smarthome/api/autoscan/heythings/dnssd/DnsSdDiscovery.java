/*
 * Turns DNS-SD service records on the LAN into LanDeviceInfo objects and fans them out to
 * registered listeners. A single process-wide instance creates an NsdServiceHelper on start, and
 * its inner listener routes found, lost and failed events into the handlers here. Found devices
 * are cached by service name in a static map, so a listener that registers later is first replayed
 * every cached device. stop halts discovery and empties the cache without telling listeners.
 */
package com.heytap.smarthome.api.autoscan.heythings.dnssd;

import android.content.Context;
import android.net.nsd.NsdServiceInfo;
import android.text.TextUtils;

import com.heytap.smarthome.api.autoscan.heythings.LanDeviceInfo;
import com.heytap.smarthome.api.autoscan.heythings.dnssd.NsdServiceHelper.OnNsdServiceListener;
import com.heytap.smarthome.api.autoscan.util.LogUtil;

import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class DnsSdDiscovery {
    private static final String KEY_DEVICE_ID = "ID";
    private static final String KEY_DEVICE_WAIT_BINDING = "SOL";
    private static final String KEY_HOME_ADDRESS = "A";
    private static final String KEY_HOME_ID = "N";
    private static final String KEY_PID = "P";
    private static final String TAG = "DnsSdDiscovery";
    /**
     * Keyed by NSD service name; a later record with the same name replaces the earlier one, and
     * the lost handler removes by this key.
     */
    private static final Map<String, LanDeviceInfo> sLanDeviceInfoMap = new ConcurrentHashMap();
    private NsdServiceHelper mNsdServiceHelper;
    /**
     * Copy-on-write lets the handlers iterate while other threads register or unregister
     * listeners, without ConcurrentModificationException.
     */
    private final List<OnDiscoveryDeviceListener> mOnDiscoveryDeviceListenerList = new CopyOnWriteArrayList();
    private OnNsdServiceListener mOnNsdServiceListener = null;

    public interface OnDiscoveryDeviceListener {
        void onDeviceDiscovered(LanDeviceInfo lanDeviceInfo);

        void onDeviceLost(LanDeviceInfo lanDeviceInfo);

        void onFailed(int i);
    }

    class ServiceListener implements OnNsdServiceListener {
        ServiceListener() {
        }

        public void onFailed(int errorCode) {
            DnsSdDiscovery.this.onServiceFailedHandle(errorCode);
        }

        public void onServiceFound(NsdServiceInfo serviceInfo) {
            DnsSdDiscovery.this.onServiceFoundHandle(serviceInfo);
        }

        public void onServiceLost(NsdServiceInfo serviceInfo) {
            DnsSdDiscovery.this.onServiceLostHandle(serviceInfo);
        }
    }

    /**
     * The holder class defers building the singleton until getInstance is first called, and the
     * JVM makes that creation thread-safe.
     */
    private static final class InstanceHolder {
        private static final DnsSdDiscovery instance = new DnsSdDiscovery();
    }

    public static DnsSdDiscovery getInstance() {
        return InstanceHolder.instance;
    }

    private void onServiceFailedHandle(int errorCode) {
        for (OnDiscoveryDeviceListener listener : this.mOnDiscoveryDeviceListenerList) {
            listener.onFailed(errorCode);
        }
        LogUtil.w(TAG, "onFailed");
    }

    /**
     * Builds a device from the resolved host and port plus the TXT attributes, notifies every
     * listener, then caches it. Any exception, such as a null host or a bad hex value, is caught
     * here, so that service is skipped: no listener is told and nothing is cached.
     */
    private void onServiceFoundHandle(NsdServiceInfo serviceInfo) {
        try {
            LanDeviceInfo device = new LanDeviceInfo();
            device.addr = serviceInfo.getHost().getHostAddress();
            device.port = serviceInfo.getPort();
            Set<Entry<String, byte[]>> set = serviceInfo.getAttributes().entrySet();
            for (Entry<String, byte[]> entry : set) {
                String key = entry.getKey();
                byte[] b = entry.getValue();
                // A key present with no value is read as an empty string, so the comparisons below
                // still run.
                if (b == null) {
                    b = new byte[0];
                }
                if (TextUtils.equals(key, KEY_PID)) {
                    device.pid = new String(b);
                } else if (TextUtils.equals(key, KEY_HOME_ADDRESS)) {
                    // The value is parsed as hex, so "1F" gives 31; an empty or non-hex value
                    // throws, and the catch below drops the whole device.
                    device.homeAddr = Long.parseLong(new String(b), 16);
                } else if (TextUtils.equals(key, KEY_DEVICE_WAIT_BINDING)) {
                    // The presence of SOL alone marks the device unbound; without it bindStatus
                    // stays at the ALREADY_BIND default.
                    device.bindStatus = 0;
                    device.sol = new String(b);
                    // SOL holds newline-separated key=value pairs; for "ID=abc\nX=1" deviceId
                    // becomes "abc". For "ID=a=b" the split keeps only "a".
                    String[] properties = device.sol.split("\n");
                    for (String property : properties) {
                        String[] nsdProp = property.split("=");
                        if (nsdProp.length > 1 && nsdProp[0].equals(KEY_DEVICE_ID)) {
                            device.deviceId = nsdProp[1];
                        }
                    }
                }
            }
            // Listeners hear about the device before it is cached, so one that registers in
            // between may also receive it through the replay.
            for (OnDiscoveryDeviceListener listener : this.mOnDiscoveryDeviceListenerList) {
                listener.onDeviceDiscovered(device);
            }
            sLanDeviceInfoMap.put(serviceInfo.getServiceName(), device);
            LogUtil.d("DnsSdDiscovery", "onServiceFound: serviceInfo=" + serviceInfo + "\ndevice=" + device);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onServiceLostHandle(NsdServiceInfo serviceInfo) {
        // lostDevice is null if this name was never resolved or stop already cleared the map, and
        // listeners are then passed null.
        LanDeviceInfo lostDevice = sLanDeviceInfoMap.remove(serviceInfo.getServiceName());
        for (OnDiscoveryDeviceListener listener : this.mOnDiscoveryDeviceListenerList) {
            listener.onDeviceLost(lostDevice);
        }
        LogUtil.d("DnsSdDiscovery", "onServiceLost: serviceInfo=" + serviceInfo);
    }

    /**
     * Replays the cached devices right after adding, so a late subscriber catches up on devices
     * already seen.
     */
    public void registerListener(OnDiscoveryDeviceListener listener) {
        if (listener != null) {
            this.mOnDiscoveryDeviceListenerList.add(listener);
            for (LanDeviceInfo device : sLanDeviceInfoMap.values()) {
                listener.onDeviceDiscovered(device);
            }
        }
    }

    /**
     * Reuses the helper and listener across calls. Because discoverServices only stops a discovery
     * that is already running, calling start twice in a row stops discovery instead of restarting
     * it.
     */
    public void start(Context context) {
        if (this.mNsdServiceHelper == null) {
            this.mNsdServiceHelper = new NsdServiceHelper(context.getApplicationContext());
        }
        if (this.mOnNsdServiceListener == null) {
            this.mOnNsdServiceListener = new ServiceListener();
        }
        this.mNsdServiceHelper.discoverServices(this.mOnNsdServiceListener);
    }

    public void stop() {
        if (this.mNsdServiceHelper != null) {
            this.mNsdServiceHelper.stopServiceDiscovery();
        }
        // The cache is cleared at once even though the platform confirms the stop later; listeners
        // get no onDeviceLost for these devices.
        sLanDeviceInfoMap.clear();
    }

    public void unRegisterListener(OnDiscoveryDeviceListener listener) {
        this.mOnDiscoveryDeviceListenerList.remove(listener);
    }

    private DnsSdDiscovery() {
    }
}
