/*
 * Runs each Request over HttpURLConnection on a background executor and hands the outcome to the
 * inherited mDelivery. request queues a task on sDefaultExecutor, which the static block sets to
 * SERIAL_EXECUTOR, so requests run one after another on THREAD_POOL_EXECUTOR threads. Each task
 * opens a connection with the configured timeouts and optional SSL settings, merges headers,
 * writes any allowed body, then reads the status, headers and body into a NetworkResponse. The
 * request's parserResponse turns that into a result posted to its listener; MalformedURLException,
 * IOException and NetWorkStatusError are posted as errors instead.
 */
package com.platform.usercenter.support.net.toolbox.httpurlconnecttion;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.lib.utils.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.common.lib.utils.Version;
import com.platform.usercenter.common.util.OpenIDHelper;
import com.platform.usercenter.support.net.toolbox.AbstractProtocol;
import com.platform.usercenter.support.net.toolbox.NetWorkStatusError;
import com.platform.usercenter.support.net.toolbox.NetworkError;
import com.platform.usercenter.support.net.toolbox.NetworkResponse;
import com.platform.usercenter.support.net.toolbox.Request;
import com.platform.usercenter.support.net.toolbox.Request.Headers;
import com.platform.usercenter.support.net.toolbox.Response;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

public class HttpUrlConnectionProtocol extends AbstractProtocol {
    /**
     * Set on the first getInstance call; the Config passed to any later call is ignored.
     */
    private static HttpUrlConnectionProtocol sInstance;

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * CPU count minus one, clamped to 2..4; e.g. 8 CPUs give min(7, 4) = 4, and 2 CPUs give max(2,
     * 1) = 2.
     */
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    /**
     * E.g. 8 CPUs give 17; ThreadPoolExecutor starts threads beyond the core count only once the
     * 128-slot queue is full.
     */
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
    private static final int KEEP_ALIVE_SECONDS = 30;

    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            // Counter starts at 1, so the first thread is named "HttpUrlConnectionProtocol #1".
            return new Thread(r, "HttpUrlConnectionProtocol #" + mCount.getAndIncrement());
        }
    };

    /**
     * Holds at most 128 waiting tasks; when it is full and MAXIMUM_POOL_SIZE threads are busy, the
     * default policy throws RejectedExecutionException.
     */
    private static final BlockingQueue<Runnable> sPoolWorkQueue = new LinkedBlockingQueue<Runnable>(128);

    /**
     * An {@link Executor} that executes tasks one at a time in serial order. This serialization is
     * global to a particular process.
     */
    public static final Executor SERIAL_EXECUTOR = new SerialExecutor();

    /**
     * An {@link Executor} that can be used to execute tasks in parallel.
     */
    public static final Executor THREAD_POOL_EXECUTOR;

    /**
     * The {@link Executor} that runs the requests; by default it executes tasks in serial order.
     */
    private static volatile Executor sDefaultExecutor;

    static {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(
                CORE_POOL_SIZE,
                MAXIMUM_POOL_SIZE,
                KEEP_ALIVE_SECONDS,
                TimeUnit.SECONDS,
                sPoolWorkQueue,
                sThreadFactory);

        // Lets even core threads exit after 30 idle seconds, so an idle process keeps no pool
        // threads alive.
        executor.allowCoreThreadTimeOut(true);
        THREAD_POOL_EXECUTOR = executor;

        // By defualt, set serial executor
        sDefaultExecutor = SERIAL_EXECUTOR;
    }

    public HttpUrlConnectionProtocol(Config config) {
        super(config);
    }

    public HttpUrlConnectionProtocol() {
        this(Config.newDefault());
    }

    /** Simply adds the content-body to the request if {@code body} is not null. */
    private static void addBodyIfExists(HttpURLConnection connection, byte[] body) throws IOException {
        // Callers must set streaming mode and request properties first, because getOutputStream
        // connects and headers can no longer change afterwards.
        if (body != null) {
            connection.setDoOutput(true);
            DataOutputStream out = new DataOutputStream(connection.getOutputStream());
            out.write(body);
            out.close();
        }
    }

    private static InputStream getErrorStream(String parseCharset, HttpURLConnection connection)
            throws IOException {
        // Used for status 400 and above; getErrorStream returns null when there is no error body,
        // and without gzip that null reaches readData, which returns null.
        return gzipInputStream(parseCharset, connection.getErrorStream());
    }

    private static InputStream getInputStream(String parseCharset, HttpURLConnection connection)
            throws IOException {
        return gzipInputStream(parseCharset, connection.getInputStream());
    }

    public static HttpUrlConnectionProtocol getInstance() {
        return getInstance(Config.newDefault());
    }

    public static HttpUrlConnectionProtocol getInstance(Config config) {
        if (sInstance == null) {
            sInstance = new HttpUrlConnectionProtocol(config);
        }
        return sInstance;
    }

    private static InputStream getServerStream(int statusCode, String parseCharset, HttpURLConnection connection)
            throws IOException {
        // E.g. 404 reads the error stream while 200 or 302 read the input stream, since
        // getInputStream throws for codes of 400 and above.
        return (statusCode >= 400) ? getErrorStream(parseCharset, connection) : getInputStream(parseCharset,
                connection);
    }

    /**
     * Wraps the stream in a {@link GZIPInputStream} only if the given value contains "gzip".
     */
    private static InputStream gzipInputStream(String parseCharset, InputStream stream) throws IOException {
        // The value passed here by request is the Content-Encoding header, so "gzip" wraps the
        // stream for decompression while null or "identity" returns it unchanged.
        String contentEncoding = parseCharset;
        return (contentEncoding != null && contentEncoding.contains("gzip"))
                ? new GZIPInputStream(stream)
                : stream;
    }

    /** HEAD requests and 1xx, 204 and 304 responses carry no body. */
    private static boolean hasResponseBody(String requestMethod, int responseCode) {
        // Trace: GET with 200 gives true; HEAD with any code, or 101, 204 or 304, gives false;
        // codes below 100 count as having a body.
        return (!"HEAD".equalsIgnoreCase(requestMethod)) &&
                (100 > responseCode || responseCode >= 200) &&
                responseCode != 204 && responseCode != 304;
    }

    private static boolean isAllowBody(Request request, byte[] body) {
        boolean isAllowBody;
        boolean allowRequestBody = request.allowRequestBody();
        // When Version.hasL() is true, only DELETE, POST or PATCH with a non-null body qualify;
        // otherwise POST and PATCH qualify even with a null body, and DELETE never does.
        if (Version.hasL()) {
            isAllowBody = allowRequestBody && body != null;
        } else {
            isAllowBody = allowRequestBody && !TextUtils.equals(request.getMethod(), Request.Method.DELETE);
        }
        return isAllowBody;
    }

    private static void logSlowRequests(long requestLifetime, Request<?> request, byte[] responseContents, int statusCode) {
        // Only lifetimes over 30 seconds are logged, with the request, elapsed milliseconds, body
        // length or "null", and status code.
        if (requestLifetime > 30 * 1000L) {
            Log.d("NetDog", String.format(Locale.US,
                    "HTTP response for request=<%s> [lifetime=%d], [size=%s], " + "[statusCode=%d] ", request,
                    requestLifetime, responseContents != null ? responseContents.length : "null", statusCode));
        }
    }

    @Override
    public <T> void request(final Request<T> request) {
        // request returns at once; the work runs later on sDefaultExecutor and its outcome arrives
        // through mDelivery.
        sDefaultExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        throw new IllegalStateException("network request should not be called from the " +
                                "main/UI thread.");
                    }

                    // An unusable URL throws MalformedURLException here, which the catch below
                    // delivers as a NetworkError.
                    URL url = new URL(request.getUrl());
                    HttpURLConnection connection = openConnection(url);
                    // An unknown verb makes setRequestMethod throw ProtocolException, an
                    // IOException, so it is also delivered as a NetworkError.
                    connection.setRequestMethod(request.getMethod());

                    byte[] body = request.getBody();
                    boolean isAllowBody = isAllowBody(request, body);
                    connection.setDoOutput(isAllowBody);

                    // Copied into a HashMap because getHeaders may return an immutable map such as
                    // Collections.emptyMap, and entries are added below.
                    Map<String, String> requestHeaders = new HashMap<>(request.getHeaders());
                    // When Version.hasQ() is true, headers from OpenIDHelper override request
                    // headers of the same name; pairs with an empty key or value are not added.
                    if (Version.hasQ()) {
                        Map<String, String> openIdHeader = OpenIDHelper.getOpenIdHeader(BaseApp.mContext);
                        if (openIdHeader != null && openIdHeader.size() > 0) {
                            for (Map.Entry<String, String> entry : openIdHeader.entrySet()) {
                                String key = entry.getKey();
                                String value = entry.getValue();
                                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                                    requestHeaders.put(key, value);
                                }
                                UCLogUtil.e(String.valueOf(key).trim() + ": " + String.valueOf(value).trim());
                            }
                        }
                    }

                    // Unless the request set Connection itself, it becomes keep-alive when
                    // Version.hasKitKat() is true and close otherwise.
                    if (requestHeaders.get(Headers.HEAD_KEY_CONNECTION) == null) {
                        requestHeaders.put(Headers.HEAD_KEY_CONNECTION,
                                Version.hasKitKat() ? Headers.HEAD_VALUE_CONNECTION_KEEP_ALIVE : Headers.HEAD_VALUE_CONNECTION_CLOSE);
                    }

                    if (isAllowBody) {
                        long bodyLength = body.length;
                        String bodyContentType = request.getBodyContentType();
                        // Overrides any caller-set Content-Type, e.g.
                        // "application/x-www-form-urlencoded; charset=UTF-8" with Request's
                        // defaults.
                        requestHeaders.put(Headers.HEAD_KEY_CONTENT_TYPE, bodyContentType);

                        // Below Integer.MAX_VALUE the int overload of fixed-length mode is used;
                        // otherwise the long overload is looked up by reflection, with 256 KiB
                        // chunked mode as the fallback when that lookup or call fails or
                        // Version.hasKitKat() is false.
                        if (bodyLength < Integer.MAX_VALUE) {
                            connection.setFixedLengthStreamingMode((int) bodyLength);
                        } else {
                            if (Version.hasKitKat()) {
                                try {
                                    Method fixedLengthMethod = connection.getClass().getMethod("setFixedLengthStreamingMode", long.class);
                                    fixedLengthMethod.invoke(connection, bodyLength);
                                } catch (Throwable e) {
                                    connection.setChunkedStreamingMode(256 * 1024);
                                }
                            } else {
                                connection.setChunkedStreamingMode(256 * 1024);
                            }
                        }

                        // Request payload
                        requestHeaders.put(Headers.HEAD_KEY_CONTENT_LENGTH, Long.toString(bodyLength));
                    }
                    // Request header
                    UCLogUtil.i("requset--header", "connectUrl-------->"+requestHeaders);
                    // Entries with an empty key or value are not set as request properties.
                    Map<String, String> headers = new HashMap<>();
                    headers.putAll(requestHeaders);
                    Set<Map.Entry<String, String>> entries = headers.entrySet();
                    for (Map.Entry<String, String> entry : entries) {
                        String key = entry.getKey();
                        String value = entry.getValue();
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                            connection.setRequestProperty(key, value);
                        }
                    }

                    if (isAllowBody) {
                        // Runs after every setRequestProperty call, because opening the output
                        // stream connects and fixes the headers.
                        addBodyIfExists(connection, body);
                    }

                    // Sends the request if needed and blocks until the status line arrives or the
                    // read timeout expires.
                    int responseCode = connection.getResponseCode();

                    // HttpURLConnection returns -1 when the reply has no valid HTTP status line.
                    if (responseCode == -1) {
                        throw new IOException("Could not retrieve response code from HttpUrlConnection.");
                    }

                    Map<String, String> responseHeaders = new HashMap<String, String>();
                    // Keeps only the first value of each header; the null key holds the status
                    // line and is dropped. Lookups below are case-sensitive, so "content-type"
                    // does not match Content-Type.
                    Map<String, List<String>> headerMap = connection.getHeaderFields();
                    for (Map.Entry<String, List<String>> entry : headerMap.entrySet()) {
                        if (entry.getKey() != null) {
                            responseHeaders.put(entry.getKey(), entry.getValue().get(0));
                        }
                    }
                    // Redirects are not followed, so a 302 with a Location header and a
                    // Content-Type of exactly "text/html" becomes NetWorkStatusError(2, null) and
                    // is delivered as an error.
                    if (responseCode == 302 && responseHeaders.containsKey(Request.Headers.HEAD_KEY_302_LOCATION)
                            && TextUtils.equals("text/html", responseHeaders.get(Request.Headers.HEAD_KEY_CONTENT_TYPE))) {
                        UCLogUtil.d("302 need login and verify");
                        throw new NetWorkStatusError(2, null);
                    }
                    // Stays empty for bodiless replies such as 204 or HEAD; readData can leave it
                    // null when the error stream is missing.
                    byte[] responseContents = new byte[0];
                    if (hasResponseBody(request.getMethod(), responseCode)) {
                        responseContents = readData(getServerStream(responseCode, connection.getContentEncoding(), connection));
                    }
                    // Initialize HttpResponse with data from the HttpURLConnection.
                    long requestLifetime = 0;
                    // Lifetime is received minus sent, e.g. 1000 and 32500 give 31500 ms, which is
                    // logged as slow; if either header is missing it stays 0.
                    if (responseHeaders.containsKey(Headers.HEAD_KEY_SENT_MILLIS) && responseHeaders.containsKey(Headers.HEAD_KEY_RECEIVED_MILLIS)) {
                        final long sent = Utilities.getLong(responseHeaders.get(Headers.HEAD_KEY_SENT_MILLIS));
                        final long received = Utilities.getLong(responseHeaders.get(Headers.HEAD_KEY_RECEIVED_MILLIS));
                        requestLifetime = received - sent;

                        logSlowRequests(requestLifetime, request, responseContents, responseCode);
                    }

                    // The not-modified flag is true only for status 304; the headers and lifetime
                    // travel with the body to the request's parser.
                    final NetworkResponse networkResponse = new NetworkResponse(responseCode, responseContents,
                            responseHeaders, responseCode == 304, requestLifetime);
                    // Runs the subclass parser and then doInbackground, still on this worker
                    // thread.
                    final Response<T> response = request.parserResponse(networkResponse);

                    // Only response.result is posted; the Response's error field is not passed on
                    // here.
                    mDelivery.postResponse(request, response.result);
                } catch (final MalformedURLException e) {
                    UCLogUtil.e(e);
                    // Each failure is logged and posted through postError, which reaches the
                    // listener's onErrorResponse on the Handler thread unless the request has a
                    // mock.
                    mDelivery.postError(request, new NetworkError(e));
                } catch (final IOException e) {
                    UCLogUtil.e(e);
                    mDelivery.postError(request, new NetworkError(e));
                }
                catch (NetWorkStatusError e){
                    e.printStackTrace();
                    UCLogUtil.e(e);
                    // Posted as is; postError still passes it through customNetWorkError when its
                    // needCheckNetStatus is set.
                    mDelivery.postError(request,e);
                }
            }
        });
    }

    /**
     * Reads the whole stream into memory in 8 KiB chunks and closes it; a null stream yields null
     * rather than an empty array.
     */
    public byte[] readData(InputStream inputStream) throws IOException {
        if (inputStream == null) {
            return null;
        }

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] data = new byte[8192];
        int read;
        while ((read = inputStream.read(data)) != -1) {
            outputStream.write(data, 0, read);
        }

        byte[] bytes = outputStream.toByteArray();
        inputStream.close();
        outputStream.close();

        return bytes;
    }

    @Override
    public boolean cancle(Object param) {
        return false;
    }

    @Override
    public void cancleAll() {

    }

    private HttpURLConnection openConnection(URL url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();

        // Redirects are disabled so that 302 replies reach the check in request; caching is off,
        // and input is on so the body can be read.
        connection.setInstanceFollowRedirects(false);
        // Timeouts come from the inherited getConnectTimeout and getReadTimeout.
        connection.setConnectTimeout(getConnectTimeout());
        connection.setReadTimeout(getReadTimeout());
        connection.setUseCaches(false);
        connection.setDoInput(true);

        // use caller-provided custom SslSocketFactory, if any, for HTTPS
        if ("https".equals(url.getProtocol()) && getSslSocketFactory() != null) {
            // Applied only to https URLs that have a configured socket factory; a hostname
            // verifier without a factory is never set.
            HttpsURLConnection httpsConnection = (HttpsURLConnection) connection;
            httpsConnection.setSSLSocketFactory(getSslSocketFactory());
            if (getHostnameVerifier() != null) {
                httpsConnection.setHostnameVerifier(getHostnameVerifier());
            }
        }

        return connection;
    }

    /**
     * Runs tasks one at a time in submission order on THREAD_POOL_EXECUTOR; each wrapper calls
     * scheduleNext in finally, so a task that throws still releases the next one.
     */
    private static class SerialExecutor implements Executor {
        final ArrayDeque<Runnable> mTasks = new ArrayDeque<Runnable>();
        Runnable mActive;

        @Override
        public synchronized void execute(final Runnable command) {
            mTasks.offer(new Runnable() {
                @Override
                public void run() {
                    try {
                        command.run();
                    } finally {
                        scheduleNext();
                    }
                }
            });
            // mActive is null only when nothing is running; e.g. a first request starts at once,
            // while a second waits in mTasks until the first finishes.
            if (mActive == null) {
                scheduleNext();
            }
        }

        protected synchronized void scheduleNext() {
            // Synchronized like execute, so mActive and mTasks change under one lock; an empty
            // queue leaves mActive null, which lets the next execute start at once.
            if ((mActive = mTasks.poll()) != null) {
                THREAD_POOL_EXECUTOR.execute(mActive);
            }
        }


    }
}
