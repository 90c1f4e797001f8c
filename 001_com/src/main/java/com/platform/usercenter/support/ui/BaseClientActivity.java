/*
 * Base activity that tracks at most one managed dialog id in currentDialog, with 0 meaning none.
 * Opening a dialog through showMyDialog or onCreateDialog records its id and removes the one
 * tracked before. Every dialog button callback removes the dialog by id and clears the tracking.
 * onResume shows the tracked dialog again, while finish and onDestroy tear it down. Home-key
 * listening is opt-in through registerHomeKeyPress and unRegisterHomeKeyPress.
 */
package com.platform.usercenter.support.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.platform.usercenter.common.helper.HomeKeyDispacherHelper;
import com.platform.usercenter.common.lib.utils.UCLogUtil;
import com.platform.usercenter.support.BaseActivity;
import com.platform.usercenter.support.dialog.DialogActionListener;
import com.platform.usercenter.support.dialog.DialogCreator;

public  class BaseClientActivity extends  BaseActivity implements DialogActionListener,  HomeKeyDispacherHelper.HomeKeyDispatcherListener {
    public         Context mContext                         = null;
    private HomeKeyDispacherHelper mHomeKeyDispacherHelper ;
    protected Dialog mCurDialog;
    /**
     * Id of the tracked managed dialog; 0 means none, and only ids above 0 are re-shown in
     * onResume.
     */
    protected int currentDialog = 0;
    /**
     * The id onCreateDialog answers with the progress dialog built by DialogCreator.
     */
    public static final int DIALOG_WAIT = 1;
    public static final String INTENT_ACTIVITY_RECEIVE_SMS = "android.provider.Telephony.SMS_RECEIVED";

    public void dialogNegativeButtonListener(int which, int id,
                                             int dialogid, boolean fromuser) {
        removeMyDialog(dialogid);
    }

    /**
     * Default expected SMS code length of 4; subclasses can override it.
     */
    protected int getSmsCodeLenght() {
        return 4;
    }

    private void removeCurDialog() {
        if( mCurDialog != null && mCurDialog.isShowing() ) {
            try {
                mCurDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    public void dialogNeutralButtonListener(int dialogid) {
        removeMyDialog(dialogid);
    }

    public void dialogPositiveButtonListener(int which, int id, int dialogid,
                                             boolean fromuser) {
        removeMyDialog(dialogid);
    }

    public void dialogViewListener(View view, int dialogid) {
        removeMyDialog(dialogid);
    }

    @Override
    public void finish() {
        // Removes the tracked dialog before finishing, so it is not re-shown or left attached once
        // the activity closes.
        removeMyCurrentdialog();
        super.finish();
    }

    public int getCurrentDialog() {
        return currentDialog;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        currentDialog = 0;
    }

    @Override
    public Dialog onCreateDialog(int ID) {
        // Records ID as current before building it, which also removes any other tracked dialog
        // first.
        setCurrentDialog(ID);
        switch (ID) {
            case DIALOG_WAIT: {
                return DialogCreator.createProgessingDialog(mContext,
                        DIALOG_WAIT);
            }
            default:
                return super.onCreateDialog(ID);
        }
    }

    @Override
    public void onDestroy() {
        // Clears the dialog state before super.onDestroy, so nothing is re-shown afterwards.
        mCurDialog = null;
        removeMyDialog(currentDialog);
        currentDialog = 0;
        super.onDestroy();
    }

    @Override
    public void onHomeKeyPress() {

    }

    @Override
    protected void onPause() {
        removeCurDialog();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-shows the dialog that was tracked when the activity left the foreground; exceptions
        // from showDialog are ignored so resuming still completes.
        try {
            showCurrentDialog();
        } catch (Exception e) {
            //do nothing

        }
    }

    protected void registerHomeKeyPress(){
        // Creates a new helper on each call, and unRegisterHomeKeyPress reaches only the latest
        // one.
        mHomeKeyDispacherHelper = new HomeKeyDispacherHelper(this);
        mHomeKeyDispacherHelper.registerHomeKeyPress(this);
    }

    public void removeMyCurrentdialog() {
        removeMyDialog(currentDialog);
    }

    public void removeMyDialog(int dialog_id) {
        try {
            // Clears tracking before removeDialog, so the id is reset even if removal throws; the
            // exception is only logged.
            currentDialog = 0;
            removeDialog(dialog_id);
        } catch (Exception e) {
            UCLogUtil.e(e);
        }
    }

    public void setCurrentDialog(int value) {
        // Removes whatever was tracked before switching to value, so only one dialog id is tracked
        // at a time.
        removeMyCurrentdialog();
        currentDialog = value;
    }

    protected void showCurrentDialog() {
        // Skips when nothing is tracked or the activity is finishing, so no dialog is shown on a
        // closing activity.
        if (currentDialog > 0 && !isFinishing()) {
            showDialog(currentDialog);
        }
    }

    public void showMyDialog(int dialog_id) {
        // Does nothing while finishing; otherwise it tracks dialog_id and then shows it, which
        // lets onResume bring it back after a pause.
        if (!isFinishing()) {
            setCurrentDialog(dialog_id);
            showDialog(dialog_id);
        }
    }

    protected void unRegisterHomeKeyPress(){
        // The null check lets this run even if registerHomeKeyPress was never called.
        if( mHomeKeyDispacherHelper != null ) {
            mHomeKeyDispacherHelper.unRegisterHomeKeyPress(this);
        }
    }

    @Override
    public void dialogNegativeButtonListener(int dialogid) {
        removeMyDialog(dialogid);
    }

    @Override
    public void dialogNeutralButtonListener(int dialogid, View dialogview) {
        removeMyDialog(dialogid);
    }

    @Override
    public void dialogPositiveButtonListener(int dialogId) {
        removeMyDialog(dialogId);
    }

    @Override
    public void dialogNegativeButtonListener(int dialogid, View dialogview) {
        removeMyDialog(dialogid);
    }

    @Override
    public void dialogPositiveButtonListener(int dialogid, View dialogview) {
        removeMyDialog(dialogid);
    }

    /**
     * Cancel does not clear currentDialog, so a dialog cancelled this way stays tracked and is
     * shown again by onResume.
     */
    @Override
    public void dialogCancelListener(int dialogid) {

    }
}
