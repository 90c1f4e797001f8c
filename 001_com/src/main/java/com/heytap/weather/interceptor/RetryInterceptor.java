/*
 * OkHttp interceptor that sends the same request again while the server answers 204. It makes at
 * most MAX_RETRY extra attempts, so a request makes up to three calls. Between attempts it sleeps
 * on the calling thread for the number of seconds given in Retry-After.
 */
package com.heytap.weather.interceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Retries a request while the server answers 204, waiting as told by the Retry-After header.
 */
public class RetryInterceptor implements Interceptor {

    private static final String RETRY_AFTER_HEADER = "Retry-After";
    /**
     * Used when Retry-After is missing, empty or not a whole number, which gives a 2-second wait.
     */
    private static final int RETRY_AFTER_DEFAULT = 2;

    private static final int MAX_RETRY = 2;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        // retries are counted per request
        int retryNum = 0;
        while (response.code() == 204) {
            // Once the cap is reached, the last 204 response is returned to the caller as it is.
            if (retryNum >= MAX_RETRY) {
                break;
            }
            retryNum += 1;

            int retryAfter = RETRY_AFTER_DEFAULT;

            String retryAfterStr = response.header(RETRY_AFTER_HEADER);

            if (retryAfterStr != null && !retryAfterStr.isEmpty()) {
                try{
                    // A value that is not a plain integer fails parseInt, so RETRY_AFTER_DEFAULT
                    // stays in force.
                    retryAfter = Integer.parseInt(retryAfterStr);
                } catch(RuntimeException re){
                    //nop
                }
            }
            // A header of "0" or a negative number skips the wait, and the retry goes out at once.
            if (retryAfter > 0) {
                try {
                    Thread.sleep(TimeUnit.SECONDS.toMillis(retryAfter));
                } catch (InterruptedException e) {
                    // we can not handle the interrupted exception
                }
            }
            response = chain.proceed(request);

        }

        return response;
    }
}
