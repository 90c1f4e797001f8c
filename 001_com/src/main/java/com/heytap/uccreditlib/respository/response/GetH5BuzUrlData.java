/*
 * Single-field reply holding the requested business URL as returned, with no validation.
 */
package com.heytap.uccreditlib.respository.response;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class GetH5BuzUrlData {
	/**
	 *  request URL
	 */
	public String requestUrl ;
    
}
