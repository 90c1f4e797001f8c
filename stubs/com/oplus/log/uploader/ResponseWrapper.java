// Stand-in for the OPlus HLog SDK's com.oplus.log.uploader.ResponseWrapper: an upload's HTTP answer.
package com.oplus.log.uploader;

public class ResponseWrapper {
    private final int mCode;
    private final String mBody;

    public ResponseWrapper(int code) {
        this(code, null);
    }

    public ResponseWrapper(int code, String body) {
        mCode = code;
        mBody = body;
    }

    public int getCode() {
        return mCode;
    }

    public String getBody() {
        return mBody;
    }
}
