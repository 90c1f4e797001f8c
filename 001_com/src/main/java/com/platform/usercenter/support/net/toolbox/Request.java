package com.platform.usercenter.support.net.toolbox;

import android.net.Uri;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Map;

/**
 * An base of requst
 */
public abstract class Request<T> {
    /**
     * Used both for URL-encoding the form parameters and for turning the result into bytes, and it
     * is also named in the charset of the body Content-Type.
     */
    private static final String DEFAULT_PARAMS_ENCODING = "UTF-8";

    /** The different types of HTTP method */
    public interface Method {
        String DELETE = "DELETE";
        String GET = "GET";
        String HEAD = "HEAD";
        String PATCH = "PATCH";
        String POST = "POST";
    }

    /** Default request headers */
    public static class Headers {
        public static String HEAD_KEY_ACCEPT = "Accept";
        public static String HEAD_KEY_CONNECTION = "Connection";
        public static String HEAD_KEY_CONTENT_TYPE = "Content-Type";
        public static String HEAD_KEY_CONTENT_LENGTH = "Content-Length";
        public static String HEAD_KEY_CONTENT_ENCODING = "Content-Encoding";
        public static final String HEAD_KEY_SENT_MILLIS = "X-Android-Sent-Millis";
        public static final String HEAD_KEY_RECEIVED_MILLIS = "X-Android-Received-Millis";
        public static final String HEAD_KEY_302_LOCATION = "Location";

        public static final String HEAD_VALUES_APPLICATION_JSON = "application/json";
        public static String HEAD_VALUE_CONNECTION_KEEP_ALIVE = "keep-alive";
        public static String HEAD_VALUE_CONNECTION_CLOSE = "close";


        public static final String DEFAULT_CONTENT_CHARSET = "ISO-8859-1";

        /**
         * Skips the first ';' segment, the media type, and returns the first parameter named
         * exactly "charset" that has a single '='. For example "text/html; charset=UTF-8" gives
         * "UTF-8". The header is looked up by the exact key "Content-Type". The default is
         * returned when the header or the parameter is absent.
         */
        public static String parseCharset(Map<String, String> headers, String defaultValue) {
            String contentType = headers.get(HEAD_KEY_CONTENT_TYPE);
            if (contentType != null) {
                String[] params = contentType.split(";");
                for (int i = 1; i < params.length; i++) {
                    String[] pairs = params[i].trim().split("=");
                    if (pairs.length == 2) {
                        if (pairs[0].equals("charset")) {
                            return pairs[1];
                        }
                    }
                }
            }

            return defaultValue;
        }

        public static String parseCharset(Map<String, String> headers) {
            return parseCharset(headers, DEFAULT_CONTENT_CHARSET);
        }
    }


    /**
     * Computed once in the constructor from the URL host, so it never changes for this request.
     */
    private final int mDefaultTrafficStatsTag;

    private final String mUrl;
    /** The HTTP method to use */
    private String mMethod;
    /** Tag set by caller */
    private Object mTag;
    /** Whether or not responses to this request should be cached */
    private boolean mShouldCache = true;
    /** Whether or not this request has been canceled */
    private boolean mCanceled = false;

    /**
     * When non-null, this value is delivered in place of the real result or error.
     */
    private T mMockResp;
    private final Response.IResponseListener<T> mListener;

    public Request(String method, String url, Response.IResponseListener<T> listener) {
        this.mMethod = method;
        this.mUrl = url;
        this.mListener = listener;
        mDefaultTrafficStatsTag = findDefaultTrafficStatsTag(url);
    }

