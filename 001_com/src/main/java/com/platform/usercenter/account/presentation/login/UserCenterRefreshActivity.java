/*
 * Shows a re-sign-in prompt for the stored default account and closes itself when there is nothing
 * to prompt for. onCreate applies a translucent theme and initializes the account library before
 * super.onCreate, hides the action bar, and reads a Messenger from the launching intent. It then
 * looks up the default account: with none it finishes, otherwise it lazily builds a
 * RefreshTokenControl from the display name, the account name and that Messenger, and asks it to
 * check and show its dialog. Home-key presses are listened for between onResume and onStop.
 */
package com.platform.usercenter.account.presentation.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Messenger;
import android.text.TextUtils;

import com.platform.usercenter.account.R;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.DBAccountEntity;
import com.platform.usercenter.support.ui.BaseCommonActivity;

public class UserCenterRefreshActivity extends BaseCommonActivity {
    private RefreshTokenControl mRefreshTokenControl;

    /**
     * Handed unchanged to RefreshTokenControl; it is null when the launching intent lacks the
     * extra.
     */
    protected Messenger mRemoteCallback;

    private void doRequestReSignIn() {
        DBAccountEntity defaultAccountName = NewDBHandlerHelper.getDefaultAccount();
        if (defaultAccountName != null) {
            showReqSignInInputDialog(getShowName(defaultAccountName),
                    defaultAccountName.accountName);
        } else {
            finish();
        }

    }

    /**
     * Picks the first non-empty of showUserName, boundMobile and boundEmail, else accountName even
     * if that is empty; e.g. showUserName "" with boundMobile set yields boundMobile. A null
     * entity gives "".
     */
    private String getShowName(DBAccountEntity entity) {
        if (entity != null) {
            if (!TextUtils.isEmpty(entity.showUserName)) {
                return entity.showUserName;
            } else if (!TextUtils.isEmpty(entity.boundMobile)) {
                return entity.boundMobile;
            } else if (!TextUtils.isEmpty(entity.boundEmail)) {
                return entity.boundEmail;
            } else {
                return entity.accountName;
            }
        }
        return "";
    }

    private void showReqSignInInputDialog(String showName, String accountName) {
        // The control is built once, so a later call reuses the name and Messenger captured here.
        if (mRefreshTokenControl == null) {
            mRefreshTokenControl = new RefreshTokenControl(this,
                    showName, accountName, mRemoteCallback);

        }
        mRefreshTokenControl.checkAndShowRefreshDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Android applies the theme when the window is created, so setTheme has to run before
        // super.onCreate.
        setTheme(R.style.ColorTranslucentHasActionBarStyle);
        mStatusBarBkgColor = android.R.color.transparent;
        mIsNeedRedrawTranslucentBar = true;
        UserCenterLoginActivity.initAccountLibrary(this);
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        Intent intent = getIntent();
        mRemoteCallback = intent.getParcelableExtra("EXTRA_KEY_ACCOUNT_OPERATE_MESSENGER");
        doRequestReSignIn();
    }

    @Override
    public void onHomeKeyPress() {
        super.onHomeKeyPress();
        // Before any control exists a home press does nothing beyond the base handling and the
        // activity stays open.
        if (mRefreshTokenControl != null) {
            mRefreshTokenControl.hideResignInDialog();
            finish();
        }
    }

    @Override
    protected void onResume() {
        registerHomeKeyPress();
        super.onResume();
    }

    @Override
    protected void onStop() {
        unRegisterHomeKeyPress();
        super.onStop();
    }
}
