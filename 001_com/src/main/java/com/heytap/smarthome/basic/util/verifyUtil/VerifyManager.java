/*
 * Parses PEM certificates, checks their validity dates and verifies them against a certificate
 * read from the app's assets. It also encrypts data with ECIES under a public key. The singleton
 * constructor registers the Spongy Castle provider, so the cipher that encrypt requests by
 * provider name can be found. readCertificateByString feeds both getPublicKey and verifyPk. Its
 * date check throws rather than returning null, and verifyPk turns those exceptions into
 * VERIFY_EXPIRED.
 */
package com.heytap.smarthome.basic.util.verifyUtil;

import android.content.Context;

import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.Security;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import org.spongycastle.cert.X509CertificateHolder;
import org.spongycastle.jce.provider.BouncyCastleProvider;
import org.spongycastle.util.io.pem.PemObject;
import org.spongycastle.util.io.pem.PemReader;

public class VerifyManager {
    /**
     * VERIFY_EXPIRED covers both expired and not-yet-valid certificates.
     */
    public enum VerifyResult {
        //验证成功
        VERIFY_SUCCEEDED,
        //验证失败
        VERIFY_FAILURE,
        //证书过期
        VERIFY_EXPIRED,
    }

    private static final String TAG = "VerifyManager";
    private static VerifyManager mInstance;

    private VerifyManager() {
        Security.addProvider(new BouncyCastleProvider());
    }

    /**
     * Double-checked creation, so the provider is added only when the instance is first created.
     */
    public static VerifyManager getInstance() {
        if (mInstance == null) {
            synchronized (VerifyManager.class) {
                if (mInstance == null) {
                    mInstance = new VerifyManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 数据进行加密
     *
     * @param data     加密数据
     * @param popupKey 公钥
     * @return 加密结果，失败返回null
     */
    public byte[] encrypt(String data, PublicKey popupKey) {
        try {
            // Any failure, such as a missing provider or an invalid key, is printed and yields
            // null. The text is encoded with the platform default charset.
            Cipher cipher = Cipher.getInstance(Config.VF_ECIES, Config.VF_SC_PROVIDER);
            cipher.init(Cipher.ENCRYPT_MODE, popupKey);
            return cipher.doFinal(data.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public PublicKey getPublicKey(String pkString) throws CertificateExpiredException, CertificateNotYetValidException {
        // Null or empty input returns null. The date-check exceptions from readCertificateByString
        // pass through to the caller.
        if(StringUtil.isNullOrEmpty(pkString)) {
            return null;
        }
        Certificate cert = readCertificateByString(pkString);
        if (cert == null) {
            return null;
        } else {
            return cert.getPublicKey();
        }
    }

    /**
     * 从assets读取用于校验的证书文件
     *
     * @param path 证书文件路径
     * @return 证书，失败返回null
     */
    public X509Certificate readCertificateByFile(Context context, String path) {
        try {
            // The first PEM block's DER bytes pass through X509EncodedKeySpec and
            // X509CertificateHolder, then are re-encoded for the platform CertificateFactory. Any
            // exception, such as a missing asset, yields null.
            PemReader reader = new PemReader(new InputStreamReader(context.getAssets().open(path)));
            PemObject obj = reader.readPemObject();
            X509EncodedKeySpec spec = new X509EncodedKeySpec(obj.getContent());
            CertificateFactory factory = CertificateFactory.getInstance(Config.X_509);
            X509CertificateHolder certHolder = new X509CertificateHolder(spec.getEncoded());
            return (X509Certificate) factory.generateCertificate(new ByteArrayInputStream(certHolder.toASN1Structure().getEncoded()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public X509Certificate readCertificateByString(String certString) throws CertificateExpiredException, CertificateNotYetValidException {
        X509Certificate certificate;
        try {
            // Parses the string the same way as readCertificateByFile, but only IOException and
            // CertificateException are mapped to null.
            ByteArrayInputStream bstream = new ByteArrayInputStream(certString.getBytes());
            PemReader reader = new PemReader(new InputStreamReader(bstream));
            PemObject obj = reader.readPemObject();
            X509EncodedKeySpec spec = new X509EncodedKeySpec(obj.getContent());
            CertificateFactory factory = CertificateFactory.getInstance(Config.X_509);
            X509CertificateHolder certHolder = new X509CertificateHolder(spec.getEncoded());
            certificate = (X509Certificate) factory.generateCertificate(new ByteArrayInputStream(certHolder.toASN1Structure().getEncoded()));
        } catch (IOException | CertificateException e) {
            return null;
        }
        if(certificate != null) {
            // checkValidity runs outside the try. Its CertificateExpiredException or
            // CertificateNotYetValidException, though subclasses of CertificateException,
            // therefore reaches the caller instead of becoming null.
            certificate.checkValidity();
        }
        return certificate;
    }

    /**
     * 用本地证书验证待校验的证书是否合法
     *
     * @param pkString 待校验的证书字符串
     * @return 验证结果
     */
    public VerifyResult verifyPk(Context context, String pkString) {
        try {
            if (StringUtil.isNullOrEmpty(pkString)) {
                return VerifyResult.VERIFY_FAILURE;
            }
            // If either certificate cannot be read, control falls through to VERIFY_FAILURE at the
            // end.
            Certificate sourceCert = readCertificateByFile(context, (AppUtil.getApiEnv() == 3 ? Config.VERIFY_PK_FILE_NAME_By_DEBUG : Config.VERIFY_PK_FILE_NAME_By_RELEASE));
            // The date errors thrown here are caught before the general CertificateException,
            // which gives VERIFY_EXPIRED.
            Certificate reqCert = readCertificateByString(pkString);
            if(sourceCert != null && reqCert != null){
                // verify throws SignatureException when reqCert was not signed by the local
                // certificate's key, and that maps to VERIFY_FAILURE.
                reqCert.verify(sourceCert.getPublicKey());
                return VerifyResult.VERIFY_SUCCEEDED;
            }
        } catch (CertificateExpiredException | CertificateNotYetValidException e) {
            //证书过期
            return VerifyResult.VERIFY_EXPIRED;
        } catch (CertificateException |NoSuchAlgorithmException |InvalidKeyException |NoSuchProviderException |SignatureException e) {
            return VerifyResult.VERIFY_FAILURE;
        }
        return VerifyResult.VERIFY_FAILURE;
    }
}
