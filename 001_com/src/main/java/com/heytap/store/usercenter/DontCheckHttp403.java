package com.heytap.store.usercenter;

/**
 * A page that may ask not to be sent to sign-in when the server answers 403 (token no longer valid).
 */
public interface DontCheckHttp403 {
    /**
     * True keeps this page in place after a 403 instead of going to sign-in.
     */
    boolean ignore403();
}
