package com.oplus.nearx.track.internal.storage.data.adapter;

import android.net.Uri;

/** The addresses of the track SDK's persistent values in its content provider (authority {package}.TrackProvider). */
class DbParams {
    static final String TABLE_ACTIVITY_START_COUNT = "activity_started_count";
    static final String TABLE_RECORD_COUNT = "record_count";

    private static DbParams instance;
    private final Uri mActivityStartCountUri;
    private final Uri mRecordCountUri;

    private DbParams(String packageName) {
        Uri base = Uri.parse("content://" + packageName + ".TrackProvider");
        mActivityStartCountUri = Uri.withAppendedPath(base, TABLE_ACTIVITY_START_COUNT);
        mRecordCountUri = Uri.withAppendedPath(base, TABLE_RECORD_COUNT);
    }

    /**
     * The first package name wins; later calls with another name get the first one's URIs.
     */
    static synchronized DbParams getInstance(String packageName) {
        if (instance == null) {
            instance = new DbParams(packageName);
        }
        return instance;
    }

    Uri getActivityStartCountUri() {
        return mActivityStartCountUri;
    }

    Uri getRecordCountUri() {
        return mRecordCountUri;
    }
}
