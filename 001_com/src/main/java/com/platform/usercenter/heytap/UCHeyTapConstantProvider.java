/*
 * Supplies the account app's action names, extras, authorities, permissions and package names as
 * strings worked out at call time rather than kept as readable constants. Most getters hand one
 * fixed literal to UCHeyTapCommonProvider.getNormalStrByDecryptXOR8 and return what it gives back,
 * with no caching, so each call repeats that work. A handful first ask ApkInfoHelper whether a
 * given package is installed, or whether the running package is the one reported by
 * UCHeyTapCommonProvider.getPkgnameUcHeytapXor8, and return a literal directly when it is. Those
 * branches, isGreen and isActionFlavor all read BaseApp.mContext, so that context must be set
 * before any of them runs.
 */
package com.platform.usercenter.heytap;

import com.platform.usercenter.common.helper.ApkInfoHelper;
import com.platform.usercenter.common.lib.BaseApp;

/**
 * Holds only static members and keeps no mutable state, so each result depends only on the helper
 * calls and on the installed packages at the moment of the call.
 */
public class UCHeyTapConstantProvider {
    private static final String ACTION_AESCODER_KEY_XOR8 = "";
    private static final String BROADCAST_LOGIN_DATA_XOR8 = "";
    private static final String BROADCAST_SECURITY_OPERATE_SUCCESS_XOR8 = "";
    private static final String ACTION_FAMILYSHARE_ROLECHANGE_XOR8 = "";
    private static final String ACTION_INTENT_ACCOUNT_LOGIN_XOR8 = "";
    private static final String ACTION_MODE_CONTAINER_PRIVACY_POLICY_TERM_XOR8 = "";
    private static final String ACTION_OPEN_GUIDE_LOGIN_XOR8 = "";
    private static final String EXTRA_THIRDPART_REGISTER_XOR8 = "";
    private static final String ACTION_REQUEST_BIND_MESSENGER_KEY_XOR8 = "";
    private static final String ACTION_INTENT_MODIFY_NAME_XOR8 = "";
    private static final String STRING_COM_CN_XOR8 = "";
    private static final String ACTION_ACCOUNT_LOGIN_XOR8 = "";
    private static final String STRING_FILEMANAGER_XOR8 = "";
    private static final String ACTION_ACCOUNTSDK_KEY_XOR8 = "";
    private static final String ACTION_QUICKREGISTER_RESULT_XOR8 = "";
    private static final String STRING_QUERY_XOR8 = "";
    private static final String ACTION_BIND_INFO_XOR8 = "";
    private static final String ACTION_DIALOG_USERCENTER_OPEN_CONTAINER_ACTIVITY_XOR8 = "";
    private static final String ACTION_FAMILYSHARE_SUCCESS_XOR8 = "";
    private static final String ACTION_AVATAR_DATA_XOR8 = "";
    private static final String ACTION_USERCENTER_FUC_ACTIVITY_XOR8 = "";
    private static final String ACTION_FINDPHONE_LOGOU_XOR8 = "";
    private static final String ACTION_KEY_CONTAINER_USER_TERM_XOR8 = "";
    private static final String BOOT_CREATE_ACTION_XOR8 = "";
    private static final String PERMISSION_COMPONENT_SAFE_XOR8 = "";
    private static final String ACTION_STORAGE_SETTING_XOR8 = "";
    private static final String ACTION_CLEARALLLOCK_XOR8 = "";
    private static final String ACTION_MODIFY_NAME_XOR8 = "";
    private static final String ACTION_JUMP_CREDITS_HISTORY_XOR8 = "";
    private static final String ACTION_SETFRAGMENTPAGE_XOR8 = "";
    private static final String ACTION_CREDITS_MARKET_XOR8 = "";
    private static final String ACTION_USERCENTER_VIP_LOGIN_ACTIVITY_XOR8 = "";
    private static final String ACTION_MODIFY_ACCOUNTNAME_XOR8 = "";
    private static final String ACTION_MODIFY_FULLNAME_XOR8 = "";
    private static final String ACTION_CREDITS_SIGN_XOR8 = "";
    private static final String STRING_COM_XOR8 = "";
    private static final String ACTION_AVATAR_CHANGE_XOR8 = "";
    private static final String ACTION_QUICKREGISTER_REQCODE_KEY_XOR8 = "";
    private static final String ACTION_FAMILYSHARE_REMOVE_XOR8 = "";
    private static final String AUTHORITY_XOR8 = "";
    private static final String PUSH_SERVICE_MANIFEST_ACTION_XOR8 = "";
    private static final String ACTION_STORAGE_UP_XOR8 = "";
    private static final String ACTION_WEB_LOADING_XOR8 = "";
    private static final String ACTION_CLEAN_DATA_XOR8 = "";
    private static final String STRING_LOGIN_XOR8 = "";
    private static final String STRING_SETTINGS_XOR8 = "";
    private static final String LOGIN_REMIND_BROADCAST_ACTION_XOR8 = "";
    private static final String STRING_GALLERY3D_XOR8 = "";
    private static final String STRING_CURSOR_ITEM_XOR8 = "";
    private static final String STRING_BOOTREG_XOR8 = "";
    private static final String ACTION_FAMILY_SHARE_XOR8 = "";
    private static final String ACTION_FAMILY_SHARE_HEYTAP = "";
    private static final String ACTION_FAMILYSHARE_HANDLE_XOR8 = "";
    private static final String STRING_FINDMYPHONE_XOR8 = "";
    private static final String ACTION_USERCENTER_SELLEMODE_CLEANER_SERVICE_XOR8 = "";
    private static final String ACTION_OPEN_FINDPHONE_CANCEL_XOR8 = "";
    private static final String ACTION_FIND_MY_PHONE_HEYTAP = "";
    private static final String ACTION_ACCOUNT_REMOTE_GUIDE_OPERATE_HEYTAP = "";
    private static final String ACTION_ACCOUNT_REMOTE_GUIDE_OPERATE_XOR8 = "";
    private static final String ACTION_FAMILYSHARE_CHANGE_XOR8 = "";
    private static final String ACTION_MODE_CONTAINER_XOR8 = "";
    private static final String STRING_CURSOR_DIR_XOR8 = "";
    private static final String ACTION_HEYTAP_ACCOUNT_LOGIN = "";
    private static final String ACTION_INTENT_ACCOUNT_LOGOUT_XOR8 = "";
    private static final String PKGNAME_MARKET_XOR8 = "";
    private static final String ACTION_OPEN_FINDPHONE_XOR8 = "";
    private static final String ACTION_HEYTAP_ACCOUNT_LOGOUT = "";
    private static final String ACTION_STORAGE_UP_HEYTAP = "";
    private static final String ACTION_ACCOUNT_LOGOUT_XOR8 = "";
    private static final String PKGNAME_WALLET_XOR8 = "";
    private static final String PKGNAME_BROWSER_XOR8 = "";
    private static final String ACTION_ACTION_FIRSTIN_XOR8 = "";
    private static final String STRING_LOGINTYPE_XOR8 = "";
    private static final String ACTION_CLEAN_DATA_HEYTAP = "";
    private static final String PKGNAME_FINDMYPHONE = "";
    private static final String PKGNAME_OCLOUD_HEYTAP = "";
    private static final String PKGNAME_OCLOUD_XOR8 = "";
    private static final String STRING_MOBILE_COM_XOR8 = "";
    private static final String ACTION_STORAGE_SETTING_HEYTAP = "";

