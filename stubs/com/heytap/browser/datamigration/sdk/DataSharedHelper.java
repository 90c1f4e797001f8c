// Stand-in for the HeyTap data-migration SDK's helper (com.heytap.browser.datamigration.sdk, the OTA file-sharing
// service the source lacks): no file was shared by an OTA upgrade, so the account database has nothing to restore.
package com.heytap.browser.datamigration.sdk;

import android.content.Context;
import android.net.Uri;

public class DataSharedHelper {
    private static final DataSharedHelper INSTANCE = new DataSharedHelper();

    public static DataSharedHelper getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
    }

    public void setRemoteDebug(Context context, boolean debug) {
    }

    public boolean isFileExists(Context context, String fileName) {
        return false;
    }

    public Uri getFilePath(Context context, String fileName) {
        return null;
    }

    public void destroy(Context context) {
    }
}
