package com.heytap.nearx.uikit.internal.utils;

import android.content.res.Configuration;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Caps how far the system font scale enlarges a text: level 1 keeps the text at its size, each further level
 * allows one more step of the kit's scale table.
 */
public final class ChangeTextUtil {
    /** The font scales the kit steps through (small ... huge). */
    public static final float[] SCALES = {0.9f, 1.0f, 1.15f, 1.35f, 1.6f};
    public static final int G1 = 1;
    public static final int G2 = 2;
    public static final int G3 = 3;
    public static final int G4 = 4;
    public static final int G5 = 5;

    private ChangeTextUtil() {
    }

    /** The text size (px) for a base size in px, scaled by the font scale but no further than the level allows. */
    public static float getSuitableFontSize(float sizePx, float fontScale, int level) {
        // Levels below 2, including 0 and negatives, keep the size unchanged.
        if (level < G2) {
            return sizePx;
        }
        // Levels above 5 act as 5; level 3 caps the scale at SCALES[2] = 1.15.
        float max = SCALES[Math.min(level, SCALES.length) - 1];
        float scale = Math.min(fontScale, max);
        // sizePx already includes fontScale, so it is divided out first; 20 px at fontScale 1.35
        // and level 3 gives 20 / 1.35 * 1.15 ≈ 17.04 px.
        return sizePx / fontScale * scale;
    }

    public static void adaptFontSize(TextView textView, int level) {
        if (textView == null) {
            return;
        }
        Configuration config = textView.getResources().getConfiguration();
        // getTextSize is in px with the font scale already applied, as getSuitableFontSize
        // expects.
        float size = textView.getTextSize();
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getSuitableFontSize(size, config.fontScale, level));
    }
}
