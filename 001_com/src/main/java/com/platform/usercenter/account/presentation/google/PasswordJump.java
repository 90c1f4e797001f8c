/*
 * A chain handler that starts GooglePasswordActivity and passes on every extra from the request
 * bundle; the constructor fixes the level that logMessage compares against.
 */
package com.platform.usercenter.account.presentation.google;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.platform.usercenter.account.presentation.password.GooglePasswordActivity;

public class PasswordJump extends AbstractJump {
    public PasswordJump(int level) {
        this.level = level;
    }

    @Override
    protected void jump(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, GooglePasswordActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
