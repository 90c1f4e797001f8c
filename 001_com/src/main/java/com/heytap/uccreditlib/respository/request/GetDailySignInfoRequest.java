/*
 * Builds a daily sign info request from a Context, filling package, client id, model and region,
 * then signing it with a hand-built MD5 rather than UCSignHelper.
 */
package com.heytap.uccreditlib.respository.request;

import android.content.Context;

import com.privevik.StringTable;
import com.heytap.uccreditlib.helper.CreditConstants;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.tools.algorithm.MD5Util;
import com.platform.usercenter.tools.device.ClientIdUtils;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.log.UCLogUtil;

@Keep
public class GetDailySignInfoRequest extends BaseCreditRequest {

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

    /**
     * With a null context nothing is assigned: every field but the inherited timestamp keeps its
     * default and sign stays null.
     */
    public GetDailySignInfoRequest(Context context, String token, long curTime, String userName) {
        if (null != context) {
            appPackage = context.getPackageName();
            imei = ClientIdUtils.getClientId(context);
            model = UCDeviceInfoUtil.getModel();
            country = CreditConstants.buzRegion;
            this.token = token;
            mCurTime = curTime;
            mUserName = userName;
            // Runs after token and appPackage are set, since both go into the signed string.
            UpdateSign();
        }
    }

    /**
     * 刷新签名
     */
    private void UpdateSign() {

        // The signed text is token, appPackage and timestamp joined by '&' plus a StringTable
        // suffix; for token "t", package "p" and timestamp 1000 it starts "t&p&1000".
        StringBuilder creditSign = new StringBuilder();
        creditSign.append(token + "&");
        creditSign.append(appPackage + "&");
        creditSign.append(timestamp + StringTable.get(90000000));
        sign = MD5Util.md5Hex(creditSign.toString());
        UCLogUtil.i("sign = " + sign);

    }

}
