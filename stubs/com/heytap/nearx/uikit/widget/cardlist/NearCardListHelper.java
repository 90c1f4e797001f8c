// Stand-in for com.heytap.nearx.uikit.widget.cardlist.NearCardListHelper of the NearX UI kit SDK:
// gives a list item the rounded card background of its place in a group (1 top, 2 middle, 3 bottom, 4 alone).
package com.heytap.nearx.uikit.widget.cardlist;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class NearCardListHelper {
    public static final int NONE = 0;
    public static final int HEAD = 1;
    public static final int MIDDLE = 2;
    public static final int TAIL = 3;
    public static final int FULL = 4;

    public static void setItemCardBackground(View view, int positionInGroup) {
        if (view == null) {
            return;
        }
        float r = 16 * view.getResources().getDisplayMetrics().density;
        float top = positionInGroup == HEAD || positionInGroup == FULL ? r : 0;
        float bottom = positionInGroup == TAIL || positionInGroup == FULL ? r : 0;
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFFFFFFFF);
        bg.setCornerRadii(new float[]{top, top, top, top, bottom, bottom, bottom, bottom});
        view.setBackground(bg);
    }

    /** Obfuscated name of {@link #setItemCardBackground(View, int)}. */
    public static void a(View view, int positionInGroup) {
        setItemCardBackground(view, positionInGroup);
    }

    /** Place of item {@code position} in a group of {@code count} items. */
    public static int getPositionInGroup(int count, int position) {
        if (count <= 0 || position < 0 || position >= count) {
            return NONE;
        }
        if (count == 1) {
            return FULL;
        }
        if (position == 0) {
            return HEAD;
        }
        return position == count - 1 ? TAIL : MIDDLE;
    }
}
