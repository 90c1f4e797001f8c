package com.heytap.accountsdk.net.security.interceptor;

import android.text.TextUtils;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.security.IBizHeaderManager;
import com.platform.usercenter.network.header.UCHeaderHelperV1;
import com.platform.usercenter.network.header.UCHeaderHelperV2;
import com.platform.usercenter.common.util.SystemInfoHelper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the business headers of both header protocol versions to each request.
 */
public abstract class UCAbsSecurityBizHeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Any failure while building headers is swallowed, and the request proceeds with the
        // headers added up to that point.
        try {
            Map<String, String> oldHeaders = UCHeaderHelperV1.buildHeader(BaseApp.mContext, getBizHeader());
            Map<String, String> newHeaders = UCHeaderHelperV2.buildHeader(BaseApp.mContext, getBizHeader());
            // For a key present in both versions, the V2 value replaces the V1 value.
            oldHeaders.putAll(newHeaders);

            if (oldHeaders != null && !oldHeaders.isEmpty()) {
                for (String key : oldHeaders.keySet()) {
                    // Entries with an empty key or value are skipped; values are trimmed before
                    // they are encoded.
                    if (!TextUtils.isEmpty(oldHeaders.get(key)) && !TextUtils.isEmpty(key)) {
                        // addHeader appends, so a name already on the request ends up with a
                        // second value.
                        request = request.newBuilder()
                                .addHeader(key.trim(), SystemInfoHelper.getValueEncoded(oldHeaders.get(key).trim()))
                                .build();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Non-IO failures from the chain are rethrown wrapped in IOException, the only checked
        // exception intercept may throw.
        try {
            Response response = chain.proceed(request);
            return response;
        } catch (Exception e) {
            e.printStackTrace();
            throw new IOException(e);
        }
    }

    /**
     * Called once for each header version on every request.
     */
    protected abstract IBizHeaderManager getBizHeader();
}
