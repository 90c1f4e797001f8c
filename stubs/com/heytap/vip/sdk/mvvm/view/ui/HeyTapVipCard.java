// Stand-in for the HeyTap VIP SDK's HeyTapVipCard (the member name plate on the Me page; the VIP SDK is not
// served by any registry): a row with the member level text and a sign-in button the page styles and hides. Its
// refresh asks the member's VIP info through the VIP SDK's data side in the tree (com.synerel.VipDataRepository: the
// kept copy first, then the account's VIP info from the server) and shows the level it answers.
package com.heytap.vip.sdk.mvvm.view.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.usercenter.accountsdk.model.AccountEntity;
import com.heytap.vip.sdk.mvvm.model.data.VIPAccount;
import com.heytap.vip.sdk.mvvm.model.data.VIPCardOperationResult;
import com.heytap.vip.sdk.mvvm.model.net.callback.VipAccountResultCallback;
import com.synerel.CacheCipher;
import com.synerel.VipDataRepository;

import retrofit2.Call;

public class HeyTapVipCard extends LinearLayout {
    private final TextView mLevel;
    private final Button mSignInBtn;

    public HeyTapVipCard(Context context) {
        this(context, null);
    }

    public HeyTapVipCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mLevel = new TextView(context);
        addView(mLevel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mSignInBtn = new Button(context);
        addView(mSignInBtn);
    }

    public void setSignInBtnClickListener(View.OnClickListener listener) {
        mSignInBtn.setOnClickListener(listener);
    }

    public void setSignInBtnText(String text) {
        mSignInBtn.setText(text);
        mSignInBtn.setVisibility(VISIBLE);
    }

    public void setSignInBtnStyle(int textSizePx, int backgroundColor, int textColor) {
        mSignInBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        mSignInBtn.setBackgroundColor(backgroundColor);
        mSignInBtn.setTextColor(textColor);
    }

    public void hideSignInBtn() {
        mSignInBtn.setVisibility(GONE);
    }

    public boolean isSignInBtnShown() {
        return mSignInBtn.getVisibility() == VISIBLE;
    }

    /** Reloads the member's level: the kept one at once, then the VIP server's answer. */
    public void refresh() {
        Context app = getContext().getApplicationContext();
        AccountEntity account = AccountAgent.getAccountEntity(app, CacheCipher.appId);
        VipAccountResultCallback callback = new VipAccountResultCallback() {
            @Override
            public void onVipAccountResult(VIPAccount vipAccount) {
                boolean member = vipAccount.isLogin && vipAccount.vipInfo != null;
                mLevel.setText(member && !TextUtils.isEmpty(vipAccount.vipInfo.vipLevelName) ? vipAccount.vipInfo.vipLevelName : "");
            }

            @Override
            public void onVipOperationResult(VIPCardOperationResult result) {
            }

            @Override
            public void onError(Call call, Throwable throwable, String errorMessage) {
            }
        };
        VipDataRepository.loadVipInfoCache(app, account, null, callback, false, true);
        VipDataRepository.getVipAccountInfo(app, account == null ? "" : account.authToken, account, CacheCipher.appId, callback);
    }
}
