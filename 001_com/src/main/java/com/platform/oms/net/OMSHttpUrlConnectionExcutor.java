package com.platform.oms.net;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.platform.usercenter.common.lib.utils.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Version;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

/**
 * Desc : 使用HttpUrlConnection作为请求实现
 */
class OMSHttpUrlConnectionExcutor {

    private static final int MSG_REQUEST = 0x1da;
    private static OMSHttpUrlConnectionExcutor sInstance;
    private static Handler mRequestHandler;
    private OMSResponseDelivery mDelivery;

    private OMSHttpUrlConnectionExcutor() {
    }

    public static OMSHttpUrlConnectionExcutor getInstance() {
        if (sInstance == null) {
            sInstance = new OMSHttpUrlConnectionExcutor();
        }
        return sInstance;
    }

    private static void addBodyIfExists(HttpURLConnection connection, OMSHttpRequest.OMSBody body) throws IOException {
        byte[] content = body.getContent();
        if (content != null) {
            connection.setDoOutput(true);
            DataOutputStream out = new DataOutputStream(connection.getOutputStream());
            out.write(content);
            out.close();
        }

    }

    //错误流
    private static InputStream getErrorStream(String encodeType, HttpURLConnection connection) throws IOException {
        return gzipInputStream(encodeType, connection.getErrorStream());
    }

    //正常的输入流
    private static InputStream getInputStream(String encodeType, HttpURLConnection connection) throws IOException {
        return gzipInputStream(encodeType, connection.getInputStream());
    }

    //根据状态获取指定的流
    private static InputStream getServerStream(int responseCode, String encodeType, HttpURLConnection connection) throws IOException {
        return responseCode >= 400 ? getErrorStream(encodeType, connection) : getInputStream(encodeType, connection);
    }

    //类型包含gzip时用GZIPInputStream包装
    private static InputStream gzipInputStream(String encodeType, InputStream inputStream) throws IOException {
        return encodeType != null && encodeType.contains("gzip") ? new GZIPInputStream(inputStream) : inputStream;
    }

    /**
     * Returns true if the response must have a (possibly 0-length) body.
     */
    private static boolean hasResponseBody(OMSHttpRequest.Method method, int responseCode) {
        // HEAD requests never yield a body regardless of the response headers.
        if (OMSHttpRequest.Method.HEAD == method) {
            return false;
        }

        return !(100 <= responseCode && responseCode < 200)   // Informational
                && responseCode != 204     // No Content
                && responseCode != 304;    // Not Modified
    }

    //当有请求内容的时候
    private static boolean isAllowBody(OMSHttpRequest.Method method, OMSHttpRequest.OMSBody body) {

        final boolean allowRequestBody = method.allowRequestBody();
        if (Version.hasL()) {
            return allowRequestBody && body != null;
        } else {
            return allowRequestBody && method != OMSHttpRequest.Method.DELETE;
        }
    }

    private void checkInit() {

        if (mRequestHandler == null || mDelivery == null) {
            HandlerThread handlerThread = new HandlerThread("HttpUrlConnectionAgent");
            handlerThread.start();
            mRequestHandler = new Handler(handlerThread.getLooper());
            mDelivery = new OMSResponseDelivery(new Handler(Looper.getMainLooper()));
        }
    }

