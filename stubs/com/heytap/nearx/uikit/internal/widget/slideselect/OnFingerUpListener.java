// Stand-in for com.heytap.nearx.uikit.internal.widget.slideselect.OnFingerUpListener of the NearX UI kit SDK:
// hears the finger lift off the slide-select list, with the row under it.
package com.heytap.nearx.uikit.internal.widget.slideselect;

public interface OnFingerUpListener {
    void onUpEvent(int rawSelectItem);
}
