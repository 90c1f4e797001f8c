/*
 * Builds the text appended to the WebView's default user agent. It holds the app's version name, a
 * day/night flag and a fixed auth version, plus the theme's primary color twice in CSS rgba form
 * while the activity is not finishing.
 */
package com.platform.oms.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import androidx.annotation.ColorInt;

import com.heytap.nearx.uikit.utils.NearThemeUtil;
import com.platform.oms.oauth.R;
import com.platform.usercenter.common.helper.ApkInfoHelper;
import com.platform.usercenter.tools.ui.DisplayUtil;

import java.text.DecimalFormat;
import java.text.NumberFormat;

final class UserAgentString {

    /**
     * Static helper only. The constructor throws, so even reflective instantiation fails.
     */
    private UserAgentString() {
        throw new InstantiationError();
    }

    private static String getDeepColor(Context mContext) {

        return UserAgentString.valueOf(NearThemeUtil.getAttrColor(mContext, R.attr.nxColorPrimary));

    }

    private static String getLightColor(Context mContext) {


        return UserAgentString.valueOf(NearThemeUtil.getAttrColor(mContext, R.attr.nxColorPrimary));


    }

    public static String getUserAgentString(Activity activity) {
        StringBuilder userAgent = new StringBuilder();
        userAgent.append(" usercenter/" + ApkInfoHelper.getVersionName(activity,activity.getPackageName()));
        // Gives DayNight/0 when getDarkLightStatus returns true and DayNight/1 otherwise.
        userAgent.append(" DayNight/" + (DisplayUtil.getDarkLightStatus(activity) ? "0" : "1"));
        userAgent.append(" authVersion/" + "1.4.1.1");

        if (!activity.isFinishing()) {
            userAgent.append(" deepThemeColor/" + getDeepColor(activity));
            userAgent.append(" themeColor/" + getLightColor(activity));
        }


        return userAgent.toString();

    }

    /**
     * Formats a color int as CSS rgba with alpha scaled to 0..1 at two decimals; e.g. 0x80FF0000
     * gives alpha 128/255 = 0.50 and so rgba(255,0,0,0.50). DecimalFormat uses the default
     * locale's decimal separator, so a comma is replaced with a dot.
     */
    private static String valueOf(@ColorInt int argb) {
        float alpha = Color.alpha(argb) * 1.0f / 255;
        NumberFormat nt = new DecimalFormat("0.00");
        return "rgba(" + Color.red(argb) + "," +
                Color.green(argb) + "," +
                Color.blue(argb) + "," +
                nt.format(alpha).replace(",", ".") + ")";
    }
}
