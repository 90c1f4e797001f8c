// Stand-in for the NearX UI kit's NearPressFeedbackHelper (com.heytap.nearx.uikit.widget.pressfeedback), which the
// source lacks: shrinks the view a little while pressed and lets it back on release.
package com.heytap.nearx.uikit.widget.pressfeedback;

import android.view.View;

public class NearPressFeedbackHelper {
    public static final int FILL_BUTTON_PRESS_FEEDBACK = 0;
    public static final int CARD_PRESS_FEEDBACK = 1;

    private static final long DURATION = 200L;
    private final View mView;
    private final float mPressedScale;

    public NearPressFeedbackHelper(View view, int type) {
        mView = view;
        mPressedScale = type == CARD_PRESS_FEEDBACK ? 0.98f : 0.92f;
    }

    public void executeFeedbackAnimator(boolean pressed) {
        float scale = pressed ? mPressedScale : 1f;
        mView.animate().scaleX(scale).scaleY(scale).setDuration(DURATION).start();
    }
}
