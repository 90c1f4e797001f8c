/*
 * Shows the add-device search page: text typed in the search box drives keyword queries through
 * DeviceSearchPresenter, and the presenter reports back through mBaseLoadDataViewFootText, which
 * switches between the result list and the load/empty view. Paging is started by the endless
 * scroll listener or the footer listener, and both are gated by isCanUpRefreshData. Tapping a
 * result records statistics, then checks location permission and GPS, and for Bluetooth-configured
 * products also Bluetooth, before calling the adapter's requestQuickApp. A global layout listener
 * on the decor view estimates whether the soft keyboard is shown and resizes the empty view to
 * fit. onCreateView must run testModeChange before wiring the views, and onDestroy removes that
 * layout listener.
 */
package com.heytap.smarthome.ui.adddevice.search;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;

import com.heytap.nearx.uikit.utils.NearDarkModeUtil;
import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.nearx.uikit.widget.dialog.NearAlertDialog;
import com.heytap.nearx.uikit.widget.searchview.NearSearchViewAnimate;
import com.heytap.smarthome.api.transaction.TransactionUIListener;
import com.heytap.smarthome.base.BaseActivity;
import com.heytap.smarthome.base.BaseFragment;
import com.heytap.smarthome.base.BaseLoadDataViewFootText;
import com.heytap.smarthome.base.BasePanel;
import com.heytap.smarthome.base.EndlessRecyclerOnScrollListener;
import com.heytap.smarthome.base.LoadAndEmptyView;
import com.heytap.smarthome.base.PageToEndListener;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.NetworkUtil;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.domain.net.entity.ConfigNetType;
import com.heytap.smarthome.domain.net.local.BlueStateTransaction;
import com.heytap.smarthome.event.IEventObserver;
import com.heytap.smarthome.feedback.PrintAndFeedBackLogUtil;
import com.heytap.smarthome.ipc.util.WifiUtil;
import com.heytap.smarthome.jump.MainJumpUtil;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.network.application.bo.response.addDevice.SearchProductResponse;
import com.heytap.smarthome.newstatistics.category.StatisticsConfigNetworkUtil;
import com.heytap.smarthome.ui.adddevice.search.presenter.DeviceSearchPresenter;
import com.heytap.smarthome.ui.widget.MyContentLinearLayoutManager;
import com.heytap.smarthome.ui.widget.panel.SafeNotifyPanel;
import com.heytap.smarthome.ui.wifi.permission.LocationPermissionDialogUtil;
import com.heytap.smarthome.util.CurrentModeManager;
import com.heytap.smarthome.util.DialogUtil;
import com.heytap.smarthome.util.HttpRequestUtil;
import com.heytap.smarthome.util.KeyboardUtilTools;
import com.heytap.smarthome.util.LayoutUtil;
import com.heytap.smarthome.util.RuntimePermissionUtil;
import com.heytap.smarthome.widget.FooterLoadingView;
import com.heytap.smarthome.widget.NoDoubleClickDialogListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements IEventObserver so that event code 513 re-runs the search through onNetConnected.
 */
public class DeviceSearchFragment extends BaseFragment implements IEventObserver {
    private static final String TAG = "DeviceSearchFragment";
    /**
     * Request code used when showGPSDialog opens the system location settings.
     */
    private static final int SEARCH_GPS_SETTING = 0;
    /**
     * Statistics state reported when the search is cancelled: FRONT until the first request,
     * MIDDLE once a request is issued, and END after any presenter view callback except
     * isCanUpRefreshData.
     */
    private static final int SEARCH_VIEW_DATA_STATE_FRONT = 1;
    private static final int SEARCH_VIEW_DATA_STATE_MIDDLE = 2;
    private static final int SEARCH_VIEW_DATA_STATE_END = 3;
    private int SEARCH_VIEW_DATA_STATE = SEARCH_VIEW_DATA_STATE_FRONT;
    /**
     * Gates load-more from both the scroll listener and the footer. Only the presenter's
     * isCanUpRefreshData callback sets it true; a keyword reset or empty text clears it.
     */
    private boolean isCanUpRefreshData = true;
    private MyOnQueryTextListener mMyOnQueryTextListener;
    private NearSearchViewAnimate mNearSearchViewAnimate;
    private NearRecyclerView mNearRecyclerView;
    private NearToolbar mToolBar;
    private LoadAndEmptyView mLoadAndEmptyView;
    private InputMethodManager mInputMethodManager;
    /**
     * mCurrentKeyWords holds the latest search text. mLastKeyWords holds the text from the
     * previous change. requestData compares the two to decide whether paging must restart.
     */
    private String mCurrentKeyWords = "";
    private String mLastKeyWords = "";
    private DeviceSearchAdapter mDeviceSearchAdapter;
    private DeviceSearchPresenter mDeviceSearchPresenter;
    /**
     * Written by the presenter's page-end listener and cleared on each keyword reset.
     */
    private boolean mIsPageEnd = false;
    private BluetoothAdapter mBlueAdapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * True while a Bluetooth or GPS switch-on that this fragment started is still pending.
     * requestQuickApp is deferred until both are false.
     */
    private boolean mLoadingBlueOpen = false;
    private boolean mLoadingGPSOpen = false;

