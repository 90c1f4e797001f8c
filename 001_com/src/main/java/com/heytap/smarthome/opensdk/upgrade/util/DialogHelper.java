package com.heytap.smarthome.opensdk.upgrade.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.heytap.nearx.uikit.widget.dialog.NearProgressSpinnerDialog;
import com.heytap.nearx.uikit.widget.dialog.NearRotatingSpinnerDialog;
import com.heytap.smarthome.opensdk.R;
import com.heytap.upgrade.model.UpgradeInfo;

/**
 * The app's stock dialogs: the upgrade ones (new version, downloading, failed, checking) and the
 * loading and one-button notices the home and family pages use.
 */
public class DialogHelper {

    /** A failure with "retry" (positive) and "cancel" (negative). */
    public static AlertDialog createUpgradeErrorDialog(Context context, String title, String msg,
                                                       DialogInterface.OnClickListener positiveListener,
                                                       DialogInterface.OnClickListener negativeListener) {
        AlertDialog dialog = new AlertDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(msg);
        // The button labels come from resources; callers pass only the title, the message and the
        // two listeners.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.upgrade_retry), positiveListener);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.upgrade_cancel), negativeListener);
        return dialog;
    }

    /** The download's progress; its button cancels. */
    public static NearProgressSpinnerDialog createDownloadingDialog(Activity activity, DialogInterface.OnClickListener cancelListener) {
        NearProgressSpinnerDialog dialog = new NearProgressSpinnerDialog(activity);
        dialog.setTitle(activity.getString(R.string.upgrade_downloading));
        // The maximum is 100, so progress is set as a percentage.
        dialog.setMax(100);
        // Back and a tap outside do not close it; only the cancel button stops the download.
        dialog.setCancelable(false);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.upgrade_cancel), cancelListener);
        return dialog;
    }

    /** The new version (name, size, what changed) with "upgrade now" and "later". */
    public static Dialog createUpgradeInfoSAUDialogOS12(Activity activity, UpgradeInfo info,
                                                        View.OnClickListener upgradeListener,
                                                        View.OnTouchListener laterListener) {
        Dialog dialog = new Dialog(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(activity);
        title.setId(R.id.upgrade_dialog_title);
        // A null info still builds the dialog, with an empty version name and empty text.
        title.setText(activity.getString(R.string.upgrade_dialog_new_version, info == null ? "" : info.versionName));
        content.addView(title);
        TextView comment = new TextView(activity);
        comment.setId(R.id.upgrade_dialog_comment);
        comment.setText(info == null ? "" : info.upgradeComment);
        content.addView(comment);
        Button upgrade = new Button(activity);
        upgrade.setId(R.id.upgrade_dialog_upgrade);
        upgrade.setText(R.string.upgrade_now);
        upgrade.setOnClickListener(upgradeListener);
        content.addView(upgrade);
        // The later button is left out only for a forced upgrade; a null info counts as not
        // forced.
        if (info == null || info.upgradeFlag != UpgradeInfo.UPGRADE_FLAG_FORCE) {
            Button later = new Button(activity);
            later.setId(R.id.upgrade_dialog_later);
            later.setText(R.string.upgrade_later);
            // Bound as a touch listener, not a click one, so it receives every touch event (down,
            // move, up) rather than a single click.
            later.setOnTouchListener(laterListener);
            content.addView(later);
        }
        dialog.setContentView(content);
        // A forced upgrade cannot be closed with back or a tap outside, by the same rule as the
        // later button.
        dialog.setCancelable(info == null || info.upgradeFlag != UpgradeInfo.UPGRADE_FLAG_FORCE);
        return dialog;
    }

    /** "Checking ..." while a check runs; cancelling it calls the listener. */
    public static Dialog createLoadingDialog(Activity activity, String title, DialogInterface.OnCancelListener cancelListener) {
        // Always cancelable here; the listener runs when the user cancels.
        NearRotatingSpinnerDialog dialog = new NearRotatingSpinnerDialog(activity, true, cancelListener);
        dialog.setTitle(title);
        return dialog;
    }

    public static NearRotatingSpinnerDialog createLoadingDialog(Activity activity, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        return getLoadingDialog(activity, cancelable, cancelListener);
    }

    public static NearRotatingSpinnerDialog getLoadingDialog(Context context, boolean cancelable) {
        // The cast picks the listener overload; a bare null would be ambiguous between the String
        // and listener overloads.
        return getLoadingDialog(context, cancelable, (DialogInterface.OnCancelListener) null);
    }

    public static NearRotatingSpinnerDialog getLoadingDialog(Context context, boolean cancelable, String title) {
        NearRotatingSpinnerDialog dialog = getLoadingDialog(context, cancelable, (DialogInterface.OnCancelListener) null);
        dialog.setTitle(title);
        return dialog;
    }

    public static NearRotatingSpinnerDialog getLoadingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        return new NearRotatingSpinnerDialog(context, cancelable, cancelListener);
    }

    /** A notice with one (negative) button that closes it. */
    public static AlertDialog getNegativeDialog(Context context, String title, String message, String buttonText, boolean cancelable) {
        AlertDialog dialog = new AlertDialog(context);
        // An empty title or message is skipped, leaving that part of the dialog unset.
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            dialog.setMessage(message);
        }
        // The single button is the negative one; it only closes the dialog and reports to no
        // callback.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, buttonText, (d, which) -> d.dismiss());
        dialog.setCancelable(cancelable);
        return dialog;
    }

    public static AlertDialog createAlertDialog(Context context, String title, String message, String buttonText, boolean cancelable) {
        return getNegativeDialog(context, title, message, buttonText, cancelable);
    }
}
