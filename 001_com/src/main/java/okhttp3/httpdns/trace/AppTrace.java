/*
 * Builds a trace record for each sampled request. startAppTrace tags the request with traceId and
 * level headers and returns an AppTraceSegment describing the app, the network and the URL.
 * stopAppTrace fills in status, server IP and timing from the response, or an error message
 * instead, and uploads the segment. isSampled decides by the configured ratio and always samples
 * outside the release environment. startAppTrace itself reads request.sampled rather than calling
 * isSampled. Requests sent to a literal IPv4 host with a Host header are recorded under the
 * header's name.
 */
package okhttp3.httpdns.trace;

import android.content.Context;
import android.os.Build;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.TimeStat;
import okhttp3.httpdns.ApiServer;
import okhttp3.httpdns.DnsManager;
import okhttp3.httpdns.OKHttpFields;
import okhttp3.httpdns.utils.ApkInfoUtil;
import okhttp3.httpdns.utils.LogUtil;
import okhttp3.httpdns.utils.NetHelper;
import okhttp3.httpdns.utils.StringUtils;

public class AppTrace implements OKHttpFields {

    static final String HEADER_DOMAIN = "Host";
    /**
     * Matches a whole host made of four dot-separated decimal parts, each 0 to 255.
     */
    static final String IP_MATH_REGEX = "^((2(5[0-5]|[0-4]\\d))|[0-1]?\\d{1,2})(\\.((2(5[0-5]|[0-4]\\d))|[0-1]?\\d{1,2})){3}$";
    static final String TAG = "AppTrace";

    // 全局强制采样标记
    private boolean mForce = false;

    private final Context mAppContext;

    public AppTrace(Context context) {
        // Keeps the application context so the tracer does not hold on to a shorter-lived context.
        this.mAppContext = context.getApplicationContext();
    }

    public static String genTraceId() {
        return AppTraceUtils.genTraceId();
    }

    public boolean isForceAppTrace() {
        return mForce;
    }

    /**
     * 按采样率采样，测试环境总是采样
     */
    public boolean isSampled(String traceId) {
        Context context = DnsManager.getInstance().getContext();
        // Before DnsManager has a context, nothing is sampled.
        if (context == null) {
            return false;
        }

        int ratio = AppTraceSetting.getSimpleRatio(context);
        boolean sampled = AppTraceUtils.isSampled(ratio);
        boolean inTest = !ApiServer.isRlsEnv();
        LogUtil.v(TAG, "sample(force:%b, ratio:%d, sampled:%b, testEnv:%b) for traceId:%s", mForce, ratio, sampled, inTest, traceId);

        boolean needTrace = false;
        // A test environment forces sampling regardless of the ratio; mForce is only logged here.
        if (sampled || inTest) {
            needTrace = true;
        }
        return needTrace;
    }

    public void setForceAppTrace(boolean force) {
        this.mForce = force;
    }

