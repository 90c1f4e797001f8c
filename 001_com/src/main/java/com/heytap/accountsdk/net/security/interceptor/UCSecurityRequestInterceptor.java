package com.heytap.accountsdk.net.security.interceptor;

import android.text.TextUtils;

import com.heytap.accountsdk.net.security.request.HeaderConstant;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.lib.utils.UCLogUtil;
import com.platform.usercenter.common.security.DeviceSecurityHeader;
import com.platform.usercenter.support.network.proto.SecurityProtocolManager;
import com.platform.usercenter.network.header.UCHeaderHelperV2;
import com.platform.usercenter.tools.MD5Util;
import com.platform.usercenter.support.security.RsaCoder;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.concurrent.ConcurrentLinkedQueue;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

/**
 * Encrypts request headers and body and decrypts the response, retrying with fresh keys
 * and finally falling back to a plain request when decryption keeps failing.
 */
public class UCSecurityRequestInterceptor implements Interceptor {

    private static final String TAG = "SecurityRequest";
    private String TAG_SUFFIX = TAG;
    private static final int DECRYPT_FAIL_CODE = 5222;
    private static final String FORMAT_CONTENT_TYPE = "%s; charset=%s";
    private static final String KEY_SECURITY_ACCEPT = "application/encrypted-json";
    private static final String HEADER_SECURITY_CONTENT_TYPE = "application/encrypted-json";

    /**
     * Status code the server answers with when it could not decrypt the request.
     */
    private static final int STATUS_CODE_DECRYPT_FAIL = 222;

    private final ThreadLocal<String> mHeaderSigntrueV1 = new ThreadLocal<>();
    private final ThreadLocal<String> mHeaderSigntrueV2 = new ThreadLocal<>();

    public static final String HEADER_X_PROTOCOL_VERSION = "X-Protocol-Version";
    public static final String HEADER_PROTOCOL_VERSION = "1.0";
    public static final String HEADER_X_SIGNTRUE = "X-Signature";
    private static final String HEADER_X_SESSION_TICKET = "X-Session-Ticket";

    private String mSessionTicket;
    private final LogQueue mLogs = new LogQueue();

    private static final class LogQueue extends ConcurrentLinkedQueue<String> {
        @Override
        public boolean offer(String obj) {
            return super.offer(obj);
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        final Request rawRequest = chain.request();
        TAG_SUFFIX = TAG + ":" + rawRequest.url().encodedPath();
        SecurityProtocolManager.SecurityKeys currentKeys = SecurityProtocolManager.getInstance().getSecurityKeys();
        if (currentKeys != null && currentKeys.available()) {
            mLogs.offer("has a Available securitykeys");
        } else {
            mLogs.offer("mSecurityKeys unAvailable and reset securitykeys");
            currentKeys = new SecurityProtocolManager.SecurityKeys();
        }

        mLogs.offer(" RSA KEY =  " + currentKeys.mRSA);
        mLogs.offer(" SECURITY Ticket =  " + currentKeys.mSecurityTicket);

        final Headers requestHeaders = rawRequest.headers();

        String encryptHeader = DeviceSecurityHeader.getDeviceSecurityHeader(BaseApp.mContext);
        String encryptXSecurityV2 = encryptHeader;

        final RequestBody rawRequestBody = rawRequest.body();

        mLogs.offer("=================request first time");
        Request firstRequest = encryptRequest(rawRequest, rawRequestBody, requestHeaders,
                encryptHeader, encryptXSecurityV2, currentKeys);
        Response firstResponse = chain.proceed(firstRequest);
        Response firstResponse222Check = decryptResponse(firstResponse, currentKeys, encryptHeader, encryptXSecurityV2);

        // request success
        if (success(firstResponse222Check)) {
            printLog();
            return firstResponse222Check;
        } else {
            if (firstResponse222Check.code() == DECRYPT_FAIL_CODE) {
                mLogs.offer("=================request second time");
                SecurityProtocolManager.getInstance().clearSecurityKeys();
                SecurityProtocolManager.SecurityKeys secondKeys = new SecurityProtocolManager.SecurityKeys();
                mLogs.offer("retry AES KEY created");
                mLogs.offer("retry RSA KEY =  " + secondKeys.mRSA);
                mLogs.offer("retry SECURITY Ticket =  " + secondKeys.mSecurityTicket);
                Request secondRequest = encryptRequest(rawRequest, rawRequestBody, requestHeaders, encryptHeader, encryptXSecurityV2, secondKeys);
                Response secondResponse = chain.proceed(secondRequest);
                Response secResponse222Check = decryptResponse(secondResponse, secondKeys, encryptHeader, encryptXSecurityV2);
                if (success(secResponse222Check)) {
                    printLog();
                    return secResponse222Check;
                } else {
                    if (secResponse222Check.code() == DECRYPT_FAIL_CODE) {
                        mLogs.offer("=================request downgrade time");
                        SecurityProtocolManager.getInstance().clearSecurityKeys();
                        Request thirdRequest = rawRequest.newBuilder()
                                .header(HeaderConstant.HEAD_KEY_ACCEPT, "application/json")
                                .post(RequestBody.create(MediaType.parse(formatContentType(false)), bodyToString(rawRequestBody))).build();
                        Response thirdResponse = chain.proceed(thirdRequest);
                        printLog();
                        return thirdResponse;
                    }
                    printLog();
                    return secResponse222Check;
                }
            }
        }
        printLog();
        return firstResponse;
    }

