package com.heytap.nearx.tangramconfig.api;

/** The device and user ids a config request sends. */
public interface IIdProvider {
    String getImei();

    String getDuid();

    String getOuid();

    String getGuid();

    /**
     * Every id is an empty string, never null; use it when no ids are to be sent.
     */
    IIdProvider DEFAULT = new IIdProvider() {
        @Override public String getImei() { return ""; }
        @Override public String getDuid() { return ""; }
        @Override public String getOuid() { return ""; }
        @Override public String getGuid() { return ""; }
    };
}
