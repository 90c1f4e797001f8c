/*
 * Builds a user sign request from a Context and token, carrying the caller's providerResult, and
 * signs it with a hand-built MD5 like GetDailySignInfoRequest but with a different StringTable
 * key.
 */
package com.heytap.uccreditlib.respository.request;

import android.content.Context;
import android.text.TextUtils;

import com.privevik.CreditUtils;
import com.privevik.StringTable;
import com.heytap.uccreditlib.helper.CreditConstants;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.tools.algorithm.MD5Util;
import com.platform.usercenter.tools.device.ClientIdUtils;
import com.platform.usercenter.tools.log.UCLogUtil;

@Keep
public class UserSignRequest extends BaseCreditRequest {

    public String providerResult;

    /**
     * 设备ID
     */
    public String imei;
    /**
     * 机型型号
     */
    public String model;
    /**
     * 当前系统时间
     */
    public long mCurTime;
    /**
     * userName
     */
    public String mUserName;

    public UserSignRequest(Context context, String token, String result) {
        // Fields are filled only when context is non-null and token is non-empty; otherwise only
        // the inherited timestamp is set and sign stays null.
        if (null != context && !TextUtils.isEmpty(token)) {
            appPackage = context.getPackageName();
            imei = ClientIdUtils.getClientId(context);
            model = CreditUtils.getDeviceModel();
            this.token = token;
            country = CreditConstants.buzRegion;
            this.providerResult = result;
            // Called after token and appPackage are set because the signed text reads them;
            // providerResult, imei and model do not enter it.
            UpdateSign();
        }
    }

    /**
     * 刷新签名
     */
    private void UpdateSign() {

        StringBuilder creditSign = new StringBuilder();
        creditSign.append(token + "&");
        creditSign.append(appPackage + "&");
        creditSign.append(timestamp + StringTable.get(90000001));
        sign = MD5Util.md5Hex(creditSign.toString());
        UCLogUtil.i("sign = " + sign);

    }
}
