// Stand-in for the COUI responsive-UI library's window size in dp.
package com.coui.responsiveui.config;

public class UIScreenSize {
    private final int mWidthDp;
    private final int mHeightDp;

    public UIScreenSize(int widthDp, int heightDp) {
        mWidthDp = widthDp;
        mHeightDp = heightDp;
    }

    public int getWidthDp() {
        return mWidthDp;
    }

    public int getHeightDp() {
        return mHeightDp;
    }

    @Override
    public String toString() {
        return "UIScreenSize{" + mWidthDp + "x" + mHeightDp + "dp}";
    }
}
