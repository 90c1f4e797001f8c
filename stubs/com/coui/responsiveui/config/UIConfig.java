// Stand-in for the COUI responsive-UI library's UIConfig: the window status a device reports.
package com.coui.responsiveui.config;

public class UIConfig {
    public enum Status {
        FOLD, UNFOLD, UNKNOWN
    }
}
