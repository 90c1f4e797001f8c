// Stand-in for com.heytap.nearx.uikit.widget.edittext.NearEditText of the NearX UI kit SDK:
// an AppCompat edit text with a top hint and an error state that it reports to its listeners.
package com.heytap.nearx.uikit.widget.edittext;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.heytap.nearx.uikit.internal.utils.edittext.NearEditTextUIAndHintUtil;

import java.util.ArrayList;
import java.util.List;

public class NearEditText extends AppCompatEditText {
    private final NearEditTextUIAndHintUtil mUiAndHintUtil = new NearEditTextUIAndHintUtil();
    private final List<OnErrorStateChangedListener> mErrorListeners = new ArrayList<>();
    private boolean mErrorState;
    private boolean mHintEnabled = true;
    private int mFocusedStrokeColor;

    public NearEditText(Context context) {
        super(context);
    }

    public NearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NearEditTextUIAndHintUtil getUiAndHintUtil() {
        return mUiAndHintUtil;
    }

    public void setTopHint(CharSequence hint) {
        mUiAndHintUtil.setHint(hint);
        if (mHintEnabled) {
            setHint(hint);
        }
    }

    public void setHintEnabled(boolean enabled) {
        mHintEnabled = enabled;
    }

    public boolean isHintEnabled() {
        return mHintEnabled;
    }

    public void setFocusedStrokeColor(int color) {
        mFocusedStrokeColor = color;
    }

    public boolean isErrorState() {
        return mErrorState;
    }

    public void setErrorState(boolean errorState) {
        if (mErrorState == errorState) {
            return;
        }
        mErrorState = errorState;
        for (OnErrorStateChangedListener l : new ArrayList<>(mErrorListeners)) {
            l.onErrorStateChanged(errorState);
        }
    }

    public void addOnErrorStateChangedListener(OnErrorStateChangedListener listener) {
        mErrorListeners.add(listener);
    }

    public void removeOnErrorStateChangedListener(OnErrorStateChangedListener listener) {
        mErrorListeners.remove(listener);
    }

    public interface OnErrorStateChangedListener {
        void onErrorStateChanged(boolean errorState);

        default void onErrorStateChangeAnimationEnd(boolean errorState) {
        }
    }
}
