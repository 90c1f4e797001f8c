package com.heytap.smarthome.ui.widget.refresh;

import android.view.View;

/** Tells a bounce layout whether its content can still scroll in the pull direction (then the content scrolls, not the layout). */
public interface IBounceHandler {
    boolean canPullDown(View content);

    boolean canPullUp(View content);
}
