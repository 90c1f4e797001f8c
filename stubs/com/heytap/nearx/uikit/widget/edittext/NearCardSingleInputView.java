// Stand-in for com.heytap.nearx.uikit.widget.edittext.NearCardSingleInputView of the NearX UI kit SDK:
// the card-styled single-line input row.
package com.heytap.nearx.uikit.widget.edittext;

import android.content.Context;
import android.util.AttributeSet;

public class NearCardSingleInputView extends NearInputView {
    public NearCardSingleInputView(Context context) {
        super(context);
    }

    public NearCardSingleInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NearCardSingleInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
