// Stand-in for the OPlus OS framework's zoom-window state (com.oplus.zoomwindow.OplusZoomWindowInfo).
package com.oplus.zoomwindow;

public class OplusZoomWindowInfo {
    public boolean windowShown;
}
