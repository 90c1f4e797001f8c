// Stand-in for the HeyTap VIP SDK's HeyTapVipCard (the member name plate on the Me page; the VIP SDK is not
// served by any registry): a row with the member level text and a sign-in button the page styles and hides.
package com.heytap.vip.sdk.mvvm.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class HeyTapVipCard extends LinearLayout {
    private final TextView mLevel;
    private final Button mSignInBtn;
    private int mRefreshCount;

    public HeyTapVipCard(Context context) {
        this(context, null);
    }

    public HeyTapVipCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mLevel = new TextView(context);
        addView(mLevel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mSignInBtn = new Button(context);
        addView(mSignInBtn);
    }

    public void setSignInBtnClickListener(View.OnClickListener listener) {
        mSignInBtn.setOnClickListener(listener);
    }

    public void setSignInBtnText(String text) {
        mSignInBtn.setText(text);
        mSignInBtn.setVisibility(VISIBLE);
    }

    public void setSignInBtnStyle(int textSizePx, int backgroundColor, int textColor) {
        mSignInBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        mSignInBtn.setBackgroundColor(backgroundColor);
        mSignInBtn.setTextColor(textColor);
    }

    public void hideSignInBtn() {
        mSignInBtn.setVisibility(GONE);
    }

    public boolean isSignInBtnShown() {
        return mSignInBtn.getVisibility() == VISIBLE;
    }

    /** Reloads the member's level; there is no VIP service here, so it stays as it is. */
    public void refresh() {
        mRefreshCount++;
    }

    public int getRefreshCount() {
        return mRefreshCount;
    }
}
