package com.heytap.store.pay.util;

import android.text.TextUtils;

import java.util.Map;

/** The result map the Alipay SDK's payV2 returns: resultStatus (9000 paid, 6001 cancelled, ...), result, memo. */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves all three fields null.
        if (rawResult == null) return;
        for (Map.Entry<String, String> e : rawResult.entrySet()) {
            // TextUtils.equals tolerates a null key. Keys other than these three are ignored.
            if (TextUtils.equals(e.getKey(), "resultStatus")) resultStatus = e.getValue();
            else if (TextUtils.equals(e.getKey(), "result")) result = e.getValue();
            else if (TextUtils.equals(e.getKey(), "memo")) memo = e.getValue();
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
