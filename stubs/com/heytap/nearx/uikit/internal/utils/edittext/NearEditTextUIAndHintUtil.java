// Stand-in for com.heytap.nearx.uikit.internal.utils.edittext.NearEditTextUIAndHintUtil of the NearX UI kit SDK:
// holds the floating top hint of a NearEditText.
package com.heytap.nearx.uikit.internal.utils.edittext;

public class NearEditTextUIAndHintUtil {
    private CharSequence mHint;

    public CharSequence getHint() {
        return mHint;
    }

    public void setHint(CharSequence hint) {
        mHint = hint;
    }
}
