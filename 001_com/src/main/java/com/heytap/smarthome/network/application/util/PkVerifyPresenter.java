/*
 * Requests the configuration certificate through RequestHttpRx tied to a lifecycle owner and
 * reports the result to an optional listener. Call initListener before pkVerify so the callback
 * finds a listener; with none set, results are dropped.
 */
package com.heytap.smarthome.network.application.util;

import androidx.lifecycle.LifecycleOwner;

import com.heytap.smarthome.net.abstraction.FailedException;
import com.heytap.smarthome.net.basic.abstraction.OnRequestResultThreadCallback;
import com.heytap.smarthome.net.basic.abstraction.single.RequestHttpSingleInterface;
import com.heytap.smarthome.network.application.RequestHttpRx;
import com.heytap.smarthome.network.application.bo.response.main.VerifyPkResponse;

public class PkVerifyPresenter {

    private RequestHttpSingleInterface mRequestHttpSinglePresenter;

    private VerifyListener mListener;

    public PkVerifyPresenter(LifecycleOwner lifecycleOwner) {
        mRequestHttpSinglePresenter = new RequestHttpRx(lifecycleOwner);
    }

    public PkVerifyPresenter initListener(VerifyListener listener) {
        mListener = listener;
        return this;
    }

    public void pkVerify() {
        // Passes null as the request parameters.
        mRequestHttpSinglePresenter.requestData(UrlToNetBeanHelper.Main.getNetBeanConfigurationCertificate(), null, mCertificateThreadCallback);
    }

    /**
     * onData casts the response to VerifyPkResponse for the listener and returns it unchanged,
     * while onError forwards only the failure code.
     */
    private OnRequestResultThreadCallback mCertificateThreadCallback = new OnRequestResultThreadCallback() {
        @Override
        public Object onData(Object response) {
            if (mListener != null) {
                mListener.onSuccess((VerifyPkResponse) response);
            }
            return response;
        }

        @Override
        public void onError(FailedException failedException) {
            if (mListener != null) {
                mListener.onFailed(failedException.getCode());
            }
        }
    };

    public interface VerifyListener {
        void onSuccess(VerifyPkResponse originMsg);

        void onFailed(int code);
    }
}
