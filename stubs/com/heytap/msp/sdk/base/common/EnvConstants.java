// Stand-in for the MSP base SDK's com.heytap.msp.sdk.base.common.EnvConstants: the release environment.
package com.heytap.msp.sdk.base.common;

public class EnvConstants {
    public static int ENV = 0;
}
