// Stand-in for com.coui.responsiveui.config.UIScreenSize of the COUI responsive-UI SDK (not served by any
// registry here): the window's size in dp.
package com.coui.responsiveui.config;

public class UIScreenSize {
    private final int widthDp;
    private final int heightDp;

    public UIScreenSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    public int getWidthDp() {
        return widthDp;
    }

    public int getHeightDp() {
        return heightDp;
    }

    @Override
    public String toString() {
        return widthDp + "x" + heightDp + "dp";
    }
}
