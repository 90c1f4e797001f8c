/*
 * Adapts a SafeNotifyPanel showing one tip string to the PopView contract. showPop first asks the
 * PermissionOnDismissCallback whether the panel is wanted. If it is, showPop opens the panel with
 * the tip; if not, it reports onDismiss at once. The constructor also routes the panel's cancel,
 * which fires on any dismissal, to onDismiss, so the callback hears about both outcomes.
 */
package com.heytap.smarthome.ui.widget.panel;

import android.app.Activity;
import android.content.Context;

import com.heytap.smarthome.base.BasePanel;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.pop.PopView;

public final class PopPermissionTipsPanelView implements PopView {
    private static final String TAG = "PopPermissionTipsPanelView";

    private String mTips;

    private boolean mShowPannel = true;

    private PopView.PopOnDismissListener mPopOnDismissListener;

    private PermissionOnDismissCallback mPermissionOnDismissCallback;

    private SafeNotifyPanel safeNotifyPanel;

    public PopPermissionTipsPanelView(SafeNotifyPanel bottomSheetPanel, String tips) {
        mTips = tips;
        this.safeNotifyPanel = bottomSheetPanel;
        // Replaces any selected listener already on the panel. mPermissionOnDismissCallback is
        // read at cancel time, so setting it after construction still takes effect.
        bottomSheetPanel.setPanelSelectedListener(new BasePanel.DefaultPanelListener<Void>() {
            @Override
            public void onCancel() {
                super.onCancel();
                if(mPermissionOnDismissCallback!=null){
                    mPermissionOnDismissCallback.onDismiss();
                }
            }
        });
    }


    @Override
    public void dismissPop() {
        if (safeNotifyPanel != null) {
            safeNotifyPanel.closeDialog();
        }
    }

    @Override
    public boolean isShowingPop() {
        if(safeNotifyPanel!=null){
            return safeNotifyPanel.isShowing();
        }
        return false;
    }

    public void setPermissionOnDismissCallback(PermissionOnDismissCallback permissionOnDismissCallback) {
        this.mPermissionOnDismissCallback = permissionOnDismissCallback;
    }

    @Override
    public void setPopOnDismissListener(PopView.PopOnDismissListener popOnDismissListener) {
        this.mPopOnDismissListener = popOnDismissListener;
    }

    public void setShowPannel(boolean showPannel) {
        mShowPannel = showPannel;
    }

    @Override
    public void showPop() {
        // With no callback, the panel is not shown and the else branch reports nothing either, so
        // setPermissionOnDismissCallback must come before showPop.
        boolean isNeedShowPanel = mPermissionOnDismissCallback !=null? mPermissionOnDismissCallback.isNeedShowPanel():false;
        LogUtil.d(TAG, "showPop isNeedShowPanel:" + isNeedShowPanel);
        if (isNeedShowPanel) {
            if (safeNotifyPanel != null) {
                Context context= safeNotifyPanel.getContext();
                // A destroyed or finishing Activity cannot host the dialog; this early return also
                // skips onDismiss.
                if(safeNotifyPanel.getContext() instanceof Activity){
                    Activity activity=(Activity)context;
                    if (activity.isDestroyed()||activity.isFinishing()){
                        return;
                    }
                }

                // A failure to show is logged and swallowed, and no onDismiss follows it.
                try {
                    safeNotifyPanel.showDialog(mTips);
                } catch (Exception e) {
                    LogUtil.e(TAG, "showPop error:" + e.toString());
                }
            }

        } else {
            if(mPermissionOnDismissCallback!=null){
                mPermissionOnDismissCallback.onDismiss();
            }
        }

    }

    /**
     * isNeedShowPanel decides whether showPop opens the panel. onDismiss fires when the panel is
     * skipped and on every panel dismissal.
     */
    public interface PermissionOnDismissCallback {
        boolean isNeedShowPanel();
        void onDismiss();
    }


}
