package com.heytap.smarthome.ui.widget.refresh;

import android.view.View;

/** Tells a {@link BounceLayout} whether its content is at its top (may be pulled down) or at its end. */
public class BounceHandler {

    public boolean canChildPull(View child) {
        // -1 is up, so a pull is allowed only when the content cannot scroll further up. A null
        // child never pulls.
        return child != null && !child.canScrollVertically(-1);
    }

    public boolean canChildPush(View child) {
        return child != null && !child.canScrollVertically(1);
    }
}
