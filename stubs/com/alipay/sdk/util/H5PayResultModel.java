// Stand-in for the Alipay client SDK's H5 pay result (obfuscated accessors as the SDK ships them:
// a() = result code, b() = return url).
package com.alipay.sdk.util;

public class H5PayResultModel {
    private String resultCode = "";
    private String returnUrl = "";

    public String a() {
        return resultCode;
    }

    public String b() {
        return returnUrl;
    }

    public void a(String code) {
        resultCode = code;
    }

    public void b(String url) {
        returnUrl = url;
    }
}
