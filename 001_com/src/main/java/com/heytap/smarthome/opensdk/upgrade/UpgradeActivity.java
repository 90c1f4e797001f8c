/*
 * Runs the in-app upgrade flow as a set of dialogs managed through the Activity
 * showDialog/removeDialog API. onCreate and onNewIntent read a command, a dialog id and an
 * optional UpgradeInfo from the intent, and dealCMD sends them to one of the upgrade,
 * download-progress, download-error, checking or check-error dialogs built in onCreateDialog. If
 * no UpgradeInfo arrived, the upgrade-dialog path first runs an UpgradeSDK check and shows the
 * dialog only when an upgrade is available and no download is running. An UpgradeDownloadListener
 * registered with UpgradeMonitorService feeds download progress, success and failure back into
 * these dialogs. Cancel paths taken while upgradeFlag is 2 set mIsClose, which makes onDestroy
 * exit the whole app.
 */
package com.heytap.smarthome.opensdk.upgrade;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.heytap.nearx.uikit.widget.dialog.NearProgressSpinnerDialog;
import com.heytap.smarthome.basic.module.BaseApplication;
import com.heytap.smarthome.basic.module.IUpgradeStatisticsCallBack;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.DeviceUtil;
import com.heytap.smarthome.basic.util.NetworkUtil;
import com.heytap.smarthome.basic.util.SystemBarUtil;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.opensdk.R;
import com.heytap.smarthome.opensdk.upgrade.util.DialogHelper;
import com.heytap.smarthome.opensdk.upgrade.util.Utilities;
import com.heytap.upgrade.CheckParam;
import com.heytap.upgrade.UpgradeSDK;
import com.heytap.upgrade.exception.UpgradeException;
import com.heytap.upgrade.model.UpgradeInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.File;
import java.lang.ref.WeakReference;

public class UpgradeActivity extends Activity {
    private static final String TAG = "UpgradeActivity";

    /**
     * Keys for extras on the launching intent. EXTRA_CMD picks the command, EXTRA_DIALOG the
     * dialog id, EXTRA_REASON the failure code and EXTRA_ERROR_MSG the text for the download error
     * dialog.
     */
    public static final String EXTRA_DIALOG = "extra.dialog.id";
    public static final String EXTRA_CMD = "extra.is.cmd";
    public static final String EXTRA_FILE = "extra.is.file";
    public static final String EXTRA_REASON = "extra.fail.reason";
    public static final String EXTRA_ERROR_MSG = "extra.fail.error.msg";

    public static final String EXTRA_SHOW_DOWNLOAD = "extra.is.show_download";
    public static final String EXTRA_IS_FROM_NOTI = "extra.is.from.notify";
    public static final String EXTRA_TYPE = "extra.is.type";
    /**
     * A Bundle key, not an intent key. showDownloadErrorDialog and iAutoCheckCallback put the
     * message under it, and onCreateDialog reads it back for both error dialogs.
     */
    private static final String EXTRA_MSG = "extra.dialog.msg";

    /**
     * Ids passed to showDialog and removeDialog. Activity caches the dialog created for an id
     * until removeDialog is called, so a later showDialog with that id reuses it instead of
     * calling onCreateDialog again.
     */
    public static final int DIALOG_UPGRADE = 1001;
    public static final int DIALOG_DOWNLOAD = 1002;
    public static final int DIALOG_DOWNLOAD_FAIL = 1003;
    public static final int DIALOG_DOWNLOAD_ERROR = 1004;
    private static final int DIALOG_CHECKING = 1005;
    private static final int DIALOG_CHECK_ERROR = 1006;

    /**
     * Values of EXTRA_CMD. dealCMD acts only on CMD_SHOW_DIALOG; any other value, including the -1
     * default, does nothing.
     */
    public static final int CMD_DO_MANUAL_CHECK = 1;
    public static final int CMD_SHOW_DIALOG = 2;

    /**
     * Extra bit OR'ed into the decor view's system UI visibility in onCreate, next to the standard
     * layout flags.
     */
    public static final int SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT = 0x00000010;

