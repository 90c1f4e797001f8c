/*
 * Static accessors over shared preferences for user-center state: timestamps, counters, device and
 * client ids, region and country choices, login history and consent flags. Most accessors read or
 * write one fixed key through the inherited SPreferenceCommonHelper methods and pass the Context
 * straight through. A few transform the value on the way. The account list is turned into JSON and
 * run through XORUtils.encrypt with key 8. Favourite countries are kept as a JSON
 * FavoriteCountryList that is rewritten on every addition, and login stamps use a per-user key.
 * Defaults differ between getters, so a missing key can read as false, true, 0, null or a fixed
 * string.
 */
package com.platform.usercenter.support.sp;

import android.content.Context;
import android.text.TextUtils;

import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper;
import com.platform.usercenter.support.model.AccountList;
import com.platform.usercenter.support.model.FavoriteCountryList;
import com.platform.usercenter.tools.XORUtils;
import com.platform.usercenter.utils.JsonUtils;

import java.util.List;

public class UCSPHelper extends SPreferenceCommonHelper {

    public static final String KEY_USERCENTER_SYSTEM_CONFIG = "usercenter_system_config";

    public static final String KEY_SERVICES_IN_CONTROL = "services_in_control";
    /**
     * These keys are private, so only the accessors below touch them, while the public KEY_
     * constants can also be used directly by other classes.
     */
    private static final String KEY_LAST_TRIGGER_TIME = "KEY_LAST_TRIGGER_TIME";
    private static final String KEY_LAST_STATISTICS_TIME = "KEY_LAST_STATISTICS_TIME";
    private static final String KEY_STATISTICS_TIMES = "KEY_STATISTICS_TIMES";

    public static final String KEY_USERCENTER_DEVICE_ID = "key_usercenter_device_id";
    private static final String KEY_UNBIND_CONTACT = "key_unbind_contact";
    public static final String KEY_FIRST_LOGIN = "key_first_login";

    /**
     * 本地登录账号记录
     */
    public static final String KEY_MEMORY_LOGIN_ACCOUNT = "key_memory_login_account";

    /**
     * 最近一次下载的name-code的映射key
     */
    private static final String KEY_LAST_DOWNLOAD_COUNTRIES = "DEFAULT_COUNTRIES";

    /**
     * 最近一次选择的地区
     */
    private static final String KEY_LAST_REGION = "key_last_selected_region";

    public static final String KEY_FAVOR_SELECT_COUNTRY = "key_favor_select_country_callingcode";
    public static final String KEY_LAST_LOCATION_INFO = "last_location_info";
    public static final String KEY_LAST_LOCATION_TIME = "last_location_time";
    public static final String KEY_LAST_UPLOAD_MESSAGE_BOX_TIME = "KEY_LAST_UPLOAD_MESSAGE_BOX_TIME";

    public static final String KEY_LATEST_LOGIN_RECORD_STAMP = "key_latest_login_record_stamp";
    /**
     * 客户端id
     */
    public static final String KEY_CLIENT_ID = "key_client_id";
    public static final String KEY_REGISTER_CONFIG = "key_register_config";
    /**
     * 信息白名单
     */
    public static final String KEY_MESSAGE_WHITE_LIST = "key_message_white_list";
    /**
     * 还原帐号
     */
    public static final String KEY_USERCENTER_DB_RESTORE = "key_usercenter_db_restore";
    /**
     * 更改昵称
     */
    public static final String KEY_USERCENTER_RENAME_GUIDE = "key_usercenter_rename_guide";

    /**
     * JS域名白名单。
     */
    public static final String KEY_CONFIG_JS_DOMAIN_WHITELIST = "CONFIG_JS_DOMAIN_WHITELIST";
    public static final String KEY_CONFIG_JS_DOMAIN_SCAN_WHITELIST = "CONFIG_JS_DOMAIN_SCAN_WHITELIST";
    public static final String KEY_HOMEPAGE_SERVICES_CACHE = "key_homepage_services_cache";

    public static final String PRIVACY_STARTUP_TIP_NOMORE = "privacy_startup_tip_nomore2";

    /**
     * 用户同意信用市场隐私声明为true，反之为false
     */
    public static final String CREDIT_MARKET_PRIVACY_STATEMENT_HAS_SHOWN = "has_shown_credit_market_privacy_statement2";

    /**
     * 用户授予申请位置权限为true，反之为false
     */
    public static final String CREDIT_MARKET_LOCATE_PERMISSION_GRANTED = "credit_market_locate_permission_granted";

    /**
     * cta隐私声明全局提示
     */
    private static final String CTA_STARTUP_TIP_NOMORE = "cta_startup_tip_nomore";

    /**
     * Returns true until setCTAStartupTip stores true; because getCTAStartupTip defaults to false,
     * a device with nothing stored shows the tip dialog.
     */
    public static boolean shouldShowStartupTipDialog(Context context) {
        return !getCTAStartupTip(context);
    }

