package com.heytap.nearx.uikit.widget.slideselect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.heytap.nearx.uikit.internal.widget.slideselect.OnFingerUpListener;

/**
 * The list of the slide-select view. It is opened by a tap (trigger source 1: the next lift chooses the row under the
 * finger) or by a long press that slides on (trigger source 0: the touches come from the pressed view, the first
 * forwarded one counting as the finger going down). While it animates it takes no touches.
 */
public class NearSelectListView extends ListView {

    private OnFingerUpListener mOnFingerUpListener;
    private int mTriggerSource;
    private boolean mFirstDown;
    private boolean mAnimationInProgress;

    public NearSelectListView(Context context) {
        this(context, null);
    }

    public NearSelectListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnFingerUpListener getOnFingerUpListener() {
        return mOnFingerUpListener;
    }

    public void setOnFingerUpListener(OnFingerUpListener listener) {
        mOnFingerUpListener = listener;
    }

    public int getTriggerSource() {
        return mTriggerSource;
    }

    public void setTriggerSource(int triggerSource) {
        mTriggerSource = triggerSource;
    }

    public boolean isFirstDown() {
        return mFirstDown;
    }

    public void setFirstDown(boolean firstDown) {
        mFirstDown = firstDown;
    }

    public void setAnimationPregress(boolean inProgress) {
        mAnimationInProgress = inProgress;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Consumed without effect, so no scrolling or selection happens while animating or
        // disabled.
        if (mAnimationInProgress || !isEnabled()) {
            return true;
        }
        // A stream forwarded from a long press lacks its DOWN. A copy of the first event is
        // replayed as DOWN so the list tracks the gesture, then recycled.
        if (mFirstDown) {
            mFirstDown = false;
            MotionEvent down = MotionEvent.obtain(ev);
            down.setAction(MotionEvent.ACTION_DOWN);
            super.onTouchEvent(down);
            down.recycle();
        }
        // A lift over a row goes only to the listener and is consumed, so the list's own click
        // handling does not also run. A lift outside any row falls through.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && mOnFingerUpListener != null) {
            int position = pointToPosition((int) ev.getX(), (int) ev.getY());
            if (position != INVALID_POSITION) {
                mOnFingerUpListener.onUpEvent(position);
                return true;
            }
        }
        return super.onTouchEvent(ev);
    }
}
