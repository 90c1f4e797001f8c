/*
 * Builds the add-device screen: a toolbar with a QR-scan menu item over a two-tab ViewPager whose
 * first tab holds AddMainFragment and second AutomaticScanningAddFragment. onCreateView must run
 * before onViewCreated, because checkIntentAction reads launch extras and uses the viewPager field
 * to pick the manual tab or open the QR scanner. The QR path checks the device limit, requests
 * camera permission with request code 3, and resumes in onRequestPermissionsResult. Lifecycle and
 * page-change callbacks share viewPager and startTime to report per-tab page statistics and visit
 * duration.
 */
package com.heytap.smarthome.ui.adddevice.main;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.heytap.nearx.uikit.widget.NearTabLayout;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.smarthome.IotApplication;
import com.heytap.smarthome.R;
import com.heytap.smarthome.base.BaseActivity;
import com.heytap.smarthome.base.BaseFragment;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.StringUtil;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.basic.util.UIUtil;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.jump.MainJumpUtil;
import com.heytap.smarthome.newstatistics.category.StatisticsConfigNetworkUtil;
import com.heytap.smarthome.newstatistics.category.StatisticsPageUtil;
import com.heytap.smarthome.statis.StatisTool;
import com.heytap.smarthome.ui.adddevice.manu.AutomaticScanningAddFragment;
import com.heytap.smarthome.util.DialogUtil;
import com.heytap.smarthome.util.RuntimePermissionUtil;
import com.heytap.smarthome.widget.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * Description : AutomaticScanningFragment - 自动扫描主界面
 */
