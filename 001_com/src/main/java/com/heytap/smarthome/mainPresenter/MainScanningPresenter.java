package com.heytap.smarthome.mainPresenter;

import com.heytap.smarthome.MainActivity;
import com.heytap.smarthome.autoscan.MainDiscoveryDataManager;
import com.heytap.smarthome.autoscan.MainDiscoveryManager;
import com.heytap.smarthome.autoscan.entity.DiscoveryBoWrapper;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.ListUtils;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.util.DiscoveryBoWrapperUtil;
import com.heytap.smarthome.router.api.SmartRouter;
import com.heytap.smarthome.routerbase.MainRouterInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's side of the nearby-device discovery: when the scan finds devices (event 508),
 * MainActivity shows them in the device banner dialog; adding one opens the add-device page,
 * ignoring one keeps it out of later banners.
 */
public class MainScanningPresenter {
    private static final String TAG = "MainScanningPresenter";

    private MainActivity mMainActivity;
    /** The banner was closed while the screen was paused; shown again on resume. */
    private boolean mIsPauseDialog;
    /**
     * Timestamp of the first device in the list last shown. It tells whether the banner already
     * holds this set.
     */
    private long mShownTimeStamp;

    public void init(MainActivity mainActivity) {
        mMainActivity = mainActivity;
    }

    /** The scan state changed: show the found devices, or take the banner down when none are left. */
    public void updateDeviceList() {
        if (mMainActivity == null || mMainActivity.isFinishing()) {
            return;
        }
        List<DiscoveryBoWrapper> devices = MainDiscoveryDataManager.getInstance().getDiscoveryMainListDevices();
        // With no devices left, the banner is taken down instead of being kept stale.
        if (ListUtils.isNullOrEmpty(devices)) {
            dismissDialog();
            return;
        }
        showScanningDialog();
    }

    /** Shows the found devices unless the banner already shows this set. */
    public void showScanningDialog() {
        if (mMainActivity == null || mMainActivity.isFinishing()) {
            return;
        }
        List<DiscoveryBoWrapper> devices = MainDiscoveryDataManager.getInstance().getDiscoveryMainListDevices();
        if (ListUtils.isNullOrEmpty(devices)) {
            return;
        }
        // A device set is identified by its first device's timestamp.
        long timeStamp = devices.get(0).getTimeStamp();
        // Skipped only when not paused and both this presenter and the activity already hold this
        // timestamp. A banner closed during a pause, or replaced in the activity, is shown again.
        if (!mIsPauseDialog && timeStamp == mShownTimeStamp && mMainActivity.getDeviceDialogTimeStamp() == timeStamp) {
            return;
        }
        LogUtil.d(TAG, "showScanningDialog devices=" + devices.size());
        mIsPauseDialog = false;
        mShownTimeStamp = timeStamp;
        // A copy is passed, so later changes to the manager's list do not alter the banner on
        // screen.
        mMainActivity.showDeviceBannerDialog(new ArrayList<>(devices));
    }

    /**
     * Makes the next showScanningDialog show the banner even if the timestamp is unchanged.
     */
    public void resetPauseDialog() {
        mIsPauseDialog = true;
    }

    public void dismissDialog() {
        if (mMainActivity != null) {
            mMainActivity.hideDeviceDialog(null);
        }
    }

    /** "Add" on the banner: open the add-device page, which lists the found devices. */
    public void goAddDevice(List<DiscoveryBoWrapper> devices, DiscoveryBoWrapper device) {
        LogUtil.d(TAG, "goAddDevice " + DiscoveryBoWrapperUtil.getDeviceTitle(device));
        // The banner is closed before leaving for the add-device page.
        dismissDialog();
        MainRouterInterface main = (MainRouterInterface) SmartRouter.getInstance()
                .getRouterInterface(AppUtil.getAppContext(), "/smartmain/interface");
        // If the router has no main interface, or the screen is gone, nothing opens.
        if (main != null && mMainActivity != null) {
            main.jumpMainAddScanDevice(mMainActivity, false);
        }
    }

    /** "Ignore" on the banner: this device is not offered again. */
    public void ignoreRemindDevice(DiscoveryBoWrapper device) {
        // Ignoring is recorded by the wrapper's key, not by the wrapper object.
        String key = DiscoveryBoWrapperUtil.getDiscoveryBoWrapperKey(device);
        LogUtil.d(TAG, "ignoreRemindDevice key=" + key);
        MainDiscoveryManager.getInstance().ignoreDeviceCache(key);
    }

    public void onDestroy() {
        dismissDialog();
        mMainActivity = null;
    }
}
