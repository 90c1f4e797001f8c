/*
 * Upgrade exception for an unavailable network. It can keep the exception being handled when the
 * outage was found, storing it in its own field rather than passing it to the superclass.
 */
package com.heytap.upgrade.exception;

public class NoNetworkExeption extends UpgradeException {

    private Throwable appearanceCause;

    public NoNetworkExeption(Throwable appearanceCause) {
        this.appearanceCause = appearanceCause;
    }

    public NoNetworkExeption() {
    }

    public Throwable getAppearanceCause() {
        return appearanceCause;
    }

    public void setAppearanceCause(Throwable appearanceCause) {
        this.appearanceCause = appearanceCause;
    }

    @Override
    public String getMessage() {
        // With no appearance cause the message is just "No Network!"; otherwise the cause's
        // toString is appended.
        return "No Network!" + (appearanceCause == null ? "" : " AppearanceCause : " + appearanceCause.toString());
    }
}
