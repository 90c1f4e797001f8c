package com.platform.oms.net;

import com.platform.usercenter.common.lib.utils.UCLogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Collections;
import java.util.Map;

/**
 * Desc : all response data for http engine
 */
public class OMSHttpResponse {

    public int statusCode;

    public byte[] data;

    public Map<String, String> headers;

    public boolean notModified;

    private long costTimeMills;

    public transient InputStream inputStream;

    public OMSHttpResponse() {
    }

    public OMSHttpResponse(int statusCode, byte[] data, Map<String, String> headers, boolean notModified) {
        this(statusCode, data, headers, notModified, 0);
    }

    public OMSHttpResponse(int statusCode, byte[] data, Map<String, String> headers,
                           boolean notModified, long costTimeMills) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
        this.notModified = notModified;
        requestCostTimeMills(costTimeMills);
    }

    public OMSHttpResponse(byte[] data) {
        this(HttpURLConnection.HTTP_OK, data, Collections.<String, String>emptyMap(), false, 0);
    }

    public OMSHttpResponse(byte[] data, Map<String, String> headers) {
        this(HttpURLConnection.HTTP_OK, data, headers, false, 0);
    }

    public OMSHttpResponse(long costTimeMills) {
        this(HttpURLConnection.HTTP_OK, null, null, false, costTimeMills);
    }

    public long getCostTimeMills() {
        return costTimeMills;
    }

    /**
     * read data
     *
     * @return
     */
    public byte[] readData() throws IOException {

        if (data == null) {

            if (inputStream == null) {
                return null;
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] temp = new byte[8192];
            int len = 0;
            while ((len = inputStream.read(temp)) != -1) {
                baos.write(temp, 0, len);
            }
            data = baos.toByteArray();
            inputStream.close();
            baos.close();
        }

        return data;
    }

    public void requestCostTimeMills(long costTimeMills) {
        this.costTimeMills = costTimeMills;
        UCLogUtil.d("request end : cost time(ms) : " + costTimeMills);
    }

    /**
     * http response listener
     *
     * @param <T>
     */
    public interface ResponseListener<T> {

        /**
         * called on success
         *
         * @param response
         */
        void onSuccess(T response);

        /**
         * called on failure
         *
         * @param error
         */
        void onError(OMSHttpError error);
    }


    public static class OMSHttpError extends Exception {

        public static final int DEFAULT_CODE = -1;
        public final OMSHttpResponse networkResponse;

        public OMSHttpError() {
            this.networkResponse = null;
        }

        public OMSHttpError(OMSHttpResponse response) {
            this.networkResponse = response;
        }

        public OMSHttpError(String exceptionMessage) {
            super(exceptionMessage);
            this.networkResponse = null;
        }

        public OMSHttpError(String exceptionMessage, Throwable reason) {
            super(exceptionMessage, reason);
            this.networkResponse = null;
        }

        public OMSHttpError(Throwable cause) {
            super(cause);
            this.networkResponse = null;
        }

        @Override
        public String getMessage() {
            try {
                if (networkResponse != null) {
                    byte[] data;
                    if ((data = networkResponse.readData()) != null) {
                        return new String(data, "UTF-8");
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return super.getMessage();
        }

        public OMSHttpResponse getResponse() {
            return networkResponse;
        }

        public int getResponseCode() {
            return networkResponse != null ? networkResponse.statusCode : DEFAULT_CODE;
        }
    }
}
