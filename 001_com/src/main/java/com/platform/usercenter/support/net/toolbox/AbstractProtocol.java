package com.platform.usercenter.support.net.toolbox;

import android.os.Handler;
import android.os.Looper;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

/**
 * 网络协议基类: 连接参数 (Config) 与主线程回调 (ResponseDelivery); RequestManager 持有一个实现
 */
public abstract class AbstractProtocol {

    public static class Config {
        /**
         * Both timeouts are in milliseconds: 15 * 1000 is 15 seconds.
         */
        public int connectTimeout = 15 * 1000;
        public int readTimeout = 15 * 1000;
        /**
         * Both stay null unless the host sets them.
         */
        public SSLSocketFactory sslSocketFactory;
        public HostnameVerifier hostnameVerifier;

        public static Config newDefault() {
            return new Config();
        }
    }

    protected final Config mConfig;
    protected final ResponseDelivery mDelivery;

    public AbstractProtocol(Config config) {
        // A null config falls back to the default 15 s timeouts with no TLS overrides.
        mConfig = config == null ? Config.newDefault() : config;
        // The Handler is bound to the main Looper explicitly, so the constructor may run on any
        // thread and delivery still targets the main thread.
        mDelivery = new ResponseDelivery(new Handler(Looper.getMainLooper()));
    }

    public abstract <T> void request(Request<T> request);

    public abstract boolean cancle(Object param);

    public abstract void cancleAll();

    public int getConnectTimeout() {
        return mConfig.connectTimeout;
    }

    public int getReadTimeout() {
        return mConfig.readTimeout;
    }

    public SSLSocketFactory getSslSocketFactory() {
        return mConfig.sslSocketFactory;
    }

    public HostnameVerifier getHostnameVerifier() {
        return mConfig.hostnameVerifier;
    }
}
