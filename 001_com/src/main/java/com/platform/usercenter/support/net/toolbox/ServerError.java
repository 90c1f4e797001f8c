/*
 * PerformError subtype whose no-argument form clears needCheckNetStatus, so
 * ResponseDelivery.postError passes it on unchanged.
 */
package com.platform.usercenter.support.net.toolbox;

public class ServerError extends PerformError {

    public ServerError(NetworkResponse response) {
        super(response);
    }

    public ServerError() {
        this.needCheckNetStatus = false;
    }
}
