/*
 * Shows the startup consent dialogs and reports each choice through a PermissionsResultAction
 * callback. showCTATips either shows the network-permission startup dialog or goes straight to the
 * runtime permission request, depending on a flag read through UCSPHelper. A positive choice in
 * that dialog stores the checkbox state and then requests permissions. The privacy and
 * credit-market dialogs build a PrivacyAgreementView whose text carries clickable links, and
 * tapping a link may pass through the same startup dialog before a terms page opens. Each dialog
 * is shown only while its activity is not finishing, and the string keys below tell callers which
 * dialog was refused.
 */
package com.platform.usercenter.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.heytap.nearx.uikit.internal.widget.NearClickableSpan;
import com.heytap.nearx.uikit.internal.widget.dialog.SecurityAlertDialog;
import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.heytap.nearx.uikit.widget.dialog.NearSecurityAlertDialog;
import com.platform.usercenter.common.lib.utils.UCLogUtil;
import com.platform.usercenter.data.R;
import com.platform.usercenter.support.guide.RenameFirstGuideActivity;
import com.platform.usercenter.support.permissions.PermissionsLoader;
import com.platform.usercenter.support.permissions.PermissionsResultAction;
import com.platform.usercenter.support.sp.UCSPHelper;
import com.platform.usercenter.support.ui.ModeMenuContainerActivity;

import org.jetbrains.annotations.Nullable;

/**
 * CTA 逻辑控制 为了方便所有CTA逻辑可以统一修改
 */
public class CTALogicControl {


    public static String USER_CENTER_CTA_DENIED = "USER_CENTER_CTA_DENIED";
    /**
     * Each key is sent to onDenied by one dialog: the privacy agreement, the credit-market
     * statement and the credit-market locate dialog. The last key's string value is spelled
     * differently from its field name.
     */
    public static String KEY_PRIVACY_AGREEMENT_PERMISSION_DENIED = "KEY_PRIVACY_AGREEMENT_PERMISSION_DENIED";
    public static String KEY_CREDIT_MARKET_AGREEMENT_PERMISSION_DENIED = "KEY_CREDIT_MARKET_AGREEMENT_PERMISSION_DENIED";
    public static String KEY_CREDIT_LOCATE_PERMISSION_DENIED = "KEY_CREDIT_LOACAT_PERMISSION_DENIED";

    /**
     * The callback is reached on both paths: through the startup dialog while UCSPHelper says it
     * is due, otherwise through an immediate permission request.
     */
    public static void showCTATips(final Activity activity, final PermissionsResultAction permissionsResultAction) {
        if (UCSPHelper.shouldShowStartupTipDialog(activity)) {
            showStartupDialog(activity, permissionsResultAction);
        } else {
            PermissionsLoader.getInstance().requestPs(activity, permissionsResultAction);
        }
    }


    /**
     * 全国组网定位权限
     */
    public static void showCreditMarketLocatePermissionRequestDialog(final Activity activity,
            final PermissionsResultAction permissionsResultAction) {
        // Uses the same message, title and buttons as showStartupDialog, but stores its own flag
        // and requests no runtime permission. Positive stores true and calls onGranted; negative
        // stores false and calls onDenied with the locate key. The checkbox state is only logged,
        // and a null callback is tolerated.
        SecurityAlertDialog alertDialog = new NearSecurityAlertDialog.Builder(activity).setMessage(R.string.init_bg_net_msg1)
            .setHasCheckBox(true).setChecked(false).setTitle(R.string.net_dialog_title).setPositiveString(R.string.need_perssion_dialog_allow)
            .setNegativeString(R.string.init_bg_net_dialog_cancel)
            .setOnSelectedListener(new SecurityAlertDialog.OnSelectedListener() {
                @Override
                public void onSelected(@Nullable DialogInterface dialog, int whichButton, boolean ischeck) {
                    UCLogUtil.e("", "whichButton = " + whichButton + ", ischeck = " + ischeck);
                    // Only these two buttons are handled; any other whichButton value leaves both
                    // the flag and the callback untouched.
                    if (whichButton == DialogInterface.BUTTON_POSITIVE) {
                        UCSPHelper.setNeedShowCreditMarketLocatePermissionDialog(activity, true);
                        if (permissionsResultAction != null) {
                            permissionsResultAction.onGranted();
                        }
                    } else if (whichButton == DialogInterface.BUTTON_NEGATIVE) {
                        UCSPHelper.setNeedShowCreditMarketLocatePermissionDialog(activity, false);
                        if (permissionsResultAction != null) {
                            permissionsResultAction.onDenied(KEY_CREDIT_LOCATE_PERMISSION_DENIED);
                        }
                    }
                }
            }).create();
        // The dialog is built even when the activity is finishing, but it is not shown then, and
        // in that case the callback is never called.
        if (!activity.isFinishing()) {
            alertDialog.show();
        }
    }

