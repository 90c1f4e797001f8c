package com.heytap.smarthome.ui.main.widget.stick;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * The vertical content of a {@link StickScrollView}: the header part scrolls with the root, the inner
 * scrolling child (the room's device list) takes over once the root is stuck.
 */
public class StickScrollLinearLayout extends LinearLayout {

    /** A scrolling child that hands scrolling back and forth with the stick root. */
    public interface InnerScrollChild {
        boolean contentAtTop();

        /**
         * Takes a screen Y (from MotionEvent.getRawY). True lets a move over this child pass the
         * stuck root without being intercepted.
         */
        boolean rawYInCurrentRect(int rawY);

        void setContentToTop();

        boolean hasChildren();

        void onPrepareDispatchSecondDownEvent(MotionEvent ev);

        void onFinishDispatchSecondDownEvent(MotionEvent ev);

        void flingUp(int velocityY);
    }

    private InnerScrollChild mInnerScrollChild;

    public StickScrollLinearLayout(Context context) {
        super(context);
        // Set after super in every constructor, so it overrides any orientation given in XML.
        setOrientation(VERTICAL);
    }

    public StickScrollLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public StickScrollLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    /**
     * Null detaches the child. The root then intercepts every move as a plain ScrollView does.
     */
    public void setInnerChild(InnerScrollChild child) {
        mInnerScrollChild = child;
    }

    public InnerScrollChild getInnerScrollChild() {
        return mInnerScrollChild;
    }
}
