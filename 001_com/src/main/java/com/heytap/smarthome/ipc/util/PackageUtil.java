package com.heytap.smarthome.ipc.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/** Signing certificate of an installed package, for IpcBaseService's check of the apps that bind it. */
public class PackageUtil {
    private static final String TAG = "PackageUtil";

    /** The SHA-1 fingerprint of the package's first signing certificate as "AB:CD:...", or null. */
    @SuppressWarnings("deprecation")
    public static String getCertificateSHA1Fingerprint(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            // An unsigned package, or one without signatures, gives null.
            if (info.signatures == null || info.signatures.length == 0) {
                return null;
            }
            // Only the first certificate is fingerprinted; any further signers are ignored.
            return fingerprint(info.signatures[0]);
        } catch (Exception e) {
            LogUtil.w(TAG, "no certificate for " + packageName + ": " + e);
            return null;
        }
    }

    static String fingerprint(Signature signature) throws Exception {
        // The digest covers the certificate's encoded bytes, giving 20 bytes.
        byte[] digest = MessageDigest.getInstance("SHA1").digest(signature.toByteArray());
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digest.length; i++) {
            if (i > 0) {
                sb.append(':');
            }
            // The & 0xff stops sign extension, so byte -1 prints as "FF". 20 bytes make 59
            // characters with the colons.
            sb.append(String.format("%02X", digest[i] & 0xff));
        }
        return sb.toString();
    }
}
