// Stand-in for com.heytap.nearx.uikit.internal.widget.slideselect.OnSelectChangeListener of the NearX UI kit SDK:
// hears the slide-select view choose a row.
package com.heytap.nearx.uikit.internal.widget.slideselect;

public interface OnSelectChangeListener {
    void onSelectChange(int index, String item);
}