    private Request encryptRequest(Request rawRequest, RequestBody rawRequestBody, Headers requestHeaders,
                                   String encryptHeader, String encryptXSecurityV2,
                                   SecurityProtocolManager.SecurityKeys securityKeys) throws IOException {
        Request encryptedRequest = rawRequest;
        Headers.Builder headerBuilder = requestHeaders.newBuilder();
        if (!TextUtils.isEmpty(encryptHeader)) {
            encryptHeader = securityKeys.encrypt(encryptHeader);
            mHeaderSigntrueV1.set(encryptHeader);

            encryptXSecurityV2 = securityKeys.encrypt(encryptXSecurityV2);
            encryptXSecurityV2 = URLEncoder.encode(encryptXSecurityV2, HeaderConstant.FORMAT_UTF_8);
            mHeaderSigntrueV2.set(encryptXSecurityV2);

            mLogs.offer("X-Security encryptHeader encrypt  = " + encryptHeader);
            mLogs.offer("X-Safty encryptXSecurityV2 encrypt  = " + encryptXSecurityV2);
            headerBuilder.set(HeaderConstant.HEAD_KEY_ACCEPT, KEY_SECURITY_ACCEPT);
            checkAndSetProtocolV1(headerBuilder, encryptHeader, securityKeys);
            checkAndSetProtocolV2(headerBuilder, encryptXSecurityV2, securityKeys);
            encryptedRequest = rawRequest.newBuilder().headers(headerBuilder.build()).build();
        }
        //body
        String body = securityKeys.encrypt(bodyToString(rawRequestBody));
        mLogs.offer("encryptBody encrypt = " + body);
        return encryptedRequest
                .newBuilder()
                .post(RequestBody.create(MediaType.parse(formatContentType(true)), body))
                .build();
    }

