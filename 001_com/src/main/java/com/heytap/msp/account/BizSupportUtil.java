/*
 * Detects which account-related packages and device brands are present. Stored package names are
 * decoded with the XOR-8 provider, and DeviceUtils is asked whether each one is supported.
 * isSupport combines two checks: the single package in OP_ACCOUNT_PACKAGE_NAME, or any hit from
 * getSupportUcPackageName, which probes six candidates in a fixed priority order. The last two
 * helpers stand apart: one reads the package manager's enabled state, and the other matches an MD5
 * of the build brand against fixed digests.
 */
package com.heytap.msp.account;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.heytap.msp.sdk.base.common.log.MspLog;
import com.heytap.msp.sdk.base.common.util.DeviceUtils;
import com.heytap.msp.sdk.base.common.util.Md5Util;
import com.platform.usercenter.basic.provider.UCCommonXor8Provider;

import java.io.IOException;

@Keep
public class BizSupportUtil {
    private static final String TAG = "BizSupportUtil";
    // Package names are stored XOR-8 encoded and decoded before use
    public static final String OP_ACCOUNT_PACKAGE_NAME = "kge&gfmxd}{&ikkg}f|";
    private static final String OPLUS_ACCOUNT_PACKAGE_NAME = "kge&gxd}{&ikkg}f|";
    private static final String OPPO_USER_CENTER_PACKAGE_NAME = "kge&gxxg&}{mzkmf|mz";
    private static final String HEYTAP_USER_CENTER_PACKAGE_NAME = "kge&`mq|ix&}{mzkmf|mz";
    private static final String HEYTAP_VIP_ACCOUNT_PACKAGE_NAME = "kge&`mq|ix&~ax";
    private static final String OPLUS_VIP_PACKAGE_NAME = "kge&gxd}{&~ax";
    /**
     * MD5 digest compared in isHeytapBrand alongside the two inline digests.
     */
    private static final String OP_BRAND = "5836b6c1f251363d1ebc8e1c2e1fb9b9";

    public static boolean isSupport(Context context) {
        // Short-circuits, so when the OP package check passes the longer probe in
        // getSupportUcPackageName never runs.
        return isSupportOp(context) || isSupportUc(context);
    }

    public static boolean isSupportOp(Context context) {
        String opAccountPkgName = UCCommonXor8Provider.getNormalStrByDecryptXOR8(OP_ACCOUNT_PACKAGE_NAME);
        return DeviceUtils.isSupport(context, opAccountPkgName);
    }

    public static boolean isSupportUc(Context context) {
        // An empty string from the probe means none of its candidates matched.
        return !TextUtils.isEmpty(getSupportUcPackageName(context));
    }

    public static boolean isSupportHeyTapVip(Context context) {
        String heytapVipAccountPkgName = UCCommonXor8Provider.getNormalStrByDecryptXOR8(BizSupportUtil.HEYTAP_VIP_ACCOUNT_PACKAGE_NAME);
        // Same result as returning the DeviceUtils check directly.
        if (DeviceUtils.isSupport(context, heytapVipAccountPkgName)) {
            return true;
        }
        return false;
    }

    /**
     * When several packages are present the first match wins, e.g. if the second and fifth
     * candidates are both supported, the second one's name is returned. Each step decodes and logs
     * its name before checking, so the log lists every candidate tried up to the match.
     */
    public static String getSupportUcPackageName(Context context) {
        String oplusAccountPkgName = UCCommonXor8Provider.getNormalStrByDecryptXOR8(OPLUS_ACCOUNT_PACKAGE_NAME);
        MspLog.d(TAG, "oplusAccountPkgName:" + oplusAccountPkgName);
        if (DeviceUtils.isSupport(context, oplusAccountPkgName)) {
            return oplusAccountPkgName;
        } else {
            String ucPkgName = UCCommonXor8Provider.getNormalStrByDecryptXOR8(OPPO_USER_CENTER_PACKAGE_NAME);
            MspLog.d(TAG, "ucPkgName:" + ucPkgName);
            if (DeviceUtils.isSupport(context, ucPkgName)) {
                return ucPkgName;
            }
            String heytapPkgName = UCCommonXor8Provider.getNormalStrByDecryptXOR8(HEYTAP_USER_CENTER_PACKAGE_NAME);
            MspLog.d(TAG, "heytapPkgName:" + heytapPkgName);
            if (DeviceUtils.isSupport(context, heytapPkgName)) {
                return heytapPkgName;
            }
            String heytapVipPkgName = UCCommonXor8Provider.getNormalStrByDecryptXOR8(HEYTAP_VIP_ACCOUNT_PACKAGE_NAME);
            MspLog.d(TAG, "heytapVipPkgName:" + heytapVipPkgName);
            if (DeviceUtils.isSupport(context, heytapVipPkgName)) {
                return heytapVipPkgName;
            }

            String oplusVipPkgName = UCCommonXor8Provider.getNormalStrByDecryptXOR8(OPLUS_VIP_PACKAGE_NAME);
            MspLog.d(TAG, "oplusVipPkgName:" + oplusVipPkgName);
            if (DeviceUtils.isSupport(context, oplusVipPkgName)) {
                return oplusVipPkgName;
            }
            // The OP account package is probed last, so isSupportUc is true whenever isSupportOp
            // is.
            String opPkgName = UCCommonXor8Provider.getNormalStrByDecryptXOR8(OP_ACCOUNT_PACKAGE_NAME);
            MspLog.d(TAG, "opPkgName:" + opPkgName);
            if (DeviceUtils.isSupport(context, opPkgName)) {
                return opPkgName;
            }
        }
        // An empty string, not null, marks no match, and isSupportUc tests for exactly that.
        return "";
    }

    public static boolean hasComponentEnabled(Context context, String pkgName) {
        // Android's getApplicationEnabledSetting throws IllegalArgumentException for a package
        // that is not installed, and nothing here catches it, so callers should confirm the
        // package exists first.
        int state = context.getPackageManager().getApplicationEnabledSetting(pkgName);
        // DEFAULT counts as enabled because it means the manifest value applies; any disabled
        // state returns false.
        return state == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT || state == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
    }

    public static boolean isHeytapBrand() {
        String brand = android.os.Build.BRAND;
        try {
            // Compare against MD5 digests of the upper-cased brand names
            String brandMd5 = Md5Util.md5Digest(brand.toUpperCase());
            return TextUtils.equals("67843bc0e7e7b09cc369beabf05e9d30", brandMd5) ||
                    TextUtils.equals("60c89617499cd5202c71062b5f22087d", brandMd5) ||
                    TextUtils.equals(OP_BRAND, brandMd5);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