    public static long getLastTriggerTime(Context context) {
        return getLong(context, KEY_LAST_TRIGGER_TIME);
    }

    public static void setLastTriggerTime(Context context, long time) {
        setLong(context, KEY_LAST_TRIGGER_TIME, time);
    }

    public static long getLastStatisticsTime(Context context) {
        return getLong(context, KEY_LAST_STATISTICS_TIME);
    }

    public static void setLastStatisticsTime(Context context, long time) {
        setLong(context, KEY_LAST_STATISTICS_TIME, time);
    }


    /**
     * No default is passed, so an unset counter reads as whatever the inherited getInt returns;
     * this class never increments it itself.
     */
    public static int getStatisticsTimes(Context context) {
        return getInt(context, KEY_STATISTICS_TIMES);
    }

    public static void setStatisticsTimes(Context context, int times) {
        setInt(context, KEY_STATISTICS_TIMES, times);
    }

    public static String getUnbindContact(Context context) {
        return getString(context, KEY_UNBIND_CONTACT);
    }

    public static void setUnbindContact(Context context, String unbindContact) {
        setString(context, KEY_UNBIND_CONTACT, unbindContact);
    }

    /**
     * Stored under a public key constant, so other code can also read it directly through
     * KEY_USERCENTER_DEVICE_ID.
     */
    public static void saveDeviceId(Context context, String deviceId) {
        setString(context, KEY_USERCENTER_DEVICE_ID, deviceId);
    }

    public static String getDeviceId(Context context) {
        return getString(context, KEY_USERCENTER_DEVICE_ID);
    }

    /**
     * Turns the whole list into JSON, then passes it through XORUtils.encrypt with key 8, so the
     * stored value is not plain JSON and getAccountList must apply the same step before parsing.
     */
    public static void setAccountList(Context context, AccountList accountList) {
        setString(context, KEY_MEMORY_LOGIN_ACCOUNT, XORUtils.encrypt(JsonUtils.toJson(accountList), 8));
    }

    /**
     * Starts from an empty AccountList, which is what callers get when nothing is stored, when the
     * stored string is empty, or when decoding or parsing throws.
     */
    public static AccountList getAccountList(Context context) {
        AccountList mAccountList = new AccountList();
        try {
            String mMemoryLoginAccount = getString(context, KEY_MEMORY_LOGIN_ACCOUNT);
            if (!TextUtils.isEmpty(mMemoryLoginAccount)) {
                // Decodes by calling the same encrypt method with the same key 8 used in
                // setAccountList; the two keys must stay equal for stored lists to parse.
                mMemoryLoginAccount = XORUtils.encrypt(mMemoryLoginAccount, 8);
                mAccountList = AccountList.fromJson(mMemoryLoginAccount);
            }
        } catch (Exception e) {
            // Any failure falls back to an empty list, matching the result for a missing value.
            mAccountList = new AccountList();
            //do nothing
        }
        return mAccountList;
    }

    /**
     * 保存打底数据
     *
     * @param context
     * @param countries
     */
    public static void putSupportCountries(final Context context, String countries) {
        setString(context, KEY_LAST_DOWNLOAD_COUNTRIES, countries);
    }

    /**
     * 获取保存的打底列表数据
     *
     * @param context
     * @return
     */
    public static String getLastSupportCountries(final Context context) {
        // Passes null as the default, so callers get null when no country list has been stored.
        return getString(context, KEY_LAST_DOWNLOAD_COUNTRIES, null);
    }

    public static String getCurrentRegion(Context context) {
        return getString(context, KEY_LAST_REGION);
    }

    public static void setCurrentRegion(final Context context, String region) {
        setString(context, KEY_LAST_REGION, region);
    }


    /**
     * Read-modify-write: loads the stored JSON list, or starts from an empty one when nothing is
     * stored, puts countryCallingCode first via add2First, and writes the whole list back as JSON.
     */
    public static void setFavorCountries(final Context context, String countryCallingCode) {
        String mFavorList = getString(context, KEY_FAVOR_SELECT_COUNTRY);
        FavoriteCountryList model = new FavoriteCountryList();
        if (!TextUtils.isEmpty(mFavorList)) {
            model = FavoriteCountryList.fromJson(mFavorList);
        }

        //更新列表
        model.add2First(countryCallingCode);
        setString(context, KEY_FAVOR_SELECT_COUNTRY, JsonUtils.toJson(model));
    }

    /**
     * Parses the list the same way setFavorCountries does but never writes; with nothing stored it
     * returns the list of a new FavoriteCountryList.
     */
    public static List<String> getFavorCountries(final Context context) {
        String mFavorList = getString(context, KEY_FAVOR_SELECT_COUNTRY);
        FavoriteCountryList model = new FavoriteCountryList();
        if (!TextUtils.isEmpty(mFavorList)) {
            model = FavoriteCountryList.fromJson(mFavorList);
        }
        return model.getFavoriteList();
    }

