/*
 * Base for the dialog fragments in this package, which tell the parent fragment manager which
 * button closed the dialog. The result goes out under "fragment_correspond_request_key", with the
 * event name stored under "clickEvent". Subclasses set mIsClickDismiss before calling
 * returnBtnClickEvent from a button handler. onDestroy uses that flag to tell a button close from
 * any other teardown, and reports "btnCancel" for the latter unless the activity is only being
 * recreated for a configuration change. The lifecycle overrides pass visibility events on to an
 * analytics tracking helper.
 */
package com.platform.usercenter.uws.executor.dialog.view;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.platform.usercenter.tools.log.UCLogUtil;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 模版Dialog
 */
public class UwsBaseDialogFragment extends DialogFragment {
    private static final String TAG = "UwsBaseDialogFragment";

    /**
     * Event names sent as the "clickEvent" value; subclasses pick one per button, while the cancel
     * name is produced only by onDestroy.
     */
    static final String JSON_BTN_CANCEL_VALUE = "btnCancel";
    static final String JSON_BTN_NEGATIVE_VALUE = "btnNegative";
    static final String JSON_BTN_NEUTRAL_VALUE = "btnNeutral";
    static final String JSON_BTN_POSITIVE_VALUE = "btnPositive";

    /**
     * 点击了dialog上的按钮
     */
    protected boolean mIsClickDismiss = false;

    @Override
    public void onDestroy() {
        super.onDestroy();

        // A configuration change destroys and recreates the fragment, so reporting cancel then
        // would send a result while the dialog comes back; a null activity is treated as a real
        // close.
        if (!mIsClickDismiss && (getActivity() == null || !getActivity().isChangingConfigurations())) {
            returnBtnClickEvent(JSON_BTN_CANCEL_VALUE);
        }

        // dismissDialog checks getDialog first, so this is a no-op when no dialog was ever
        // created.
        dismissDialog();
    }

    protected void dismissDialog() {
        if (getDialog() != null) {
            requireDialog().dismiss();
        }
    }

    /**
     * dialog上的按钮点击事件返回
     *
     * @param clickEvent clickEvent
     */
    protected void returnBtnClickEvent(final String clickEvent) {
        UCLogUtil.i(TAG, "clickEvent:" + clickEvent);
        Bundle result = new Bundle();
        result.putString("clickEvent", clickEvent);
        // A listener registered on the parent fragment manager for this key receives the bundle,
        // for example "clickEvent" = "btnPositive" after a positive tap.
        getParentFragmentManager().setFragmentResult("fragment_correspond_request_key", result);
        // Dismissing right after the result means one call from a button handler both reports and
        // closes the dialog.
        dismissDialog();
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }
}
