/*
 * Picks a replacement host for each request from the config route. It takes the business key from
 * the request header or from the subclass, then the user's country as the inner key, falling back
 * to "OTHER". At most once per 24 hours it first triggers a remote config fetch, and the config
 * request itself is left with its host. The local config is read and parsed again on every call,
 * and null is returned when no host is found.
 */
package com.heytap.usercenter.accountsdk.http.intercept;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.accountsdk.net.security.interceptor.AbsUCDomainInterceptor;
import com.heytap.usercenter.accountsdk.http.config.UCSystemConfigEntity;
import com.heytap.usercenter.accountsdk.http.config.UCSystemConfigManager;
import com.platform.usercenter.annotation.Keep;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper;
import com.platform.usercenter.common.lib.utils.UCLogUtil;

import java.util.Map;

import okhttp3.Request;

/**
 * 域名拦截器基类，解析与填充
 */
@Keep
public abstract class BaseDomainInterceptor extends AbsUCDomainInterceptor {

    public static final String SYSTEM_CONFIG_URL_PATH = "/system/get-config";
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 milliseconds.
     */
    public static final long TIME_PER_DAY = 24 * 60 * 60 * 1000L;
    /**
     * 上次更新系统配置的时间戳
     */
    public static final String KEY_LAST_TIMESTAMP = "timestamp";

    /**
     * Returns null when the stored config is empty, fails to parse, or has no "route".
     */
    private Map<String, Map<String, String>> getConfigRoute() {
        Map<String, Map<String, String>> map = null;
        String systemConfig = UCSystemConfigManager.getLocalSystemConfig();
        if (!TextUtils.isEmpty(systemConfig)) {
            UCSystemConfigEntity systemConfigEntity = UCSystemConfigEntity.fromJson(systemConfig);
            if (null != systemConfigEntity) {
                map = systemConfigEntity.getRoute();
            }
        }
        return map;
    }

    /**
     * Example: with {"CN":"a","OTHER":"b"}, country "CN" gives "a" and country "IN" gives "b";
     * without an "OTHER" entry, "IN" gives null.
     */
    private String getHostByAccountCountry(Map<String, String> accountHosts) {
        if (null != accountHosts) {
            String countryCode = UCSystemConfigManager.getUserCountry();

            String host = accountHosts.get(countryCode);
            if (TextUtils.isEmpty(host)) {
                host = accountHosts.get(UCSystemConfigManager.KEY_OTHER_HOST);
            }

            return host;

        } else {
            return null;
        }
    }


    private Map<String, String> getMapByBusinessTypeOrHeader(Map<String, Map<String, String>> configRoute, Request request) {
        if (configRoute == null) {
            return null;
        }
        // The header takes precedence, so a header value of "vip" selects the "vip" route even in
        // AccountDomainInterceptor.
        if(!TextUtils.isEmpty(request.header(UCSystemConfigManager.HEADER_BUSINESS_SCENE))){
            return configRoute.get(request.header(UCSystemConfigManager.HEADER_BUSINESS_SCENE));
        }else {
            return configRoute.get(getBusinessType());
        }
    }

    /**
     * 需要判断系统配置是否需要更新<br/>
     * {@code true} - 需要<br/>
     * {@code false} - 不需要<br/>
     */
    private boolean shouldUpdateDomainConfig() {
        long now = System.currentTimeMillis();

        long lastTimestamp = SPreferenceCommonHelper.getLong(BaseApp.mContext, KEY_LAST_TIMESTAMP, -1L);
        // Example: last at T, a call at T+23h returns false, and a call at T+24h returns true. The
        // new time is saved before the fetch runs, so the next fetch is a day away whatever its
        // outcome.
        if ((lastTimestamp == -1L) || (now - lastTimestamp) >= TIME_PER_DAY) {
            //如果没有上次请求时间，或者请求时间是24小时之前，则重新获取并保存
            SPreferenceCommonHelper.setLong(BaseApp.mContext, KEY_LAST_TIMESTAMP, now);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Resetting both makes the next getNewHost trigger a fetch and the next local read fall back
     * to the file.
     */
    public void clearConfig(Context context) {
        SPreferenceCommonHelper.setLong(context, KEY_LAST_TIMESTAMP, -1L);
        SPreferenceCommonHelper.setString(BaseApp.mContext, UCSystemConfigManager.KEY_SYSTEM_CONFIG, null);
    }

    @Override
    public String getNewHost(Request originalRequest) {
        if (originalRequest == null) {
            return null;
        }
        // The comparison is on the encoded path and ignores case.
        if (SYSTEM_CONFIG_URL_PATH.equalsIgnoreCase(originalRequest.url().encodedPath())) {
            return null;
        }

        //如果需要，更新系统配置
        if (shouldUpdateDomainConfig()) {
            // The route lookup below reads whatever config is stored locally at that moment.
            UCSystemConfigManager.getRemoteSystemConfig();
        }

        Map<String, Map<String, String>> configRoute = getConfigRoute();

        Map<String, String> businessMap = getMapByBusinessTypeOrHeader(configRoute, originalRequest);
        String domain = getHostByAccountCountry(businessMap);
        UCLogUtil.d("BaseDomainInterceptor switch host old = " + originalRequest.url().toString() +
                ", new host = " + domain);
        return domain;
    }

    /**
     * 获取当前域名拦截器业务类型，用于匹配域名和key
     */
    public abstract String getBusinessType();
}
