/*
 * Behaves like RequestHttpRx except for the headers: a bean can opt out of one header field
 * through its expand map. The header builder reads that entry and passes a boolean to
 * NetHeaderUtil. URL and client builder come from the same sources as the parent.
 */
package com.heytap.smarthome.network.application;

import androidx.lifecycle.LifecycleOwner;

import com.heytap.smarthome.net.abstraction.NetBean;
import com.heytap.smarthome.net.abstraction.SmartNetHelper;
import com.heytap.smarthome.network.application.util.HttpsManager;
import com.heytap.smarthome.network.application.util.NetBeanUtil;
import com.heytap.smarthome.network.application.util.NetHeaderUtil;
import com.heytap.smarthome.network.application.util.UrlConfig;

import java.util.Map;

import okhttp3.OkHttpClient;

/**
 * app内部使用网络请求 避免重复申明变量 与内部逻辑相关的 需要免duid的
 */
public class RequestSpecialHttpRx extends RequestHttpRx {

    public RequestSpecialHttpRx(LifecycleOwner owner) {
        super(owner);
    }

    @Override
    public SmartNetHelper getSmartNetHelper() {
        return new SmartNetHelper() {
            @Override
            public String getFinalUrl(NetBean netBean) {
                return UrlConfig.getFinalUrlByNetBean(netBean);
            }

            /**
             * 获取最终header
             *
             * @param netBean
             * @return
             */
            @Override
            public Map<String, String> getFinalHeader(NetBean netBean) {
                String bodyJson = netBean.getRequestBody() == null ? "" : mGson.toJson(netBean.getRequestBody());
                // A stored value that is not a String would fail this cast with
                // ClassCastException.
                String isNoDuid = (String) NetBeanUtil.getValueFromExpandMap(netBean,NetBeanUtil.NET_BEAN_EXPAND_KEY_NO_DUID);
                // equals is called on the constant, so a missing entry (null) yields false instead
                // of an exception, and any other value also yields false.
                return  NetHeaderUtil.getHeaderMap(null, mToken, bodyJson, netBean.getGetMap(),
                        NetBeanUtil.NET_BEAN_EXPAND_VALUE_NO_DUID.equals(isNoDuid));
            }

            @Override
            public OkHttpClient.Builder getHttpClientBuilder() {
                return HttpsManager.getInstance().getOkHttpClientBuilder();
            }
        };

    }
}
