// Stand-in for the OPlus OS framework's com.oplus.zoomwindow.OplusZoomWindowManager (the floating "zoom window"
// mode of ColorOS). No zoom window exists here: the state always says none is shown.
package com.oplus.zoomwindow;

public class OplusZoomWindowManager {
    private static final OplusZoomWindowManager INSTANCE = new OplusZoomWindowManager();

    public static OplusZoomWindowManager getInstance() {
        return INSTANCE;
    }

    public OplusZoomWindowInfo getCurrentZoomWindowState() {
        return new OplusZoomWindowInfo();
    }
}
