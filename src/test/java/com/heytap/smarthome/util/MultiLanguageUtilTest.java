package com.heytap.smarthome.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app's resources, as aapt builds them, answer the texts the privacy dialogs pick by Android version. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MultiLanguageUtilTest {

    @Test
    public void privacyTextsFollowTheAndroidVersion() {
        Context context = RuntimeEnvironment.getApplication();
        // Compares texts, not ids: whichever id MultiLanguageUtil picks for the running Android
        // version must resolve to the _tt text.
        assertEquals(context.getString(com.heytap.smarthome.platform.R.string.privacy_policy_cta_full_func_content_tt),
                context.getString(MultiLanguageUtil.getMultiLanguagePrivacyPolicyCtaFullFuncContent()));
        assertEquals(context.getString(com.heytap.smarthome.platform.R.string.privacy_policy_update_tt),
                context.getString(MultiLanguageUtil.getMultiLanguagePrivacyPolicyUpdate()));
    }
}
