package com.heytap.smarthome.opensdk.account;

import com.heytap.smarthome.opensdk.account.entity.AccountTokenEntity;

/**
 * 登录状态和token回调
 */
public interface IAccountTokenListener {
    /**
     * The token starts as the empty string unless a setter replaced it.
     */
    void onTokenStatus(AccountTokenEntity tokenEntity);
}
