/*
 * Upgrade exception holding a response code and an optional extra message, both joined into
 * getMessage.
 */
package com.heytap.upgrade.exception;

import android.text.TextUtils;

public class ResponseCodeException extends UpgradeException {

    private int mResponseCode ;

    private String extraMessage;

    public ResponseCodeException( int responseCode ) {
         mResponseCode = responseCode ;
    }

    public ResponseCodeException(int responseCode, String extraMessage) {
        this(responseCode);
        this.extraMessage = extraMessage;
    }

    @Override
    public String getMessage() {
        StringBuilder sb = new StringBuilder();
        sb.append("response code error:");
        sb.append(getResponseCode());
        // The extra part is added only when non-empty: code 404 with "gone" gives "response code
        // error:404#gone", and without it just "response code error:404".
        if(!TextUtils.isEmpty(extraMessage)) {
            sb.append("#");
            sb.append(extraMessage);
        }
        return sb.toString();
    }

    public int getResponseCode() {
        return mResponseCode;
    }
}
