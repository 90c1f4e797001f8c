/*
 * Chooses the channel the store SDK is initialized with, asking the server first.
 * requestStoreChannel sends the request through NetHelper, and storeChannelListener picks the
 * channel from the reply. A non-empty server channel wins and is saved to preferences; otherwise a
 * previously saved channel is used, and failing that the device channel. The SDK is initialized on
 * both the success and the failure path, so it is set up whatever the outcome.
 */
package com.heytap.smarthome.ui.mall.presenter;

import android.app.Application;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.heytap.smarthome.network.application.bo.request.other.StoreChannelRequest;
import com.heytap.iot.smarthome.server.service.bo.StoreChannelResponse;
import com.heytap.smarthome.api.transaction.TransactionUIListener;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.DeviceUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.net.NetHelper;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.store.sdk.OStore;

public class GetStoreChannelPresenter {

    public void requestStoreChannel(StoreChannelRequest request) {
        NetHelper.getInstance().requestStoreChannel(request , storeChannelListener);
    }

    private TransactionUIListener<StoreChannelResponse> storeChannelListener = new TransactionUIListener<StoreChannelResponse>() {
        @Override
        protected void onTransactionSuccessUI(int componentId, int actionId, int statusCode, StoreChannelResponse o) {
            super.onTransactionSuccessUI(componentId, actionId, statusCode, o);
            String channel = DeviceUtil.getChannel();
            String preChannel = PrefUtil.getStoreChannel(AppUtil.getAppContext());
            LogUtil.debug(NetHelper.TAG, "StoreChannelResponse：" + JSON.toJSONString(o));
            // Example: if the server returns an empty channel and preferences hold "A", then "A"
            // is used and preferences are left unchanged; with nothing saved either, the
            // DeviceUtil channel is kept.
            if (o != null && !TextUtils.isEmpty(o.getStoreChannel())) {
                channel = o.getStoreChannel();
                PrefUtil.setStoreChannel(AppUtil.getAppContext(), channel);
            } else if (!TextUtils.isEmpty(preChannel)) {
                channel = preChannel;
            }
            LogUtil.debug(NetHelper.TAG, "最终设置的渠道为：" + channel);
            // The cast requires the app context to be the Application object.
            OStore.getInstance().init((Application) AppUtil.getAppContext(), "YOUR_STORE_APP_ID",channel);
        }

        @Override
        protected void onTransactionFailedUI(int componentId, int actionId, int statusCode, Object failedReason) {
            super.onTransactionFailedUI(componentId, actionId, statusCode, failedReason);
            LogUtil.debug(NetHelper.TAG, "code:" + statusCode + " failedReason:" + failedReason.toString());
            // The failure path has no server value: the saved channel is used first, otherwise the
            // device channel.
            String preChannel = PrefUtil.getStoreChannel(AppUtil.getAppContext());
            String channel = DeviceUtil.getChannel();
            if (!TextUtils.isEmpty(preChannel)) {
                channel = preChannel;
            }
            LogUtil.debug(NetHelper.TAG, "最终设置的渠道为：" + channel);
            OStore.getInstance().init((Application) AppUtil.getAppContext(), "YOUR_STORE_APP_ID",channel);
        }
    };
}
