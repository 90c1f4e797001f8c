/*
 * Contract for acting on a server logout response for a named account. One method takes the
 * regular logout response and the other takes the response to a logout after password
 * verification. needClearSp is passed on to the clearing step.
 */
package com.platform.usercenter.account.ultro.proxy;

import android.content.Context;

import com.platform.usercenter.account.domain.interactor.logout.LogoutAfterVerifyPwdProtocol;
import com.platform.usercenter.account.domain.interactor.logout.LogoutProtocolV5;
import com.platform.usercenter.support.net.CommonResponse;

public interface ILogoutResultProxy {

    void writeToDatabase(Context context, CommonResponse<LogoutProtocolV5.LogoutResult> response, String accountName, boolean needClearSp);

    void writeToDatabaseFindPhone(Context context, CommonResponse<LogoutAfterVerifyPwdProtocol.LogoutResult> response, String accountName, boolean needClearSp);

}
