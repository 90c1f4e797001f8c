/*
 * Asks the server to refresh account details after the user token has been reported invalid. On
 * success, it copies the returned user name, display name and sso id into the locally stored
 * default account. A TokenIllegalRefreshParam built from the token supplies the URL, the operation
 * id and the signed fields. parseData decodes the reply into mResult and writes the account only
 * when the reply reports success. getParserResult then hands mResult back to the SecurityProtocol
 * base class.
 */
package com.platform.usercenter.account.domain.interactor.login;

import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.annotation.Keep;
import com.platform.usercenter.common.util.UCSignHelper;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.DBAccountEntity;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.UCURLProvider;
import com.platform.usercenter.support.network.proto.INetParam;
import com.platform.usercenter.support.network.proto.SecurityProtocol;
import com.platform.usercenter.tools.MD5Util;

/**
 * user token 失效，刷新帐号
 */
public class TokenIllegalRefreshAccountProtocol extends SecurityProtocol<CommonResponse<TokenIllegalRefreshAccountProtocol.TokenIllegalRefreshResult>> {

    /**
     * Null until parseData runs. It stays null if the reply cannot be decoded.
     */
    private CommonResponse<TokenIllegalRefreshResult> mResult;

    public static class TokenIllegalRefreshParam extends INetParam {

        private String userToken;
        private long timestamp;
        private String sign;

        public TokenIllegalRefreshParam(String userToken) {
            this.userToken = userToken;
            // The timestamp is set before the digest is computed, so it is part of the signed
            // field set.
            this.timestamp = System.currentTimeMillis();
            this.sign = MD5Util.md5Hex(UCSignHelper.signStrOrderByString(this, sign));
        }

        @Override
        public String getUrl() {
            // Uses the same operation id that getOpID returns, so the URL and the op id stay
            // matched.
            return UCURLProvider.getMobileHttpsUrl(3000021);
        }

        @Override
        protected int getOpID() {
            return 3000021;
        }
    }

    @Keep
    public static class TokenIllegalRefreshResult {

        // 用户名
        public String userName;
        // 用户外显名
        public String showName;
        // sso id
        public String ssoid;
        // 过期消息
        public String expiredMessage;
    }

    @Override
    protected void parseData(String data) {
        mResult = CommonResponse.fromJson(data, new TypeToken<CommonResponse<TokenIllegalRefreshResult>>() {
        }.getType());
        // A null or failed reply leaves the local database untouched, and mResult is still
        // returned as it is.
        if (mResult != null) {
            if (mResult.isSuccess()) {
                updateLocalAccount(mResult.data);
            }
        }
    }

    @Override
    protected CommonResponse<TokenIllegalRefreshResult> getParserResult() {
        return mResult;
    }

    private void updateLocalAccount(TokenIllegalRefreshResult data) {
        if (data != null) {
            // Reuses the stored default account so that its other columns survive. A fresh entity
            // is created only when no default account exists.
            DBAccountEntity accountEntity = NewDBHandlerHelper.getDefaultAccount();
            if (accountEntity == null) {
                accountEntity = new DBAccountEntity();
            }
            // Only the account name, sso id and display name are overwritten. expiredMessage is
            // never stored.
            accountEntity.accountName = data.userName;
            accountEntity.ssoid = data.ssoid;
            accountEntity.showUserName = data.showName;
            NewDBHandlerHelper.insertOrUpdate(accountEntity,null);
        }
    }
}