    private <T> void doRequest(OMSHttpRequest<T> request) {

        checkInit();

        HttpURLConnection connection = null;
        try {

            //check main thread
            if (Looper.myLooper() == Looper.getMainLooper()) {
                throw new IllegalStateException("network request should not be called from the main/UI thread.");
            }

            final URL url = new URL(request.getUrl());
            connection = openConnection(request, url);
            connection.setRequestMethod(request.getMethod().toString());

            final boolean allowBody = isAllowBody(request.getMethod(), request.getBody());
            connection.setDoOutput(allowBody);

            final HashMap<String, String> headerMap = request.getHeader();
            //head : CONNECTION
            if (headerMap.get(OMSHttpRequest.Headers.HEAD_KEY_CONNECTION) == null) {
                headerMap.put(OMSHttpRequest.Headers.HEAD_KEY_CONNECTION, Version.hasKitKat() ? OMSHttpRequest.Headers.HEAD_VALUE_CONNECTION_KEEP_ALIVE : OMSHttpRequest.Headers.HEAD_VALUE_CONNECTION_CLOSE);
            }

            //head : CONTENT_TYPE , CONTENT_LENGTH	, data--before setRequestProperty
            if (allowBody) {
                long contentLength = request.getBody().getLength();
                String contentType = request.getBody().getType();
                headerMap.put(OMSHttpRequest.Headers.HEAD_KEY_CONTENT_TYPE, contentType);
                final int MAX_INT = Integer.MAX_VALUE;
                if (contentLength < MAX_INT) {
                    connection.setFixedLengthStreamingMode((int) contentLength);
                } else {
                    if (Version.hasKitKat()) {
                        try {
                            Method setFixedLengthStreamingMode = connection.getClass().getMethod("setFixedLengthStreamingMode", long.class);
                            setFixedLengthStreamingMode.invoke(connection, contentLength);
                        } catch (Throwable e) {
                            connection.setChunkedStreamingMode(256 * 1024);
                        }
                    } else {
                        connection.setChunkedStreamingMode(256 * 1024);
                    }
                }

                headerMap.put(OMSHttpRequest.Headers.HEAD_KEY_CONTENT_LENGTH, Long.toString(contentLength));
            }

            //设置HEAD
            HashMap<String, String> cloneHeaderMap = new HashMap<>();
            cloneHeaderMap.putAll(headerMap);
            for (Map.Entry<String, String> entry : cloneHeaderMap.entrySet()) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }

            if (allowBody) {
                addBodyIfExists(connection, request.getBody());
            }

            final OMSHttpResponse omsHttpResponse = new OMSHttpResponse();
            //response code
            int responseCode = connection.getResponseCode();
            if (responseCode == -1) {
                throw new IOException(
                        "Could not retrieve response code from HttpUrlConnection.");
            }
            omsHttpResponse.statusCode = responseCode;
            omsHttpResponse.notModified = responseCode == HttpURLConnection.HTTP_NOT_MODIFIED;

            //headers
            Map<String, List<String>> responseHeader = connection.getHeaderFields();
            final Map<String, String> resultResponseHeader = new HashMap<>();

            for (Map.Entry<String, List<String>> entry : responseHeader.entrySet()) {
                if (entry.getKey() != null) {
                    String headerValue = entry.getValue().get(0);
                    resultResponseHeader.put(entry.getKey(), headerValue);
                }
            }

            //inputStream
            omsHttpResponse.headers = resultResponseHeader;
            if (hasResponseBody(request.getMethod(), responseCode)) {
                omsHttpResponse.inputStream = getServerStream(responseCode, connection.getContentEncoding(), connection);
                //read data
                omsHttpResponse.readData();
            }
            omsHttpResponse.requestCostTimeMills((System.currentTimeMillis() - request.startMills()));

            OMSHttpResponse finalResponse = omsHttpResponse;
            //parser
            T response = request.parserNetworkResponse(finalResponse);
            mDelivery.postResponse(request, response);

        } catch (MalformedURLException e) {
            //bad url
            UCLogUtil.e(e);
            mDelivery.postError(request, new OMSHttpResponse.OMSHttpError("Bad URL " + request.getUrl(), e));
        } catch (IOException | RuntimeException e) {
            //io, connection or parser
            UCLogUtil.e(e);
            mDelivery.postError(request, new OMSHttpResponse.OMSHttpError(e));
        }

    }

    private HttpURLConnection openConnection(OMSHttpRequest<?> request, URL url)
            throws IOException {
        final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        //do not follow redirects automatically
        connection.setInstanceFollowRedirects(false);
        connection.setConnectTimeout(request.getConnectTimeoutMills());
        connection.setReadTimeout(request.getReadTimeoutMills());
        connection.setUseCaches(false);
        connection.setDoInput(true);

        if ("https".equals(url.getProtocol()) && request.getSslSocketFactory() != null) {

            HttpsURLConnection httpsURLConnection = (HttpsURLConnection) connection;
            httpsURLConnection.setSSLSocketFactory(request.getSslSocketFactory());
            if (request.getHostnameVerifier() != null) {
                httpsURLConnection.setHostnameVerifier(request.getHostnameVerifier());
            }
        }
        return connection;
    }

    public void execute(final OMSHttpRequest omsHttpRequest) {

        checkInit();

        mRequestHandler.post(new Runnable() {
            @Override
            public void run() {
                doRequest(omsHttpRequest);
            }
        });
    }

}
