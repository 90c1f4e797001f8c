/*
 * Polls the approval status of one device, identified by a device id and manufacturer code read
 * from the hosting activity's intent, and can ask the server to start approval. onViewCreated
 * posts mTimerRunnable at once. Each run POSTs to /device/approval/query and reposts itself 5 s
 * later, for at most 12 queries per round. After that it shows a timeout text and the action
 * button. handleQueryApproval stops polling on status 0 or 3 and keeps it going on 1. On status 2
 * it shows the button and sends one start request. A successful start resets the count and begins
 * a new round 5 s later.
 */
package com.heytap.smarthome.ui.quickconfig;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.heytap.iot.smarthome.server.service.bo.approval.DeviceApprovalQueryRequest;
import com.heytap.iot.smarthome.server.service.bo.approval.DeviceApprovalQueryesponse;
import com.heytap.smarthome.base.BaseFragment;
import com.heytap.smarthome.base.BaseLoadDataView;
import com.heytap.smarthome.base.RequestHttpDataPresenter;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.domain.net.TransactionBo;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.ui.quickconfig.presenter.DeviceApprovalStartPresenter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class QuickConfigApprovalQueryFragment extends BaseFragment implements View.OnClickListener{
    private static  String TAG = "QuickConfigApprovalQueryFragment";
    private RequestHttpDataPresenter mStatusRequestPresenter;
    private DeviceApprovalStartPresenter mDeviceApprovalStartPresenter;
    private String mManufatureCode;
    private String mDeviceId;
    private TextView mTvStatus;
    private Button mBtAction;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quick_config_approval, null);
        mTvStatus = (TextView) view.findViewById(R.id.tv_status);
        mBtAction = (Button) view.findViewById(R.id.bt_action);
        mBtAction.setOnClickListener(this);
        return view;
    }

    /**
     * Queries sent in the current polling round; reset to 0 when the view is created and after
     * each successful start.
     */
    private int mCount = 0;
    /**
     * Limits the automatic start request from status 2 to once per view creation; the button can
     * still send more.
     */
    private boolean mHasSendStart = false;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initIntent();
        mDeviceApprovalStartPresenter = new DeviceApprovalStartPresenter(mContext, mDeviceApprovalListener);
        mCount = 0;
        mHasSendStart = false;
        // Even with zero delay the run is queued on the main looper, so the first query happens
        // after onViewCreated returns.
        mHandler.postDelayed(mTimerRunnable, 0);
    }

    private void initIntent() {
        // Missing extras leave these null, and the null values are then sent in both requests.
        mManufatureCode = mContext.getIntent().getStringExtra(QuickConfigApprovalActivity.KEY_MANUFACTURECODE);
        mDeviceId = mContext.getIntent().getStringExtra(QuickConfigApprovalActivity.KEY_DEVICE_ID);
    }

    private void requestDeviceApprovalStatus(String deviceId,
                                             String manufacturerCode) {
        // Created lazily on the first poll and reused for every later query.
        if (mStatusRequestPresenter == null) {
            mStatusRequestPresenter = new RequestHttpDataPresenter<>(new BaseLoadDataView<DeviceApprovalQueryesponse>() {
                @Override
                public void renderView(DeviceApprovalQueryesponse deviceApprovalQueryesponse) {
                    handleQueryApproval(deviceApprovalQueryesponse);
                }
            });
        }
        DeviceApprovalQueryRequest deviceQueryRequest = new DeviceApprovalQueryRequest();
        deviceQueryRequest.setDeviceId(deviceId);
        deviceQueryRequest.setManufacturerCode(manufacturerCode);
        // Sent as a POST that needs login and a token, with the request object as its body.
        TransactionBo transactionBo = new TransactionBo.Builder().url("/device/approval/query")
                .isNeedLogin(true).isNeedToken(true).isPostRequestType(true)
                .requestBody(deviceQueryRequest).build();
        mStatusRequestPresenter.requestData(transactionBo, DeviceApprovalQueryesponse.class);
    }

    private void handleQueryApproval(DeviceApprovalQueryesponse deviceApprovalQueryesponse) {
        // Status values other than 0 to 3 change nothing here, and polling continues.
        if (deviceApprovalQueryesponse.getStatus() == 0){
            ToastUtil.getInstance().showToast("已确权");
            mTvStatus.setText("已确权");
            mBtAction.setVisibility(View.GONE);
            // Removing the already-posted next run ends polling for this round.
            mHandler.removeCallbacks(mTimerRunnable);
        }else if (deviceApprovalQueryesponse.getStatus() == 1){
            ToastUtil.getInstance().showToast("待确权");
            mTvStatus.setText("待确权");
            mBtAction.setVisibility(View.GONE);
            //do nothing
        }else if (deviceApprovalQueryesponse.getStatus() == 2){
            ToastUtil.getInstance().showToast("未确权");
            mTvStatus.setText("未确权");
            mBtAction.setVisibility(View.VISIBLE);
            // For example, if polls keep returning 2, only the first reply triggers a start
            // request, because later ones see mHasSendStart already true.
            if (!mHasSendStart){
                mHasSendStart = true;
                mDeviceApprovalStartPresenter.requestData(mManufatureCode,mDeviceId);
            }
        }else if (deviceApprovalQueryesponse.getStatus() == 3){
            ToastUtil.getInstance().showToast("不支持确权");
            mTvStatus.setText("不支持确权");
            mBtAction.setVisibility(View.GONE);
            mHandler.removeCallbacks(mTimerRunnable);
        }
    }

    private DeviceApprovalStartPresenter.DeviceApprovalStartListener mDeviceApprovalListener =  new DeviceApprovalStartPresenter.DeviceApprovalStartListener(){

        @Override
        public void onDeviceApprovalStartSuccess() {
            ToastUtil.getInstance().showToast("设备进入确权状态接口成功");
            // Clears the pending run before reposting, so two polling chains never run side by
            // side.
            mHandler.removeCallbacks(mTimerRunnable);
            mCount = 0;
            // Starts a new round: queries at 5, 10, … 60 s bring mCount to 12, and the run at 65 s
            // shows the timeout.
            mHandler.postDelayed(mTimerRunnable, 5 * 1000);
        }

        @Override
        public void onDeviceApprovalStartFail() {
            ToastUtil.getInstance().showToast("设备进入确权状态接口失败");
        }

        @Override
        public void onHomeErrorCode(int errorCode) {

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops polling when the fragment is destroyed, so no further runs are posted.
        mHandler.removeCallbacks(mTimerRunnable);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.bt_action) {
            // Manual start; this is not limited by mHasSendStart, so each tap sends a request.
            mDeviceApprovalStartPresenter.requestData(mManufatureCode, mDeviceId);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    /**
     * Bound to the main looper, so every run and every view update happens on the UI thread.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());

    private Runnable mTimerRunnable = new Runnable() {
        @Override
        public void run() {
            update();
        }
        void update() {
            // In the first round, queries go out at 0, 5, … 55 s (counts 0 to 11), and the run at
            // 60 s takes this branch.
            if (mCount >= 12) {
                mHandler.removeCallbacks(mTimerRunnable);
                mTvStatus.setText("超时点击按钮重新进入确权状态");
                mBtAction.setVisibility(View.VISIBLE);
            } else {
                // The arguments follow the method's parameter order, device id first and
                // manufacturer code second.
                requestDeviceApprovalStatus(mDeviceId,mManufatureCode);
                // Reposts before incrementing, so the limit is checked only at the next run.
                mHandler.postDelayed(mTimerRunnable, 5 * 1000);
                mCount++;
            }
        }

    };

}
