package com.platform.oms.net;

import android.content.Context;

import com.platform.usercenter.common.helper.ApkInfoHelper;
import com.platform.usercenter.common.lib.BaseApp;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 授权接口的公共请求头: 调用应用的包名、版本与语言
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        Context context = BaseApp.mContext;
        // Before BaseApp has a context, only Accept-Language is sent.
        if (context != null) {
            // header() replaces a value the request already had rather than adding a second one.
            builder.header("X-Client-package", context.getPackageName());
            builder.header("X-APP-VERSION", String.valueOf(ApkInfoHelper.getVersionCode(context)));
        }
        // A BCP 47 tag such as "zh-CN".
        builder.header("Accept-Language", Locale.getDefault().toLanguageTag());
        return chain.proceed(builder.build());
    }
}
