package com.platform.usercenter.uws.service.interfaces;

/**
 * uws service a product sets up through UwsAgent.Builder: statistics reporting. The uws page itself calls none of it.
 */
public interface IUwsStatisticService {
}
