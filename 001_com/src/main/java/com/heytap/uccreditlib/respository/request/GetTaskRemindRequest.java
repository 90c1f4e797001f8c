/*
 * Task remind request carrying bizTaskId and ownerAppKey alongside the common token, package and
 * region, signed once when constructed.
 */
package com.heytap.uccreditlib.respository.request;

import com.heytap.uccreditlib.helper.CreditConstants;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.tools.algorithm.MD5Util;
import com.platform.usercenter.tools.algorithm.UCSignHelper;

@Keep
public class GetTaskRemindRequest extends BaseCreditRequest {

    /**
     * 业务系统taskId
     */
    public String bizTaskId;

    public String ownerAppKey;


    public GetTaskRemindRequest(String token, String appPackage, String bizTaskId, String ownerAppKey) {
        this.token = token;
        country = CreditConstants.buzRegion;
        this.appPackage = appPackage;
        this.bizTaskId = bizTaskId;
        this.ownerAppKey = ownerAppKey;
        // Sign is taken after bizTaskId and ownerAppKey are set; assigning either afterwards would
        // leave sign out of step with the fields.
        sign = MD5Util.md5Hex(UCSignHelper.signWithAnnotation(this));
    }
}
