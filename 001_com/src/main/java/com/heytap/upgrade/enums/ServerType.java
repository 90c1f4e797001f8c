package com.heytap.upgrade.enums;

/** Which upgrade server the SDK asks. */
public enum ServerType {
    /**
     * This is InitParam's default; getHost maps SERVER_TEST to the test host and anything else
     * here.
     */
    SERVER_NORMAL,
    SERVER_TEST
}
