/*
 * Singleton that owns one OkHttpClient, with 10-second connect and read timeouts, redirect
 * following and RetryInterceptor, and runs the SDK's HTTP calls on it. Signed requests first pass
 * through generateAuthCode, which writes timeStamp and pkgName into the caller's header map and
 * returns a hash. appId and authCode become query parameters, and each non-null header map entry
 * becomes a request header. Every public call runs synchronously and turns an IOException or a
 * non-200 status into CustomWeatherSdkException. The methods that return String read and close the
 * body themselves. The ResponseBody overloads hand back an unread body, which the caller must
 * consume and close.
 */
package com.heytap.weather.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.heytap.weather.constant.BusinessConstants;
import com.heytap.weather.exception.CustomWeatherSdkException;
import com.heytap.weather.interceptor.RetryInterceptor;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class BusinessHttpRequest {
    /**
     * These are the defaults, and the ResponseBody overloads of getSdkData can override them for
     * one call.
     */
    private static final long DEFAULT_CONNECT_TIMEOUT_MS = 10000L;
    private static final long DEFAULT_READ_TIMEOUT_MS = 10000L;
    /**
     * Created eagerly when the class loads, and the constructor builds the client through init.
     */
    private static final BusinessHttpRequest instance = new BusinessHttpRequest();
    /**
     * Shared by all calls. Per-call timeout variants derive from it through newBuilder, which in
     * OkHttp shares its connection pool and dispatcher.
     */
    private OkHttpClient httpClient;
    //sdk appid
    private final String appId = "sdk-weather";

    private BusinessHttpRequest() {
        init();
    }

    public static BusinessHttpRequest getInstance() {
        return instance;
    }

    /**
     * Calling this again builds a new client, and calls made afterwards use it.
     */
    public void init() {
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_CONNECT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .readTimeout(DEFAULT_READ_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .followRedirects(true)
                .addInterceptor(new RetryInterceptor())
                .build();
    }

    /**
     * 生成网络请求
     *
     * @param host 请求host
     * @param path 请求path
     * @return 请求
     */
    private Request createDataRequest(String host, String path) {
        // Builds an unsigned GET. host and path are joined with nothing in between. If the result
        // does not parse, HttpUrl.parse returns null and the next line throws
        // NullPointerException.
        StringBuilder sb = new StringBuilder(host);
        sb.append(path);
        Request.Builder builder = new Request.Builder();
        HttpUrl url = HttpUrl.parse(sb.toString());
        url = url.newBuilder().build();
        builder.url(url);
        Request request = builder.build();
        return request;
    }

    private String generateUrl(String host, String path) {
        StringBuilder sb = new StringBuilder(host);
        sb.append(path);
        return sb.toString();
    }

    /**
     * 生成网络请求
     *
     * @param host            请求Host
     * @param path            请求path
     * @param appId           该业务的appId
     * @param appKey          该业务的appKey
     * @param requestBody     请求body
     * @param headParamMap    头信息
     * @param requestBodyByte 加密后的请求body
     * @param pkgName         包名
     * @return 请求
     */
    private Request createDataRequestByPost(String host, String path, String appId,
                                            String appKey, Map<String, String> requestBody, byte[] requestBodyByte, Map<String, String> headParamMap, String pkgName) {
        StringBuilder sb = new StringBuilder(host);
        sb.append(path);

        Request.Builder builder = new Request.Builder();
        HttpUrl url = HttpUrl.parse(sb.toString());
        HttpUrl.Builder httpBuilder = url.newBuilder();
        //签名加验签
        String authCode = generateAuthCode(path, appId, headParamMap, pkgName);
        httpBuilder.addQueryParameter("appId", appId);
        httpBuilder.addQueryParameter("authCode", authCode);

        Gson gsonObject = new Gson();
        JsonParser jsonParser = new JsonParser();
        String json = gsonObject.toJson(requestBody);
        // A null requestBody serializes to "null", which is not a JSON object, so getAsJsonObject
        // throws IllegalStateException.
        JsonElement jsonElement = jsonParser.parse(json).getAsJsonObject();
        String data = jsonElement != null ? jsonElement.toString() : json;
        // The charset in the media type makes OkHttp encode the JSON text as UTF-8.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data);

        builder.url(httpBuilder.build());

        if (null != headParamMap && !headParamMap.isEmpty()) {
            Set<Map.Entry<String, String>> set = headParamMap.entrySet();
            Iterator<Map.Entry<String, String>> it = set.iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entryHead = it.next();
                String keyHead = entryHead.getKey();
                String valueHead = entryHead.getValue();
                // Entries with a null value are dropped. addHeader appends rather than replaces.
                if (valueHead != null) {
                    builder.addHeader(keyHead, valueHead);
                }
            }
        }

        builder.post(body);
        return builder.build();
    }

    /**
     * Signed GET without a body, using the class's own appId rather than a caller-supplied one.
     */
    private Request createMethodRequest(String host, String path,
                                        Map<String, String> headParamMap, String pkgName) {
        Request.Builder builder = new Request.Builder();
        HttpUrl url = HttpUrl.parse(generateUrl(host, path));
        HttpUrl.Builder httpBuilder = url.newBuilder();
        //签名加验签
        String authCode = generateAuthCode(path, appId, headParamMap, pkgName);

        httpBuilder.addQueryParameter("appId", appId);
        httpBuilder.addQueryParameter("authCode", authCode);
        builder.url(httpBuilder.build());

        if (null != headParamMap && !headParamMap.isEmpty()) {
            Set<Map.Entry<String, String>> set = headParamMap.entrySet();
            Iterator<Map.Entry<String, String>> it = set.iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entryHead = it.next();
                String keyHead = entryHead.getKey();
                String valueHead = entryHead.getValue();
                if (valueHead != null) {
                    builder.addHeader(keyHead, valueHead);
                }
            }
        }

        return builder.build();

    }


    private String generateAuthCode(String path, String appId, Map<String, String> headParamMap, String pkgName) {
        // Seconds since the epoch. The same value is both hashed and sent as the timeStamp header,
        // so the two match.
        Long timeStamp = System.currentTimeMillis() / 1000;
        headParamMap.put("timeStamp", timeStamp + "");
        headParamMap.put("pkgName", pkgName);
        // The signature input is T + appId + path + Utils.sha256Hex(pkgName). For example, a
        // rainfall call signs T + appId + "/weather/radarChart" + hash, and the result is hashed
        // once more. A null pkgName is stored in the map but skipped by the header loops.
        String authStr = timeStamp + appId + path + Utils.sha256Hex(pkgName);
        return Utils.sha256Hex(authStr);
    }

    public Object getSdkData(String host, String path,
                             Map<String, String> headParamMap, String pkgName) throws Exception {

        Request request = createMethodRequest(host, path, headParamMap, pkgName);

        Call call = httpClient.newCall(request);
        Response resp = null;
        try {
            resp = call.execute();
        } catch (IOException e) {
            // The message holds request.toString(), which includes the URL with its appId and
            // authCode parameters.
            throw new CustomWeatherSdkException(request.toString(), e);
        }
        int code = resp.code();
        // The whole body is read into memory before the status check, so the error message can
        // include it.
        String result = resp.body().string();
        resp.body().close();
        if (HttpURLConnection.HTTP_OK != code) {
            throw new CustomWeatherSdkException(request.toString() + "\nhttpcode:" + code + "\nbody:" + result);
        }
        return result;
    }


    /**
     * POST to the fixed rainfall path. Here requestBody goes to Gson directly, without the reparse
     * done in the eight-argument createDataRequestByPost.
     */
    private Request createRainfallDataRequestByPost(String host, String appId, String appKey,
                                                    Map<String, String> headParamMap, Map<String, String> requestBody, String pkgName) {
        Request.Builder builder = new Request.Builder();
        HttpUrl url = HttpUrl.parse(host + BusinessConstants.GET_RAINFALL_DATA_PATH);
        HttpUrl.Builder httpBuilder = url.newBuilder();
        //签名加验签
        String authCode = generateAuthCode(BusinessConstants.GET_RAINFALL_DATA_PATH, appId, headParamMap, pkgName);
        httpBuilder.addQueryParameter("appId", appId);
        httpBuilder.addQueryParameter("authCode", authCode);


        if (null != headParamMap && !headParamMap.isEmpty()) {
            Set<Map.Entry<String, String>> set = headParamMap.entrySet();
            Iterator<Map.Entry<String, String>> it = set.iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entryHead = it.next();
                String keyHead = entryHead.getKey();
                String valueHead = entryHead.getValue();
                if (valueHead != null) {
                    builder.addHeader(keyHead, valueHead);
                }
            }
        }

        builder.url(httpBuilder.build());
        Gson gsonObject = new Gson();
        String json = gsonObject.toJson(requestBody);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        builder.post(body);
        return builder.build();
    }

    /**
     * 实现RequestBody的解析
     *
     * @param host       host
     * @param appId      appId
     * @param appKey     appKey
     * @param headParams requestHead
     * @param bodyParams requestbody
     * @return body
     * @throws Exception exception
     */
    public String getRainfallData(String host, String appId, String appKey, Map<String, String> headParams, Map<String, String> bodyParams) throws Exception {
        // pkgName is read from headParams before signing, so headParams must already hold
        // "pkgName". generateAuthCode then writes the same value back.
        Request request = createRainfallDataRequestByPost(host, appId, appKey, headParams, bodyParams, headParams.get("pkgName"));
        Call call = httpClient.newCall(request);
        Response resp = null;
        try {
            resp = call.execute();
        } catch (IOException e) {
            throw new CustomWeatherSdkException(request.toString(), e);
        }
        int code = resp.code();
        String result = resp.body().string();
        resp.body().close();
        if (HttpURLConnection.HTTP_OK != code) {
            throw new CustomWeatherSdkException(request.toString() + "\nhttpcode:" + code + "\nbody:" + result);
        }
        return result;
    }

    /**
     * 实现RequestBody的解析
     *
     * @param host
     * @param path
     * @param appId
     * @param appKey
     * @param bodyParams
     * @param requestBodyByte
     * @param readTimeout
     * @param connectTimeout
     * @param headParams
     * @param pkgName
     * @return
     * @throws Exception
     */
    public ResponseBody getSdkData(String host, String path, String appId, String appKey, Map<String, String> bodyParams, byte[] requestBodyByte, long readTimeout, long connectTimeout, Map<String, String> headParams, String pkgName) throws Exception {
        // Returns the body unread. The caller owns the ResponseBody and must close it to release
        // the connection.
        Request request = createDataRequestByPost(host, path, appId, appKey, bodyParams, requestBodyByte, headParams, pkgName);

        OkHttpClient client = httpClient;
        // A timeout of zero or less keeps the client's 10-second default. A positive value makes a
        // one-off client for this call.
        if (readTimeout > 0) {
            client = client.newBuilder().readTimeout(readTimeout, TimeUnit.MILLISECONDS).build();
        }

        if (connectTimeout > 0) {
            client = client.newBuilder().connectTimeout(connectTimeout, TimeUnit.MILLISECONDS).build();
        }
        Call call = client.newCall(request);
        Response resp = null;
        try {
            resp = call.execute();
        } catch (IOException e) {
            throw new CustomWeatherSdkException(request.toString(), e);
        }
        int code = resp.code();
        if (HttpURLConnection.HTTP_OK != code) {
            // The message lists host, path and the body map but not the response body.
            throw new CustomWeatherSdkException(request.toString() + "\nhttpcode:" + code + "\nhost:" + host
                    + "\npath:" + path + "\nstringStringMap:" + bodyParams);
        }
        return resp.body();
    }

    /**
     * Unsigned GET with the same timeout overrides and ownership of the returned body as the
     * signed overload.
     */
    public ResponseBody getSdkData(String host, String path, long readTimeout, long connectTimeout) throws Exception {
        Request request = createDataRequest(host, path);

        OkHttpClient client = httpClient;
        if (readTimeout > 0) {
            client = client.newBuilder().readTimeout(readTimeout, TimeUnit.MILLISECONDS).build();
        }

        if (connectTimeout > 0) {
            client = client.newBuilder().connectTimeout(connectTimeout, TimeUnit.MILLISECONDS).build();
        }
        Call call = client.newCall(request);
        Response resp = null;
        try {
            resp = call.execute();
        } catch (IOException e) {
            throw new CustomWeatherSdkException(request.toString(), e);
        }
        int code = resp.code();
        if (HttpURLConnection.HTTP_OK != code) {
            throw new CustomWeatherSdkException(request.toString() + "\nhttpcode:" + code
                    + "\nhost:" + host + "\npath:" + path);
        }
        return resp.body();
    }

    /**
     * 实现RequestBody的解析
     *
     * @param host
     * @param appId
     * @param appKey
     * @param headParams
     * @param bodyParams
     * @return
     * @throws Exception
     */
    public String getIndexAdData(String host, String appId, String appKey, Map headParams, Map bodyParams) throws Exception {
        // Chooses the six-argument builder, which posts to GET_AD_DATA_PATH. The raw Map types are
        // passed on through an unchecked conversion, and the pkgName value must be a String or the
        // cast throws ClassCastException.
        Request request = createDataRequestByPost(host, appId, appKey, headParams, bodyParams, (String) headParams.get("pkgName"));
        Call call = httpClient.newCall(request);
        Response resp = null;
        try {
            resp = call.execute();
        } catch (IOException e) {
            throw new CustomWeatherSdkException(request.toString(), e);
        }
        int code = resp.code();
        String result = resp.body().string();
        resp.body().close();
        if (HttpURLConnection.HTTP_OK != code) {
            throw new CustomWeatherSdkException(request.toString() + "\nhttpcode:" + code + "\nbody:" + result);
        }
        return result;
    }


    /**
     * 生成网络请求
     *
     * @param host        请求host
     * @param appId       该业务的appId
     * @param appKey      该业务的appKey
     * @param headMap     头信息
     * @param requestBody 请求body
     * @param pkgName     请求包名
     * @return 请求
     */
    private Request createDataRequestByPost(String host, String appId, String appKey,
                                            Map<String, String> headMap
            , Map<String, String> requestBody, String pkgName) {
        // Builds the same way as the rainfall request, but signs and posts to GET_AD_DATA_PATH.
        Request.Builder builder = new Request.Builder();
        HttpUrl url = HttpUrl.parse(host + BusinessConstants.GET_AD_DATA_PATH);
        HttpUrl.Builder httpBuilder = url.newBuilder();
        //签名加验签
        String authCode = generateAuthCode(BusinessConstants.GET_AD_DATA_PATH, appId, headMap, pkgName);
        httpBuilder.addQueryParameter("appId", appId);
        httpBuilder.addQueryParameter("authCode", authCode);


        if (null != headMap && !headMap.isEmpty()) {
            Set<Map.Entry<String, String>> set = headMap.entrySet();
            Iterator<Map.Entry<String, String>> it = set.iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entryHead = it.next();
                String keyHead = entryHead.getKey();
                String valueHead = entryHead.getValue();
                if (valueHead != null) {
                    builder.addHeader(keyHead, valueHead);
                }
            }
        }

        builder.url(httpBuilder.build());
        Gson gsonObject = new Gson();
        String json = gsonObject.toJson(requestBody);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        builder.post(body);
        return builder.build();
    }

}
