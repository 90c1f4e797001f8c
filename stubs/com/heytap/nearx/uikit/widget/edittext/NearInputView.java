// Stand-in for com.heytap.nearx.uikit.widget.edittext.NearInputView of the NearX UI kit SDK:
// a titled input row (a NearEditText with an error line under it).
package com.heytap.nearx.uikit.widget.edittext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NearInputView extends LinearLayout {
    protected final TextView mTitle;
    protected final NearEditText mEditText;
    protected final TextView mError;
    private boolean mEnableError;

    public NearInputView(Context context) {
        this(context, null);
    }

    public NearInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NearInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        mTitle = new TextView(context);
        mTitle.setVisibility(GONE);
        addView(mTitle);
        mEditText = new NearEditText(context);
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mError = new TextView(context);
        mError.setVisibility(GONE);
        addView(mError);
    }

    public NearEditText getEditText() {
        return mEditText;
    }

    public void setTitle(CharSequence title) {
        mTitle.setText(title);
        mTitle.setVisibility(title == null || title.length() == 0 ? GONE : VISIBLE);
    }

    public void setTitle(int titleId) {
        setTitle(getContext().getText(titleId));
    }

    public void setHint(CharSequence hint) {
        mEditText.setTopHint(hint);
    }

    public void setEnableError(boolean enable) {
        mEnableError = enable;
        if (!enable) {
            mError.setVisibility(GONE);
        } else if (mError.getText().length() > 0) {
            // an error given before the error line was enabled shows once it is
            showError(mError.getText());
        }
    }

    public void showError(CharSequence error) {
        boolean show = mEnableError && error != null && error.length() > 0;
        mError.setText(error);
        mError.setVisibility(show ? View.VISIBLE : View.GONE);
        mEditText.setErrorState(show);
    }
}
