package com.platform.usercenter.network.header;

import android.content.Context;

import com.platform.usercenter.common.helper.ApkInfoHelper;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 新版请求头 X-Client-*, 加上调用方给的额外项
 */
public class UCHeaderHelperV2 {

    public static Map<String, String> buildHeader(Context context, Map<String, String> extra) {
        Map<String, String> header = new HashMap<>();
        header.put("X-Client-package", context.getPackageName());
        header.put("X-App-Version", String.valueOf(ApkInfoHelper.getVersionCode(context)));
        header.put("X-Client-Model", UCDeviceInfoUtil.getModel());
        header.put("X-Client-Locale", UCDeviceInfoUtil.getLanguageTag());
        header.put("X-Client-Region", UCDeviceInfoUtil.getCurRegion());
        if (extra != null) {
            header.putAll(extra);
        }
        return header;
    }
}
