/*
 * Builds a bottom-aligned alert dialog from the DialogParam parcelable stored under
 * "fragment_bundle_param_key" in the fragment arguments. It shows only a message plus optional
 * neutral and negative buttons. Each button click sets mIsClickDismiss, reports the matching event
 * name through the base class, then passes the click to the analytics helper, so onDestroy does
 * not also report a cancel. Back-key and outside-touch cancelling follow the param flags.
 */
package com.platform.usercenter.uws.executor.dialog.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.platform.usercenter.uws.executor.dialog.DialogParam;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * UwsBottomDialogFragment
 */
public class UwsBottomDialogFragment extends UwsBaseDialogFragment {

    /**
     * The arguments bundle must carry the DialogParam under the key that onCreateDialog reads.
     */
    public static DialogFragment newInstance(final Bundle args) {
        UwsBottomDialogFragment fragment = new UwsBottomDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // Without arguments the fragment schedules its own removal and still returns the default
        // dialog, because onCreateDialog must hand back a non-null Dialog.
        if (arguments == null) {
            getParentFragmentManager().beginTransaction().remove(this).commit();
            return super.onCreateDialog(savedInstanceState);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());

        DialogParam param = arguments.getParcelable("fragment_bundle_param_key");

        String message = param.getMessage();

        String btnNeutralText = param.getNeutralBtnText();
        String btnNegativeText = param.getNegativeBtnText();

        // Each text is applied only when non-empty (TextUtils treats null as empty), so absent
        // fields simply leave that part of the dialog out.
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }

        // One listener serves both buttons and maps the button id to an event name; for example,
        // tapping the negative button yields "btnNegative".
        DialogInterface.OnClickListener clickListener = (dialog, which) -> {
            String clickEvent = "";
            switch (which) {
                case DialogInterface.BUTTON_NEUTRAL:
                    clickEvent = JSON_BTN_NEUTRAL_VALUE;
                    break;

                case DialogInterface.BUTTON_NEGATIVE:
                    clickEvent = JSON_BTN_NEGATIVE_VALUE;
                    break;

                default:
                    break;
            }
            // Set before reporting so that onDestroy, which follows the dismiss, sees a button
            // close and skips sending "btnCancel".
            mIsClickDismiss = true;
            returnBtnClickEvent(clickEvent);

            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        };

        if (!TextUtils.isEmpty(btnNeutralText)) {
            builder.setNeutralButton(btnNeutralText, clickListener);
        }

        if (!TextUtils.isEmpty(btnNegativeText)) {
            builder.setNegativeButton(btnNegativeText, clickListener);
        }

        // setCancelable governs the back key; outside-touch cancelling is set separately on the
        // built dialog below.
        builder.setCancelable(param.isBackCancel());
        builder.setWindowGravity(Gravity.BOTTOM);
        builder.setDeleteDialogOption(2);
        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(param.isOutsideCancel());

        return alertDialog;
    }
}