    /**
     * Like most getters below, returns whatever getNormalStrByDecryptXOR8 yields for a fixed
     * literal, recomputed on every call; compare results with equals, since nothing here keeps one
     * shared String instance.
     */
    public static String getAescoderKey() {
        return UCHeyTapCommonProvider.getNormalStrByDecryptXOR8("");
    }

    public static String getSecurityOperateSuccess() {
        return UCHeyTapCommonProvider.getNormalStrByDecryptXOR8("");
    }

    public static String getFamilyshareRolechange() {
        return UCHeyTapCommonProvider.getNormalStrByDecryptXOR8("");
    }

    public static String getIntentAccountLogin() {
        return UCHeyTapCommonProvider.getNormalStrByDecryptXOR8("");
    }

    public static String getActionModeContainerTerm() {
        return UCHeyTapCommonProvider.getNormalStrByDecryptXOR8("");
    }

    public static String getActionWebLoading() {
        return UCHeyTapCommonProvider.getNormalStrByDecryptXOR8("");
    }

    public static String getExtraThirdpartRegisterXor8() {
        return UCHeyTapCommonProvider.getNormalStrByDecryptXOR8("");
    }

    public static String getRequestBindMessengerKey() {
        return UCHeyTapCommonProvider.getNormalStrByDecryptXOR8("");
    }

