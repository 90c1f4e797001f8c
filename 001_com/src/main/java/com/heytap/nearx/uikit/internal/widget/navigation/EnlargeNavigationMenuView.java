package com.heytap.nearx.uikit.internal.widget.navigation;

import android.content.Context;

/** The bottom navigation with one enlarged item (nxNavigationType 2). */
public class EnlargeNavigationMenuView extends BottomNavigationMenuView {
    private int mEnlargeIndex = -1;

    public EnlargeNavigationMenuView(Context context) {
        super(context);
    }

    /**
     * Stores the index only; no child is rescaled until setEnlargeItemIndex.
     */
    public void setEnlargeIndex(int enlargeIndex) {
        mEnlargeIndex = enlargeIndex;
    }

    public void setEnlargeItemIndex(int enlargeIndex) {
        mEnlargeIndex = enlargeIndex;
        for (int i = 0; i < getChildCount(); i++) {
            // The chosen child is drawn at 130 %, the rest at 100 %. An index of -1 or one out of
            // range leaves all at 100 %.
            float scale = i == mEnlargeIndex ? 1.3f : 1f;
            getChildAt(i).setScaleX(scale);
            getChildAt(i).setScaleY(scale);
        }
    }

    public int getEnlargeItemIndex() {
        return mEnlargeIndex;
    }
}
