/*
 * Holds the algorithm and keystore names shared by the encryption classes and picks the RSA cipher
 * transformation by SDK level.
 */
package com.heytap.nearx.track.encrypt;

import android.os.Build;

class SecurityConstants {

    static String ANDROID_KEY_STORE = "AndroidKeyStore";

    static String RSA_ALGORITHM = "RSA";

    static String DSA_ALGORITHM = "DSA";

    static String BKS_KEY_STORE = "BKS";

    static String SHA256_WITH_RSA = "SHA256withRSA";

    static String SHA512_WITH_RSA = "SHA512withRSA";

    static String RSA_ECB_OAEP_PADDING = "RSA/ECB/OAEPPadding";

    static String RSA_ECB_PKCS1_PADDING = "RSA/ECB/PKCS1Padding";

    /**
     * Returns PKCS1 padding below API 23 (M) and OAEP from 23 on, in step with the key pair that
     * HeytapKeyStore generates.
     */
    static String getCipherTransformation() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return RSA_ECB_PKCS1_PADDING;
        }
        return RSA_ECB_OAEP_PADDING;
    }
}
