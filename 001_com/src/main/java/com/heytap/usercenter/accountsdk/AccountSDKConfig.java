package com.heytap.usercenter.accountsdk;

/**
 * The account SDK's server environment; the credits library picks its servers by it.
 */
public class AccountSDKConfig {

    public enum ENV {
        ENV_RELEASE, ENV_TEST_1, ENV_TEST_3, ENV_DEV
    }

    /**
     * Mutable and set to release by default. Set it before the credits library picks its servers.
     */
    public static ENV sEnv = ENV.ENV_RELEASE;
}
