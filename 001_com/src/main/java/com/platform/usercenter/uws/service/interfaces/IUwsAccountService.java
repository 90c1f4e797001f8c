package com.platform.usercenter.uws.service.interfaces;

/**
 * uws service a product sets up through UwsAgent.Builder: the signed-in account (JS getToken, isLogin). The uws page itself calls none of it.
 */
public interface IUwsAccountService {
}