public class AutomaticScanningFragment extends BaseFragment implements
        ViewPager.OnPageChangeListener {

    private static final String TAG = "AutomaticScanningFragment";//AutomaticScanningFragment
    /**
     * Compared with the "extpa" query parameter of the launch jump URL; a match opens the QR
     * scanner at startup.
     */
    private static final String QR_EXTPA_VALUE = "qr";//扫描二维码
    /**
     * Tab indices follow the order in which onCreateView adds fragments to the adapter list.
     */
    private static final int TAB_NEARBY = 0;//一键配网
    private static final int TAB_MANUAL = 1;//手动添加
    /**
     * Checked with >=, so a count of exactly 100 already blocks adding, e.g. getDeviceCount() ==
     * 100 shows the limit toast.
     */
    private static final int MAX_DEVICE_COUNT = 100;//最大连接设备数量
    /**
     * Set in onCreateView and read by statistics, page-id and intent handling; it is null before
     * the view exists, which getPageId guards against.
     */
    private ViewPager viewPager;

    @Override
    public void onCreateOptionsMenu(@NotNull Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_automatic_scanning_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the top padding added below keeps content clear of the status
        // bar.
        View view = inflater.inflate(R.layout.fragment_automatic_scanning_layout, null);

        View automaticScanningLayout = view.findViewById(R.id.automatic_scanning_layout);

        NearToolbar toolbar = (NearToolbar) view.findViewById(R.id.toolbar);

        viewPager = (ViewPager) view.findViewById(R.id.view_pager);


        int statusBarHei = UIUtil.getStatusBarHeight(activity);
        automaticScanningLayout.setPadding(0, statusBarHei, 0, 0);

        toolbar.setTitle(R.string.add_device);

        // Titles are given in tab order and must stay aligned with the fragment list order below.
        AutomaticScanningViewPagerAdapter automaticScanningViewPagerAdapter =
                new AutomaticScanningViewPagerAdapter(getChildFragmentManager(), new String[]{
                        getResources().getString(R.string.automatic_scanning_nearby_device),
                        getResources().getString(R.string.hand_add_device)
                });

        AddMainFragment addNearByFragment = new AddMainFragment();
        AutomaticScanningAddFragment automaticScanningAddFragment = new AutomaticScanningAddFragment();

        List<BaseFragment> fragments = new ArrayList<BaseFragment>();
        fragments.add(addNearByFragment);
        fragments.add(automaticScanningAddFragment);

        automaticScanningViewPagerAdapter.setFragments(fragments);

        viewPager.setAdapter(automaticScanningViewPagerAdapter);
        viewPager.addOnPageChangeListener(this);

        ((BaseActivity) activity).setSupportActionBar(toolbar);
        Objects.requireNonNull(((BaseActivity) activity).getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called, so the QR menu item would not appear.
        setHasOptionsMenu(true);
        NearTabLayout nearTabLayout = (NearTabLayout) view.findViewById(R.id.color_small_tab_layout);
        // Done after the adapter is set so the tabs take their titles from the adapter.
        nearTabLayout.setupWithViewPager(viewPager);

        return view;
    }

    /**
     * Set in onStart and by the nearby-tab click; onStop and the manual-tab click report elapsed
     * time from it.
     */
    private long startTime;
    /**
     * Kept so onDestroy can dismiss the permission dialog if it is still showing when the fragment
     * goes away.
     */
    private Dialog permissionDialog;

    @Override
    public void onDestroy() {

        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.add_device_qr_scan) {
            reportQrScanEvent();
            StatisticsConfigNetworkUtil.reportClick("017");
            // The menu event is consumed only if openQrScan says so; its result is returned
            // directly.
            return openQrScan();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        resetState();
        // Reports only once some page id is already current, so a page end/start pair is not sent
        // before statistics have started.
        if (!TextUtils.isEmpty(StatisticsPageUtil.getInstance().getCurrentPageId())) {
            reportPageStatistics(true);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends only the page id of the tab currently shown (1001 or 1008).
        reportPageStatistics(false);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 申请拍照权限回调
     * 申请成功后跳转扫一扫界面
     * 申请失败先判断
     * 1.权限没被禁止则不处理
     * 2.权限被禁止则提示跳转到系统设置界面修改权限
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Code 3 is the one openQrScan passes to requestPermissions; an empty grantResults array
        // is ignored.
        if (3 == requestCode && grantResults.length > 0) {
            boolean allPermissionsGranted = true;
            //判断权限申请的返回值
            for (int grantResult : grantResults) {
                if (PackageManager.PERMISSION_GRANTED != grantResult) {
                    allPermissionsGranted = false;
                    break;
                }
            }

            if (allPermissionsGranted) {
                // Same jump as openQrScan's granted path, so scanning continues once permission is
                // given.
                MainJumpUtil.jumpRrCodeActivityForResult(activity, 1, false);
            } else {
                //判断是否有权限弹窗，当上一次申请该权限的时候，
                //shouldShowRequestPermissionRationale权限false表示该权限被禁了，需要跳转到系统设置
                if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    // Offers a shortcut to the system permission settings; cancel only closes the
                    // dialog.
                    permissionDialog = DialogUtil.createDialog((Context) getActivity(), R.string.privacy_policy_camera_permission_forbade_title,
                            R.string.privacy_policy_camera_permission_forbade_content,
                            R.string.main_setting,
                            R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    MainJumpUtil.jumpToPermissionSetting(getActivity());
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    permissionDialog.show();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the current tab's page id and ends the other one, so the two page ids never
        // overlap.
        reportPageStatistics(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Marks when the fragment became visible for the duration report in onStop.
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onStop() {
        super.onStop();
        StatisticsConfigNetworkUtil.reportDuration(System.currentTimeMillis() - startTime);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs here because the viewPager field is set by onCreateView, which precedes this
        // callback.
        checkIntentAction(activity.getIntent());
    }


    /**
     * Both branches block tab switching once the device limit is reached; the manual branch
     * reports its events before that check, the nearby branch only the 2037 event.
     */
    private NoDoubleClickListener clickListener = new NoDoubleClickListener() {

        @Override
        protected void noDoubleClick(View v) {
            if (v.getId() == R.id.textview_nearby_device) {
                StatisTool.onEvent("2037", null);
                //判断设备是否已添加超出100个
                int deviceMount = ((IotApplication) AppUtil.getAppContext()).getDeviceCount();
                if (deviceMount >= MAX_DEVICE_COUNT) {
                    ToastUtil.getInstance().show(R.string.add_device_num_beyond_limit);
                    return;
                }
                viewPager.setCurrentItem(0);
                startTime = System.currentTimeMillis();
            } else if (v.getId() == R.id.textview_add_device_manual) {
                reportManualAddEvent();
                StatisticsConfigNetworkUtil.onManualAddClick();
                //判断设备是否已添加超出100个
                int deviceMoutn = ((IotApplication) AppUtil.getAppContext()).getDeviceCount();
                if (deviceMoutn >= MAX_DEVICE_COUNT) {
                    ToastUtil.getInstance().show(R.string.add_device_num_beyond_limit);
                    return;
                }
                viewPager.setCurrentItem(1);
                // Reports time spent since startTime before this switch to the manual tab.
                StatisticsConfigNetworkUtil.reportDuration(System.currentTimeMillis() - startTime);
            }
        }
    };


    /**
     * Maps tab 1 to page id 1008 and every other tab to 1001; for tab 1 with isResume true it ends
     * 1001 then starts 1008, with false it just ends 1008.
     */
    private void reportPageStatistics(boolean isResume) {
        if (viewPager.getCurrentItem() == 1) {
            if (isResume) {
                StatisticsPageUtil.getInstance().onPageEnd("1001");
                StatisticsPageUtil.getInstance().onPageStart("1008");
            } else {
                StatisticsPageUtil.getInstance().onPageEnd("1008");
            }
        } else {
            if (isResume) {
                StatisticsPageUtil.getInstance().onPageEnd("1008");
                StatisticsPageUtil.getInstance().onPageStart("1001");
            } else {
                StatisticsPageUtil.getInstance().onPageEnd("1001");
            }
        }
    }

    private void reportManualAddEvent() {
        Map<String, String> map = new HashMap<>();
        // The page id follows the tab shown at click time, via getPageId.
        map.put("page_id", getPageId());
        StatisTool.onEvent("2004", map);
    }

    private void reportQrScanEvent() {
        Map<String, String> map = new HashMap<>();
        map.put("page_id", getPageId());
        StatisTool.onEvent("2003", map);
    }

    private void resetState() {

    }

    private boolean openQrScan() {
        // The entrance value is stored before the limit check, so it is written even when scanning
        // is then blocked.
        PrefUtil.setAddDeviceEntrance(activity, "3");
        //判断设备是否已添加超出100个
        int deviceMount = ((IotApplication) AppUtil.getAppContext()).getDeviceCount();
        if (deviceMount >= MAX_DEVICE_COUNT) {
            ToastUtil.getInstance().show(R.string.add_device_num_beyond_limit);
            return false;
        }
        //需要申请相机权限
        if (RuntimePermissionUtil.needRequestCameraPermission((Context) getActivity())) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 3);
            return false;
        }
        MainJumpUtil.jumpRrCodeActivityForResult(activity, 1, false);
        return false;

    }

    /**
     * Acts only when the from-where extra is 101; the number extra 606 then selects the manual
     * tab, independently of the QR check that follows.
     */
    private void checkIntentAction(Intent intent) {

        LogUtil.e(TAG, "checkIntentAction INTENT_ACTIVITY_NUMBER:" + intent.getIntExtra("intent_to_activity_number", 0));
        int from_where = intent.getIntExtra("intent_to_activity_from_where", 0);
        if (from_where == 101) {
            if (intent.getIntExtra("intent_to_activity_number", 0) == 606) {
                viewPager.setCurrentItem(TAB_MANUAL);
            }
            String jumpurl = intent.getStringExtra("intent_to_activity_full_jump_url");
            // The "extpa" test is a plain substring match on the whole URL; the parsed parameter
            // must then equal "qr" exactly.
            if (jumpurl != null && jumpurl.contains("extpa")) {
                Map<String, String> para = StringUtil.parseUrlParams(jumpurl);
                String value = para.get("extpa");
                if (QR_EXTPA_VALUE.equals(value)) {
                    openQrScan();
                }

            }

        }

    }

    /**
     * With a view, tab 1 gives 1008 and any other tab 1001; before the view exists the launch
     * extras decide, e.g. from-where 101 with number 606 gives 1008.
     */
    public String getPageId() {
        //判断当前为手动添加还是一键配网页面
        if (viewPager != null) {
            if (viewPager.getCurrentItem() == 1) {
                return "1008";
            } else {
                return "1001";
            }
        }

        //通过intent判断是否跳转到手动添加页面
        if (activity != null) {
            Intent intent = activity.getIntent();
            int from_where = intent.getIntExtra("intent_to_activity_from_where", 0);
            int number = intent.getIntExtra("intent_to_activity_number", 0);
            if (from_where == 101 && number == 606) {
                return "1008";
            }
        }
        return "1001";
    }
}
