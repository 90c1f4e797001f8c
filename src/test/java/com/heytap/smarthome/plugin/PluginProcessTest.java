package com.heytap.smarthome.plugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.heytap.iot.cloudstandin.CloudStandIn;
import com.heytap.smarthome.basic.pref.BasePrefUtil;
import com.heytap.dynamicload.utils.ResourcePathUtil;
import com.heytap.smarthome.plugin.aidl.IotAidlCallback;
import com.heytap.smarthome.plugin.aidl.IotSendServerAidl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The plugin process service (IotPluginManagerService, called over its AIDL as the app calls it) checks the plugin
 * resources with the cloud and downloads the plugin the cloud lists (its md5 checked) to where its loader
 * (dynamicload PluginManager.loadApk) reads it; a plugin already there at the listed version is not downloaded again;
 * a download whose md5 does not match is refused and leaves no plugin.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginProcessTest {
    private static final String PLUGIN = "camera_plugin.apk";
    private CloudStandIn mCloud;
    private Application mApp;

    @Before
    public void start() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        mCloud = new CloudStandIn();
        String host = mCloud.start();
        // Both UrlConfig classes take the cloud's host, so requests built from either one reach
        // it.
        com.heytap.smarthome.network.application.util.UrlConfig.setCloudHost(host);
        com.heytap.smarthome.domain.net.UrlConfig.setCloudHost(host);
        BasePrefUtil.setPrivacyState("1");
        // Robolectric reports no space for a path it was not given; this gives the files dir
        // 100000 blocks, all free and available.
        ShadowStatFs.registerStats(mApp.getFilesDir(), 100000, 100000, 100000);
    }

    @After
    public void stop() throws Exception {
        mCloud.shutdown();
    }

    private static String md5(byte[] data) throws Exception {
        StringBuilder sb = new StringBuilder();
        // Two lowercase hex digits per byte, so the 16-byte digest gives the 32-character form
        // listed beside a plugin.
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /** A fresh plugin process asked to check and load its plugins; answers the code of its callback. */
    private int checkAndLoad() throws Exception {
        // A new service each call, so a later check finds only what an earlier one left on disk.
        IotPluginManagerService service = Robolectric.setupService(IotPluginManagerService.class);
        IotSendServerAidl server = IotSendServerAidl.Stub.asInterface(service.onBind(new Intent()));
        AtomicInteger answer = new AtomicInteger(0);
        server.sendServerMsg("actiong_check_and_load_plugins", "", new IotAidlCallback.Stub() {
            @Override
            public void callback(int code, String msg) {
                answer.set(code);
            }
        });
        // 0 means no answer yet; the main looper is idled each pass so the service's posted work
        // runs, for at most 60 s.
        for (long end = System.currentTimeMillis() + 60000; answer.get() == 0 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return answer.get();
    }

    @Test
    public void downloadsTheListedPluginOnceAndRefusesABadOne() throws Exception {
        byte[] v1 = "camera plugin version 1".getBytes("UTF-8");
        mCloud.plugins().putResource(2, PLUGIN, 1, v1, md5(v1));
        File apk = new File(ResourcePathUtil.getResourcePath(ResourcePathUtil.getPluginRootDir(mApp), PLUGIN));

        assertEquals(1, checkAndLoad());
        assertArrayEquals(v1, Files.readAllBytes(apk.toPath()));
        assertEquals(1, mCloud.plugins().downloads(PLUGIN));

        // Same listed version and the file already there: no second download.
        assertEquals(1, checkAndLoad());
        assertEquals(1, mCloud.plugins().downloads(PLUGIN));

        byte[] v2 = "camera plugin version 2".getBytes("UTF-8");
        // Version 2's bytes are listed with version 1's md5, so the downloaded file cannot match.
        mCloud.plugins().putResource(2, PLUGIN, 2, v2, md5(v1));
        assertEquals(-1, checkAndLoad());
        assertEquals(2, mCloud.plugins().downloads(PLUGIN));
        assertFalse(apk.exists());
    }
}
