/*
 * Shows the discovered-device list in a bottom-anchored dialog whose card holds a swipeable
 * banner, a title for the current device, page dots and add and ignore buttons. The constructor
 * builds everything and wires listeners that share mCurrentBannerPage, mDeviceDialogCloseType and
 * the exposure time. Showing stamps the time and resets the close type to "3", the add button sets
 * it to "1", and dismissDialog may override it just before closing. Ignoring removes the current
 * entry from the same list instance the caller passed in, then re-syncs banner, title and dots. On
 * dismissal the close record is sent first, and only then is the presenter told.
 */
package com.heytap.smarthome.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.heytap.nearx.uikit.widget.dialogview.NearAlertDialogBuilder;
import com.heytap.smarthome.MainActivity;
import com.heytap.smarthome.R;
import com.heytap.smarthome.autoscan.entity.DiscoveryBoWrapper;
import com.heytap.smarthome.base.BaseFragment;
import com.heytap.smarthome.basic.util.DeviceUtil;
import com.heytap.smarthome.basic.util.ListUtils;
import com.heytap.smarthome.basic.util.ScreenAdaptUtilKt;
import com.heytap.smarthome.basic.util.StringUtil;
import com.heytap.smarthome.basic.util.UIUtil;
import com.heytap.smarthome.basic.util.pop.PopDialogView;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.domain.util.DiscoveryBoWrapperUtil;
import com.heytap.smarthome.mainPresenter.MainScanningPresenter;
import com.heytap.smarthome.mall.MallAppManager;
import com.heytap.smarthome.newstatistics.category.StatisticsConfigNetworkUtil;
import com.heytap.smarthome.statis.StatisTool;
import com.heytap.smarthome.ui.scrollBanner.Banner;
import com.heytap.smarthome.ui.scrollBanner.ScaleInTransformer;
import com.heytap.smarthome.ui.widget.AnchorPointView;
import com.heytap.smarthome.ui.widget.AutoAdjustOrientationLinearLayout;
import com.heytap.smarthome.ui.widget.ImageHolderCreator;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class DeviceFindDialogControl {

    private Context mContext;
    private AlertDialog deviceDialog;
    private AnchorPointView mAnchorPointView;
    private List<DiscoveryBoWrapper> mDiscoveryBoWrapperList;
    /**
     * Timestamp of the first device, taken once in the constructor; later ignores do not change
     * it.
     */
    private long mDeviceDialogTimeStamp;
    private PopDialogView mPopDialogView;
    /**
     * Set each time the dialog is shown; every connect and close record is measured from it.
     */
    private long mTwoDeviceDialogExpoTime;
    /**
     * Close type sent with the close record; whichever path writes it last before dismissal wins.
     */
    private String mDeviceDialogCloseType;

    /**
     * Index into mDiscoveryBoWrapperList of the device on screen; add and ignore both act on this
     * entry.
     */
    private int mCurrentBannerPage = 0;
    private View mLayout;

    @SuppressLint("InflateParams")
    public DeviceFindDialogControl(Context context, List<DiscoveryBoWrapper> discoveryBoWrapperList, Fragment fragment,final MainScanningPresenter presenter) {
        mLayout = LayoutInflater.from(context).inflate(R.layout.main_activity_banner_device_dialog_layout, null);
        mContext = context;
        mDiscoveryBoWrapperList = discoveryBoWrapperList;
        Banner bannerView = mLayout.findViewById(R.id.imageview_device);
        View maskViewLeft = mLayout.findViewById(R.id.maskViewLeft);
        View maskViewRight = mLayout.findViewById(R.id.maskViewRight);
        final TextView textViewDes = mLayout.findViewById(R.id.textview_device_des);
        View ignoreTextView = mLayout.findViewById(R.id.textview_ignore_device);
        View addTextView = mLayout.findViewById(R.id.button_add_device);
        mAnchorPointView = (AnchorPointView)mLayout.findViewById(R.id.anchorPointView);
        mAnchorPointView.setCount(discoveryBoWrapperList.size());
        mAnchorPointView.setTargetIndex(0);
        // The dots, like the side masks below, appear only when there are at least two devices to
        // swipe between.
        mAnchorPointView.setVisibility((ListUtils.isNotNullOrEmpty(discoveryBoWrapperList) && discoveryBoWrapperList.size() > 1)?View.VISIBLE:View.GONE);

        AutoAdjustOrientationLinearLayout scan_select_layout = (AutoAdjustOrientationLinearLayout) mLayout.findViewById(R.id.scan_select_layout);
        boolean show = ListUtils.isNotNullOrEmpty(mDiscoveryBoWrapperList) && mDiscoveryBoWrapperList.size() > 1;
        maskViewLeft.setVisibility(show? View.VISIBLE:View.GONE);
        maskViewRight.setVisibility(show?View.VISIBLE:View.GONE);

        textViewDes.setText(DiscoveryBoWrapperUtil.getDeviceTitle(mDiscoveryBoWrapperList.get(0)));

        // Setting "1" first makes the later close record report an add; with an emptied list only
        // the click tracking runs. The presenter gets the whole list plus the entry at the current
        // page.
        addTextView.setOnClickListener(v -> {
            mDeviceDialogCloseType = "1";
            if(!ListUtils.isNullOrEmpty(mDiscoveryBoWrapperList)) {
                StatisTool.doClick("2033", null);
                StatisticsConfigNetworkUtil.recordMultiDialogConnect(mDiscoveryBoWrapperList, mTwoDeviceDialogExpoTime, "1", mCurrentBannerPage);
                PrefUtil.setConfigEnter(mContext, "4");
                presenter.goAddDevice(mDiscoveryBoWrapperList,mDiscoveryBoWrapperList.get(mCurrentBannerPage));
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        /**
         * 此间的原因是因为点击叉掉某个dialog之后，banner会触发 onPageSelected 因此要拦截下
         */
        final AtomicBoolean ignoringPage = new AtomicBoolean(false);
        // The flag is a final holder, so this listener and the page listener below can both read
        // and change it from their lambdas.
        ignoreTextView.setOnClickListener(v -> ignoreDeviceClick(this, ignoringPage, presenter, bannerView, textViewDes, discoveryBoWrapperList, v));

        bannerView.setPageMargin(UIUtil.dip2px(mContext,50f), UIUtil.dip2px(mContext,0))
                .setPageTransformer(true, new ScaleInTransformer())
                .setOnPageChangeListener(position -> {
                    // While an ignore is in progress, the page callbacks caused by the banner
                    // refresh must not overwrite the index chosen by handleIgnoreClick. The title
                    // still follows mCurrentBannerPage, and the dots follow the raw position.
                    if (!ignoringPage.get()) {
                        mCurrentBannerPage = position;
                    }
                    textViewDes.setText(DiscoveryBoWrapperUtil.getDeviceTitle(mDiscoveryBoWrapperList.get(mCurrentBannerPage)));
                    mAnchorPointView.setTargetIndex(position);
                })
                .setPageData(mContext, mDiscoveryBoWrapperList, new ImageHolderCreator());

        // The dialog is cancelable and placed with the gravity the screen helper picks, so back
        // press and outside taps both dismiss it.
        deviceDialog = new NearAlertDialogBuilder(mContext)
                .setWindowGravity(ScreenAdaptUtilKt.getBottomAlertDialogWindowGravity(context,null))
                .setView(mLayout).setCancelable(true).create();
        deviceDialog.setCanceledOnTouchOutside(true);
        // Even with a null listener, setOnClickListener makes the view clickable, so taps on the
        // card's empty space are consumed by it.
        mLayout.setOnClickListener(null);
        // The light navigation bar flag exists only from API 26, and it is applied only when
        // DeviceUtil.isOtherBrand() holds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (DeviceUtil.isOtherBrand()) {
                mLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            }
        }
        // Each show restarts the exposure clock and resets the close type, so a plain cancel is
        // reported as "3".
        deviceDialog.setOnShowListener(dialog -> {
            mTwoDeviceDialogExpoTime = System.currentTimeMillis();
            mDeviceDialogCloseType = "3";
            if(ListUtils.isNotNullOrEmpty(mDiscoveryBoWrapperList)) {
                StatisticsConfigNetworkUtil.recordMultiDialogDisplay(mDiscoveryBoWrapperList, mTwoDeviceDialogExpoTime);
            }
        });

        mPopDialogView = new PopDialogView(deviceDialog);
        // Dismissal is handled through PopDialogView's listener. The close record goes out with
        // the current close type, then presenter.dismissDialog() runs when a presenter was given.
        mPopDialogView.setOnDismissListener(dialog -> {
            if(!ListUtils.isNullOrEmpty(mDiscoveryBoWrapperList)) {
                StatisticsConfigNetworkUtil.recordMultiDialogClose(mDiscoveryBoWrapperList, mTwoDeviceDialogExpoTime, mDeviceDialogCloseType);
            }

            if (presenter != null) {
                presenter.dismissDialog();
            }

        });

        mDeviceDialogTimeStamp = mDiscoveryBoWrapperList.get(0).getTimeStamp();

        // A BaseFragment reports discovery stats with its own page id. Other fragments report,
        // with a fixed id, only when the mall manager says they are the mall home, and a null
        // fragment reports nothing.
        if (fragment != null) {
            if(fragment instanceof BaseFragment) {
                StatisTool.doDiscoveryStat(((BaseFragment) fragment).getPageId(), mDiscoveryBoWrapperList);
            }  else {
                //新主页
                if (MallAppManager.getInstance().isMallHome(fragment)) {
                    StatisTool.doDiscoveryStat("302", mDiscoveryBoWrapperList);
                }
            }
        }
        adaptViewScreen();
    }

    /**
     * Static entry used by the ignore button listener; it forwards to the instance handler with
     * the same arguments.
     */
    public static void ignoreDeviceClick(DeviceFindDialogControl deviceFindDialogControl, AtomicBoolean ignoringPage, MainScanningPresenter presenter, Banner bannerView, TextView textViewDes, List discoveryBoWrapperList,View view) {
        deviceFindDialogControl.handleIgnoreClick(ignoringPage, presenter, bannerView, textViewDes, discoveryBoWrapperList, view);
    }

    @SensorsDataInstrumented
    private void handleIgnoreClick(AtomicBoolean ignoringPage, MainScanningPresenter presenter, Banner bannerView, TextView textViewDes, List discoveryBoWrapperList, View view) {
        StatisTool.doClick("2034", null);
        mDeviceDialogCloseType = "3";
        if(!ListUtils.isNullOrEmpty(mDiscoveryBoWrapperList)) {
            StatisticsConfigNetworkUtil.recordMultiDialogConnect(mDiscoveryBoWrapperList, mTwoDeviceDialogExpoTime, "2", mCurrentBannerPage);
            // Raised before the presenter call and banner refresh so that page callbacks caused by
            // them are ignored, and lowered again at the end.
            ignoringPage.set(true);
            presenter.ignoreRemindDevice(mDiscoveryBoWrapperList.get(mCurrentBannerPage));
            if(mDiscoveryBoWrapperList.size() == 1) {
                ((MainActivity)mContext).hideDeviceDialog("2");
            } else {
                if(mCurrentBannerPage == mDiscoveryBoWrapperList.size() - 1) {
                    mDiscoveryBoWrapperList.remove(mCurrentBannerPage);
                    mCurrentBannerPage = mDiscoveryBoWrapperList.size() - 1;
                } else {
                    mDiscoveryBoWrapperList.remove(mCurrentBannerPage);
                }
                bannerView.notifyDataState();
                bannerView.setCurrentItem(mCurrentBannerPage);
                textViewDes.setText(DiscoveryBoWrapperUtil.getDeviceTitle(mDiscoveryBoWrapperList.get(mCurrentBannerPage)));
                mAnchorPointView.setCount(discoveryBoWrapperList.size());
                mAnchorPointView.setTargetIndex(mCurrentBannerPage);
                mAnchorPointView.setVisibility((ListUtils.isNotNullOrEmpty(discoveryBoWrapperList) && discoveryBoWrapperList.size() > 1)?View.VISIBLE:View.GONE);
            }
            ignoringPage.set(false);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void adaptViewScreen() {
        // Requests a new layout pass of the dialog content; the constructor calls it as its last
        // step.
        mLayout.requestLayout();
    }

    //忽略/受理对应设备
    public void dismissDialog(String type) {
        // Only a dialog that is showing is dismissed. A non-empty type replaces the close type
        // first, so the dismiss listener records it, while a null or empty type keeps the current
        // one.
        if (deviceDialog != null && deviceDialog.isShowing()) {
            if (StringUtil.isNotNullOrEmpty(type)) {
                mDeviceDialogCloseType = type;
            }
            deviceDialog.dismiss();
        }
    }

    /**
     * Returns the first device's timestamp as it was when the dialog was built.
     */
    public long getDeviceDialogTimeStamp() {
        return mDeviceDialogTimeStamp;
    }

    /**
     * Wrapper around the dialog that carries the dismiss listener registered in the constructor.
     */
    public PopDialogView getPopDialogView() {
        return mPopDialogView;
    }

}
