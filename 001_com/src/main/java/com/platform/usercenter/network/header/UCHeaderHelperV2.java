package com.platform.usercenter.network.header;

import android.content.Context;

import com.platform.usercenter.common.helper.ApkInfoHelper;
import com.platform.usercenter.common.security.IBizHeaderManager;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 新版请求头 X-Client-*, 加上业务方给的额外项
 */
public class UCHeaderHelperV2 {

    public static Map<String, String> buildHeader(Context context, IBizHeaderManager bizHeader) {
        Map<String, String> header = new HashMap<>();
        header.put("X-Client-package", context.getPackageName());
        // The version code is sent as decimal text.
        header.put("X-App-Version", String.valueOf(ApkInfoHelper.getVersionCode(context)));
        header.put("X-Client-Model", UCDeviceInfoUtil.getModel());
        header.put("X-Client-Locale", UCDeviceInfoUtil.getLanguageTag());
        header.put("X-Client-Region", UCDeviceInfoUtil.getCurRegion());
        if (bizHeader != null) {
            // Added last, so business headers override the X-Client values of the same name.
            header.putAll(bizHeader.getBizHeaders());
        }
        return header;
    }

    /**
     * X-Protocol 头: 加密协议的会话密钥 (RSA 加密后的 AES 密钥) 与会话票据
     */
    public static class HeaderXProtocol {

        public static String buildHeader(Context context, String key, String ticket) {
            JSONObject json = new JSONObject();
            try {
                json.put("version", "1.0");
                // A null key or ticket is sent as "", so the JSON always has all three fields.
                json.put("key", key == null ? "" : key);
                json.put("ticket", ticket == null ? "" : ticket);
            } catch (Exception ignored) {
                // keys are fixed strings
            }
            // With both null this gives {"version":"1.0","key":"","ticket":""}.
            return json.toString();
        }
    }
}
