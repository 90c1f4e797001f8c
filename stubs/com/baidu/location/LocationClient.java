// Stand-in for com.baidu.location.LocationClient of the Baidu location SDK (not served by any registry here).
// There is no Baidu positioning service on this host: start() answers each registered listener at once with
// a failed fix (type 62), so callers fall back to the platform's network location as they do on a failure.
package com.baidu.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static boolean sAgreePrivacy;

    private final Context mContext;
    private final List<BDAbstractLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    public LocationClient(Context context) {
        mContext = context;
    }

    public static void setAgreePrivacy(boolean agree) {
        sAgreePrivacy = agree;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        mListeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public LocationClientOption getLocOption() {
        return mOption;
    }

    public boolean isStarted() {
        return mStarted;
    }

    public void start() {
        mStarted = true;
        BDLocation failed = new BDLocation();
        failed.setLocType(BDLocation.TypeCriteriaException);
        // Listeners hear the failed fix inside start(), on the caller's thread. The Baidu SDK
        // reports fixes later, after start() returns.
        for (BDAbstractLocationListener l : new ArrayList<>(mListeners)) {
            l.onReceiveLocation(failed);
        }
    }

    public void restart() {
        start();
    }

    public void stop() {
        mStarted = false;
    }

    public int requestLocation() {
        start();
        return 0;
    }
}
