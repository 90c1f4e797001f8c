/*
 * String keys for account fields, each a fixed literal such as "ssoid" or "authToken", shared as
 * public constants.
 */
package com.platform.usercenter.uws.data;

public class UwsAccountConstant {
    public static final String SSOID_KEY = "ssoid";
    public static final String SECONDARY_TOKEN_KEY = "secondaryToken";
    public static final String ACCOUNT_NAME_KEY = "accountName";
    public static final String COUNTRY_KEY = "country";
    public static final String CLASSIFY_BY_AGE_KEY = "classifyByAge";
    public static final String AUTH_TOKEN_KEY = "authToken";
}