    public static String getIntentModifyName() {
        return UCHeyTapCommonProvider.getNormalStrByDecryptXOR8("");
    }

    public static String getStringComCnXor8() {
        return UCHeyTapCommonProvider.getNormalStrByDecryptXOR8("");
    }

    /**
     * Unlike its neighbours, returns its literal as is without calling getNormalStrByDecryptXOR8,
     * so it needs neither the context nor the common provider.
     */
    public static String getAccountLogin() {
        return "";
    }

    /**
     * Returns its literal directly, as getAccountLogin does, with no helper call.
     */
    public static String getAccountLogout() {
        return "";
    }

    public static String getStringFilemanagerXor8() {
        return UCHeyTapCommonProvider.getNormalStrByDecryptXOR8("");
    }

    public static String getAccountsdkKey() {
        return UCHeyTapCommonProvider.getNormalStrByDecryptXOR8("");
    }

    public static String getQuickregisterResult() {
        return UCHeyTapCommonProvider.getNormalStrByDecryptXOR8("");
    }

    public static String getQuery() {
        return UCHeyTapCommonProvider.getNormalStrByDecryptXOR8("");
    }

    public static String getLoginData() {
        return UCHeyTapCommonProvider.getNormalStrByDecryptXOR8("");
    }

    public static String getBindInfo() {
        return UCHeyTapCommonProvider.getNormalStrByDecryptXOR8("");
    }

    public static String getFamilyshareSuccess() {
        return UCHeyTapCommonProvider.getNormalStrByDecryptXOR8("");
    }

    public static String getAvatarData() {
        return UCHeyTapCommonProvider.getNormalStrByDecryptXOR8("");
    }

    public static String getAtionVipLogin() {
        return UCHeyTapCommonProvider.getNormalStrByDecryptXOR8("");
    }

    public static String getFindphoneLogout() {
        return UCHeyTapCommonProvider.getNormalStrByDecryptXOR8("");
    }

    public static String getActionUserTerm() {
        return UCHeyTapCommonProvider.getNormalStrByDecryptXOR8("");
    }

    public static String getBroadcastBootGuide() {
        return UCHeyTapCommonProvider.getNormalStrByDecryptXOR8("");
    }

    public static String getComponentSafe() {
        return UCHeyTapCommonProvider.getNormalStrByDecryptXOR8("");
    }

    public static String getCloudStorageSetting() {
        // hasAPK is asked on every call, so the answer follows the packages installed at that
        // moment. When the checked package is present, the literal on the next line is returned.
        // Otherwise the value from getNormalStrByDecryptXOR8 is returned, so installing or
        // removing that package changes what later calls give.
        if (ApkInfoHelper.hasAPK(BaseApp.mContext, "")) {
            return "";
        }
        return UCHeyTapCommonProvider.getNormalStrByDecryptXOR8("");
    }

    public static String getClearalllock() {
        return UCHeyTapCommonProvider.getNormalStrByDecryptXOR8("");
    }

    public static String getModifyName() {
        return UCHeyTapCommonProvider.getNormalStrByDecryptXOR8("");
    }

    public static String getCreditsHistory() {
        return UCHeyTapCommonProvider.getNormalStrByDecryptXOR8("");
    }

    public static String getSetfragmentpage() {
        return UCHeyTapCommonProvider.getNormalStrByDecryptXOR8("");
    }

    public static String getCreditsMarket() {
        return UCHeyTapCommonProvider.getNormalStrByDecryptXOR8("");
    }

    public static String getModifyFullName() {
        return UCHeyTapCommonProvider.getNormalStrByDecryptXOR8("");
    }

    public static String getCreditsSign() {
        return UCHeyTapCommonProvider.getNormalStrByDecryptXOR8("");
    }

    public static String getStringComXor8() {
        return UCHeyTapCommonProvider.getNormalStrByDecryptXOR8("");
    }

    public static String getAvatarChange() {
        return UCHeyTapCommonProvider.getNormalStrByDecryptXOR8("");
    }

