package com.heytap.nearx.uikit.utils;

import android.content.Context;

/** Context helpers of the NearX kit: colours the context's theme gives its attributes. */
public class NearContextUtil {

    /**
     * Same as NearThemeUtil.getAttrColor: 0 when the theme lacks the attribute.
     */
    public static int getAttrColor(Context context, int attr) {
        return NearThemeUtil.getAttrColor(context, attr);
    }
}
