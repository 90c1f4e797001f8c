/*
 * Sends a login ticket to the server and, when the JSON reply reports success with a non-empty
 * token and account name, stores the returned account locally. ExternalSyncLoginProtocolParam
 * builds the request body, signs it in its constructor and resolves the endpoint URL from its
 * operation id. parseData keeps the decoded reply in mResult, which getParserResult returns. It
 * calls writeToDatabase only on the success path. writeToDatabase inserts an account row, saves
 * any returned device id and runs an account backup last.
 */
package com.platform.usercenter.account.domain.interactor.login;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.lib.utils.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.common.util.UCSignHelper;
import com.platform.usercenter.support.db.DBBackUpAndRestorHelper;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.DBAccountEntity;
import com.platform.usercenter.support.db.model.LoginResult;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.INetResult;
import com.platform.usercenter.support.network.UCURLProvider;
import com.platform.usercenter.support.network.proto.INetParam;
import com.platform.usercenter.support.network.proto.SecurityProtocol;
import com.platform.usercenter.support.sp.UCSPHelper;
import com.platform.usercenter.tools.MD5Util;
import com.platform.usercenter.utils.DeviceContext;
import com.platform.usercenter.utils.DeviceIdUtil;

import java.util.ArrayList;
import java.util.List;

public class ExternalSyncLoginProtocol extends SecurityProtocol<CommonResponse<LoginResult>> {

    /**
     * Holds the decoded reply even when it reports an error, so the caller can read either data or
     * error from getParserResult; null until parseData has run.
     */
    protected CommonResponse<LoginResult> mResult;


    @Override
    protected void parseData(String content) {
        // The anonymous TypeToken subclass captures the full generic type, so Gson decodes the
        // data member as a LoginResult rather than a generic map.
        CommonResponse<LoginResult> rst = CommonResponse.fromJson(content, new TypeToken<CommonResponse<LoginResult>>() {
        }.getType());
        this.mResult = rst;
        if (rst != null) {
            LoginResult loginResult = rst.data;
            // All four checks must hold; an error reply, missing data, or an empty token or
            // accountName leaves the database untouched.
            if (rst.isSuccess() &&
                    loginResult != null &&
                    !TextUtils.isEmpty(loginResult.token) &&
                    !TextUtils.isEmpty(loginResult.accountName)
                    ) {
                writeToDatabase(BaseApp.mContext, loginResult);
            }
        }
    }

    @Override
    public void sendRequestByJson(int requestTag, INetParam protocolParam, INetResult<CommonResponse<LoginResult>> netResult) {

        super.sendRequestByJson(requestTag, protocolParam, netResult);
    }


    protected CommonResponse<LoginResult> getParserResult() {
        return mResult;
    }

    /**
     * Inserts a new account row without looking for an existing one, using fixed defaults: keBi 0,
     * isDefault 0 and the write time as autoTokenExpirationTime. boundMobile is empty when
     * isNeedBind is true and otherwise takes accountName, so isNeedBind false with accountName
     * "u1" gives "u1". A null loginResult returns before any write.
     */
    public void writeToDatabase(Context context, LoginResult loginResult) {
        if (loginResult == null) {
            return;
        }

        DBAccountEntity account = new DBAccountEntity();
        account.ssoid = loginResult.ssoid;
        UCLogUtil.e("ssoid = " + loginResult.ssoid);
        account.accountName = loginResult.userName;
        account.keBi = 0.0f;
        account.authToken = loginResult.token;
        account.autoTokenExpirationTime = System.currentTimeMillis();
        account.isDefault = 0;
        account.isNeed2Bind = Utilities.value(loginResult.isNeedBind);
        account.boundMobile = loginResult.isNeedBind ? "" : loginResult.accountName;
        account.isNameModified = loginResult.isNameModified ? 1 : 0;
        account.showUserName = loginResult.accountName;
        account.country = loginResult.country;
        NewDBHandlerHelper.addAccount(account);

        // The device id goes to both the UCSPHelper and DeviceIdUtil stores only when the server
        // returned a non-empty one; otherwise the stored id is left as it is.
        if (!TextUtils.isEmpty(loginResult.deviceId)) {
            UCSPHelper.saveDeviceId(context, loginResult.deviceId);
            DeviceIdUtil.saveDeviceId2SDCard(loginResult.deviceId);
        }

        //三方数据同步完毕之后同步备份帐号
        DBBackUpAndRestorHelper.getInstance().backup();

    }



    /**
     * Field initializers for context and timestamp run before the constructor body, so every value
     * exists when sign is computed on the last constructor line. The string from
     * UCSignHelper.signStrOrderByString, given this object and the names "sign" and "context", is
     * hashed with MD5Util.md5Hex. Changing a field after construction would leave sign computed
     * over the old values.
     */
    public static class ExternalSyncLoginProtocolParam extends INetParam {
        public DeviceContext context = DeviceContext.getInstance(BaseApp.mContext);
        public long timestamp = System.currentTimeMillis();
        public String sign;
        public String loginTicket;

        public ExternalSyncLoginProtocolParam(String loginTicket) {
            this.loginTicket = loginTicket;
            List<String> fileds = new ArrayList<>(2);
            fileds.add("sign");
            fileds.add("context");
            this.sign = MD5Util.md5Hex(UCSignHelper.signStrOrderByString(this, fileds));
        }


        @Override
        public String getUrl() {
            return UCURLProvider.getMobileHttpsUrl(getOpID());
        }

        protected int getOpID() {
            return 3000091;
        }
    }
}
