/*
 * String constants for the key-storage and certificate code: keystore and cipher names, the X.509
 * type, a preference file name and the asset names of two PEM certificates.
 */
package com.heytap.smarthome.basic.util.verifyUtil;

public class Config {
    public static final String ANDROID_KEY_STORE = "AndroidKeyStore";
    public static final String VF_ALIAS_NAME = "alias";
    public static final String VF_ENCRYPTION_NAME = "encryption";
    public static final String VF_ENCRYPTION_KEY_NAME = "encryptionKey";

    public static final String VF_ALGORITHM = "AES";
    public static final String TRANSFORMATION = "AES/GCM/NoPadding";
    public static final String VF_ECIES = "ECIES";
    public static final String VF_SC_PROVIDER = "SC";
    public static final String X_509 = "X.509";
    public static final String VF_FILE_NAME = "verify_pk_pref";
    /**
     * VerifyManager.verifyPk loads the debug file when AppUtil.getApiEnv() returns 3 and the
     * release file otherwise.
     */
    public static final String VERIFY_PK_FILE_NAME_By_DEBUG = "ca_app_heytap_crt_for_debug.pem";
    public static final String VERIFY_PK_FILE_NAME_By_RELEASE = "ca_app_heytap_crt_for_release.pem";
}
