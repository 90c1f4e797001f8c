/*
 * Fetches, stores and serves the tracing settings: update period, sample ratio and upload URL.
 * checkUpdateSetting reserves the next check time under LOCK before launching a background fetch,
 * so concurrent callers start at most one fetch per reserved window. The fetch goes through
 * SnakeMultiHostReq; an accepted response stores the settings with a later expiry. Values live in
 * DnsManager's config, with sExpiredTime as an in-memory copy of the expiry.
 */
package okhttp3.httpdns.trace;

import android.content.Context;

import java.util.Locale;

import okhttp3.httpdns.BaseRequest;
import okhttp3.httpdns.DnsManager;
import okhttp3.httpdns.utils.ApkInfoUtil;
import okhttp3.httpdns.utils.LogUtil;
import okhttp3.httpdns.utils.ThreadPoolUtil;
import okhttp3.internal.NamedRunnable;

import org.json.JSONObject;

class AppTraceSetting extends BaseRequest {

    private static final String TAG = AppTrace.TAG;

    /**
     * 0 until the first check; while it is 0, checkUpdateSetting reads the expiry from config
     * instead.
     */
    private static long sExpiredTime = 0;
    /**
     * 1 * 60 * 5 * 1000 = 300000 ms (five minutes). It is reserved before each fetch and stays in
     * place unless a fetch succeeds and overwrites it.
     */
    private static final long UPDATE_PERIOD_WHEN_FAILED = 1 * 60 * 5 * 1000; // 失败时下次检查的时间
    private static final Object LOCK = new Object();

    private static class TraceSetting {
        private long updatePeriod = 0; // 检查更新间隔
        private int sampleRatio = 0; // 采样率
        private String uploadUrl = null; // 上传地址

        /**
         * A ratio of 0 is allowed here; only a non-positive period or a negative ratio fails.
         */
        private boolean isValid() {
            if (updatePeriod <= 0 || sampleRatio < 0) {
                return false;
            }
            return true;
        }

        @Override
        public String toString() {
            return String.format(Locale.US, "updatePeriod:%d s, sampleRatio:%d/10W, uploadUrl:%s",
                    updatePeriod, sampleRatio, uploadUrl);
        }
    }

    static void checkUpdateSetting(final Context context) {
        synchronized (LOCK) {
            // Example: with stored expiry 0 and the time now T, the expiry is passed, so T +
            // 300000 is stored and a fetch starts. A call at T + 1000 then returns early.
            long expiredTime = sExpiredTime > 0 ? sExpiredTime : DnsManager.getInstance().config().getLong("trace_expired_at");
            long now = System.currentTimeMillis();
            if (expiredTime > now) { // 没过期
                return;
            }
            sExpiredTime = now + UPDATE_PERIOD_WHEN_FAILED;
            DnsManager.getInstance().config().edit().putLong("trace_expired_at", sExpiredTime).apply();
        }

        ThreadPoolUtil.execute(new NamedRunnable("requestTraceSetting") {
            @Override
            protected void execute() {
                requestTraceSettingThread(context);
            }
        });
    }

    static int getSimpleRatio(Context context) {
        // A negative stored ratio gets a default of 1000 for beta or alpha builds and 100
        // otherwise. The result is clamped to 0..10000; for example, 50000 becomes 10000.
        int sampleRatio = DnsManager.getInstance().config().getInt("trace_simple"); // 采样率
        if (sampleRatio < 0) {
            // 未配置时，测试版本和正式版本使用不同的默认采样率
            if (ApkInfoUtil.isBetaOrAlphaVersion(context)) {
                sampleRatio = 1000;
            } else {
                sampleRatio = 100;
            }
        }
        return Math.max(0, Math.min(10 * 1000, sampleRatio));
    }

    static String getUploadUrl() {
        return DnsManager.getInstance().config().getString("trace_upload_url");
    }

    /**
     * Sends appId, version and region. The body is read as JSON with updatePeriod in seconds,
     * samplingRatio and uploadUrl; a missing key or a parse error returns null.
     */
    private static TraceSetting requestTraceSettingSingle(Context context, String reqHost, String param) {
        LogUtil.i(TAG, "requestTraceSettingSingle. reqHost:%s", reqHost);

        StringBuilder sb = new StringBuilder(reqHost);
        sb.append("/api/android/trace_setting");
        sb.append("?appId=").append(context.getPackageName());
        sb.append("&version=").append(ApkInfoUtil.getVersionName(context));
        sb.append("&region=").append(getRegion());
        Result res = get(context, TAG, sb.toString(), param, false, false, true);

        if (res.success) {
            TraceSetting result = new TraceSetting();
            try {
                JSONObject joRoot = new JSONObject(res.bodyText);
                result.updatePeriod = joRoot.getInt("updatePeriod"); // 单位:秒
                result.sampleRatio = joRoot.getInt("samplingRatio");
                result.uploadUrl = joRoot.getString("uploadUrl");
            } catch (Throwable t) {
                LogUtil.w(TAG, "requestTraceSettingSingle exception. %s", t.getMessage());
                return null;
            }

            // A period of 120 seconds or less is rejected, leaving the five-minute retry time in
            // place.
            if (result.updatePeriod <= 120) {
                LogUtil.w(TAG, "requestTraceSettingSingle failed of updatePeriod. result: %s", result);
                return null;
            }

            LogUtil.i(TAG, "requestTraceSettingSingle success. result: %s", result);
            if (result.isValid()) {
                synchronized (LOCK) {
                    // updatePeriod is a long, so the product is computed in long; for example, 600
                    // s gives an expiry ten minutes ahead.
                    sExpiredTime = System.currentTimeMillis() + result.updatePeriod * 1000;
                    DnsManager.getInstance().config().edit()
                            .putInt("trace_simple", result.sampleRatio)
                            .putLong("trace_expired_at", sExpiredTime)
                            .putString("trace_upload_url", result.uploadUrl)
                            .apply();
                }
            }

            return result;
        } else {
            LogUtil.w(TAG, "requestTraceSettingSingle failed. msg:%s", res.msg);
        }

        return null;
    }

    private static void requestTraceSettingThread(Context context) {
        // isSuccess accepts only results with a positive update period and a positive sample
        // ratio.
        class TraceSettingRequest extends SnakeMultiHostReq<TraceSetting> {

            @Override
            public TraceSetting onHostRequest(Context context, String reqApiServerHost, String reqParam) {
                return requestTraceSettingSingle(context, reqApiServerHost, reqParam);
            }

            @Override
            public boolean isSuccess(TraceSetting result) {
                return (result != null && result.updatePeriod > 0 && result.sampleRatio > 0);
            }
        }

        TraceSettingRequest req = new TraceSettingRequest();
        req.request(context);
    }

}
