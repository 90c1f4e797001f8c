// Stand-in for com.heytap.nearx.uikit.widget.cardlist.NearCardListSelectedItemLayout of the NearX UI kit SDK:
// the row layout of a card list (a plain LinearLayout here; the press animation is left out).
package com.heytap.nearx.uikit.widget.cardlist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class NearCardListSelectedItemLayout extends LinearLayout {
    private boolean mBackgroundAnimationEnabled = true;

    public NearCardListSelectedItemLayout(Context context) {
        super(context);
    }

    public NearCardListSelectedItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NearCardListSelectedItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBackgroundAnimationEnabled(boolean enabled) {
        mBackgroundAnimationEnabled = enabled;
    }
}