    /**
     * Maximum number of characters the search text field accepts, enforced by an
     * InputFilter.LengthFilter.
     */
    private static final int SEARCH_MAX_TEXT_LENGTH = 30;
    private int search_height;
    private int statusBarHeight, navigationBarHeight, titleBarHeight;
    private MyContentLinearLayoutManager linearLayoutManager;
    public int keyboardHeight = 0;
    private boolean visible = true;//软键盘是否显示
    /**
     * Keyboard visibility from the previous layout pass. Transitions are detected against it, and
     * the scroll listener closes the keyboard only when it is true.
     */
    boolean mIsVisiableForLast = false;
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = null;
    private View mDecorView = null;
    private View root = null;
    private int top = 0;
    /**
     * Keyboard height from the last time the keyboard was detected as shown. It is kept after the
     * keyboard hides and reused as bottom padding for the empty view.
     */
    public int mBottomPaddingHeight = 0;

    /**
     * Static, so the value outlives a rebuilt fragment. testModeChange compares the current mode
     * against it to detect a day/night switch.
     */
    public static boolean mFirstInNightMode = CurrentModeManager.getInstance().getCurrentMode();//当前应用是否是夜间模式
    /**
     * While true, requestData and onQueryTextChange return early, so no query text change arriving
     * before onResume can start a search.
     */
    private boolean mIsChangeMode = false;//切换了日夜间模式后重建页面，到 onResume 前为 true

    /**
     * Builds a non-cancelable dialog whose title names whichever of Bluetooth and GPS is off. The
     * title is empty if both are on. Only the positive button starts switching them on.
     */
    private Dialog createBLueGpsDialog() {

        boolean isTurnOnBluetooth = mBlueAdapter.isEnabled();
        String turnOnBluetooth = "";
        String turnOnGPS = "";
        if (!isTurnOnBluetooth) {
            turnOnBluetooth = mContext.getString(R.string.bluetooth);
        }
        boolean isTurnOnGPS = WifiUtil.isGpsOpen(mContext);
        if (!isTurnOnGPS) {
            turnOnGPS = mContext.getString(R.string.gps);
        }
        String textNeedOpenDevice;

        // Both off uses the two-condition string. Example: Bluetooth off and GPS on takes the
        // second branch, which fills the one-condition string with the Bluetooth label.
        if (!TextUtils.isEmpty(turnOnBluetooth) && !TextUtils.isEmpty(turnOnGPS)) {
            textNeedOpenDevice = mContext.getString(R.string.can_config_device_two_condition, turnOnBluetooth, turnOnGPS);
        } else if (!TextUtils.isEmpty(turnOnBluetooth)) {
            textNeedOpenDevice = mContext.getString(R.string.can_config_device_one_condition, turnOnBluetooth);
        } else if (!TextUtils.isEmpty(turnOnGPS)) {
            textNeedOpenDevice = mContext.getString(R.string.can_config_device_one_condition, turnOnGPS);
        } else {
            textNeedOpenDevice = "";
        }
        return new NearAlertDialog.Builder(mContext, R.style.NXTheme_ColorSupport_Dialog_Alert)
                .setTitle(textNeedOpenDevice)
                .setCancelable(false)
                .setPositiveButton(R.string.open_action, new NoDoubleClickDialogListener() {
                    @Override
                    protected void noDoubleClick(DialogInterface dialog, int which) {
                        // The flags are reset before requestSwitchOpen, so afterwards they mark
                        // only the switches this tap began opening. If none were started, the
                        // quick app is requested at once; otherwise mBlueStateListener or
                        // onActivityResult continues the flow.
                        mLoadingBlueOpen = false;
                        mLoadingGPSOpen = false;
                        requestSwitchOpen();
                        if (!mLoadingBlueOpen && !mLoadingGPSOpen) {
                            mDeviceSearchAdapter.requestQuickApp();
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel_x, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .create();
    }

    /**
     * Only items whose config type is TYPE_BLUETOOTH need both Bluetooth and GPS on. Every other
     * item, or a null current item, goes straight to requestQuickApp.
     */
    private void doSeriesItemClick() {
        if (mDeviceSearchAdapter.getCurrClickItem() != null && mDeviceSearchAdapter.getCurrClickItem().getConfigNetworkType() == ConfigNetType.TYPE_BLUETOOTH && (!mBlueAdapter.isEnabled() || !WifiUtil.isGpsOpen(mContext))) {
            createBLueGpsDialog().show();
        } else {
            mDeviceSearchAdapter.requestQuickApp();
        }
    }

    private void initLoadEmptyView(View root){
        mLoadAndEmptyView = (LoadAndEmptyView) root.findViewById(R.id.device_search_empty_view);
        // The retry action re-runs requestData with the current keyword once a presenter exists.
        mLoadAndEmptyView.setReQueryDataListener(new LoadAndEmptyView.ReQueryDataListener() {
            @Override
            public void onClickReQueryData() {
                if (mDeviceSearchPresenter != null) {
                    requestData();
                }
            }
        });
    }

    /**
     * Wires the adapter, layout manager and scroll paging, and creates the presenter only if none
     * exists yet. The presenter is handed mBaseLoadDataViewFootText, a field initialized at
     * construction and therefore already set here, along with this fragment.
     */
    private void initRecyclerView(View root){
        mNearRecyclerView = (NearRecyclerView) root.findViewById(R.id.device_search_recycler_view);

        mDeviceSearchAdapter = new DeviceSearchAdapter(mContext, new MyOnClickSearchItemListener());
        mDeviceSearchAdapter.setMoreDateListener(mMoreDataListener);

        linearLayoutManager = new MyContentLinearLayoutManager(mContext);
        mNearRecyclerView.setLayoutManager(linearLayoutManager);

        mNearRecyclerView.setAdapter(mDeviceSearchAdapter);
        mNearRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void hideSnackBar() {
            }

            @Override
            public void closeKeyBoard() {
                // Only hides the keyboard if the last layout pass saw it shown.
                if(mIsVisiableForLast){
                    closeKeyBord();
                }
            }

            @Override
            public void onLoadMore() {
                // Clears any footer error text before asking for the next page.
                if(isCanUpRefreshData){
                    LogUtil.d("DeviceSearchFragment", "onLoadMore: ");
                    mDeviceSearchAdapter.setShowErrorText(false);
                    requestData();
                }
            }
        });


        if (mDeviceSearchPresenter == null) {
            mDeviceSearchPresenter = new DeviceSearchPresenter();
            mDeviceSearchPresenter.init(mBaseLoadDataViewFootText, this);
        }

        mDeviceSearchPresenter.addPageEndListener(new PageToEndListener() {
            @Override
            public void onPageToEnd(boolean isEnd) {
                mIsPageEnd = isEnd;
            }
        });
        // Restarts paging from scratch with the current keyword. It calls the presenter directly,
        // so it bypasses requestData's keyword comparison and its mIsChangeMode check.
        mDeviceSearchPresenter.setQuickQueryEnd(new DeviceSearchPresenter.QuickQueryEnd() {
            @Override
            public void quickQueryEnd() {
                mIsPageEnd =  false;
                isCanUpRefreshData  = false;
                mDeviceSearchAdapter.setShowErrorText(false);
                mDeviceSearchAdapter.setShowFootLoadMore(false);
                mDeviceSearchPresenter.clearReset(mCurrentKeyWords);
                SEARCH_VIEW_DATA_STATE = SEARCH_VIEW_DATA_STATE_MIDDLE;
                mDeviceSearchPresenter.requestData(mCurrentKeyWords);
            }
        });

        NearAppBarLayout nearAppBarLayout = root.findViewById(R.id.abl);
        LayoutUtil.setRecyclerViewWithAppbarDividerLine(mContext,nearAppBarLayout,mNearRecyclerView);

    }

    /**
     * Sets up the search box in its expanded state with the cancel label and a length filter.
     * Cancel records the statistics state at that moment and finishes the hosting activity.
     */
    private void initSearchView(View root){
        //搜索组件
        mNearSearchViewAnimate = (NearSearchViewAnimate) root.findViewById(R.id.device_search_searchView);
        NearSearchViewAnimate.SearchCancelButton cancelButton = (NearSearchViewAnimate.SearchCancelButton) mNearSearchViewAnimate.findViewById(R.id.animated_cancel_button);
        cancelButton.setText(R.string.cancel_x);
        mNearSearchViewAnimate.changeStateImmediately(1);
        TextView mSearchTextView = (TextView) mNearSearchViewAnimate.getSearchView().findViewById(R.id.search_src_text);
        mSearchTextView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(SEARCH_MAX_TEXT_LENGTH)});

        mNearSearchViewAnimate.setQueryHint(getResources().getString(R.string.device_search_hint_text));
        mNearSearchViewAnimate.addOnCancelButtonClickListener(new NearSearchViewAnimate.OnCancelButtonClickListener() {
            @Override
            public boolean onClickCancel() {
                StatisticsConfigNetworkUtil.clickSearchViewCancel(System.currentTimeMillis(),SEARCH_VIEW_DATA_STATE);
                mNearSearchViewAnimate.hideInToolBar();
                getActivity().finish();
                return true;
            }
        });
        // A single query listener is kept and reused if this setup runs again.
        if (mMyOnQueryTextListener == null) {
            mMyOnQueryTextListener = new MyOnQueryTextListener();
        }
        // setIconified(false) expands the SearchView, so its text field is shown instead of the
        // collapsed icon.
        mNearSearchViewAnimate.getSearchView().setIconified(false);
        mNearSearchViewAnimate.getSearchView().setOnQueryTextListener(mMyOnQueryTextListener);
    }

