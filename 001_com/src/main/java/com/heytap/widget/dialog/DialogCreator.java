/*
 * Builds an alert dialog from optional parts through a custom builder, adding each part only when
 * it is supplied.
 */
package com.heytap.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.platform.usercenter.support.dialog.CustomAlertDialog;

public class DialogCreator {
    public static AlertDialog createSupportMessageDialog(final Context context, boolean cancelable,
                                                         boolean 软键盘, View customView, String title, String message,
                                                         String positiveString, DialogInterface.OnClickListener positiveListener,
                                                         String negativeString, DialogInterface.OnClickListener negativeListener,
                                                         DialogInterface.OnCancelListener oncancellistener) {
        // Returns null when there is no context, so callers must check the result.
        if (context == null) {
            return null;
        }

        CustomAlertDialog.CustomBuilder customBuilder = new CustomAlertDialog.CustomBuilder(context);

        customBuilder.setCancelable(cancelable);
        customBuilder.setIsShowSoftInput(软键盘);

        // A cancel listener is attached only to a cancelable dialog; otherwise it is ignored.
        if (cancelable && oncancellistener != null) {

            customBuilder.setOnCancelListener(oncancellistener);

        }

        // A null or empty title leaves the dialog without a title area.
        if (!TextUtils.isEmpty(title)) {

            customBuilder.setIsHasTitle(true);

            customBuilder.setTitle(title);
        }

        // A custom view wins: the message is ignored whenever customView is non-null.
        if (customView != null) {

            customBuilder.setView(customView);
        } else if (!TextUtils.isEmpty(message)) {

            customBuilder.setMessage(message);
        }

        // Each button is added only when its label is non-empty; its listener may be null.
        if (!TextUtils.isEmpty(positiveString)) {

            customBuilder.setPositiveButton(positiveString, positiveListener);
        }


        if (!TextUtils.isEmpty(negativeString)) {

            customBuilder.setNegativeButton(negativeString, negativeListener);
        }
        return customBuilder.create();
    }
}
