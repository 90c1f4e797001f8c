/*
 * Runs the screen shown after a device is set up, where the user renames the device, picks a home
 * and room, and is then sent on to the device's quick app. The data chain runs in a fixed order:
 * onViewCreated reads the intent extras and requests quick-app info, whose handler requests the
 * home list, whose handler requests that home's room list, whose handler builds one selectable
 * button per room. Saving runs a second chain: input and network check, login check, rename
 * request, room move request, then the quick-app jump. Both chains share mSelectHomeSimpleEntity
 * and the buttons in mFlowViewGroup, where each room button carries its RoomInfo as its tag and
 * the last child is kept at the end and never treated as a room.
 */
package com.heytap.smarthome.ui.rename;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.heytap.nearx.uikit.widget.dialog.NearAlertDialog;
import com.heytap.nearx.uikit.widget.edittext.NearCardSingleInputView;
import com.heytap.nearx.uikit.widget.edittext.NearEditText;
import com.heytap.smarthome.autoscan.MainDiscoveryDataManager;
import com.heytap.smarthome.autoscan.entity.DiscoveryBoWrapper;
import com.heytap.smarthome.base.BaseActivity;
import com.heytap.smarthome.base.BaseFragment;
import com.heytap.smarthome.base.BaseLoadDataView;
import com.heytap.smarthome.base.BaseRecyclerViewAdapter;
import com.heytap.smarthome.base.LoadAndEmptyView;
import com.heytap.smarthome.base.LoadDataView;
import com.heytap.smarthome.base.RequestHttpDataRxPresenter;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.NetworkUtil;
import com.heytap.smarthome.basic.util.StringUtil;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.domain.net.entity.RoomType;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.event.EventNotify;
import com.heytap.smarthome.event.IEventObserver;
import com.heytap.smarthome.jump.JumpManager;
import com.heytap.smarthome.jump.MainJumpUtil;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.network.application.bo.entity.device.DeviceJumpResult;
import com.heytap.smarthome.network.application.bo.entity.group.HomeSimpleEntity;
import com.heytap.smarthome.network.application.bo.entity.room.RoomInfo;
import com.heytap.smarthome.network.application.bo.request.device.DeviceQuickAppInfoRequest;
import com.heytap.smarthome.network.application.bo.request.room.RoomMoveRequest;
import com.heytap.smarthome.network.application.bo.response.device.DeviceQuickAppInfoResponse;
import com.heytap.smarthome.network.application.bo.response.group.HomeSimpleResponse;
import com.heytap.smarthome.network.application.bo.response.room.RoomListResponse;
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper;
import com.heytap.smarthome.newstatistics.category.StatisticsConfigNetworkUtil;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.opensdk.account.IAccountLoginStatusListener;
import com.heytap.smarthome.opensdk.account.IAccountManager;
import com.heytap.smarthome.opensdk.instant.InstantManager;
import com.heytap.smarthome.push.UpsPushUtil;
import com.heytap.smarthome.statis.StatisTool;
import com.heytap.smarthome.ui.group.pendingdevice.PendingDialogHomeSelectAdapter;
import com.heytap.smarthome.ui.rename.presenter.DeviceRenamePresenter;
import com.heytap.smarthome.ui.rename.presenter.MacBindGetPresenter;
import com.heytap.smarthome.ui.rooms.presenter.RoomMovePresenter;
import com.heytap.smarthome.ui.rooms.presenter.RoomNewPresenter;
import com.heytap.smarthome.ui.widget.AdaptScreenDialogBuilder;
import com.heytap.smarthome.ui.widget.BottomEditDialogBuilder;
import com.heytap.smarthome.ui.widget.CustomCheckedButton;
import com.heytap.smarthome.ui.widget.FlowViewGroup;
import com.heytap.smarthome.ui.wifi.presenter.ModifyPassPresenter;
import com.heytap.smarthome.util.HttpRequestUtil;
import com.heytap.smarthome.util.LayoutUtil;
import com.heytap.smarthome.util.WindowInsetsUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RenameFragment extends BaseFragment implements View.OnClickListener, DeviceRenamePresenter.DeviceRenameListener, RoomNewPresenter.RoomNewListener, RoomMovePresenter.RoomMoveListener, IEventObserver {
    private static String TAG = "RenameFragment";

    /**
     * Home id read from preferences. It is the fallback whenever no HomeSimpleEntity has been
     * selected yet, and handleHomeGroupData uses it to choose the initial home.
     */
    private String mCurHomeId;
    private String mDeviceCategory;
    private String mDeviceName;
    private String mDeviceSeries;
    private String mDeviceUUID;
    private String mFromRoomId;
    /**
     * Name of a room created from the add-room dialog. renderSelect uses it once to preselect the
     * matching button and then resets it to null.
     */
    private String mNewName;
    private String mResultCode;
    /**
     * URL from the quick-app info response. goNextStepQuickApp jumps only when it is non-empty.
     */
    private String mQuickAppUrl;
    /**
     * Name shown as the device's starting name: the intent name, replaced by the server product
     * name or by the local name returned after a rename.
     */
    private String mOriginName;
    private String mOriginRoomId;
    private String mPackageName;
    private boolean mInit;
    /**
     * Set to true when event 501 or 502 arrives while this fragment is registered.
     */
    private boolean mNeedRefresh;
    private DeviceRenamePresenter mRenamePresenter;
    private NearEditText mRenameExitText;
    private NearButton mAddHomeButton;
    private CustomCheckedButton mCurrentCheckedButton;
    private RoomNewPresenter mNewRoomPresenter;
    private RoomMovePresenter mMovePresenter;
    private RequestHttpDataRxPresenter mHomeGroupPresenter;
    private RequestHttpDataRxPresenter mRoomListPresenter;
    private RequestHttpDataRxPresenter mQuickAppInfoPresenter;

    /**
     * Room of type TYPE_NO_GROUP from the latest room list. goNextStepMove moves the device there
     * when no room button is selected.
     */
    private RoomInfo mNoGroupRoomInfo;
    /**
     * Normal rooms from the latest room list, cleared and refilled on every non-null response and
     * cleared again in onDestroy.
     */
    private List<RoomInfo> mCacheRooms;
    /**
     * Starts false and becomes true only when quick-app info reports that the device is not a
     * gateway or one of its sub-devices. When more than one home exists, it decides whether the
     * home selector row is shown.
     */
    private boolean mShowTab = false;
    private BottomEditDialogBuilder mBottomEditDialogBuilder;
    /**
     * Jump targets from the quick-app info response, handed to JumpManager together with the
     * quick-app URL.
     */
    private List<DeviceJumpResult> jumpList;
    private IAccountManager mAccountManager = AccountManager.getInstance();
    /**
     * Callback for the login check started by the save button. When logged in, it sends the rename
     * with the trimmed input. Otherwise it only starts the login flow, so the user has to press
     * save again afterwards.
     */
    private IAccountLoginStatusListener mOnRenameLoginStatusListener = new IAccountLoginStatusListener() {
        @Override
        public void onLoginStatus(boolean success) {
            if (success) {
                mRenamePresenter.requestData(mDeviceUUID, mRenameExitText.getText().toString().trim());
            } else {
                mAccountManager.startLogin();
            }
        }
    };

    private NearRecyclerView mNearRecyclerView;
    private NearToolbar mToolBar;
    private NearAppBarLayout mColorAppBarLayout;
    private RenameListAdapter mAdapter;
    private LoadAndEmptyView mLoadAndEmptyView;
    /**
     * Becomes true the first time a non-null room list is handled.
     */
    private boolean mHasRoomListResponse;

    private View mHomeLayout;
    private TextView mHomeDetailsTextView;
    private HomeSimpleResponse mHomeSimpleResponse;
    private HomeSimpleEntity mSelectHomeSimpleEntity;
    private AdaptScreenDialogBuilder mAdaptScreenDialogBuilder;
    private PendingDialogHomeSelectAdapter mDialogAdapter;
    private RelativeLayout mAddRoomLayout;
    private CustomCheckedButton mAddRoomCheckButton;
    private FlowViewGroup mFlowViewGroup;
    private BaseLoadDataView mGetHomeGroupBaseLoadDataView;
    private BaseLoadDataView mGetRoomListBaseLoadDataView;
    private BaseLoadDataView mQuickAppInfoBaseLoadDataView;
    private View mSaveButtonLayout;
    private NearCardSingleInputView mRenameInputView;
    private View mButtonDivideLine;
    /**
     * Limit on room buttons for the add-room action. onClick compares it with the child count
     * minus the trailing child.
     */
    private static final int MAX_HOME_ROOM_AMOUNT = 50;
    private MacBindGetPresenter mMacBindGetPresenter;

    private ModifyPassPresenter modifyPassPresenter;

    /**
     * Sets the defaults that the data handlers rely on: empty ids and name, no no-group room, an
     * empty room cache, and the home selector hidden.
     */
    public RenameFragment() {
        mNeedRefresh = false;
        mInit = false;
        mHasRoomListResponse = false;
        mNewName = "";
        mFromRoomId = "";
        mCurHomeId = "";
        mNoGroupRoomInfo = null;
        mCacheRooms = new ArrayList();
        mShowTab = false;
    }

    @Override
    protected void adaptFragmentScreen() {
        super.adaptFragmentScreen();
        if (mBottomEditDialogBuilder != null) {
            mBottomEditDialogBuilder.onConfigurationChanged(mContext.getWindow());
        }
        if (mAdaptScreenDialogBuilder != null) {
            mAdaptScreenDialogBuilder.onConfigurationChanged(mContext.getWindow());
        }
    }

    /**
     * 检查重命名参数
     */
    private boolean checkRenamePara() {
        // Validates the raw, untrimmed text. The network is checked only when that passes, and a
        // missing network shows a toast and blocks the save.
        boolean result = StringUtil.checkPara(mContext, mRenameExitText.getText().toString());
        if (result) {
            if (!NetworkUtil.isNetworkAvailable(AppUtil.getAppContext())) {
                ToastUtil.getInstance().showToast(R.string.page_view_no_network);
                result = false;
            }
        }
        return result;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    /**
     * Builds a dialog that cannot be cancelled and has a single button, which opens the main
     * activity and finishes this one. It is shown when a load error message equals the "operation
     * object missing" string.
     */
    public AlertDialog getErrorDialog(String message) {
        AlertDialog.Builder builder = new NearAlertDialog.Builder(mContext);
        builder.setTitle(message);
        builder.setNegativeButton(R.string.home_dialog_only_navigation_tips, new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int whitch) {
                MainJumpUtil.jumpMainActivity(mContext, true);
                mContext.finish();
                SensorsDataAutoTrackHelper.trackDialog(dialog, whitch);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public String getPageId() {
        // Page id reported in every statistics map built by this fragment.
        return "1003";
    }

    /**
     * Removes this device's entry from the shared discovery cache so it is no longer offered as
     * newly found. An entry matches when its type is 8 and its package, entity name and uuid equal
     * the intent values, and only the last match found is removed. Removing after the loop avoids
     * changing the list while iterating it, and any exception is caught and printed, which leaves
     * the cache unchanged.
     */
    private void delSsdpDiscoveryCache() {
        try {
            DiscoveryBoWrapper delItem = null;
            for (DiscoveryBoWrapper item : MainDiscoveryDataManager.getInstance().getCacheDiscoveryList()) {
                if (8 == item.getDiscoveryBo().getType()
                        && item.getSsdpScanEntity().getPkgName().equals(mPackageName)
                        && item.getSsdpScanEntity().getEntity().getName().equals(mDeviceSeries)
                        && item.getSsdpScanEntity().getEntity().getUuid().equals(mDeviceUUID)) {
                    delItem = item;
                }
            }
            if (delItem != null) {
                MainDiscoveryDataManager.getInstance().getCacheDiscoveryList().remove(delItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports event "2008" with the page, package, category, series and device id; a null series
     * or device id is sent as an empty string.
     */
    private void doStatFail(String msg) {
        Map<String, String> map = new HashMap();
        map.put("page_id", getPageId());
        map.put("package", mPackageName);
        map.put("category", mDeviceCategory);
        if (mDeviceSeries == null) {
            map.put("series", "");
        } else {
            map.put("series", mDeviceSeries);
        }
        if (mDeviceUUID == null) {
            map.put("deviceid", "");
        } else {
            map.put("deviceid", mDeviceUUID);
        }
        StatisTool.doClick("2008", map);
    }

    /**
     * Reports event "2002" with the same fields and null handling as the failure report.
     */
    private void doStatSuccess(String name) {
        Map<String, String> map = new HashMap();
        map.put("page_id", getPageId());
        map.put("package", mPackageName);
        map.put("category", mDeviceCategory);
        if (mDeviceSeries == null) {
            map.put("series", "");
        } else {
            map.put("series", mDeviceSeries);
        }
        if (mDeviceUUID == null) {
            map.put("deviceid", "");
        } else {
            map.put("deviceid", mDeviceUUID);
        }
        StatisTool.doClick("2002", map);
    }

    /**
     * Second step of the load chain. The presenter and its view are created on the first call
     * only, and every call issues a new home-list request. Loading, retry, no-data and error
     * states all take over the whole page.
     */
    private void getHomeGroupData() {
        if (mHomeGroupPresenter == null) {
            mGetHomeGroupBaseLoadDataView = new BaseLoadDataView<HomeSimpleResponse>() {
                @Override
                public void setReQueryDataListener(LoadAndEmptyView.ReQueryDataListener reQueryDataListener) {
                    // Replaces the offered listener so that a retry tap reloads the home list
                    // rather than starting the chain from the beginning.
                    mLoadAndEmptyView.setReQueryDataListener(new LoadAndEmptyView.ReQueryDataListener() {
                        public void onClickReQueryData() {
                            getHomeGroupData();
                        }
                    });
                }

                public void showLoading() {
                    LogUtil.d(TAG, "getHomeGroupData showLoading");
                    showLoadAndEmptyLoading();
                }

                public void hideLoading() {
                }

                public void showRetry(Integer num) {
                    RenameFragment.this.showRetry(num);
                }

                public void showError(String message) {
                    RenameFragment.this.showError(message);
                    // Besides the error page, this specific server message also opens the dialog
                    // that sends the user back to the main screen.
                    if (AppUtil.getAppContext().getString(R.string.home_operation_object_missing).equals(message)) {
                        getErrorDialog(message).show();
                    }
                }

                public void showNoData(HomeSimpleResponse product) {
                    RenameFragment.this.showNoData();
                }

                public void renderView(HomeSimpleResponse object) {
                    if (object == null) {
                        showError(mContext.getString(R.string.webview_network_error));
                    } else {
                        handleHomeGroupData(object);
                    }
                }

                public void renderView(HomeSimpleResponse homeSimpleResponse, int key, Object failedReason) {
                    // Failed responses turn the response code and reason into a page error
                    // message.
                    showError(HttpRequestUtil.getPageErrorFromResponseCode(key, failedReason));
                }
            };
            mHomeGroupPresenter = new RequestHttpDataRxPresenter(mGetHomeGroupBaseLoadDataView, this);
        }
        mHomeGroupPresenter.requestData(UrlToNetBeanHelper.Group.getNetBeanHomeList());
    }

    /**
     * First step of the load chain. Unlike the other two loaders, retry uses the listener the
     * presenter supplies. The presenter is built once, but the request is rebuilt on every call.
     */
    private void getQuickAppInfoData() {
        if (mQuickAppInfoPresenter == null) {
            mQuickAppInfoBaseLoadDataView = new BaseLoadDataView<DeviceQuickAppInfoResponse>() {
                @Override
                public void setReQueryDataListener(LoadAndEmptyView.ReQueryDataListener reQueryDataListener) {
                    mLoadAndEmptyView.setReQueryDataListener(reQueryDataListener);
                }

                public void showLoading() {
                    LogUtil.d(TAG, "getHomeGroupData showLoading");
                    showLoadAndEmptyLoading();
                }

                public void hideLoading() {
                }

                public void showRetry(Integer num) {
                    RenameFragment.this.showRetry(num);
                }

                public void showError(String message) {
                    RenameFragment.this.showError(message);
                    if (AppUtil.getAppContext().getString(R.string.home_operation_object_missing).equals(message)) {
                        getErrorDialog(message).show();
                    }
                }

                public void showNoData(DeviceQuickAppInfoResponse product) {
                    RenameFragment.this.showNoData();
                }

                public void renderView(DeviceQuickAppInfoResponse object) {
                    if (object == null) {
                        showError(mContext.getString(R.string.webview_network_error));
                    } else {
                        handleQuickAppInfoData(object);
                    }
                }

                public void renderView(DeviceQuickAppInfoResponse deviceQuickAppInfoResponse, int key, Object failedReason) {
                    LogUtil.d(TAG, "getQuickAppInfoData renderView key:" + key + "  failedReason:" + failedReason);
                    showError(HttpRequestUtil.getPageErrorFromResponseCode(key, failedReason));
                }
            };
            mQuickAppInfoPresenter = new RequestHttpDataRxPresenter(mQuickAppInfoBaseLoadDataView, this);
        }
        // The request combines the intent extras with the current home id, so a retry sends the
        // home id as it stands at that moment.
        DeviceQuickAppInfoRequest request = new DeviceQuickAppInfoRequest();
        request.setCategory(mDeviceCategory);
        request.setSeries(mDeviceSeries);
        request.setDeviceId(mDeviceUUID);
        request.setQuickAppPackageName(mPackageName);
        request.setHomeId(mCurHomeId);
        mQuickAppInfoPresenter.requestData(UrlToNetBeanHelper.Device.postNetBeanDeviceQuickAppInfo(request));
    }

    /**
     * Third step of the load chain. Its showLoading only logs, so reloading rooms after a home
     * switch or a new room does not cover the page. The home and owner come from the selected
     * home; when none is selected, mCurHomeId is used with a null owner.
     */
    private void getRoomListData() {
        if (mRoomListPresenter == null) {
            mGetRoomListBaseLoadDataView = new BaseLoadDataView<RoomListResponse>() {
                @Override
                public void setReQueryDataListener(LoadAndEmptyView.ReQueryDataListener reQueryDataListener) {
                    // Retry from a room-list error reloads only the rooms for the currently chosen
                    // home.
                    mLoadAndEmptyView.setReQueryDataListener(new LoadAndEmptyView.ReQueryDataListener() {
                        public void onClickReQueryData() {
                            getRoomListData();
                        }
                    });
                }

                public void showLoading() {
                    LogUtil.d(TAG, "getHomeGroupData showLoading");
                }

                public void hideLoading() {
                }

                public void showRetry(Integer num) {
                    RenameFragment.this.showRetry(num);
                }

                public void showError(String message) {
                    RenameFragment.this.showError(message);
                }

                public void showNoData(RoomListResponse product) {
                    RenameFragment.this.showNoData();
                }

                public void renderView(RoomListResponse object) {
                    if (object == null) {
                        showError(mContext.getString(R.string.webview_network_error));
                    } else {
                        handleRoomListData(object);
                    }
                }

                public void renderView(RoomListResponse roomListResponse, int key, Object failedReason) {
                    showError(HttpRequestUtil.getPageErrorFromResponseCode(key, failedReason));
                }
            };
            mRoomListPresenter = new RequestHttpDataRxPresenter(mGetRoomListBaseLoadDataView, this);
        }
        String homeId = mCurHomeId;
        String ownerSsoid = null;
        if (mSelectHomeSimpleEntity != null) {
            homeId = mSelectHomeSimpleEntity.getHomeId();
            ownerSsoid = mSelectHomeSimpleEntity.getOwnerSsoid();
        }
        mRoomListPresenter.requestData(UrlToNetBeanHelper.Config.getNetBeanRoomListAndDeviceNum(false, homeId, ownerSsoid, InstantManager.getInstance().getVersion()));
    }

    /**
     * Builds the page. The main layout holds the list, the save button and the loading view, and
     * the separately inflated header holds every input and the room buttons. The header is added
     * to the adapter, whose own item count is zero. mCurHomeId is read here and read again in
     * initIntent, and showOrHide(true) asks for the keyboard right away.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_rename, null);
        mNearRecyclerView = view.findViewById(R.id.near_recyclerview);
        mAddHomeButton = (NearButton) view.findViewById(R.id.jump_next);
        mButtonDivideLine = view.findViewById(R.id.button_divider);
        mSaveButtonLayout = view.findViewById(R.id.layout_save_button_bg);
        // Inflated against the container without attaching it, so the header gets layout params
        // that suit that parent.
        View rootView = inflater.inflate(R.layout.fragment_rename_header, viewGroup, false);
        mRenameInputView = rootView.findViewById(R.id.tv_rename_input);
        mRenameExitText = mRenameInputView.getEditText();
        mAddRoomLayout = (RelativeLayout) rootView.findViewById(R.id.family_custom_relationship_rl);
        mAddRoomCheckButton = (CustomCheckedButton) rootView.findViewById(R.id.bt_addroom);
        mHomeLayout = rootView.findViewById(R.id.rename_layout_home);
        mHomeDetailsTextView = rootView.findViewById(R.id.rename_layout_home_current);
        mFlowViewGroup = (FlowViewGroup) rootView.findViewById(R.id.relation_group);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mNearRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new RenameListAdapter(mContext);
        mAdapter.addHeaderView(rootView);//add headview
        mNearRecyclerView.setAdapter(mAdapter);
        mNearRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //停止滑动
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LogUtil.d(TAG, "initRecyclerView findLastCompletelyVisibleItemPosition:" + layoutManager.findLastCompletelyVisibleItemPosition() + "  getItemCount:" + mAdapter.getItemCount());
                    // 到底
                    if (layoutManager.findLastCompletelyVisibleItemPosition() == mAdapter.getItemCount() - 1) {
                        mButtonDivideLine.setVisibility(View.GONE);
                    } else {
                        mButtonDivideLine.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        mDialogAdapter = new PendingDialogHomeSelectAdapter(mContext);
        // Runs when a home is picked in the selection dialog. It stores the picked entry as the
        // selected home, marks it in the adapter, reloads that home's rooms and closes the dialog.
        mDialogAdapter.setOnClickDialogHomeCallback(new PendingDialogHomeSelectAdapter.OnClickDialogHomeCallback() {
            public void onClick() {
                mSelectHomeSimpleEntity = (HomeSimpleEntity) mDialogAdapter.getItem(mDialogAdapter.getSelect());
                mDialogAdapter.setSelectHome(mSelectHomeSimpleEntity);
                getRoomListData();
                if (mAdaptScreenDialogBuilder != null) {
                    mAdaptScreenDialogBuilder.dismiss();
                }
            }
        });
        mCurHomeId = PrefUtil.getHomeCurrentId();
        showOrHide(true);
        intToolBar(view);
        initListener();
        return view;
    }

    /**
     * Undoes the registrations from onViewCreated for events 501 and 502, drops the cached rooms,
     * and shuts down each presenter that was created. Null checks cover presenters that were never
     * built.
     */
    public void onDestroy() {
        super.onDestroy();
        EventNotify.getInstance().unregisterStateObserver(this, 501);
        EventNotify.getInstance().unregisterStateObserver(this, 502);
        mNoGroupRoomInfo = null;
        mCacheRooms.clear();
        RoomNewPresenter roomNewPresenter = mNewRoomPresenter;
        if (roomNewPresenter != null) {
            roomNewPresenter.onDestroy();
        }
        DeviceRenamePresenter renameStringRequestPersenter = mRenamePresenter;
        if (renameStringRequestPersenter != null) {
            renameStringRequestPersenter.onDestroy();
        }
        RoomMovePresenter roomMoveRequestPresenter = mMovePresenter;
        if (roomMoveRequestPresenter != null) {
            roomMoveRequestPresenter.onDestroy();
        }
        MacBindGetPresenter macBindGetPresenter = mMacBindGetPresenter;
        if (macBindGetPresenter != null) {
            macBindGetPresenter.onDestroy();
        }
        RequestHttpDataRxPresenter requestHttpDataRxPresenter = mHomeGroupPresenter;
        if (requestHttpDataRxPresenter != null) {
            requestHttpDataRxPresenter.onDestroy();
        }
        RequestHttpDataRxPresenter requestHttpDataRxPresenter2 = mRoomListPresenter;
        if (requestHttpDataRxPresenter2 != null) {
            requestHttpDataRxPresenter2.onDestroy();
        }
        RequestHttpDataRxPresenter requestHttpDataRxPresenter3 = mQuickAppInfoPresenter;
        if (requestHttpDataRxPresenter3 != null) {
            requestHttpDataRxPresenter3.onDestroy();
        }
    }

    /**
     * 保存之前输入的 wifi 信息，然后清除
     */
    private void saveLinkDeviceSsidAndPwdToDB() {
        String ssid = PrefUtil.getWifiSsid();
        String password = PrefUtil.getWifiPwd();
        modifyPassPresenter = new ModifyPassPresenter();
        modifyPassPresenter.init(new LoadDataView<Boolean>() {
            @Override
            public void renderView(Boolean respnse) {
            }

            @Override
            public void showLoading() {
            }

            @Override
            public void showRetry(Integer code) {
            }

            @Override
            public void showError(String message) {
            }

            @Override
            public void showError(String errorCode, boolean showHeader) {
            }

            @Override
            public void hideLoading() {
            }

            @Override
            public void showNoData(Boolean value) {
            }

            @Override
            public void setReQueryDataListener(LoadAndEmptyView.ReQueryDataListener reQueryDataListener) {
            }

            @Override
            public void showRetry(Integer code, boolean showHeader) {

            }

            @Override
            public Context getContext() {
                return null;
            }
        });
        modifyPassPresenter.requestData(mContext, ssid, password);
        PrefUtil.clearWifiInfo();
        LogUtil.i("FastAppWifiListFragment", "wifi 信息存储成功...");
    }

    /**
     * The rename succeeded. The server's local name becomes the starting name, success is
     * recorded, and the flow continues to the room move.
     */
    public void onDeviceNameChange(String name, String localName) {
        mOriginName = localName;
        doStatSuccess(name);
        StatisticsConfigNetworkUtil.recordClickSwitchPage("019");
        goNextStepMove();
    }

    /**
     * Code 4016 shows the content-policy error under the input and stops there, so the user can
     * edit the name. Any other failure is recorded and the flow still goes on to the room move, so
     * the device is placed even when the rename fails.
     */
    public void onDeviceNameFail(int code, String msg, String name) {
        doStatFail(msg);
        if (code == 4016) {
            setErrorView(mContext.getString(R.string.edit_content_policy_word), true);
        } else {
            goNextStepMove();
        }
    }

    /**
     * Only events 501 and 502 mark the page as needing a refresh; other ids are ignored.
     */
    public void onEventReceived(int eventId, Object data) {
        if (eventId == 501 || eventId == 502) {
            mNeedRefresh = true;
        }
    }

    public void onHomeErrorCode(int errorCode) {
    }

    /**
     * Drops focus from the name field before the add-room dialog opens and records the room-new
     * click.
     */
    public void onNewEdit() {
        mRenameExitText.clearFocus();
        StatisTool.doStatClickRoomNew(getPageId());
    }

    public void onResume() {
        super.onResume();
    }

    /**
     * A failed move still continues to the quick-app jump, so a move error never blocks leaving
     * the page.
     */
    public void onRoomMoveFail(String roomId, String roomName, List<String> instanceIds) {
        goNextStepQuickApp();
    }

    public void onRoomMoveSuccess(String roomId, String roomName, List<String> instanceIds) {
        goNextStepQuickApp();
    }

    /**
     * Code 4016 keeps the dialog open with the policy error shown, so the user can change the room
     * name. Other failures close the dialog.
     */
    public void onRoomNewFail(int code, String name, List<String> instanceIds) {
        if (code == 4016) {
            if (mBottomEditDialogBuilder != null) {
                mBottomEditDialogBuilder.setErrorView(mContext.getResources().getString(R.string.edit_content_policy_word), true);
            }
        } else {
            mBottomEditDialogBuilder.dismiss();
        }
    }

    /**
     * Closes the dialog and remembers the new name, then reloads the rooms so that renderSelect
     * can preselect the new room's button.
     */
    public void onRoomNewSuccess(String newName, List<String> list) {
        mBottomEditDialogBuilder.dismiss();
        mNewName = newName;
        getRoomListData();
    }

    /**
     * The presenters are created first, then initIntent fills the package, category, series and
     * uuid that the quick-app request and the MAC bind request read. Calling initIntent later
     * would send those requests with null values. The events are registered here and unregistered
     * in onDestroy.
     */
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        mNewRoomPresenter = new RoomNewPresenter(mContext, this, this);
        mRenamePresenter = new DeviceRenamePresenter(mContext, this, this);
        mMovePresenter = new RoomMovePresenter(this, this);
        initIntent();
        getQuickAppInfoData();
        mMacBindGetPresenter = new MacBindGetPresenter();
        mMacBindGetPresenter.requestData(mPackageName, mDeviceCategory, mDeviceSeries, mDeviceUUID);
        EventNotify.getInstance().registerStateObserver(this, 501);
        EventNotify.getInstance().registerStateObserver(this, 502);
        StatisticsConfigNetworkUtil.recordConfigNetworkSuccess(mDeviceCategory, mDeviceSeries, mPackageName, mDeviceUUID);
    }

    /**
     * Clears the previous pick before showing the dialog. The dialog builder and its content view
     * are made on the first call only, and later calls reuse that builder.
     */
    public void showHomeSelectDialog() {
        mDialogAdapter.resetSelect();
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_pending_home_select, null);
        ListView mListView = (ListView) view.findViewById(R.id.list);
        mListView.setAdapter(mDialogAdapter);
        if (mAdaptScreenDialogBuilder == null) {
            mAdaptScreenDialogBuilder = new AdaptScreenDialogBuilder(mContext);
            mAdaptScreenDialogBuilder.setTitle(R.string.home_rename_home_detail_desc);
            mAdaptScreenDialogBuilder.setContentView(view);
        }
        mAdaptScreenDialogBuilder.show();
    }

    /**
     * true forces the soft keyboard up for the name field, and false hides it using that field's
     * window token. Any exception from the input service is swallowed.
     */
    public void showOrHide(boolean status) {
        InputMethodManager inputMethodManager = (InputMethodManager) AppUtil.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        try {
            if (status) {
                inputMethodManager.showSoftInput(mRenameExitText, InputMethodManager.SHOW_FORCED);
            } else {
                inputMethodManager.hideSoftInputFromWindow(mRenameExitText.getWindowToken(), 0);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Second half of the save chain. It builds a one-entry device list for this uuid and package,
     * and takes the first selected button among all children except the last. With no button
     * selected it falls back to the no-group room. The move is requested only when both a room and
     * a selected home exist; otherwise nothing is sent and the quick-app step is not reached from
     * here.
     */
    private void goNextStepMove() {
        List<RoomMoveRequest.DeviceInfo> deviceInfo = new ArrayList();
        RoomMoveRequest.DeviceInfo info = new RoomMoveRequest.DeviceInfo();
        info.setDeviceId(mDeviceUUID);
        info.setPackageName(mPackageName);
        deviceInfo.add(info);
        RoomInfo roomInfo = null;
        for (int i = 0; i < mFlowViewGroup.getChildCount() - 1; i++) {
            NearButton buttonItem = (NearButton) mFlowViewGroup.getChildAt(i);
            if (buttonItem.isSelected()) {
                roomInfo = (RoomInfo) buttonItem.getTag();
                break;
            }
        }
        if (roomInfo == null) {
            roomInfo = mNoGroupRoomInfo;
        }
        if (roomInfo != null && mSelectHomeSimpleEntity != null) {
            mMovePresenter.requestData(mSelectHomeSimpleEntity.getHomeId(), mSelectHomeSimpleEntity.getOwnerSsoid(), roomInfo.getId(), roomInfo.getName(), null, deviceInfo);
        }
    }

    /**
     * With an empty URL this does nothing and the user stays on the page.
     */
    private void goNextStepQuickApp() {
        if (!TextUtils.isEmpty(mQuickAppUrl)) {
            jumpQuickApp(mQuickAppUrl);
            getActivity().finish();
        }
    }

    /**
     * Shows the home selector only when there are at least two homes and mShowTab is true. The
     * initial home is the one whose id matches mCurHomeId, otherwise the first in the list. For
     * example, with homes A and B and a current id of B, B is chosen; with a current id of C, A is
     * chosen. It then fills the dialog, sets the home label and requests that home's rooms.
     */
    private void handleHomeGroupData(HomeSimpleResponse homeSimpleResponse) {
        if (homeSimpleResponse != null) {
            mHomeSimpleResponse = homeSimpleResponse;
            if (mHomeSimpleResponse.getHomeList().size() <= 1) {
                mHomeLayout.setVisibility(View.GONE);
            } else {
                LogUtil.d(TAG, "handleHomeGroupData-mShowTab=" + mShowTab);
                if (mShowTab) {
                    mHomeLayout.setVisibility(View.VISIBLE);
                } else {
                    mHomeLayout.setVisibility(View.GONE);
                }
            }
            mSelectHomeSimpleEntity = null;
            for (HomeSimpleEntity homeSimple : mHomeSimpleResponse.getHomeList()) {
                if (homeSimple.getHomeId().equals(mCurHomeId)) {
                    mSelectHomeSimpleEntity = homeSimple;
                    break;
                }
            }
            if (mSelectHomeSimpleEntity == null) {
                mSelectHomeSimpleEntity = mHomeSimpleResponse.getHomeList().get(0);
            }
            mDialogAdapter.setSelectHome(mSelectHomeSimpleEntity);
            mDialogAdapter.setData(mHomeSimpleResponse.getHomeList());
            if (mSelectHomeSimpleEntity != null && !TextUtils.isEmpty(mSelectHomeSimpleEntity.getHomeName())) {
                mHomeDetailsTextView.setText(mDialogAdapter.getHandledHomeName(mSelectHomeSimpleEntity.getHomeName(), mSelectHomeSimpleEntity.getOwnerName(), mSelectHomeSimpleEntity.isOwner()));
            }
            getRoomListData();
        }
    }

    /**
     * Stores the URL, the jump list and the gateway flag, then moves the chain on to the home
     * list. The server product name replaces the field text only while that text still equals the
     * intent name. For example, with an intent name of "Lamp" and no edits, the field changes to
     * the product name; if the user has typed something else, the typing is kept. When the intent
     * gave no name, the text "" never equals null, so no replacement happens.
     */
    private void handleQuickAppInfoData(DeviceQuickAppInfoResponse quickAppInfo) {
        if (quickAppInfo != null) {
            mQuickAppUrl = quickAppInfo.getQuickAppUrl();
            LogUtil.d(TAG, "handleQuickAppInfoData-quickAppInfo.isGatewayOrItsSub=" + quickAppInfo.isGatewayOrItsSub());
            mShowTab = !quickAppInfo.isGatewayOrItsSub();
            if (!TextUtils.isEmpty(quickAppInfo.getProductName()) && mRenameExitText.getText().toString().equals(mDeviceName)) {
                mOriginName = quickAppInfo.getProductName();
                mRenameExitText.setText(mOriginName);
            }
            mOriginRoomId = quickAppInfo.getRoomId();
            jumpList = quickAppInfo.getDeviceJumpResultList();
            getHomeGroupData();
        }
    }

    /**
     * The home label and the add-room row are updated even when roomList is null. Only a home
     * owner sees the add-room row. A non-null list rebuilds the buttons from scratch, keeps the
     * no-group room apart, adds normal rooms as buttons, and ignores any other type. The content
     * is shown in both cases.
     */
    private void handleRoomListData(RoomListResponse roomList) {
        if (mSelectHomeSimpleEntity != null && !TextUtils.isEmpty(mSelectHomeSimpleEntity.getHomeName())) {
            mHomeDetailsTextView.setText(mDialogAdapter.getHandledHomeName(mSelectHomeSimpleEntity.getHomeName(), mSelectHomeSimpleEntity.getOwnerName(), mSelectHomeSimpleEntity.isOwner()));
            if (mSelectHomeSimpleEntity.isOwner()) {
                mAddRoomLayout.setVisibility(View.VISIBLE);
            } else {
                mAddRoomLayout.setVisibility(View.GONE);
            }
        }
        if (roomList != null) {
            mNoGroupRoomInfo = null;
            mCacheRooms.clear();
            mHasRoomListResponse = true;
            // Removes every child except the last, so the trailing add-room control survives the
            // rebuild.
            while (mFlowViewGroup.getChildCount() > 1) {
                mFlowViewGroup.removeViewAt(0);
            }
            for (RoomInfo roomInfo : roomList.getRooms()) {
                if (roomInfo.getType().intValue() == RoomType.TYPE_NO_GROUP) {
                    mNoGroupRoomInfo = roomInfo;
                } else if (roomInfo.getType().intValue() == RoomType.TYPE_NORMAL) {
                    mCacheRooms.add(roomInfo);
                    NearButton button = createCheckedButton(roomInfo);
                    // Each button is inserted just before the last child, which keeps the rooms in
                    // response order. For example, [add] becomes [Room1, add] and then [Room1,
                    // Room2, add].
                    mFlowViewGroup.addView(button, mFlowViewGroup.getChildCount() - 1);
                }
            }
            // Freshly built buttons are unselected, so a room stays selected after a reload only
            // when renderSelect finds a pending new-room name.
            renderSelect();
            if (mFlowViewGroup.getChildCount() > 1) {
                mFlowViewGroup.requestLayout();
            }
        }
        showContentData();
    }

    /**
     * The series is read from the "extra.key.deviceID" extra. The field is prefilled, and the
     * starting name set, only when the intent supplies a non-empty name. The discovery cache entry
     * is removed once these values are known, because the matching in delSsdpDiscoveryCache uses
     * them.
     */
    private void initIntent() {
        mPackageName = mContext.getIntent().getStringExtra("extra.key.package");
        mDeviceName = mContext.getIntent().getStringExtra("extra.key.deviceName");
        mDeviceCategory = mContext.getIntent().getStringExtra("extra.key.deviceCategory");
        mDeviceSeries = mContext.getIntent().getStringExtra("extra.key.deviceID");
        mDeviceUUID = mContext.getIntent().getStringExtra("extra.key.deviceUUID");
        mResultCode = mContext.getIntent().getStringExtra("extra.key.resultCode");
        LogUtil.d(TAG, "initIntent mPackageName:" + mPackageName + "  mDeviceName:" + mDeviceName + "  mDeviceCategory:" + mDeviceCategory + "  mDeviceSeries:" + mDeviceSeries + "  mDeviceUUID:" + mDeviceUUID + "  mResultCode:" + mResultCode);
        if (!TextUtils.isEmpty(mDeviceName)) {
            mRenameExitText.setText(mDeviceName);
            mOriginName = mDeviceName;
        }
        mFromRoomId = PrefUtil.getRoomSelect(mContext);
        mCurHomeId = PrefUtil.getHomeCurrentId();
        delSsdpDiscoveryCache();
    }

    private void initListener() {
        mHomeLayout.setOnClickListener(this);
        mAddHomeButton.setOnClickListener(this);
        mAddRoomCheckButton.setOnClickListener(this);
    }

    /**
     * Also sets up the loading view. Its first retry listener restarts the whole chain from
     * quick-app info, and later loaders may replace that listener with one that repeats only their
     * own step. The top padding places the loading view below the status bar and the app bar.
     */
    private void intToolBar(View view) {
        mToolBar = view.findViewById(R.id.tool_bar);
        mLoadAndEmptyView = view.findViewById(R.id.load_and_empty_view);
        mLoadAndEmptyView.setReQueryDataListener(new LoadAndEmptyView.ReQueryDataListener() {
            public void onClickReQueryData() {
                getQuickAppInfoData();
            }
        });
        mColorAppBarLayout = view.findViewById(R.id.abl);
        mToolBar.setTitle(R.string.rename_title);
        mToolBar.setIsTitleCenterStyle(true);
        ((BaseActivity) getActivity()).setSupportActionBar(mToolBar);
        LayoutUtil.setRecyclerViewWithAppbarDividerLine(mContext, mColorAppBarLayout, mNearRecyclerView, mContext.getResources().getDimensionPixelSize(com.heytap.smarthome.platform.R.dimen.NXM11));
        mLoadAndEmptyView.setPadding(0, WindowInsetsUtil.getStatusBarHeight(getActivity()) + mContext.getResources().getDimensionPixelOffset(com.heytap.smarthome.basic.R.dimen.app_bar_layout_height), 0, 0);
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    /**
     * Clears any pending push click notice for this device, opens the local page or quick app with
     * the trimmed new name, and finishes the activity.
     */
    private void jumpQuickApp(String url) {
        UpsPushUtil.getInstance().removeClickActionNotifyInfo(UpsPushUtil.getInstance().getDeviceClickAction(mDeviceUUID, mPackageName));
        JumpManager.getInstance().jumpLocalOrQuickApp(jumpList, mDeviceUUID, mRenameExitText.getText().toString().trim(), url, mPackageName, mContext);
        getActivity().finish();
    }

    /**
     * Builds a new bottom dialog each time. Auto-dismiss is off, so after a valid name the dialog
     * stays open until onRoomNewSuccess or onRoomNewFail closes it or shows an error. Invalid
     * input is rejected by StringUtil.checkPara, and the dialog also stays open. The room is
     * created in the selected home, or in mCurHomeId when none is selected.
     */
    private void modifyCustomRoomShip() {
        mBottomEditDialogBuilder = new BottomEditDialogBuilder(getContext()).setTitle(getString(R.string.room_add)).setHint(mContext.getString(R.string.custom_single_input_dialog_hint)).setMaxLength(50).isUseErrorView(true).setAutoDismissDialog(false).setAutoShowKeyboard(true).setOnPositiveMenuItemClickListenerOS12(new BottomEditDialogBuilder.onMenuItemClickListenerOS12() {
            public boolean onMenuItemClick(AppCompatDialog mDialog, NearEditText mInputEdit) {
                String input = mInputEdit.getText().toString().trim();
                boolean result = StringUtil.checkPara(mContext, input);
                if (result) {
                    String homeId = mCurHomeId;
                    if (mSelectHomeSimpleEntity != null) {
                        homeId = mSelectHomeSimpleEntity.getHomeId();
                    }
                    mNewRoomPresenter.requestData(homeId, mInputEdit.getText().toString().trim(), null);
                }
                return true;
            }
        }).setOnNegativeMenuItemClickListenerOS12(new BottomEditDialogBuilder.onMenuItemClickListenerOS12() {
            public boolean onMenuItemClick(AppCompatDialog mDialog, NearEditText mInputEdit) {
                mDialog.dismiss();
                return true;
            }
        });
        mBottomEditDialogBuilder.show();
    }

    /**
     * When a new room name is pending, each room button whose name equals it is selected and every
     * other one is deselected, so duplicate names would select several. The pending name is always
     * cleared afterwards, so the preselection happens only once.
     */
    private void renderSelect() {
        if (!TextUtils.isEmpty(mNewName)) {
            for (int i = 0; i < mFlowViewGroup.getChildCount() - 1; i++) {
                NearButton buttonItem = (NearButton) mFlowViewGroup.getChildAt(i);
                boolean isSelected = ((RoomInfo) buttonItem.getTag()).getName().equals(mNewName);
                updateNearButtonColor(buttonItem, isSelected);
            }
        }
        mNewName = null;
    }

    /**
     * The RoomInfo tag and the shared id view_id_item are what onClick and goNextStepMove rely on
     * to find and identify room buttons. Text is limited to one line and ellipsized at the end.
     */
    private NearButton createCheckedButton(RoomInfo room) {
        NearButton button = new NearButton(mContext);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mContext.getResources().getDimensionPixelSize(R.dimen.M48));
        button.setId(R.id.view_id_item);
        button.setLayoutParams(params);
        button.setText(room.getName());
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
        button.setTag(room);
        button.setPadding(mContext.getResources().getDimensionPixelOffset(R.dimen.M5), mContext.getResources().getDimensionPixelOffset(R.dimen.M25), mContext.getResources().getDimensionPixelOffset(R.dimen.M5), mContext.getResources().getDimensionPixelOffset(R.dimen.M25));
        button.setTypeface(Typeface.DEFAULT_BOLD);
        button.setBrightness(0.8f);
        button.setDrawableRadius(mContext.getResources().getDimensionPixelOffset(R.dimen.NXcolor_btn_drawable_radius_small));
        updateNearButtonColor(button, false);
        button.setMinWidth(mContext.getResources().getDimensionPixelSize(R.dimen.NXM12));
        button.setMinimumWidth(mContext.getResources().getDimensionPixelSize(R.dimen.NXM12));
        button.setLines(1);
        /**禁止强制暗色模式*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            button.setForceDarkAllowed(false);
        }
        button.setEllipsize(TextUtils.TruncateAt.END);
        button.setOnClickListener(this);
        return button;
    }

    /**
     * The error is shown only when isShoe is true and the text is non-empty; any other call hides
     * the error state.
     */
    private void setErrorView(String error, boolean isShoe) {
        if (!isShoe || TextUtils.isEmpty(error)) {
            mRenameInputView.setEnableError(false);
            return;
        }
        mRenameInputView.showError(error);
        mRenameInputView.setEnableError(true);
    }

    /**
     * Swaps the loading view for the list and the save button only while the loading view is still
     * visible, so repeated calls do nothing.
     */
    private void showContentData() {
        LogUtil.d(TAG, "showContentData mLoadAndEmptyView.getVisibility:" + mLoadAndEmptyView.getVisibility());
        if (mLoadAndEmptyView.getVisibility() != View.GONE) {
            mLoadAndEmptyView.setVisibility(View.GONE);
            mNearRecyclerView.setVisibility(View.VISIBLE);
            mSaveButtonLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Like the other page-state helpers, it shows the loading view and hides both the list and the
     * save button, so nothing can be saved while an error is shown.
     */
    private void showError(String message) {
        LogUtil.d(TAG, "showError message:" + message);
        mLoadAndEmptyView.setVisibility(View.VISIBLE);
        mLoadAndEmptyView.showError(message);
        mNearRecyclerView.setVisibility(View.GONE);
        mSaveButtonLayout.setVisibility(View.GONE);
    }

    private void showLoadAndEmptyLoading() {
        LogUtil.d(TAG, "showLoadAndEmptyLoading mLoadAndEmptyView.getVisibility:" + mLoadAndEmptyView.getVisibility());
        mLoadAndEmptyView.setVisibility(View.VISIBLE);
        mLoadAndEmptyView.showLoading();
        mNearRecyclerView.setVisibility(View.GONE);
        mSaveButtonLayout.setVisibility(View.GONE);
    }

    private void showNoData() {
        LogUtil.d(TAG, "showNoData");
        mLoadAndEmptyView.setVisibility(View.VISIBLE);
        mLoadAndEmptyView.showNodataPage();
        mNearRecyclerView.setVisibility(View.GONE);
        mSaveButtonLayout.setVisibility(View.GONE);
    }

    private void showRetry(Integer num) {
        LogUtil.d(TAG, "showRetry code:" + num);
        mLoadAndEmptyView.setVisibility(View.VISIBLE);
        mLoadAndEmptyView.showRetry(num);
        mNearRecyclerView.setVisibility(View.GONE);
        mSaveButtonLayout.setVisibility(View.GONE);
    }

    /**
     * The button's selected flag is the single record of the room choice, which goNextStepMove
     * reads back. The colours only mirror that flag.
     */
    private void updateNearButtonColor(NearButton nearButton, boolean selected) {
        LogUtil.d(TAG, "updateNearButtonColor button:" + nearButton + "  isSelected:" + selected);
        nearButton.setSelected(selected);
        if (selected) {
            nearButton.setButtonDrawableColor(mContext.getColor(R.color.color_85_black));
            nearButton.setStrokeColor(mContext.getColor(R.color.color_85_black));
            nearButton.setTextColor(mContext.getColor(R.color.color_abs_white));
        } else {
            nearButton.setButtonDrawableColor(mContext.getColor(R.color.scene_home_item_device_background));
            nearButton.setStrokeColor(mContext.getColor(R.color.scene_home_item_device_background));
            nearButton.setTextColor(mContext.getColor(R.color.nx_color_primary_neutral));
        }
    }

    /**
     * Routes clicks by view id, and click tracking runs on every path, including the early return.
     * Save validates the input and then checks login. A room button selects only the button whose
     * RoomInfo id equals the clicked one and clears every other, so the choice is single. The home
     * row opens the selection dialog.
     */
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view.getId() == R.id.jump_next) {
            if (checkRenamePara()) {
                mAccountManager.getLoginStatus(mOnRenameLoginStatusListener);
            }
        } else if (view.getId() == R.id.bt_addroom) {
            // Counts room buttons as children minus the trailing one. For example, 50 rooms give
            // 51 children, and 50 >= 50 shows the limit toast instead of opening the dialog.
            if (mFlowViewGroup.getChildCount() - 1 >= MAX_HOME_ROOM_AMOUNT) {
                ToastUtil.getInstance().showToast(R.string.home_add_new_home_room_max_description);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            onNewEdit();
            modifyCustomRoomShip();
        } else if (view.getId() == R.id.view_id_item) {
            RoomInfo room = (RoomInfo) view.getTag();
            StatisticsConfigNetworkUtil.recordClick("020");
            for (int i = 0; i < mFlowViewGroup.getChildCount() - 1; i++) {
                NearButton buttonItem = (NearButton) mFlowViewGroup.getChildAt(i);
                if (buttonItem != null) {
                    RoomInfo eachRoom = (RoomInfo) buttonItem.getTag();
                    updateNearButtonColor(buttonItem, room.getId().equals(eachRoom.getId()));
                }
            }
        } else if (view.getId() == R.id.rename_layout_home) {
            showHomeSelectDialog();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Adapter with no items of its own: both item counts are zero and no holder is ever created,
     * so the list shows only the header added in onCreateView.
     */
    public static class RenameListAdapter extends BaseRecyclerViewAdapter {
        public RenameListAdapter(Context context) {
            super(context);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            return null;
        }

        @Override
        protected void onBindDefViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        }

        @Override
        protected int getDefItemViewType(int position) {
            return 0;
        }

        @Override
        public int getDefItemCount() {
            return 0;
        }
    }

    /**
     * Broadcasts events 511 and 501 when the fragment is created, then saves and clears the Wi-Fi
     * details stored during setup.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EventNotify.getInstance().broadcastState(511);
        EventNotify.getInstance().broadcastState(501);
        saveLinkDeviceSsidAndPwdToDB();
    }

}
