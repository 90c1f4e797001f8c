/*
 * Base for the card views: it extends NearRelativeLayout and only forwards each of the three
 * constructors to it, adding no state or behaviour.
 */
package com.heytap.smarthome.ui.cards;

import android.content.Context;
import android.util.AttributeSet;

import com.heytap.smarthome.ui.widget.nearui.NearRelativeLayout;

public class BaseCard extends NearRelativeLayout {
    public BaseCard(Context context) {
        super(context);
    }

    public BaseCard(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public BaseCard(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }
}
