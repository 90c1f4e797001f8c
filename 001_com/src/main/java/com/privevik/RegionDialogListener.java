/*
 * Dialog click listener that dismisses the dialog, saves the region given at construction through
 * SPreferenceCommonHelper.setCurrentRegion, and reports the click to the analytics auto-track
 * helper. The which argument is passed only to tracking, so every button stores the same region.
 */
package com.privevik;

import android.content.DialogInterface;

import com.heytap.uccreditlib.helper.SPreferenceCommonHelper;
import com.heytap.uccreditlib.internal.BaseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class RegionDialogListener implements DialogInterface.OnClickListener{

    public final BaseActivity activity;
    public final String region;

    public RegionDialogListener(BaseActivity activity, String region) {
        this.activity = activity;
        this.region = region;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (activity == null) {
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            throw new NullPointerException();
        }
        // The region is written before the click is tracked.
        SPreferenceCommonHelper.setCurrentRegion(activity, region);
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }
}
