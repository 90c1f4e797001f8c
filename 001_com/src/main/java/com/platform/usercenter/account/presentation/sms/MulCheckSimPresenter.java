/*
 * Checks whether the inserted SIM cards can use one-key login and tells the view to show or hide
 * the one-key button. checkSimCardState hides the button at once when no SIM is present; otherwise
 * loadSimData reads the subscriber ID of each usable slot, sends it to the server and turns the
 * per-slot answer into view calls. When the IMSI is empty or the device is offline, no request is
 * sent and the view gets no call.
 */
package com.platform.usercenter.account.presentation.sms;

import android.content.Context;
import android.text.TextUtils;

import com.platform.usercenter.account.domain.interactor.onekey_check_up.OnekeyRegCheckUpSimAvailProtocol;
import com.platform.usercenter.common.helper.NetInfoHelper;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.lib.utils.UCLogUtil;
import com.platform.usercenter.common.util.SystemInfoHelper;
import com.platform.usercenter.sim.DoubleSimHelper;
import com.platform.usercenter.support.network.INetResult;

import java.util.List;

public class MulCheckSimPresenter implements MulCheckSimContract.Presenter {

    /**
     * Supplied by the constructor, which also registers this presenter with it, so the view can
     * call back as soon as construction ends.
     */
    private final MulCheckSimContract.View mView;

    public MulCheckSimPresenter(MulCheckSimContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    /**
     * Reads the subscriber ID of one slot, with 0 for the first slot and 1 for the second.
     */
    private String getImsi(Context context, int slot) {
        return DoubleSimHelper.getSubscriberId(context, slot);
    }

    @Override
    public void checkSimCardState(Context context, final String tokenHeaderPlaceHolder) {
        int initIsDoubleTelephone = DoubleSimHelper.initIsDoubleTelephone(context);
        // 4: no SIM card inserted
        if (initIsDoubleTelephone == 4){
            mView.onHideOneKeyBtn();
        }else {
            // Loading reads the SIM state again with the application context, not the context
            // passed in.
            loadSimData(BaseApp.mContext, tokenHeaderPlaceHolder);
        }
    }

    /**
     * Builds one IMSI string from the SIM state, then asks the server which IMSIs support one-key
     * login. The answer arrives asynchronously through the INetResult callback.
     */
    public void loadSimData(Context context, final String tokenHeaderPlaceHolder) {
        String imsi = null;

        // SIM state: 2 = slot one only, 3 = slot two only, 1 = both slots, 5 = single-slot device
        int initIsDoubleTelephone = DoubleSimHelper.initIsDoubleTelephone(context);
        if (initIsDoubleTelephone == 2) {
            imsi = getImsi(context, 0);
        } else if (initIsDoubleTelephone == 3) {
            imsi = getImsi(context, 1);
        } else if (initIsDoubleTelephone == 1) {
            // With both slots filled, the two IDs are joined by "@", so IMSIs A and B are sent as
            // "A@B".
            imsi = new StringBuilder(getImsi(context, 0)).append("@").append(getImsi(context, 1)).toString();
        } else if (initIsDoubleTelephone == 5) {
            imsi = SystemInfoHelper.getSubscriberId(context);
        }

        // A state outside the four handled values leaves imsi null, so no request is sent and the
        // view is not called.
        if(!TextUtils.isEmpty(imsi)) {
            OnekeyRegCheckUpSimAvailProtocol.CheckUpSimParam checkUpSimParam = new OnekeyRegCheckUpSimAvailProtocol.CheckUpSimParam(imsi, "", tokenHeaderPlaceHolder);

            if (NetInfoHelper.isConnectNet(context)) {

                    // The presenter's hashCode is passed as the request tag.
                    new OnekeyRegCheckUpSimAvailProtocol().sendRequestByJson(hashCode(), checkUpSimParam, new INetResult<OnekeyRegCheckUpSimAvailProtocol.CheckSimResultResponse>() {

                        @Override
                        public void onFail(int errorCode) {
                            mView.onHideOneKeyBtn();
                        }

                        @Override
                        public void onSuccess(OnekeyRegCheckUpSimAvailProtocol.CheckSimResultResponse data) {
                            // A null response, or a successful one with null data, returns without
                            // calling the view.
                            if (data != null) {
                                if (data.success) {
                                    OnekeyRegCheckUpSimAvailProtocol.CheckSimData d = data.data;
                                    if (d != null) {
                                        List<OnekeyRegCheckUpSimAvailProtocol.CheckSimData.ImsiSupportedBean> imsiSupported = d.getImsiSupported();
                                        if (imsiSupported != null && imsiSupported.size() != 0) {
                                            // Each entry whose number is not "close" counts as a
                                            // visible slot and is reported with its 1-based
                                            // visible count and its list index. For entries
                                            // [close, X] the only call is onShowOneKeyBtn(1, 1);
                                            // for [X, Y] the calls are (1, 0) and then (2, 1).
                                            boolean hide = true;
                                            int visableSlot = 0;
                                            for (int i = 0; i < imsiSupported.size(); i++) {
                                                if (!imsiSupported.get(i).getNumber().equals("close")) {
                                                    visableSlot++;
                                                    mView.onShowOneKeyBtn(visableSlot, i);
                                                    hide = false;
                                                }
                                            }
                                            // The button is hidden only when every entry was
                                            // "close".
                                            if (hide)
                                                mView.onHideOneKeyBtn();
                                        } else {
                                            mView.onHideOneKeyBtn();
                                        }
                                    }
                                } else {
                                    mView.onHideOneKeyBtn();
                                    // The server's error code and message are written to the debug
                                    // log after the button is hidden.
                                    UCLogUtil.d(data.error.code + "--" + data.error.message);
                                }
                            }
                        }
                    });

            }
        }

    }


    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }


}
