// Stand-in for the MSP SDK's com.heytap.msp.sdk.base.callback.Callback.
package com.heytap.msp.sdk.base.callback;

public interface Callback<T> {
    void callback(T t);
}
