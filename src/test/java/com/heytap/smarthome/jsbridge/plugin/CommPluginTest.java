package com.heytap.smarthome.jsbridge.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

/** A device page's browseImage opens the image in a viewer through the app's file provider. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommPluginTest {

    @Test
    public void browseImageOpensTheImageThroughTheAppsFileProvider() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // a fresh process: no plugin kept by the page of an earlier test (its activity never destroyed)
        java.lang.reflect.Field kept = CommPlugin.class.getDeclaredField("sInstance");
        kept.setAccessible(true);
        kept.set(null, null);
        // The first call after the reset makes the instance and ties it to this page.
        CommPlugin plugin = (CommPlugin) CommPlugin.getInstance(page);
        File image = new File(page.getFilesDir(), "shot.jpg");
        image.createNewFile();
        plugin.browseImage(new JSONObject().put("imagePath", image.getPath()).toString());
        // Runs any start the plugin posted to the main thread before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // For package p the authority is "p.fileprovider".
        assertEquals(page.getPackageName() + ".fileprovider", view.getData().getAuthority());
        assertEquals("image/*", view.getType());
        // Ends the plugin so its instance does not carry into the next test.
        plugin.onDestroy();
    }

    /** Two pages with the bridge: the end of the earlier page leaves the later page's plugin on its own page. */
    @Test
    public void aLaterPageKeepsItsPluginWhenAnEarlierPageEnds() throws Exception {
        Activity earlier = Robolectric.buildActivity(Activity.class).setup().get();
        Activity later = Robolectric.buildActivity(Activity.class).setup().get();
        java.lang.reflect.Field kept = CommPlugin.class.getDeclaredField("sInstance");
        kept.setAccessible(true);
        kept.set(null, null);
        CommPlugin first = (CommPlugin) CommPlugin.getInstance(earlier);
        CommPlugin second = (CommPlugin) CommPlugin.getInstance(later);
        // Ending the earlier page's plugin must leave the later plugin bound to its own page.
        first.onDestroy();
        second.toSetting();
        // Read from the later page: the settings activity has to start from there, not from the
        // ended one.
        Intent settings = shadowOf(later).getNextStartedActivity();
        assertNotNull("the later page opens the Wi-Fi settings", settings);
        assertEquals(android.provider.Settings.ACTION_WIFI_SETTINGS, settings.getAction());
        second.onDestroy();
    }
}
