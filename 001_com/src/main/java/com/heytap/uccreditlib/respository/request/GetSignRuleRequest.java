/*
 * Sign rule request whose imei comes from the clientId argument and model from Build.MODEL, with
 * region from CreditConstants.buzRegion.
 */
package com.heytap.uccreditlib.respository.request;

import android.content.Context;
import android.os.Build;

import com.heytap.uccreditlib.helper.CreditConstants;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.tools.algorithm.MD5Util;
import com.platform.usercenter.tools.algorithm.UCSignHelper;

@Keep
public class GetSignRuleRequest extends BaseCreditRequest {

	public String imei;
	public String model ; 
	
	

	public GetSignRuleRequest(Context context, String token, String apppackage,
			String clientId) {
		
		this.token = token;
		country = CreditConstants.buzRegion;
		appPackage = apppackage;
		imei = clientId;
		model =  Build.MODEL;
		// Sign is computed after every field is assigned and is not refreshed if a field changes
		// later.
		sign = MD5Util.md5Hex(UCSignHelper.signWithAnnotation(this));

	}
}
