package com.heytap.smarthome.net.basic.abstraction;

/**
 * 网络数据回调
 */
public interface OnRequestResultMainCallback extends OnRequestResultBasicCallback {

}
