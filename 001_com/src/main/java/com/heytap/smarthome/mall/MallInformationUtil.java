/*
 * Builds the clickable policy statements for the mall consent screens. Each public method fills a
 * format string with one or three link phrases, finds where each phrase landed, and wraps it in a
 * DialogUtil.SelectableSpan. Tapping a span opens its policy page at once when the network
 * permission pref is set; otherwise a yes/no system dialog asks first, and only allow sets the
 * pref. A touch listener on the same TextView highlights the link under the finger on down and
 * clears it on up or cancel. The caller must still give the TextView a movement method so span
 * clicks are delivered.
 */
package com.heytap.smarthome.mall;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.heytap.smarthome.R;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.jump.MainJumpUtil;
import com.heytap.smarthome.network.application.util.UrlConfig;
import com.heytap.smarthome.util.DialogUtil;

import java.util.Objects;

public class MallInformationUtil {


    private static String TAG = "MallInfomationUtil";
    /**
     * 松开后延迟刷新链接文本的时间（毫秒）
     */
    public static final long DELAY_TO_INVALIDATE_PRIVACY_LINK = 70;

    /**
     * 隐私协议弹框赋值
     *
     * @param context
     * @param content    内容文案，包含可跳转段
     * @param berealmall 可跳转段
     * @param statement
     * @return
     */
    public static SpannableString getStatementSequenceForMallAlreadyPermit(
            final Activity context,
            int content,
            int berealmall,
            final TextView statement
    ) {
        // The link phrase is resolved first because the content resource takes it as its single
        // format argument.
        final String realMallStr = context.getString(berealmall);
        final String contentStr = context.getString(content, realMallStr);

        // Offset of the phrase inside the formatted text, or -1 when it does not occur there; the
        // span placement at the end handles that case.
        final int mallProtectPolicyIndex = contentStr.indexOf(realMallStr);
        final int mallProtectPolicyLength = realMallStr.length();

        // Clicks open the mall protection policy through the mall deep link handler, either at
        // once or after the network permission prompt.
        final DialogUtil.SelectableSpan spanMallProtectPolicy = new DialogUtil.SelectableSpan(context) {
            @Override
            public void onClick(View widget) {
                super.onClick(widget); // 必须要调用了基类选择才会被点中浅灰
                LogUtil.d(TAG, "spanUserPolicy onclick");
                // The permission pref is read on every click, so a grant made through any earlier
                // prompt skips the dialog.
                if (PrefUtil.getPermissionNet(context)) {
                    MallAppManager.getInstance().deepLinkInterpreter(context, UrlConfig.getMallProtectPolicyUrl());
                } else {
                    Dialog netDialog = DialogUtil.createYesOrNoMessageDialogBySystem(context,
                            R.string.privacy_policy_net_permission_title, 0,
                            R.string.allow, R.string.refuse,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Allow stores the permission before navigating, so the next
                                    // click goes straight to the page; refuse only dismisses and
                                    // leaves the pref unset.
                                    PrefUtil.setPermissionNet(context, true);
                                    dialog.dismiss();
                                    MallAppManager.getInstance().deepLinkInterpreter(context,
                                            UrlConfig.getMallProtectPolicyUrl());
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }
                    );
                    netDialog.show();
                    // Called after show(), when the dialog has its window; requireNonNull throws
                    // if getWindow() still returns null.
                    Objects.requireNonNull(netDialog.getWindow()).setWindowAnimations(R.style.NoAnimationDialog);
                }
            }

        };

        // setOnTouchListener replaces any listener set earlier, so one TextView carries the touch
        // handling of only the last statement built for it.
        statement.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtil.d(TAG, "privacyLink onclick event=" + event.getActionMasked());
                //文本起点为0，不是相对包含的控件的位置
                int startId = statement.getOffsetForPosition(event.getX(), event.getY());
                // An offset counts as inside the link only when it is strictly after the start and
                // before the end: with the phrase at 10 and length 6, offsets 11 to 15 match while
                // 10 and 16 do not.
                boolean mallProtectPolicySelected = startId > mallProtectPolicyIndex && startId < mallProtectPolicyIndex + mallProtectPolicyLength;
                LogUtil.d(TAG, "privacyLink onclick userPolicySelected =mallProtectPolicySelected" + mallProtectPolicySelected);

