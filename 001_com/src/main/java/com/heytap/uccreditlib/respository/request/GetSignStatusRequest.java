/*
 * Sign status request: token, appPackage and imei come from the caller, model from Build.MODEL and
 * country from CreditConstants.buzRegion.
 */
package com.heytap.uccreditlib.respository.request;

import android.os.Build;

import com.heytap.uccreditlib.helper.CreditConstants;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.tools.algorithm.MD5Util;
import com.platform.usercenter.tools.algorithm.UCSignHelper;

@Keep
public class GetSignStatusRequest extends BaseCreditRequest {
	public String imei;
	public String model;
	
	public GetSignStatusRequest(String token,String appPackage,String imei) {
		 this.token  = token ;
		this.appPackage = appPackage;
		 this.imei = imei ;
		 country = CreditConstants.buzRegion;
		 model = Build.MODEL;
		 // Computed last so the signing helper sees the populated object; the value is fixed from
		 // then on.
		 sign = MD5Util.md5Hex(UCSignHelper.signWithAnnotation(this)) ;
	}

}
