package com.platform.usercenter.common.security;

import android.content.Context;

import com.platform.usercenter.tools.device.UCDeviceInfoUtil;

import org.json.JSONObject;

/**
 * X-Security 请求头的内容: 设备标识 (JSON), 由加密请求再加密后发出
 */
public class DeviceSecurityHeader {

    public static String getDeviceSecurityHeader(Context context) {
        // org.json drops a key whose value is null, so a missing identifier leaves its key out.
        JSONObject json = new JSONObject();
        try {
            json.put("imei", UCDeviceInfoUtil.getOSIMEI(context));
            json.put("mac", UCDeviceInfoUtil.getMacAddress(context));
            json.put("serialNum", UCDeviceInfoUtil.getSerialNumber());
            json.put("deviceName", UCDeviceInfoUtil.getDeviceName(context));
        } catch (Exception ignored) {
            // keys are fixed strings
        }
        // The result is a JSON object with up to four keys: imei, mac, serialNum, deviceName.
        return json.toString();
    }
}
