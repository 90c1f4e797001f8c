package com.heytap.nearx.tangramconfig.datasource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.heytap.nearx.tangramconfig.Env;
import com.heytap.nearx.tangramconfig.bean.ConfigData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;

/** The TapHttp cloud config's local store keeps the newest version of a config and deletes the older one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DirConfigTest {

    @Test
    public void validateLocalConfigsKeepsNewestVersion() throws Exception {
        DirConfig dirConfig = new DirConfig(RuntimeEnvironment.getApplication(), Env.TEST, "tap", "",
                null, null, false, "main", null);
        // needCompatibles() is called before any file is created or any path is built.
        dirConfig.needCompatibles();
        // The two files share the config id and every other argument and differ only in version, 1
        // here and 2 below.
        File old = new File(dirConfig.filePath("host_cfg", 1, 2, ""));
        File newer = new File(dirConfig.filePath("host_cfg", 2, 2, ""));
        assertTrue(old.createNewFile());
        assertTrue(newer.createNewFile());

        // Of two versions of host_cfg, only version 2 is returned, and the version-1 file is
        // deleted from disk.
        List<ConfigData> configs = dirConfig.validateLocalConfigs();

        assertEquals(1, configs.size());
        assertEquals("host_cfg", configs.get(0).getConfigId());
        assertEquals(2, configs.get(0).getConfigVersion());
        assertFalse(old.exists());
        assertTrue(newer.exists());
    }
}
