/*
 * Builds and hands out the app's OkHttp clients and request builders. Every client gets the shared
 * disk cache from cache(), 15-second timeouts, connection retries and redirects, a TLS socket
 * factory backed by the system trust store, a BasicHostVerifier, and HTTP-DNS plus cloud settings.
 * Its log level and server environment are chosen from AppUtil's debug flags. getClient builds one
 * client lazily and keeps it in the singleton. getOkHttpClientBuilder repeats the same setup on a
 * fresh, unbuilt builder for callers that add their own settings. getRequestBuilder sets cache
 * control for each request.
 */
package com.heytap.smarthome.network.application.util;

import com.heytap.baselib.cloudctrl.database.AreaCode;
import com.heytap.common.LogLevel;
import com.heytap.common.iinterface.IAccountCallback;
import com.heytap.httpdns.env.ApiEnv;
import com.heytap.httpdns.env.HttpDnsConfig;
import com.heytap.okhttp.extension.HeyClientConfig;
import com.heytap.okhttp.extension.HeyConfig;
import com.heytap.smarthome.basic.pref.BasePrefUtil;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.DeviceUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.opensdk.okhttp.BasicHostVerifier;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.jetbrains.annotations.Nullable;

public class HttpsManager {

    public static String TAG = "iotnet";

    /**
     * Used in seconds for the connect, write and read timeouts alike.
     */
    private static final long TIME_OUT = 15;
    /**
     * Passed with AreaCode.CN to setCloudConfig for every client and builder.
     */
    private static final long CLOUD_ID = 66938;
    private OkHttpClient mOkHttpClient;
    private static volatile HttpsManager mInstance;

    private static String cacheDirectory = "okhttp";
    /**
     * 40 * 1024 * 1024 = 41,943,040 bytes of disk cache.
     */
    private static final long cacheSize = 40 * 1024 * 1024;

    private boolean mCheckHost = true;
    /**
     * Shared by the built client and by every builder returned from getOkHttpClientBuilder.
     */
    private static Cache sCache;

    /** One Cache per folder: okhttp caches sharing a folder break each other's entries (answers then fail to read). */
    private static synchronized Cache cache() {
        java.io.File dir = DeviceUtil.getIndividualCacheDirectory(AppUtil.getAppContext(), cacheDirectory);
        // A new Cache is made only on first use or when the resolved folder differs from the held
        // one's, so repeated calls reuse a single instance.
        if (sCache == null || !sCache.directory().equals(dir)) {
            sCache = new Cache(dir, cacheSize);
        }
        return sCache;
    }

    private HttpsManager() {
    }

    /**
     * Double-checked locking on the class; the volatile field lets other threads see the fully
     * built instance.
     */
    public static HttpsManager getInstance() {
        if (null == mInstance) {
            synchronized (HttpsManager.class) {
                if (null == mInstance) {
                    mInstance = new HttpsManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * The TLS context trusts only the given manager and uses default key managers and default
     * randomness.
     */
    private SSLSocketFactory systemDefaultSslSocketFactory(X509TrustManager trustManager) {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[] { trustManager }, null);
            return sslContext.getSocketFactory();
        } catch (GeneralSecurityException e) {
            // Any GeneralSecurityException becomes an AssertionError without a message. Both
            // callers catch Throwable, so the builder then keeps OkHttp's own default socket
            // factory.
            throw new AssertionError();
        }
    }

    private X509TrustManager systemDefaultTrustManager() {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trust store.
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            // The factory must yield exactly one manager, and it must be an X509TrustManager.
            // Anything else throws IllegalStateException, which the callers' Throwable handler
            // also absorbs.
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:"+ Arrays.toString(trustManagers));
            }
            return (X509TrustManager) trustManagers[0];
        } catch (GeneralSecurityException e) {
            throw new AssertionError();
        }
    }

