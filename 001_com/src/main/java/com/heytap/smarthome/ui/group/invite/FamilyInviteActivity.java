/*
 * Hosts the family-invite flow as a window that shows only a bottom-sheet dialog. onCreate posts
 * mRun to a Handler 200 ms later. mRun builds the dialog once, sets a FamilyInviteConfirmFragment
 * carrying the intent's home id as its main panel, and shows it. Dismissing the dialog finishes
 * the activity, and finish always reports result code 101 to the caller.
 */
package com.heytap.smarthome.ui.group.invite;

import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialogFragment;
import com.heytap.smarthome.base.BaseFragment;
import com.heytap.smarthome.basic.util.ListUtils;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.ui.group.invite.widget.FamilyInviteConfirmFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class FamilyInviteActivity extends AppCompatActivity {
    /**
     * Intent extra key for the home id. mRun reads it and forwards it under the same literal
     * string, so the two must stay equal.
     */
    public static final String KEY_HOMEID = "FamilyInviteActivity.homeid";
    public static final int START_ACTIVITY_RESULT_CODE = 101;
    public static final int SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT = 16;
    private static final String TAG = "FamilyInviteActivity";
    private Handler mHandler;
    private Runnable mRun = new Runnable() {

        @Override
        public void run() {
            // The dialog is built only on the first run and reused afterwards, but every run calls
            // show.
            if (FamilyInviteActivity.this.mBottomDialog == null) {
                FamilyInviteConfirmFragment fragment = new FamilyInviteConfirmFragment();
                Bundle bundle = new Bundle();
                bundle.putString("FamilyInviteActivity.homeid", FamilyInviteActivity.this.getIntent().getStringExtra("FamilyInviteActivity.homeid"));
                fragment.setArguments(bundle);
                FamilyInviteActivity.this.mBottomDialog = new NearBottomSheetDialogFragment();
                FamilyInviteActivity.this.mBottomDialog.setMainPanelFragment(fragment);
                FamilyInviteActivity.this.mBottomDialog.setOnDismissListener(() -> onDialogDismissed());
            }
            try {
                FamilyInviteActivity.this.mBottomDialog.show(FamilyInviteActivity.this.getSupportFragmentManager(), getClass().getName());
            } catch (Exception e) {
                LogUtil.d(FamilyInviteActivity.TAG, "mBottomDialog show exception");
            }
        }

        private void onDialogDismissed() {
            // Closing the sheet ends the whole activity, and overridePendingTransition(0, 0)
            // suppresses the exit animation.
            FamilyInviteActivity.this.finish();
            FamilyInviteActivity.this.overridePendingTransition(0, 0);
        }
    };
    private NearBottomSheetDialogFragment mBottomDialog;

    @Override
    public void finish() {
        // 101 equals START_ACTIVITY_RESULT_CODE and is set on every exit path, including dialog
        // dismissal.
        setResult(101);
        super.finish();
    }

    @Override
    public void onBackPressed() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (!ListUtils.isNullOrEmpty(fragments)) {
            // The last fragment in the list gets the first chance at back; if its onBackPressed
            // returns true, the default handling is skipped.
            Fragment fragment = fragments.get(fragments.size() - 1);
            if ((fragment instanceof BaseFragment) && ((BaseFragment) fragment).onBackPressed()) {
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        setTitle((CharSequence) null);
        this.mHandler = new Handler();
        this.mHandler.postDelayed(this.mRun, 200);
        getWindow().clearFlags(2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops mRun if destruction comes before the 200 ms delay ends, so no dialog is shown on a
        // destroyed activity.
        this.mHandler.removeCallbacks(this.mRun);
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        // Returns true for every item. The toolbar home item is routed to onBackPressed, and every
        // item is tracked for analytics.
        return true;
    }
}
