/*
 * Builds trace segments into a binary record and uploads them to report servers. A static
 * initializer reads comma-separated server URLs from the SNAKE.UPLOAD_SERVER system property and
 * creates a one-thread executor. uploadTrace merges those URLs with AppTraceSetting's URL into a
 * per-call list and queues sendHttp on that executor. sendHttp posts the body produced by write,
 * signs a timestamp with HMAC, and moves to another randomly chosen server only after a socket
 * timeout. genTraceId and isSampled are separate helpers for creating IDs and deciding sampling.
 */
package okhttp3.httpdns.trace;

import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.httpdns.utils.LogUtil;
import okhttp3.httpdns.utils.MathUtils;
import okhttp3.httpdns.utils.StringUtils;

class AppTraceUtils {
    private static final String TAG = "AppTrace";

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * Filled once by the static initializer and only read after that; uploadTrace copies it, so
     * sendHttp's removals never shrink it.
     */
    private static final List<String> uploadAddress = new ArrayList<String>();
    /**
     * Stays null if the initializer throws, and in that case uploadTrace drops every segment.
     */
    private static ThreadPoolExecutor uploadThreadPool;

    static {
        try {
            final String uploadServer = System.getProperty("SNAKE.UPLOAD_SERVER");
            if (uploadServer != null && uploadServer.trim().length() > 0) {
                // "a, b" yields "a" and "b" after trimming, while an empty piece such as the
                // middle of "a,,b" is still added as "".
                final String[] urlArry = uploadServer.split(",");
                for (String url : urlArry) {
                    uploadAddress.add(url.trim());
                }
            }
            if (uploadAddress.isEmpty()) {
                LogUtil.w(TAG, "upload server is not configured");
            }
            // One worker and a queue of ten pending uploads; with DiscardPolicy an eleventh
            // waiting task is dropped without an exception, so queuing a trace never blocks or
            // throws at the caller.
            uploadThreadPool = new ThreadPoolExecutor(1, 1, 0,
                TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(10));
            uploadThreadPool.setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardPolicy());
        } catch (Throwable ignore) {
        }
    }

    private static void closeQuietly(final Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (final IOException ignored) {
        }
    }

    /**
     * Two lowercase hex digits per byte, zero-padded: 0x0A gives "0a" and 0xFF gives "ff".
     */
    private static String binToHex(final byte[] a) {
        final StringBuilder sb = new StringBuilder(a.length * 2);
        for (int i = 0; i < a.length; i++) {
            if ((a[i] & 0xFF) < 0x10)
                sb.append("0");
            sb.append(Long.toString(a[i] & 0xFF, 16));
        }
        return sb.toString();
    }

    /**
     * Any failure, including a missing algorithm, surfaces as a RuntimeException; in sendHttp that
     * lands in the Throwable catch, and the upload is abandoned with no retry.
     */
    private static String getHmacSHA1(final byte[] data, final String authKey) {
        try {
            final Mac mac = Mac.getInstance("HmacSHA1");
            final SecretKeySpec secret = new SecretKeySpec(authKey.getBytes(UTF_8), mac.getAlgorithm());
            mac.init(secret);
            return binToHex(mac.doFinal(data));
        } catch (final Throwable e) {
            throw new RuntimeException("HMAC-SHA1 encode error", e);
        }
    }

    private static void sendHttp(final AppTraceSegment traceSegment, final List<String> uploadUrlList) {
        if (uploadUrlList == null || uploadUrlList.isEmpty()) {
            return;
        }
        // Removing the chosen URL from the per-call list means a retry can never hit the same
        // server, and the recursion ends once the list is empty.
        final String uploadUrl = uploadUrlList.remove(MathUtils.random(uploadUrlList.size()));
        LogUtil.d(TAG, "upload trace log start. uploadUrl:%s, traceId:%s, reqUrl:%s",
            uploadUrl, traceSegment.getTraceId(), traceSegment.getRequestURL());
        DataOutputStream out = null;
        InputStream inputStream = null;
        HttpURLConnection httpURLConnection = null;
        try {
            final URL url = new URL(uploadUrl);
            httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setConnectTimeout(20000);
            httpURLConnection.setReadTimeout(60000);
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setRequestProperty("Content-Type", "application/octet-stream");
            httpURLConnection.setRequestProperty("Connection", "Close");
            // The server receives the millisecond timestamp in header t and its HMAC-SHA1 hex in
            // header s, computed with a fixed key string.
            final String time = String.valueOf(System.currentTimeMillis());
            httpURLConnection.setRequestProperty("t", time);
            final String signature = getHmacSHA1(time.getBytes(UTF_8), "HMAC_KEY_PLACEHOLDER");
            httpURLConnection.setRequestProperty("s", signature);
            out = new DataOutputStream(httpURLConnection.getOutputStream());
            // The body is written and flushed before getResponseCode, because reading the response
            // commits the request.
            write(out, traceSegment);
            out.flush();
            final int responseCode = httpURLConnection.getResponseCode();
            if (HttpURLConnection.HTTP_OK == responseCode) {
                // Opened only so that finally can close it; the response body is never read.
                inputStream = httpURLConnection.getInputStream();
                LogUtil.d(TAG, "upload trace log success. uploadUrl:%s, traceId:%s", uploadUrl, traceSegment.getTraceId());
            } else {
                LogUtil.d(TAG, "upload trace log error. uploadUrl:%s, traceId:%s, " +
                        "Unexpected HTTP response: %d %s", uploadUrl, traceSegment.getTraceId(),
                    responseCode, httpURLConnection.getResponseMessage());
                return;
            }
        } catch (final SocketTimeoutException e) {
            LogUtil.w(TAG, "uploadTrace socket timeout. uploadUrl:%s, traceId:%s, e:%s",
                uploadUrl, traceSegment.getTraceId(), e.getMessage());

            // retry with one of the remaining servers
            sendHttp(traceSegment, uploadUrlList);
        } catch (final Throwable e) {
            // Any other failure, such as a refused connection or a string too long for writeUTF,
            // ends the upload with no further server tried.
            LogUtil.w(TAG, "uploadTrace uploadUrl:%s, traceId:%s, e:%s",
                uploadUrl, traceSegment.getTraceId(), e.getMessage());
        } finally {
            // This runs after a recursive retry has returned, so each attempt closes its own
            // connection only once the later attempts have finished.
            closeQuietly(out);
            closeQuietly(inputStream);
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
    }

    static void uploadTrace(final AppTraceSegment traceSegment) {
        if (traceSegment == null) {
            return;
        }
        if (uploadThreadPool == null) {
            return;
        }

        // A fresh copy per call, because sendHttp removes entries as it retries; the configured
        // URL is tried alongside the static ones.
        final List<String> uploadUrlList = new ArrayList<String>(uploadAddress);
        final String configUrl = AppTraceSetting.getUploadUrl();
        if (StringUtils.isNonEmpty(configUrl)) {
            LogUtil.i(TAG, "uploadTrace got upload url:%s", configUrl);
            uploadUrlList.add(configUrl);
        }
        if (uploadUrlList.isEmpty()) {
            LogUtil.w(TAG, "uploadTrace no available trace server.");
            return;
        }
        try {
            // Runs on the single worker thread; the inner catch keeps a failing upload from
            // propagating out of the Runnable.
            uploadThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        sendHttp(traceSegment, uploadUrlList);
                    } catch (final Throwable e) {
                        LogUtil.w(TAG, "uploadTrace e:%s", e.getMessage());
                    }
                }
            });
        } catch (final Throwable ignore) {
        }
    }

    /**
     * Wire format: a '!' marker, then modified-UTF strings for trace id, trimmed URL, app id and
     * level, a long start time, an int duration, the query-style argument string, server IP,
     * status and error message. If trace id, URL, app id or status is null, nothing is written and
     * the caller still sends the request.
     */
    private static void write(final DataOutputStream out, final AppTraceSegment segment) throws IOException {
        if (segment.getTraceId() == null || segment.getRequestURL() == null || segment.getAppId() == null || segment.getStatus() == null) {
            return;
        }
        out.writeByte('!');
        String requestUrl = segment.getRequestURL();
        int index = requestUrl.indexOf("?");
        if (index > 0) {
            requestUrl = requestUrl.substring(0, index);
        }
        index = requestUrl.indexOf(";");
        if (index > 0) {
            requestUrl = requestUrl.substring(0, index);
        }
        // mask device ids and tokens in the reported url
        requestUrl = requestUrl.replaceAll("imei=\\d{8}", "**");
        // Unlike the imei rule above, which also removes the "imei=" prefix, this rule keeps
        // "TOKEN_" and replaces only the 30 characters after it.
        requestUrl = requestUrl.replaceAll("TOKEN_.{30}", "TOKEN_**");

        out.writeUTF(segment.getTraceId());
        out.writeUTF(requestUrl);
        out.writeUTF(segment.getAppId());
        out.writeUTF(segment.getLevel());

        long startTime = segment.getStartTime();
        long endTime = 0;
        // A missing start, or an end before the start, writes zero for both values; a start of
        // 1000 and an end of 1250 writes 1000 then 250.
        if (startTime <= 0 || (endTime = segment.getEndTime()) < startTime) {
            startTime = 0;
            endTime = 0;
        }
        out.writeLong(startTime);
        out.writeInt((int) (endTime - startTime));

        // Values are appended as they are, without URL encoding, so a null object value appears as
        // "null".
        final StringBuilder args = new StringBuilder();
        args.append("appVersion=").append(segment.getAppVersion());
        args.append("&model=").append(segment.getModel());
        args.append("&netType=").append(segment.getNetType());
        args.append("&dnsEndTime=").append(segment.getDnsEndTime());
        args.append("&dnsStartTime=").append(segment.getDnsStartTime());
        args.append("&networkRequestStartTime=").append(segment.getNetworkRequestStartTime());
        args.append("&sslStartTime=").append(segment.getSslStartTime());
        args.append("&sslEndTime=").append(segment.getSslEndTime());

        if (segment.getAttachment() != null && !segment.getAttachment().isEmpty()) {
            for (Map.Entry<String, String> attach : segment.getAttachment().entrySet()) {
                args.append("&").append(attach.getKey()).append("=").append(attach.getValue());
            }
        }
        out.writeUTF(args.toString());
        // Optional fields are written as "" rather than skipped, which keeps every field in a
        // fixed position for the reader.
        out.writeUTF(segment.getServerIp() == null ? "" : segment.getServerIp());
        out.writeUTF(segment.getStatus());
        out.writeUTF(segment.getErrorMsg() != null ? segment.getErrorMsg() : "");
    }

    static String genTraceId() {
        // Produces 32 lowercase hex characters: a random UUID with its four hyphens removed.
        return UUID.randomUUID().toString().replaceAll("-", "");
    }

    /**
     * The rate counts out of 100000 draws, so 1000 samples roughly one segment in a hundred; zero
     * or a negative rate never samples.
     */
    static boolean isSampled(final int sampleRate) {
        if (sampleRate > 0) {
            try {
                return new Random().nextInt(100000) <= sampleRate;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
