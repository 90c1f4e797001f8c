// Stand-in for the Sensors Analytics autotrack plugin's com.sensorsdata.analytics.android.autotrack.aop
// .SensorsDataAutoTrackHelper: the calls its bytecode plugin weaves into click handlers. Analytics is not
// collected here, so each call records nothing.
package com.sensorsdata.analytics.android.autotrack.aop;

import android.content.DialogInterface;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

public class SensorsDataAutoTrackHelper {

    public static void trackViewOnClick(View view) {
    }

    public static void trackDialog(DialogInterface dialogInterface, int whichButton) {
    }

    public static void trackMenuItem(MenuItem menuItem) {
    }

    public static void trackMenuItem(Object object, MenuItem menuItem) {
    }

    public static void trackTabLayoutSelected(Object object, Object tab) {
    }

    public static void trackListView(AdapterView<?> adapterView, View view, int position) {
    }
}
