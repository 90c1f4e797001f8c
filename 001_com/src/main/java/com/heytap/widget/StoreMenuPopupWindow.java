package com.heytap.widget;

import android.view.Window;
import android.widget.PopupWindow;

/** The store home's top-right menu popup, anchored in the given window. */
public class StoreMenuPopupWindow extends PopupWindow {
    private final Window window;

    public StoreMenuPopupWindow(Window window) {
        // The popup takes its context from the window it is shown in.
        super(window.getContext());
        this.window = window;
    }
}
