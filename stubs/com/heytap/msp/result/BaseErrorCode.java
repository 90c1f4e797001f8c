// Stand-in for the MSP base SDK's com.heytap.msp.result.BaseErrorCode (the SDK's common result codes; the account and
// OAuth modules extend it with theirs).
package com.heytap.msp.result;

public class BaseErrorCode {
    public static final int SUCCESS = 0;
    public static final int ERROR_UNKNOWN = 10000;
}
