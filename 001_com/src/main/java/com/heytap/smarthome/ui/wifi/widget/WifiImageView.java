/*
 * RelativeLayout with no behaviour of its own: all three constructors pass their arguments
 * straight to the matching RelativeLayout constructor.
 */
package com.heytap.smarthome.ui.wifi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class WifiImageView extends RelativeLayout {
    public WifiImageView(Context context) {
        super(context);
    }

    public WifiImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public WifiImageView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
