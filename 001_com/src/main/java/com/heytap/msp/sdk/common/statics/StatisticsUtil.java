/*
 * Sets up the track SDK for the application and sends events that carry common package, brand,
 * version and account parameters. initStatistics configures the TrackApi instance keyed by
 * TRACK_APP_ID, and onTrack sends through that same instance. Both methods catch every exception
 * and only log it.
 */
package com.heytap.msp.sdk.common.statics;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.heytap.msp.sdk.base.common.log.MspLog;
import com.heytap.msp.sdk.base.common.util.AppUtils;
import com.heytap.msp.sdk.base.common.util.DeviceUtils;
import com.heytap.msp.sdk.common.utils.SdkUtil;
import com.oplus.nearx.track.TrackApi;

import java.util.HashMap;

public class StatisticsUtil {

    private static final String TAG = "StatisticsUtil";

    // App id at the track service
    private static final long TRACK_APP_ID = 0L;

    /**
     * Initializes the track SDK.
     *
     * @param context context whose Application is used
     */
    public static void initStatistics(Context context) {
        try {
            boolean isOwnBrand = DeviceUtils.isOwnBrand();
            // The reporting region depends on whether the device is the own brand.
            String region = SdkUtil.getRegion(isOwnBrand);
            MspLog.d(TAG, "Statistics init ,region = " + region);

            TrackApi.StaticConfig staticParams = new TrackApi.StaticConfig.Builder(region)
                    .enableLog(MspLog.getDebug())
                    .enableTrackInCurrentProcess(true)
                    .build();
            // Casts the application context to Application; a failed cast is caught and logged
            // below.
            TrackApi.staticInitIfUninitialized((Application) context.getApplicationContext(), staticParams);

            TrackApi.Config config = new TrackApi.Config.Builder("YOUR_APP_KEY", "YOUR_APP_SECRET").build();

            TrackApi.getInstance(TRACK_APP_ID).init(config);

            // other brands are identified by guid
            if (!isOwnBrand) {
                // For other brands, the guid is set as the client id on the same instance.
                TrackApi.getInstance(TRACK_APP_ID).setCustomClientId(SdkUtil.getGuid(context));
            }

        } catch (Exception e) {
            MspLog.e(e);
        }
    }

    /**
     * Tracks an event with the common parameters.
     *
     * @param context context
     * @param logTag  log tag, prefixed with "MSPSDK_" when missing
     * @param eventId event id
     * @param stat    statistics content
     */
    public static void onTrack(Context context, String logTag, String eventId, String stat) {
        try {
            String trackTag = logTag;
            // Adds the prefix only when it is missing, so "103" becomes "MSPSDK_103" and
            // "MSPSDK_103" stays as it is.
            if (!logTag.startsWith("MSPSDK_")) {
                trackTag = "MSPSDK_" + logTag;
            }
            HashMap<String, String> map = new HashMap<String, String>(16);
            map.put("pkg", AppUtils.getPackageName(context));
            map.put("brd", SdkUtil.getBrand());
            map.put("baseVer", "sdk_1.11.3");
            map.put("s_t", "1");
            // The ssoid and stat entries are added only when they are non-empty, so the event map
            // can lack those keys.
            if (!TextUtils.isEmpty(SdkUtil.getSsoId())) {
                map.put("ssoid", SdkUtil.getSsoId());
            }
            if (!TextUtils.isEmpty(stat)) {
                map.put("stat", stat);
            }

            TrackApi.getInstance(TRACK_APP_ID).track(trackTag, eventId, map);
            MspLog.d(TAG, () -> "onCommon() logTag:\n" + logTag + "," + "eventId:" + eventId + "\n" + stat);
        } catch (Exception e) {
            // Logs only the exception class name, not its message.
            MspLog.e(TAG, "onCommon Exception" + e.getClass().getName());
        }
    }

}