    // 如果当前请求需要走接口监控，则添加traceid和level相关header，并返回监控记录
    public AppTraceSegment startAppTrace(Request request, Request.Builder builder) {
        if (mAppContext == null) return null;

        TraceLevel traceLevel = request.traceLevel();
        if (traceLevel == TraceLevel.NONE) return null;

        // The setting refresh runs in the background, so this request uses whatever ratio and
        // upload URL are already stored.
        AppTraceSetting.checkUpdateSetting(mAppContext);

        boolean sampled = request.sampled;
        if (!sampled) return null;

        // The request id is reused as the trace id; a new id is generated only when it is empty.
        String traceId = request.id;
        if (StringUtils.isEmpty(traceId)) {
            traceId = AppTraceUtils.genTraceId();
        }

        // Removing the header before adding it keeps exactly one traceId header even if the
        // builder already carried one.
        builder.removeHeader("traceId");
        builder.addHeader("traceId", traceId);

        builder.removeHeader("level");
        // Example: request index 2 gives level "1.2".
        String trackerLevel = "1." + request.index();
        builder.addHeader("level", trackerLevel);

        // 以IP为host且带Host头的请求，记录时还原为域名
        HttpUrl url = request.url();
        boolean ipHostRequest = false;
        // Only a literal-IP host with a non-empty Host header counts; the recorded strings then
        // replace the IP with that header value.
        if (url.host().matches(IP_MATH_REGEX)) {
            if (StringUtils.isNonEmpty(request.header(HEADER_DOMAIN))) {
                ipHostRequest = true;
            }
        }

        LogUtil.d(TAG, "startAppTrace. traceId:%s, level:%s, traceLevel:%s, url:%s",
                traceId, trackerLevel, traceLevel, (ipHostRequest ? request.url().toString().replace(url.host(), request.header(HEADER_DOMAIN)) : request.url()));

        AppTraceSegment segment = new AppTraceSegment();
        segment.setStartTime(System.currentTimeMillis());
        segment.setAppId(mAppContext.getPackageName());
        segment.setTraceId(traceId);
        segment.setLevel(trackerLevel);
        segment.setNetType(NetHelper.getNetworkType(mAppContext));
        segment.setAppVersion(ApkInfoUtil.getVersionName(mAppContext));
        segment.setModel(android.os.Build.MODEL);

        // HOST records scheme plus host, with the path as the "uri" attachment; URI records the
        // base URL; FULL records the whole URL. NONE already returned above.
        switch (traceLevel) {
            case HOST:
                segment.setRequestURL(url.getHostWithScheme());
                String path = url.fullPath();
                // addAttachment drops an empty path, so the segment then has no "uri" entry.
                segment.addAttachment("uri", (ipHostRequest ? path.replace(url.host(), request.header(HEADER_DOMAIN)) : path));
                break;

            case URI:
                segment.setRequestURL((ipHostRequest ? url.getBaseUrl().replace(url.host(), request.header(HEADER_DOMAIN)) : url.getBaseUrl()));
                break;

            case FULL:
                segment.setRequestURL((ipHostRequest ? url.toString().replace(url.host(), request.header(HEADER_DOMAIN)) : url.toString()));
                break;

            case NONE:
            default:
                break;
        }

        return segment;
    }

    public void stopAppTrace(AppTraceSegment segment, Response response, String errorMsg) {
        if (mAppContext == null) return;
        if (segment == null) return;

        // With a response, the end time comes from its TimeStat; with only an error message, the
        // current time is used. With neither, nothing is uploaded.
        if (response != null) {
            int code = response.code();
            String msg = response.message();
            String ip = response.getConnectIpAddress();
            segment.setStatus(String.valueOf(code));
            segment.setErrorMsg(msg);
            segment.setServerIp(ip);

            TimeStat timeStat = response.timeStat();
            segment.setDnsStartTime(timeStat.dnsStartTime());
            segment.setDnsEndTime(timeStat.dnsEndTime());
            segment.setNetworkRequestStartTime(timeStat.networkRequestStartTime());
            segment.setSslStartTime(timeStat.tlsStartTime());
            segment.setSslEndTime(timeStat.tlsEndTime());
            segment.setEndTime(timeStat.endTime());

            AppTraceUtils.uploadTrace(segment);
            LogUtil.d(TAG, "stopAppTrace. traceId:%s, level:%s, code:%d, msg:%s, ip:%s, %s",
                    segment.getTraceId(), segment.getLevel(), code, msg, ip, timeStat.toDesc());
        } else if (StringUtils.isNonEmpty(errorMsg)) {
            segment.setStatus("error");
            segment.setErrorMsg(errorMsg);
            segment.setEndTime(System.currentTimeMillis());

            AppTraceUtils.uploadTrace(segment);
            LogUtil.d(TAG, "stopAppTrace. traceId:%s, level:%s. response is null. errMsg:%s", segment.getTraceId(), segment.getLevel(), errorMsg);
        }
    }

}
