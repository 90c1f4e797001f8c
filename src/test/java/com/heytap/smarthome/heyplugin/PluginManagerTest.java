package com.heytap.smarthome.heyplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.heytap.smarthome.heyplugin.entity.PluginInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * A loaded HeyPlugin's page is started the way the app starts it (PluginManager.startPlugin): the
 * stub container gives it a stub activity, and the stub hosts the page and hands it its lifecycle.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PluginManagerTest {
    private static final String PKG = "com.vendor.camera.plugin";

    /** A plugin page as the vendor SDK shapes it. */
    public static class CameraPage {
        static CameraPage last;
        Activity host;
        final StringBuilder calls = new StringBuilder();

        public CameraPage() {
            last = this;
        }

        /**
         * Keeps the host, so the test can check that the stub passed itself.
         */
        public void onCreate(Activity activity, Context context, Bundle savedInstanceState, Object callback) {
            host = activity;
            calls.append("create;");
        }

        public void onResume() {
            calls.append("resume;");
        }

        public void onDestroy() {
            calls.append("destroy;");
        }
    }

    private Application mApp;
    private PluginInfo mPlugin;

    @Before
    public void loadPlugin() throws Exception {
        // a fresh process: no plugins loaded nor stubs given out by earlier tests (the manager is the process's)
        java.lang.reflect.Field manager = PluginManager.class.getDeclaredField("sInstance");
        manager.setAccessible(true);
        manager.set(null, null);
        mApp = RuntimeEnvironment.getApplication();
        PluginManager.getInstance().init(mApp);
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = PKG;
        ActivityInfo page = new ActivityInfo();
        page.packageName = PKG;
        // The page class comes from the test's own class loader, which PluginInfo carries below,
        // so the stub can load it by this name.
        page.name = CameraPage.class.getName();
        page.launchMode = ActivityInfo.LAUNCH_MULTIPLE;
        page.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        packageInfo.activities = new ActivityInfo[]{page};
        mPlugin = new PluginInfo(PKG, "/data/plugin/camera.apk", "/data/plugin/odex", "/data/plugin/so",
                getClass().getClassLoader(), packageInfo);
    }

    @Test
    public void pluginPageOpensInAStubActivityThatHostsIt() {
        Bundle extras = new Bundle();
        extras.putString("deviceId", "cam-1");
        PluginManager.getInstance().startPlugin(mApp, extras, mPlugin);

        // startPlugin starts the stub from the given context, so the intent is read from the
        // application's shadow.
        Intent started = shadowOf(mApp).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("com.heytap.smarthome.heyplugin.AP$0", started.getComponent().getClassName());
        // The stub finds the plugin and page through these extras, and the caller's own extras
        // travel with them.
        assertTrue(started.getBooleanExtra("isPlugin", false));
        assertEquals(PKG, started.getStringExtra("target.package"));
        assertEquals(CameraPage.class.getName(), started.getStringExtra("target.activity"));
        assertEquals("cam-1", started.getStringExtra("deviceId"));
        // startPlugin records the plugin as loaded, and the stub looks it up by package.
        assertSame(mPlugin, PluginManager.getInstance().getLoadedPlugin(PKG));

        ActivityController<PluginStubActivityAp> controller =
                Robolectric.buildActivity(PluginStubActivityAp.class, started).setup();
        CameraPage page = (CameraPage) controller.get().getPluginPage();
        assertNotNull(page);
        assertSame(controller.get(), page.host);
        // The page has only these three hooks, so the stub's other lifecycle steps leave no mark
        // in calls.
        controller.destroy();
        assertEquals("create;resume;destroy;", page.calls.toString());
    }

    @Test
    public void stubWithoutALoadedPluginCloses() {
        // This package was never loaded, so the stub finds no page and finishes itself during
        // setup.
        Intent intent = new Intent(mApp, PluginStubActivityAp.class)
                .putExtra("isPlugin", true)
                .putExtra("target.package", "com.vendor.unknown")
                .putExtra("target.activity", "com.vendor.unknown.Page");
        PluginStubActivityAp stub = Robolectric.buildActivity(PluginStubActivityAp.class, intent).setup().get();
        assertTrue(stub.isFinishing());
    }
}
