/*
 * Builds the app's alert dialogs on the NearX dialog builders, plus one clickable link span for
 * privacy text. Most factory methods chain a builder with a title, a message or a custom view and
 * two buttons. Several of them substitute a default listener when no negative listener is given;
 * it dismisses the dialog and reports the click to Sensors Data. The int overloads of
 * createYesOrNoMessageDialog are the common path: the short overload,
 * createYesOrNoMessageDialogBySystem, createDialog and createPermissionDialog all end there.
 * getUserExperiencePlanSpannable returns the styled text and also installs a touch listener on the
 * target TextView, so both must be used on the same view.
 */
package com.heytap.smarthome.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.heytap.nearx.uikit.internal.widget.NearClickableSpan;
import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.heytap.nearx.uikit.widget.dialog.NearAlertDialog;
import com.heytap.nearx.uikit.widget.dialogview.NearAlertDialogBuilder;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.ListUtils;
import com.heytap.smarthome.ipc.util.WifiUtil;
import com.heytap.smarthome.platform.R;
import com.heytap.smarthome.privacy.ui.dialog.IPrivacyDialogContentTextClickListener;
import com.heytap.smarthome.ui.widget.panel.entity.PermissionPanelEntity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class DialogUtil {
    private static final String TAG = "DialogUtil";
    /**
     * Milliseconds to wait before redrawing the text view after a touch on the privacy link ends.
     */
    private static final long DELAY_TO_INVALIDATE_PRIVACY_LINK = 70L;
    private static final int ANDROID_SDK_O = 26;

    public interface PermitDialogCallback {

        void onClickButton(int which);
    }


    /**
     * Fills a four-slot permission layout from the first four list entries; entries past index 3
     * are ignored, and a null or empty list leaves the layout as inflated. Slots three and four
     * are set to VISIBLE only when an entry fills them, so a two-entry list leaves them as the
     * layout defines them. The dialog is cancelable only when isFromPortrait is true.
     */
    public static Dialog createMultiPermissionSettingDialog(Context context, List<PermissionPanelEntity> permissionPanelEntityList, boolean isFromPortrait, String tile, String positiveBtn, String negativeBtn, DialogInterface.OnClickListener positiveListenr, DialogInterface.OnClickListener negativeListener) {
        NearAlertDialogBuilder builder;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.permission_multi_setting, null);
        TextView name1 = view.findViewById(R.id.permission1_title);
        TextView desc1 = view.findViewById(R.id.permission1_desc);
        TextView name2 = view.findViewById(R.id.permission2_title);
        TextView desc2 = view.findViewById(R.id.permission2_desc);
        TextView name3 = view.findViewById(R.id.permission3_title);
        TextView desc3 = view.findViewById(R.id.permission3_desc);
        TextView name4 = view.findViewById(R.id.permission4_title);
        TextView desc4 = view.findViewById(R.id.permission4_desc);
        if (!ListUtils.isNullOrEmpty(permissionPanelEntityList)) {
            for (int i = 0; i < permissionPanelEntityList.size(); i++) {
                if (i == 0) {
                    name1.setText(permissionPanelEntityList.get(i).getTitle());
                    desc1.setText(permissionPanelEntityList.get(i).getDescription());
                } else if (i == 1) {
                    name2.setText(permissionPanelEntityList.get(i).getTitle());
                    desc2.setText(permissionPanelEntityList.get(i).getDescription());
                } else if (i == 2) {
                    name3.setVisibility(View.VISIBLE);
                    desc3.setVisibility(View.VISIBLE);
                    name3.setText(permissionPanelEntityList.get(i).getTitle());
                    desc3.setText(permissionPanelEntityList.get(i).getDescription());
                } else if (i == 3) {
                    name4.setVisibility(View.VISIBLE);
                    desc4.setVisibility(View.VISIBLE);
                    name4.setText(permissionPanelEntityList.get(i).getTitle());
                    desc4.setText(permissionPanelEntityList.get(i).getDescription());
                }
            }
        }

        // With no caller listener, the negative button only dismisses the dialog and records the
        // click for analytics.
        if (negativeListener == null) {
            negativeListener = new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            };
        }

        builder = new NearAlertDialogBuilder(context).setTitle(tile)
                .setView(view).setPositiveButton(positiveBtn, positiveListenr)
                .setNegativeButton(negativeBtn, negativeListener);

        if (isFromPortrait) {
            builder.setCancelable(true);
        } else {
            builder.setCancelable(false);
        }

        return builder.create();
    }


    /**
     * Uses the confirm and cancel_x strings for the two buttons.
     */
    public static Dialog createYesOrNoMessageDialog(Context context,
                                                    int title, int message,
                                                    DialogInterface.OnClickListener positiveListener,
                                                    DialogInterface.OnClickListener negativeListener) {
        return createYesOrNoMessageDialog(
                context, title, message,
                R.string.confirm,
                R.string.cancel_x,
                positiveListener, negativeListener);
    }

    public static Dialog createYesOrNoMessageDialogBySystem(Context context,
                                                            int title, int message,
                                                            int positive, int negative,
                                                            DialogInterface.OnClickListener positiveListener,
                                                            DialogInterface.OnClickListener negativeListener) {
        // Logs a Throwable at debug level so the caller's stack trace appears in the log, then
        // builds the same dialog as the int overload.
        Log.d(TAG, "createYesOrNoMessageDialog", new Throwable("createYesOrNoMessageDialog"));
        return createYesOrNoMessageDialog(
                context, title, message,
                positive, negative,
                positiveListener, negativeListener);
    }

    /**
     * A resource id of 0 or -1 for title or message leaves that part out; for example, title 0
     * with a real message id gives a dialog with only a message. The listeners go to the builder
     * as given, with no default substitution.
     */
    public static Dialog createYesOrNoMessageDialog(final Context context, int title, int message, int positive, int negative, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        NearAlertDialogBuilder nearAlertDialogBuilder = new NearAlertDialogBuilder(context).setPositiveButton(positive, positiveListener).setNegativeButton(negative, negativeListener);
        if (title != -1 && title != 0) {
            nearAlertDialogBuilder.setTitle(title);
        }
        if (message != -1 && message != 0) {
            nearAlertDialogBuilder.setMessage(message);
        }
        return nearAlertDialogBuilder.create();
    }


    /** Title, message and the two buttons from string ids (0 or -1: no title/message). */
    public static Dialog createDialog(Context context, int title, int message, int positive, int negative,
                                      DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        return createYesOrNoMessageDialog(context, title, message, positive, negative, positiveListener, negativeListener);
    }

    /** A dialog after a permission was refused for good: only its buttons close it. */
    public static Dialog createPermissionDialog(Context context, int title, int message, int positive, int negative,
                                                DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        Dialog dialog = createDialog(context, title, message, positive, negative, positiveListener, negativeListener);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * String overload: title and message are always set, even when null or empty. A null negative
     * listener is replaced by the default dismiss listener.
     */
    public static Dialog createYesOrNoMessageDialog(final Context context, String title, String message, String positive, String negative, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        if (negativeListener == null) {
            negativeListener = new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);

                }
            };
        }
        NearAlertDialogBuilder nearAlertDialogBuilder = new NearAlertDialogBuilder(context).setTitle(title).setMessage(message).setPositiveButton(positive, positiveListener).setNegativeButton(negative, negativeListener);
        return nearAlertDialogBuilder.create();
    }

    /**
     * Same as the String overload above, plus the isFromPortrait switch, which makes the dialog
     * cancelable only when true.
     */
    public static Dialog createYesOrNoMessageDialog(final Context context, boolean isFromPortrait,
                                                    String title, String message, String positive,
                                                    String negative,
                                                    DialogInterface.OnClickListener positiveListener,
                                                    DialogInterface.OnClickListener negativeListener) {
        if (negativeListener == null) {
            negativeListener = new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);

                }
            };
        }
        NearAlertDialogBuilder builder = new NearAlertDialogBuilder(context).setTitle(title).setMessage(message).setPositiveButton(positive, positiveListener).setNegativeButton(negative, negativeListener);
        if (isFromPortrait) {
            builder.setCancelable(true);
        } else {
            builder.setCancelable(false);
        }
        return builder.create();
    }

    /**
     * Listener with callbacks for the positive action, for cancel (with any dialogs passed along)
     * and for dismiss.
     */
    public interface CTADialogListener {

        void doPositive();

        void onCancel(Dialog... paramVarArgs);

        void onDismiss();
    }

    /**
     * Clickable link span with a selected flag that the touch listener in
     * getUserExperiencePlanSpannable toggles. updateDrawState runs on each redraw and sets the
     * text colour to nx_color_link from the app context.
     */
    public static class SelectableSpan extends NearClickableSpan {
        private boolean mSelected = false;

        public SelectableSpan(Context context) {
            super(context);
        }

        public void setSelect(boolean isSelect) {
            mSelected = isSelect;
        }


        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            if (mSelected) {
                ds.setColor(ContextCompat.getColor(AppUtil.getAppContext(), R.color.nx_color_link));
            } else {
                ds.setColor(ContextCompat.getColor(AppUtil.getAppContext(), R.color.nx_color_link));
            }
        }
    }

    /**
     * Formats textResId with the link string as its argument and marks the link's range with a
     * SelectableSpan that passes linkResId to clickListener on click. It also installs a touch
     * listener on textView that highlights the span on press. Example: link "Privacy" inside "Read
     * Privacy now" gives linkIndex 5 and linkLength 7, so the span covers offsets 5 to 12.
     */
    public static SpannableString getUserExperiencePlanSpannable(final Context context,
                                                                 int textResId, final int linkResId,
                                                                 final TextView textView,
                                                                 final IPrivacyDialogContentTextClickListener clickListener) {
        String linkText = context.getString(linkResId);
        String fullText = context.getString(textResId, linkText);
        // indexOf returns -1 when the formatted text does not contain the link string; the span
        // placement below handles that case.
        final int linkIndex = fullText.indexOf(linkText);
        final int linkLength = linkText.length();
        final SelectableSpan spanLink = new SelectableSpan(context) {
            @Override
            @SensorsDataInstrumented
            public void onClick(View widget) {
                super.onClick(widget);
                // clickListener may be null; then only the analytics call runs.
                if (clickListener != null) {
                    clickListener.onTextClick(linkResId);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        };
        // Replaces any touch listener previously set on textView.
        textView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean b = false;
                int action = event.getActionMasked();
                float x = event.getX();
                float y = event.getY();
                // This is the character offset under the finger. Only offsets strictly between
                // linkIndex and linkIndex + linkLength count as on the link, e.g. offsets 6 to 11
                // for index 5 and length 7.
                int offset = textView.getOffsetForPosition(x, y);
                if (offset > linkIndex && offset < linkIndex + linkLength) {
                    b = true;
                }
                // b is now true when the touch lies outside the link
                b = !b;
                // Only DOWN falls through to the code after the switch; UP and CANCEL clear the
                // selection, and every other action returns false with no change.
                switch (action) {
                    default:
                        return false;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        spanLink.setSelect(false);
                        // Redraws after 70 ms so the span repaints in its unselected state.
                        textView.postInvalidateDelayed(DELAY_TO_INVALIDATE_PRIVACY_LINK);
                        return false;
                    case MotionEvent.ACTION_DOWN:
                }
                // A press outside the link returns true, which consumes the event so the
                // TextView's own touch handling does not get this gesture.
                if (b) {
                    return true;
                }
                // Here b is false, so this selects the span. Returning false lets the TextView's
                // own touch handling go on and deliver the span click.
                spanLink.setSelect(!b);
                textView.invalidate();
                return false;
            }
        });
        SpannableString spannableString = new SpannableString(fullText);
        // When the link text was not found, the span is placed over the first linkLength
        // characters instead.
        if (linkIndex >= 0) {
            spannableString.setSpan(spanLink, linkIndex, linkIndex + linkLength, 33);
        } else {
            spannableString.setSpan(spanLink, 0, linkLength, 33);
        }
        return spannableString;
    }

    /**
     * Asks the user to turn on whichever of Bluetooth and GPS is off; the GPS state is read here,
     * while the Bluetooth state comes from the caller. The dialog is shown before it is returned
     * and cannot be cancelled.
     */
    public static Dialog showBLueGpsDialog(Activity activity, boolean blueToothOpen,
                                           DialogInterface.OnClickListener positiveListener,
                                           DialogInterface.OnClickListener negativeListener) {
        String bluetoothstr = "";
        if (!blueToothOpen) {
            bluetoothstr = activity.getString(R.string.bluetooth);
        }
        String gpsstr = "";
        boolean gpsOpen = WifiUtil.isGpsOpen(activity);
        if (!gpsOpen) {
            gpsstr = activity.getString(R.string.gps);
        }

        String tip = "";

        // Two missing conditions use the two-argument string and one uses the one-argument string.
        // When both are on, tip stays empty and the title is blank.
        if (!TextUtils.isEmpty(bluetoothstr) && !TextUtils.isEmpty(gpsstr)) {
            tip = activity.getString(R.string.can_config_device_two_condition, bluetoothstr, gpsstr);
        } else if (!TextUtils.isEmpty(bluetoothstr)) {
            tip = activity.getString(R.string.can_config_device_one_condition, bluetoothstr);
        } else if (!TextUtils.isEmpty(gpsstr)) {
            tip = activity.getString(R.string.can_config_device_one_condition, gpsstr);
        }

        // Unlike the other builders, this one uses AlertDialog.Builder with an explicit dialog
        // theme.
        return new AlertDialog.Builder(activity, R.style.NXTheme_ColorSupport_Dialog_Alert).setTitle(tip)
                .setCancelable(false).setPositiveButton(R.string.open_action, positiveListener)
                .setNegativeButton(R.string.cancel_x, negativeListener).show();
    }

    /**
     * Builds and shows a dialog; its positive button starts the app-recover list activity through
     * the given context, then dismisses the dialog.
     */
    public static void showNoClockAppDialog(final Context context) {
        DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                // No FLAG_ACTIVITY_NEW_TASK is added, so on Android the context passed in needs to
                // be an Activity for startActivity to work.
                Intent intent = new Intent("com.oplus.apprecover.APPRECOVER_DISPLAY_LIST");
                context.startActivity(intent);
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        };

        DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        };

        Dialog alertDialog = new NearAlertDialog.Builder(context)
                .setTitle(R.string.lack_clock_app_title)
                .setMessage(R.string.lack_clock_app_msg)
                .setPositiveButton(R.string.go_install, positiveListener)
                .setNegativeButton(R.string.cancel_x, negativeListener)
                .create();
        alertDialog.show();
    }
}
