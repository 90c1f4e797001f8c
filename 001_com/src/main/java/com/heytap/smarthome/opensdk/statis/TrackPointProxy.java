/*
 * Implements ITrackManager by sending events to the tracking SDK and writing them to the verbose
 * log. The three-argument performEvent reuses the app id given at construction, while the
 * four-argument form lets a caller choose another id.
 */
package com.heytap.smarthome.opensdk.statis;

import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.oplus.nearx.track.TrackApi;

import java.util.HashMap;
import java.util.Map;

public class TrackPointProxy implements ITrackManager{
    private static final String TAG = "TrackHelper";
    private long mAppId;

    public TrackPointProxy(long appId) {
        this.mAppId=appId;
    }

    @Override
    public void performEvent(String domain, String key, Map<String, String> mapHeaders) {
        performEvent(mAppId,domain,key,mapHeaders);
    }

    @Override
    public void printEventLog(String domain, String key, Map<String, String> mapHeaders) {
        // Domain "d", key "k" and map {a=1} produce "[d:k],a:1"; a null map logs just "[d:k]".
        final StringBuilder sb = new StringBuilder().append("[").append(domain).append(":").append(key).append("]");
        if (mapHeaders == null) {
            LogUtil.v(TAG, sb.toString());
        } else {
            for (Map.Entry<String, String> en : mapHeaders.entrySet()) {
                String k = en.getKey();
                String v = en.getValue();
                sb.append(",").append(k).append(":").append(v);
            }
            LogUtil.v(TAG, sb.toString());
        }
    }
    @Override
    public void performEvent(long appId, String domain, String key, Map<String, String> maps) {
        LogUtil.v(TAG, "performEvent  =   category ="+domain+"  name="+key);

        try {
            // Until the CTA check passes, events are dropped and only a log line is written.
            if (AppUtil.isCtaPass()) {
                // A null map is replaced with an empty one, so the SDK always receives a map.
                if (maps == null) maps = new HashMap<String, String>();
                TrackApi.getInstance(appId).track(domain, key, maps);
            } else {
                LogUtil.v(TAG, "cat not pass.");
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
