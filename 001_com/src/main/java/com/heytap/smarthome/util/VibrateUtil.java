/*
 * Singleton that builds VibrateR on API level 30 (Android R) and later, and VibrateQ on earlier
 * levels. It forwards both vibration strengths to whichever of the two was built.
 */
package com.heytap.smarthome.util;

import android.content.Context;
import android.os.Build;

/**
 * @Description:震动工具
 */
public class VibrateUtil {
    /**
     * The delegates are static, so the Context from the first getInstance call decides them for
     * the whole process; contexts passed on later calls are ignored.
     */
    private static volatile VibrateUtil sVibrateUtil;
    private static volatile VibrateQ sVibrateQ;
    private static volatile VibrateR sVibrateR;

    /**
     * Only one delegate is created; the other stays null for the life of the process.
     */
    private VibrateUtil(Context context) {
        if (isR()) {
            sVibrateR = new VibrateR(context);
        } else {
            sVibrateQ = new VibrateQ(context);
        }
    }

    public static VibrateUtil getInstance(Context context) {
        if (sVibrateUtil == null) {
            synchronized (VibrateUtil.class) {
                if (sVibrateUtil == null) {
                    sVibrateUtil = new VibrateUtil(context);
                }
            }
        }
        return sVibrateUtil;
    }

    private boolean isR() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /**
     * isR() is checked again here, and because SDK_INT never changes it always picks the delegate
     * the constructor built; the null check guards the unbuilt one.
     */
    public void executeVibrateWeaker() {
        if (isR()) {
            if (sVibrateR != null) {
                sVibrateR.executeVibrateWeaker();
            }
        } else {
            if (sVibrateQ != null) {
                sVibrateQ.executeVibrateWeaker();
            }
        }
    }

    public void executeVibrateWeakest() {
        if (isR()) {
            if (sVibrateR != null) {
                sVibrateR.executeVibrateWeakest();
            }
        } else {
            if (sVibrateQ != null) {
                sVibrateQ.executeVibrateWeakest();
            }
        }
    }
}
