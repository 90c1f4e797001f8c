// Stand-in for the MSP SDK's com.heytap.msp.sdk.common.utils.SdkUtil: region, brand and the signed-in account's ssoid
// for the SDK's statistics. No OpenID (GUID) service here.
package com.heytap.msp.sdk.common.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.usercenter.accountsdk.model.AccountEntity;

import java.util.Locale;

public class SdkUtil {

    public static String getRegion(boolean isOwnBrand) {
        String country = Locale.getDefault().getCountry();
        return TextUtils.isEmpty(country) ? "CN" : country;
    }

    public static String getGuid(Context context) {
        return "";
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getSsoId() {
        AccountEntity entity = AccountAgent.getAccountEntity(AppUtil.getAppContext(), null);
        return entity == null ? "" : entity.ssoid;
    }
}
