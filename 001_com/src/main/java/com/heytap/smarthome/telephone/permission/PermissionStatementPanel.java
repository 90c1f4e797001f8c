/*
 * Shows a read-only permission statement in a bottom sheet with a centred toolbar title and one
 * acknowledge button. showDialog passes the CharSequence to the base panel and then hides the drag
 * handle. initOriginData writes that text into the TextView that createView looked up, so
 * createView must run before it. Every dismissal ends in the listener set in onCreateDialog, which
 * reports onCancel to the selected listener, so callers use onCancel as their "statement closed"
 * hook.
 */
package com.heytap.smarthome.telephone.permission;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialog;
import com.heytap.smarthome.base.BasePanel;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.mainrouter.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PermissionStatementPanel extends BasePanel<CharSequence, Void> {
    private TextView tvNotify;

    public PermissionStatementPanel(Context context) {
        super(context);
    }

    @Override
    protected View createView() {
        View v = LayoutInflater.from(mContext).inflate(R.layout.panel_safe_notify, null, false);
        tvNotify = v.findViewById(R.id.panel_pd_content);
        // Adds 2 px of extra leading on top of a 1.2 line-height multiplier for the
        // multi-paragraph statement text.
        tvNotify.setLineSpacing(2, 1.2f);
        v.findViewById(R.id.panel_pd_iknow).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The dialog field belongs to the base panel and may still be null here;
                // dismissing it also fires the dismiss listener registered in onCreateDialog.
                if (mNearBottomSheetDialog != null) {
                    mNearBottomSheetDialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return v;
    }


    @Override
    protected void initToolbar(NearToolbar toolbar) {
        super.initToolbar(toolbar);
        toolbar.setTitle(R.string.panel_safe_notify_title);
        toolbar.setIsTitleCenterStyle(true);
    }

    @Override
    protected void onCreateDialog(NearBottomSheetDialog dialog) {
        super.onCreateDialog(dialog);
        // Runs on every dismissal, including the acknowledge button. The panel's result type is
        // Void, so onCancel is the only signal sent back.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                LogUtil.i("SafeNotifyPanel", "onDismiss");
                if (mSelectedListener != null) {
                    mSelectedListener.onCancel();
                }
            }
        });
    }

    @Override
    protected void initOriginData(CharSequence originData) {
        tvNotify.setText(originData);
    }

    @Override
    public void showDialog(CharSequence data) {
        super.showDialog(data);
        hideDragView();
    }
}
