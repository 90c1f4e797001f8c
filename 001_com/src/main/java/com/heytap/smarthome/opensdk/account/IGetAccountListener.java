package com.heytap.smarthome.opensdk.account;

import com.heytap.smarthome.opensdk.account.entity.AccountInfoEntity;

/**
 * 账号信息回调
 */
public interface IGetAccountListener {

    default void onGetAccountInfoError() {
        onGetAccountFail(-1);
    }

    default void onGetAccountInfoNotLogin(AccountInfoEntity accountInfo) {
        onGetAccountSuccess(accountInfo);
    }

    /** The form the callers outside the account manager implement: the account service failed (its code). */
    default void onGetAccountFail(int code) {
    }

    void onGetAccountSuccess(AccountInfoEntity accountInfo);
}