    /**
     * Each entry becomes key=value& with both parts URL-encoded, and the trailing '&' is kept. For
     * example {a="1 2"} gives "a=1+2&". An unknown encoding is rethrown as an unchecked
     * RuntimeException.
     */
    private byte[] encodeParameters(Map<String, String> params, String paramsEncoding) {
        StringBuilder encodedParams = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding))
                        .append('=')
                        .append(URLEncoder.encode(entry.getValue(), paramsEncoding))
                        .append('&');
            }
            return encodedParams.toString().getBytes(paramsEncoding);
        } catch (UnsupportedEncodingException uee) {
            throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
        }
    }

    /**
     * Returns the hash code of the url's host if there is one.<br>
     * Otherwise, returns 0.
     */
    private static int findDefaultTrafficStatsTag(String url) {
        // A null or empty URL, or one with no host part, yields 0.
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            if (uri != null) {
                String host = uri.getHost();
                if (host != null) {
                    return host.hashCode();
                }
            }
        }

        return 0;
    }

    /**
     * @return True if the request are allow body(payload), otherwise false.
     */
    public boolean allowRequestBody() {
        // Only DELETE, POST and PATCH may carry a body, and matching is case-sensitive. GET and
        // HEAD never carry one.
        return TextUtils.equals(mMethod, Request.Method.DELETE)
                || TextUtils.equals(mMethod, Method.POST)
                || TextUtils.equals(mMethod, Method.PATCH);
    }

    /**
     * Mark this request as canceled.<br>
     *     {@link #isCanceled()} will return true.
     */
    public void cancel() {
        mCanceled = true;
    }

    /**
     * Deliver the error to the listener.
     */
    public void deliverError(PerformError error) {
        if (mListener != null) {
            mListener.onErrorResponse(error);
        }
    }

    /**
     * Subclasses must implement this to parse the raw network response and return an appropriate
     * response type. This method will be called from a worker thread.
     * @param response Response from the network
     * @return The parsed response.
     */
    public abstract Response<T> parseNetworkResponse(NetworkResponse response);

    /**
     * Deliver the response to the listener.
     */
    protected void deliverResponse(T response) {
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }

    /**
     * @return The payload
     */
    public byte[] getBody() {
        // Returns null for a null or empty parameter map, so no payload is produced.
        Map<String, String> params = getParams();
        if (params != null && params.size() > 0) {
            return encodeParameters(params, getParamsEncoding());
        }

        return null;
    }

    /**
     * @return The type of payload. It also used to the <code>Content-Type</code> header.
     */
    public String getBodyContentType() {
        // The charset follows getParamsEncoding(), so overriding that method keeps this header
        // consistent with the bytes that getBody() produces.
        return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
    }

    /**
     * @return the cache key of this request, It also default to url of the request.
     */
    public String getCacheKey() {
        return getUrl();
    }

    /**
     * @return the userSpecified listener to errors.
     */
    public Response.IResponseListener<T> getErrorListener() {
        return mListener;
    }

    /**
     * Override to provide more headers.
     *
     */
    public Map<String, String> getHeaders() {
        return Collections.emptyMap();
    }

    /**
     * @return the HTTP request method
     */
    public String getMethod() {
        return mMethod;
    }

    /**
     * @return if the request is 'mocked', get it's mock response. otherwise return null
     */
    public T getMock() {
        return mMockResp;
    }

    /**
     * @return the tag set by the caller
     */
    public Object getTag() {
        return mTag;
    }

    /**
     * @return The traffic stats tag associated with this request. It is shown in {@link #toString()}.
     */
    public int getTrafficStatsTag() {
        return mDefaultTrafficStatsTag;
    }

    /**
     * @return The URL of this request.
     */
    public String getUrl() {
        return this.mUrl;
    }

    /**
     * @return True if this request has been canceled.
     */
    public boolean isCanceled() {
        return mCanceled;
    }

    /**
     * Override this to parse the raw error that is returned by the server.
     */
    public PerformError parseNetworkError(PerformError error) {
        return error;
    }

    /**
     * <p>Mark this request to mock a response</p>
     * <p><b>NOTE: </b></p>
     * <li>Mock takes priority over normal delivery of response. If {@link #mock(Object mockResp)} is called and mockResp is not null,
     * the mockResp will be delivered.</li>
     * @param mockResp the mocked response, after call this method, all request calls are still made, but call back to deliver the response is the mocked response
     */
    public void mock(T mockResp) {
        // Passing null clears the mock, so mockable() becomes false again.
        this.mMockResp = mockResp;
    }

    /**
     * @return true for mocking normal deliver
     */
    public boolean mockable() {
        return this.mMockResp != null;
    }

    protected Response<T> doInbackground(NetworkResponse response, Response<T> parsedResp) {
        return parsedResp;
    }

    /**
     * Convenience method for subClass to parse a network response
     * @see #parseNetworkResponse(NetworkResponse)
     * @see #doInbackground(NetworkResponse, Response)
     */
    public final Response<T> parserResponse(NetworkResponse response) {
        // Parsing runs first, and its result is then handed to doInbackground for optional
        // post-processing on the same worker thread.
        return doInbackground(response, parseNetworkResponse(response));
    }

    /**
     * Set the HTTP request method.
     * @see Method#GET
     * @see Method#DELETE
     * @see Method#HEAD
     * @see Method#PATCH
     * @see Method#POST
     */
    public void setMethod(String method) {
        mMethod = method;
    }

    /**
     * Set whether or not responses to this request should be cached.
     *
     * <br>The default is true
     *
     * @param shouldCache set true for caching response.
     * @return this request
     */
    public final Request<?> setShouldCache(boolean shouldCache) {
        mShouldCache = shouldCache;

        return this;
    }

    /**
     * Set the tag of this request.
     * @param tag the tag returned by {@link #getTag()}
     * @return this request
     */
    public Request<?> setTag(Object tag) {
        mTag = tag;

        return this;
    }

    /**
     * @return true for cachable
     */
    public final boolean shouldCache() {
        return mShouldCache;
    }

    /**
     * @return the params encoded into the request body.
     */
    protected Map<String, String> getParams() {
        return null;
    }

    /**
     * @return The character set of the payload encoding.
     */
    public String getParamsEncoding() {
        return DEFAULT_PARAMS_ENCODING;
    }

    @Override
    public String toString() {
        // The output looks like "[X] <url> 0x1a2b" for a cancelled request and "[ ] ..."
        // otherwise.
        String trafficStatsString = "0x" + Integer.toHexString(getTrafficStatsTag());
        return (mCanceled ? "[X] " : "[ ] ") + getUrl() + " " + trafficStatsString;
    }

}