    public static String getQuickregisterReqcodeKey() {
        return UCHeyTapCommonProvider.getNormalStrByDecryptXOR8("");
    }

    public static String getFamilyshareRemove() {
        return UCHeyTapCommonProvider.getNormalStrByDecryptXOR8("");
    }

    public static String getAuthority() {
        // Chooses by the running package name as reported by ApkInfoHelper.getPackageName. If it
        // matches the package from getPkgnameUcHeytapXor8, the first literal is returned;
        // otherwise the resolved one is. The test mirrors isGreen but reads the name through
        // ApkInfoHelper instead of from the context. equals is called on the provider's value, so
        // that value must not be null.
        if (UCHeyTapCommonProvider.getPkgnameUcHeytapXor8().equals(ApkInfoHelper.getPackageName(BaseApp.mContext))) {
            return "";
        }
        return UCHeyTapCommonProvider.getNormalStrByDecryptXOR8("");
    }

    public static String getServiceActionPush() {
        return UCHeyTapCommonProvider.getNormalStrByDecryptXOR8("");
    }

    public static String getCloudStorageUp() {
        // Same installed-package switch as getCloudStorageSetting. The two getters each make their
        // own hasAPK call, so neither reuses the other's answer.
        if (ApkInfoHelper.hasAPK(BaseApp.mContext, "")) {
            return "";
        }
        return UCHeyTapCommonProvider.getNormalStrByDecryptXOR8("");
    }

    public static String getCleanData() {
        // Same installed-package switch again. Whichever branch wins, callers get a single string
        // and cannot tell from it which branch produced it.
        if (ApkInfoHelper.hasAPK(BaseApp.mContext, "")) {
            return "";
        }
        return UCHeyTapCommonProvider.getNormalStrByDecryptXOR8("");
    }

    public static String getStringLogin() {
        return UCHeyTapCommonProvider.getNormalStrByDecryptXOR8("");
    }

    public static String getStringSettingsXor8() {
        return UCHeyTapCommonProvider.getNormalStrByDecryptXOR8("");
    }

    public static String getStringGallery3dXor8() {
        return UCHeyTapCommonProvider.getNormalStrByDecryptXOR8("");
    }

    public static String getStringCursoItem() {
        return UCHeyTapCommonProvider.getNormalStrByDecryptXOR8("");
    }

    public static String getStringBootreg() {
        return UCHeyTapCommonProvider.getNormalStrByDecryptXOR8("");
    }

    public static String getFamilyShare() {
        // Picks the family-share value by whether the checked package is installed right now,
        // falling back to the resolved literal when it is absent.
        if (ApkInfoHelper.hasAPK(BaseApp.mContext, "")) {
            return "";
        }
        return UCHeyTapCommonProvider.getNormalStrByDecryptXOR8("");
    }

    public static String getFamilyshareHandle() {
        return UCHeyTapCommonProvider.getNormalStrByDecryptXOR8("");
    }

    public static String getStringFindmyphoneXor8() {
        return UCHeyTapCommonProvider.getNormalStrByDecryptXOR8("");
    }

    public static String getServiceSellMode() {
        return UCHeyTapCommonProvider.getNormalStrByDecryptXOR8("");
    }

    public static String getOpenFindphoneCancel() {
        return UCHeyTapCommonProvider.getNormalStrByDecryptXOR8("");
    }

    public static String getFindMyPhone() {
        return UCHeyTapCommonProvider.getNormalStrByDecryptXOR8("");
    }

    public static String getGuideOperate() {
        // Follows the same present-or-fallback rule as the other hasAPK getters, evaluated afresh
        // on each call.
        if (ApkInfoHelper.hasAPK(BaseApp.mContext, "")) {
            return "";
        }
        return UCHeyTapCommonProvider.getNormalStrByDecryptXOR8("");
    }

    public static String getFamilyshareChange() {
        return UCHeyTapCommonProvider.getNormalStrByDecryptXOR8("");
    }

    public static String getFunctionNavigation() {
        return UCHeyTapCommonProvider.getNormalStrByDecryptXOR8("");
    }

