package com.heytap.smarthome;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.heytap.smarthome.basic.module.BaseApplication;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.privacy.ui.launcher.ILauncherPrivacyCallback;
import com.heytap.smarthome.privacy.ui.launcher.LauncherPrivacyPresenter;

/**
 * The launcher (page code 4002): on a first start it shows the privacy consent
 * (LauncherPrivacyPresenter); once consent is given, or when it was given before, it opens
 * MainActivity and finishes. Declining leaves the app (the presenter asks the application to).
 */
public class LauncherActivity extends AppCompatActivity implements ILauncherPrivacyCallback {
    private static final String TAG = "LauncherActivity";

    private LauncherPrivacyPresenter mLauncherPrivacyPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.i(TAG, "onCreate");
        // Started again from the home screen while the app runs: just bring its task forward.
        if (!isTaskRoot() && getIntent() != null && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                && Intent.ACTION_MAIN.equals(getIntent().getAction())) {
            finish();
            return;
        }
        setContentView(R.layout.activity_launcher);
        mLauncherPrivacyPresenter = new LauncherPrivacyPresenter(this, this, this);
        mLauncherPrivacyPresenter.startCheck();
    }

    @Override
    public void onClickAfterPrivacy(boolean isClicked) {
        LogUtil.i(TAG, "onClickAfterPrivacy isClicked=" + isClicked);
        // The consent callback can arrive after the activity has begun finishing. Returning here
        // avoids opening the main screen twice.
        if (isFinishing()) {
            return;
        }
        // Set before the main screen is started, so the value is in place when that screen is
        // created.
        Global.sIsCTALaunchTmp = isClicked;
        ((BaseApplication) getApplication()).getIAppMode().jumpMainActivity(this);
        // No transition animation between the launcher and the main screen.
        overridePendingTransition(0, 0);
        finish();
    }
}
