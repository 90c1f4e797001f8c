/*
 * Asks the user center package to remove message box entries by tag. Each tag gets its own delete
 * intent, started as a service through UCForegroundServiceHelper.
 */
package com.platform.usercenter.utils;

import android.content.Context;
import android.content.Intent;

import com.platform.usercenter.support.UCForegroundServiceHelper;
import com.platform.usercenter.ultro.PublicContext;

public class MessageBoxHelper {

    private static final String ACTION_MSG_BOX_OPERATE_DELETE = "uc.action.messagebox.operate.delete";

    private static final String KEY_MSG_ENTITY_PKG = "msg_entity_pkg";
    private static final String KEY_MSG_ENTITY_TAG = "msg_entity_tag";

    /**
     * Two separate service starts, one for each no-login invite tag.
     */
    public static void deleteLoginInviteFromMessageBox(Context context) {
        deleteFromMessageBox(context, "NOLOGIN_INVITE");
        deleteFromMessageBox(context, "LOCAL_NOLOGIN_INVITE");
    }

    public static void deleteLogoutInviteFromMessageBox(Context context) {
        deleteFromMessageBox(context, "LOGOUT");
    }

    public static void deleteFamilyInviteFromMessageBox(Context context) {
        deleteFromMessageBox(context, "FAMILY_INVITE");
    }

    /**
     * The intent is aimed at PublicContext.USERCENTRT_PKG_NAGE and also carries that package name
     * as the entry owner. Owner package and tag together identify the entries to delete.
     */
    private static void deleteFromMessageBox(Context context, String tag) {
        Intent intent = new Intent(ACTION_MSG_BOX_OPERATE_DELETE);
        intent.setPackage(PublicContext.USERCENTRT_PKG_NAGE);
        intent.putExtra(KEY_MSG_ENTITY_PKG, PublicContext.USERCENTRT_PKG_NAGE);
        intent.putExtra(KEY_MSG_ENTITY_TAG, tag);
        UCForegroundServiceHelper.startService(context, intent);
    }
}
