package com.heytap.smarthome.cta;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.heytap.smarthome.R;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.privacy.ui.launcher.ILauncherPrivacyCallback;
import com.heytap.smarthome.privacy.ui.launcher.LauncherPrivacyPresenter;

/**
 * The privacy consent asked for on the way to a page opened from outside (deep link, card, plugin)
 * before the app's consent was given (CtaManager.showCta). Once consent is given, CtaManager goes
 * on with the jump it holds; declining leaves the app.
 */
public class CtaDialogActivity extends AppCompatActivity implements ILauncherPrivacyCallback {
    private static final String TAG = "CtaDialogActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.i(TAG, "onCreate enterid=" + getIntent().getStringExtra("CtaDialogActivity.enterid"));
        // Consent was already given, so the page shows nothing and goes straight on.
        if (PrefUtil.getPermissionCTA(this)) {
            onClickAfterPrivacy(false);
            return;
        }
        setContentView(R.layout.activity_launcher);
        // The presenter shows the consent and calls onClickAfterPrivacy.
        new LauncherPrivacyPresenter(this, this, this).startCheck();
    }

    @Override
    public void onClickAfterPrivacy(boolean isClicked) {
        LogUtil.i(TAG, "onClickAfterPrivacy isClicked=" + isClicked);
        // Whatever isClicked is, the jump CtaManager holds goes on and this page closes.
        CtaManager.getInstance().onConfirm(this);
        finish();
    }
}
