// Stand-in for the MSP SDK's com.heytap.msp.sdk.base.callback.NoMainThreadCallback
// (a Callback the SDK answers on its own thread).
package com.heytap.msp.sdk.base.callback;

public interface NoMainThreadCallback<T> extends Callback<T> {
}
