/*
 * Supplies the config JSON and user country that host routing reads, and names the shared keys and
 * business types. The local config comes from shared preferences first, falls back to the
 * "system_config" text read through FileUtils, and that text is then written back to preferences.
 * A remote refresh is delegated to UCSystemConfigProtocol. BaseApp.mContext must be set before any
 * of these calls.
 */
package com.heytap.usercenter.accountsdk.http.config;

import android.text.TextUtils;

import com.accountbase.AccountCountryHelper;
import com.platform.usercenter.annotation.Keep;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper;
import com.platform.usercenter.common.util.FileUtils;
import com.platform.usercenter.common.util.UCDeviceInfoUtil;

import java.io.IOException;

/**
 * <p>系统配置管理类<p/>
 */
@Keep
public final class UCSystemConfigManager {

    /**
     * 本地配置文件名
     */
    public static final String SYSTEM_CONFIG_FILE_NAME = "system_config";
    /**
     * BaseDomainInterceptor.clearConfig writes null under this key, so the next read falls back to
     * the file.
     */
    public static final String KEY_SYSTEM_CONFIG = "KEY_SYSTEM_CONFIG";

    /**
     * An inner route key used as the host when the user's country has no entry of its own.
     */
    public static final String KEY_OTHER_HOST = "OTHER";

    public static final String ACCOUNT_BUSINESS_TYPE = "account";
    public static final String MARKET_BUSINESS_TYPE = "market";
    public static final String VIP_BUSINESS_TYPE = "vip";
    public static final String CREDIT_BUSINESS_TYPE = "credit";

    /**
     * When a request carries this header, its value picks the route entry instead of the
     * interceptor's business type.
     */
    public static final String HEADER_BUSINESS_SCENE = "header_business_scene";

    public static String getLocalSystemConfig() {
        String localConfigJson = SPreferenceCommonHelper.getString(BaseApp.mContext, KEY_SYSTEM_CONFIG);
        if (TextUtils.isEmpty(localConfigJson)) {
            try {
                // On IOException nothing is cached and the empty preference value is returned.
                localConfigJson = FileUtils.readStringFromAssert(BaseApp.mContext, SYSTEM_CONFIG_FILE_NAME);
                SPreferenceCommonHelper.setString(BaseApp.mContext, KEY_SYSTEM_CONFIG, localConfigJson);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return localConfigJson;
    }

    /**
     * Returns nothing; it only sends the request, and the response goes to the
     * SystemConfigCallback passed in UCSystemConfigProtocol.
     */
    public static void getRemoteSystemConfig() {
        UCSystemConfigProtocol.getSystemConfig();
    }

    /**
     * The account country is tried first, with the device region as the fallback when it is empty;
     * the result becomes the inner route key.
     */
    public static String getUserCountry() {
        String regionString = AccountCountryHelper.getCountry(BaseApp.mContext);
        if (TextUtils.isEmpty(regionString)) {
            regionString = UCDeviceInfoUtil.getCurRegion();
        }
        return regionString;
    }

}
