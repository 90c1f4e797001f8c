package com.heytap.smarthome.opensdk.account;

import com.heytap.smarthome.opensdk.account.entity.AccountInfoEntity;

/**
 * 账号信息回调
 */
public interface IGetAccountListener {

    default void onGetAccountInfoError() {
    }

    default void onGetAccountInfoNotLogin(AccountInfoEntity accountInfo) {
    }

    void onGetAccountSuccess(AccountInfoEntity accountInfo);
}
