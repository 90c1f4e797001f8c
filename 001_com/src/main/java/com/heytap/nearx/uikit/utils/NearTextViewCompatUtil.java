package com.heytap.nearx.uikit.utils;

import android.content.res.ColorStateList;
import android.graphics.drawable.RippleDrawable;
import android.widget.TextView;

/** Text view helpers of the NearX kit. */
public class NearTextViewCompatUtil {

    /** Gives a text button the kit's press ripple. */
    public static void setPressRippleDrawable(TextView view) {
        if (view == null) {
            return;
        }
        // The old background becomes the ripple's content so it still shows; calling again wraps
        // the ripple once more.
        view.setBackground(new RippleDrawable(ColorStateList.valueOf(0x1F000000), view.getBackground(), null));
    }
}
