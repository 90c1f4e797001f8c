package com.privevik;

import android.webkit.WebView;

import com.heytap.uccreditlib.helper.CreditConstants;
import com.heytap.uccreditlib.internal.CreditActivity;
import com.heytap.uccreditlib.internal.UserCreditsMarketActivity;
import com.heytap.usercenter.accountsdk.AccountAgent;

/** The mall page asked for the user's sign-in: the account's token comes to the page's handler, which reloads it. */
public class PageLoadListener implements CreditActivity.CreditCallback2 {
    public final UserCreditsMarketActivity activity;

    public PageLoadListener(UserCreditsMarketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageLoaded(WebView webView, String url) {
        // With no handler there is nowhere to deliver the token, so none is requested.
        if (activity.handler != null) {
            // Runs on every page-load callback, so each load asks for the token again.
            AccountAgent.reqToken(activity, activity.handler, CreditConstants.APP_CODE);
        }
    }
}