    /**
     * Tells whether an incoming action matches a known action in either of its two spellings.
     * markActionNew and markAction both have equalsIgnoreCase called on them, so neither may be
     * null. action itself may be null, which simply yields false. Example: with isGreen true,
     * action "b" checked against markActionNew "B" and markAction "a" returns true. With isGreen
     * false the same call returns false, because only markAction is compared.
     */
    public static boolean isActionFlavor(String action, String markActionNew, String markAction) {
        // When isGreen holds, both names are accepted, compared without regard to letter case.
        if (isGreen()) {
            return markActionNew.equalsIgnoreCase(action) || markAction.equalsIgnoreCase(action);
        } else {
            // Otherwise only markAction counts, and markActionNew is never looked at.
            return markAction.equalsIgnoreCase(action);
        }
    }

    public static String getStringCursorDir() {
        return UCHeyTapCommonProvider.getNormalStrByDecryptXOR8("");
    }

    public static String getIntentAccountLogout() {
        return UCHeyTapCommonProvider.getNormalStrByDecryptXOR8("");
    }

    /**
     * Package-name getters such as this one resolve unconditionally. Unlike getCloudPackage, they
     * do not consult which packages are installed.
     */
    public static String getMarketPackage() {
        return UCHeyTapCommonProvider.getNormalStrByDecryptXOR8("");
    }

    public static String getOpenFindphone() {
        return UCHeyTapCommonProvider.getNormalStrByDecryptXOR8("");
    }

    // True when the running package is not the HeyTap user-center package.
    public static boolean isGreen() {
        // Reads the name straight from the context on every call, so BaseApp.mContext must be
        // non-null. The value from getPkgnameUcHeytapXor8 must be non-null too, because equals is
        // called on it.
        return !UCHeyTapCommonProvider.getPkgnameUcHeytapXor8().equals(BaseApp.mContext.getPackageName());
    }

    public static String getCloudPackage() {
        // Returns the literal on the next line when the checked package is installed, else the
        // resolved fallback, so the package name given out tracks the packages currently on the
        // device.
        if (ApkInfoHelper.hasAPK(BaseApp.mContext, "")) {
            return "";
        }
        return UCHeyTapCommonProvider.getNormalStrByDecryptXOR8("");
    }

    public static String getaAtionPrivacyPolicyUserTerm() {
        return UCHeyTapCommonProvider.getNormalStrByDecryptXOR8("");
    }

    public static String getStringLoginType() {
        return UCHeyTapCommonProvider.getNormalStrByDecryptXOR8("");
    }

    public static String getAtionOpenInterface() {
        return UCHeyTapCommonProvider.getNormalStrByDecryptXOR8("");
    }

    /**
     * Prefers pkgnameXor8 when isExistPackage reports it present. Otherwise it falls back to
     * newpkgnameXor8 without checking that one, so the result can name a package that is not
     * installed. Example: with only the new package installed the call returns newpkgnameXor8, and
     * with both installed pkgnameXor8 wins.
     */
    public static String getExsitePackage(String newpkgnameXor8, String pkgnameXor8) {
        return ApkInfoHelper.isExistPackage(BaseApp.mContext, pkgnameXor8) ? pkgnameXor8 : newpkgnameXor8;
    }

    public static String getAtionFirstin() {
        return UCHeyTapCommonProvider.getNormalStrByDecryptXOR8("");
    }

    public static String getAtionOpenGuideLogin() {
        return UCHeyTapCommonProvider.getNormalStrByDecryptXOR8("");
    }

    public static String getWalletPackage() {
        return UCHeyTapCommonProvider.getNormalStrByDecryptXOR8("");
    }

    public static String getBrowserPackage() {
        return UCHeyTapCommonProvider.getNormalStrByDecryptXOR8("");
    }

    /**
     * Resolved unconditionally, like the other package getters; no existence check is made, so
     * pair it with getExsitePackage or an ApkInfoHelper call if the package may be absent.
     */
    public static String getFindMyPhonePackage() {
        return UCHeyTapCommonProvider.getNormalStrByDecryptXOR8("");
    }

    public static String getModifyAccountName() {
        return UCHeyTapCommonProvider.getNormalStrByDecryptXOR8("");
    }

    public static String getStringMobileComXor8() {
        return UCHeyTapCommonProvider.getNormalStrByDecryptXOR8("");
    }

    /**
     * Resolved like the other plain getters; no package or context check applies here, so it can
     * be called before any package state is known.
     */
    public static String getReceiverLoginRemind() {
        return UCHeyTapCommonProvider.getNormalStrByDecryptXOR8("");
    }
}
