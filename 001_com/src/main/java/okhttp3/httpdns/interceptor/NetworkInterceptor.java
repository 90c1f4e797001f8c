/*
 * OkHttp interceptor that times each request, logs it and reports the outcome to an optional
 * DnsHelper. On success it reports the URL with the response; on IOException it reports the URL
 * with a null response and the exception message, then rethrows the exception unchanged.
 */
package okhttp3.httpdns.interceptor;

import java.io.IOException;

import okhttp3.DnsHelper;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.httpdns.utils.LogUtil;

/**
 * 网络拦截器，主要用于报告访问耗时和响应信息
 */
public class NetworkInterceptor implements Interceptor {
    /**
     * Null until setDnsHelper is called; reports are skipped while it is null.
     */
    private DnsHelper mHelper;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.currentTimeMillis();
        LogUtil.d("network", "send request: [%s] %s%n%s",
                request.url(), chain.connection(), request.headers());

        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            long end = System.currentTimeMillis();
            LogUtil.d("network", "receive ioe: [%s] %dms, msg:%s",
                    request.url(), end - start, e.getMessage());
            // Reads the field once into a local, so a concurrent setDnsHelper(null) between the
            // check and the call cannot cause a NullPointerException.
            DnsHelper helper = mHelper;
            if (helper != null) {
                helper.reportNetworkResponse(request.url(), null, e.getMessage());
            }
            throw e;
        }

        long end = System.currentTimeMillis();
        LogUtil.d("network", "receive response: [%s] %dms%n%s",
                response, end - start, response.headers());

        DnsHelper helper = mHelper;
        if (helper != null) {
            helper.reportNetworkResponse(request.url(), response, null);
        }

        return response;
    }

    public void setDnsHelper(DnsHelper helper) {
        mHelper = helper;
    }
}
