package com.customer.feedback.sdk;

import android.content.Context;
import android.util.Log;

import java.io.File;

/**
 * The feedback SDK's entry: who the user is (the id the feedback server files feedback under), where the
 * user's data is kept (country and mode), the log files the feedback may carry, and the app's listeners.
 */
public class FeedbackHelper {
    private static final String TAG = "FeedbackHelper";

    /** Where the user's feedback data is kept. */
    public enum FbAreaCode {
        CN, IN, VN, SG, EU
    }

    /** Asked to upload the app's own logs when the feedback page wants them. */
    public interface CustomerLogCallback {
        void startUploadCustomerLog();
    }

    /** Told when the account token the feedback page uses changes. */
    public interface OnTokenChangedListener {
        void onTokenChanged(String token);
    }

    /** Told whether the feedback page has a network. */
    public interface NetworkStatusListener {
        void returnNetworkStatus(boolean available);
    }

    public static volatile String mCountryCode = FbAreaCode.CN.name();
    public static volatile String mSavedMode = "";

    private static volatile FeedbackHelper sInstance;
    private static volatile String sId;
    private static volatile boolean sNetworkUserAgree;
    private static volatile String sAccountToken;
    private static volatile String sCustomLogPath;
    private static CustomerLogCallback sCustomerLogCallback;
    private static OnTokenChangedListener sOnTokenChangedListener;
    private static boolean sIntentNotifyDirect;

    private final Context mContext;
    private int mLargeScreenOrientation;
    private int mCommonOrientationType;
    private NetworkStatusListener mNetworkStatusListener;

    private FeedbackHelper(Context context) {
        // Keeps the application context, so the singleton never holds on to an activity.
        mContext = context.getApplicationContext();
    }

    /**
     * Double-checked on the volatile field: only the first call's context is kept, and later
     * contexts are ignored.
     */
    public static FeedbackHelper getInstance(Context context) {
        if (sInstance == null) {
            synchronized (FeedbackHelper.class) {
                if (sInstance == null) {
                    sInstance = new FeedbackHelper(context);
                }
            }
        }
        return sInstance;
    }

    public static String getId() {
        return sId;
    }

    public static void setId(String id) {
        sId = id;
    }

    /** The feedback id the logs are uploaded under. */
    public static String getFid() {
        // Never null: "" until an id is set, so it can go straight into a request header.
        return sId == null ? "" : sId;
    }

    public static void setNetworkUserAgree(boolean agree) {
        sNetworkUserAgree = agree;
    }

    public static boolean isNetworkUserAgree() {
        return sNetworkUserAgree;
    }

    public static void setDataSavedCountry(FbAreaCode areaCode) {
        // A null area falls back to CN, the initial value.
        mCountryCode = areaCode == null ? FbAreaCode.CN.name() : areaCode.name();
    }

    public static void setAccountToken(String token) {
        sAccountToken = token;
    }

    public static String getAccountToken() {
        return sAccountToken;
    }

    public static CustomerLogCallback getCustomerLogCallback() {
        return sCustomerLogCallback;
    }

    public static void setCustomerLogCallback(CustomerLogCallback callback) {
        sCustomerLogCallback = callback;
    }

    public static OnTokenChangedListener getOnTokenChangedListener() {
        return sOnTokenChangedListener;
    }

    public static void setOnTokenChangedListener(OnTokenChangedListener listener) {
        sOnTokenChangedListener = listener;
    }

    public static String getCustomLogPath() {
        return sCustomLogPath;
    }

    public static void setCustomLogPath(String path) {
        sCustomLogPath = path;
    }

    /** The compressed log file the feedback carries: in the custom log dir, else in the app's files. */
    public static String getLogGzPath() {
        String dir = sCustomLogPath;
        // A null or an empty custom path both mean the default dir.
        if (dir == null || dir.isEmpty()) {
            // The default dir needs the app's files dir, so getInstance must have run first;
            // FbUploadLogTask calls it before asking for this path.
            dir = sInstance == null ? "" : new File(sInstance.mContext.getFilesDir(), "feedback").getAbsolutePath();
        }
        return new File(dir, "fb_log.gz").getAbsolutePath();
    }

    /** Whether a reply notification opens the question itself rather than the list. */
    public static boolean getIntentNotifyDirect(Context context) {
        // Only the stored flag decides; the context is not read.
        return sIntentNotifyDirect;
    }

    public static void setIntentNotifyDirect(boolean direct) {
        sIntentNotifyDirect = direct;
    }

    public void setLargeScreenOrientation(int orientation) {
        mLargeScreenOrientation = orientation;
    }

    public int getLargeScreenOrientation() {
        return mLargeScreenOrientation;
    }

    public void setCommonOrientationType(int orientationType) {
        mCommonOrientationType = orientationType;
    }

    public int getCommonOrientationType() {
        return mCommonOrientationType;
    }

    public NetworkStatusListener getNetworkStatusListener() {
        return mNetworkStatusListener;
    }

    public void setNetworkStatusListener(NetworkStatusListener listener) {
        mNetworkStatusListener = listener;
    }

    /**
     * String.valueOf logs a null message as "null" instead of passing null to Log.
     */
    public void fbLogV(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public void fbLogD(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public void fbLogI(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public void fbLogW(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public void fbLogE(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
