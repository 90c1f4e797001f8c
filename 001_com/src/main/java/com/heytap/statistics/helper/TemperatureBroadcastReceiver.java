/*
 * Keeps the latest temperature from system broadcasts in a static field that other code, such as
 * PropertyHelper, reads directly. initBroadcastReceiver registers one shared receiver for two
 * Base64-encoded actions on the application context, and onReceive overwrites the stored value.
 */
package com.heytap.statistics.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.heytap.statistics.util.Base64Util;
import com.heytap.statistics.util.LogUtil;

public class TemperatureBroadcastReceiver extends BroadcastReceiver {

    private static String encodedActionFirst = "b3BsdXMuaW50ZW50LmFjdGlvbi5USEVSTUFMX0xFVkVMX0NIQU5HRQ==";
    private static String encodedActionSecond = "b3Bwby5pbnRlbnQuYWN0aW9uLlRIRVJNQUxfTEVWRUxfQ0hBTkdF";
    private final String CURRENTTEMPERATURE = "currenttemperature";
    private static TemperatureBroadcastReceiver temperatureBroadcastReceiver;
    private static final String TAG="TemperatureBroadcastReceiver";
    /**
     * Holds 24 until a broadcast arrives; it is volatile so readers on other threads see the value
     * written by the broadcast thread.
     */
    private static  volatile int temperature = 24;

    public static int getTemperature() {
        return temperature;
    }

    public static void initBroadcastReceiver(Context context){
        LogUtil.d(TAG,"init   TemperatureBroadcastReceiver  ");
        // Only the first call registers. The instance is kept even if registration throws, so
        // later calls do not retry.
        if (temperatureBroadcastReceiver == null) {
            temperatureBroadcastReceiver = new TemperatureBroadcastReceiver();
            IntentFilter temperatureFilter = new IntentFilter();
            temperatureFilter.addAction(Base64Util.base64Decode(encodedActionFirst));
            temperatureFilter.addAction(Base64Util.base64Decode(encodedActionSecond));
            try {
                context.getApplicationContext().registerReceiver(temperatureBroadcastReceiver, temperatureFilter);
            } catch (Exception e) {
                LogUtil.e(e);
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // A broadcast without the extra sets the value to 0.
            temperature = intent.getIntExtra(CURRENTTEMPERATURE, 0);
            LogUtil.d(TAG,"Temperature  is "+temperature);
        }catch (Exception e){
            LogUtil.e(e);
        }
    }
}
