/*
 * Chooses the credit-service and members-page URLs for the account SDK's current environment, and
 * maps numeric positions to API paths. The dev, test-3 and test-1 environments use encoded strings
 * decoded through UCCommonXor8Provider, and every other environment uses a literal default.
 */
package com.privevik;

import com.heytap.usercenter.accountsdk.AccountSDKConfig;
import com.platform.usercenter.basic.provider.UCCommonXor8Provider;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;

public class CreditUrlConfig {

    /**
     * This is the ordered lookup table for getApiPath; index 0 matches position 90000000, so
     * reordering entries changes the path that each position returns.
     */
    public static final String[] apiPaths = {
            "dailySignInfo",
            "route/sdk/sign",
            "creditsCenterInfo",
            "creditsRecord",
            "query/v2/sign-info",
            "query/v2/sign-rule"
    };

    public static String getBaseUrl() {
        // The literal is kept unless sEnv matches one of the three environments checked below.
        String baseUrl = "https://signin.example";
        if (AccountSDKConfig.sEnv == AccountSDKConfig.ENV.ENV_DEV) {
            baseUrl = UCCommonXor8Provider.getNormalStrByDecryptXOR8("`||x{2''bn;%{`gx%|m{|&\u007fifqgd&kge");
        } else if (AccountSDKConfig.sEnv == AccountSDKConfig.ENV.ENV_TEST_3) {
            baseUrl = UCCommonXor8Provider.getNormalStrByDecryptXOR8("`||x{2''bn;%{`gx%|m{|&\u007fifqgd&kge");
        } else if (AccountSDKConfig.sEnv == AccountSDKConfig.ENV.ENV_TEST_1) {
            baseUrl = UCCommonXor8Provider.getNormalStrByDecryptXOR8("`||x{2''bn%{`gx%|m{|&\u007fifqgd&kge");
        }
        return baseUrl;
    }


    public static String getMemberWebUrl() {

        String baseUrl;
        if (AccountSDKConfig.sEnv == AccountSDKConfig.ENV.ENV_DEV) {
            baseUrl = UCCommonXor8Provider.getNormalStrByDecryptXOR8("`||x{2''}k;%`=%|m{|&\u007fifqgd&kge'");
        } else if (AccountSDKConfig.sEnv == AccountSDKConfig.ENV.ENV_TEST_3) {
            baseUrl = UCCommonXor8Provider.getNormalStrByDecryptXOR8("`||x{2''}k;%`=%|m{|&\u007fifqgd&kge'");
        } else if (AccountSDKConfig.sEnv == AccountSDKConfig.ENV.ENV_TEST_1) {
            baseUrl = UCCommonXor8Provider.getNormalStrByDecryptXOR8("`||x{2''}k%`=%|m{|&\u007fifqgd&kge'");
        } else {
            baseUrl = "https://members.example/";
        }
        // The language tag fills %s, so a tag of en-US gives
        // credits_simple_sdk.html?language=en-US&isbigfont=true; isbigfont is always true.
        return baseUrl + String.format("members/credits_simple_sdk.html?language=%s&isbigfont=true", UCDeviceInfoUtil.getLanguageTag());
    }

    public static String getApiPath(int position) {
        // Positions are offset by 90000000, so getApiPath(90000001) returns /route/sdk/sign; any
        // position outside 90000000 to 90000005 throws ArrayIndexOutOfBoundsException.
        return "/" + apiPaths[position - 90000000];
    }

}
