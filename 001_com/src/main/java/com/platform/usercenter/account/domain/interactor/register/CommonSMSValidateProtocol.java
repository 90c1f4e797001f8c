/*
 * Sends a verification code with its process token as a signed request and parses the reply into a
 * plain CommonResponse. The param object stamps the time and signs itself in its constructor.
 * parseData stores the parsed reply in mResult, which getParserResult returns.
 */
package com.platform.usercenter.account.domain.interactor.register;

import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.common.util.UCSignHelper;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.UCURLProvider;
import com.platform.usercenter.support.network.proto.INetParam;
import com.platform.usercenter.support.network.proto.SecurityProtocol;
import com.platform.usercenter.tools.MD5Util;

import java.lang.reflect.Type;

public class CommonSMSValidateProtocol extends SecurityProtocol<CommonResponse> {

	private CommonResponse mResult;

	@Override
	protected void parseData(String data) {
		// The TypeToken gives CommonResponse.fromJson a Type object that describes the target
		// class.
		Type jsonType = new TypeToken<CommonResponse>() {
		}.getType();
		mResult = CommonResponse.fromJson(data, jsonType);
	}

	@Override
	protected CommonResponse getParserResult() {
		return mResult;
	}

	public static class CommonSMSValidateParam extends INetParam {
		public String verifacationCode;
		public String processToken;
		private long timestamp;
		private String sign;

		public CommonSMSValidateParam(String processToken, String verifacationCode) {
			this.verifacationCode = verifacationCode;
			this.processToken = processToken;
			this.timestamp = System.currentTimeMillis();
			// The signature is computed after the code, token and timestamp are assigned.
			this.sign = MD5Util.md5Hex(UCSignHelper.signStrOrderByString(this, sign));
		}

		@Override
		public String getUrl() {
			return UCURLProvider.getMobileHttpsUrl(getOpID());
		}

		@Override
		protected int getOpID() {
			return 3000025;
		}
	}
}
