/*
 * Decides which permission explanations to show around the
 * RuntimePermissionUtil.PUSH_TO_TALK_PERMISSION requests, and which settings screens to open
 * afterwards. updatePermissionState packs the missing permissions into a three-bit mask and stores
 * it through AppPrefUtil: audio is 0b100, phone state 0b010 and overlay 0b001, and a set bit means
 * not granted. The public entry points refresh that mask first and then read it back. The build*
 * helpers turn the mask into styled text for PermissionStatementPanel or plain text for yes/no
 * dialogs. The panel's onCancel then leads to runtime permission requests or settings intents with
 * request codes 80 to 84. Paths that request permissions or open settings cast the Context to
 * Activity, so callers must pass one.
 */
package com.heytap.smarthome.telephone.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.heytap.smarthome.base.BasePanel;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.jump.MainJumpUtil;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.util.AppPrefUtil;
import com.heytap.smarthome.util.DialogUtil;
import com.heytap.smarthome.util.RuntimePermissionUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TelPhonePermissionStatementPresenter {
    private static final String TAG = "TelPhonePermissionState";
    /**
     * 111 全部权限
     */
    private final int PERMISSION_FULL = 0b111;
    /**
     * 000 空
     */
    private final int PERMISSION_EMPTY = 0b000;
    /**
     * 100 录音
     */
    public static final int PERMISSION_AUDIO = 0b100;
    /**
     * 010 电话状态
     */
    private final int PERMISSION_PHONE_STATE = PERMISSION_AUDIO >> 1;
    /**
     * Derived from the fields above: PERMISSION_PHONE_STATE is 0b100 >> 1 = 0b010, this field is
     * 0b010 & 0b000 = 0 (the same as the empty mask), and the overlay bit below is 0b010 >> 1 =
     * 0b001.
     */
    private final int PERMISSION_AUDIO_RECORD = PERMISSION_PHONE_STATE & PERMISSION_EMPTY;
    /**
     * 001 悬浮窗
     */
    private final int PERMISSION_FLOAT_WINDOW = PERMISSION_PHONE_STATE >> 1;
    /**
     * Holds no per-instance state: the masks are fixed and the current mask lives in AppPrefUtil,
     * so separate instances behave alike.
     */
    public TelPhonePermissionStatementPresenter() {
    }

    /**
     * Appends the titled phone-state section for the combined statement.
     */
    private void buildCallState(final Context context, SpannableStringBuilder builder) {
        buildPermissionStatementTips(context, builder, context.getString(R.string.tips_permission_statement_call_title), context.getString(R.string.tips_permission_statement_call_content));
    }

    /**
     * Appends the overlay section only while AppPrefUtil.getIsFirstShowFloatGuide reports false.
     * setFirstShowFloatGuide is called right after appending, so the flag is set only when the
     * section was actually added.
     */
    private void buildFloatWindow(final Context context, SpannableStringBuilder builder) {
        LogUtil.d(TAG, "buildFloatWindow = " + AppPrefUtil.getIsFirstShowFloatGuide(context));
        if (!AppPrefUtil.getIsFirstShowFloatGuide(context)) {
            buildPermissionStatementTips(context, builder, context.getString(R.string.tips_permission_statement_float_title), context.getString(R.string.tips_permission_statement_float_content));
            AppPrefUtil.setFirstShowFloatGuide(context);
        }
    }

    /**
     * Appends the titled microphone section for the combined statement.
     */
    private void buildMicTips(final Context context, SpannableStringBuilder builder) {
        buildPermissionStatementTips(context, builder, context.getString(R.string.tips_permission_statement_mic_title), context.getString(R.string.tips_permission_statement_mic_content));
    }

    /**
     * Appends a blank line, then the title coloured R.color.dark_color_85_black, a newline, and
     * the content coloured R.color.color_55_percent_black. The content span starts at endTitle + 1
     * to skip that newline. Example: on an empty builder with a 4-character title and 10-character
     * content, the title span is 2..6 and the content span is 7..17.
     */
    private void buildPermissionStatementTips(Context context, SpannableStringBuilder builder, String title, String content) {
        builder.append("\n\n");
        int startTitle = builder.length();
        builder.append(title);
        int endTitle = builder.length();
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.dark_color_85_black));
        builder.setSpan(foregroundColorSpan, startTitle, endTitle, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        builder.append("\n");
        builder.append(content);
        int endContent = builder.length();
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_55_percent_black));
        builder.setSpan(foregroundColorSpan1, endTitle + 1, endContent, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    }

    /**
     * 重新授权 声明
     */
    private void buildPermissionStatementTipsContent(Context context, SpannableStringBuilder builder, int permissionState) {
        // Re-show path. The shift drops the overlay bit, leaving audio in bit 1 and phone state in
        // bit 0, so PERMISSION_PHONE_STATE and PERMISSION_FLOAT_WINDOW here mean "audio missing"
        // and "phone state missing". Example: mask 0b101 (audio and overlay missing) becomes 0b10
        // and gets the single microphone tip. Mask 0b001 becomes 0, no branch matches, and the
        // builder stays empty.
        int permission = (permissionState & PERMISSION_FULL) >> 1;
        if (permission == PERMISSION_PHONE_STATE) {//仅没有录音权限
            buildSinglePermissionTipsByMic(context, builder);
        } else if (permission == PERMISSION_FLOAT_WINDOW) {//仅没有电话权限
            buildSinglePermissionTipsByCallState(context, builder);
        } else if (permission == (PERMISSION_PHONE_STATE | PERMISSION_FLOAT_WINDOW)) {
            //录音和电话权限都没有
            LogUtil.d("TelPhonePresenter", "buildPermissionStatementTipsContent 组合权限声明 permissionState = " + permissionState);
            // Passes all as false, so the overlay section is never added on this path even when
            // its bit is set.
            buildPermissionStatementTipsContentAll(context, builder, permissionState, false);
        }
    }

    /**
     * 组合权限声明
     */
    private void buildPermissionStatementTipsContentAll(Context context, SpannableStringBuilder builder, int permissionState, boolean all) {
        {
            // The opening statement title has no leading blank line; each section appended below
            // begins with its own "\n\n".
            int start = builder.length();
            builder.append(context.getString(R.string.tips_permission_statement_title));
            int end = builder.length();
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_55_percent_black));
            builder.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        // Sections follow the mask bits in a fixed order: microphone, phone state, then overlay.
        // Example: mask 0b110 yields the title, the microphone section and the phone-state
        // section.
        if ((permissionState & PERMISSION_AUDIO) == PERMISSION_AUDIO) {
            buildMicTips(context, builder);
        }
        if ((permissionState & PERMISSION_PHONE_STATE) == PERMISSION_PHONE_STATE) {
            buildCallState(context, builder);
        }
        // The overlay section is allowed only when all is true (the first-time statement), and
        // buildFloatWindow still checks its first-show flag.
        if (all && (permissionState & PERMISSION_FLOAT_WINDOW) == PERMISSION_FLOAT_WINDOW) {
            buildFloatWindow(context, builder);
        }
    }

    /**
     * 首次权限声明
     */
    private void buildPermissionStatementTipsContentFirst(Context context, SpannableStringBuilder builder, int permissionState) {
        // First-time path, using all three bits unshifted. Exactly one missing permission gets its
        // single-line tip; any combination of two or three goes to the combined statement with the
        // overlay section allowed. A mask of 0 would also reach the combined branch and show only
        // the title, but requestPermissionStatement calls this only for a non-zero mask.
        int permission = permissionState & PERMISSION_FULL;
        if (permission == (PERMISSION_AUDIO)) {//仅没有录音权限
            buildSinglePermissionTipsByMic(context, builder);
        } else if (permission == (PERMISSION_PHONE_STATE)) {//仅没有电话权限
            buildSinglePermissionTipsByCallState(context, builder);
        } else if (permission == (PERMISSION_FLOAT_WINDOW)) {
            //仅没有悬浮窗权限
            LogUtil.d("TelPhonePresenter", "buildPermissionStatementTipsContent 仅没有悬浮窗权限 permissionState = " + permissionState);
            // Appends nothing if the overlay guide flag is already set.
            buildSinglePermissionTipsByFloating(context, builder);
        } else {
            //组合权限声明
            LogUtil.d("TelPhonePresenter", "buildPermissionStatementTipsContent 组合权限声明 permissionState = " + permissionState);
            buildPermissionStatementTipsContentAll(context, builder, permissionState, true);
        }
    }

    /**
     * 电话和录音 组合权限申请提示
     *
     * @param context         上下文
     */
    private void buildRequestPermissionPhoneAndRecordTips(final Context context) {
        // Refreshes the stored mask before reading it, so the dialog reflects the permissions as
        // they are now.
        updateCurrentPermissionState(context);
        int permissionState = AppPrefUtil.getTelPhonePermissionState(context);
        LogUtil.d("TelPhonePresenter", " buildRequestPermissionPhoneAndRecordTips 电话和录音  自定义的权限授权 permissionState = " + permissionState);
        // Same shift as in buildPermissionStatementTipsContent, so the overlay bit is ignored.
        // 0b10 means only the microphone is missing and 0b01 means only phone state is missing.
        // Every other value, including 0, uses the combined title and text.
        int permission = (permissionState & PERMISSION_FULL) >> 1;
        String title;
        String content;
        if (permission == PERMISSION_PHONE_STATE) {//仅没有录音权限
            title = context.getString(R.string.tips_permission_rationale_mic_title);
            content = context.getString(R.string.tips_permission_rationale_single_mic_content);
        } else if (permission == PERMISSION_FLOAT_WINDOW) {//仅没有电话权限
            title = context.getString(R.string.tips_permission_rationale_call_title);
            content = context.getString(R.string.tips_permission_rationale_single_call_content);
        } else {
            title = context.getString(R.string.tips_permission_rationale_title);
            // Built as plain text because the yes/no dialog receives the content as a String.
            StringBuilder builder = new StringBuilder(context.getString(R.string.tips_permission_statement_title));
            if ((permissionState & PERMISSION_AUDIO) == PERMISSION_AUDIO) {
                builder.append("\n\n");
                builder.append(context.getString(R.string.tips_permission_rationale_mic_content));
            }
            if ((permissionState & PERMISSION_PHONE_STATE) == PERMISSION_PHONE_STATE) {
                builder.append("\n\n");
                builder.append(context.getString(R.string.tips_permission_rationale_call_content));
            }
            content = builder.toString();
        }
        DialogUtil.createYesOrNoMessageDialog(context,
                title,
                content,
                context.getString(R.string.main_setting),
                context.getString(R.string.cancel_x),
                new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The "package:" URI makes the details-settings screen open on this app.
                        Uri packageURI = Uri.parse("package:" + context.getPackageName());
                        // The launch below casts the context to Activity; request code 84
                        // identifies this return in the hosting Activity's onActivityResult.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                        ((Activity) context).startActivityForResult(intent, 84);

                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }, new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        }
        ).show();
    }

    /**
     * Microphone-only rationale dialog. The positive button hands the settings jump to
     * MainJumpUtil.jumpToPermissionSetting, and the negative button only dismisses.
     */
    private void buildRequestPermissionRecordTips(Activity context) {
        DialogUtil.createYesOrNoMessageDialog(context,
                context.getString(R.string.tips_permission_rationale_mic_title),
                context.getString(R.string.tips_permission_rationale_single_mic_content),
                context.getString(R.string.main_setting),
                context.getString(R.string.cancel_x),
                new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        MainJumpUtil.jumpToPermissionSetting(context);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }
        ).show();
    }

    private void buildSinglePermissionTipsByCallState(Context context, SpannableStringBuilder builder) {
        buildSinglePermissionTips(context, builder, context.getString(R.string.tips_permission_statement_single_call_state));
    }

    /**
     * Same once-only flag check as buildFloatWindow, but appends the untitled single-line text.
     */
    private void buildSinglePermissionTipsByFloating(Context context, SpannableStringBuilder builder) {
        LogUtil.d(TAG, "buildSinglePermissionTipsByFloating = " + AppPrefUtil.getIsFirstShowFloatGuide(context));
        if (!AppPrefUtil.getIsFirstShowFloatGuide(context)) {
            buildSinglePermissionTips(context, builder, context.getString(R.string.tips_permission_statement_single_float_window));
            AppPrefUtil.setFirstShowFloatGuide(context);
        }
    }

    private void buildSinglePermissionTipsByMic(Context context, SpannableStringBuilder builder) {
        buildSinglePermissionTips(context, builder, context.getString(R.string.tips_permission_statement_single_mic));
    }

    /**
     * 仅有悬浮窗申请权限弹窗
     *
     * @param isPutAway 为 true 时先显示权限声明面板
     */
    public void buildRequestPermissionFloatWindowTips(final Context context, final boolean isPutAway) {
        // When isPutAway is true, the statement panel is shown first and the rationale dialog
        // waits until the panel is dismissed; when false, the rationale dialog appears at once.
        // Both paths reach requireFloatingWindowPermission with this same isPutAway value, so the
        // first path returns with request code 82 and the second with 83.
        if (isPutAway) {
            final SpannableStringBuilder builder = new SpannableStringBuilder();
            // Unlike buildSinglePermissionTipsByFloating, this path neither checks nor sets the
            // first-show flag, so the text is added on every call.
            buildSinglePermissionTips(context, builder, context.getString(R.string.tips_permission_statement_single_float_window));
            PermissionStatementPanel permissionStatementPanel = new PermissionStatementPanel(context);
            permissionStatementPanel.setPanelSelectedListener(new BasePanel.DefaultPanelListener<Void>() {


                @Override
                public void onCancel() {
                    // Runs from the panel's dismiss handling, so the rationale dialog opens once
                    // the statement closes.
                    super.onCancel();
                    String title = context.getString(R.string.tips_permission_rationale_float_title);
                    String content = context.getString(R.string.tips_permission_rationale_single_float_content);
                    DialogUtil.createYesOrNoMessageDialog(context,
                            title,
                            content,
                            context.getString(R.string.main_setting),
                            context.getString(R.string.cancel_x),
                            new DialogInterface.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    requireFloatingWindowPermission(context, isPutAway);
                                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                }
                            }, new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    }).show();
                }
            });
            permissionStatementPanel.showDialog(builder);

        } else {
            String title = context.getString(R.string.tips_permission_rationale_float_title);
            String content = context.getString(R.string.tips_permission_rationale_single_float_content);
            DialogUtil.createYesOrNoMessageDialog(context,
                    title,
                    content,
                    context.getString(R.string.main_setting),
                    context.getString(R.string.cancel_x),
                    new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            requireFloatingWindowPermission(context, isPutAway);
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    }, new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            }).show();


        }


    }

    /**
     * 单项权限提示
     * {@link #buildSinglePermissionTipsByMic(Context, SpannableStringBuilder)}
     * {@link #buildSinglePermissionTipsByCallState(Context, SpannableStringBuilder)}
     */
    public void buildSinglePermissionTips(Context context, SpannableStringBuilder builder, String content) {
        // Appends the content and then a newline, colouring the content with
        // R.color.color_55_percent_black from startContent + 1 to endContent. Unlike
        // buildPermissionStatementTips, it adds no title and no leading blank line.
        int startContent = builder.length();
        builder.append(content);
        int endContent = builder.length();
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_55_percent_black));
        builder.setSpan(foregroundColorSpan1, startContent + 1, endContent, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.append("\n");
    }

    /**
     * 检查悬浮窗权限
     */
    public boolean checkFloatPermission(Context context) {
        // 8.0 以下只检查 canDrawOverlays
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return Settings.canDrawOverlays(context);
        } else {
            // From Android O on, the app-op mode is checked as well, and either source granting is
            // enough. If the AppOpsManager service is unavailable, the permission counts as
            // missing.
            AppOpsManager appOpsMgr = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            if (appOpsMgr == null) {
                return false;
            }
            // checkOpNoThrow returns a mode instead of throwing, so only MODE_ALLOWED counts here.
            // Any other mode falls back to the canDrawOverlays result.
            int mode = appOpsMgr.checkOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, android.os.Process.myUid(), context.getPackageName());
            return Settings.canDrawOverlays(context) || mode == AppOpsManager.MODE_ALLOWED;
        }

    }

    /**
     * 权限声明
     */
    public void requestPermissionStatement(final Context context, final boolean isRingOn) {
        // Refreshes and reads the mask once; both branches below use this snapshot.
        updateCurrentPermissionState(context);
        int permissionState = AppPrefUtil.getTelPhonePermissionState(context);
        // First-time path. setRequireAllGuide is called before the mask is checked, so the flag is
        // set even when nothing is missing and no panel is shown.
        if (!isRingOn && !AppPrefUtil.isRequireAllGuide(context)) {
            AppPrefUtil.setRequireAllGuide(context);
            if ((permissionState & PERMISSION_FULL) != PERMISSION_EMPTY) {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                buildPermissionStatementTipsContentFirst(context, builder, permissionState);
                PermissionStatementPanel permissionStatementPanel = new PermissionStatementPanel(context);
                permissionStatementPanel.setPanelSelectedListener(new BasePanel.DefaultPanelListener<Void>() {
                    @Override
                    public void onCancel() {
                        super.onCancel();
                        //请求权限状态
                        AppPrefUtil.isRequirePermissionStatement(context);
                        // Request code 80 marks the first-time request in the hosting Activity's
                        // onRequestPermissionsResult.
                        ActivityCompat.requestPermissions((Activity) context, RuntimePermissionUtil.PUSH_TO_TALK_PERMISSION, 80);
                    }
                });
                permissionStatementPanel.showDialog(builder);
            }
        }
        // Re-show path, independent of the first-time flag. It uses the shifted statement, so a
        // mask with only the overlay bit set (0b001) shows an empty panel.
        if (isRingOn) {
            //校准权限弹窗
            SpannableStringBuilder builder = new SpannableStringBuilder();
            buildPermissionStatementTipsContent(context, builder, permissionState);
            PermissionStatementPanel permissionStatementPanel = new PermissionStatementPanel(context);
            permissionStatementPanel.setPanelSelectedListener(new BasePanel.DefaultPanelListener<Void>() {
                @Override
                public void onCancel() {
                    super.onCancel();
                    // When isRequirePermissionStatement returns true, the runtime request is made
                    // again with code 81. Otherwise it falls back to the settings rationale, which
                    // appears only if isRequirePermissionRationale also returns true.
                    boolean isRequireAuth = AppPrefUtil.isRequirePermissionStatement(context);
                    if (isRequireAuth) {
                        //请求多个权限
                        ActivityCompat.requestPermissions((Activity) context, RuntimePermissionUtil.PUSH_TO_TALK_PERMISSION, 81);
                    } else {
                        showRequestPermissionRationaleTips((Activity) context, isRingOn);
                    }
                }
            });
            permissionStatementPanel.showDialog(builder);
        }
    }


    public void requireFloatingWindowPermission(final Context context, boolean ring) {
        // Opens the system overlay permission screen for this package. When ring is true the
        // Activity receives request code 82, otherwise 83; the context must be an Activity for the
        // cast.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        ((Activity) context).startActivityForResult(intent, ring ? 82 : 83);
    }


    /**
     * 请求权限
     */
    public void showRequestPermissionRationaleTips(Context context, boolean ring) {
        // Shows the settings dialog only when AppPrefUtil.isRequirePermissionRationale returns
        // true; that dialog recomputes the mask itself.
        if (AppPrefUtil.isRequirePermissionRationale(context)) {
            buildRequestPermissionPhoneAndRecordTips(context);
        }
    }

    public void updateCurrentPermissionState(Context context) {
        int audioPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO);
        int callStatePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
        // The overlay check returns a boolean, so it is mapped to the PackageManager constants and
        // updatePermissionState can treat all three inputs alike.
        int floatWindowPermission = checkFloatPermission(context) ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        LogUtil.d(TAG, " audioPermission = " + audioPermission +
                " callStatePermission = " + callStatePermission +
                " windowPermission = " + floatWindowPermission);
        updatePermissionState(context, audioPermission, callStatePermission, floatWindowPermission);
    }

    /**
     * 状态管理
     */
    public void updatePermissionState(Context context, int audioPermission, int callStatePermission, int floatWindowPermission) {
        LogUtil.d("TelPhonePresenter", "audio " + audioPermission + ", call " + callStatePermission + ", window " + floatWindowPermission);
        // Each input that is not PERMISSION_GRANTED adds its own bit. The bits are distinct, so
        // the sum equals a bitwise OR and stays within 0..7. Any non-granted value counts as
        // missing, not just PERMISSION_DENIED. Example: audio denied, phone state granted and
        // overlay denied give 0b100 + 0b001 = 5.
        int permissionResult = 0;
        //存储的状态
        if (audioPermission != PackageManager.PERMISSION_GRANTED) {
            permissionResult += (audioPermission == PackageManager.PERMISSION_GRANTED ? 0 : PERMISSION_AUDIO);
        }
        if (callStatePermission != PackageManager.PERMISSION_GRANTED) {
            permissionResult += (callStatePermission == PackageManager.PERMISSION_GRANTED ? 0 : (PERMISSION_AUDIO >> 1));
        }
        if (floatWindowPermission != PackageManager.PERMISSION_GRANTED) {
            permissionResult += (floatWindowPermission == PackageManager.PERMISSION_GRANTED ? 0 : (PERMISSION_AUDIO >> 2));
        }
        // requestPermissionStatement and buildRequestPermissionPhoneAndRecordTips read this stored
        // mask back through getTelPhonePermissionState.
        AppPrefUtil.setTelPhonePermissionState(context, permissionResult);
    }

}
