// Stand-in for the Alipay client SDK's H5 pay callback (com.alipay.sdk.app).
package com.alipay.sdk.app;

import com.alipay.sdk.util.H5PayResultModel;

public interface H5PayCallback {
    void onPayResult(H5PayResultModel result);
}
