package com.heytap.uccreditlib;

import android.content.Context;

import com.privevik.CreditUtils;

/**
 * Entry of the credits library for its callers.
 */
public class UCCreditAgent {

    /** Opens the credits mall at marketUrl (its home when empty); openType 1: opened from a push. */
    public static boolean startCreditMarketActivity(Context context, String appCode, String marketUrl, int openType) {
        // Passes every argument on unchanged and returns whatever CreditUtils.startCreditMarket
        // returns.
        return CreditUtils.startCreditMarket(context, appCode, marketUrl, openType);
    }
}
