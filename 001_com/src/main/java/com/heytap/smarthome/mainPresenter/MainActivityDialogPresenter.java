package com.heytap.smarthome.mainPresenter;

import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.heytap.smarthome.MainActivity;
import com.heytap.smarthome.basic.util.ListUtils;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.jump.MainJumpUtil;
import com.heytap.smarthome.net.abstraction.FailedException;
import com.heytap.smarthome.network.application.RequestHttpRx;
import com.heytap.smarthome.network.application.bo.entity.main.OPushDialogInfo;
import com.heytap.smarthome.network.application.bo.request.DefaultHomeIdRequest;
import com.heytap.smarthome.network.application.bo.request.main.OPushDialogRequest;
import com.heytap.smarthome.network.application.bo.response.main.OPushDialogResponse;
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback;
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper;
import com.heytap.smarthome.statis.EnterID;

import java.util.List;

/**
 * The push dialogs of the main screen: on resume, asks the cloud for the dialogs pushed to the
 * current home (/push/dialogInfo), shows them one at a time, and reports each one handled.
 */
public class MainActivityDialogPresenter {
    private static final String TAG = "MainActivityDialogPresenter";

    private MainActivity mMainActivity;
    private RequestHttpRx mRequestHttpRx;
    private AlertDialog mDialog;
    private OnRequestResultMainDefaultCallback<OPushDialogResponse> mPushDialogCallback;

    public MainActivityDialogPresenter(MainActivity mainActivity) {
        mMainActivity = mainActivity;
        mRequestHttpRx = new RequestHttpRx(mainActivity);
    }

    public void requestPushDialog() {
        // Nothing is requested until the CTA permission has been granted.
        if (mMainActivity == null || !PrefUtil.getPermissionCTA(mMainActivity)) {
            return;
        }
        String homeId = PrefUtil.getHomeCurrentId();
        // No request is made without a current home, or while a push dialog is on screen. A resume
        // during a dialog therefore does not fetch a second batch.
        if (TextUtils.isEmpty(homeId) || (mDialog != null && mDialog.isShowing())) {
            return;
        }
        DefaultHomeIdRequest request = new DefaultHomeIdRequest();
        request.setHomeId(homeId);
        mRequestHttpRx.requestData(UrlToNetBeanHelper.Main.postNetBeanPushDialogInfo(request),
                mPushDialogCallback = new OnRequestResultMainDefaultCallback<OPushDialogResponse>() {
                    @Override
                    protected void onMainData(OPushDialogResponse response) {
                        if (response != null) {
                            showPushDialogs(response.getPushDialogList());
                        }
                    }

                    @Override
                    protected void onMainError(FailedException failedException) {
                        LogUtil.d(TAG, "requestPushDialog failed " + failedException);
                    }
                });
    }

    private void showPushDialogs(List<OPushDialogInfo> list) {
        if (ListUtils.isNullOrEmpty(list) || mMainActivity == null || mMainActivity.isFinishing()) {
            return;
        }
        // Removes the first entry from the response's list. The rest stays queued in that same
        // list, so the list must be mutable.
        OPushDialogInfo info = list.remove(0);
        LogUtil.d(TAG, "showPushDialog " + info.getDialogInfoId());
        mDialog = new AlertDialog.Builder(mMainActivity)
                .setTitle(info.getTitle())
                .setMessage(info.getContent())
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // OK with no jump URL just closes the dialog.
                    if (!TextUtils.isEmpty(info.getClickJumpUrl())) {
                        MainJumpUtil.dispatchJumpAction(mMainActivity, info.getClickJumpUrl(), EnterID.FROM_BRIDGE_OUTER);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(dialog -> {
                    // The dismiss listener runs for OK, cancel and back alike, so each shown
                    // dialog is reported handled once before the next one appears.
                    handled(info);
                    // The chain ends when the list is empty or the activity is finishing.
                    showPushDialogs(list);
                })
                .create();
        mDialog.show();
    }

    private void handled(OPushDialogInfo info) {
        OPushDialogRequest request = new OPushDialogRequest();
        request.setDialogInfoId(info.getDialogInfoId());
        // Fire-and-forget: with no callback, a failed report is not retried.
        mRequestHttpRx.requestData(UrlToNetBeanHelper.Main.postNetBeanPushHandleDialogInfo(request), null);
    }

    public void onDestroy() {
        // Dismissing here also fires the dismiss listener, so the dialog on screen is reported
        // handled.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
        mMainActivity = null;
    }
}
