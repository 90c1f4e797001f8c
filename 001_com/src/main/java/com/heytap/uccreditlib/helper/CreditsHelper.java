package com.heytap.uccreditlib.helper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.heytap.usercenter.accountsdk.AccountAgent;

/**
 * Account and intent helpers of the credits pages.
 */
public class CreditsHelper {

    /** The signed-in account's token for the credits server ("" when signed out). */
    public static String getToken(Context context, String appCode) {
        return AccountAgent.getToken(context, appCode);
    }

    /** Whether an activity answers the action. */
    public static boolean isIntentExisting(Context context, String action) {
        // MATCH_DEFAULT_ONLY counts only activities taking CATEGORY_DEFAULT, which are the ones an
        // implicit startActivity could open.
        return !context.getPackageManager().queryIntentActivities(new Intent(action),
                PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }
}
