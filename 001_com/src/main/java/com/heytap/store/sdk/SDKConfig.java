package com.heytap.store.sdk;

import android.app.Application;

/**
 * What the host gives the store SDK at start: its application, the store app id and channel, and
 * whether the user passed the privacy consent.
 */
public class SDKConfig {

    private final Application context;
    private final boolean ctaCheckPass;
    private final String sAppChannel;
    private final String sAppId;
    private final String imei;

    /**
     * Values are read from the builder once; later setter calls do not change a built config.
     */
    private SDKConfig(Builder b) {
        this.context = b.context;
        this.ctaCheckPass = b.ctaCheckPass;
        this.sAppChannel = b.sAppChannel;
        this.sAppId = b.sAppId;
        this.imei = b.imei;
    }

    public Application getContext() { return context; }
    public boolean isCtaCheckPass() { return ctaCheckPass; }
    public String getsAppChannel() { return sAppChannel; }
    public String getsAppId() { return sAppId; }
    public String getImei() { return imei; }

    public static class Builder {
        private Application context;
        private boolean ctaCheckPass;
        /**
         * Defaults are "", but the setters accept null. OStore.init and initSdk turn a null into
         * "".
         */
        private String sAppChannel = "";
        private String sAppId = "";
        private String imei = "";

        public Builder setContext(Application context) { this.context = context; return this; }
        public Builder setCtaCheckPass(boolean pass) { this.ctaCheckPass = pass; return this; }
        public Builder setsAppChannel(String channel) { this.sAppChannel = channel; return this; }
        public Builder setsAppId(String appId) { this.sAppId = appId; return this; }
        public Builder setImei(String imei) { this.imei = imei; return this; }

        /**
         * Each call makes a new config from the builder's current values.
         */
        public SDKConfig builder() {
            return new SDKConfig(this);
        }
    }
}