    /**
     * 全国组网隐私声明
     */
    public static void showCreditMarketPrivacyStatementDialog(final Activity activity,
            final PermissionsResultAction permissionsResultAction) {
        // Uses the single-link setStatementLinkString. The hint goes into the statement TextView,
        // and because isMessage is true the linked text replaces the message TextView.
        PrivacyAgreementView view = new PrivacyAgreementView(activity);
        view.setHint(activity.getString(R.string.priavcy_hint2));
        view.setStatementLinkString(true, TypeSpannableStrClickListener.TYPE_CREDIT_MARKET_PRIVATE,
            R.string.credit_market_agreement_statement2, R.string.credit_market_agreement_link2, new TypeSpannableStrClickListener() {
                @Override
                public void onClick(final int type) {
                    // The startup flag is checked again at click time. If the startup dialog is
                    // still due, the page opens only after a positive choice there, and a refusal
                    // does nothing. Clicking the credit-market link opens the custom term page
                    // with TYPE_USER_TERM.
                    if (UCSPHelper.shouldShowStartupTipDialog(activity)) {
                        showStartupDialog(activity, new PermissionsResultAction() {
                            @Override
                            public void onGranted() {
                                if (type == TYPE_CREDIT_MARKET_PRIVATE) {
                                    ModeMenuContainerActivity.startCustomTermPage(activity, TYPE_USER_TERM);
                                    activity.overridePendingTransition(R.anim.nx_push_up_enter_activitydialog,
                                        R.anim.heytap_zoom_fade_exit);
                                }
                            }

                            @Override
                            public void onDenied(String permission) {

                            }
                        });
                    } else {

                        if (type == TYPE_CREDIT_MARKET_PRIVATE) {
                            ModeMenuContainerActivity.startCustomTermPage(activity, TYPE_USER_TERM);
                            activity.overridePendingTransition(R.anim.nx_push_up_enter_activitydialog,
                                R.anim.heytap_zoom_fade_exit);
                        }
                    }
                }
            });

        // The dialog is not cancelable, so the user must pick a button. Unlike the locate dialog,
        // the buttons use the callback without a null check, so the caller must pass one.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(R.string.credit_market_agreement_title)
            .setView(view).setCancelable(false)
            .setPositiveButton(R.string.privacy_agreement_agreen, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    permissionsResultAction.onGranted();
                }
            }).setNegativeButton(R.string.privacy_agreement_dicagreen, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    permissionsResultAction.onDenied(KEY_CREDIT_MARKET_AGREEMENT_PERMISSION_DENIED);
                }
            });
        if (!activity.isFinishing()) {
            builder.show();
        }
    }


    /**
     * 启动流程需要用户同意隐私政策
     */
    public static void showPrivacyAgreementDialogIfNeed(final Activity activity,
            final PermissionsResultAction permissionsResultAction) {
        // A null callback makes the method return without showing anything.
        if (permissionsResultAction == null) {
            return;
        }
        // Once the stored flag privacy_startup_tip_nomore2 is true, the dialog is skipped and
        // consent is reported at once. No code here ever sets that flag.
        if (UCSPHelper.getBoolean(activity, "privacy_startup_tip_nomore2")) {
            permissionsResultAction.onGranted();
            return;
        }

        String statement = activity.getString(R.string.activity_registration_title);
        String link1 = activity.getString(R.string.uc_guide_privacy_policy_title);
        String message = activity.getString(R.string.privacy_agreement_message2);
        // The message resource is parsed as HTML, so its markup becomes styled text in the message
        // TextView.
        Spanned spannedMessage = Html.fromHtml(message);
        PrivacyAgreementView view = new PrivacyAgreementView(activity);
        view.setMessage(spannedMessage);
        // Two links are filled into the statement format string and placed in the statement
        // TextView, since isMessage is false. The registration title opens the user terms and the
        // privacy policy title opens the privacy terms.
        view.setStatementLinkString(false, R.string.privacy_agreement_statement2, statement, TypeSpannableStrClickListener.TYPE_USER_TERM, link1,
            TypeSpannableStrClickListener.TYPE_PRIVACY_TERM, new TypeSpannableStrClickListener() {
                @Override
                public void onClick(final int type) {
                    // As with the credit-market link, each click rechecks the startup flag and
                    // opens a page only after a positive startup choice when that dialog is due.
                    // showUserTerm picks the page from the link's type.
                    if (UCSPHelper.shouldShowStartupTipDialog(activity)) {
                        showStartupDialog(activity, new PermissionsResultAction() {
                            @Override
                            public void onGranted() {
                                showUserTerm(type, activity);
                            }

                            @Override
                            public void onDenied(String permission) {

                            }
                        });
                    } else {
                        showUserTerm(type, activity);
                    }
                }

            });
        // Positive reports onGranted. The negative button reuses the logout-title string and
        // reports KEY_PRIVACY_AGREEMENT_PERMISSION_DENIED.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(R.string.privacy_agreement_title2)
            .setView(view).setCancelable(false)
            .setPositiveButton(R.string.privacy_agreement_agreen, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    permissionsResultAction.onGranted();
                }
            }).setNegativeButton(R.string.dialog_logout_title, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    permissionsResultAction.onDenied(KEY_PRIVACY_AGREEMENT_PERMISSION_DENIED);
                }
            });
        if (!activity.isFinishing()) {
            builder.show();
        }
    }

    /**
     * 重命名新手引导
     */
    public static void showRenameGuideIfNeed(Activity activity, PermissionsResultAction permissionsResultAction) {
        // If the stored rename-guide flag is set, the guide is skipped and onGranted is called
        // directly, so the callback must be non-null on this path. Otherwise the guide activity is
        // opened and handed the callback.
        if (UCSPHelper.getRenameGuide(activity)) {
            permissionsResultAction.onGranted();
        } else {
            RenameFirstGuideActivity.openActivity(activity, permissionsResultAction);
        }
    }


    /**
     * Shared by showCTATips and both link handlers. Positive stores the checkbox state as the
     * startup-tip flag, then requests runtime permissions, so onGranted or onDenied comes from
     * PermissionsLoader rather than from this dialog. Negative stores false and reports
     * USER_CENTER_CTA_DENIED.
     */
    private static void showStartupDialog(final Activity activity, final PermissionsResultAction permissionsResultAction) {
        SecurityAlertDialog startupDialog = new NearSecurityAlertDialog.Builder(activity).setMessage(R.string.init_bg_net_msg1)
            .setHasCheckBox(true).setChecked(false).setTitle(R.string.net_dialog_title).setPositiveString(R.string.need_perssion_dialog_allow)
            .setNegativeString(R.string.init_bg_net_dialog_cancel)
            .setOnSelectedListener(new SecurityAlertDialog.OnSelectedListener() {
                @Override
                public void onSelected(@Nullable DialogInterface dialog, int whichButton, boolean ischeck) {
                    UCLogUtil.e("", "whichButton = " + whichButton + ", ischeck = " + ischeck);
                    if (whichButton == DialogInterface.BUTTON_POSITIVE) {
                        UCSPHelper.setCTAStartupTip(activity, ischeck);
                        PermissionsLoader.getInstance().requestPs(activity, permissionsResultAction);
                    } else if (whichButton == DialogInterface.BUTTON_NEGATIVE) {
                        UCSPHelper.setCTAStartupTip(activity, false);
                        if (permissionsResultAction != null) {
                            permissionsResultAction.onDenied(USER_CENTER_CTA_DENIED);
                        }
                    }
                }
            }).create();
        if (!activity.isFinishing()) {
            startupDialog.show();
        }
    }

    /**
     * Maps a link type to its page, each opened with the same enter and exit animation. Any other
     * type, including TYPE_CREDIT_MARKET_PRIVATE, opens nothing.
     */
    private static void showUserTerm(int type, Activity activity) {
        if (type == TypeSpannableStrClickListener.TYPE_PRIVACY_TERM) {
            ModeMenuContainerActivity.startPrivacyTermPage(activity);
            activity.overridePendingTransition(R.anim.nx_push_up_enter_activitydialog, R.anim.heytap_zoom_fade_exit);
        } else if (type == TypeSpannableStrClickListener.TYPE_USER_TERM) {
            ModeMenuContainerActivity.startUserTermPage(activity);
            activity.overridePendingTransition(R.anim.nx_push_up_enter_activitydialog, R.anim.heytap_zoom_fade_exit);
        }
    }


    /**
     * Dialog body inflated from widget_dialog_view_privacy_agreement. The setters fill its message
     * and statement TextViews, looked up by id.
     */
    private static class PrivacyAgreementView extends LinearLayout {

        public PrivacyAgreementView(Context context) {
            super(context);
            init();
        }

        public PrivacyAgreementView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init();
        }

        public PrivacyAgreementView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            init();
        }

        private void init() {
            View.inflate(getContext(), R.layout.widget_dialog_view_privacy_agreement, this);
        }

        /**
         * Finds the first occurrence of link in message and makes that range a clickable span that
         * reports type to listener. For example, message "Read A and B" with link "B" gives start
         * 11 and end 12. If link is absent, start is -1 and setSpan throws, so the link text must
         * appear verbatim in the formatted string.
         */
        private void linkSet(SpannableStringBuilder spannableStringBuilder, String message, String link, final int type,
                final TypeSpannableStrClickListener listener) {
            int start = message.indexOf(link);
            int end = start + link.length();
            Context context = getContext();
            NearClickableSpan span = new NearClickableSpan(context) {
                @Override
                public void updateDrawState(final TextPaint ds) {
                    super.updateDrawState(ds);
                    // Replaces the default span look with a fixed blue color, no underline and no
                    // shadow.
                    ds.setColor(PrivacyAgreementView.this.getResources().getColor(R.color.color_007AFF));
                    ds.setUnderlineText(false);
                    ds.clearShadowLayer();
                }
            };
            // The span reports taps through its own listener hook, which forwards to the typed
            // onClick(int) with this link's type.
            span.setStatusBarClickListener(new NearClickableSpan.SpannableStrClickListener() {
                @Override
                public void onClick() {
                    if (listener != null) {
                        listener.onClick(type);
                    }
                }
            });
            spannableStringBuilder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        public void setHint(String text) {
            TextView statementView = (TextView) findViewById(R.id.color_security_alertdialog_statement);
            statementView.setText(text);
        }

        public void setMessage(CharSequence message) {
            TextView mMessageText = (TextView) findViewById(R.id.color_security_alertdailog_message);
            mMessageText.setText(message);
        }

        @SuppressLint("ClickableViewAccessibility")
        public void setStatementLinkString(boolean isMessage, int statementRes, String statement, final int statementType,
                String statement2, final int statement2type, final TypeSpannableStrClickListener listener) {
            // Both link strings are substituted into the format resource, and each is then located
            // in the result with indexOf. If the two links have the same text, both spans land on
            // the first occurrence.
            String message = getResources().getString(statementRes, statement, statement2);
            TextView messagetv;
            if (isMessage) {
                messagetv = (TextView) findViewById(R.id.color_security_alertdailog_message);
            } else {
                messagetv = (TextView) findViewById(R.id.color_security_alertdialog_statement);
            }

            SpannableStringBuilder spannableString = new SpannableStringBuilder(message);

            linkSet(spannableString, message, statement, statementType, listener);

            linkSet(spannableString, message, statement2, statement2type, listener);

            messagetv.setText(spannableString);
            // LinkMovementMethod lets the spans receive taps, and the transparent highlight color
            // hides the press highlight on a tapped link.
            messagetv.setMovementMethod(LinkMovementMethod.getInstance());
            messagetv.setHighlightColor(getResources().getColor(android.R.color.transparent));
        }


        @SuppressLint("ClickableViewAccessibility")
        public void setStatementLinkString(boolean isMessage, final int type, int statementRes, int linkRes,
                final TypeSpannableStrClickListener listener) {
            Context context = getContext();
            // Single-link variant: the link text goes into the statement format string and is
            // located with indexOf. It gets the same span as in linkSet, then the result replaces
            // the chosen TextView's text.
            final String statementLink = getResources().getString(linkRes);

            String link = getResources().getString(statementRes, statementLink);
            TextView messagesSummary;
            if (isMessage) {
                messagesSummary = (TextView) findViewById(R.id.color_security_alertdailog_message);
            } else {
                messagesSummary = (TextView) findViewById(R.id.color_security_alertdialog_statement);
            }
            int start = link.indexOf(statementLink);
            int end = start + statementLink.length();
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(link);
            NearClickableSpan span = new NearClickableSpan(context) {
                @Override
                public void updateDrawState(final TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(PrivacyAgreementView.this.getResources().getColor(R.color.color_007AFF));
                    ds.setUnderlineText(false);
                    ds.clearShadowLayer();
                }
            };
            span.setStatusBarClickListener(new NearClickableSpan.SpannableStrClickListener() {
                @Override
                public void onClick() {
                    if (listener != null) {
                        listener.onClick(type);
                    }
                }
            });
            spannableStringBuilder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            messagesSummary.setText(spannableStringBuilder);
            messagesSummary.setMovementMethod(LinkMovementMethod.getInstance());
            messagesSummary.setHighlightColor(getResources().getColor(android.R.color.transparent));
        }

    }


    /**
     * Adds a typed onClick(int) to the library's no-argument listener. The no-argument onClick is
     * left empty because the spans' wrapper listeners call onClick(int) directly.
     */
    private static abstract class TypeSpannableStrClickListener implements NearClickableSpan.SpannableStrClickListener {
        public static final int TYPE_PRIVACY_TERM = 0X02;
        public static final int TYPE_USER_TERM = 0X01;
        public static final int TYPE_CREDIT_MARKET_PRIVATE = 0X03;

        @Override
        public void onClick() {

        }

        public abstract void onClick(int type);

    }
}
