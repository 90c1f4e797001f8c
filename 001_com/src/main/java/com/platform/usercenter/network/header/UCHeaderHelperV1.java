package com.platform.usercenter.network.header;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 旧版请求头 (Ext-System 等四项), 加上调用方给的额外项
 */
public class UCHeaderHelperV1 {

    public static Map<String, String> buildHeader(Context context, Map<String, String> extra) {
        Map<String, String> header = new HashMap<>();
        header.put("Ext-System", UCHeaderHelper.createExtSystem(context, false));
        header.put("Ext-App", UCHeaderHelper.createExtApp(context));
        header.put("Ext-USER", UCHeaderHelper.createExtUser(context, false));
        header.put("Ext-Mobile", UCHeaderHelper.createExtMobile(context, false));
        if (extra != null) {
            header.putAll(extra);
        }
        return header;
    }
}
