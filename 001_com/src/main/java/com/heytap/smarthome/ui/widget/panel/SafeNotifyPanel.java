/*
 * Bottom-sheet panel showing one notice string with a confirm button. createView inflates the
 * layout and keeps the text view, and initOriginData writes the string into it. showDialog opens
 * the sheet through BasePanel, then hides the drag handle. The confirm button dismisses the
 * dialog, and the dismiss listener from onCreateDialog turns each dismissal into onCancel on the
 * selected listener.
 */
package com.heytap.smarthome.ui.widget.panel;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialog;
import com.heytap.smarthome.base.BasePanel;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.platform.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SafeNotifyPanel extends BasePanel<String,Void> {
    private TextView tvNotify;

    public SafeNotifyPanel(Context context) {
        super(context);
    }

    @Override
    protected View createView() {
        // Inflated with a null root, so the root element's layout_ params are not applied at
        // inflation.
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.panel_safe_notify, null, false);
        tvNotify = view.findViewById(R.id.panel_pd_content);
        view.findViewById(R.id.panel_pd_iknow).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Dismissing here also triggers the listener from onCreateDialog, so a confirm tap
                // is reported as onCancel as well.
                if (mNearBottomSheetDialog != null) {
                    mNearBottomSheetDialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return view;
    }

    @Override
    protected void initToolbar(NearToolbar toolbar) {
        super.initToolbar(toolbar);
        toolbar.setTitle(R.string.panel_safe_notify_title);
        toolbar.setIsTitleCenterStyle(true);
    }

    @Override
    protected void onCreateDialog(NearBottomSheetDialog bottomSheetDialog) {
        super.onCreateDialog(bottomSheetDialog);
        //方法在屏幕上点击外部区域时也会调用
        bottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                LogUtil.v("SafeNotifyPanel", "onDismiss");
                // Button taps and outside taps both end up as this single onCancel.
                if (mSelectedListener != null) {
                    mSelectedListener.onCancel();
                }
            }
        });
    }

    @Override
    protected void initOriginData(String data) {
        // Relies on createView having set tvNotify first.
        tvNotify.setText(data);
    }

    @Override
    public void showDialog(String data) {
        super.showDialog(data);
        // Called after super.showDialog so it acts on the sheet just opened.
        hideDragView();
    }

}
