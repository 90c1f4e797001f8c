/*
 * Sends one log body to the log upload endpoint as AES-GCM ciphertext. The constructor picks a
 * random 12-digit IV that is passed along with the request headers. onTask builds the headers,
 * derives a 32-byte key from the account token and the request's timestamp header, and encrypts
 * the body. It then posts the body as octet-stream and turns the JSON reply into notifySuccess or
 * notifyFailed.
 */
package com.heytap.smarthome.log;

import com.google.gson.Gson;
import com.heytap.iot.smarthome.server.service.bo.BaseResponse;
import com.heytap.iot.smarthome.server.service.bo.EmptyResultResponse;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.net.NetHelper;
import com.heytap.smarthome.domain.net.local.BaseTokenTransaction;
import com.heytap.smarthome.network.application.util.NetHeaderUtil;
import com.heytap.smarthome.network.application.util.UrlConfig;
import com.heytap.smarthome.network.application.util.HttpsManager;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class LogUploadTransaction extends BaseTokenTransaction {

    private String mIv;
    private Map<String, String> mHeaderMap = new HashMap<>();
    private String mLog;

    public LogUploadTransaction(String logDetail) {
        mLog = logDetail;
        StringBuilder sb = new StringBuilder();
        SecureRandom random = new SecureRandom();
        // Twelve random decimal digits, which UTF-8 encode to the 12-byte nonce passed to
        // GCMParameterSpec.
        for (int i = 0; i < 12; i++) {
            sb.append(random.nextInt(10));
        }
        mIv = sb.toString();
        mHeaderMap.put("iv", mIv);
    }


    private String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            // Masking makes the byte unsigned and the high nibble is written first, so -91 (0xA5)
            // becomes 165 and then 'A','5'.
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    private final char[] hexArray = "0123456789ABCDEF".toCharArray();

    private byte[] gcmEncrypt(String iv, String log, byte[] originKey) {
        try {
            byte[] input = log.getBytes("UTF-8");
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // 128-bit authentication tag, appended by doFinal to the ciphertext; any exception
            // returns null.
            GCMParameterSpec gcmParameterSpec = new GCMParameterSpec(128, iv.getBytes("UTF-8"));
            SecretKeySpec skeySpec = new SecretKeySpec(originKey, "AES");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, gcmParameterSpec);
            return cipher.doFinal(input);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private byte[] getKey(String token, String timestamp) {
        try {
            // SHA-256 of a fixed prefix, the token and the timestamp, as 64 lowercase hex
            // characters.
            String sha256Key = getSHA256("PREFIX_KEY_" + token + timestamp);
            SecretKeySpec secret = new SecretKeySpec(sha256Key.getBytes("UTF-8"), "AES");
            byte[] secretKey = secret.getEncoded();
            byte[] key = new byte[32];
            // Keeps the UTF-8 bytes of the first 32 hex characters, giving a 32-byte AES-256 key;
            // the other 32 characters are dropped.
            System.arraycopy(secretKey, 0, key, 0, 32);
            return key;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private String getSHA256(String origin) {
        String result = "";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(origin.getBytes("UTF-8"));
            result = bytesToHex(messageDigest.digest());
            // Lowercased so the key bytes are always taken from lowercase hex.
            result = result.toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected String onTask() {
        String serverResponse = null;
        try {
        BaseResponse baseResponse;
        Request.Builder builder = HttpsManager.getInstance().getRequestBuilder(true);
        builder.url(getUrl());
        HashMap<String, String> headerMap = NetHeaderUtil.getHeaderMapWithExtHeader(builder, getToken(), null, null, mHeaderMap);
        // The key depends on the timestamp placed in the headers, so the headers must be built
        // before encryption.
        byte[] originKey = getKey(getToken(), headerMap.get("timestamp"));
        byte[] encrypt = gcmEncrypt(mIv, mLog, originKey);
        String responseStr;
        Gson gson = new Gson();
        OkHttpClient okHttpClient = HttpsManager.getInstance().getClient();
            // The body is only the GCM ciphertext with its tag; the IV reaches the header builder
            // through mHeaderMap.
            builder.post(RequestBody.create(MediaType.parse("application/octet-stream"), encrypt));
        Response response = okHttpClient.newCall(builder.build()).execute();
            if (response != null) {
            responseStr =  new String(response.body().bytes());
            serverResponse = responseStr;
            baseResponse = gson.fromJson(responseStr, EmptyResultResponse.class);
            // Code 0 in the JSON body is success; a nonzero code fails with the server code and
            // message, and a body that parses to null fails with the HTTP status.
            if (baseResponse != null && baseResponse.getCode() == 0) {
                notifySuccess(baseResponse, 200);
                LogUtil.v(NetHelper.TAG, "log success");
            } else if (baseResponse != null) {
                notifyFailed(baseResponse.getCode(), baseResponse.getMsg());
                printFail(baseResponse);
            } else {
                notifyFailed(0, response.code());
                printFail(baseResponse);
            }
            } else {
                notifyFailed(0, null);
            printFail(null);
        }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            LogUtil.e(NetHelper.TAG, "exception : " + throwable.getMessage() + ", url=" + getUrl());
            notifyFailed(0, throwable);
        }
        // Returns the raw body text, or null when no body was read.
        return serverResponse;
    }


    private void printFail(BaseResponse baseResponse) {
        if (baseResponse != null) {
            LogUtil.e(NetHelper.TAG, "code : " + baseResponse.getCode() + ", message="
                    + baseResponse.getMsg() + ", url=" + getUrl());
        } else {
            LogUtil.e(NetHelper.TAG, "response null, url=" + getUrl());
        }
    }

    private String getUrl() {
        final StringBuilder urlBuilder = new StringBuilder(UrlConfig.URL_LOG_BASE)
                .append(UrlConfig.LOG_URL_VERSION).append("/log/upload");
        LogUtil.v(NetHelper.TAG, "request url=" + urlBuilder.toString());
        return urlBuilder.toString();
    }

}
