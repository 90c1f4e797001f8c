/*
 * A chain handler that starts GoogleBindPhoneActivity with the request bundle copied into the
 * intent's extras; the constructor sets the level that logMessage compares.
 */
package com.platform.usercenter.account.presentation.google;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.platform.usercenter.account.presentation.telephone.GoogleBindPhoneActivity;

public class MobileJump extends AbstractJump {
    public MobileJump(int level) {
        this.level = level;
    }

    @Override
    protected void jump(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, GoogleBindPhoneActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