    /**
     * Dismisses the GPS dialog on back-key down. It returns false so the key event is not
     * consumed.
     */
    private DialogInterface.OnKeyListener mKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                dialog.dismiss();
                return false; // 默认返回 false
            }
            return false;
        }
    };

    /**
     * Click path for a result: hide the keyboard, record statistics, then pass the
     * location-permission step, then the GPS step, then doSeriesItemClick.
     */
    public class MyOnClickSearchItemListener implements DeviceSearchAdapter.OnClickSearchItemListener {

        @Override
        public void onSearchItemClick(int position) {
            closeKeyBord();
            searchResultStatics(position);
            // When checkLocationPermissions returns true, a notice panel is shown first.
            // Permissions are requested with code 7 only when the panel is closed, and the outcome
            // continues in onRequestPermissionsResult.
            if (RuntimePermissionUtil.checkLocationPermissions(getActivity())) {
                //先弹出定位权限说明，关闭后再申请权限
                SafeNotifyPanel safeNotifyPanel = new SafeNotifyPanel(mContext);
                safeNotifyPanel.setPanelSelectedListener(new BasePanel.DefaultPanelListener<Void>() {
                    @Override
                    public void onCancel(){
                        super.onCancel();
                        requestPermissions(RuntimePermissionUtil.LOCATON_PERMISSIONS, 7);
                    }
                });
                safeNotifyPanel.showDialog(getString(R.string.panel_safe_notify_location));
            } else {
                if (!WifiUtil.isGpsOpen(mContext)) {
                    showGPSDialog();
                } else {
                    doSeriesItemClick();
                }
            }
        }
    }

    /**
     * Offers to open the system location settings. The back key and the negative button both only
     * dismiss.
     */
    private void showGPSDialog() {
        Dialog dialog = new NearAlertDialog.Builder(mContext)
                .setTitle(R.string.please_open_gps)
                .setMessage(R.string.please_open_gps_detail)
                .setOnKeyListener(mKeyListener)
                .setPositiveButton(R.string.open_action, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        mContext.startActivityForResult(intent, SEARCH_GPS_SETTING);
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setNegativeButton(R.string.cancel_x, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }).create();
        dialog.show();
    }

    public class MyOnQueryTextListener implements SearchView.OnQueryTextListener {

        @Override
        public boolean onQueryTextSubmit(String query) {
            Log.d(TAG, "onQueryTextSubmit: query = " + query);
            mCurrentKeyWords = query;
            if(!TextUtils.isEmpty(query)){
                requestData();
            }
            mLastKeyWords = query;
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            if(mIsChangeMode){
                LogUtil.d(TAG, "mIsChangeMode mIsChangeMode true  return");
                return true;
            }
            Log.d(TAG, "onQueryTextChange: newText = " + newText + " mLastKeyWords = " + mLastKeyWords);
            mCurrentKeyWords = newText;
            if (!TextUtils.isEmpty(newText)) {
                if (newText.length() > mLastKeyWords.length()) {
                    // On the first non-empty text after an empty one, every character is added
                    // separately, duplicates included. Example: "aa" adds "a" twice.
                    if(TextUtils.isEmpty(mLastKeyWords)){
                        char strFirst[] = newText.toCharArray();
                        for (char c : strFirst) {
                            mDeviceSearchAdapter.addQueryKey(c + "");
                        }
                    }else{
                        String strArray[] = getDiffChar(newText.toCharArray(), mLastKeyWords.toCharArray());
                        if(strArray != null){
                            for (String c : strArray) {
                                mDeviceSearchAdapter.addQueryKey(c);
                            }
                        }
                    }
                } else {
                    String strArray[] = getDiffChar(mLastKeyWords.toCharArray(), newText.toCharArray());
                    if(strArray != null){
                        for (String c : strArray) {
                            mDeviceSearchAdapter.removeQueryKey(c);
                        }
                    }
                }
                // requestData runs before mLastKeyWords is updated, so it still sees the old text
                // and resets paging for the new keyword.
                requestData();
            } else {
                // Turns result display off, the counterpart of requestData turning it on. It then
                // clears query characters and presenter state and hides both the list and the
                // load/empty view.
                mDeviceSearchPresenter.setIsCanShowData(false);
                isCanUpRefreshData = false;
                // The adapter is null only after onDestroy has released it.
                if (mDeviceSearchAdapter != null) {
                    mDeviceSearchAdapter.nullClearQueryList();
                    mDeviceSearchPresenter.clearReset(mCurrentKeyWords);
                    PrintAndFeedBackLogUtil.d(TAG,"mLoadAndEmptyView.setVisibility(View.GONE)");
                    mLoadAndEmptyView.hideAllViews();
                    mNearRecyclerView.setVisibility(View.GONE);
                }
            }
            mLastKeyWords = newText;
            return true;
        }
    }

    /**
     * Returns the multiset difference chars minus otherChars: each leftover character is repeated
     * by its remaining count. Characters found only in otherChars are ignored, and the result is
     * null when nothing is left. Example: "abca" minus "ab" leaves a:1 and c:1, giving ["a","c"]
     * in HashMap order, not text order. Each UTF-16 unit counts separately.
     */
    public String[] getDiffChar(char[] chars, char[] otherChars) {
        Map<String, Integer> map = new HashMap<String, Integer>();
        for (int i = 0; i < chars.length; i++) {
            String key = String.valueOf(chars[i]);
            if (!map.containsKey(key)) {
                map.put(key, 1);
            } else {
                map.put(key, map.get(key) + 1);
            }
        }
        for (int i = 0; i < otherChars.length; i++) {
            String key = String.valueOf(otherChars[i]);
            if (map.containsKey(key)) {
                map.put(key, map.get(key) - 1);
                if (map.get(key) == 0) {
                    map.remove(key);
                }
            }
        }
        // Leftover counts are summed first so the result array is sized exactly.
        if (map.size() > 0) {
            Set<String> set = map.keySet();
            int count = 0;
            for (String key : set) {
                count += map.get(key);
            }
            Iterator<String> it = set.iterator();
            String[] result = new String[count];
            int index = 0;
            while (it.hasNext()) {
                String key = it.next().toString();
                for (int i = 0; i < map.get(key); i++) {
                    result[index++] = key;
                }
            }
            return result;
        } else {
            return null;
        }
    }

    @Override
    public String getPageId() {
        return "1076";
    }

    /**
     * Receives the Bluetooth state polled after enable(). On true it clears the Bluetooth wait and
     * requests the quick app only if GPS is on, the adapter is enabled, and no GPS switch-on is
     * still pending. A false result or a failure only logs.
     */
    private TransactionUIListener mBlueStateListener = new TransactionUIListener<Boolean>() {

        @Override
        protected void onTransactionSuccessUI(int gId, int tId, int code, Boolean o) {
            boolean isBlueTurnOn = o;
            if (isBlueTurnOn) {
                mLoadingBlueOpen = false;
                PrintAndFeedBackLogUtil.d(TAG,"mBlueStateListener-success");
                if (WifiUtil.isGpsOpen(mContext) && mBlueAdapter.isEnabled() && !mLoadingGPSOpen) {
                    //开启蓝牙且打开GPS，立即请求
                    mDeviceSearchAdapter.requestQuickApp();
                }
            }
        }

        @Override
        protected void onTransactionFailedUI(int gId, int tId, int code, Object o) {
            PrintAndFeedBackLogUtil.d(TAG,"mBlueStateListener-fail");
        }
    };

    /**
     * Reports the clicked item plus a window of items in pages of 20: page = position / 20 + 1,
     * and items with index from (page - 1) * 20 up to (page + 1) * 20 are included. Example:
     * position 25 gives page 2, so indices 20 to 59. An item counts as displayed when its index is
     * at most the last visible position. Nothing is reported for a null or empty list.
     */
    public void searchResultStatics(int position) {
        List<SearchProductResponse.ProductInfo> datas = mDeviceSearchAdapter.getProductInfoList();
        long curTime = System.currentTimeMillis();

        if (datas != null && datas.size() > 0) {
            int lastPos = linearLayoutManager.findLastVisibleItemPosition();
            SearchProductResponse.ProductInfo productInfo = datas.get(position);
            PrintAndFeedBackLogUtil.d(TAG, "renderViewRefresh position = " + position);
            StringBuilder sb = new StringBuilder();
            sb.append("deviceInfos:");
            int POSITION_DATA_SOURCE = ((position / 20) + 1);
            for (int i = 0; i < datas.size(); i++) {
                if (i >= (POSITION_DATA_SOURCE - 1) * 20 && i < ((POSITION_DATA_SOURCE + 1) * 20)) {
                    SearchProductResponse.ProductInfo productInfo1 = datas.get(i);
                    DeviceInfo deviceInfo = new DeviceInfo();
                    deviceInfo.isDisplay = i <= lastPos ? true : false;
                    deviceInfo.pid = productInfo1.getId();
                    deviceInfo.categoryCode = productInfo1.getCategoryCode();
                    deviceInfo.displaySequence = i + "";
                    deviceInfo.manufacturerCode = productInfo1.getManufacturerCode();
                    sb.append(deviceInfo.toString());
                    // The clicked item is also sent on its own, with the same timestamp as the
                    // whole-window report.
                    if (i == position) {
                        StatisticsConfigNetworkUtil.clickGoDeviceConfigNet(curTime, mCurrentKeyWords, deviceInfo.toString());
                        PrintAndFeedBackLogUtil.d(TAG, "renderViewRefresh deviceInfo.toString() = " + deviceInfo.toString());
                    }
                }
            }
            StatisticsConfigNetworkUtil.searchResult(curTime, mCurrentKeyWords, sb.toString());
            PrintAndFeedBackLogUtil.d(TAG, "renderViewRefresh sb.toString() = " + sb.toString());
        }
    }


    @Override
    public void onEventReceived(int eventCode, Object o) {
        switch (eventCode) {
            case 513:
                PrintAndFeedBackLogUtil.d(TAG,"onEventReceived");
                onNetConnected();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onNetConnected() {
        super.onNetConnected();
        if (mDeviceSearchPresenter != null && !TextUtils.isEmpty(mCurrentKeyWords) && mDeviceSearchPresenter.getDatas().size() == 0) {
           requestData();
        }
    }

    /**
     * On API 33 and above, this opens one settings screen at a time: location first with code 2,
     * otherwise Bluetooth with code 87. BluetoothAdapter.enable() is deprecated from that level.
     * Below 33 it switches Bluetooth on directly, polls the state through BlueStateTransaction,
     * and may also open location settings, so both waits can be pending together.
     */
    private void requestSwitchOpen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            boolean isGPSOpen = WifiUtil.isGpsOpen(mContext);
            if (!isGPSOpen) {
                mLoadingGPSOpen = true;
                Intent intentLocationSetting = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                mContext.startActivityForResult(intentLocationSetting, 2);
            } else if (!mBlueAdapter.isEnabled()) {
                mLoadingBlueOpen = true;
                Intent intent = new Intent("android.settings.BLUETOOTH_SETTINGS");
                mContext.startActivityForResult(intent, 87);
            }
        } else {
            if (!mBlueAdapter.isEnabled()) {
                mLoadingBlueOpen = true;
                mBlueAdapter.enable();
                LogUtil.d(TAG, "!mBlueAdapter.isEnabled()");
                BlueStateTransaction.getBlueState(mBlueStateListener);
            }
            if (!WifiUtil.isGpsOpen(mContext)) {
                mLoadingGPSOpen = true;
                LogUtil.d(TAG, "!WifiUtil.isGpsOpen(mActivity)");
                Intent intentLocationSetting = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                mContext.startActivityForResult(intentLocationSetting, 2);
            }
        }
    }

    /**
     * Code 2 returns from location settings and clears the GPS wait. If GPS is now on and this is
     * API 33+ with Bluetooth still off, the combined dialog is shown again to take the user to the
     * Bluetooth step; otherwise the quick app is requested. If GPS is still off, nothing happens.
     * Code 87 returns from Bluetooth settings and goes straight to requestQuickApp.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {
            LogUtil.d(TAG, "REQUEST_CODE_GPS_SETTING");
            mLoadingGPSOpen = false;
            PrintAndFeedBackLogUtil.d(TAG,"REQUEST_CODE_GPS_SETTING");
            boolean isGPSOpen = WifiUtil.isGpsOpen(mContext);
            if (isGPSOpen) {
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) && !mBlueAdapter.isEnabled()) {
                    createBLueGpsDialog().show();
                } else {
                    mDeviceSearchAdapter.requestQuickApp();
                }
            }
        } else if (requestCode == 87) {
            mLoadingGPSOpen = false;
            PrintAndFeedBackLogUtil.d(TAG,"REQUEST_BLUE_SETTING");
            mDeviceSearchAdapter.requestQuickApp();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtil.d(TAG, "onCreateView");
        root = inflater.inflate(R.layout.fragment_device_search, null);
        mDecorView = mContext.getWindow().getDecorView();
        addOnSoftKeyBoardVisibleListener();
        mToolBar = (NearToolbar) root.findViewById(R.id.device_search_toolbar);
        mToolBar.setTitle("");
        ((BaseActivity) mContext).setSupportActionBar(mToolBar);
        LogUtil.d(TAG, "onCreateView mFirstInNightMode = " + mFirstInNightMode + " NearDarkModeUtil.isNightMode(mContext) = " + (NearDarkModeUtil.isNightMode(mContext)));
        testModeChange();
        initView(root);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Mode-change suppression ends here, and searches are accepted again.
        mIsChangeMode = false;
    }

    private void initView(View root) {
        LogUtil.d(TAG, "onCreateView");
        initLoadEmptyView(root);
        initRecyclerView(root);
        initSearchView(root);
    }

    /**
     * 监听软键盘是否隐藏
     *
     */
    public void addOnSoftKeyBoardVisibleListener() {
        // Treats the keyboard as shown when the visible height is under 80% of the decor height.
        // Example: decor 2400 and visible 1400 gives about 0.58, so shown. The keyboard height is
        // the difference minus the status and navigation bars, so with a status bar of 80 and no
        // navigation bar it is 920. Layout changes apply only when visibility flips.
        onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                LogUtil.d("keyboard", "onGlobalLayout");
                int displayHight = KeyboardUtilTools.getShowViewHeight(mDecorView);
                int height = mDecorView.getHeight();
                double factor = ((double) displayHight) / ((double) height);

                visible = factor < 0.8 ? true : false;
                LogUtil.d("keyboard", "键盘 visible  = " + visible + " mIsVisiableForLast = " + mIsVisiableForLast);
                //状态栏高度
                statusBarHeight = KeyboardUtilTools.getStatusBarHeight();
                //底部虚拟按键栏的高度
                navigationBarHeight = KeyboardUtilTools.getNavigationBarHeight();
                //菜单显示的view高度
                titleBarHeight = getTitleBarHeight();
                //搜索框的高度
                search_height = KeyboardUtilTools.px2dip(mToolBar.getHeight());
                top = mLoadAndEmptyView.getTop();
                LogUtil.d("keyboard", "visible  " + visible + " mIsVisiableForLast = " + mIsVisiableForLast);
                if (visible != mIsVisiableForLast) {
                    // While the keyboard is shown, the empty view gets fresh params with a bottom
                    // margin equal to the keyboard height and no padding. When it hides, that
                    // margin is dropped and the saved height becomes bottom padding instead.
                    if (visible) {//键盘可以显示了
                        int resultHeight = height - displayHight;
                        keyboardHeight = resultHeight - statusBarHeight - navigationBarHeight;
                        mBottomPaddingHeight = resultHeight - statusBarHeight - navigationBarHeight;
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        layoutParams.setMargins(0, search_height + statusBarHeight, 0, keyboardHeight);
                        mLoadAndEmptyView.getEmptyViewLayout().setPadding(0, 0, 0, 0);
                        mLoadAndEmptyView.getEmptyViewLayout().setLayoutParams(layoutParams);
                    } else {
                        keyboardHeight = 0;
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mLoadAndEmptyView.getEmptyViewLayout().getLayoutParams();
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        layoutParams.setMargins(0, search_height + statusBarHeight, 0, 0);
                        mLoadAndEmptyView.getEmptyViewLayout().setPadding(0, 0, 0, mBottomPaddingHeight);
                        mLoadAndEmptyView.getEmptyViewLayout().setLayoutParams(layoutParams);
                    }
                    LogUtil.d("keyboard", "height  " + height);
                    LogUtil.d("keyboard", "titleBarHeight  " + titleBarHeight);
                    LogUtil.d("keyboard", "navigationBarHeight  " + navigationBarHeight);
                    LogUtil.d("keyboard", "search_height" + search_height);
                    LogUtil.d("keyboard", "displayHight  " + displayHight);
                    LogUtil.d("keyboard", "statusBarHeight  " + statusBarHeight);
                    LogUtil.d("keyboard", "keyboardHeight  " + keyboardHeight);
                }
                mIsVisiableForLast = visible;
            }
        };

        //注册监听
        mDecorView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    /**
     * 获取标题栏高度
     */
    public int getTitleBarHeight() {
        // Content area top minus status bar height. Example: a top of 200 with an 80 status bar
        // gives 120.
        int contentViewTop = mContext.getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();
        return contentViewTop - KeyboardUtilTools.getStatusBarHeight();
    }

    /**
     * The InputMethodManager is fetched lazily from the application context and cached. The
     * keyboard is hidden through the decor view's window token with no flags.
     */
    public void closeKeyBord() {
        if(mInputMethodManager == null){
            mInputMethodManager = (InputMethodManager) AppUtil.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if(mInputMethodManager != null){
            mInputMethodManager.hideSoftInputFromWindow(mContext.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * 更多数据监听
     */
    private FooterLoadingView.MoreDataListener mMoreDataListener = new FooterLoadingView.MoreDataListener() {
        @Override
        public void onMoreRefresh() {
            if (mDeviceSearchPresenter != null && isCanUpRefreshData) {
                requestData();
            }
        }
    };

    /**
     * Ignored during a mode-change rebuild. A full reset happens only when the keyword differs
     * from mLastKeyWords and the network is available; otherwise the presenter continues with the
     * same keyword. Example: a load-more while the text is "la" with last text "la" asks for the
     * next page without clearing. A new keyword while offline is also sent without clearing.
     */
    public void requestData() {
        if(mIsChangeMode){
            Log.d(TAG,"requestData mIsChangeMode return");
            return;
        }
        Log.d(TAG, "requestData: ");
        mDeviceSearchPresenter.setIsCanShowData(true);
        SEARCH_VIEW_DATA_STATE = SEARCH_VIEW_DATA_STATE_MIDDLE;
        if (!mCurrentKeyWords.equals(mLastKeyWords) && NetworkUtil.isNetworkAvailable(AppUtil.getAppContext())) {
            PrintAndFeedBackLogUtil.d(TAG,"NetworkUtil.isNetworkAvailable(AppUtil.getAppContext())");
            mIsPageEnd = false;
            isCanUpRefreshData  = false;
            mDeviceSearchAdapter.setShowErrorText(false);
            mDeviceSearchAdapter.setShowFootLoadMore(false);
            mDeviceSearchPresenter.clearReset(mCurrentKeyWords);
        }
        mDeviceSearchPresenter.requestData(mCurrentKeyWords);
    }

    /**
     * The presenter's view callbacks. Every callback except isCanUpRefreshData marks the
     * statistics state END. List callbacks show the recycler view, while whole-page states
     * (loading, hide loading, no data, error, retry) hide it and use mLoadAndEmptyView.
     */
    private BaseLoadDataViewFootText mBaseLoadDataViewFootText = new BaseLoadDataViewFootText<List<SearchProductResponse.ProductInfo>>() {

        @Override
        public void renderView(List<SearchProductResponse.ProductInfo> o, int errorCode, Object errorMessage) {
            super.renderView(o,errorCode,errorMessage);
            SEARCH_VIEW_DATA_STATE = SEARCH_VIEW_DATA_STATE_END;
            isShowRecyclerView(true);
            String errorMsg = HttpRequestUtil.getPageErrorFromResponseCode(errorCode, errorMessage);
            ToastUtil.getInstance().showToast(errorMsg);
            PrintAndFeedBackLogUtil.d(TAG, "renderView error code = " + errorCode + " message = " + errorMsg);
            mDeviceSearchAdapter.refreshFootErrorText(errorMsg);
        }

        @Override
        public void renderView(List<SearchProductResponse.ProductInfo> o) {
            super.renderView(o);
            SEARCH_VIEW_DATA_STATE = SEARCH_VIEW_DATA_STATE_END;
            isShowRecyclerView(true);
            PrintAndFeedBackLogUtil.d(TAG,"renderView data = " + o.toString());
            mDeviceSearchAdapter.addDataRefresh(o);
        }

        @Override
        public void renderViewRefresh(List<SearchProductResponse.ProductInfo> o) {
            super.renderViewRefresh(o);
            SEARCH_VIEW_DATA_STATE = SEARCH_VIEW_DATA_STATE_END;
            isShowRecyclerView(true);
            PrintAndFeedBackLogUtil.d(TAG,"renderViewRefresh data = " + o.toString());
            mDeviceSearchAdapter.refreshData(o);
        }


        @Override
        public void showLoading() {
            super.showLoading();
            SEARCH_VIEW_DATA_STATE = SEARCH_VIEW_DATA_STATE_END;
            isShowRecyclerView(false);
            mLoadAndEmptyView.showLoading();
            PrintAndFeedBackLogUtil.d(TAG,"showLoading");
        }

        @Override
        public void hideLoading() {
            super.hideLoading();
            SEARCH_VIEW_DATA_STATE = SEARCH_VIEW_DATA_STATE_END;
            isShowRecyclerView(false);
            mLoadAndEmptyView.hideLoading();
            PrintAndFeedBackLogUtil.d(TAG,"hideLoading");
        }

        @Override
        public void showFootLoading() {
            super.showFootLoading();
            SEARCH_VIEW_DATA_STATE = SEARCH_VIEW_DATA_STATE_END;
            isShowRecyclerView(true);
            mDeviceSearchAdapter.refreshFootLoadingProgress(true);
            PrintAndFeedBackLogUtil.d(TAG,"showFootLoading");
        }

        @Override
        public void hideFootLoading() {
            // Only clears the footer progress and leaves list visibility unchanged.
            super.hideFootLoading();
            SEARCH_VIEW_DATA_STATE = SEARCH_VIEW_DATA_STATE_END;
            mDeviceSearchAdapter.refreshFootLoadingProgress(false);
            PrintAndFeedBackLogUtil.d(TAG,"hideFootLoading");
        }

        @Override
        public void showNoData(List<SearchProductResponse.ProductInfo> t) {
            super.showNoData(t);
            SEARCH_VIEW_DATA_STATE = SEARCH_VIEW_DATA_STATE_END;
            isShowRecyclerView(false);
            mLoadAndEmptyView.showNodataPage(true);
            PrintAndFeedBackLogUtil.d(TAG,"showNoData");
        }

        @Override
        public void showError(String errorMessage, boolean hasCache) {
            super.showError(errorMessage, hasCache);
            SEARCH_VIEW_DATA_STATE = SEARCH_VIEW_DATA_STATE_END;
            isShowRecyclerView(false);
            mLoadAndEmptyView.showError(errorMessage);
            PrintAndFeedBackLogUtil.d(TAG,"showError  message = " + errorMessage + " hasCache = " + hasCache);
            PrintAndFeedBackLogUtil.d(TAG,"mNearRecyclerView.isShown()" + mNearRecyclerView.isShown());
        }

        @Override
        public void isCanUpRefreshData(boolean isCanUpRefreshData) {
            super.isCanUpRefreshData(isCanUpRefreshData);
            DeviceSearchFragment.this.isCanUpRefreshData = isCanUpRefreshData;
            PrintAndFeedBackLogUtil.d(TAG,"isCanUpRefreshData = " + isCanUpRefreshData);
        }

        @Override
        public void showNoMoreDataText() {
            super.showNoMoreDataText();
            SEARCH_VIEW_DATA_STATE = SEARCH_VIEW_DATA_STATE_END;
            isShowRecyclerView(true);
            mDeviceSearchAdapter.refreshFootNoMoreDataText();
            PrintAndFeedBackLogUtil.d(TAG,"showNoMoreDataText");
        }

        @Override
        public void showRetry(Integer errorCode, boolean hasCache) {
            super.showRetry(errorCode, hasCache);
            SEARCH_VIEW_DATA_STATE = SEARCH_VIEW_DATA_STATE_END;
            isShowRecyclerView(false);
            mLoadAndEmptyView.showRetry(errorCode);
            PrintAndFeedBackLogUtil.d(TAG,"showRetry  code = " + errorCode + " hasCache = " + hasCache);
        }
    };

    /**
     * Uses GONE rather than INVISIBLE, so a hidden list takes no layout space.
     */
    public void isShowRecyclerView(boolean isShow) {
        LogUtil.d(TAG, "isShowRecyclerView = " + isShow);
        mNearRecyclerView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }


    /**
     * Per-item statistics record. toString produces the exact text sent to statistics, and
     * displaySequence holds the item's index in the adapter list as a string.
     */
    class DeviceInfo {
        boolean isDisplay;
        String manufacturerCode;
        String categoryCode;
        String pid;
        String displaySequence;

        @Override
        public String toString() {
            return "{" +
                    "isDisplay=" + (isDisplay ? "true" : "false") +
                    ", manufacturerCode='" + manufacturerCode + '\'' +
                    ", categoryCode='" + categoryCode + '\'' +
                    ", pid='" + pid + '\'' +
                    ", displaySequence='" + displaySequence + '\'' +
                    '}';
        }
    }

    /**
     * Releases and nulls the presenter and adapter. It also removes the layout listener from the
     * decor view, which belongs to the activity and would otherwise keep calling into this
     * fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDeviceSearchPresenter != null) {
            mDeviceSearchPresenter.onDestroy();
            mDeviceSearchPresenter = null;
        }
        if (mDeviceSearchAdapter != null) {
            mDeviceSearchAdapter.onDestroy();
            mDeviceSearchAdapter = null;
        }
        mDecorView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    /**
     * Code 7 comes from a result click. When granted, flow continues at doSeriesItemClick, where
     * the combined dialog covers GPS for Bluetooth items. When denied and the rationale check
     * returns false, a dialog offers the app's permission settings. Code 8 is for background
     * location: a denial shows a tip dialog with 2 if a rationale may be shown and 3 otherwise,
     * and a grant moves the adapter to its next step.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 7:
                if (RuntimePermissionUtil.checkPermissionResult(permissions, grantResults,RuntimePermissionUtil.LOCATON_PERMISSIONS)) {
                    doSeriesItemClick();
                }  else {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                        DialogUtil.createYesOrNoMessageDialog(getActivity(), R.string.privacy_policy_location_permission_forbade_title, R.string.privacy_policy_location_permission_forbade_content, R.string.main_setting, R.string.cancel_x, new DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                MainJumpUtil.jumpToPermissionSetting(getActivity());
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        }).show();
                    }
                }
                break;
            case 8:
                if (!RuntimePermissionUtil.checkPermissionResult(permissions, grantResults, RuntimePermissionUtil.LOCATON_BACK_PERMISSIONS)) {
                    int shouldShowRationale;
                    if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                        shouldShowRationale = 2;
                    } else {
                        shouldShowRationale = 3;
                    }
                    LocationPermissionDialogUtil.showLocationTipDialog(getActivity(), 8,shouldShowRationale);
                } else {
                    //后台定位权限已授予，进入下一步
                    mDeviceSearchAdapter.goNextStep();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Compares the current night mode with the static mFirstInNightMode. Example: the static value
     * is false and the device is now in night mode, so mIsChangeMode becomes true and the static
     * value becomes true; a later rebuild in the same mode leaves the flag false. The mode is
     * recorded in CurrentModeManager in both cases.
     */
    public void testModeChange(){
        boolean mode = NearDarkModeUtil.isNightMode(mContext);
        if(mode == mFirstInNightMode){
            mIsChangeMode = false;
        }else{
            mIsChangeMode = true;
            mFirstInNightMode = mode;
        }
        CurrentModeManager.getInstance().setCurrentMode(mode);
    }
}