                boolean forbiddenUpdate = !mallProtectPolicySelected;
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        LogUtil.d(TAG, "privacyLink onclick forbiddenUpdate =" + forbiddenUpdate);
                        // Returning true keeps this down event from the TextView's own handling
                        // and leaves the highlight state unchanged.
                        if (forbiddenUpdate) {
                            return true;
                        }
                        // The span is marked only when the finger is on it, and invalidate redraws
                        // at once so the pressed colour appears on down.
                        spanMallProtectPolicy.setSelect(mallProtectPolicySelected);
                        statement.invalidate(); //按下时要更新文本颜色
                        break;
                    // Up and cancel clear the selection wherever the finger is, and the redraw
                    // waits DELAY_TO_INVALIDATE_PRIVACY_LINK, 70 ms.
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        spanMallProtectPolicy.setSelect(false); //让span的选中颜色在间隔之后显示
                        statement.postInvalidateDelayed(DELAY_TO_INVALIDATE_PRIVACY_LINK);
                        break;
                    default:
                        break;
                }
                // Returning false lets the TextView and its movement method also process the
                // event, which is how the span's onClick is reached.
                return false;
            }
        });
        SpannableString spannableString = new SpannableString(contentStr);
        // When the phrase is found the span covers exactly it; otherwise it covers the first
        // phrase-length characters, e.g. offsets 0 to 6 for a missing 6-character phrase. setSpan
        // throws if the content is shorter than that.
        if (mallProtectPolicyIndex >= 0) {
            spannableString.setSpan(spanMallProtectPolicy, mallProtectPolicyIndex, mallProtectPolicyIndex + mallProtectPolicyLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableString.setSpan(spanMallProtectPolicy, 0, mallProtectPolicyLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }


    /**
     * 隐私协议弹框赋值
     *
     * @param context
     * @param content    内容文案，包含三个可跳转段
     * @param berealmall 用户协议段
     * @param terms      个人信息保护政策段
     * @param mallPro    商城保护政策段
     * @param statement
     * @return
     */
    public static SpannableString getStatementSequenceForMallNoPermit(
            final Activity context,
            int content,
            int berealmall,
            int terms,
            int mallPro,
            final TextView statement
    ) {
        // All three phrases are resolved first and passed, in this order, as the first, second and
        // third format arguments of the content resource.
        final String realMallStr = context.getString(berealmall);
        final String termsStr = context.getString(terms);
        final String mallProStr = context.getString(mallPro);
        final String contentStr = context.getString(content, realMallStr, termsStr, mallProStr);

        // indexOf returns the first occurrence, so if a phrase also appears earlier in the text,
        // that earlier spot gets both the span and the touch range.
        final int termsLinkIndex = contentStr.indexOf(termsStr);
        final int termsLinkLength = termsStr.length();
        final int userPolicyLinkIndex = contentStr.indexOf(realMallStr);
        final int userPolicyLinkLength = realMallStr.length();
        final int mallProtectPolicyIndex = contentStr.indexOf(mallProStr);
        final int mallProtectPolicyLength = mallProStr.length();

        // User agreement link: opens the agreement page in the policy web view under the user
        // agreement title, either directly or after the permission prompt.
        final DialogUtil.SelectableSpan spanUserPolicy = new DialogUtil.SelectableSpan(context) {
            @Override
            public void onClick(View widget) {
                super.onClick(widget); // 必须要调用了基类选择才会被点中浅灰
                LogUtil.d(TAG, "spanUserPolicy onclick");
                if (PrefUtil.getPermissionNet(context)) {
                    jumpPolicyWebViewActivity(context, UrlConfig.getUserAgreementUrl(true),
                            context.getString(R.string.policy_user_agreement_title));
                } else {
                    Dialog netDialog = DialogUtil.createYesOrNoMessageDialogBySystem(context,
                            R.string.privacy_policy_net_permission_title, 0,
                            R.string.allow, R.string.refuse,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    PrefUtil.setPermissionNet(context, true);
                                    dialog.dismiss();
                                    jumpPolicyWebViewActivity(context, UrlConfig.getUserAgreementUrl(true),
                                            context.getString(R.string.policy_user_agreement_title));
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }
                    );
                    netDialog.show();
                    Objects.requireNonNull(netDialog.getWindow()).setWindowAnimations(R.style.NoAnimationDialog);
                }
            }
        };


        // Personal information protection policy link, with the same permission flow; it logs
        // before calling the base onClick, while the other two spans log after it.
        final DialogUtil.SelectableSpan spanTerms = new DialogUtil.SelectableSpan(context) {
            @Override
            public void onClick(View widget) {
                LogUtil.d(TAG, "spanTerms onclick");
                super.onClick(widget);
                if (PrefUtil.getPermissionNet(context)) {
                    jumpPolicyWebViewActivity(context, UrlConfig.getPolicyUrl(),
                            context.getString(R.string.smart_home_personal_info_protection_policy));
                } else {
                    Dialog netDialog = DialogUtil.createYesOrNoMessageDialogBySystem(context,
                            R.string.privacy_policy_net_permission_title, 0,
                            R.string.allow, R.string.refuse,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    PrefUtil.setPermissionNet(context, true);
                                    dialog.dismiss();
                                    jumpPolicyWebViewActivity(context, UrlConfig.getPolicyUrl(),
                                            context.getString(R.string.smart_home_personal_info_protection_policy));
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }
                    );
                    netDialog.show();
                    Objects.requireNonNull(netDialog.getWindow()).setWindowAnimations(R.style.NoAnimationDialog);
                }


            }
        };


        // Mall protection policy link; as in the single-link statement, it goes through the mall
        // deep link handler and not the policy web view.
        final DialogUtil.SelectableSpan spanMallProtectPolicy = new DialogUtil.SelectableSpan(context) {
            @Override
            public void onClick(View widget) {
                super.onClick(widget); // 必须要调用了基类选择才会被点中浅灰
                LogUtil.d(TAG, "spanUserPolicy onclick");
                if (PrefUtil.getPermissionNet(context)) {
                    MallAppManager.getInstance().deepLinkInterpreter(context, UrlConfig.getMallProtectPolicyUrl());
                } else {
                    Dialog netDialog = DialogUtil.createYesOrNoMessageDialogBySystem(context,
                            R.string.privacy_policy_net_permission_title, 0,
                            R.string.allow, R.string.refuse,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    PrefUtil.setPermissionNet(context, true);
                                    dialog.dismiss();
                                    MallAppManager.getInstance().deepLinkInterpreter(context,
                                            UrlConfig.getMallProtectPolicyUrl());
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }
                    );
                    netDialog.show();
                    Objects.requireNonNull(netDialog.getWindow()).setWindowAnimations(R.style.NoAnimationDialog);
                }
            }
        };

        statement.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtil.d(TAG, "privacyLink onclick event=" + event.getActionMasked());
                //文本起点为0，不是相对包含的控件的位置
                int startId = statement.getOffsetForPosition(event.getX(), event.getY());
                // The three range tests are independent, so when the phrases do not overlap, at
                // most one of them is true for a given offset.
                boolean userPolicySelected = startId > userPolicyLinkIndex && startId < userPolicyLinkIndex + userPolicyLinkLength;
                boolean termsSelected = startId > termsLinkIndex && startId < termsLinkIndex + termsLinkLength;
                boolean mallProtectPolicySelected = startId > mallProtectPolicyIndex && startId < mallProtectPolicyIndex + mallProtectPolicyLength;
                LogUtil.d(TAG, "privacyLink onclick userPolicySelected =" + userPolicySelected + "  termsSelected=" + termsSelected
                        + " mallProtectPolicySelected" + mallProtectPolicySelected);

                // A down outside all three links is consumed here and leaves every highlight as it
                // was.
                boolean forbiddenUpdate = !userPolicySelected && !termsSelected && !mallProtectPolicySelected;
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        LogUtil.d(TAG, "privacyLink onclick forbiddenUpdate =" + forbiddenUpdate);
                        if (forbiddenUpdate) {
                            return true;
                        }
                        // Each span is set from its own test, which also clears any span still
                        // marked from an earlier press.
                        spanTerms.setSelect(termsSelected);
                        spanUserPolicy.setSelect(userPolicySelected);
                        spanMallProtectPolicy.setSelect(mallProtectPolicySelected);
                        statement.invalidate(); //按下时要更新文本颜色
                        break;
                    // Up and cancel clear all three spans, whatever the position, before the
                    // delayed redraw.
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        spanTerms.setSelect(false); //让span的选中颜色在间隔之后显示
                        spanUserPolicy.setSelect(false);
                        spanMallProtectPolicy.setSelect(false);
                        statement.postInvalidateDelayed(DELAY_TO_INVALIDATE_PRIVACY_LINK);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        SpannableString spannableString = new SpannableString(contentStr);
        // Each span is attached on its own with the same fallback to offset 0 when its phrase is
        // missing, so two missing phrases would both start at 0.
        if (termsLinkIndex >= 0) {
            spannableString.setSpan(spanTerms, termsLinkIndex, termsLinkIndex + termsLinkLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableString.setSpan(spanTerms, 0, termsLinkLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (userPolicyLinkIndex >= 0) {
            spannableString.setSpan(spanUserPolicy, userPolicyLinkIndex, userPolicyLinkIndex + userPolicyLinkLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableString.setSpan(spanUserPolicy, 0, userPolicyLinkLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (mallProtectPolicyIndex >= 0) {
            spannableString.setSpan(spanMallProtectPolicy, mallProtectPolicyIndex, mallProtectPolicyIndex + mallProtectPolicyLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableString.setSpan(spanMallProtectPolicy, 0, mallProtectPolicyLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Opens the policy web view with the given url and title, always passing true as the third
     * MainJumpUtil argument.
     */
    private static void jumpPolicyWebViewActivity(Context context, String url, String title){
        MainJumpUtil.jumpPolicyWebViewActivity(context, url, true, title);
    }

    private static void jumpPolicyWebViewActivity(Context context, String url, String title, boolean isFilterMallProtectPolicy){
        MainJumpUtil.jumpPolicyWebViewActivity(context, url, true, title, isFilterMallProtectPolicy);
    }
}
