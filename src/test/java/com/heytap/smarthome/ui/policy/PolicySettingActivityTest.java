package com.heytap.smarthome.ui.policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.heytap.smarthome.me.privacy.PrivacyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** Settings, privacy: the privacy settings page (page code 4006) hands on to the Me tab's privacy page with its extras. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PolicySettingActivityTest {
    @Test
    public void opensThePrivacyPageWithTheExtras() {
        // An extra set only to check that it is passed on unchanged.
        Intent start = new Intent().putExtra("from", "push");
        PolicySettingActivity activity = Robolectric.buildActivity(PolicySettingActivity.class, start).setup().get();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("push", next.getStringExtra("from"));
        // The settings page finishes after handing on, so Back from the privacy page does not
        // return to it.
        assertTrue(activity.isFinishing());
    }
}
