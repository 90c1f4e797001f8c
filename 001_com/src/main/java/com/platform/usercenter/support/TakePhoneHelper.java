/*
 * Opens the dialer for one of a set of phone numbers, asking the user to choose when there is more
 * than one.
 */
package com.platform.usercenter.support;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.platform.usercenter.data.R;

public class TakePhoneHelper {

    public static void showPhoneListDialogIfNeed(final Activity activity, final String[] phones) {
        // Null or empty input does nothing; a single number skips the list.
        if (phones == null || phones.length <= 0) {
            return;
        }

        if (phones.length == 1) {
            takePhone(activity, phones[0]);
            return;
        }

        new AlertDialog.Builder(activity).setDeleteDialogOption(3)
                .setItems(phones, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        takePhone(activity, phones[which]);
                    }
                }, null).setNegativeButton(R.string.cancel, null).show();
    }

    public static void takePhone(Context context, String phone) {
        // Failures such as no app handling the intent are ignored.
        try {
            // ACTION_DIAL fills in the number in the dialer without placing the call, and NEW_TASK
            // lets a non-Activity context start it.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            //ignore
        }
    }
}