    public static boolean getFirstLoginFlag(Context context) {
        // Defaults to true, so a user with no stored flag is treated as logging in for the first
        // time.
        return getBoolean(context, KEY_FIRST_LOGIN, true);
    }

    public static void setFirstLoignFlag(final Context context, boolean isFirst) {
        setBoolean(context, KEY_FIRST_LOGIN, isFirst);
    }

    /**
     * The key is the prefix plus the user name, so each user gets a separate entry; for user name
     * "u1" the key is "key_latest_login_record_stampu1". Returns 0 when that user has no stamp.
     */
    public static long getLatestLoginRecordStamp(final Context context, String userName) {
        return getLong(context, KEY_LATEST_LOGIN_RECORD_STAMP + userName, 0);
    }

    public static void setLatestLoginRecordStamp(Context context, long time, String userName) {
        setLong(context, KEY_LATEST_LOGIN_RECORD_STAMP + userName, time);
    }

    public static String getLastLocationInfo(final Context context) {
        return getString(context, KEY_LAST_LOCATION_INFO);
    }

    public static void setLastLocationInfo(final Context context, String jsonInfo) {
        setString(context, KEY_LAST_LOCATION_INFO, jsonInfo);
    }

    public static long getLastLocationTime(final Context context) {
        return getLong(context, KEY_LAST_LOCATION_TIME, 0);
    }

    public static void setLastLocationTime(final Context context, long time) {
        setLong(context, KEY_LAST_LOCATION_TIME, time);
    }


    public static long getMessageServiceExecuteTime(Context context) {
        return getLong(context, KEY_LAST_UPLOAD_MESSAGE_BOX_TIME, 0);
    }

    public static void setMessageServiceExecuteTime(Context context, long time) {
        setLong(context, KEY_LAST_UPLOAD_MESSAGE_BOX_TIME, time);
    }

    /**
     * 获取 存储的客户端id
     *
     * @param context
     * @return
     */
    public static String getClientId(final Context context) {
        // Returns the literal "pms_denied" when no client id has been stored, so callers see that
        // string rather than null.
        return getString(context, KEY_CLIENT_ID, "pms_denied");
    }

    public static void setClientId(final Context context, String cid) {
        setString(context, KEY_CLIENT_ID, cid);
    }


    public static String getRegisterConfig(Context context) {
        return getString(context, KEY_REGISTER_CONFIG);
    }

    public static void saveRegisterConfig(final Context context, String config) {
        setString(context, KEY_REGISTER_CONFIG, config);
    }

    public static int getRestoreAccountStatus(Context context) {
        // Defaults to 0 when never set; the meaning of other values is decided by callers.
        return getInt(context, KEY_USERCENTER_DB_RESTORE, 0);
    }

    public static void setRestoreAccountStatus(final Context context, int useStatus) {
        setInt(context, KEY_USERCENTER_DB_RESTORE, useStatus);
    }

    public static boolean getRenameGuide(Context context) {
        return getBoolean(context, KEY_USERCENTER_RENAME_GUIDE, false);
    }

    public static void saveRenameGuide(final Context context, boolean isRead) {
        setBoolean(context, KEY_USERCENTER_RENAME_GUIDE, isRead);
    }

    public static void setCTAStartupTip(Context context, boolean agreed) {
        setBoolean(context, CTA_STARTUP_TIP_NOMORE, agreed);
    }

    /**
     * Backs shouldShowStartupTipDialog: storing true through setCTAStartupTip stops the tip from
     * showing.
     */
    public static boolean getCTAStartupTip(Context context) {
        return getBoolean(context, CTA_STARTUP_TIP_NOMORE, false);
    }

    public static void setCreditMarketPrivacyStatementHasShown(Context context, boolean agreed) {
        setBoolean(context, CREDIT_MARKET_PRIVACY_STATEMENT_HAS_SHOWN, agreed);
    }

    public static boolean getCreditMarketPrivacyStatementHasShown(Context context) {
        // Unlike most boolean getters here, no default is passed, so an unset key reads as
        // whatever the inherited two-argument getBoolean returns.
        return getBoolean(context, CREDIT_MARKET_PRIVACY_STATEMENT_HAS_SHOWN);
    }

    /**
     * Writes the same key that isCreditMarketLocatePermissionGranted reads, so a true stored here
     * reads back as granted.
     */
    public static void setNeedShowCreditMarketLocatePermissionDialog(Context context, boolean needShow) {
        setBoolean(context, CREDIT_MARKET_LOCATE_PERMISSION_GRANTED, needShow);
    }

    public static boolean isCreditMarketLocatePermissionGranted(Context context) {
        return getBoolean(context, CREDIT_MARKET_LOCATE_PERMISSION_GRANTED);
    }
}
