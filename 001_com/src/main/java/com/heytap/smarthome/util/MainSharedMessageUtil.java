/*
 * Builds the display text for one shared-home history entry by switching on its numeric predicate.
 * It fills localized strings or plurals with the entry's subject, object and grouped count.
 * Predicates outside the handled cases leave the result null, so callers must cope with a null
 * message.
 */
package com.heytap.smarthome.util;

import android.content.Context;

import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.ui.main.entity.SharedHistoriesBoWrapper;

public class MainSharedMessageUtil {

    private static final String TAG = "MainSharedMessageUtil";

    public static String getMessageContent(Context context, SharedHistoriesBoWrapper sharedHistoriesBoWrapper) {
        String content = null;
        switch (sharedHistoriesBoWrapper.getSharedHistoriesBo().getPredicate()) {
            // For this predicate the object field carries a device count as text. If it does not
            // parse, the count stays 0 and the plural is chosen for 0; for example, object "abc"
            // formats as zero devices for the subject.
            case 5:
                String subject = sharedHistoriesBoWrapper.getSharedHistoriesBo().getSubject();
                String object = sharedHistoriesBoWrapper.getSharedHistoriesBo().getObject();
                int deviceCount = 0;
                try {
                    deviceCount = Integer.parseInt(object);
                } catch (NumberFormatException exception) {
                    LogUtil.d(TAG, "showMessage Integer.parseInt:" + exception.getMessage() + "  object:" + object);
                }
                content = context.getResources().getQuantityString(R.plurals.home_main_shared_message_sync_devices_by_account, deviceCount, subject, deviceCount);
                break;
            case 1:
                content = context.getString(R.string.home_main_shared_message_add_device_permission, sharedHistoriesBoWrapper.getSharedHistoriesBo().getObject());
                break;
            case 2:
                content = context.getString(R.string.home_main_shared_message_remove_device_permission, sharedHistoriesBoWrapper.getSharedHistoriesBo().getObject());
                break;
            case 3:
                // A grouped count of 0 or 1 uses the single-device string with subject and object.
                // Larger counts use the plural with the count placed between them; for example,
                // count 3 formats subject, 3, object with the plural form for 3.
                if (sharedHistoriesBoWrapper.getCount() <= 1) {
                    content = context.getString(R.string.home_main_shared_message_add_single_device, sharedHistoriesBoWrapper.getSharedHistoriesBo().getSubject(), sharedHistoriesBoWrapper.getSharedHistoriesBo().getObject());
                } else {
                    content = context.getResources().getQuantityString(R.plurals.home_main_shared_message_add_muti_device,
                            sharedHistoriesBoWrapper.getCount(), sharedHistoriesBoWrapper.getSharedHistoriesBo().getSubject(), sharedHistoriesBoWrapper.getCount(), sharedHistoriesBoWrapper.getSharedHistoriesBo().getObject());
                }
                break;
            case 4:
                // Mirrors the previous case with the removal strings: a count of 1 passes only
                // subject and object, while a count of 2 or more also passes the count and selects
                // the plural form.
                if (sharedHistoriesBoWrapper.getCount() <= 1) {
                    content = context.getString(R.string.home_main_shared_message_remove_single_device, sharedHistoriesBoWrapper.getSharedHistoriesBo().getSubject(), sharedHistoriesBoWrapper.getSharedHistoriesBo().getObject());
                } else {
                    content = context.getResources().getQuantityString(R.plurals.home_main_shared_message_remove_muti_device,
                            sharedHistoriesBoWrapper.getCount(), sharedHistoriesBoWrapper.getSharedHistoriesBo().getSubject(), sharedHistoriesBoWrapper.getCount(), sharedHistoriesBoWrapper.getSharedHistoriesBo().getObject());
                }
                break;
            case 6:
                content = context.getString(R.string.account_sync_card_tip);
                break;
        }

        return content;
    }
}
