/*
 * Gives H5 pages access to the phone's location. A page can ask whether system location is
 * switched on, open the location settings screen, or get a one-shot latitude/longitude from the
 * last known fix. One instance is kept per Activity through getInstance, and onDestroy clears both
 * the static instance and the Activity so that a later call builds a fresh plugin. getGeolocation
 * does its work on a new thread and answers through the CompletionHandler on each of its exit
 * paths. isGpsOpen answers synchronously with a boolean.
 */
package com.heytap.smarthome.jsbridge.plugin;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;

import com.heytap.smarthome.basic.util.JsonUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.core.api.CmdResultBack;
import com.heytap.smarthome.jsbridge.CompletionHandler;
import com.heytap.smarthome.jsbridge.ResultUtil;
import com.heytap.smarthome.jsbridge.bean.MyLatLngPoint;
import com.heytap.smarthome.mainrouter.R;

import java.util.HashMap;
import java.util.Map;

public class GPSPlugin extends BasePlugin {

    private static final String TAG = "GPSPlugin";

    private static GPSPlugin sInstance;

    public String RegisterName = "runtime";

    protected GPSPlugin(Activity activity) {
        super(activity);
    }

    /**
     * Returns the cached plugin only while it belongs to the same Activity; a different Activity,
     * or no cached instance, causes a new one to be built. The second check inside the lock stops
     * two threads that both saw a stale instance from each creating a plugin.
     */
    public static BasePlugin getInstance(Activity activity) {
        if (sInstance == null || sInstance.mActivity != activity) {
            synchronized (GPSPlugin.class) {
                if (sInstance == null || sInstance.mActivity != activity) {
                    sInstance = new GPSPlugin(activity);
                }
            }
        }
        return sInstance;
    }

    @Override
    public String PluginName() {
        // Same text as ConstantPluginKey.GPS_PLUGIN_NAME but written as a literal, so changing one
        // does not change the other.
        return "gps";
    }

    @Override
    public Object exec(Context context, String uri, String data, CmdResultBack cmdResultBack) {
        // Handles no commands and returns null for any uri and data. In this class the GPS
        // features are reached only through the @JavascriptInterface methods below.
        return null;
    }

    /**
     * h5调用此方法拿手机定位获取手机经纬度信息。
     * @param completionHandler 完成处理器
     */
    @Keep
    @JavascriptInterface
    public void getGeolocation(final CompletionHandler completionHandler) {
        // Runs on a new thread so the location lookup does not hold up the JavaScript bridge
        // thread that called it. Each call starts its own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                LocationManager mLocationManager = (LocationManager) mActivity.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
                Criteria criterial = new Criteria();
                // Coarse accuracy, no altitude or bearing, low power and cost allowed: the
                // criteria favour any cheap provider that can give a rough position.
                criterial.setAccuracy(Criteria.ACCURACY_COARSE);
                criterial.setAltitudeRequired(false);
                criterial.setBearingRequired(false);
                criterial.setCostAllowed(true);
                criterial.setPowerRequirement(Criteria.POWER_LOW);
                // enabledOnly is true, so only providers the user has switched on count. With
                // location off this yields no provider, and the page gets a failure with code -1
                // and the "GPS not open" text.
                String locProvider = mLocationManager.getBestProvider(criterial, true);
                if(TextUtils.isEmpty(locProvider)){
                    completionHandler.complete(ResultUtil.getInstance().getAsynFailedResult(-1, mActivity.getString(R.string.toast_gps_not_open)));
                    return;
                }
                // Checked after the provider, so a phone with location off reports that first even
                // when permission is also missing. Fine location permission is required here
                // although the criteria only ask for coarse accuracy.
                int fineLocationResult = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION);
                if(fineLocationResult != PackageManager.PERMISSION_GRANTED){
                    completionHandler.complete(ResultUtil.getInstance().getAsynFailedResult(-1, mActivity.getString(R.string.toast_no_permission)));
                    return;
                }
                // Returns a cached fix and requests no new one, so the result can be null. That
                // case is reported at once as a location failure with code -1 rather than waited
                // on.
                Location location = mLocationManager.getLastKnownLocation(locProvider);
                if(location == null){
                    completionHandler.complete(ResultUtil.getInstance().getAsynFailedResult(-1, mActivity.getString(R.string.toast_location_fail)));
                }else{
                    // The JSON sent back has the keys longitude and latitude, for example
                    // {"longitude":116.4,"latitude":39.9}; HashMap does not fix the key order.
                    MyLatLngPoint latLngPoint = new MyLatLngPoint(location.getLatitude(), location.getLongitude());
                    Map<String, Double> hashMap = new HashMap<>();
                    hashMap.put("longitude", latLngPoint.getLng());
                    hashMap.put("latitude", latLngPoint.getLat());
                    completionHandler.complete(ResultUtil.getInstance().getAsynSuccessResult(JsonUtil.map2Json(hashMap)));
                }
            }
        }).start();
    }

    /**
     * 判断系统定位是否开启
     */
    @Keep
    @JavascriptInterface
    public boolean isGpsOpen() {
        // Runs on the calling thread and returns the boolean straight to JavaScript.
        LocationManager locationManager
                = (LocationManager) mActivity.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        boolean isOpen;
        // 获取GPS是否打开
        if (android.os.Build.VERSION.SDK_INT >= 28) {
            // android9.0及以上直接使用API判断
            isOpen = locationManager.isLocationEnabled();
        } else {
            // Starts at OFF so that if the setting cannot be read, the method reports location as
            // closed.
            int locationMode = Settings.Secure.LOCATION_MODE_OFF;
            try {
                locationMode = Settings.Secure.getInt(mActivity.getApplicationContext()
                        .getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                LogUtil.d(TAG, e.getMessage());
            }
            // Any mode other than OFF counts as open, whether sensors only, battery saving or high
            // accuracy. So a device with only network location enabled still returns true.
            isOpen = locationMode != Settings.Secure.LOCATION_MODE_OFF;
        }
        return isOpen;
    }

    /**
     * 跳转GPS设置页面
     */
    @Keep
    @JavascriptInterface
    public void jumpGPSSetting() {
        // Only opens the system location settings screen; nothing reports back what the user
        // changed. To learn the outcome, the page calls isGpsOpen again.
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        mActivity.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // Clearing the static reference lets the destroyed Activity be released and makes
        // getInstance build a new plugin next time.
        sInstance = null;
        mActivity = null;
    }
}
