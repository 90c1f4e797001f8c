package com.platform.usercenter.router.wrapper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.platform.usercenter.tools.log.UCLogUtil;

/**
 * The usercenter router's app-store (oaps://) links: opened by whichever app on the phone handles them.
 */
public class RouterOapsWrapper {

    public static boolean openOaps(Context context, String oapsUrl) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(oapsUrl));
            // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            UCLogUtil.e("RouterOapsWrapper", e);
            return false;
        }
    }
}
