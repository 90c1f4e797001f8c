package com.heytap.smarthome.ui.adddevice.search;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.iot.smarthome.server.service.bo.PluginCheckResponse;
import com.heytap.iot.smarthome.server.service.bo.SdkResponse;
import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.heytap.nearx.uikit.widget.dialog.NearAlertDialog;
import com.heytap.smarthome.base.LoadAndEmptyView;
import com.heytap.smarthome.base.LoadDataView;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.ListUtils;
import com.heytap.smarthome.basic.util.NetworkUtil;
import com.heytap.smarthome.basic.util.StringUtil;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.cpsdk.SdkManager;
import com.heytap.smarthome.cpsdk.entity.PluginResponseWrapper;
import com.heytap.smarthome.cpsdk.entity.SdkResponseWrapper;
import com.heytap.smarthome.cpsdk.util.SdkUtil;
import com.heytap.smarthome.domain.db.entity.WifiItem;
import com.heytap.smarthome.domain.db.util.DbWifiUtil;
import com.heytap.smarthome.domain.net.entity.ConfigNetType;
import com.heytap.smarthome.domain.net.listener.WifiChangeListener;
import com.heytap.smarthome.domain.net.local.FastAppWifiListTransaction;
import com.heytap.smarthome.domain.net.local.HeyPluginLoadTransaction;
import com.heytap.smarthome.domain.net.local.MacBindDelTransaction;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.feedback.PrintAndFeedBackLogUtil;
import com.heytap.smarthome.ipc.entity.WifiEntityWrapper;
import com.heytap.smarthome.ipc.entity.WifiList;
import com.heytap.smarthome.ipc.util.WifiUtil;
import com.heytap.smarthome.jump.MainJumpUtil;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.network.application.bo.entity.device.DeviceJumpResult;
import com.heytap.smarthome.network.application.bo.entity.group.HomeDetailEntity;
import com.heytap.smarthome.network.application.bo.request.group.HomeDetailRequest;
import com.heytap.smarthome.network.application.bo.response.addDevice.SearchProductResponse;
import com.heytap.smarthome.network.application.bo.response.group.HomeDetailResponse;
import com.heytap.smarthome.network.application.util.UrlConfig;
import com.heytap.smarthome.newstatistics.category.StatisticsConfigNetworkUtil;
import com.heytap.smarthome.opensdk.glide.ImageManager;
import com.heytap.smarthome.opensdk.instant.InstantManager;
import com.heytap.smarthome.opensdk.wificonfig.WifiConfigCallback;
import com.heytap.smarthome.opensdk.wificonfig.WifiConfigClient;
import com.heytap.smarthome.ui.controller.H5AppEntryController;
import com.heytap.smarthome.ui.controller.H5CloudDeviceController;
import com.heytap.smarthome.ui.controller.QuickAppEntryController;
import com.heytap.smarthome.ui.controller.SdkDownloadController;
import com.heytap.smarthome.ui.group.homedetail.presenter.HomeDetailPresenter;
import com.heytap.smarthome.ui.quickconfig.entity.VendorIEWebData;
import com.heytap.smarthome.ui.wifi.entity.WifiListPara;
import com.heytap.smarthome.ui.wifi.permission.LocationPermissionDialogUtil;
import com.heytap.smarthome.ui.wifi.presenter.ChangeWifiPresenter;
import com.heytap.smarthome.util.ConfigUrlMapUtil;
import com.heytap.smarthome.util.DensityUtil;
import com.heytap.smarthome.util.RuntimePermissionUtil;
import com.heytap.smarthome.widget.FooterLoadingView;
import com.heytap.smarthome.widget.NoDoubleClickListener;
import com.oplus.onet.obcommon.WifiConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DeviceSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements WifiChangeListener, QuickAppEntryController.ManufacturePluginCheckLisenter {

    private Context mContext;
    private OnClickSearchItemListener mOnClickSearchItemListener;
    private List<SearchProductResponse.ProductInfo> mProductInfoList = new ArrayList<>();
    private int mCurrentPosition;
    private QuickAppEntryController mController;
    private H5AppEntryController mH5AppEntryController;
    private long mSearchResultTime;
    private H5CloudDeviceController mCloudDeviceController;
    private String mManufactureCode;
    private String mCategoryCode;
    private String mCategoryTitle;
    private String mPkgName;
    private String mPid;
    private String mManufactureCategoryCode;
    private WifiListPara mPara;
    //sdk响应包装
    private SdkResponseWrapper mSdkResponseWrapper;
    //下载控制
    private SdkDownloadController mSdkDownloadController;
    //搜索关键字
    private Map<String, Integer> mQueryKeyHashMap = new HashMap<>();
    private AlertDialog mWifiPermissionDialog;
    private WifiConfigClient mWifiConfigClient;

    /**
     * footview 错误文案
     */
    private boolean mShowErrorText = false;
    /**
     * footview  没有更多
     */
    private boolean mShowNoMoreText = false;
    /**
     * footview loading
     */
    private boolean mShowLoadingProgress = false;
    /**
     * footview show
     */
    private boolean mShowFootLoadMore = false;
    private FooterLoadingView.MoreDataListener mMoreDataListener;
    private String mErrorMessage = "";

    private HomeDetailEntity mCurHomeDetailEntity;
    private ChangeWifiPresenter mWifiChangePresenter;
    private WifiEntityWrapper mCurChosenWifiWrapper;
    private HomeDetailPresenter mHomeDetailPresenter;
    private boolean mNeedShowLoading = true;
    private static final String TAG = "DeviceSearchAdapter";
    private int mJumpType = 1;

    public DeviceSearchAdapter(Context context, OnClickSearchItemListener onClickSearchItemListener) {
        mContext = context;
        mOnClickSearchItemListener = onClickSearchItemListener;
        mProductInfoList = new ArrayList<>();
        mWifiChangePresenter = new ChangeWifiPresenter(mContext, true, this);
    }

    public void addDataRefresh(List<SearchProductResponse.ProductInfo> data) {
        mProductInfoList.addAll(data);
        notifyDataSetChanged();
    }


    public List<SearchProductResponse.ProductInfo> getProductInfoList() {
        return mProductInfoList;
    }

    public SearchProductResponse.ProductInfo getItem(int position) {
        if (position >= 0 && position < mProductInfoList.size()) {
            return mProductInfoList.get(position);
        }
        return null;
    }

    public SearchProductResponse.ProductInfo getCurrClickItem() {
        if (mCurrentPosition >= 0 && mCurrentPosition < mProductInfoList.size()) {
            return mProductInfoList.get(mCurrentPosition);
        }
        return null;
    }

    public void setShowFootLoadMore(boolean showFootLoadMore) {
        mShowFootLoadMore = showFootLoadMore;
    }

    /**
     * @param query 搜索关键字
     */
    public void addQueryKey(String query) {
        if (mQueryKeyHashMap != null) {
            if (!mQueryKeyHashMap.containsKey(query)) {
                mQueryKeyHashMap.put(query, 1);
            } else {
                mQueryKeyHashMap.put(query, mQueryKeyHashMap.get(query) + 1);
            }
        }
    }

    public void removeQueryKey(String query) {
        if (mQueryKeyHashMap != null) {
            if (mQueryKeyHashMap.containsKey(query)) {
                mQueryKeyHashMap.put(query, mQueryKeyHashMap.get(query) - 1);
                if (mQueryKeyHashMap.get(query) == 0) {
                    mQueryKeyHashMap.remove(query);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        int count = mProductInfoList.size();
        Log.d(TAG, "getItemCount: count = " + count);
        if (count != 0) {
            count++;
        }
        return count; // footerview占位
    }


    @Override
    public int getItemViewType(int position) {
        Log.d(TAG, "getItemViewType: position = " + position);
        if (position == mProductInfoList.size()) {
            return 6;
        } else {
            return 4;
        }
    }


    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder = null;
        if (4 == viewType) {
            // 内容
            view = LayoutInflater.from(mContext).inflate(R.layout.device_search__list_item, parent, false);
            holder = new ContentViewHolder(view);
            view.setTag(holder);
        } else if (viewType == 6) {
            // FootView
            view = new FooterLoadingView(mContext);
            holder = new LoadMoreFootHolder(view);
            view.setTag(holder);
        }
        return holder;
    }

    public static StringBuffer addChild(String fullStr, List<String> keys, StringBuffer sbResult) {
        int minIndex = fullStr.length();
        String curKey = "";
        for (int i = keys.size() - 1; i >= 0; i--) {
            String key = keys.get(i).toLowerCase();
            int index = fullStr.toLowerCase().indexOf(key);
            if (index == -1) {
                keys.remove(i);
            } else {
                if (index < minIndex) {
                    minIndex = index;
                    curKey = key;
                }
            }
        }
        if (minIndex == fullStr.length()) {
            sbResult.append(fullStr);
        } else {
            sbResult.append(fullStr.substring(0, minIndex));
            sbResult.append("<font color='#2660F5'>" + fullStr.substring(minIndex,
                    curKey.length() + minIndex) + "</font>");
            addChild(fullStr.substring(minIndex + curKey.length(), fullStr.length()), keys, sbResult);
        }
        return sbResult;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final SearchProductResponse.ProductInfo objectItem = getItem(position);
        if (null != holder) {
            if (holder instanceof ContentViewHolder) {//设备
                final ContentViewHolder contentHolder = (ContentViewHolder) holder;
                contentHolder.mContent.setClickable(true);
                contentHolder.mContent.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void noDoubleClick(View v) {
                        Log.d(TAG, "objectItem == " + objectItem.toString());
                        if (!NetworkUtil.isNetworkAvailable(AppUtil.getAppContext())) {
                            ToastUtil.getInstance().showToast(R.string.page_view_no_network);
                            return;
                        }
                        mCurrentPosition = position;
                        if (null != mOnClickSearchItemListener) {
                            mOnClickSearchItemListener.onSearchItemClick(mCurrentPosition);
                        }

                    }
                });
                if (position == 0) {
                    ViewGroup.MarginLayoutParams mlp = (RecyclerView.LayoutParams) contentHolder.mContent.getLayoutParams();
                    mlp.topMargin = DensityUtil.dip2px(AppUtil.getAppContext(), 10f);
                    contentHolder.mContent.setLayoutParams(mlp);
                }
                if (!TextUtils.isEmpty(objectItem.getIcon())) {
                    //设置产品图片
                    ImageManager.getInstance().loadImage(mContext, contentHolder.mSearchDeviceIcon, objectItem.getIcon());
                }
                if (!TextUtils.isEmpty(objectItem.getModel())) {
                    //设置数据
                    Set<String> queryKeys = mQueryKeyHashMap.keySet();
                    List<String> keyList = new ArrayList<>(queryKeys.size());
                    keyList.addAll(queryKeys);
                    StringBuffer sb = new StringBuffer("");
                    StringBuffer highlighted = addChild(objectItem.getModel(), keyList, sb);
                    contentHolder.mSearchDeviceTitle.setText(Html.fromHtml(highlighted.toString()));
                }
                if (!TextUtils.isEmpty(objectItem.getName())) {
                    //设置数据
                    Set<String> queryKeys = mQueryKeyHashMap.keySet();
                    List<String> keyList = new ArrayList<>(queryKeys.size());
                    keyList.addAll(queryKeys);
                    StringBuffer sb = new StringBuffer("");
                    StringBuffer highlighted = addChild(objectItem.getName(), keyList, sb);
                    contentHolder.mSearchDeviceMessage.setText(Html.fromHtml(highlighted.toString()));
                }
            } else if (holder instanceof LoadMoreFootHolder) {
                if (mShowErrorText) {//错误文案 点击重试加载
                    ((LoadMoreFootHolder) holder).mFooterLoadingView.setMoreDateListener(new FooterLoadingView.MoreDataListener() {
                        @Override
                        public void onMoreRefresh() {
                            mShowErrorText = false;
                            notifyDataSetChanged();
                            if (mMoreDataListener != null) {
                                mMoreDataListener.onMoreRefresh();
                            }
                        }
                    });
                    //需要隐藏底部加载并且显示错误内容
                    ((LoadMoreFootHolder) holder).mFooterLoadingView.hideLoading();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((LoadMoreFootHolder) holder).mFooterLoadingView.showMoreText(mErrorMessage);
                        }
                    }, 300);

                } else if (mShowLoadingProgress) {//底部loading
                    ((LoadMoreFootHolder) holder).mFooterLoadingView.showLoading();
                } else if (mShowNoMoreText) {
                    //没有更多
                    ((LoadMoreFootHolder) holder).mFooterLoadingView.showNoMoreRoot();
                }
                if (mShowFootLoadMore) {
                    ((LoadMoreFootHolder) holder).mFooterLoadingView.setVisibility(View.VISIBLE);
                } else {
                    ((LoadMoreFootHolder) holder).mFooterLoadingView.setVisibility(View.GONE);
                }
            }
        }
    }

    public void clearData() {
        mProductInfoList.clear();
    }


    public void onDestroy() {
        if (null != mOnClickSearchItemListener) {
            mOnClickSearchItemListener = null;
        }
        if (null != mHomeDetailPresenter) {
            mHomeDetailPresenter.onDestroy();
            mHomeDetailPresenter = null;
        }
        if (mWifiPermissionDialog != null) {
            mWifiPermissionDialog.dismiss();
            mWifiPermissionDialog = null;
        }
        if (mWifiChangePresenter != null) {
            mWifiChangePresenter.onDestroy();
            mWifiChangePresenter = null;
        }
        if (null != mController) {
            mController.onDestroy();
            mController = null;
        }
        if (mCloudDeviceController != null) {
            mCloudDeviceController.onDestroy();
            mCloudDeviceController = null;
        }
        if (null != mH5AppEntryController) {
            mH5AppEntryController.onDestroy();
            mH5AppEntryController = null;
        }
        if (null != mSdkDownloadController) {
            mSdkDownloadController.onDestroy();
            mSdkDownloadController = null;
        }
    }


    public void nullClearQueryList() {
        mShowFootLoadMore = false;
        mQueryKeyHashMap.clear();
        mQueryKeyHashMap = null;
        mQueryKeyHashMap = new HashMap<>();
    }

    public interface OnClickSearchItemListener {
        void onSearchItemClick(int position);
    }

    public class ContentViewHolder extends RecyclerView.ViewHolder {
        View mContent;
        ImageView mSearchDeviceIcon;
        TextView mSearchDeviceTitle;
        TextView mSearchDeviceMessage;
        ImageView mSearchDeviceNext;

        private static final float MAX_ELEVATION = 4f;

        public ContentViewHolder(View itemView) {
            super(itemView);
            mContent = itemView.findViewById(R.id.search_device_ll);
            mSearchDeviceIcon = (ImageView) itemView.findViewById(R.id.search_device_icon);
            mSearchDeviceTitle = (TextView) itemView.findViewById(R.id.search_device_title);
            mSearchDeviceMessage = (TextView) itemView.findViewById(R.id.search_device_message);
            mSearchDeviceNext = (ImageView) itemView.findViewById(R.id.search_device_next);
        }
    }

    class LoadMoreFootHolder extends RecyclerView.ViewHolder {
        public FooterLoadingView mFooterLoadingView;

        public LoadMoreFootHolder(View itemView) {
            super(itemView);
            mFooterLoadingView = (FooterLoadingView) itemView;
        }
    }

    public void refreshData(List<SearchProductResponse.ProductInfo> data) {
        clearData();
        mProductInfoList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * 刷新底部为错误状态
     */
    public void refreshFootErrorText(String errorText) {
        mErrorMessage = errorText;
        resetStateFlag();
        mShowErrorText = true;
        mShowFootLoadMore = true;
        notifyDataSetChanged();
    }


    /**
     * 刷新底部为 loading
     */
    public void refreshFootLoadingProgress(boolean show) {
        resetStateFlag();
        mShowLoadingProgress = show;
        setShowFootLoadMore(show);
        notifyDataSetChanged();
    }


    /**
     * 刷新底部不加载更多
     */
    public void refreshFootNoMoreDataText() {
        resetStateFlag();
        mShowNoMoreText = true;
        setShowFootLoadMore(true);
        notifyDataSetChanged();
    }

    /**
     * 重置footer状态
     */
    public void resetStateFlag() {
        mShowLoadingProgress = false;
        mShowFootLoadMore = false;
        mShowErrorText = false;
        mShowNoMoreText = false;
    }

    public void setMoreDateListener(FooterLoadingView.MoreDataListener moreDateListener) {
        mMoreDataListener = moreDateListener;
    }

    public void setShowErrorText(boolean showErrorText) {
        mShowErrorText = showErrorText;
    }

    /**
     * 走FastApp或者Quickapp，并且无需选择wifi
     */
    private void goFastAppWithoutWifiChoose() {
        PrintAndFeedBackLogUtil.d(TAG, "doClickNextStep requestBackLocation");
        requestBackLocation();
    }

    private void requestBackLocation() {
        PrintAndFeedBackLogUtil.d(TAG, "requestBackLocation");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {//Q以下没有后台定位权限 直接下一步添加设备
            PrintAndFeedBackLogUtil.d(TAG, "requestBackLocation 1");
            if (RuntimePermissionUtil.checkLocationBackPermissions(mContext)) { //申请后台定位权限
                PrintAndFeedBackLogUtil.d(TAG, "requestBackLocation 2");
                int request;
                if (((Activity) mContext).shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                    request = 1;
                } else {
                    request = 3;
                }
                PrintAndFeedBackLogUtil.d(TAG, "requestBackLocation 3 type:" + request);
                LocationPermissionDialogUtil.showLocationTipDialog((Activity) mContext, 8, request);
            } else {
                PrintAndFeedBackLogUtil.d(TAG, "requestBackLocation 4");
                goNextStep();
            }
        } else {
            PrintAndFeedBackLogUtil.d(TAG, "requestBackLocation 5");
            goNextStep();
        }
    }

    //下一步
    public void goNextStep() {
        PrintAndFeedBackLogUtil.d(TAG, "goNextStep 1");
        if (!WifiUtil.isWifiOpen(mContext)) {
            PrintAndFeedBackLogUtil.d(TAG, "goNextStep 2");
            createWIFIDialog(false).show();
        } else {
            PrintAndFeedBackLogUtil.d(TAG, "goNextStep 3");
            if (mPara.isNeedChangeWifi()) {
                PrintAndFeedBackLogUtil.d(TAG, "goNextStep 5");
                mWifiChangePresenter.requestData(mContext, mCurChosenWifiWrapper.getEntity().getSsid(), mCurChosenWifiWrapper.getPwd(), mCurChosenWifiWrapper.getEntity().getBssid(), mCurChosenWifiWrapper.getEntity().getCapabilities());
            } else {
                PrintAndFeedBackLogUtil.d(TAG, "goNextStep 6");
                goQuickApp();
            }
        }
    }


    private void goQuickApp() {
        PrintAndFeedBackLogUtil.d(TAG, "goQuickApp 1");
        if (TextUtils.isEmpty(mPara.getQuickAppPackageName()) ||
                !SdkManager.getInstance().isNeedSdk(mPara.getQuickAppPackageName()) ||
                SdkManager.getInstance().getSdkConfig(mPara.getQuickAppPackageName()) != null) {
            PrintAndFeedBackLogUtil.d(TAG, "goQuickApp 3");
            jumpQuickApp();
        } else {
            PrintAndFeedBackLogUtil.d(TAG, "goQuickApp 2");
            mSdkDownloadController = new SdkDownloadController((Activity) mContext, true);
            mSdkDownloadController.setDownListener(new SdkDownloadController.SdkDownCallback() {
                @Override
                public void onProgress(int percent) {
                }

                @Override
                public void onSdkDownFail(int code) {
                    StatisticsConfigNetworkUtil.recordPluginRequestConfigNetworkFail("onSdkDownFail");
                }

                @Override
                public void onSdkDownSuccess(String packageName) {
                    jumpQuickApp();
                }
            });
            StatisticsConfigNetworkUtil.getInstance().setSdkDownloadStatisticsInfo(mPara.getDownloadUrl(), mPara.getSource(), mPara.getManufacturerCode(), mPara.getQuickAppPackageName());
            PrintAndFeedBackLogUtil.d(TAG, "goQuickApp 4 before startDownloadSdk");
            mSdkDownloadController.startDownloadSdk(mPara.getJumpType(), mPara.getQuickAppPackageName(), mPara.getProtocolVersion(), mPara.getVersion(), mPara.getDownloadUrl(), mPara.getFileLength(), mPara.getMd5());
        }
    }

    public void jumpQuickApp() {
        PrintAndFeedBackLogUtil.d(TAG, "jumpQuickApp 7");
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put(InstantManager.P_WLAN_AP, Uri.encode(mCurChosenWifiWrapper.getEntity().getSsid()));
        paramMap.put(InstantManager.P_WLAN_PWD, Uri.encode(mCurChosenWifiWrapper.getPwd()));
        paramMap.put(InstantManager.P_WLAN_SECRET_TYPE, Uri.encode(mCurChosenWifiWrapper.getEntity().getCapabilities()));
        paramMap.put(InstantManager.P_WLAN_BSSID, Uri.encode(mCurChosenWifiWrapper.getEntity().getBssid()));
        String url = UrlConfig.generateUrl(mPara.getUrl(), paramMap);
        // 完整url带有wifi密码，只记录不带参数的url
        PrintAndFeedBackLogUtil.i("InstantManager", "goNextSdkNoNeedDown=" + mPara.getUrl());
        if (mPara.getAddStyle() != 3) {
            MacBindDelTransaction.delBindMac(mPara.getQuickAppPackageName(), null);
        }
        MainJumpUtil.jumpDeviceConfigNet(mContext, mPara.getAddStyle(), url, mPara.getJumpType(), null);
        ((Activity) mContext).finish();
        ((Activity) mContext).overridePendingTransition(0, 0);
    }

    @Override
    public void onWifiChangeSuccess(String wifiName) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                goQuickApp();
            }
        });
    }

    @Override
    public void onWifiChangeFail(String wifiName) {
        createWifiSettingDialog(wifiName);
    }

    private void createWifiSettingDialog(String wifiName) {
        AlertDialog.Builder builder = new NearAlertDialog.Builder(mContext);
        builder.setTitle(R.string.system_wifi_set_title)
                .setMessage(mContext.getString(R.string.system_wifi_set_detail, wifiName))
                .setPositiveButton(R.string.main_setting, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        MainJumpUtil.jumpWifiSetting(mContext);
                    }
                })
                .setNegativeButton(R.string.cancel_x, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    //下一步，需要下载sdk
    @Override
    public void goNextWithDownloadSdk(SdkResponseWrapper responseWrapper) {
        if (mProductInfoList != null && mCurrentPosition >= mProductInfoList.size()) {
            return;
        }
        mSdkResponseWrapper = responseWrapper;
        SearchProductResponse.ProductInfo productInfoDto = getItem(mCurrentPosition);
        List<DeviceJumpResult> deviceJumpResultList = productInfoDto.getDeviceJumps();
        int isToConfigPage = productInfoDto.getNeedToWifiPage();
        if (ListUtils.isNotNullOrEmpty(deviceJumpResultList)
                && deviceJumpResultList.get(0).getJumpType() != 3
                && (1 == isToConfigPage)) {
            mSdkDownloadController = new SdkDownloadController((Activity) mContext, false);
            mSdkDownloadController.setDownListener(null);
            goNextSdkNoNeedDown();
        } else {
            mSdkDownloadController = new SdkDownloadController((Activity) mContext, true);
            mSdkDownloadController.setDownListener(new SdkDownloadController.SdkDownCallback() {
                @Override
                public void onProgress(int percent) {

                }

                @Override
                public void onSdkDownFail(int code) {
                    StatisticsConfigNetworkUtil.recordPluginRequestConfigNetworkFail("onSdkDownFail");
                }

                @Override
                public void onSdkDownSuccess(String packageName) {
                    goNextSdkNoNeedDown();
                }
            });
        }
        if (responseWrapper != null && responseWrapper.getSdkResponse() != null) {
            SdkResponse sdkResponse = responseWrapper.getSdkResponse();
            StatisticsConfigNetworkUtil.getInstance().setSdkDownloadStatisticsInfo(sdkResponse.getDownloadUrl(), 4,
                    sdkResponse.getManufacturerCode(), sdkResponse.getQuickAppPackageName());
            mSdkDownloadController.startDownloadSdk(mJumpType, sdkResponse.getQuickAppPackageName(), sdkResponse.getProtocolVersion(),
                    sdkResponse.getVersion(), sdkResponse.getDownloadUrl(), sdkResponse.getFileLength(), sdkResponse.getMd5());
        }
    }

    //下一步，不需要下载插件
    @Override
    public void goNextSdkNoNeedDown() {
        goDeviceConfigNet();
    }

    @Override
    public void onSdkRequestFail() {

    }

    @Override
    public void onExtracCancel() {

    }

    private Dialog createWIFIDialog(boolean hasExit) {
        if (null == mWifiPermissionDialog) {
            AlertDialog.Builder builder = new NearAlertDialog.Builder(mContext, R.style.NXTheme_ColorSupport_Dialog_Alert)
                    .setTitle(R.string.please_open_wifi)
                    .setPositiveButton(R.string.open_action, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            WifiUtil.openWifi(mContext);
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.cancel_x, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            ((Activity) mContext).finish();
                        }
                    })
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            dialog.dismiss();
                            mWifiPermissionDialog = null;
                        }
                    });

            if (hasExit) {
                builder.setOnKeyListener(mKeyListener);
            }
            mWifiPermissionDialog = builder.create();
        }

        return mWifiPermissionDialog;
    }

    private DialogInterface.OnKeyListener mKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && KeyEvent.ACTION_DOWN == event.getAction()) {
                dialog.dismiss();
            }
            return false;
        }
    };

    private H5CloudDeviceController.H5CloudDeviceCheckPluginListener mCloudDeviceCheckPluginListener =
            new H5CloudDeviceController.H5CloudDeviceCheckPluginListener() {

                @Override
                public void nextCloudDeviceNoNeedDownload(String packageName) {
                    mPkgName = packageName;
                    goDeviceConfigNet();
                }

                @Override
                public void nextCloudDevicePluginDownload(PluginResponseWrapper wrapper) {
                    mSdkDownloadController = new SdkDownloadController((Activity) mContext, true);
                    mSdkDownloadController.setDownListener(new SdkDownloadController.SdkDownCallback() {

                        @Override
                        public void onProgress(int percent) {

                        }

                        @Override
                        public void onSdkDownFail(int code) {
                        }

                        @Override
                        public void onSdkDownSuccess(String packageName) {
                            PrintAndFeedBackLogUtil.d(TAG, "onSdkDownSuccess-mJumpType=" + mJumpType);
                            if (mJumpType == 8) {
                                PrintAndFeedBackLogUtil.d(TAG, "onSdkDownSuccess-sendEmptyMessage");
                                HeyPluginLoadTransaction.getPluginInfoPreLoad(mPkgName, null);
                            }
                            if (mCloudDeviceCheckPluginListener != null) {
                                mCloudDeviceCheckPluginListener.nextCloudDeviceNoNeedDownload(mPkgName);
                            }
                        }
                    });
                    if (wrapper != null && wrapper.getPluginCheckResponse() != null) {
                        mPkgName = wrapper.getPluginCheckResponse().getPackageName();
                        PluginCheckResponse checkResponse = wrapper.getPluginCheckResponse();
                        SearchProductResponse.ProductInfo dto = getItem(mCurrentPosition);
                        if (dto != null) {
                            int jumpType = 4;
                            if (!ListUtils.isNullOrEmpty(dto.getDeviceJumps())) {
                                jumpType = dto.getDeviceJumps().get(0).getJumpType();
                            }
                            StatisticsConfigNetworkUtil.getInstance().setSdkDownloadStatisticsInfo(checkResponse.getDownloadUrl(), 4,
                                    checkResponse.getManufacturerCode(), checkResponse.getPackageName());
                            mSdkDownloadController.startDownloadSdk(jumpType, checkResponse.getPackageName(), checkResponse.getProtocolVersion(),
                                    checkResponse.getVersion(), checkResponse.getDownloadUrl(), checkResponse.getFileLength(), checkResponse.getMd5());
                        }
                    }
                }

                @Override
                public void onPluginRequestFail() {

                }
            };

    public void requestQuickApp() {
        PrefUtil.setConfigEnter(mContext, "7");
        SearchProductResponse.ProductInfo productInfo = getItem(mCurrentPosition);
        if (productInfo == null) {
            PrintAndFeedBackLogUtil.d(TAG, "requestQuickApp productInfo == null");
            return;
        }
        mJumpType = 1;
        mManufactureCode = productInfo.getManufacturerCode();
        mCategoryCode = productInfo.getCategoryCode();
        mManufactureCategoryCode = productInfo.getManufactureCategoryCode();
        mPkgName = productInfo.getAppPackageName();
        mCategoryTitle = productInfo.getCategoryName();
        mPid = productInfo.getId();
        List<DeviceJumpResult> deviceJumpResultList = null;
        if (ListUtils.isNotNullOrEmpty(productInfo.getDeviceJumps())
                && productInfo.getDeviceJumps().size() > 0) {
            deviceJumpResultList = productInfo.getDeviceJumps();
            mJumpType = deviceJumpResultList.get(0).getJumpType();
        }
        if (mJumpType == 3) {
            Map<String, String> paramsMap = null;
            if (deviceJumpResultList != null && deviceJumpResultList.get(0) != null) {
                String url = deviceJumpResultList.get(0).getControlPath();
                paramsMap = StringUtil.getUriValuesMap(url);
            }

            if (paramsMap != null && paramsMap.size() > 0) {
                if (paramsMap.containsKey("id")) {
                    mPid = paramsMap.get("id");
                }
            }
            List<DeviceJumpResult> controlJumpResultList = MainJumpUtil.getControlJumpList(deviceJumpResultList);
            if (ListUtils.isNotNullOrEmpty(controlJumpResultList) && controlJumpResultList.size() > 0 && controlJumpResultList.get(0) != null) {
                DeviceJumpResult deviceJumpResult = controlJumpResultList.get(0);
                int jumpType = deviceJumpResult.getJumpType();
                if (jumpType == 8) {
                    mJumpType = jumpType;
                    if (mCloudDeviceController == null) {
                        mCloudDeviceController = new H5CloudDeviceController(mCloudDeviceCheckPluginListener);
                    }
                    mCloudDeviceController.checkCloudPluginSdk(mManufactureCode, deviceJumpResult.getPackageName(),
                            deviceJumpResult.getJumpType(), mPid);
                    return;
                }
            }
            goDeviceConfigNet();
        } else if (mJumpType == 4) {
            Map<String, String> paramsMap = null;
            String url = "";
            List<DeviceJumpResult> configNetJumpResultList = MainJumpUtil.getConfigNetJumpList(productInfo.getDeviceJumps());
            if (configNetJumpResultList != null && configNetJumpResultList.size() > 0 && configNetJumpResultList.get(0) != null) {
                mJumpType = configNetJumpResultList.get(0).getJumpType();
                url = configNetJumpResultList.get(0).getControlPath();
                paramsMap = StringUtil.getUriValuesMap(url);
            }

            if (paramsMap != null && paramsMap.size() > 0) {
                if (paramsMap.containsKey("id")) {
                    mPid = paramsMap.get("id");
                    paramsMap.put(InstantManager.P_CALL_FROM, InstantManager.CALLFROM_MANUAL_SELECT);
                    paramsMap.put("device_name", Uri.encode(productInfo.getName()));
                    paramsMap.putAll(ConfigUrlMapUtil.getH5CloudToCloudUrlMapInSeriesAdapter(null, null, null, mManufactureCode));
                    paramsMap.put("p_temp_manufactureCode", mManufactureCode);
                }
            }
            MacBindDelTransaction.delBindMac(mPkgName, null);
            VendorIEWebData vendorIEWebData = new VendorIEWebData();
            vendorIEWebData.setCategory(mManufactureCategoryCode);
            vendorIEWebData.setSeries(productInfo.getSeries());
            String urlAdapter = UrlConfig.generateUrl(url, paramsMap);
            PrintAndFeedBackLogUtil.d(TAG, "requestQuickApp: JUMP_TYPE_H5_CLOUD_TO_CLOUD  url = " + urlAdapter);
            MainJumpUtil.jumpDeviceConfigNet(mContext, 1, urlAdapter,
                    mJumpType, productInfo.getDeviceJumps().get(0).getPackageName(), vendorIEWebData);
        } else {
            if (ListUtils.isNotNullOrEmpty(deviceJumpResultList) && deviceJumpResultList.size() > 0
                    && deviceJumpResultList.get(0) != null) {
                mJumpType = deviceJumpResultList.get(0).getJumpType();
            }

            if (mController == null) {
                mController = new QuickAppEntryController((Activity) mContext, this);
            }
            StatisticsConfigNetworkUtil.getInstance().setQuickConfigManufactureCode(productInfo.getManufacturerCode());
            StatisticsConfigNetworkUtil.getInstance().setConfigNetworkType(productInfo.getConfigNetworkType());
            StatisticsConfigNetworkUtil.getInstance().setQuickConfigPid(productInfo.getId());
            mController.requestData(true, mCurrentPosition, mManufactureCode, mPkgName);
        }

    }

    private void goDeviceConfigNet() {
        if (mProductInfoList != null && mCurrentPosition >= mProductInfoList.size()) {
            return;
        }

        SearchProductResponse.ProductInfo productInfoDto = getItem(mCurrentPosition);
        if (productInfoDto == null) {
            PrintAndFeedBackLogUtil.e(SdkUtil.TAG + "DeviceSearchAdapter", "goNextSdkNoNeedDown error dto null");
            return;
        }
        String packageName = mPkgName;
        String controlUrl = productInfoDto.getQuickAppUrl();
        int jumpType = 1;
        List<DeviceJumpResult> deviceJumpResultList = productInfoDto.getDeviceJumps();
        if (ListUtils.isNotNullOrEmpty(deviceJumpResultList)) {
            jumpType = deviceJumpResultList.get(0).getJumpType();
            if (jumpType == 3 || jumpType == 4) {
                controlUrl = deviceJumpResultList.get(0).getControlPath();
            }
        }
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put(InstantManager.P_CALL_FROM, InstantManager.CALLFROM_MANUAL_SELECT);
        paramMap.put("device_name", Uri.encode(productInfoDto.getName()));
        if (jumpType == 3) {
            paramMap.put(InstantManager.P_DEVICE_ACCESS_TYPE, productInfoDto.getDeviceAccessType() + "");
            MacBindDelTransaction.delBindMac(mPkgName, null);
            MainJumpUtil.jumpDeviceConfigNet((Activity) mContext, 1, UrlConfig.generateUrl(controlUrl, paramMap)
                    , jumpType, packageName);
        } else if (jumpType == 4) {
            paramMap.putAll(ConfigUrlMapUtil.getH5CloudToCloudUrlMapInSeriesAdapter(null, null, null, mManufactureCode));
            MacBindDelTransaction.delBindMac(mPkgName, null);
            VendorIEWebData vendorIEWebData = new VendorIEWebData();
            vendorIEWebData.setCategory(mManufactureCategoryCode);
            vendorIEWebData.setSeries(productInfoDto.getSeries());
            if (!paramMap.containsKey("p_temp_manufactureCode")) {
                paramMap.put("p_temp_manufactureCode", mManufactureCode);
            }
            MainJumpUtil.jumpDeviceConfigNet(mContext, 1, UrlConfig.generateUrl(controlUrl, paramMap), jumpType,
                    packageName, vendorIEWebData);
        } else {
            if (productInfoDto.getDeviceAccessType() == InstantManager.DEVICE_ACCESS_TYPE_CLOUD_TO_CLOUD) {
                paramMap.put(InstantManager.P_CONFIG_TYPE, InstantManager.CONFIG_UNKNOW);
                paramMap.put(InstantManager.P_DEVICE_SSID, "");
                paramMap.put(InstantManager.P_CATEGORY, Uri.encode(mManufactureCategoryCode));
                paramMap.put(InstantManager.P_SERIES, Uri.encode(productInfoDto.getSeries()));
                paramMap.put(InstantManager.P_SERIES, Uri.encode(productInfoDto.getSeries()));
            }
            if (productInfoDto.getConfigNetworkType() == ConfigNetType.TYPE_SSDP && "com.jmgo.iot.quick".equals(packageName)) {
                MainJumpUtil.jumpSSDPConfigActivity(mContext, packageName, mManufactureCode, productInfoDto.getCustomManufactureCode(), mManufactureCategoryCode, productInfoDto.getSeries());
            } else {
                String url = UrlConfig.generateUrl(controlUrl, paramMap);
                PrintAndFeedBackLogUtil.d("InstantManager", "jumpWifiList=" + url);
                if (1 == productInfoDto.getNeedToWifiPage()) {
                    if (mCurrentPosition >= 0 && mCurrentPosition <= mProductInfoList.size() - 1) {
                        if (null == mHomeDetailPresenter) {
                            mHomeDetailPresenter = new HomeDetailPresenter();
                        }
                        final int finalJumpType = jumpType;
                        mHomeDetailPresenter.init(new LoadDataView<HomeDetailResponse>() {
                            private void setPara() {
                                setWifiPara(url, finalJumpType);
                            }

                            @Override
                            public Context getContext() {
                                return mContext;
                            }

                            @Override
                            public void showLoading() {

                            }

                            @Override
                            public void hideLoading() {
                            }

                            @Override
                            public void setReQueryDataListener(LoadAndEmptyView.ReQueryDataListener reQueryDataListener) {

                            }

                            @Override
                            public void renderView(HomeDetailResponse response) {
                                mCurHomeDetailEntity = response.getDetail();
                                setPara();
                                mPara.setCurHomeDetailEntity(mCurHomeDetailEntity);
                                if (!StringUtil.isNotNullOrEmpty(mCurHomeDetailEntity.getWifiSsid())) {
                                    MainJumpUtil.jumpWifiList(mContext, mPara, mSdkResponseWrapper);
                                } else {
                                    scanSuccess();
                                }
                            }

                            @Override
                            public void showNoData(HomeDetailResponse response) {
                                setPara();
                                MainJumpUtil.jumpWifiList(mContext, mPara, mSdkResponseWrapper);
                            }

                            @Override
                            public void showError(String errorMsg, boolean isShowToast) {
                                PrintAndFeedBackLogUtil.d(TAG, "showError message = " + errorMsg + "  hasCache = " + isShowToast);
                                setPara();
                                MainJumpUtil.jumpWifiList(mContext, mPara, mSdkResponseWrapper);
                            }

                            @Override
                            public void showRetry(Integer code, boolean isShowToast) {
                                PrintAndFeedBackLogUtil.d(TAG, "showRetry code = " + code + "  hasCache = " + isShowToast);
                                setPara();
                                MainJumpUtil.jumpWifiList(mContext, mPara, mSdkResponseWrapper);
                            }

                            @Override
                            public void showError(String message) {
                                PrintAndFeedBackLogUtil.d(TAG, "showError message = " + message);
                                setPara();
                                MainJumpUtil.jumpWifiList(mContext, mPara, mSdkResponseWrapper);
                            }

                            @Override
                            public void showRetry(Integer code) {
                                PrintAndFeedBackLogUtil.d(TAG, "showRetry code = " + code);
                                setPara();
                                MainJumpUtil.jumpWifiList(mContext, mPara, mSdkResponseWrapper);
                            }

                        }, (LifecycleOwner) mContext);
                        if (StringUtil.isNullOrEmpty(PrefUtil.getHomeCurrentId()) ||
                                StringUtil.isNullOrEmpty(PrefUtil.getHomeOwnerSsoid())) {
                            PrintAndFeedBackLogUtil.d(TAG, "StringUtil.isNullOrEmpty MainJumpUtil.jumpWifiList");
                            setWifiPara(url, jumpType);
                            MainJumpUtil.jumpWifiList(mContext, mPara, mSdkResponseWrapper);
                        } else {
                            PrintAndFeedBackLogUtil.d(TAG, "else mHomeDetailPresenter.requestData");
                            HomeDetailRequest request = new HomeDetailRequest();
                            request.setHomeId(PrefUtil.getHomeCurrentId());
                            request.setOwnerSsoid(PrefUtil.getHomeOwnerSsoid());
                            mHomeDetailPresenter.requestData(true, request);
                        }
                    }
                } else {
                    MacBindDelTransaction.delBindMac(mPkgName, null);
                    MainJumpUtil.jumpDeviceConfigNet((Activity) mContext, 1, url, jumpType, packageName);
                }
            }

        }
    }


    private void setWifiPara(String url, int jumpType) {
        if (mCurrentPosition >= 0 && mCurrentPosition < mProductInfoList.size()) {
            SearchProductResponse.ProductInfo productInfo = mProductInfoList.get(mCurrentPosition);
            mPara = new WifiListPara();
            mPara.setUrl(url);
            if (1 == productInfo.getSupport5gwifi()) {
                mPara.setSupport5G(true);
            }
            mPara.setAddStyle(1);
            mPara.setJumpType(jumpType);
            mPara.setManufacturerCode(mManufactureCode);
            mPara.setCategoryCode(mCategoryCode);
            mPara.setProductId(productInfo.getId());
            mPara.setSource(4);
        }
    }

    private void scanSuccess() {
        WifiList wifiList = WifiUtil.getWifiList(mContext);
        wifiList.setWithScan(true);
        List<WifiEntityWrapper> wifiEntityWrapperList = wifiList.getList();
        wifiList.setCode(FastAppWifiListTransaction.CODE_SUCCESS);
        boolean ssidWifiSearched = false;
        //查找家庭对应的wifi
        for (WifiEntityWrapper wrapper : wifiEntityWrapperList) {
            if (wrapper.getEntity().getSsid().equals(mCurHomeDetailEntity.getWifiSsid())) {
                mCurChosenWifiWrapper = wrapper;
                wrapper.setScanned(true);
                ssidWifiSearched = true;
                break;
            }
        }
        if (ssidWifiSearched) {
            judgeWhetherGetPwd();
        } else {
            MainJumpUtil.jumpWifiList(mContext, mPara, mSdkResponseWrapper);
        }
    }

    private void judgeWhetherGetPwd() {
        mWifiConfigClient = WifiConfigClient.getInstance();
        mWifiConfigClient.getSystemWifiPass(new WifiConfigCallback() {
            @Override
            public void onSuccessWifiConfig(List<WifiConfig> list) {
                boolean systemHas = false;
                for (WifiConfig wifiConfig : list) {
                    if (mCurHomeDetailEntity.getWifiSsid().equals(wifiConfig.getSsid().replaceAll("\"", ""))) {
                        systemHas = true;
                        mCurChosenWifiWrapper.setPwd(wifiConfig.getPreSharedKey());
                        mCurChosenWifiWrapper.setSystemSaved(true);
                        break;
                    }
                }
                if (!systemHas) {
                    List<WifiItem> appSaved = DbWifiUtil.getWifiItems(AppUtil.getAppContext());
                    boolean appHas = false;
                    for (WifiItem wifiItem : appSaved) {
                        if (mCurHomeDetailEntity.getWifiSsid().equals(wifiItem.getSsid())) {
                            appHas = true;
                            mCurChosenWifiWrapper.setPwd(wifiItem.getPassword());
                            mCurChosenWifiWrapper.setAppSaved(true);
                            break;
                        }
                    }
                    if (appHas) {
                        goFastAppWithoutWifiChoose();
                    } else {
                        MainJumpUtil.jumpWifiList(mContext, mPara, mSdkResponseWrapper);
                    }
                } else {
                    goFastAppWithoutWifiChoose();
                }
            }

            @Override
            public void onFailWifiConfig() {
                onSuccessWifiConfig(Collections.emptyList());
            }

        });

    }

}
