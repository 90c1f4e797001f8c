package com.heytap.uccreditlib.internal;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.heytap.uccreditlib.R;
import com.heytap.uccreditlib.helper.CreditConstants;
import com.heytap.uccreditlib.helper.CreditsHelper;
import com.heytap.uccreditlib.respository.request.GetSignRuleRequest;
import com.heytap.uccreditlib.respository.response.CreditCoreResponse;
import com.platform.usercenter.tools.device.ClientIdUtils;
import com.privevik.CreditUtils;
import com.privevik.ResultCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The sign-in rules page the sign-in page's menu opens: the rules text the credits server gives.
 */
public class SignRuleActivity extends BaseActivity {
    public TextView ruleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        ruleText = new TextView(this);
        scroll.addView(ruleText);
        page.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(page);
        // The app bar goes into page at index 0, above the scroll view. page is a LinearLayout, so
        // no BELOW rule is added.
        initToolbar(false, page, scroll);
        // Set after initToolbar, since becoming the action bar gives the toolbar the window's
        // title.
        toolbar.setTitle(getString(R.string.credits_sign_rule_menu));
        requestSignRule();
    }

    public final void requestSignRule() {
        // The token is "" when signed out, and the request is still sent.
        String token = CreditsHelper.getToken(this, CreditConstants.APP_CODE);
        GetSignRuleRequest request = new GetSignRuleRequest(this, token, getPackageName(),
                ClientIdUtils.getClientId(this));
        final ResultCallback<CreditCoreResponse<String>> show = response -> {
            // The answer can arrive after the page has closed. Then nothing is shown.
            if (isFinishing()) {
                return;
            }
            // The server's text is HTML. A failure or empty text shows the server's message, or
            // the generic connection error when there is none.
            if (response != null && response.isSuccess() && !TextUtils.isEmpty(response.data)) {
                ruleText.setText(Html.fromHtml(response.data));
            } else {
                Toast.makeText(this, response != null && !TextUtils.isEmpty(response.message) ? response.message
                        : getString(R.string.dialog_net_error_conncet_failed), Toast.LENGTH_SHORT).show();
            }
        };
        CreditUtils.getCreditApi().getSignRule(request).enqueue(new Callback<CreditCoreResponse<String>>() {
            @Override
            public void onResponse(Call<CreditCoreResponse<String>> call, Response<CreditCoreResponse<String>> response) {
                // Both network outcomes go through CreditUtils to the same show callback.
                CreditUtils.dealResponse(response, show);
            }

            @Override
            public void onFailure(Call<CreditCoreResponse<String>> call, Throwable t) {
                CreditUtils.dealFailure(t, show);
            }
        });
    }
}
