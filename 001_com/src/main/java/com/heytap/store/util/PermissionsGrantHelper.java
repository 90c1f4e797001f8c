/*
 * Runs an activity's startup consent chain: a privacy policy dialog, then a network-use consent
 * dialog, then runtime permissions, and finally the host's OnNextStepWithPermissionListener.
 * showPrivacyPolicyDialog is the entry point. It reads the policy version from an asset on an IO
 * thread, compares it with the last accepted version, and either shows the policy dialog or goes
 * straight to the consent check. Consent answers are stored through SpUtil under
 * key_internet_permission and key_is_ask_internet, and later runs read them back to skip dialogs.
 * The host must forward permission results with request code 17 to handleRequestPermissionsResult
 * and call closeDialog when tearing down. Refusing the policy, the consent dialog or one of the
 * three requested permissions finishes the activity.
 */
package com.heytap.store.util;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;

import com.heytap.nearx.uikit.internal.widget.dialog.SecurityAlertDialog;
import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.heytap.nearx.uikit.widget.dialog.NearSecurityAlertDialog;
import com.heytap.store.sdk.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public class PermissionsGrantHelper {

    /**
     * Asset file read in showPrivacyPolicyDialog; its JSON must hold an integer under the
     * "version" key.
     */
    private static final String ASSET_PRIVACY_POLICY_FILE_NAME = "privacy_policy.json";
    private static final String PRIVACY_POLICY_VERSION = "version";
    private static final String PRIVACY_POLICY_CONTENT = "content";
    /**
     * Every dialog, intent and finish() call goes through this activity, so the helper must not
     * outlive it.
     */
    private final AppCompatActivity appCompatActivity;
    private final OnNextStepWithPermissionListener onNextStepWithPermissionListener;
    /**
     * Consent dialog from showCTADialog; kept so closeDialog can dismiss it.
     */
    private SecurityAlertDialog mSecurityAlertDialog;
    private AlertDialog mInternetPermission;
    /**
     * Policy dialog built in showPrivacyPolicyDialog; kept so closeDialog and the back-key handler
     * can reach it.
     */
    private AlertDialog mPrivacyPolicyDialog;

    public PermissionsGrantHelper(AppCompatActivity appCompatActivity, OnNextStepWithPermissionListener onNextStepWithPermissionListener) {
        this.appCompatActivity = appCompatActivity;
        this.onNextStepWithPermissionListener = onNextStepWithPermissionListener;
    }

    /**
     * type decides what happens after the user consents: 1 and 2 open one of two help pages in the
     * in-app browser, and any other value (callers pass 0) moves on to the permission request.
     */
    private void showCTADialog(final int type) {
        if (appCompatActivity.isFinishing()) {
            return;
        }
        mSecurityAlertDialog = new NearSecurityAlertDialog.Builder(appCompatActivity)
                .setTitle(R.string.heytap_store_util_privacy_policy_statement)
                .setMessage(appCompatActivity.getString(R.string.heytap_store_util_init_bg_net_msg1))
                .setHasCheckBox(true)
                .setIsDismissIfClick(true)
                .setCheckBoxString(R.string.heytap_store_util_init_bg_net_msg2)
                .setNegativeString(R.string.heytap_store_util_init_bg_net_dialog_cancel)
                .setPositiveString(R.string.heytap_store_util_need_perssion_dialog_allow)
                .setOnSelectedListener(new SecurityAlertDialog.OnSelectedListener() {
                    @Override
                    public void onSelected(@Nullable DialogInterface dialog, int which, boolean isAskAgain) {
                        // A which value of 0 is ignored. Any other value reaches
                        // agreeSecurityDialog, where BUTTON_NEGATIVE counts as refusal and
                        // everything else counts as consent.
                        if (which == 0) {
                            return;
                        }
                        agreeSecurityDialog(which == DialogInterface.BUTTON_NEGATIVE, isAskAgain, type);
                    }
                })
                .create();
        // Checked again because the activity may have started finishing while the dialog was being
        // built.
        if (!appCompatActivity.isFinishing()) {
            mSecurityAlertDialog.show();
        }
    }

    /**
     * 检查系统通知权限
     */
    public void checkSystemNotifyPermission() {
        if (appCompatActivity.isFinishing()) {
            return;
        }
        // Shows a prompt only when notifications are disabled for the app. The dialog is not
        // stored in a field, so closeDialog does not dismiss it.
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(appCompatActivity);
        if (!notificationManagerCompat.areNotificationsEnabled()) {
            new NearSecurityAlertDialog.Builder(appCompatActivity)
                    .setTitle(R.string.heytap_store_util_privacy_policy_statement)
                    .setMessage(appCompatActivity.getString(R.string.heytap_store_util_dialog_notify_permission_content))
                    .setHasCheckBox(true)
                    .setIsDismissIfClick(true)
                    .setCheckBoxString(R.string.heytap_store_util_init_bg_net_msg2)
                    .setNegativeString(R.string.heytap_store_util_init_bg_net_dialog_cancel)
                    .setPositiveString(R.string.heytap_store_util_need_perssion_dialog_allow)
                    .setOnSelectedListener(new SecurityAlertDialog.OnSelectedListener() {
                        @Override
                        public void onSelected(@Nullable DialogInterface dialog, int which, boolean isAskAgain) {
                            // Only the positive button acts; the negative button just closes the
                            // dialog and leaves the activity running.
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                jumpNotifySetting();
                            }
                        }
                    })
                    .create()
                    .show();
        }
    }

    /**
     * Both fields are nulled after dismissing, so a second call does nothing.
     */
    public void closeDialog() {
        if (mSecurityAlertDialog != null) {
            mSecurityAlertDialog.dismiss();
            mSecurityAlertDialog = null;
        }
        if (mPrivacyPolicyDialog != null) {
            mPrivacyPolicyDialog.dismiss();
            mPrivacyPolicyDialog = null;
        }
    }

    /**
     * The ask-again checkbox state is saved whatever the answer is; showPrivacyPolicyDialog later
     * needs both it and the consent flag to be true before it skips this dialog.
     */
    private void agreeSecurityDialog(boolean disAgree, boolean isAskAgain, int type) {
        SpUtil.putBooleanOnBackground("key_is_ask_internet", isAskAgain);
        if (disAgree) {
            SpUtil.putBooleanOnBackground("key_internet_permission", false);
            // Refusing network use ends the activity instead of continuing without it.
            appCompatActivity.finish();
        } else {
            SpUtil.putBooleanOnBackground("key_internet_permission", true);
            // Consent given from a policy link (type 1 or 2) only opens that page; permissions are
            // requested on a later pass through the flow.
            if (type == 1) {
                Intent intent = new Intent();
                intent.setClassName(appCompatActivity, "com.heytap.store.web.WebBrowserActivity");
                intent.setData(Uri.parse("https://www.store.example/cn/service/help/649?id=649&name=%E6%9C%8D%E5%8A%A1%E6%94%BF%E7%AD%96&isapp=1&hdscreen=1"));
                appCompatActivity.startActivity(intent);
            } else if (type == 2) {
                Intent intent = new Intent();
                intent.setClassName(appCompatActivity, "com.heytap.store.web.WebBrowserActivity");
                intent.setData(Uri.parse("https://www.store.example/cn/service/help/650?id=650&name=%E6%9C%8D%E5%8A%A1%E6%94%BF%E7%AD%96&isapp=1&hdscreen=1"));
                appCompatActivity.startActivity(intent);
            } else {
                // requestPermissions
                checkNextStepWithPermission();
            }
        }
    }

    public void showPrivacyPolicyDialog() {
        if (appCompatActivity.isFinishing()) {
            return;
        }
        // The asset read runs on an IO scheduler and the result is observed on the main thread,
        // because the dialog work below needs the UI thread.
        Observable.create(new ObservableOnSubscribe<Map>() {
            @Override
            public void subscribe(ObservableEmitter<Map> emitter) {
                String content = FileUtils.readStringFromAssets(appCompatActivity.getApplicationContext(), ASSET_PRIVACY_POLICY_FILE_NAME);
                // A parse failure leaves this map empty but still emits it.
                Map map = new HashMap(2);
                try {
                    JSONObject json = new JSONObject(content);
                    map.put(PRIVACY_POLICY_VERSION, json.getInt(PRIVACY_POLICY_VERSION));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                emitter.onNext(map);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Map>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Map map) {
                        // The version is captured as final so the agree button can store exactly
                        // the version that was shown.
                        final int version = (Integer) map.get(PRIVACY_POLICY_VERSION);
                        SpUtil.getIntAsync("privacy_policy_version", 0, new SpUtil.SpResultSubscriber<Integer>() {
                            @Override
                            protected void onSuccess(Integer oldVersion) {
                                // A stored version of 0 (the default) means no policy was ever
                                // accepted, so any positive asset version shows the dialog. For
                                // example, asset 3 against stored 2 shows it again.
                                if (version > oldVersion) {
                                    View view = LayoutInflater.from(appCompatActivity)
                                            .inflate(R.layout.privacy_policy_alert_dialog, null);
                                    mPrivacyPolicyDialog = new AlertDialog.Builder(appCompatActivity)
                                            .setTitle(R.string.heytap_store_util_privacy_policy_dialog_title)
                                            .setView(view)
                                            .setCancelable(false)
                                            .setOnKeyListener(new DialogInterface.OnKeyListener() {
                                                @Override
                                                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                                                    if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                                                        if (mPrivacyPolicyDialog != null && mPrivacyPolicyDialog.isShowing()) {
                                                            appCompatActivity.finish();
                                                        }
                                                    }
                                                    // Returning false leaves the key event unconsumed.
                                                    return false;
                                                }
                                            })
                                            .setNegativeButton(R.string.heytap_store_util_init_bg_net_dialog_cancel, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    appCompatActivity.finish();
                                                }
                                            })
                                            .setPositiveButton(R.string.heytap_store_util_privacy_policy_agree, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // The accepted version and time are stored before
                                                    // the consent check, so the next launch with the
                                                    // same asset version skips this dialog.
                                                    SpUtil.pubIntegerOnBackground("privacy_policy_version", version);
                                                    SpUtil.putLongOnBackground("privacy_time", System.currentTimeMillis());
                                                    SpUtil.getBooleanAsync("key_internet_permission", false, new SpUtil.SpResultSubscriber<Boolean>() {
                                                        @Override
                                                        protected void onSuccess(Boolean value) {
                                                            // If consent was already stored, the flow goes
                                                            // straight to permissions; otherwise the consent
                                                            // dialog appears with type 0.
                                                            if (value) {
                                                                checkNextStepWithPermission();
                                                            } else {
                                                                showCTADialog(0);
                                                            }
                                                        }
                                                    });
                                                }
                                            })
                                            .create();

                                    TextView tvDialogMessage = (TextView) view.findViewById(R.id.tv_dialog_message);
                                    SpannableString spannableString = new SpannableString(appCompatActivity.getString(R.string.heytap_store_util_privacy_policy_Content));
                                    // Each link first checks stored network consent. With consent
                                    // it opens its help page; without it, it shows the consent
                                    // dialog with type 1 or 2, which opens the same page once
                                    // accepted.
                                    ClickableSpan clickableSpan1 = new ClickableSpan() {
                                        @Override
                                        public void onClick(View widget) {
                                            SpUtil.getBooleanAsync("key_internet_permission", false, new SpUtil.SpResultSubscriber<Boolean>() {
                                                @Override
                                                protected void onSuccess(Boolean value) {
                                                    if (value) {
                                                        Intent intent = new Intent();
                                                        intent.setClassName(appCompatActivity, "com.heytap.store.web.WebBrowserActivity");
                                                        intent.setData(Uri.parse("https://www.store.example/cn/service/help/649?id=649&name=%E6%9C%8D%E5%8A%A1%E6%94%BF%E7%AD%96&isapp=1&hdscreen=1"));
                                                        appCompatActivity.startActivity(intent);
                                                    } else {
                                                        showCTADialog(1);
                                                    }
                                                }
                                            });
                                        }

                                        @Override
                                        public void updateDrawState(TextPaint ds) {
                                            super.updateDrawState(ds);
                                            // Link colour comes from a color resource and the
                                            // underline is removed so the links match the dialog
                                            // text style.
                                            ds.setColor(appCompatActivity.getResources().getColor(R.color.heytap_store_base_c22));
                                            ds.setUnderlineText(false);
                                        }
                                    };
                                    ClickableSpan clickableSpan2 = new ClickableSpan() {
                                        @Override
                                        public void onClick(View widget) {
                                            SpUtil.getBooleanAsync("key_internet_permission", false, new SpUtil.SpResultSubscriber<Boolean>() {
                                                @Override
                                                protected void onSuccess(Boolean value) {
                                                    if (value) {
                                                        Intent intent = new Intent();
                                                        intent.setClassName(appCompatActivity, "com.heytap.store.web.WebBrowserActivity");
                                                        intent.setData(Uri.parse("https://www.store.example/cn/service/help/650?id=650&name=%E6%9C%8D%E5%8A%A1%E6%94%BF%E7%AD%96&isapp=1&hdscreen=1"));
                                                        appCompatActivity.startActivity(intent);
                                                    } else {
                                                        showCTADialog(2);
                                                    }
                                                }
                                            });
                                        }

                                        @Override
                                        public void updateDrawState(TextPaint ds) {
                                            super.updateDrawState(ds);
                                            ds.setColor(appCompatActivity.getResources().getColor(R.color.heytap_store_base_c22));
                                            ds.setUnderlineText(false);
                                        }
                                    };
                                    // The spans use fixed character offsets into the localized
                                    // string. The string must be at least 143 characters long or
                                    // setSpan throws, and any change to its wording shifts which
                                    // characters become links.
                                    spannableString.setSpan(clickableSpan1, 118, 130, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                    spannableString.setSpan(clickableSpan2, 131, 143, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    tvDialogMessage.append(spannableString);
                                    // LinkMovementMethod is needed for the ClickableSpans to
                                    // receive taps.
                                    tvDialogMessage.setMovementMethod(LinkMovementMethod.getInstance());
                                    if (!appCompatActivity.isFinishing()) {
                                        mPrivacyPolicyDialog.show();
                                    }
                                } else {
                                    // Policy already accepted. Permissions are requested only when
                                    // both the consent flag and the ask-again flag are true;
                                    // either being false shows the consent dialog again.
                                    SpUtil.getBooleanAsync("key_internet_permission", false, new SpUtil.SpResultSubscriber<Boolean>() {
                                        @Override
                                        protected void onSuccess(Boolean value) {
                                            if (value) {
                                                SpUtil.getBooleanAsync("key_is_ask_internet", false, new SpUtil.SpResultSubscriber<Boolean>() {
                                                    @Override
                                                    protected void onSuccess(Boolean value) {
                                                        if (value) {
                                                            checkNextStepWithPermission();
                                                        } else {
                                                            showCTADialog(0);
                                                        }
                                                    }
                                                });
                                            } else {
                                                showCTADialog(0);
                                            }
                                        }
                                    });
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Request code 17 ties this request to handleRequestPermissionsResult. The listener is called
     * here only when requestPermissions returns true; otherwise the flow continues when the host
     * forwards the result.
     */
    private void checkNextStepWithPermission() {
        String[] permission = new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        if (PermissionUtil.requestPermissions(appCompatActivity, permission, 17)) {
            if (onNextStepWithPermissionListener != null) {
                onNextStepWithPermissionListener.checkNextStepWithPermissionSure();
            }
        }
    }

    /**
     * Builds the settings intent by API level. From O it uses the platform package extra. From
     * LOLLIPOP up to O it uses the same action with "app_package" and "app_uid" extras. On KITKAT
     * it opens the app details page, and older levels use the app details page with
     * FLAG_ACTIVITY_NEW_TASK.
     */
    private void jumpNotifySetting() {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, appCompatActivity.getPackageName());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", appCompatActivity.getPackageName());
            intent.putExtra("app_uid", appCompatActivity.getApplicationInfo().uid);
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("package:" + appCompatActivity.getPackageName()));
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", appCompatActivity.getPackageName(), null));
        }
        appCompatActivity.startActivity(intent);
    }

    /**
     * Only request code 17 is handled. The first denied permission among phone state, write
     * storage and read storage shows a toast, finishes the activity and stops the loop. A denied
     * location permission only shows a toast and the loop goes on.
     */
    public void handleRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Despite its name, this flag is set to true when a required permission is denied, and
        // that stops the listener call below. For example, [READ_PHONE_STATE,
        // WRITE_EXTERNAL_STORAGE] with [GRANTED, DENIED] finishes the activity and skips the
        // listener.
        boolean isAllPermissionGranted = false;
        if (requestCode == 17) {
            try {
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        if (permissions[i].equals(Manifest.permission.READ_PHONE_STATE)) {
                            ToastUtil.show(appCompatActivity, appCompatActivity.getString(R.string.heytap_store_base_no_phone_state_permission));
                            appCompatActivity.finish();
                            isAllPermissionGranted = true;
                            break;
                        } else if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            ToastUtil.show(appCompatActivity, appCompatActivity.getString(R.string.heytap_store_base_no_write_storage_permission));
                            appCompatActivity.finish();
                            isAllPermissionGranted = true;
                            break;
                        } else if (permissions[i].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            ToastUtil.show(appCompatActivity, appCompatActivity.getString(R.string.heytap_store_base_no_read_storage_permission));
                            appCompatActivity.finish();
                            isAllPermissionGranted = true;
                            break;
                        } else if (permissions[i].equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                            ToastUtil.show(appCompatActivity, appCompatActivity.getString(R.string.heytap_store_base_no_location_permission));
                        }
                    }
                    if (permissions[i].equals(Manifest.permission.READ_PHONE_STATE)) {
                        int grantResult = grantResults[i];
                    }
                }
                // Reached with all three granted, with only location denied, or with empty arrays;
                // in each case the flow continues.
                if (!isAllPermissionGranted && onNextStepWithPermissionListener != null) {
                    onNextStepWithPermissionListener.checkNextStepWithPermissionSure();
                }
            } catch (Exception e) {
                // Any exception inside the loop, such as the grant array being shorter than the
                // permission array, still lets the flow continue.
                if (onNextStepWithPermissionListener != null) {
                    onNextStepWithPermissionListener.checkNextStepWithPermissionSure();
                }
                e.printStackTrace();
            }
        }
    }

    /**
     * Implemented by the host to continue startup once the permission step is complete.
     */
    public interface OnNextStepWithPermissionListener {

        void checkNextStepWithPermissionSure();
    }
}
