package com.platform.usercenter.common.util;

import android.content.Context;
import android.os.Process;
import android.os.UserManager;

/**
 * 当前系统用户 (多用户): 用户号、序列号、类型
 */
public class MultiUserUtil {
    /**
     * Android gives each user a uid block of 100000, so uid 1010123 belongs to user 10.
     */
    private static final int PER_USER_RANGE = 100000;

    public static int getUserId() {
        return Process.myUid() / PER_USER_RANGE;
    }

    public static long getSerialNumberForUser(Context context) {
        try {
            UserManager um = (UserManager) context.getSystemService(Context.USER_SERVICE);
            // 0 when the service is unavailable or the call throws.
            return um == null ? 0L : um.getSerialNumberForUser(Process.myUserHandle());
        } catch (Exception e) {
            return 0L;
        }
    }

    /** "owner" 为机主, 其余为 "normal" */
    public static String getUserType(Context context) {
        // The context is unused; user 0 is the device owner.
        return getUserId() == 0 ? "owner" : "normal";
    }
}
