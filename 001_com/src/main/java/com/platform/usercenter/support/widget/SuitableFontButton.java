/*
 * A button whose text sizing is handled by a SuitableFontHook, which adjusts the size using a text
 * level together with the system font scale. All constructors chain to the three-argument one, and
 * the level is read from XML attributes only when they are present.
 */
package com.platform.usercenter.support.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.heytap.nearx.uikit.widget.NearButton;

public class SuitableFontButton extends NearButton {

    private SuitableFontHook mSuitableFontHook = new SuitableFontHook();

    public SuitableFontButton(Context context) {
        this(context, null);
    }

    public SuitableFontButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuitableFontButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This runs after super, so the hook reads the attributes after NearButton is set up. When
        // attrs is null, as in code construction, the level stays 0 and sizes are applied
        // unadjusted.
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        if (attrs == null) {
            return;
        }
        mSuitableFontHook.hookConstruction(this, context, attrs, defStyleAttr);
    }

    public void setTextScale(int scale) {
        mSuitableFontHook.setTextScale(this, scale);
    }


    @Override
    public void setTextSize(float size) {
        // Both overrides route through the hook, which writes the pixel size directly to the Paint
        // instead of calling TextView's own setTextSize.
        mSuitableFontHook.setTextSize(this, size);
    }

    @Override
    public void setTextSize(int unit, float size) {
        mSuitableFontHook.setTextSize(this, unit, size);
    }
}
