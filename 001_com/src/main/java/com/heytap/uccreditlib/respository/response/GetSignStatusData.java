/*
 * Sign status reply: today's sign flag as a boolean plus expiring and usable amounts as ints.
 */
package com.heytap.uccreditlib.respository.response;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class GetSignStatusData {

	/**
	 * 返回今日是否已经签到
	 */ 
	public boolean todayStatus;
	
	/**
	 * 返回到期积分
	 */
	public int expiredAmount ;
	/**
	 * 返回可以使用积分
	 */
	public int amount ;
}
