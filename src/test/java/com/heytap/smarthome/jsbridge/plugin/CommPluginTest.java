package com.heytap.smarthome.jsbridge.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.jsbridge.CompletionHandler;
import com.heytap.smarthome.jsbridge.bean.AsynResultBean;
import com.smarthome.player.PlayerLifeConstants;
import com.smarthome.player.bean.HeyTapCameraInfoBean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

/**
 * A device page's browseImage opens the image in a viewer through the app's file provider, deleteImage deletes a
 * camera screenshot, and the gps object answers the phone's position.
 */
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
        // nor the file provider's roots, taken from an earlier test's dirs
        org.robolectric.util.ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(androidx.core.content.FileProvider.class, "sCache").clear();
        CommPlugin plugin = (CommPlugin) CommPlugin.getInstance(page);
        File image = new File(page.getFilesDir(), "shot.jpg");
        image.createNewFile();
        plugin.browseImage(new JSONObject().put("imagePath", image.getPath()).toString());
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(page.getPackageName() + ".fileprovider", view.getData().getAuthority());
        assertEquals("image/*", view.getType());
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
        first.onDestroy();
        second.toSetting();
        Intent settings = shadowOf(later).getNextStartedActivity();
        assertNotNull("the later page opens the Wi-Fi settings", settings);
        assertEquals(android.provider.Settings.ACTION_WIFI_SETTINGS, settings.getAction());
        second.onDestroy();
    }

    /** The answer a bridge call hands the page. */
    private static class Answer implements CompletionHandler {
        volatile AsynResultBean result;

        @Override
        public void complete(AsynResultBean result) {
            this.result = result;
        }

        @Override
        public void complete() {
        }

        @Override
        public void setProgressData(AsynResultBean value) {
        }
    }

    /** The page deletes a camera screenshot it shows; a file of the app outside the screenshots stays. */
    @Test
    public void deleteImageDeletesAScreenshotAndKeepsTheAppsOtherFiles() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        AppUtil.setContext(page.getApplicationContext());
        java.lang.reflect.Field kept = CommPlugin.class.getDeclaredField("sInstance");
        kept.setAccessible(true);
        kept.set(null, null);
        CommPlugin plugin = (CommPlugin) CommPlugin.getInstance(page);
        File shot = new File(PlayerLifeConstants.getScreenCapPicPath(page, new HeyTapCameraInfoBean().buildDeviceId("cam1")));
        assertTrue(shot.createNewFile());
        File other = new File(page.getFilesDir(), "homes.json");
        assertTrue(other.createNewFile());
        Answer deleted = new Answer();
        plugin.deleteImage(new JSONObject().put("imagePath", shot.getPath()).toString(), deleted);
        Answer refused = new Answer();
        plugin.deleteImage(new JSONObject().put("imagePath", other.getPath()).toString(), refused);
        assertFalse(shot.exists());
        assertEquals(1, deleted.result.getCode());
        assertTrue(other.exists());
        assertEquals(-1, refused.result.getErrorCode());
        plugin.onDestroy();
    }

    /** The page asks for the phone's position: latitude and longitude come as JSON. */
    @Test
    public void getGeolocationAnswersTheLastKnownPositionAsJson() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) page.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            shadowOf(locations).setProviderEnabled(provider, true);
            Location here = new Location(provider);
            here.setLatitude(22.5);
            here.setLongitude(113.75);
            shadowOf(locations).simulateLocation(here);
        }
        String text = (String) geolocation(page).getData();
        assertTrue(text, text.contains("\"latitude\""));
        JSONObject position = new JSONObject(text);
        assertEquals(22.5, position.getDouble("latitude"), 0);
        assertEquals(113.75, position.getDouble("longitude"), 0);
    }

    /** Without the location permission the page asks for the position and gets a failure, not a result. */
    @Test
    public void getGeolocationWithoutThePermissionAnswersAFailure() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        LocationManager locations = (LocationManager) page.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        AsynResultBean answer = geolocation(page);
        assertEquals(-1, answer.getErrorCode());
        assertFalse(answer.getCode() == 1);
    }

    /** The page's getGeolocation on a new plugin, answered from its own thread. */
    private static AsynResultBean geolocation(Activity page) throws Exception {
        java.lang.reflect.Field kept = GPSPlugin.class.getDeclaredField("sInstance");
        kept.setAccessible(true);
        kept.set(null, null);
        GPSPlugin plugin = (GPSPlugin) GPSPlugin.getInstance(page);
        Answer answer = new Answer();
        plugin.getGeolocation(answer);
        for (long end = System.currentTimeMillis() + 10000; answer.result == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        plugin.onDestroy();
        return answer.result;
    }
}
