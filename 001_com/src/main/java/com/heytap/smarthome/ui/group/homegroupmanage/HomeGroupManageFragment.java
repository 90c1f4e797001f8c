package com.heytap.smarthome.ui.group.homegroupmanage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.google.gson.Gson;
import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.heytap.nearx.uikit.widget.dialog.NearRotatingSpinnerDialog;
import com.heytap.nearx.uikit.widget.list.NearListView;
import com.heytap.smarthome.base.BaseActivity;
import com.heytap.smarthome.base.BaseFragment;
import com.heytap.smarthome.base.BaseLoadDataView;
import com.heytap.smarthome.base.LoadAndEmptyView;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.ListItemPositionUtil;
import com.heytap.smarthome.basic.util.ListUtils;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.NetworkUtil;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.basic.util.UIUtil;
import com.heytap.smarthome.jump.MainJumpUtil;
import com.heytap.smarthome.longconnection.subscribe.SubscribeFactory;
import com.heytap.smarthome.longconnection.subscribe.SubscribeListener;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.net.abstraction.FailedException;
import com.heytap.smarthome.net.basic.abstraction.combo.OnTaskCallback;
import com.heytap.smarthome.net.basic.abstraction.combo.mixed.RequestMixedTask;
import com.heytap.smarthome.net.basic.abstraction.single.RequestHttpSingleInterface;
import com.heytap.smarthome.net.basic.bo.MixResponse;
import com.heytap.smarthome.network.application.RequestHttpRx;
import com.heytap.smarthome.network.application.bo.entity.group.HomeSimpleEntity;
import com.heytap.smarthome.network.application.bo.longconnect.FamilyInviteMessage;
import com.heytap.smarthome.network.application.bo.longconnect.FamilyRemovedMessage;
import com.heytap.smarthome.network.application.bo.request.group.UnHandleMessageRequest;
import com.heytap.smarthome.network.application.bo.response.group.HomeRemovedResponse;
import com.heytap.smarthome.network.application.bo.response.group.HomeSimpleResponse;
import com.heytap.smarthome.network.application.bo.response.group.UnHandleMessageListResponse;
import com.heytap.smarthome.network.application.bo.response.group.UnHandleMessageResponse;
import com.heytap.smarthome.network.application.bo.response.other.EmptyResultResponse;
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback;
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.opensdk.account.IAccountManager;
import com.heytap.smarthome.opensdk.account.IAccountTokenListener;
import com.heytap.smarthome.opensdk.account.entity.AccountTokenEntity;
import com.heytap.smarthome.opensdk.feedback.PrintAndFeedBackLogUtil;
import com.heytap.smarthome.opensdk.upgrade.util.DialogHelper;
import com.heytap.smarthome.scene.locationScene.model.EventMsg;
import com.heytap.smarthome.statis.StatisTool;
import com.heytap.smarthome.ui.group.homegroupmanage.bo.HomeGroupResponseWrapper;
import com.heytap.smarthome.ui.widget.ColumnsCountConstraintRelativeLayout;
import com.heytap.smarthome.ui.widget.refresh.BounceCallBack;
import com.heytap.smarthome.ui.widget.refresh.BounceHandler;
import com.heytap.smarthome.ui.widget.refresh.BounceLayout;
import com.heytap.smarthome.ui.widget.refresh.DefaultHeader;
import com.heytap.smarthome.ui.widget.refresh.EventForwardingHelper;
import com.heytap.smarthome.util.HomeUtil;
import com.heytap.smarthome.util.HttpRequestUtil;
import com.heytap.smarthome.util.WindowInsetsUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class HomeGroupManageFragment extends BaseFragment {

    public static final String TAG = "HomeGroupManageFragment";

    private final static String PARAM_START = "start";

    private final static String PARAM_SIZE = "size";

    private final static int MAX_HOME_COUNT = 10;

    private final static int REQUEST_CODE_EDIT_HOME = 100;

    private NearToolbar toolbar;

    private NearAppBarLayout appBarLayout;

    private ColumnsCountConstraintRelativeLayout rootLayout;

    private BounceLayout bounceLayout;

    protected Handler handler = new Handler(Looper.getMainLooper());

    private LoadAndEmptyView loadAndEmptyView;

    private NearListView listView;

    private HomeGroupManageAdapter adapter;

    private boolean loading = false;

    private boolean dataLoaded = false;

    private RequestHttpRx requestHttp;

    private RequestHttpSingleInterface messageRequestHttp;

    private AlertDialog alertDialog;

    private MessageLoadDataView messageLoadDataView;

    private NearRotatingSpinnerDialog loadingDialog;

    private long lastMessageTs;

    private RequestHttpSingleInterface homeRemovedRequestHttp;

    private HomeSimpleResponse homeData;

    private UnHandleMessageListResponse messageData;

    private IAccountManager accountManager = AccountManager.getInstance();

    private String accountToken;

    private boolean tokenInitialized = false;

    public static final int ERROR_HOME_LIMIT = 12002;

    public static final int ERROR_TOKEN_TIMEOUT = 9005;

    public static final int ERROR_INVITE_INVALID = 9010;

    private boolean loadSucceeded = true;



    private View.OnClickListener dismissDialogListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
        }
    };

    @Override
    protected void onNetConnected() {
        LogUtil.logInfo(TAG, "onNetConnected");
        if (!loadSucceeded) {
            PrintAndFeedBackLogUtil.logVerbose(TAG, "onNetConnected-requestData");
            getAllData();
        }

    }

    private void getAllData() {

        PrintAndFeedBackLogUtil.logDebug(TAG, "getAllData mIsLoading:" + loading);
        if (loading) {
            return;
        }
        loading = true;

            homeData = null;
            messageData = null;
            requestAllHomeData();
            requestHomeRemovedMsg();

    }

    private OnRequestResultMainDefaultCallback loadingDoneCallback = new OnRequestResultMainDefaultCallback<MixResponse>() {
        @Override
        protected void onMainData(MixResponse mixResponse) {
            loading = false;
        }

        @Override
        protected void onMainError(FailedException exception) {
            loading = false;
        }
    };


    private IAccountTokenListener tokenListener = new IAccountTokenListener() {
        @Override
        public void onTokenStatus(AccountTokenEntity tokenEntity) {
            if (tokenEntity.isTokenValid()) {
                if (tokenInitialized) {
                    if (!tokenEntity.getToken().equals(accountToken)) {
                        getAllData();
                    }
                } else {
                    getAllData();
                }
                accountToken = tokenEntity.getToken();
            } else {
                accountToken = "";
                if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                    {
                        getActivity().finish();
                    }
                }

            }
            tokenInitialized = true;
        }
    };

    public void requestHomeRemovedMsg() {
        PrintAndFeedBackLogUtil.logDebug(TAG, "getHomeRemovedMsg isVisible:" + isVisible());
        if (homeRemovedRequestHttp == null) {
            homeRemovedRequestHttp = new RequestHttpRx(this);
        }
        homeRemovedRequestHttp.request(UrlToNetBeanHelper.Group.getHomeRemovedMessage(), homeRemovedCallback);
    }

    private OnRequestResultMainDefaultCallback homeRemovedCallback = new OnRequestResultMainDefaultCallback<HomeRemovedResponse>() {
        @Override
        protected void onMainData(HomeRemovedResponse homeRemovedResponse) {
            if (homeRemovedResponse != null && homeRemovedResponse.getData() != null && homeRemovedResponse.getData().size() > 0) {
                ToastUtil.getInstance().showToast(R.string.home_operation_object_missing);
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PrintAndFeedBackLogUtil.logDebug(TAG, "onActivityResult requestCode:" + requestCode + "  resultCode:" + resultCode);
        if (requestCode == REQUEST_CODE_EDIT_HOME) {
            if (data != null) {
                updateHomeInformation(data);
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_normal_listview_and_load,null );
        initViews(view);
        initAdapter(inflater);
        initBounceLayout();
        subscribeFamilyEvents();
        loadAndEmptyView.hideLoadingView();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (bounceLayout != null) {
            bounceLayout.setBounceCallBack(null);
            bounceLayout = null;
        }

        SubscribeFactory.getInstance().unSubscribe(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        accountManager.getUCToken(tokenListener);
    }

    private void initBounceLayout() {

        bounceLayout.setHeaderView(new DefaultHeader(activity), rootLayout);
        bounceLayout.setBounceHandler(new BounceHandler(), bounceLayout.getChildAt(0));
        bounceLayout.setEventForwardingHelper(new EventForwardingHelper() {
            @Override
            public boolean shouldForward(float startX, float startY, float currentX, float currentY) {
                return true;
            }
        });

        bounceLayout.setBounceCallBack(new BounceCallBack() {
            @Override
            public void startRefresh() {
                if (!NetworkUtil.isNetworkAvailable(AppUtil.getAppContext())) {
                    finishRefresh(activity.getString(R.string.color_refresh_error_label));
                } else {
                    if (loading) {
                        finishRefresh(null);
                    } else {

                        {
                            getAllData();
                        }
                    }
                }

            }

            @Override
            public void startLoadingMore() {

            }
        });
    }

    private void handleFamilyInvite(String data) {

        if (messageData == null) {
            return;
        }
        FamilyInviteMessage message = new Gson().fromJson(data, FamilyInviteMessage.class);
        long ts=0;
        if(message.ts != null){
            ts = Long.parseLong(message.ts);
        }
        if (ts < lastMessageTs) {
            return;
        }
        lastMessageTs = ts;

        List<UnHandleMessageResponse> messageList = messageData.getMessageList();
        boolean contains = false;
        for (int i = 0; i < messageList.size(); i++) {
            if (TextUtils.equals(messageList.get(i).getHomeId(), message.msg.getHomeId())) {
                contains = true;
                break;
            }
        }
        if (!contains) {
            messageList.add(message.msg);
        }
        UIUtil.runOnUiThread( new Runnable() {
            @Override
            public void run() {
                renderHomeList();
            }
        });

    }

    private void handleFamilyRemoved(String data) {
        if (homeData == null) {
            return;
        }
        FamilyRemovedMessage message = new Gson().fromJson(data, FamilyRemovedMessage.class);
        ArrayList removedData = new ArrayList<String>();
        removedData.add(message.msg);
        List<HomeSimpleEntity> mainDeviceList = homeData.getHomeList();
        for (int i = 0; i < mainDeviceList.size(); i++) {
            if (TextUtils.equals(mainDeviceList.get(i).getHomeId(), message.msg.getHomeId())) {
                mainDeviceList.remove(i);
                break;
            }
        }
        UIUtil.runOnUiThread( new Runnable() {
            @Override
            public void run() {
                ToastUtil.getInstance().showToast(R.string.home_operation_object_missing);
                renderHomeList();
            }
        });

    }

    private void subscribeFamilyEvents() {
        List<String> actionList = new ArrayList<String>();
        actionList.add("lc_family_member_invite");
        actionList.add("lc_family_member_remove");
        SubscribeFactory.getInstance().subscribe(this, actionList, null, new SubscribeListener() {
            @Override
            public void onConnectChanged(boolean connected) {

            }

            @Override
            public void onEvent(String event, String id, String data) {
                switch (event) {
                    case "lc_family_member_invite":
                        handleFamilyInvite(data);
                        break;
                    case "lc_family_member_remove":
                        handleFamilyRemoved(data);
                        break;

                }
            }
        });
    }

    public void finishRefresh(String errorMessage) {
        if (!TextUtils.isEmpty(errorMessage)) {
            ToastUtil.getInstance().showToastText(errorMessage);
        }
        if (bounceLayout != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (bounceLayout != null) {
                        bounceLayout.setRefreshCompleted();
                    }
                }
            }, 10);

        }

    }

    private void requestAllHomeData() {
        if (requestHttp == null) {
            requestHttp = new RequestHttpRx(this) {
                @Override
                protected void onLoadingTipChanged(boolean loadingTipVisible) {
                    if (!loadingTipVisible) {
                        showLoading();
                    }
                }
            };
        }


        requestHttp.addMixedTask(new RequestMixedTask() {
            @Override
            public void onRequest(Object nothing, OnTaskCallback callback) {
                homeSimpleCallback = new HomeSimpleMainCallback(callback);
                requestHttp.request(UrlToNetBeanHelper.Group.getHomeList(), homeSimpleCallback);
            }
        });

        requestHttp.addMixedTask(new RequestMixedTask() {
            @Override
            public void onRequest(Object nothing, OnTaskCallback callback) {
                unHandleMessageCallback = new UnHandleMessageMainCallback(callback);
                requestHttp.request(UrlToNetBeanHelper.Group.getUnHandleMessageList( "0", String.valueOf(Integer.MAX_VALUE)), unHandleMessageCallback);
            }
        });

        requestHttp.startMixedTasks(loadingDoneCallback);

        LogUtil.logDebug(TAG, "getAllHomeData before requestData");

    }

    private HomeSimpleMainCallback homeSimpleCallback;

    private UnHandleMessageMainCallback unHandleMessageCallback;


    private class HomeSimpleMainCallback extends OnRequestResultMainDefaultCallback<HomeSimpleResponse> {

        private OnTaskCallback callback;


        public HomeSimpleMainCallback(OnTaskCallback callback) {
            this.callback = callback;
        }

        @Override
        protected void onMainData(HomeSimpleResponse haveHomeResponse) {

            HomeGroupManageFragment.this.homeData = haveHomeResponse;
            renderHomeList();
        }

        @Override
        protected void onMainError(FailedException exception) {
            String errorMessage = HttpRequestUtil.getErrorMessage(exception);
            showError(errorMessage);
        }
    }

    private class UnHandleMessageMainCallback extends OnRequestResultMainDefaultCallback<UnHandleMessageListResponse> {

        private OnTaskCallback callback;

        public UnHandleMessageMainCallback(OnTaskCallback callback) {
            this.callback = callback;
        }

        @Override
        protected void onMainData(UnHandleMessageListResponse messageRsp) {
            PrintAndFeedBackLogUtil.logDebug(TAG, "UnHandleMessageListResponse onMainData:" + messageRsp);

            long newCount = 0;
            if (messageRsp.getTs() != null) {
                newCount = Long.parseLong(messageRsp.getTs());
            }
            HomeGroupManageFragment.this.lastMessageTs = newCount;
            HomeGroupManageFragment.this.messageData = messageRsp;
            renderHomeList();
        }

        @Override
        protected void onMainError(FailedException exception) {
            PrintAndFeedBackLogUtil.logDebug(TAG, "UnHandleMessageListResponse onMainError:" + exception);
            String errorMessage = HttpRequestUtil.getErrorMessage(exception);
            showError(errorMessage);
        }
    }

    private void renderHomeList() {

        PrintAndFeedBackLogUtil.logDebug(TAG, "renderView");
        loadSucceeded = true;
        loading = false;
        hideLoading();
        if (listView.getVisibility() != View.VISIBLE) {
            listView.setVisibility(View.VISIBLE);
            View footerView = LayoutInflater.from(activity).inflate(R.layout.add_new_home_footer, null);
            footerView.findViewById(R.id.add_new_home).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (homeData != null && homeData.getHomeList() != null && homeData.getHomeList().size() >= MAX_HOME_COUNT) {
                        //到达了家庭上限数
                        StatisTool.onExposureEvent("1004", null);
                        showDialog(activity.getString(R.string.home_group_manage_home_amount_limit), dismissDialogListener);
                    } else {
                        StatisTool.onClickEvent("2041",(Map) null);
                        MainJumpUtil.jumpAddHomeActivity((Context) activity);
                    }
                }
            });
            listView.addFooterView(footerView);
        }
        PrintAndFeedBackLogUtil.logDebug(TAG, "renderView before onCompletedBounceLayout");
        finishRefresh(null);
        if (messageData == null || ListUtils.isEmpty(messageData.getMessageList())) {
            if (homeData == null || ListUtils.isEmpty(homeData.getHomeList())) {
                showEmptyView();
            }
        }
        List<HomeGroupResponseWrapper> items = new ArrayList<>();
        int unHandleSize = 0;
        if (messageData != null && messageData.getMessageList() != null) {
            unHandleSize = messageData.getMessageList().size();
        }
        if (messageData != null && messageData.getMessageList() != null) {
            List<UnHandleMessageResponse> datas = messageData.getMessageList();
            for (UnHandleMessageResponse data : datas) {
                items.add(new HomeGroupResponseWrapper(103, null, null, data));
            }
        }
        if (homeData != null) {
            List<HomeGroupResponseWrapper> ownnerHome = new ArrayList<>();
            List<HomeGroupResponseWrapper> notOwnnerHome = new ArrayList<>();
            List<HomeSimpleEntity> datas = homeData.getHomeList();
            for (HomeSimpleEntity data : datas) {
                HomeGroupResponseWrapper wrapper = new HomeGroupResponseWrapper(100, null, data, null);
                if (data.isOwner()) {
                    ownnerHome.add(wrapper);
                } else {
                    notOwnnerHome.add(wrapper);
                }
            }
            ownnerHome.add(0, new HomeGroupResponseWrapper(102, activity.getString(R.string.home_group_manage_list_header_title), null, null));
            ownnerHome.add(0, new HomeGroupResponseWrapper(101, null, null, null));

            if (!notOwnnerHome.isEmpty()) {
                ownnerHome.add(new HomeGroupResponseWrapper(101, null, null, null));
                notOwnnerHome.add(0, new HomeGroupResponseWrapper(102, activity.getString(R.string.home_group_manage_list_home_description_join), null, null));
            }
            if (!notOwnnerHome.isEmpty()) {
                ListItemPositionUtil.markItemPositions(ownnerHome, 2, ownnerHome.size() - 2);
            } else {
                ListItemPositionUtil.markItemPositions(ownnerHome, 2, ownnerHome.size() - 1);
            }
            ListItemPositionUtil.markItemPositions(notOwnnerHome, 1, notOwnnerHome.size() - 1);

            items.addAll(ownnerHome);
            items.addAll(notOwnnerHome);
        }

        adapter.setItems(items);
    }

    private void initViews(View view) {
        loadAndEmptyView = view.findViewById(R.id.load_and_empty_view);
        listView = view.findViewById(R.id.list_view);
        toolbar = view.findViewById(R.id.tool_bar);
        appBarLayout = view.findViewById(R.id.abl);
        rootLayout = view.findViewById(R.id.fl_root);
        bounceLayout = view.findViewById(R.id.bl);
        listView.setDivider(null);
        ViewCompat.setNestedScrollingEnabled(listView, true);
        ((BaseActivity) getActivity()).setSupportActionBar(toolbar);
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((BaseActivity) getActivity()).getSupportActionBar().setTitle(R.string.home_group_manage_toolbar_title);
        appBarLayout.setPadding(0, WindowInsetsUtil.getStatusBarHeight(getActivity()), 0, 0);
        loadAndEmptyView.setReQueryDataListener(new LoadAndEmptyView.ReQueryDataListener() {
            @Override
            public void onReQuery() {
                showLoading();
                getAllData();
            }
        });
    }

    private void initAdapter(LayoutInflater inflater) {
        adapter = new HomeGroupManageAdapter(activity);
        adapter.setOnClickHomeGroupListener(new HomeGroupManageAdapter.OnClickHomeGroupListener() {
            @Override
            public void onHomeClicked(HomeSimpleEntity data) {
                if (homeData != null) {
                    MainJumpUtil.startHomeDetail(activity, true, data, homeData, REQUEST_CODE_EDIT_HOME);
                }
            }

            @Override
            public void onUnhandleClicked(UnHandleMessageResponse data, boolean accept) {
                handleMessageAction(data, accept);
            }
        });
        listView.setAdapter(adapter);
    }

    private OnRequestResultMainDefaultCallback<EmptyResultResponse> messageActionCallback = new OnRequestResultMainDefaultCallback<EmptyResultResponse>() {
        @Override
        protected void onMainData(EmptyResultResponse emptyResultResponse) {
            messageLoadDataView.renderView(emptyResultResponse);
        }

        @Override
        protected void onMainError(FailedException exception) {
            messageLoadDataView.renderView(null, exception.getCode(), exception.getMessage());
        }
    };

    private void handleMessageAction(UnHandleMessageResponse data, boolean accept) {
        if (accept) {
            StatisTool.onClickEvent("2060",(Map)null);
        } else {
            StatisTool.onClickEvent("2061",(Map)null);
        }

        if (messageRequestHttp == null) {
            messageLoadDataView = new MessageLoadDataView();
            messageRequestHttp = new RequestHttpRx(this);
        }
        messageLoadDataView.setMessage(data);
        messageLoadDataView.setAccept(accept);
        UnHandleMessageRequest request = new UnHandleMessageRequest(data.getSsoid(), data.getHomeId());
        messageRequestHttp.request(UrlToNetBeanHelper.Group.handleUnHandleMessage(accept,request), messageActionCallback);
    }

    class MessageLoadDataView extends BaseLoadDataView<EmptyResultResponse> {
        private UnHandleMessageResponse message;
        private boolean accept;

        @Override
        public void showLoading() {
            if (loadingDialog == null) {
                loadingDialog = DialogHelper.createLoadingDialog(getActivity(), false, null);
            }
            if (accept) {
                loadingDialog.setTitle(activity.getString(R.string.home_group_manage_handle_message_accept_loading));
            } else {
                loadingDialog.setTitle(activity.getString(R.string.home_group_manage_handle_message_refuse_loading));
            }
            loadingDialog.show();
        }

        @Override
        public void hideLoading() {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }

        public void setMessage(UnHandleMessageResponse message) {
            this.message = message;
        }

        public void setAccept(boolean accept) {
            this.accept = accept;
        }

        @Override
        public void renderView(EmptyResultResponse data) {
            if (accept) {
                HomeUtil.saveCurrentHome(activity, message.getHomeId(), false, message.getHomeName(), message.getSsoid());
                HomeUtil.setHomeChanged(true);
                EventBus.getDefault().post(new EventMsg(201));
                MainJumpUtil.startMain(activity, true);
            } else {
                removeUnHandleMessage(message);
            }

        }

        @Override
        public void renderView(EmptyResultResponse data, int code, Object tag) {
            hideLoading();
            switch (code) {
                case ERROR_HOME_LIMIT:
                    StatisTool.onExposureEvent("1004", null);
                    showDialog(activity.getString(R.string.home_group_manage_home_amount_limit), dismissDialogListener);
                    break;
                case ERROR_INVITE_INVALID:
                    StatisTool.onExposureEvent("1007", null);
                    showDialog(activity.getString(R.string.home_group_manage_home_invite_invalid), dismissDialogListener);
                    break;
                case ERROR_TOKEN_TIMEOUT:
                    if (accept) {
                        StatisTool.onExposureEvent("1005", null);
                        showDialog(activity.getString(R.string.share_family_manager_token_timeout_when_accept), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getFragment().removeUnHandleMessage(message);
                            }
                        });
                    }
                    break;
                default:
                    String errorMessage = HttpRequestUtil.getErrorMessageByCode(activity, code);
                    if (errorMessage == null) {
                        if (accept) {
                            if (homeData != null && homeData.getHomeList() != null && homeData.getHomeList().size() >= MAX_HOME_COUNT) {
                                showDialog(activity.getString(R.string.home_group_manage_handle_message_accept_failed_more_than_max), dismissDialogListener);
                            } else {
                                showDialog(activity.getString(R.string.home_group_manage_handle_message_accept_failed), dismissDialogListener);
                            }
                        } else {
                            showDialog(activity.getString(R.string.home_group_manage_handle_message_refuse_failed), dismissDialogListener);
                        }
                    } else {
                        showDialog(errorMessage, dismissDialogListener);
                    }
                    break;
            }

        }

        final HomeGroupManageFragment getFragment() {
            return HomeGroupManageFragment.this;
        }
    }

    private void removeUnHandleMessage(UnHandleMessageResponse message) {
        if (messageData != null) {
            List<UnHandleMessageResponse> messageList = messageData.getMessageList();
            for (int i = 0; i < messageList.size(); i++) {
                if (TextUtils.equals(messageList.get(i).getHomeId(), message.getHomeId())) {
                    messageList.remove(i);
                    break;
                }
            }
        }
        if (adapter != null) {
            int position = 0;
            int size = 0;
            List<HomeGroupResponseWrapper> datas = adapter.getItems();
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i).getType() == 103) {
                    size++;
                    if (datas.get(i).getMessageResponse().getId().equals(message.getId())) {
                        position = i;
                    }
                }
            }
            PrintAndFeedBackLogUtil.logDebug(TAG, "removeUnHandleMessage position:" + position + "  size:" + size);
            if (size > 1) {
                adapter.removeItems(position, 1);
            } else {
                adapter.removeItems(position, 2);
            }
        }
    }

    private void showDialog(String title, View.OnClickListener listener) {
        if (alertDialog == null) {
            alertDialog = DialogHelper.createAlertDialog(activity, title, null, activity.getString(R.string.home_dialog_only_navigation_tips), true);
        }
        if (!alertDialog.isShowing()) {
            alertDialog.setTitle(title);
            alertDialog.show();
            Button noButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            noButton.setOnClickListener(listener);
        }
    }

    private void updateHomeInformation(Intent data) {
        String homeName = data.getStringExtra("key.result.home.name");
        String homeId = data.getStringExtra("key.result.home.id");

        PrintAndFeedBackLogUtil.logDebug(TAG, "updateHomeInformation homeName:" + homeName + "  homeId:" + homeId);
        adapter.updateHomeName(homeId, homeName);

    }


    private void showError(String errorMessage) {
        PrintAndFeedBackLogUtil.logDebug(TAG, "getAllHomeData message:" + errorMessage);
        loadSucceeded = false;
        loadAndEmptyView.showErrorView(errorMessage);
        loading = false;
    }


    private void showRetry(Integer errorCode) {
        PrintAndFeedBackLogUtil.logDebug(TAG, "showRetry code:" + errorCode);
        loadSucceeded = false;
        loadAndEmptyView.showRetryView(errorCode);
        loading = false;
    }

    private void showEmptyView() {
        loadAndEmptyView.showNoDataView();
        loading = false;
    }

    private void showLoading() {
        loadAndEmptyView.showLoadingView();

    }

    private void hideLoading() {
        loadAndEmptyView.hideLoadingView();

    }

    @Override
    public String getPageId() {
        return "1051";
    }
}
