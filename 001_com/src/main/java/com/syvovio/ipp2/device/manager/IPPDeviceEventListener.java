package com.syvovio.ipp2.device.manager;

/**
 * Called for every device callback, after the online-list lock has been released.
 */
public interface IPPDeviceEventListener {
	/**
	 * 处理设备事件回调 
	 * @param event 设备事件
	 */
	public void handlerDeviceEvent(IPPEvent event);
}