    /**
     * Decrypts a successful response; marks it with {@link #DECRYPT_FAIL_CODE} when decryption fails
     * or when the server reports a verified decryption failure.
     */
    private Response decryptResponse(Response srcResponse,
                                     SecurityProtocolManager.SecurityKeys securityKeys,
                                     String encryptHeader,
                                     String encryptXSecurityV2) {
        Response responseAfterDecrypt = srcResponse;
        Headers responseHeaders = srcResponse.headers();
        ResponseBody rawResponseBody = srcResponse.body();
        if (success(responseAfterDecrypt)) {
            String source = null;
            try {
                source = srcResponse.body().string();
            } catch (IOException e) {
                mLogs.offer("decryptResponse srcResponse.body().string() IOException = ");
                e.printStackTrace();

            }
            mLogs.offer("decryptResponse source = " + source);

            if (responseHeaders != null && !TextUtils.isEmpty(responseHeaders.get(HEADER_X_SESSION_TICKET))) {
                mLogs.offer("decryptResponse parserSecurityTicketHeader = " + responseHeaders.get(HEADER_X_SESSION_TICKET));
                securityKeys.mSecurityTicket = responseHeaders.get(HEADER_X_SESSION_TICKET);
                mSessionTicket = securityKeys.mSecurityTicket;
            }
            String decryptBody = securityKeys.decrypt(source);

            if (TextUtils.isEmpty(decryptBody)) {
                mLogs.offer("decryptResponse decrypt fail and throw SecurityDecryptError");
                responseAfterDecrypt = responseAfterDecrypt.newBuilder().code(DECRYPT_FAIL_CODE).build();
            } else {
                SecurityProtocolManager.getInstance().setSecurityKeys(securityKeys);
                responseAfterDecrypt = responseAfterDecrypt
                        .newBuilder()
                        .body(ResponseBody.create(rawResponseBody.contentType(), decryptBody))
                        .build();
            }
        } else if (responseAfterDecrypt.code() == STATUS_CODE_DECRYPT_FAIL) {
            if (responseHeaders != null && !TextUtils.isEmpty(responseHeaders.get(HEADER_X_SIGNTRUE))) {
                String userToken = responseHeaders.get(HEADER_X_SIGNTRUE);
                String md5UserToken = MD5Util.md5(mHeaderSigntrueV1.get());
                String md5UserTokenV2 = MD5Util.md5(mHeaderSigntrueV2.get());
                boolean verify = RsaCoder.verify(md5UserToken, userToken,
                        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDpgSW5VkZ6/xvh+wMXezrOokNdiupuvuMj4RVJy44byWDupl4H37z907A26RVdFzMeyLUQB4rsDIaXdxCODlljWW+/K96uF5MsDtOFUBw7VlOclIjcYTv/YDQEul8JoXoOuy1Yf3b5sbTpTuVTcl97tAuLJ8PoGe2K7N3B1eUQqQIDAQAB");
                boolean verifyV2 = RsaCoder.verify(md5UserTokenV2, userToken,
                        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDpgSW5VkZ6/xvh+wMXezrOokNdiupuvuMj4RVJy44byWDupl4H37z907A26RVdFzMeyLUQB4rsDIaXdxCODlljWW+/K96uF5MsDtOFUBw7VlOclIjcYTv/YDQEul8JoXoOuy1Yf3b5sbTpTuVTcl97tAuLJ8PoGe2K7N3B1eUQqQIDAQAB");
                if (!verify && !verifyV2) {
                    mLogs.offer("decryptResponse receive statuscode 222 signture = " + userToken);
                    mLogs.offer("decryptResponse receive statuscode 222 mEncryptHeader  = " + encryptHeader);
                    mLogs.offer("decryptResponse receive statuscode 222 mEncryptHeader md5  = " + md5UserToken);
                    mLogs.offer("decryptResponse receive statuscode 222 and verify signture fail");
                } else {
                    mLogs.offer("parseNetworkResponse receive statuscode 222 and verify signture success , throw SecurityDecryptError");
                    responseAfterDecrypt = responseAfterDecrypt.newBuilder().code(DECRYPT_FAIL_CODE).build();

                }

            }
        }
        return responseAfterDecrypt;
    }

    private void checkAndSetProtocolV1(Headers.Builder headerBuilder,
                                       String encryptHeader,
                                       SecurityProtocolManager.SecurityKeys securityKeys) {
        if (checkNameAndValue("X-Security", encryptHeader)) {
            headerBuilder.set("X-Security", encryptHeader);
        }

        if (checkNameAndValue("X-Key", securityKeys.mRSA)) {
            headerBuilder.set("X-Key", securityKeys.mRSA);
        }

        if (checkNameAndValue(HEADER_X_SESSION_TICKET, mSessionTicket)) {
            headerBuilder.set(HEADER_X_SESSION_TICKET, mSessionTicket);
        }
        headerBuilder.set(HEADER_X_PROTOCOL_VERSION, HEADER_PROTOCOL_VERSION);
    }

    private void checkAndSetProtocolV2(Headers.Builder headerBuilder,
                                       String encryptHeader,
                                       SecurityProtocolManager.SecurityKeys securityKeys) {
        if (checkNameAndValue("X-Safety", encryptHeader)) {
            headerBuilder.set("X-Safety", encryptHeader);
        }
        String xProtocolHeader = UCHeaderHelperV2.HeaderXProtocol
                .buildHeader(BaseApp.mContext, securityKeys.mRSA, securityKeys.mSecurityTicket);
        if (checkNameAndValue("X-Protocol", xProtocolHeader)) {
            headerBuilder.set("X-Protocol", xProtocolHeader);
        }
        headerBuilder.set("X-Protocol-Ver", "1.0");
    }

    private static String bodyToString(final RequestBody request) {
        try {
            final Buffer buffer = new Buffer();
            request.writeTo(buffer);
            return buffer.readUtf8();
        } catch (final IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private boolean success(Response response) {
        return (response != null)
                && response.isSuccessful()
                && response.code() != STATUS_CODE_DECRYPT_FAIL;
    }

    public boolean checkNameAndValue(String headerName, String headerValue) {
        return HeaderConstant.checkNameAndValue(headerName, headerValue);
    }

    public String formatContentType(boolean isEncrypted) {
        return String.format(FORMAT_CONTENT_TYPE,
                isEncrypted ? HEADER_SECURITY_CONTENT_TYPE : "application/json",
                HeaderConstant.FORMAT_UTF_8);
    }

    protected void printLog() {
        try {
            for (int i = 0; i < mLogs.size() + 1; i++) {
                UCLogUtil.i(TAG_SUFFIX, "" + mLogs.poll());
            }
        } catch (Exception e) {
        }
    }

}
