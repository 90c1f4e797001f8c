/*
 * Shrinks a TextView's text so it renders as if the system font scale were capped at 1.45.
 */
package com.heytap.smarthome.basic.util;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

public class ColorTextUtil {

    private static final float MAX_FONT_SCALE = 1.45f;

    /** Keeps a text from growing past the largest font scale the layouts allow. */
    public static void adaptTextSize(Context context, TextView text) {
        float scale = context.getResources().getConfiguration().fontScale;
        if (scale > MAX_FONT_SCALE) {
            // getTextSize already includes the font scale, so dividing by scale and multiplying by
            // the cap resizes it: 40 px at scale 2.0 becomes 40 / 2.0 * 1.45 = 29 px.
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, text.getTextSize() / scale * MAX_FONT_SCALE);
        }
    }

    public static void setTextG2(Context context, TextView text) {

    }

    public static void setTextG3(Context context, TextView text) {

    }

    public static void setTextG4(Context context, TextView text) {

    }
}
