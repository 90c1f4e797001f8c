/*
 * Bottom-sheet panel that lists up to four permission entries, each as a title and description
 * pair. createView inflates the layout and keeps the text views that initOriginData later fills
 * from the list. showDialog opens the sheet through BasePanel and then hides its drag handle. The
 * confirm button dismisses the dialog, and the dismiss listener set in onCreateDialog turns each
 * dismissal into onCancel on the selected listener.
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
import com.heytap.smarthome.basic.util.ListUtils;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.platform.R;
import com.heytap.smarthome.ui.widget.panel.entity.PermissionPanelEntity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class MultiSafeNotifyPanel extends BasePanel<List<PermissionPanelEntity>,Void> {
    private TextView mPannelDialogTitle;
    /**
     * Four title/description pairs, one per list slot, all looked up in createView. initOriginData
     * makes slots 3 and 4 visible only when the list reaches them; otherwise they keep their
     * layout visibility.
     */
    private TextView mPer1Title;
    private TextView mPer1Desc;
    private TextView mPer2Title;
    private TextView mPer2Desc;
    private TextView mPer3Title;
    private TextView mPer3Desc;
    private TextView mPer4Title;
    private TextView mPer4Desc;

    public MultiSafeNotifyPanel(Context context) {
        super(context);
    }

    @Override
    protected View createView() {
        // Inflated with a null root and attachToRoot false, so the layout_ params of the root
        // element are not applied at inflation.
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.panel_safe_notify_multi, null, false);
        mPannelDialogTitle = view.findViewById(R.id.panel_dialog_title);
        mPer1Title = view.findViewById(R.id.permission1_title);
        mPer1Desc = view.findViewById(R.id.permission1_desc);
        mPer2Title = view.findViewById(R.id.permission2_title);
        mPer2Desc = view.findViewById(R.id.permission2_desc);
        mPer3Title = view.findViewById(R.id.permission3_title);
        mPer3Desc = view.findViewById(R.id.permission3_desc);
        mPer4Title = view.findViewById(R.id.permission4_title);
        mPer4Desc = view.findViewById(R.id.permission4_desc);
        view.findViewById(R.id.panel_pd_iknow).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Guarded because the dialog field may be unset. Dismissing it also fires the
                // dismiss listener from onCreateDialog, so a button tap is reported as onCancel
                // too.
                if (mNearBottomSheetDialog != null) {
                    mNearBottomSheetDialog.dismiss();
                }
                // Reports the click to Sensors Data auto-tracking after dismissing.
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
                // onCancel is the only outcome this panel reports; the confirm button and an
                // outside tap both arrive here.
                if (mSelectedListener != null) {
                    mSelectedListener.onCancel();
                }
            }
        });
    }

    @Override
    protected void initOriginData(List<PermissionPanelEntity> data) {
        // A null or empty list leaves every slot as inflated.
        if (!ListUtils.isNullOrEmpty(data)) {
            // The index picks the slot. For example, a 3-entry list fills slots 1 and 2 and
            // reveals slot 3, while slot 4 keeps its layout visibility. Entries past index 3 are
            // ignored.
            for (int i = 0; i < data.size(); i++) {
                if (i == 0) {
                    mPer1Title.setText(data.get(i).getTitle());
                    mPer1Desc.setText(data.get(i).getDescription());
                } else if (i == 1) {
                    mPer2Title.setText(data.get(i).getTitle());
                    mPer2Desc.setText(data.get(i).getDescription());
                } else if (i == 2) {
                    mPer3Title.setVisibility(View.VISIBLE);
                    mPer3Desc.setVisibility(View.VISIBLE);
                    mPer3Title.setText(data.get(i).getTitle());
                    mPer3Desc.setText(data.get(i).getDescription());
                } else if (i == 3) {
                    mPer4Title.setVisibility(View.VISIBLE);
                    mPer4Desc.setVisibility(View.VISIBLE);
                    mPer4Title.setText(data.get(i).getTitle());
                    mPer4Desc.setText(data.get(i).getDescription());
                }
            }
        }
    }

    @Override
    public void showDialog(List<PermissionPanelEntity> data) {
        super.showDialog(data);
        // Runs after super.showDialog, so it acts on the sheet that call opened.
        hideDragView();
    }

}
