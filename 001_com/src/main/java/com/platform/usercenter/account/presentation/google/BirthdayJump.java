/*
 * A chain handler that starts GoogleBirthdayActivity with every extra from the request bundle
 * copied into the intent; its level is fixed when it is constructed.
 */
package com.platform.usercenter.account.presentation.google;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.platform.usercenter.account.presentation.birthday.GoogleBirthdayActivity;

public class BirthdayJump extends AbstractJump {
    public BirthdayJump(int level) {
        this.level = level;
    }

    @Override
    protected void jump(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, GoogleBirthdayActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
