/*
 * Runs the SSDP setup screen: it discovers a device, binds it to the network and hands off to the
 * rename screen. onCreateView finds the views and sets up the toolbar. onViewCreated then reads
 * the codes from the host activity's intent, prepares the scan drawable, builds the bind and
 * discovery presenters and starts discovery. The presenters call back through IManuSSDPLoadView
 * and switch between three panels, scan, connect and error; each show method makes one panel
 * visible and hides the other two. A discovered entity passed to render goes to the bind
 * presenter, and a successful bind clears the discovery cache entry, opens the rename screen and
 * finishes the activity.
 */
package com.heytap.smarthome.ui.adddevice.ssdp;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.smarthome.api.autoscan.ssdp.SSDPEntity;
import com.heytap.smarthome.base.BaseActivity;
import com.heytap.smarthome.base.BaseFragment;
import com.heytap.smarthome.domain.util.DiscoveryBoWrapperUtil;
import com.heytap.smarthome.jump.MainJumpUtil;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.ui.adddevice.ssdp.presenter.SSDPDeviceBindNetWorkPresenter;
import com.heytap.smarthome.ui.adddevice.ssdp.presenter.SSDPDiscoveryPresenter;
import com.heytap.smarthome.util.LayoutUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SSDPConfigFragment extends BaseFragment implements View.OnClickListener, IManuSSDPLoadView {

    private static String TAG = "SSDPConfigFragment";

    /**
     * Read from the host activity's intent. mManufacture is used only to clear the discovery
     * cache, while the custom codes and the series drive discovery.
     */
    private String mManufacture;
    private String mCustomManufactureCode;
    private String mCustomManufactureCategoryCode;
    private String mSeries;
    private String mPkgName;
    private LinearLayout mScanLayout;
    private LinearLayout mConnectLayout;
    /**
     * One error panel serves both phases; only the title that showDiscoveryError or
     * showConnectError sets tells them apart.
     */
    private RelativeLayout mErrorLayout;
    private TextView mTvErrorTitle;

    private NearButton mBtRetry;

    private NearButton mBtCancel;
    /**
     * Animation of the scan drawable, set by initPopScanWaveView; it is null before that and after
     * onDestroy.
     */
    private Animatable mIvScanAnimatable;

    private ObjectAnimator mDiscoveryAnimator;

    private SSDPDiscoveryPresenter mDiscoveryPresenter;

    private SSDPDeviceBindNetWorkPresenter mDeviceBindNetWorkPreseneter;

    private ImageView mIvScan;

    private ImageView mIvConnect;

    private ScrollView mScrollView;
    private NearAppBarLayout mColorAppBarLayout;
    private NearToolbar mToolbar;

    private ObjectAnimator mConnectAnimator;

    /**
     * A missing extra leaves its field null, and that null is passed on unchanged to the
     * presenters.
     */
    private void initIntent() {

        mManufacture = mContext.getIntent().getStringExtra(SSDPConfigActivity.KEY_MANUFACTURE_CODE);
        mCustomManufactureCode = mContext.getIntent().getStringExtra(SSDPConfigActivity.KEY_CUSTOM_MANUFACTURE_CODE);
        mCustomManufactureCategoryCode = mContext.getIntent().getStringExtra(SSDPConfigActivity.KEY_CUSTOM_MANUFACTURE_CATEGORY_CODE);

        mSeries = mContext.getIntent().getStringExtra(SSDPConfigActivity.KEY_MANUFACTURE_SERIES_CODE);
        mPkgName = mContext.getIntent().getStringExtra(SSDPConfigActivity.KEY_PKG_NAME);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs after onCreateView, so the toolbar and every other view have already been found
        // here.
        super.onViewCreated(view, savedInstanceState);
        mToolbar.setTitle(R.string.ssdp_title);
        ((BaseActivity) getActivity()).setSupportActionBar(mToolbar);
        ((BaseActivity) getActivity()).setTitle(R.string.ssdp_title);

        // Order matters: the intent values and scan drawable must be ready, and both presenters
        // built, before requestDiscovery. The discovery callbacks use mIvScanAnimatable, and
        // render uses the bind presenter.
        initIntent();
        initPopScanWaveView();
        mDeviceBindNetWorkPreseneter = new SSDPDeviceBindNetWorkPresenter(mContext, this);
        mDiscoveryPresenter = new SSDPDiscoveryPresenter(mContext, this);
        requestDiscovery();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_ssdp_config, null);
        mScrollView = root.findViewById(R.id.scrollview);
        mToolbar = root.findViewById(R.id.tool_bar);
        mColorAppBarLayout = root.findViewById(R.id.abl);
        // Runs only after the toolbar, scroll view and app bar have been found, because it uses
        // all three.
        initToolbar(root);
        mScanLayout = root.findViewById(R.id.ll_scan);
        mIvScan = root.findViewById(R.id.iv_scan);

        mConnectLayout = root.findViewById(R.id.ll_connect);
        mIvConnect = root.findViewById(R.id.iv_connect);

        mErrorLayout = root.findViewById(R.id.ll_error);
        mTvErrorTitle = root.findViewById(R.id.tv_error_title);
        mBtRetry = root.findViewById(R.id.bt_retry);
        mBtRetry.setOnClickListener(this);
        mBtCancel = root.findViewById(R.id.bt_cancel);
        mBtCancel.setOnClickListener(this);
        return root;
    }

    private void initToolbar(View root) {
        ((BaseActivity) getActivity()).setSupportActionBar(mToolbar);
        ViewCompat.setNestedScrollingEnabled(mScrollView, true);
        LayoutUtil.reviseViewGroupPadding(mContext, mColorAppBarLayout, mScrollView);
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mColorAppBarLayout.setBlurView(mScrollView);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                getActivity().finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initPopScanWaveView() {
        mIvScan.setImageResource(R.drawable.automatic_scanning_background_imageview);
        // The drawable resource must implement Animatable or this cast throws; the drawable is
        // started and stopped together with the scan panel.
        mIvScanAnimatable = (Animatable) mIvScan.getDrawable();
    }


    @Override
    public String getPageId() {
        return "1036";
    }

    private void requestDiscovery() {
        // Discovery uses only the custom manufacture code, the custom category code and the
        // series; retry calls this again with the same values.
        mDiscoveryPresenter.requestData(mCustomManufactureCode, mCustomManufactureCategoryCode, mSeries);
    }


    @Override
    public void hideDiscoveryError() {
        mErrorLayout.setVisibility(View.GONE);
    }


    @Override
    public void hideDiscoveryLoading() {
        // Cancelling the rotation and stopping the drawable keeps the scan animations from running
        // while the panel is hidden.
        mScanLayout.setVisibility(View.GONE);
        if (mDiscoveryAnimator != null) {
            mDiscoveryAnimator.cancel();
        }
        if (mIvScanAnimatable != null) {
            mIvScanAnimatable.stop();
        }
    }

    @Override
    public void hideConnectError() {
        mErrorLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideConnectLoading() {
        mConnectLayout.setVisibility(View.GONE);
        if (mConnectAnimator != null) {
            mConnectAnimator.cancel();
        }
    }

    @Override
    public void render(SSDPEntity ssdpEntity) {
        // A null entity is ignored. Otherwise the uuid goes in as pid, the category as product
        // type and the name twice, once as name and once as device name; the package name comes
        // from the intent.
        if (ssdpEntity != null) {
            mDeviceBindNetWorkPreseneter.requestData(ssdpEntity.getUuid(),
                    ssdpEntity.getName(),
                    ssdpEntity.getCategory(),
                    ssdpEntity.getManufacture(), mPkgName, ssdpEntity.getIp(), ssdpEntity.getName());
        }
    }

    @Override
    public void showDiscoveryError() {
        mScanLayout.setVisibility(View.GONE);
        mConnectLayout.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.VISIBLE);
        mTvErrorTitle.setText(R.string.ssdp_scan_fail_title);
    }

    @Override
    public void showDiscoveryLoading() {
        mScanLayout.setVisibility(View.VISIBLE);
        mConnectLayout.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.GONE);
        // The rotation animator is built once and reused on later shows, and the drawable
        // animation also starts when it exists.
        createDiscoveryAnimator();
        mDiscoveryAnimator.start();
        if (mIvScanAnimatable != null) {
            mIvScanAnimatable.start();
        }
    }

    @Override
    public void showConnectError() {
        mScanLayout.setVisibility(View.GONE);
        mConnectLayout.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.VISIBLE);
        mTvErrorTitle.setText(R.string.ssdp_connect_fail_title);
    }

    @Override
    public void showConnectLoading() {
        mScanLayout.setVisibility(View.GONE);
        mConnectLayout.setVisibility(View.VISIBLE);
        mErrorLayout.setVisibility(View.GONE);
        createConnectAnimator();
        mConnectAnimator.start();
    }


    public void createConnectAnimator() {
        // Built lazily: one full turn every 1000 ms, repeated without end, so it runs until
        // hideConnectLoading or onDestroy cancels it.
        if (mConnectAnimator == null) {
            mConnectAnimator = ObjectAnimator.ofFloat(mIvConnect, View.ROTATION,
                    0f, 360f);
            mConnectAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mConnectAnimator.setDuration(1000);
        }
    }

    public void createDiscoveryAnimator() {
        // The same spin as the connect animator, but on the scan image; hideDiscoveryLoading or
        // onDestroy cancels it.
        if (mDiscoveryAnimator == null) {
            mDiscoveryAnimator = ObjectAnimator.ofFloat(mIvScan, View.ROTATION,
                    0f, 360f);
            mDiscoveryAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mDiscoveryAnimator.setDuration(1000);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both presenters are notified first, then every animation is stopped. The drawable field
        // is cleared, so later hide calls skip it.
        mDiscoveryPresenter.onDestroy();
        mDeviceBindNetWorkPreseneter.onDestroy();
        if (mIvScanAnimatable != null) {
            mIvScanAnimatable.stop();
            mIvScanAnimatable = null;
        }
        if (mDiscoveryAnimator != null) {
            mDiscoveryAnimator.cancel();
        }
        if (mConnectAnimator != null) {
            mConnectAnimator.cancel();
        }
    }

    @Override
    public void onDeviceBindNetWorkSuccess(String pid, String name, String productType, String manufacture, String quickAppPackage, String ip, String deviceName) {
        // The cache entry is keyed by the intent's manufacture code rather than the manufacture
        // argument, together with the pid and product type.
        DiscoveryBoWrapperUtil.delSsdpDiscoveryCache(mManufacture, pid, productType);
        MainJumpUtil.jumpRenameActivity(mContext, pid, name, productType, quickAppPackage, ip, deviceName);
        mContext.finish();
    }

    @Override
    public void onDeviceBindNetWorkFail(String pid, String name, String productType, String manufacture, String quickAppPackage, String ip, String deviceName) {
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Retry restarts discovery from scratch and cancel closes the host activity; either way
        // the click is then reported to the analytics tracker.
        if (v.getId() == R.id.bt_retry) {
            requestDiscovery();
        } else if (v.getId() == R.id.bt_cancel) {
            mContext.finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