    /**
     * Created the first time DIALOG_DOWNLOAD is built and reused after that.
     * onUpdateDownloadProgress writes progress into it, and onDestroy dismisses it if it is still
     * showing.
     */
    private NearProgressSpinnerDialog mUpgradeDownloadDialog;
    /**
     * The upgrade info dialog. Its own cancel listener and touch listener refer back to this field
     * to dismiss it.
     */
    private Dialog mInfoDialog;
    /**
     * Set by the cancel, back and dismiss paths when upgradeFlag is 2. onDestroy reads it and
     * calls exitApp after the activity is torn down.
     */
    private boolean mIsClose = false;

    /**
     * Taken from EXTRA_TYPE. The matching value selects which statistics callback the application
     * hands back.
     */
    private int mType;
    /**
     * Kept in a field so onDestroy can clear its delegate, because this listener is not cleared on
     * click.
     */
    private DetachableClickListener mUpgradeDownloadDialogClickListener;
    /**
     * Comes from the "extra.parcable" intent extra or from a check result, and stays null until
     * one of those sets it. Most dialog callbacks read upgradeFlag from it.
     */
    public UpgradeInfo mUpgradeInfo;
    /**
     * Obtained from the application's statistics handler in onCreate and onNewIntent. onPause,
     * onResume and every dialog creation call it, so it must be set before any of them runs.
     */
    private IUpgradeStatisticsCallBack mStatisticsCallBack;

    /**
     * Message code and delay in milliseconds for the deferred shouwUpgradeInfoDialog call that
     * dealCMD posts for DIALOG_UPGRADE.
     */
    private static final int UPGRADE_CODE = 100;
    private static final int UPGRADE_DELAY = 300;
    /**
     * Holds the activity only through a WeakReference. onDestroy removes any pending UPGRADE_CODE
     * message.
     */
    private MessageHandler mMssageHandler = new MessageHandler(new WeakReference<>(this));

    /**
     * Can be called from the check and download callbacks because finish runs through
     * runOnUiThread. The isFinishing test lets several paths, such as a click and the dismiss that
     * follows it, call this without finishing twice.
     */
    private void closeActivity() {
        runOnUiThread(() -> {
            if (!isFinishing()) {
                finish();
            }
        });

    }

