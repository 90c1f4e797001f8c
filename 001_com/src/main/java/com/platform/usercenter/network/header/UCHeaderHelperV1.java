package com.platform.usercenter.network.header;

import android.content.Context;

import com.platform.usercenter.common.security.IBizHeaderManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 旧版请求头 (Ext-System 等四项), 加上业务方给的额外项
 */
public class UCHeaderHelperV1 {

    public static Map<String, String> buildHeader(Context context, IBizHeaderManager bizHeader) {
        Map<String, String> header = new HashMap<>();
        header.put("Ext-System", UCHeaderHelper.createExtSystem(context, false));
        header.put("Ext-App", UCHeaderHelper.createExtApp(context));
        header.put("Ext-USER", UCHeaderHelper.createExtUser(context, false));
        // With false, the serial number and MAC slots stay empty.
        header.put("Ext-Mobile", UCHeaderHelper.createExtMobile(context, false));
        if (bizHeader != null) {
            // Added last, so a business header with the same name replaces the standard one.
            header.putAll(bizHeader.getBizHeaders());
        }
        return header;
    }
}
