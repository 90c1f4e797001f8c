/*
 * Contract for screen-lock password operations, so BindScreenPassManager can forward calls to any
 * registered implementation such as BindScreenPassModel.
 */
package com.platform.usercenter.domain.interactor.screenpass;

import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.ui.IRequestTaskCallback;

/**
 * 描述: 锁屏密码
 */

public interface IBindScreenPass {
    void bind(String token, String processToken, IRequestTaskCallback<CommonResponse> callback);

    void checkBind(String token, String businessCode, IRequestTaskCallback<CommonResponse<CheckBindScreenPassProtocol.CheckBindScreenPassResult>> callback);
}
