package com.heytap.nearx.uikit.internal.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * The kit's check box with three states (none, part, all selected): a tap toggles between none and all; the
 * state-change listener hears every change of state.
 */
public class InnerCheckBox extends AppCompatCheckBox {
    public static final int SELECT_NONE = 0;
    public static final int SELECT_PART = 1;
    public static final int SELECT_ALL = 2;

    public interface OnStateChangeListener {
        void onStateChanged(InnerCheckBox buttonView, int state);
    }

    private int state; // no initializer: the super constructor may set it (android:checked)
    private OnStateChangeListener stateChangeListener;

    public InnerCheckBox(Context context) {
        super(context);
    }

    public InnerCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InnerCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        // The same state causes no checked change and no listener call.
        if (this.state == state) {
            return;
        }
        this.state = state;
        // SELECT_PART shows as unchecked. super is used so that this class's setChecked mapping is
        // bypassed.
        super.setChecked(state == SELECT_ALL);
        if (stateChangeListener != null) {
            stateChangeListener.onStateChanged(this, state);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // Maps a plain checked flag onto the three states, so any setChecked call drops
        // SELECT_PART.
        setState(checked ? SELECT_ALL : SELECT_NONE);
    }

    @Override
    public void toggle() {
        // From SELECT_PART a tap goes to SELECT_ALL.
        setState(state == SELECT_ALL ? SELECT_NONE : SELECT_ALL);
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        stateChangeListener = listener;
    }
}
