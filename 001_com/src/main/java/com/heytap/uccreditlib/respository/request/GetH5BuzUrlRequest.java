/*
 * Request for a business H5 URL; it extends BaseRequest directly, so it has no token or appPackage
 * and declares its own @NoSign country.
 */
package com.heytap.uccreditlib.respository.request;

import com.heytap.uccreditlib.helper.CreditConstants;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.annotation.NoSign;
import com.platform.usercenter.tools.algorithm.MD5Util;
import com.platform.usercenter.tools.algorithm.UCSignHelper;

@Keep
public class GetH5BuzUrlRequest extends BaseRequest {

    @NoSign
    public String country;

    public String userToken;

    public String businessType;


    public GetH5BuzUrlRequest(String userToken, String businessType) {
        super();
        this.userToken = userToken;
        this.country = CreditConstants.buzRegion;
        this.businessType = businessType;
        // Signed only after every field is assigned; later changes to the fields are not reflected
        // in sign.
        this.sign = MD5Util.md5Hex(UCSignHelper.signWithAnnotation(this));
    }
}