    /**
     * Builds an error AlertDialog with two buttons. Each listener is wrapped so it fires at most
     * once, and both are cleared when the dialog is dismissed, so the dialog drops its references
     * to the caller's lambdas.
     */
    private AlertDialog createUpgradeErrorDialog(
            final Context context,
            final String title,
            final String msg,
            final DialogInterface.OnClickListener positiveListener,
            final DialogInterface.OnClickListener negativeListener) {

        // Both wrappers keep the default isSetNullOnClicked of true, so each button's delegate
        // runs only on its first click.
        DetachableClickListener wrappedPositiveListener = DetachableClickListener.wrap(positiveListener);
        DetachableClickListener wrappedNegativeListener = DetachableClickListener.wrap(negativeListener);
        AlertDialog alertDialog = DialogHelper.createUpgradeErrorDialog(context, title, msg, wrappedPositiveListener, wrappedNegativeListener);

        // The dismiss listener is wrapped as well, so this clearing runs only on the first
        // dismiss.
        DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // clearOnDetach ignores its dialog argument and only nulls the delegate.
                wrappedPositiveListener.clearOnDetach(alertDialog);
                wrappedNegativeListener.clearOnDetach(alertDialog);
            }
        };
        alertDialog.setOnDismissListener(DetachableDismissListener.wrap(onDismissListener));
        return alertDialog;
    }

    /**
     * Forwards a click to its delegate and then drops the delegate, unless
     * setSetNullOnClicked(false) was called. The analytics trackDialog call runs on every click,
     * even after the delegate is gone.
     */
    private static class DetachableClickListener implements DialogInterface.OnClickListener {
        public static DetachableClickListener wrap(DialogInterface.OnClickListener delegate) {
            return new DetachableClickListener(delegate);
        }

        private DialogInterface.OnClickListener delegateOrNull;
        /**
         * True by default. The download dialog sets it to false, so its cancel delegate stays in
         * place until onDestroy clears it.
         */
        private boolean isSetNullOnClicked = true;


        private DetachableClickListener(DialogInterface.OnClickListener delegateOrNull) {
            this.delegateOrNull = delegateOrNull;
        }

        /**
         * The dialog argument is not used; onDestroy passes null.
         */
        public void clearOnDetach(Dialog dialog) {
            delegateOrNull = null;
        }

        @SensorsDataInstrumented
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (delegateOrNull != null) {
                delegateOrNull.onClick(dialog, which);
                if (isSetNullOnClicked) {
                    delegateOrNull = null;
                }
            }
            // Runs whether or not a delegate was still attached.
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);

        }

        public void setSetNullOnClicked(boolean setNullOnClicked) {
            isSetNullOnClicked = setNullOnClicked;
        }
    }

    /**
     * One-shot cancel forwarder. The first onCancel reaches the delegate and then drops it;
     * clearOnDetach drops it sooner.
     */
    private static class DetachableCanceListener implements DialogInterface.OnCancelListener {
        public static DetachableCanceListener wrap(DialogInterface.OnCancelListener delegate) {
            return new DetachableCanceListener(delegate);
        }

        private DialogInterface.OnCancelListener delegateOrNull;


        private DetachableCanceListener(DialogInterface.OnCancelListener delegateOrNull) {
            this.delegateOrNull = delegateOrNull;
        }

        public void clearOnDetach(Dialog dialog) {
            delegateOrNull = null;
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            if (delegateOrNull != null) {
                delegateOrNull.onCancel(dialog);
                delegateOrNull = null;
            }
        }

    }

    /**
     * One-shot dismiss forwarder. Only the first onDismiss reaches the delegate, and there is no
     * way to clear it earlier.
     */
    private static class DetachableDismissListener implements DialogInterface.OnDismissListener {
        public static DetachableDismissListener wrap(DialogInterface.OnDismissListener delegate) {
            return new DetachableDismissListener(delegate);
        }

        private DialogInterface.OnDismissListener delegateOrNull;

        private DetachableDismissListener(DialogInterface.OnDismissListener delegateOrNull) {
            this.delegateOrNull = delegateOrNull;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            if (delegateOrNull != null) {
                delegateOrNull.onDismiss(dialog);
                delegateOrNull = null;
            }
        }

    }

    /**
     * Registered with UpgradeMonitorService by setUpgradeUIshowForUpgradeFlag. Each callback first
     * checks that the referenced activity is not finishing before it touches dialogs.
     */
    private static class UpgradeDownloadListener extends StaticDownloadListener<UpgradeActivity> {
        public UpgradeDownloadListener(UpgradeActivity activity) {
            super(activity);
        }

        @Override
        public void onDownloadFail(final UpgradeActivity activity, final int failCode) {
            if (!mRef.get().isFinishing()) {
                // Uses the same mapping as dealCMD. 21 and 23 both show upgrade_no_enough_space,
                // 22 shows upgrade_error_md5, and any other code shows
                // upgrade_dialog_download_fail. Every branch removes the progress dialog first;
                // for example, 23 removes DIALOG_DOWNLOAD and then opens the error dialog with the
                // space message.
                switch (failCode) {
                    case 21:
                        activity.removeDialog(DIALOG_DOWNLOAD);
                        activity.showDownloadErrorDialog(activity.getString(R.string.upgrade_no_enough_space));
                        break;
                    case 22:
                        activity.removeDialog(DIALOG_DOWNLOAD);
                        activity.showDownloadErrorDialog(activity.getString(R.string.upgrade_error_md5));
                        break;
                    case 23:
                        activity.removeDialog(DIALOG_DOWNLOAD);
                        activity.showDownloadErrorDialog(activity.getString(R.string.upgrade_no_enough_space));
                        break;
                    default:
                        activity.removeDialog(DIALOG_DOWNLOAD);
                        activity.showDownloadErrorDialog(activity.getString(R.string.upgrade_dialog_download_fail));
                        break;
                }
            }
        }

        @Override
        public void onDownloadSuccess(final UpgradeActivity activity, final File file) {
            if (!mRef.get().isFinishing()) {
                // A successful download removes the progress dialog and finishes. mIsClose is left
                // alone, so onDestroy does not exit the app.
                activity.removeDialog(DIALOG_DOWNLOAD);
                activity.finish();

            }
        }

        @Override
        public void onUpdateDownloadProgress(final UpgradeActivity activity, final int progress, final long currentDownloadLength) {
            if (!mRef.get().isFinishing()) {
                // Stays null until DIALOG_DOWNLOAD has been created, and any progress reported
                // before then is dropped.
                if (activity.mUpgradeDownloadDialog != null) {
                    activity.mUpgradeDownloadDialog.setProgress(progress);
                    // progress is passed as a value out of 100 to both the percentage and byte
                    // displays; for example, 42 gives 42 of 100 on both.
                    activity.mUpgradeDownloadDialog.setPercentage(100, progress);
                    activity.mUpgradeDownloadDialog.setByte(100, progress);
                }
            }
        }
    }

    /**
     * Only CMD_SHOW_DIALOG does anything. The target comes from EXTRA_DIALOG, defaulting to -1.
     * DIALOG_DOWNLOAD_FAIL maps EXTRA_REASON to a message, DIALOG_UPGRADE is deferred through the
     * handler, DIALOG_DOWNLOAD_ERROR shows the text it was given, and any other id goes straight
     * to showDialog.
     */
    private void dealCMD(int cmd) {
        switch (cmd) {
            case CMD_SHOW_DIALOG:
                int dialogType = this.getIntent().getIntExtra(EXTRA_DIALOG, -1);
                switch (dialogType) {
                    case UpgradeActivity.DIALOG_DOWNLOAD_FAIL:
                        // A missing reason gives -1, which falls to the default message.
                        int reason = this.getIntent().getIntExtra(EXTRA_REASON, -1);
                        switch (reason) {
                            case 21:
                                removeDialog(DIALOG_DOWNLOAD);
                                showDownloadErrorDialog(UpgradeActivity.this.getString(R.string.upgrade_no_enough_space));
                                break;
                            case 22:
                                removeDialog(DIALOG_DOWNLOAD);
                                showDownloadErrorDialog(UpgradeActivity.this.getString(R.string.upgrade_error_md5));
                                break;
                            case 23:
                                removeDialog(DIALOG_DOWNLOAD);
                                showDownloadErrorDialog(UpgradeActivity.this.getString(R.string.upgrade_no_enough_space));
                                break;
                            default:
                                removeDialog(DIALOG_DOWNLOAD);
                                showDownloadErrorDialog(UpgradeActivity.this.getString(R.string.upgrade_dialog_download_fail));
                                break;
                        }
                        break;
                    case UpgradeActivity.DIALOG_UPGRADE:
                        // Delayed by UPGRADE_DELAY (300 ms). When the message arrives,
                        // MessageHandler checks again that the activity is alive before calling
                        // shouwUpgradeInfoDialog.
                        mMssageHandler.sendEmptyMessageDelayed(UPGRADE_CODE, UPGRADE_DELAY);
                        break;
                    case UpgradeActivity.DIALOG_DOWNLOAD_ERROR:
                        // Taken as is from the intent and used as the dialog message.
                        String msg = this.getIntent().getStringExtra(EXTRA_ERROR_MSG);
                        showDownloadErrorDialog(msg);
                        break;
                    default:
                        // For example, DIALOG_DOWNLOAD builds the progress dialog, or closes the
                        // activity if mUpgradeInfo is still null.
                        showDialog(dialogType);
                        break;
                }
                break;
            default:
        }
    }

    /**
     * onCreateDialog reads the error text from args under EXTRA_MSG, so the text goes into a
     * Bundle here.
     */
    void showDownloadErrorDialog(String msg) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_MSG, msg);
        showDialog(DIALOG_DOWNLOAD_ERROR, bundle);
    }



    /**
     * Only when info is non-null, registers a new listener tied to this activity with
     * UpgradeMonitorService. Download events then reach this activity's dialogs.
     */
    private void setUpgradeUIshowForUpgradeFlag(UpgradeInfo info) {
        if (info != null) {
            UpgradeMonitorService.setUpgradeDownloadListenerUI(new UpgradeDownloadListener(this));
        }

    }

    /**
     * Has three outcomes. Without network it shows a toast and closes. Without info it runs an
     * asynchronous check and returns. With info, if a download is running it closes unless
     * upgradeFlag is 2; if no download is running it shows DIALOG_UPGRADE.
     */
    private void shouwUpgradeInfoDialog() {
        if (!NetworkUtil.isNetworkAvailable(AppUtil.getAppContext())) {
            ToastUtil.getInstance().showToast(R.string.page_view_no_network);
            closeActivity();
            return;
        } else if (mUpgradeInfo == null) {
            // The check is keyed by package name and an id whose open id is the value from
            // DeviceUtil.getDuid.
            CheckParam.UpgradeId mUpgrdeid = new CheckParam.UpgradeId().setOpenId(DeviceUtil.getDuid());
            CheckParam checkParam = CheckParam.create(getPackageName(), mUpgrdeid, new StaticCheckUpdateListener<UpgradeActivity>(this) {
                @Override
                public void onStartCheck(UpgradeActivity context) {
                }

                @Override
                public void onCheckError(UpgradeActivity context, UpgradeException exception) {
                    // A check error here records the statistic and closes the activity without
                    // showing an error dialog.
                    mStatisticsCallBack.recordCheckDialogErrorDisplay();
                    closeActivity();
                }

                @Override
                public void onResult(UpgradeActivity context, UpgradeInfo info) {
                    if (info != null && info.isUpgradeAvailable()) {
                        // The result can arrive after the activity started finishing; in that case
                        // the info is not stored and no dialog is shown.
                        if (!isFinishing()) {
                            mUpgradeInfo = info;
                            setUpgradeUIshowForUpgradeFlag(info);
                            if (!UpgradeSDK.instance.isDownloading(getPackageName())) {
                                showDialog(DIALOG_UPGRADE);
                            }
                        }
                    } else {
                        // A null result or one with no upgrade available finishes the activity.
                        closeActivity();
                    }
                }
            });
            UpgradeSDK.instance.checkUpgrade(checkParam);
            // Returns so that the upgradeFlag checks below run only when the info is already
            // known.
            return;
        }
        if (UpgradeSDK.instance.isDownloading(this.getPackageName())) {
            // When a download is running and upgradeFlag is 2, the activity stays open without
            // opening a dialog here.
            if (!(mUpgradeInfo.upgradeFlag == 2)) {
                closeActivity();
            }
        } else {
            showDialog(DIALOG_UPGRADE);
        }
    }

    /**
     * The order matters. It sets up the window, reads the info, registers the listener and styles
     * the system bars. It then fetches the statistics callback, which dialog creation needs, and
     * only after that does dealCMD act on the command.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On that OS version the window draws behind the system bars and the status bar is made
        // transparent.
        if (Utilities.isColorOsV3()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT);
            getWindow().getDecorView().requestLayout();
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // Read as a Serializable UpgradeInfo. If the extra is absent, mUpgradeInfo stays null and
        // the upgrade path will run a check first.
        if (null != getIntent().getSerializableExtra("extra.parcable")) {
            mUpgradeInfo = (UpgradeInfo) getIntent().getSerializableExtra("extra.parcable");
        }

        mType = getIntent().getIntExtra(UpgradeActivity.EXTRA_TYPE, 0);
        setUpgradeUIshowForUpgradeFlag(mUpgradeInfo);

        SystemBarUtil.adjustStatusBarColor(this);
        SystemBarUtil.setNavigationStatusBarColor(this);
        // The same extra is read again into a local, which selects the statistics callback.
        int mType = getIntent().getIntExtra(UpgradeActivity.EXTRA_TYPE, 0);
        mStatisticsCallBack = ((BaseApplication) getApplication()).getStatisticsHandler().getStatisticsCallBack(mType);
        // With no command the default is -1, dealCMD does nothing, and the activity stays open
        // with no dialog.
        int cmd = getIntent().getIntExtra(UpgradeActivity.EXTRA_CMD, -1);
        dealCMD(cmd);
    }

    /**
     * Activity calls this only when an id has no cached dialog, meaning the first time or after
     * removeDialog. It returns null for unknown ids, and for DIALOG_DOWNLOAD when there is no
     * info.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected Dialog onCreateDialog(final int id, Bundle args) {
        switch (id) {
            case DIALOG_DOWNLOAD_ERROR:
                // args is the Bundle from showDownloadErrorDialog, which holds the text under
                // EXTRA_MSG.
                mStatisticsCallBack.recordDownloadDialogErrorDisplay();
                String msg = args.getString(EXTRA_MSG);
                Dialog dialogError = createUpgradeErrorDialog(
                        this,
                        getString(R.string.upgrade_fail),
                        msg,
                        (dialogInterface, i) -> {
                            // Retry button. It removes this dialog so the next error builds a new
                            // one with its own message. With upgradeFlag 2 it shows the progress
                            // dialog and restarts the download while the activity stays open;
                            // otherwise it restarts the download and finishes.
                            removeDialog(DIALOG_DOWNLOAD_ERROR);
                            if (mUpgradeInfo.upgradeFlag == 2) {
                                showDialog(DIALOG_DOWNLOAD);
                                UpgradeMonitorService.startDownload(this,
                                        mUpgradeInfo);
                            } else {
                                UpgradeMonitorService.startDownload(this,
                                        mUpgradeInfo);
                                closeActivity();
                            }
                            SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);

                        },
                        (dialog, which) -> {
                            // Cancel button. With upgradeFlag 2 it sets mIsClose, so finishing
                            // also exits the app.
                            removeDialog(DIALOG_DOWNLOAD_ERROR);
                            if (mUpgradeInfo.upgradeFlag == 2) {
                                mIsClose = true;
                            }

                            closeActivity();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);

                        }
                );
                // The back key acts like the cancel button. The listener returns false, so the
                // dialog still handles the key normally.
                dialogError.setOnKeyListener((dialog, keyCode, event) -> {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (mUpgradeInfo.upgradeFlag == 2) {
                            mIsClose = true;
                        }

                        closeActivity();
                    }
                    return false;
                });
                return dialogError;

            case DIALOG_DOWNLOAD:
                // With no info there is nothing to download. mIsClose is reset so that closing
                // here does not exit the app.
                if (mUpgradeInfo == null) {
                    mIsClose = false;
                    closeActivity();
                    return null;
                }
                mStatisticsCallBack.recordDownloadDialogDisplay();
                // The progress dialog and its listener are created once and kept in fields, so
                // later creations return the same dialog.
                if (mUpgradeDownloadDialog == null && mUpgradeInfo != null) {
                    mUpgradeDownloadDialogClickListener = DetachableClickListener.wrap(
                            (dialog, which) -> {
                                // Cancel button of the progress dialog. It cancels any running
                                // download for this package, marks exit when upgradeFlag is 2, and
                                // finishes.
                                mStatisticsCallBack.recordDownloadDialogCancel();
                                if (UpgradeSDK.instance.isDownloading(
                                        getPackageName())) {
                                    UpgradeSDK.instance.cancelDownload(
                                            getPackageName());
                                }
                                if (mUpgradeInfo.upgradeFlag == 2) {
                                    mIsClose = true;
                                }
                                closeActivity();
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                    );
                    // The delegate survives clicks; onDestroy clears it instead.
                    mUpgradeDownloadDialogClickListener.setSetNullOnClicked(false);
                    mUpgradeDownloadDialog = DialogHelper.createDownloadingDialog(this,
                            mUpgradeDownloadDialogClickListener);

                }
                return mUpgradeDownloadDialog;
            case DIALOG_UPGRADE:

                mStatisticsCallBack.recordCheckDialogDisplay();
                // Builds the upgrade info dialog with an upgrade click listener and a cancel touch
                // listener.
                mInfoDialog = DialogHelper.createUpgradeInfoSAUDialogOS12(this,
                        mUpgradeInfo,
                        view ->
                        {
                            mStatisticsCallBack.recordUpgradeDialogClickUpgrade();

                            // Both branches do the same thing. If no download is running, they
                            // start one and swap the info dialog for the progress dialog. If a
                            // download is already running, the click only records analytics.
                            if (mUpgradeInfo.upgradeFlag == 2) {
                                if (!UpgradeSDK.instance.isDownloading(
                                        getPackageName())) {
                                    UpgradeMonitorService.startDownload(this, mUpgradeInfo);
                                    // removeDialog dismisses the info dialog, which fires the
                                    // dismiss listener below. What that listener does depends on
                                    // isDownloading at that moment.
                                    removeDialog(UpgradeActivity.DIALOG_UPGRADE);
                                    showDialog(UpgradeActivity.DIALOG_DOWNLOAD);
                                }

                            } else {
                                if (!UpgradeSDK.instance.isDownloading(
                                        getPackageName())) {
                                    UpgradeMonitorService.startDownload(this, mUpgradeInfo);
                                    removeDialog(UpgradeActivity.DIALOG_UPGRADE);
                                    showDialog(UpgradeActivity.DIALOG_DOWNLOAD);
                                }

                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);

                        },
                        (v, event) -> {
                            // Cancel touch. With upgradeFlag 2 it only marks exit; otherwise it
                            // cancels any running download. The dismiss call hands the decision to
                            // the dismiss listener, and returning true consumes the touch.
                            mStatisticsCallBack.recordUpgradeDialogClickCancel();
                            if (mUpgradeInfo.upgradeFlag == 2) {
                                mIsClose = true;
                            } else {
                                if (UpgradeSDK.instance.isDownloading(getPackageName())) {
                                    UpgradeSDK.instance.cancelDownload(
                                            getPackageName());
                                }
                            }
                            mInfoDialog.dismiss();
                            return true;
                        }
                );
                // Decides whether to close. With flag 0 it closes unless a download is running.
                // With flag 2 it closes and exits the app unless a download is running. Other flag
                // values leave the activity open. For example, with flag 2 and cancel touched
                // while idle, mIsClose is set, the activity finishes, and onDestroy calls exitApp.
                mInfoDialog.setOnDismissListener(dialog -> {
                    if (mUpgradeInfo.upgradeFlag == 0) {
                        if (!UpgradeSDK.instance.isDownloading(
                                getPackageName())) {
                            closeActivity();
                        }
                    } else if (mUpgradeInfo.upgradeFlag == 2) {
                        if (UpgradeSDK.instance.isDownloading(
                                getPackageName())) {
                            return;
                        } else {
                            mIsClose = true;
                            closeActivity();
                        }
                    }
                });
                // Back and outside cancels go through dismiss, so the dismiss listener above makes
                // the choice.
                mInfoDialog.setOnCancelListener(dialog -> {
                    mInfoDialog.dismiss();
                });

                // Removes the dimming behind the info dialog.
                mInfoDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                // Both display statistics are recorded each time this dialog is created, not each
                // time a cached dialog is shown again.
                mStatisticsCallBack.recordUpgradeDialogDisplay();
                return mInfoDialog;

            case DIALOG_CHECKING:
                // Shown by iAutoCheckCallback.onStartCheck. Cancelling it cancels any running
                // download for this package.
                return DialogHelper.createLoadingDialog(this, getString(R.string.upgrade_update_checking),
                        new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                if (UpgradeSDK.instance.isDownloading(getPackageName())) {
                                    UpgradeSDK.instance.cancelDownload(getPackageName());
                                }
                            }
                        });
            case DIALOG_CHECK_ERROR:
                // The message comes from the Bundle that iAutoCheckCallback puts under EXTRA_MSG.
                String errormsg = args.getString(EXTRA_MSG);
                AlertDialog errorDialog = createUpgradeErrorDialog(
                        this, getString(R.string.upgrade_check_fail),
                        errormsg, (dialog, which) -> {
                            // Retry runs a new check with iAutoCheckCallback, which shows the
                            // checking dialog again and on success hands off to startUpgradeUI.
                            // The other button only records the click.
                            CheckParam.UpgradeId mUpgrdeid = new CheckParam.UpgradeId().setOpenId(DeviceUtil.getDuid());
                            CheckParam checkParam = CheckParam.create(getPackageName(), mUpgrdeid, new iAutoCheckCallback(this));
                            UpgradeSDK.instance.checkUpgrade(checkParam);
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);

                        },
                        (dialog, which) -> {
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                );
                mStatisticsCallBack.recordCheckDialogErrorDisplay();
                return errorDialog;
            default:
                break;
        }
        return null;
    }


    /**
     * Tells the pop task manager the upgrade screen is gone, clears the progress dialog's click
     * delegate, dismisses that dialog, and drops the pending upgrade message. exitApp runs only
     * after super.onDestroy has returned, and only if mIsClose is set.
     */
    @Override
    protected void onDestroy() {

        // The cast requires the application context to be a BaseApplication.
        BaseApplication baseApplication = (BaseApplication) AppUtil.getAppContext();
        baseApplication.getActivityPopTaskManager().showPopViewAfterUpgrade(true);
        if (mUpgradeDownloadDialogClickListener != null) {
            mUpgradeDownloadDialogClickListener.clearOnDetach(null);
        }
        if (mUpgradeDownloadDialog != null && mUpgradeDownloadDialog.isShowing()) {
            mUpgradeDownloadDialog.dismiss();
        }
        // Stops a queued UPGRADE_CODE message from calling shouwUpgradeInfoDialog after
        // destruction.
        mMssageHandler.removeMessages(UPGRADE_CODE);
        super.onDestroy();
        if (mIsClose) {
            baseApplication.exitApp();
        }
    }

    /**
     * Replaces the stored intent, then reads the type, statistics callback and command again and
     * reuses dealCMD. mUpgradeInfo is overwritten only when the new intent carries the extra;
     * otherwise the earlier info is kept.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        PushAutoTrackHelper.onNewIntent(this, intent);
        super.onNewIntent(intent);
        setIntent(intent);
        mType = getIntent().getIntExtra(UpgradeActivity.EXTRA_TYPE, 0);
        mStatisticsCallBack = ((BaseApplication) getApplication()).getStatisticsHandler().getStatisticsCallBack(mType);
        int cmd = getIntent().getIntExtra(UpgradeActivity.EXTRA_CMD, -1);
        if (null != intent.getSerializableExtra("extra.parcable")) {
            mUpgradeInfo = (UpgradeInfo) intent.getSerializableExtra("extra.parcable");
        }
        dealCMD(cmd);
    }

    /**
     * An inner class, so onStartCheck can reach the outer activity; the other callbacks use the
     * context they are given. The flow is: start shows the checking dialog, error code 11 swaps it
     * for the check-error dialog, and a result either hands off to UpgradeMonitorService or closes
     * the activity.
     */
    private class iAutoCheckCallback extends StaticCheckUpdateListener<UpgradeActivity> {
        public iAutoCheckCallback(UpgradeActivity context) {
            super(context);
        }

        @Override
        public void onStartCheck() {
            UpgradeActivity.this.showDialog(DIALOG_CHECKING);
        }

        @Override
        public void onCheckError(final UpgradeActivity context, final UpgradeException exception) {
            context.mStatisticsCallBack.recordCheckDialogErrorDisplay();
            // Only error code 11 replaces the checking dialog with the network-error dialog; for
            // any other code only the statistic is recorded.
            if (exception.getErrorCode() == 11) {
                if (!context.isFinishing()) {
                    context.removeDialog(DIALOG_CHECKING);
                    Bundle bundle = new Bundle();
                    bundle.putString(EXTRA_MSG, context.getString(R.string.upgrade_network_error));
                    context.showDialog(DIALOG_CHECK_ERROR, bundle);
                }
            }
        }

        @Override
        public void onResult(final UpgradeActivity context, final UpgradeInfo result) {
            // The checking dialog is removed before the result is examined.
            context.removeDialog(DIALOG_CHECKING);
            if (result.isUpgradeAvailable()) {
                context.mUpgradeInfo = result;
                // Stores the result and passes it, with its upgradeFlag, to
                // UpgradeMonitorService.startUpgradeUI instead of showing a dialog here.
                UpgradeMonitorService.startUpgradeUI(context, result.upgradeFlag, result);
            } else {
                context.closeActivity();
            }
        }
    }

    /**
     * Static and holding the activity weakly, so a queued message does not keep the activity
     * alive. It handles only UPGRADE_CODE.
     */
    static class MessageHandler extends Handler {
        private WeakReference<UpgradeActivity> upgradeActivityWeakReference;

        public MessageHandler(WeakReference<UpgradeActivity> upgradeActivityWeakReference) {
            this.upgradeActivityWeakReference = upgradeActivityWeakReference;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (upgradeActivityWeakReference == null) return;
            UpgradeActivity upgradeActivity = upgradeActivityWeakReference.get();
            // Skips the call if the activity has been collected or is finishing.
            if (upgradeActivity == null || upgradeActivity.isFinishing()) return;
            if (msg.what == UPGRADE_CODE) {
                upgradeActivity.shouwUpgradeInfoDialog();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // mStatisticsCallBack is set in onCreate, which runs before any onPause or onResume.
        mStatisticsCallBack.recordUpgradeActivityOnPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mStatisticsCallBack.recordUpgradeActivityOnResume();
    }

}
