package com.torrafen.iot.sample;

import com.torrafen.iot.IotPlatform;
import com.torrafen.iot.abs.IDeviceHandler;
import com.torrafen.iot.abs.IOperationCallback;
import com.torrafen.iot.entity.ConnectData;
import com.torrafen.iot.entity.ControllData;
import com.torrafen.iot.entity.DeviceInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Example for plugin makers: the device handler of a vendor plugin with one lamp. A scan finds the lamp;
 * configuring it puts it on the home network given (it needs the Wi-Fi name); then its state can be read
 * and set ({"power": "on"|"off"}).
 */
public class SampleDeviceHandler implements IDeviceHandler {
    public static final String LAMP_UUID = "sample-lamp-0001";
    public static final String LAMP_NAME = "Sample Lamp";
    public static final String LAMP_TYPE = "light";
    public static final String LAMP_SSID = "SampleLamp_0001";

    /**
     * Maps a device uuid to the Wi-Fi name it was configured on. Only uuids present here may be
     * queried or updated.
     */
    private final Map<String, String> mConfigured = new HashMap<>();
    private final Map<String, String> mAccount = new HashMap<>();
    /**
     * Holds the one lamp's power state. It starts "off" and keeps whatever string the host last
     * sent.
     */
    private String mPower = "off";

    @Override
    public void getDeviceInfoByQrCode(String data, IOperationCallback callback) {
        // A code matches when it contains the lamp uuid anywhere in it. A null code is reported as
        // an unknown device.
        if (data != null && data.contains(LAMP_UUID)) {
            callback.onSccuess(0, lampJson().toString());
        } else {
            callback.onError(IotPlatform.ConnectCode.ERR_DEVICE_NOT_FOUND, "unknown code");
        }
    }

    @Override
    public void startConfigDevice(ConnectData connect, DeviceInfo deviceInfo, IOperationCallback callback) {
        // Only the sample lamp can be configured. Any other uuid, or no device, gets
        // ERR_DEVICE_NOT_FOUND.
        if (deviceInfo == null || !LAMP_UUID.equals(deviceInfo.getDeivceUuid())) {
            callback.onError(IotPlatform.ConnectCode.ERR_DEVICE_NOT_FOUND, "device not found");
            return;
        }
        // A null or empty Wi-Fi name is rejected before anything is recorded.
        if (connect == null || connect.getSsid() == null || connect.getSsid().isEmpty()) {
            callback.onError(IotPlatform.ErrorCode.ERR_JSON_INPUT, "wifi ssid missing");
            return;
        }
        // Recording the Wi-Fi name is what lets later status reads and writes through.
        mConfigured.put(LAMP_UUID, connect.getSsid());
        callback.onSccuess(0, "configured on " + connect.getSsid());
    }

    @Override
    public void stopConfigureDevice(IOperationCallback callback) {
        callback.onSccuess(0, "stopped");
    }

    @Override
    public void scanDevice(long timeout, IOperationCallback callback) {
        JSONArray devices = new JSONArray();
        devices.put(lampJson());
        // The timeout is not used. Every scan answers at once with a one-element array holding the
        // lamp.
        callback.onSccuess(0, devices.toString());
    }

    @Override
    public void queryDeviceStatus(DeviceInfo deviceInfo, IOperationCallback callback) {
        // A lamp that was never configured answers ERR_DEIVCE_NOT_AUTHOR, not a status.
        if (deviceInfo == null || !mConfigured.containsKey(deviceInfo.getDeivceUuid())) {
            callback.onError(IotPlatform.ConnectCode.ERR_DEIVCE_NOT_AUTHOR, "device not configured");
            return;
        }
        callback.onSccuess(0, "{\"power\":\"" + mPower + "\"}");
    }

    @Override
    public void updateDeviceStatus(DeviceInfo deviceInfo, ControllData ctlData, IOperationCallback callback) {
        if (deviceInfo == null || !mConfigured.containsKey(deviceInfo.getDeivceUuid())) {
            callback.onError(IotPlatform.ConnectCode.ERR_DEIVCE_NOT_AUTHOR, "device not configured");
            return;
        }
        try {
            // Any "power" string is taken as it is, not only "on" or "off". A null ctlData,
            // unparsable JSON or a missing "power" key reaches the catch, and mPower keeps its old
            // value.
            mPower = new JSONObject(ctlData.getControlData()).getString("power");
            callback.onSccuess(0, "{\"power\":\"" + mPower + "\"}");
        } catch (Exception e) {
            callback.onError(IotPlatform.ErrorCode.ERR_JSON_DATA, "bad control data");
        }
    }

    @Override
    public void startScanDeviceWifi(String firmwareMode, IOperationCallback callback) {
        callback.onSccuess(0, "[\"" + LAMP_SSID + "\"]");
    }

    @Override
    public void stopScanDeviceWifi(String firmwareMode, IOperationCallback callback) {
        callback.onSccuess(0, "stopped");
    }

    @Override
    public void encodeData(String data, String algorithm, IOperationCallback callback) {
        // Encoding reverses the text and decodeData reverses it back, so "abc" gives "cba" and
        // then "abc" again. The algorithm is not used. A null data throws to the caller.
        callback.onSccuess(0, new StringBuilder(data).reverse().toString());
    }

    @Override
    public void decodeData(String data, String algorithm, IOperationCallback callback) {
        callback.onSccuess(0, new StringBuilder(data).reverse().toString());
    }

    @Override
    public void getVersion(IOperationCallback callback) {
        callback.onSccuess(0, "1");
    }

    @Override
    public void setAccount(Map<String, String> map, IOperationCallback callback) {
        // The account is replaced as a whole. Earlier keys that are absent from the new map are
        // gone.
        mAccount.clear();
        mAccount.putAll(map);
        callback.onSccuess(0, "account set");
    }

    /** The Wi-Fi network the lamp was configured on, or null. */
    public String getConfiguredSsid(String uuid) {
        return mConfigured.get(uuid);
    }

    public Map<String, String> getAccount() {
        // This returns the live map, so later setAccount calls show through it.
        return mAccount;
    }

    private static JSONObject lampJson() {
        JSONObject lamp = new JSONObject();
        // put only throws JSONException for bad names or numbers. With these constant strings, the
        // catch is never reached.
        try {
            lamp.put("deviceUuid", LAMP_UUID);
            lamp.put("deviceName", LAMP_NAME);
            lamp.put("type", LAMP_TYPE);
            lamp.put("deviceSsid", LAMP_SSID);
        } catch (Exception ignored) {
        }
        return lamp;
    }
}
