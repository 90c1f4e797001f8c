package com.heytap.smarthome.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.platform.R;

/**
 * The notice that the points mall is taken off the shelves; shown once (MeFragment queues it), its
 * button records that it was read.
 */
public class PointsShelvesDialog extends AlertDialog {

    public PointsShelvesDialog(Context context) {
        super(context);
        setTitle(R.string.points_shelves_dialog_title);
        setMessage(context.getString(R.string.points_shelves_dialog_content));
        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.points_shelves_dialog_confirm), (dialog, which) -> {
            // Only the confirm button stores 1. Dismissing the dialog with back does not record it
            // as read.
            PrefUtil.setShowPointsShelvesTips(1);
            dialog.dismiss();
        });
    }
}
