/*
 * Builds a centered alert dialog from the DialogParam in the arguments, with an optional title,
 * message and up to three buttons. One click listener maps the positive, neutral and negative
 * button ids to their event names. It then sets mIsClickDismiss and reports through the base class
 * before handing the click to the analytics helper. Back-key and outside-touch cancelling follow
 * the param flags; a dismissal by those routes is reported as "btnCancel" from onDestroy.
 */
package com.platform.usercenter.uws.executor.dialog.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.platform.usercenter.uws.executor.dialog.DialogParam;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * UwsCenterDlg
 */
public class UwsCenterDialogFragment extends UwsBaseDialogFragment {

    public static DialogFragment newInstance(final Bundle args) {
        UwsCenterDialogFragment fragment = new UwsCenterDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();

        // Without arguments the fragment schedules its own removal and returns the default dialog,
        // since a Dialog must still be returned.
        if (arguments == null) {

            getParentFragmentManager().beginTransaction().remove(this).commit();
            return super.onCreateDialog(savedInstanceState);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());

        DialogParam param = arguments.getParcelable("fragment_bundle_param_key");

        String title = param.getTitle();
        String message = param.getMessage();

        String btnPositiveText = param.getPositiveBtnText();
        String btnNeutralText = param.getNeutralBtnText();
        String btnNegativeText = param.getNegativeBtnText();

        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }

        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }

        // Maps the id of the tapped button to its event name; for example, the positive button
        // yields "btnPositive" and the neutral one "btnNeutral".
        DialogInterface.OnClickListener clickListener = (dialog, which) -> {
            String clickEvent = "";
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    clickEvent = JSON_BTN_POSITIVE_VALUE;
                    break;

                case DialogInterface.BUTTON_NEUTRAL:
                    clickEvent = JSON_BTN_NEUTRAL_VALUE;
                    break;

                case DialogInterface.BUTTON_NEGATIVE:
                    clickEvent = JSON_BTN_NEGATIVE_VALUE;
                    break;

                default:
                    break;
            }
            // Must come before returnBtnClickEvent, whose dismiss leads to onDestroy checking this
            // flag to avoid a second, cancel report.
            mIsClickDismiss = true;
            returnBtnClickEvent(clickEvent);

            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        };

        // A button is added only when its text is non-empty, so a param carrying only positive
        // text shows a single button.
        if (!TextUtils.isEmpty(btnPositiveText)) {
            builder.setPositiveButton(btnPositiveText, clickListener);
        }

        if (!TextUtils.isEmpty(btnNegativeText)) {
            builder.setNegativeButton(btnNegativeText, clickListener);
        }

        if (!TextUtils.isEmpty(btnNeutralText)) {
            builder.setNeutralButton(btnNeutralText, clickListener);
        }

        // Controls whether the back key cancels; outside-touch cancelling is set on the created
        // dialog just below.
        builder.setCancelable(param.isBackCancel());
        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(param.isOutsideCancel());

        return alertDialog;
    }
}
