package com.heytap.smarthome.ui.policy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.heytap.smarthome.me.privacy.PrivacyActivity;

/**
 * The privacy settings page of page code 4006 (deep links and pushes): hands on to the Me tab's privacy
 * page (PrivacyActivity, which its fragment relies on as host) with the same extras.
 */
public class PolicySettingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, PrivacyActivity.class);
        // The extras are copied as a whole. Without extras the privacy page starts plain.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
        // Finishing right away means back from the privacy page does not return to this empty
        // activity.
        finish();
    }
}