    /**
     * Builds the client once under the class lock and returns the same instance on every later
     * call.
     */
    public OkHttpClient getClient() {
        if (mOkHttpClient == null) {
            synchronized (HttpsManager.class) {
                if (mOkHttpClient == null) {

                    OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();

                    // cache
                    okHttpClientBuilder.cache(cache());

                    // timeout
                    okHttpClientBuilder.connectTimeout(TIME_OUT, TimeUnit.SECONDS);
                    okHttpClientBuilder.writeTimeout(TIME_OUT, TimeUnit.SECONDS);
                    okHttpClientBuilder.readTimeout(TIME_OUT, TimeUnit.SECONDS);

                    // retry
                    okHttpClientBuilder.retryOnConnectionFailure(true);

                    // redirect
                    okHttpClientBuilder.followRedirects(true);
                    okHttpClientBuilder.followSslRedirects(true);

                    // log
                    if (AppUtil.isDebugEnv()) {
                        LogUtil.i(TAG, "ApiEnv.TEST");
                    } else {
                        LogUtil.i(TAG, "ApiEnv.Release");
                    }

                    try {
                        X509TrustManager trustManager = systemDefaultTrustManager();
                        okHttpClientBuilder.sslSocketFactory(systemDefaultSslSocketFactory(trustManager));
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                    okHttpClientBuilder.hostnameVerifier(new BasicHostVerifier());

                    HttpDnsConfig internalConfig = new HttpDnsConfig(true, "CN", AppUtil.getAppVersionName(AppUtil.getAppContext()), true);
                    //Set login callback
                    internalConfig.setSsoCallback(new IAccountCallback() {
                        @Nullable
                        @Override
                        public String getSsoId() {
                            // An SSO id is given to HTTP-DNS only after the CTA permission
                            // preference is true; before that the callback returns an empty
                            // string.
                            boolean permissionCTA = BasePrefUtil.getPermissionCTA(AppUtil.getAppContext());
                            if (permissionCTA) {
                                return AccountManager.getInstance().getSsoId();
                            } else {
                                return "";
                            }
                        }
                    });

                    HeyConfig.Builder heyConfigBuilder = new HeyConfig.Builder()
                            .useHttpDns(internalConfig)
                            .setCloudConfig(CLOUD_ID, AreaCode.CN);

                    // Debug env and debuggable app gives no logging against DEV. Debug env on a
                    // non-debuggable build gives debug logging against DEV. Otherwise there is no
                    // logging against RELEASE.
                    if (AppUtil.isDebugEnv()) {
                        if (AppUtil.isDebuggable(AppUtil.getAppContext())) {
                            heyConfigBuilder.setLogLevel(LogLevel.LEVEL_NONE).setEnv(ApiEnv.DEV);
                        } else {
                            heyConfigBuilder.setLogLevel(LogLevel.LEVEL_DEBUG).setEnv(ApiEnv.DEV);
                        }
                    } else {
                        heyConfigBuilder.setLogLevel(LogLevel.LEVEL_NONE).setEnv(ApiEnv.RELEASE);
                    }

                    // Applies the HTTP-DNS and cloud settings onto the builder; this must happen
                    // before build so the client carries them.
                    HeyClientConfig.config(okHttpClientBuilder, heyConfigBuilder.build(AppUtil.getAppContext()));
                    // The field is set only after configuration finishes, so callers never get a
                    // half-configured client.
                    mOkHttpClient = okHttpClientBuilder.build();
                }
            }
        }

        return mOkHttpClient;
    }


    /**
     * Each call creates a new builder, HttpDnsConfig and account callback, but all share the cache
     * from cache(). The caller must build the client itself.
     */
    public OkHttpClient.Builder getOkHttpClientBuilder() {
        LogUtil.d(TAG, "getOkHttpClientBuilder start");

        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();

        // cache
        okHttpClientBuilder.cache(cache());

        // timeout
        okHttpClientBuilder.connectTimeout(TIME_OUT, TimeUnit.SECONDS);
        okHttpClientBuilder.writeTimeout(TIME_OUT, TimeUnit.SECONDS);
        okHttpClientBuilder.readTimeout(TIME_OUT, TimeUnit.SECONDS);

        // retry
        okHttpClientBuilder.retryOnConnectionFailure(true);

        // redirect
        okHttpClientBuilder.followRedirects(true);
        okHttpClientBuilder.followSslRedirects(true);

        // log
        if (AppUtil.isDebugEnv()) {
            LogUtil.i(TAG, "ApiEnv.TEST");
        } else {
            LogUtil.i(TAG, "ApiEnv.Release");
        }

        try {
            X509TrustManager trustManager = systemDefaultTrustManager();
            okHttpClientBuilder.sslSocketFactory(systemDefaultSslSocketFactory(trustManager));
        } catch (Throwable e) {
            e.printStackTrace();
        }

        okHttpClientBuilder.hostnameVerifier(new BasicHostVerifier());

        HttpDnsConfig internalConfig = new HttpDnsConfig(true, "CN", AppUtil.getAppVersionName(AppUtil.getAppContext()), true);
        //Set login callback
        internalConfig.setSsoCallback(new IAccountCallback() {
            @Nullable
            @Override
            public String getSsoId() {
                boolean permissionCTA = BasePrefUtil.getPermissionCTA(AppUtil.getAppContext());
                if (permissionCTA) {
                    return AccountManager.getInstance().getSsoId();
                } else {
                    return "";
                }
            }
        });

        HeyConfig.Builder heyConfigBuilder = new HeyConfig.Builder()
                .useHttpDns(internalConfig)
                .setCloudConfig(CLOUD_ID, AreaCode.CN);

        if (AppUtil.isDebugEnv()) {
            if (AppUtil.isDebuggable(AppUtil.getAppContext())) {
                heyConfigBuilder.setLogLevel(LogLevel.LEVEL_NONE).setEnv(ApiEnv.DEV);
            } else {
                heyConfigBuilder.setLogLevel(LogLevel.LEVEL_DEBUG).setEnv(ApiEnv.DEV);
            }
        } else {
            heyConfigBuilder.setLogLevel(LogLevel.LEVEL_NONE).setEnv(ApiEnv.RELEASE);
        }

        HeyClientConfig.config(okHttpClientBuilder, heyConfigBuilder.build(AppUtil.getAppContext()));

        // Logs the builder's toString so the finished configuration step can be traced.
        LogUtil.d(TAG, "getOkHttpClientBuilder end:" + okHttpClientBuilder);

        return okHttpClientBuilder;
    }

    /**
     * Same shared client as getClient.
     */
    public OkHttpClient getOkHttpClient() {
        return getClient();
    }

    /**
     * Both this and createRequestBuilder simply delegate, so all three names behave identically.
     */
    public Request.Builder newRequestBuilder(boolean noNeedCache) {
        return getRequestBuilder(noNeedCache);
    }

    public Request.Builder createRequestBuilder(boolean noNeedCache) {
        return getRequestBuilder(noNeedCache);
    }

    /**
     * 是否不使用缓存，true-不使用，false-使用
     */
    public Request.Builder getRequestBuilder(boolean noNeedCache) {
        Request.Builder request = new Request.Builder();
        if (noNeedCache) {
            /* no-cache 代表客户端不缓存代理或者客户端本地的进行过验证的缓存数据。虽然它名字叫做 no-cache，
            但其实并不代表真的 不缓存，no-cache的指令是会进行缓存的。只是在发起请求时，都会向服务器端重新发起请求，判断数据是否过期，
            如果没有过期就用本地的缓存。*/
            request.cacheControl(new CacheControl.Builder()
                    .noStore()
                    .noCache()
                    .build());
        } else {
            // A cached answer up to 60 seconds old may be served without contacting the server.
            request.cacheControl(new CacheControl.Builder()
                    .maxAge(60, TimeUnit.SECONDS)
                    .build());
        }
        return request;
    }
}
