/*
 * Adapts an Android Dialog to PopView so PopManager can queue it. The constructor takes over the
 * dialog's dismiss listener and passes each dismissal first to the manager's callback, then to an
 * optional caller listener. showPop skips showing when the dialog's Activity is destroyed or
 * finishing.
 */
package com.heytap.smarthome.basic.util.pop;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import com.heytap.smarthome.basic.util.LogUtil;

public class PopDialogView implements PopView{
    private Dialog mDialog;
    private DialogInterface.OnDismissListener mOnDismissListener;
    private PopOnDismissListener mPopOnDismissListener;
    public PopDialogView(Dialog dialog){
        mDialog = dialog;
        // A Dialog keeps only one dismiss listener, so callers must register theirs through
        // setOnDismissListener here. Setting one on the dialog directly would cut PopManager off
        // from dismiss events.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The manager is told first, so its queue advances before the caller's listener
                // runs.
                if (mPopOnDismissListener != null){
                    mPopOnDismissListener.onDismiss();
                }
                if (mOnDismissListener != null){
                    mOnDismissListener.onDismiss(dialog);
                }
            }
        });
    }

    @Override
    public void dismissPop() {
        if (mDialog != null){
            mDialog.dismiss();
        }
    }

    @Override
    public boolean isShowingPop() {
        if (mDialog != null){
            return mDialog.isShowing();
        }
        return false;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener){
        mOnDismissListener = onDismissListener;
    }

    @Override
    public final void setPopOnDismissListener(PopOnDismissListener onDismissListener) {
        mPopOnDismissListener = onDismissListener;
    }

    @Override
    public void showPop() {
        if (mDialog != null){
            if (mDialog.getContext() instanceof Activity) {
                // Showing a dialog on a destroyed or finishing Activity fails, so the call is
                // skipped. Any exception from show is logged, not thrown.
                if (!((Activity) mDialog.getContext()).isDestroyed() && !((Activity) mDialog.getContext()).isFinishing()) {
                    try{
                        mDialog.show();
                    }catch (Exception e){
                        LogUtil.e("PopDialogView", "showPop error:" + e.toString());
                    }
                }
            } else {
                try{
                    mDialog.show();
                }catch (Exception e){
                    LogUtil.e("PopDialogView", "showPop error:" + e.toString());
                }
            }
        }
    }
}
