package com.heytap.upgrade.exception;

/**
 * An upgrade check or download failure; errorCode says what kind (the app tells 11, no network,
 * apart), the subclasses say why.
 */
public class UpgradeException extends Exception {
    public static final int ERROR_CODE_DEFAULT = 10;
    public static final int ERROR_CODE_NO_NETWORK = 11;

    /**
     * The code stays 10 unless the (int, String) constructor or setErrorCode sets it, and wrapping
     * keeps 10.
     */
    private int errorCode = ERROR_CODE_DEFAULT;

    public UpgradeException() {
        super();
    }

    public UpgradeException(String message) {
        super(message);
    }

    public UpgradeException(Throwable cause) {
        super(cause);
    }

    public UpgradeException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        // A NoNetworkExeption always reports 11, whatever setErrorCode stored.
        return this instanceof NoNetworkExeption ? ERROR_CODE_NO_NETWORK : errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
