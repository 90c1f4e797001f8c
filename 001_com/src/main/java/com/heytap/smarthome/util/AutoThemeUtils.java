/*
 * Recolors a NearSwitch's checked and checked-disabled bar to the blue_color resource when
 * DeviceUtil's brand check is true; on other devices, switches keep their theme colors.
 */
package com.heytap.smarthome.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.heytap.nearx.uikit.widget.NearSwitch;
import com.heytap.smarthome.basic.util.DeviceUtil;
import com.heytap.smarthome.platform.R;

public final class AutoThemeUtils {

    /**
     * 适配一加主题
     */
    public static void auto(NearSwitch nearSwitch) {
        if (nearSwitch == null) {
            return;
        }
        if (DeviceUtil.isOnePlusBrand()) {
            // The color is resolved from the switch's own context, so the caller passes nothing
            // else.
            final Context context = nearSwitch.getContext();
            final int color = ContextCompat.getColor(context, R.color.blue_color);
            nearSwitch.setBarCheckedColor(color);
            nearSwitch.setBarCheckedDisabledColor(color);
        }
    }

    /**
     * 适配一加主题
     */
    public static void auto(Context context, NearSwitch... switchs) {
        // The array must contain no null elements, since each one is dereferenced. The color is
        // resolved once from the given context and shared by all switches.
        if (switchs == null || switchs.length == 0) {
            return;
        }
        if (DeviceUtil.isOnePlusBrand()) {
            final int color = ContextCompat.getColor(context, R.color.blue_color);
            for (NearSwitch switchRef : switchs) {
                switchRef.setBarCheckedColor(color);
                switchRef.setBarCheckedDisabledColor(color);
            }
        }
    }
}
