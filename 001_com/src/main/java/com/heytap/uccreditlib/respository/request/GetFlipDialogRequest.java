/*
 * Holds the fields of a flip dialog request, all taken from constructor arguments except country,
 * which comes from CreditConstants.buzRegion, and signs it once at construction.
 */
package com.heytap.uccreditlib.respository.request;

import com.heytap.uccreditlib.helper.CreditConstants;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.annotation.NoSign;
import com.platform.usercenter.tools.algorithm.MD5Util;
import com.platform.usercenter.tools.algorithm.UCSignHelper;

@Keep
public class GetFlipDialogRequest extends BaseCreditRequest {

    public String locationType;

    public String imei;

    public String clientIp;

    @NoSign
    public String brand;

    public GetFlipDialogRequest(String token, String brand, String imei, String clientIp,
                                String appPackage, String locationType) {
        this.token = token;
        this.country = CreditConstants.buzRegion;
        this.brand = brand;
        this.imei = imei;
        this.clientIp = clientIp;
        this.appPackage = appPackage;
        this.locationType = locationType;
        // Sign is computed last, from the fully populated object; changing a field afterwards
        // leaves sign stale. brand is marked @NoSign.
        this.sign = MD5Util.md5Hex(UCSignHelper.signWithAnnotation(this));
    }
}
