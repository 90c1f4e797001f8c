/*
 * Sends screen-lock password bind and check requests and reports each outcome to an
 * IRequestTaskCallback. Each static method builds a signed param, creates a fresh protocol object
 * and sends it as JSON, adapting INetResult to the caller's callback. The instance methods
 * delegate to the static ones, so this class can be registered with BindScreenPassManager.
 */
package com.platform.usercenter.domain.interactor.screenpass;

import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.INetResult;
import com.platform.usercenter.support.ui.IRequestTaskCallback;

/**
 * 描述: 锁屏密码
 */

public class BindScreenPassModel implements IBindScreenPass {

    public static final int RANDOM_LENGTH = 18;
    public static final int RANDOM_POS_INCLUSIVE = 12;
    /**
     * Derived as 12 + 1 = 13, so the inclusive and exclusive bounds span exactly one position.
     */
    public static final int RANDOM_POS_EXCLUSIVE = RANDOM_POS_INCLUSIVE + 1;
    public static final String RANDOM_SUCCESS = "5";

    public static void bindScreenPass(String token, String processToken, final IRequestTaskCallback<CommonResponse> callback) {
        // A failure reaches the caller as onResult(null) and the error code is dropped, so callers
        // can tell failure from success only by the null. A null callback is tolerated.
        INetResult<CommonResponse> localCallback = new INetResult<CommonResponse>() {
            @Override
            public void onFail(int errorCode) {
                if (callback != null) {
                    callback.onResult(null);
                }
            }

            @Override
            public void onSuccess(CommonResponse t) {
                if (callback != null) {
                    callback.onResult(t);
                }
            }
        };
        BindScreenPassProtocol.BindScreenPassParam param = new BindScreenPassProtocol.BindScreenPassParam(token, processToken);
        // Creating a new protocol for each call keeps each request's parsed result separate. The
        // request tag is the class hash code, the same value that checkBindScreenPass uses.
        BindScreenPassProtocol protocol = new BindScreenPassProtocol();
        protocol.sendRequestByJson(BindScreenPassModel.class.hashCode(), param, localCallback);
    }

    public static void checkBindScreenPass(String token,
                                           String businessCode,
                                           final IRequestTaskCallback<CommonResponse<CheckBindScreenPassProtocol.CheckBindScreenPassResult>> callback) {
        // Same adaptation as in bindScreenPass: a failure becomes onResult(null).
        INetResult<CommonResponse<CheckBindScreenPassProtocol.CheckBindScreenPassResult>> localCallback
                = new INetResult<CommonResponse<CheckBindScreenPassProtocol.CheckBindScreenPassResult>>() {
            @Override
            public void onFail(int errorCode) {
                if (callback != null) {
                    callback.onResult(null);
                }
            }

            @Override
            public void onSuccess(CommonResponse<CheckBindScreenPassProtocol.CheckBindScreenPassResult> t) {
                if (callback != null) {
                    callback.onResult(t);
                }
            }
        };
        CheckBindScreenPassProtocol.CheckBindScreenPassParam param = new CheckBindScreenPassProtocol.CheckBindScreenPassParam(token, businessCode);
        CheckBindScreenPassProtocol protocol = new CheckBindScreenPassProtocol();
        protocol.sendRequestByJson(BindScreenPassModel.class.hashCode(), param, localCallback);
    }


    @Override
    public void bind(String token, String processToken, IRequestTaskCallback<CommonResponse> callback) {
        bindScreenPass(token, processToken, callback);
    }

    @Override
    public void checkBind(String token, String businessCode, IRequestTaskCallback<CommonResponse<CheckBindScreenPassProtocol.CheckBindScreenPassResult>> callback) {
        checkBindScreenPass(token, businessCode, callback);
    }
}
