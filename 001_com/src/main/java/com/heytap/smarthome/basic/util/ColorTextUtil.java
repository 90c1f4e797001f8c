package com.heytap.smarthome.basic.util;

import android.content.Context;
import android.widget.TextView;

public class ColorTextUtil {

    public static void setTextG2(Context context, TextView text) {

    }

    public static void setTextG3(Context context, TextView text) {

    }

    public static void setTextG4(Context context, TextView text) {

    }
}
