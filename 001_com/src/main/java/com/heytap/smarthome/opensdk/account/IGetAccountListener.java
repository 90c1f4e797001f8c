package com.heytap.smarthome.opensdk.account;

import com.heytap.smarthome.opensdk.account.entity.AccountInfoEntity;

/**
 * 账号信息回调
 */
public interface IGetAccountListener {

    /**
     * A generic failure is reported as -1, outside the account service's own codes.
     */
    default void onGetAccountInfoError() {
        onGetAccountFail(-1);
    }

    /** Not signed in: the account service's code 1001, on which the callers open the login. */
    default void onGetAccountInfoNotLogin(AccountInfoEntity accountInfo) {
        onGetAccountFail(1001);
    }

    /** The form the callers outside the account manager implement: the account service failed (its code). */
    default void onGetAccountFail(int code) {
    }

    /**
     * The only method implementers must supply; the failure callbacks default to doing nothing.
     */
    void onGetAccountSuccess(AccountInfoEntity accountInfo);
}
