package com.platform.usercenter.support.network.proto;

import android.util.Base64;

import com.platform.usercenter.support.security.RsaCoder;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密请求的会话密钥: 随机 AES 密钥 (以服务端 RSA 公钥加密后放在 X-Key 头), 服务端给的会话票据
 * (X-Session-Ticket); 解密成功后留用, 失败时清掉重建. The server key is the system property
 * "usercenter.server.publickey" when set (the account server stand-in's), else the HeyTap server's.
 */
public class SecurityProtocolManager {
    private static final SecurityProtocolManager INSTANCE = new SecurityProtocolManager();
    private static final String SERVER_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDpgSW5VkZ6/xvh+wMXezrOokNdiupuvuMj4RVJy44byWDupl4H37z907A26RVdFzMeyLUQB4rsDIaXdxCODlljWW+/K96uF5MsDtOFUBw7VlOclIjcYTv/YDQEul8JoXoOuy1Yf3b5sbTpTuVTcl97tAuLJ8PoGe2K7N3B1eUQqQIDAQAB";

    /**
     * Shared by all requests and null until set. Every access goes through the synchronized
     * methods below.
     */
    private SecurityKeys mSecurityKeys;

    public static SecurityProtocolManager getInstance() {
        return INSTANCE;
    }

    public synchronized SecurityKeys getSecurityKeys() {
        return mSecurityKeys;
    }

    /**
     * Replaced after a successful decrypt and cleared on failure, so the next request builds fresh
     * keys.
     */
    public synchronized void setSecurityKeys(SecurityKeys keys) {
        mSecurityKeys = keys;
    }

    public synchronized void clearSecurityKeys() {
        mSecurityKeys = null;
    }

    public static class SecurityKeys {
        /** AES 密钥经 RSA 加密 (Base64) */
        public String mRSA;
        public String mSecurityTicket;
        private final byte[] mAesKey;

        public SecurityKeys() {
            // 16 random bytes make an AES-128 key, new for every SecurityKeys.
            mAesKey = new byte[16];
            new SecureRandom().nextBytes(mAesKey);
            // The system property overrides the built-in key. It is read once per instance, so set
            // it before creating keys.
            String key = System.getProperty("usercenter.server.publickey", SERVER_PUBLIC_KEY);
            mRSA = RsaCoder.encrypt(Base64.encodeToString(mAesKey, Base64.NO_WRAP), key);
        }

        public boolean available() {
            // False when the RSA step gave no text; such keys cannot be sent in X-Key.
            return mRSA != null && mRSA.length() > 0;
        }

        /** AES/CBC/PKCS5, 随机 IV 放在密文前, Base64; 失败为 null */
        public String encrypt(String plain) {
            try {
                // A fresh IV per call makes equal plaintexts encrypt differently. The decrypt step
                // reads the IV back from the first 16 bytes.
                byte[] iv = new byte[16];
                new SecureRandom().nextBytes(iv);
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(mAesKey, "AES"), new IvParameterSpec(iv));
                byte[] enc = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
                // Layout is IV followed by ciphertext. E.g. 20 bytes of plain text pad to 32,
                // giving 48 bytes and 64 Base64 chars.
                byte[] out = new byte[iv.length + enc.length];
                System.arraycopy(iv, 0, out, 0, iv.length);
                System.arraycopy(enc, 0, out, iv.length, enc.length);
                return Base64.encodeToString(out, Base64.NO_WRAP);
            } catch (Exception e) {
                return null;
            }
        }

        public String decrypt(String encrypted) {
            try {
                byte[] in = Base64.decode(encrypted, Base64.DEFAULT);
                // At most 16 bytes means there is only an IV and no ciphertext.
                if (in.length <= 16) {
                    return null;
                }
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(mAesKey, "AES"), new IvParameterSpec(in, 0, 16));
                return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
            } catch (Exception e) {
                // A wrong key, bad Base64 or bad padding all give null.
                return null;
            }
        }
    }
}
