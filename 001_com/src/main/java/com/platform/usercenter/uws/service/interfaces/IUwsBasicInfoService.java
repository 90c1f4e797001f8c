package com.platform.usercenter.uws.service.interfaces;

/**
 * uws service a product sets up through UwsAgent.Builder: the product's basic information (device, child mode, events). The uws page itself calls none of it.
 */
public interface IUwsBasicInfoService {
}
