/*
 * Migrates stored settings from older layouts. It reads the stored config version, which is 0 when
 * absent, and returns at once if that is already current. Otherwise it walks each version step
 * from 1 up to the current one and removes the keys that step dropped. One editor is created on
 * first need and shared by every step, so all removals and the new version number go out in a
 * single apply. True is returned only when such an edit was made.
 */
package okhttp3.httpdns;

import android.content.Context;

import okhttp3.httpdns.utils.LogUtil;

/**
 * 实现旧版配置文件的数据迁移
 */
public class ConfigUpdater {

    private static final String TAG = "ConfigUpdater";
    private static final int CURRENT_VER = 3;
    private static final int VERSION_3 = 3;

    public boolean update(Context ctx) {
        IConfig config = DnsManager.getInstance().config();
        int configVersion = config.getInt(Constants.KEY_CONFIG_VERSION, 0);
        // Already at version 3 or newer: nothing is migrated and nothing is written.
        if (CURRENT_VER <= configVersion) {
            return false;
        }
        IConfig.IEditor editor = null;
        // Steps 1 and 2 fall to default and do nothing, so a stored version of 0, 1 or 2 all end
        // up running only step 3.
        for (int v = 1; v <= CURRENT_VER; v++) {
            switch (v) {
                case VERSION_3: {
                    LogUtil.i(TAG, "clear rom update dirty data for ver: 3.0.0");

                    if (editor == null) {
                        editor = config.edit();
                    }
                    // clear abandoned config
                    editor.remove("encypt_version")
                            .remove("encypt_secret");

                    // clear abandoned config
                    editor.remove("trace_hit")
                            .remove("dns_mode")
                            .remove("session_timeout")
                            .remove("session_cache_size")
                            .remove("live_on_time")
                            .remove("trace_url")
                            .remove("foreign_trace_url")
                            .remove("http_last_dns")
                            .remove("foreign_http_last_dns")
                            .remove("http_dns")
                            .remove("foreign_http_dns");
                }
                break;
                default:
                    break;
            }
        }
        if (editor != null) {
            // Records version 3, so the next call stops at the version check and returns false.
            editor.putInt(Constants.KEY_CONFIG_VERSION, 3)
                    .apply();
            return true;
        }
        return false;
    }
}
