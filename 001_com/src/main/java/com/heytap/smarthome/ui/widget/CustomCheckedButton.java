package com.heytap.smarthome.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.heytap.nearx.uikit.widget.NearButton;

/**
 * A button of the room choice (the "add room" button beside the room buttons of the rename page).
 */
public class CustomCheckedButton extends NearButton {

    /**
     * This button adds nothing to NearButton. The three constructors let it be built in code or
     * inflated from XML with a style.
     */
    public CustomCheckedButton(Context context) {
        super(context);
    }

    public CustomCheckedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomCheckedButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
