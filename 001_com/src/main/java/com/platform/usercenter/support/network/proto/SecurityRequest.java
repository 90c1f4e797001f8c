/*
 * Sends a string request whose body and X-Security header are encrypted with keys taken from
 * SecurityProtocolManager, and decrypts the response body with the same keys. The constructor
 * picks the keys once. getHeaders and getBody encrypt with them, and parseNetworkResponse either
 * handles status 222 or decrypts the body. When deliverError receives a SecurityDecryptError, it
 * resubmits this same request object, first with fresh keys and then as plain JSON. mRetryType is
 * the state that both the sending and the parsing paths read to choose between encrypted and plain
 * handling. Every log line is buffered and written only when a result or final error is delivered.
 */
package com.platform.usercenter.support.network.proto;

import android.text.TextUtils;

import com.platform.usercenter.common.constants.EnvConstantManager;
import com.platform.usercenter.common.lib.utils.UCLogUtil;
import com.platform.usercenter.support.net.toolbox.NetworkError;
import com.platform.usercenter.support.net.toolbox.NetworkResponse;
import com.platform.usercenter.support.net.toolbox.ParseError;
import com.platform.usercenter.support.net.toolbox.PerformError;
import com.platform.usercenter.support.net.toolbox.Request;
import com.platform.usercenter.support.net.toolbox.RequestManager;
import com.platform.usercenter.support.net.toolbox.Response;
import com.platform.usercenter.support.net.toolbox.ServerError;
import com.platform.usercenter.support.net.toolbox.StringRequest;
import com.platform.usercenter.support.security.RsaCoder;
import com.platform.usercenter.tools.MD5Util;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedList;
import java.util.Map;

/**
 * SecurityRequest
 *
 * 异步加密请求
 *
 */
public abstract class SecurityRequest extends StringRequest {

    /**
     * Log tag used by printLog; the constructor appends ":" plus the URL path, so a URL with path
     * /a/b logs under "SecurityRequest:/a/b".
     */
    private String TAG_SUFFIX = "SecurityRequest";

    private static final String TAG = "SecurityRequest";

    private static final String FORMAT_CONTENT_TYPE = "%s; charset=%s";

    private static final String HEADER_SECURITY_CONTENT_TYPE = "application/encrypted-json";

    public static final String HEADER_X_SECURITY = "X-Security";

    /**
     * 加密协议版本，单独的header ，不在X-Security 中
     */
    public static final String HEADER_X_PROTOCOL_VERSION = "X-Protocol-Version";
    public static final String HEADER_PROTOCOL_VERSION = "1.0";

    /**
     * RSA公钥的Header
     */
    public static final String HEADER_X_KEY = "X-Key";

    /**
     * RSA签名的headerKey
     */
    public static final String HEADER_X_SIGNTRUE = "X-Signature";
    /**
     * 接口加密返回信息的headerKey
     */
    private static final String HEADER_X_SESSION_TICKET = "X-Session-Ticket";
    /**
     * 接口请求支持加密返回信息的accept
     */
    private static final String KEY_SECURITY_ACCEPT = "application/encrypted-json";
    /**
     * 服务器解密失败的状态码
     */
    private static final int STATUS_CODE_DECRYPT_FAIL = 222;
    /**
     * 解密失败，重新初始化密钥后重试
     */
    private static final int KEY_RETRY_TYPE_DECRYPT_FAIL = 0x1;
    /**
     * 服务器降级不加密
     */
    private static final int KEY_RETRY_TYPE_DOWNGRDE = 0x2;

    /**
     * Keys used for every encrypt and decrypt of this request; retry and downGrade replace them,
     * and they are stored back into SecurityProtocolManager only after a response decrypts.
     */
    private SecurityProtocolManager.SecurityKeys mSecurityKeys;

    /**
     * Encrypted X-Security value from the last getHeaders call; decryptFailStrategy hashes it to
     * check the server signature, so headers must be built before a 222 response is parsed.
     */
    private String mEncryptHeader;

    /**
     * Buffered log lines, flushed by printLog only when deliverResponse or a final deliverError
     * runs.
     */
    private final LogQueue mLogs = new LogQueue();

    /**
     * 0 for the first attempt, 1 after a decrypt-failure retry with new keys, 2 after downgrading
     * to plain JSON; only retryByType changes it.
     */
    private int mRetryType = 0x0;

    public SecurityRequest(String method, String url, Response.IResponseListener<String> listener) {
        super(method, url, listener);
        try {
            URL u = new URL(url);
            TAG_SUFFIX = TAG_SUFFIX + ":" + u.getPath();
            mLogs.offer("======================>");
            mLogs.offer("======================>");
            mLogs.offer("======================>");
            mLogs.offer("======================>");
            mLogs.offer("======================>start security request url " + url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // Stored keys are reused only when available(); otherwise fresh keys are created, and
        // these stay local until a response decrypts with them.
        mSecurityKeys = SecurityProtocolManager.getInstance().getSecurityKeys();
        if (mSecurityKeys == null || !mSecurityKeys.available()) {
            mLogs.offer("mSecurityKeys unAvailable and reset securitykeys");
            mSecurityKeys = new SecurityProtocolManager.SecurityKeys();
        } else {
            mLogs.offer("has a Available securitykeys");
        }
        mLogs.offer(" RSA KEY =  " + mSecurityKeys.mRSA);
        mLogs.offer(" SECURITY Ticket =  " + mSecurityKeys.mSecurityTicket);
    }

    /**
     * 构建请求的头部信息
     */
    abstract Map<String, String> buildRequestHeader();

    /**
     * 获取加密前的请求body数据
     */
    protected abstract String getRequestBody();

    @Override
    public byte[] getBody() {
        // Encrypts on every call with the current mSecurityKeys, so a resubmitted request sends a
        // body encrypted with its new keys.
        return encryptBody(getRequestBody());
    }

    @Override
    public String getBodyContentType() {
        // In downgrade mode the body goes out unencrypted, so the plain JSON type is declared
        // instead of the encrypted one.
        if (isRetryTypeOfDownGrade()) {
            return String.format(FORMAT_CONTENT_TYPE, "application/json", getParamsEncoding());
        }
        return String.format(FORMAT_CONTENT_TYPE, HEADER_SECURITY_CONTENT_TYPE, getParamsEncoding());
    }

    @Override
    public final Map<String, String> getHeaders() {
        // Final so every subclass header map passes through encryptHeader; subclasses supply only
        // plain values via buildRequestHeader.
        return encryptHeader(buildRequestHeader());
    }

    @Override
    public final Response<String> parseNetworkResponse(NetworkResponse response) {
        if (response == null) {
            mLogs.offer(" parseNetworkResponse response == null");
            return Response.error(new NetworkError());
        }
        Map<String, String> headers = response.headers;
        // Status 222 means the server could not decrypt what was sent, so the body is not
        // decrypted and decryptFailStrategy decides the error type instead.
        if (response.statusCode == STATUS_CODE_DECRYPT_FAIL) {// 解密失败
            return decryptFailStrategy(response, headers);
        }

        return doDecryptStategy(response, headers);
    }

    /**
     * 222的解密策略
     */
    private Response<String> decryptFailStrategy(NetworkResponse response,
            Map<String, String> headers) {
        // Only a present and valid X-Signature yields SecurityDecryptError, which makes
        // deliverError retry; an invalid or absent signature yields ServerError, which ends the
        // request.
        if (headers != null && headers.containsKey(HEADER_X_SIGNTRUE)) {
            String signature = headers.get(HEADER_X_SIGNTRUE);
            // The server signs the MD5 hex of the encrypted X-Security value this request sent, so
            // the check is done over that hash with the embedded public key.
            String md5Sign = MD5Util.md5Hex(mEncryptHeader);
            // 服务器签名为MD5加密值
            if (RsaCoder.doCheck(md5Sign, signature,
                    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDpgSW5VkZ6/xvh+wMXezrOokNdiupuvuMj4RVJy44byWDupl4H37z907A26RVdFzMeyLUQB4rsDIaXdxCODlljWW+/K96uF5MsDtOFUBw7VlOclIjcYTv/YDQEul8JoXoOuy1Yf3b5sbTpTuVTcl97tAuLJ8PoGe2K7N3B1eUQqQIDAQAB")) {
                mLogs
                        .offer(
                                "parseNetworkResponse receive statuscode 222 and verify signture success "
                                        + ", throw SecurityDecryptError");
                return Response.error(new SecurityDecryptError(response));
            } else {
                mLogs.offer(
                        "parseNetworkResponse receive statuscode 222 signture = "
                                + signature);
                mLogs
                        .offer(
                                "parseNetworkResponse receive statuscode 222 mEncryptHeader  = "
                                        + mEncryptHeader);
                mLogs
                        .offer(
                                "parseNetworkResponse receive statuscode 222 mEncryptHeader md5  = "
                                        + md5Sign);
                mLogs
                        .offer(
                                "parseNetworkResponse receive statuscode 222 and verify signture fail "
                                        + ", throw ServerError");
                return Response.error(new ServerError(response));
            }
        } else {// 服务器已降级
            mLogs.offer(
                    "parseNetworkResponse receive statuscode 222 and none signture fail "
                            + ", throw ServerError");
        }
        // Reached when the 222 response carries no signature header.
        return Response.error(new ServerError(response));
    }

    /**
     * 解密返回数据
     */
    private Response<String> doDecryptStategy(NetworkResponse response,
            Map<String, String> headers) {
        // The parent class turns the raw bytes into the still-encrypted response string.
        Response<String> source = super.parseNetworkResponse(response);
        mLogs.offer("parseNetworkResponse source = " + source.result);

        // A downgraded request was sent unencrypted, so its response is returned without
        // decryption.
        if (isRetryTypeOfDownGrade()) {// 服务器降级直接返回
            return Response.success(source.result);
        }

        // A session ticket sent by the server is set on the keys before decrypting, so it is saved
        // with them when decryption succeeds.
        if (headers != null && headers.containsKey(HEADER_X_SESSION_TICKET)) {
            mLogs.offer("parseNetworkResponse parserSecurityTicketHeader = "
                    + headers.get(HEADER_X_SESSION_TICKET));
            mSecurityKeys.mSecurityTicket = headers.get(HEADER_X_SESSION_TICKET);
        }
        String decryptVal = mSecurityKeys.decrypt(source.result);
        if (TextUtils.isEmpty(decryptVal)) {
            mLogs.offer("parseNetworkResponse decrypt fail and throw SecurityDecryptError");
            // On the first attempt a failed decrypt becomes SecurityDecryptError so deliverError
            // retries; once mRetryType is set it becomes ParseError, which deliverError passes on
            // without retrying.
            if (mRetryType <= 0x0) {
                return Response.error(new SecurityDecryptError(response));
            } else {
                return Response.error(new ParseError(response));
            }
        } else {
            // Only keys that just decrypted a response are published for later requests to reuse.
            SecurityProtocolManager.getInstance().setSecurityKeys(mSecurityKeys);
        }

        return Response.success(decryptVal);
    }

    /**
     * 加密body内容
     */
    private byte[] encryptBody(String source) {
        // In downgrade mode, or when the body is empty, the plain text is sent as is.
        if (isRetryTypeOfDownGrade() || TextUtils.isEmpty(source)) {
            mLogs.offer("normal body source  = " + source + ", mDownGradeRetry = "
                    + isRetryTypeOfDownGrade());
            return source.getBytes();
        }
        source = mSecurityKeys.encrypt(source);
        mLogs.offer("encryptBody encrypt = " + source);
        // An empty encryption result gives a null body rather than empty bytes.
        return TextUtils.isEmpty(source) ? null : source.getBytes();
    }

    /**
     * 处理加密相关的头部信息，设置对应的头部参数
     * 如果有加密的请求头部，则将HEAD_KEY_X_SECURITY放入参数内
     */
    private Map<String, String> encryptHeader(Map<String, String> header) {
        // Reads the plain X-Security value before any branch; the map must be mutable because it
        // is edited in place and returned.
        mEncryptHeader = header.get(HEADER_X_SECURITY);
        if (isRetryTypeOfDownGrade()) {
            // Downgrade keeps X-Security unencrypted and asks for plain JSON, and sends no key or
            // ticket headers.
            header.put(HEADER_X_SECURITY, mEncryptHeader);
            header.put(Request.Headers.HEAD_KEY_ACCEPT, "application/json");
        } else if (!TextUtils.isEmpty(mEncryptHeader)) {
            mEncryptHeader = mSecurityKeys.encrypt(mEncryptHeader);
            mLogs.offer("X-Security encryptHeader encrypt  = " + mEncryptHeader);
            header.put(HEADER_X_SECURITY, mEncryptHeader);
            header.put(Request.Headers.HEAD_KEY_ACCEPT, KEY_SECURITY_ACCEPT);
            header.put(HEADER_X_PROTOCOL_VERSION, HEADER_PROTOCOL_VERSION);
            header.put(HEADER_X_KEY, mSecurityKeys.mRSA);
            header.put(HEADER_X_SESSION_TICKET, mSecurityKeys.mSecurityTicket);
        }
        // Set in every branch, including downgrade and the no-security-header case.
        header.put(HEADER_X_PROTOCOL_VERSION, HEADER_PROTOCOL_VERSION);
        // Key and ticket values are logged only in debug builds.
        if (EnvConstantManager.getInstance().DEBUG()) {
            mLogs.offer("X-Key = " + header.get(HEADER_X_KEY));
            mLogs.offer("X-Session-Ticket = " + header.get(HEADER_X_SESSION_TICKET));
            mLogs.offer("HEADER_X_SECURITY = " + header.get(HEADER_X_SECURITY));
            mLogs.offer("HEADER_ACCEPT = " + header.get(Request.Headers.HEAD_KEY_ACCEPT));
            mLogs.offer("HEADER_X_PROTOCOL_VERSION = " + header.get(HEADER_X_PROTOCOL_VERSION));
        }
        return header;
    }

    /**
     * Marks a 222 response whose signature verified; deliverError treats it as a reason to
     * resubmit rather than as a final failure.
     */
    public static class SecurityDecryptError extends PerformError {

        public SecurityDecryptError(NetworkResponse response) {
            super(response);
            needCheckNetStatus = false;
        }
    }

    @Override
    public void deliverError(PerformError e) {
        // Trace: first SecurityDecryptError with mRetryType 0 resubmits with new keys (type 1); a
        // second one while type 1 resubmits as plain JSON (type 2); a third is delivered. After a
        // retry, only the 222 path can still produce this error.
        if (e instanceof SecurityDecryptError) {
            if (mRetryType <= 0x0) {
                mLogs.offer("deliverError SecurityDecryptError 222 and retry by KEY_RETRY_TYPE_DECRYPT_FAIL");
                retryByType(this, KEY_RETRY_TYPE_DECRYPT_FAIL);
                return;
            }
            if (isRetryTypeOfDecryptFail()) {
                mLogs.offer("deliverError SecurityDecryptError 222 and retry by KEY_RETRY_TYPE_DOWNGRDE");
                retryByType(this, KEY_RETRY_TYPE_DOWNGRDE);
                return;
            }
            mLogs.offer("deliverError SecurityDecryptError 222 and count not retry");
        }
        mLogs.offer("======================>end security request url " + getUrl());
        mLogs.offer("======================>");
        mLogs.offer("======================>");
        mLogs.offer("======================>");
        mLogs.offer("======================>");
        printLog();
        super.deliverError(e);
    }

    /**
     * The type is set before dispatch so the resubmitted request's getHeaders, getBody and parsing
     * see the new mode.
     */
    private void retryByType(SecurityRequest request, int retryType) {
        mRetryType = retryType;
        if (isRetryTypeOfDecryptFail()) {
            retry(request);
        } else if (isRetryTypeOfDownGrade()) {
            downGrade(request);
        }
    }

    private boolean isRetryTypeOfDecryptFail() {
        return mRetryType == KEY_RETRY_TYPE_DECRYPT_FAIL;
    }

    private boolean isRetryTypeOfDownGrade() {
        return mRetryType == KEY_RETRY_TYPE_DOWNGRDE;
    }

    /**
     * Drains the whole queue and logs each line at error level, so each buffered line is written
     * once.
     */
    protected void printLog() {
        while (mLogs.size() > 0x0) {
            String debug = mLogs.poll();
            UCLogUtil.e(TAG_SUFFIX, debug);
        }
    }

    /**
     * Clears the shared keys so other requests stop reusing them, then resubmits this same object,
     * which rebuilds headers and body with the new keys.
     */
    private void retry(SecurityRequest request) {
        SecurityProtocolManager.getInstance().clearSecurityKeys();
        mSecurityKeys = new SecurityProtocolManager.SecurityKeys();
        mLogs.offer("retry RSA KEY =  " + mSecurityKeys.mRSA);
        RequestManager.getRequestProtocol().request(request);
    }

    /**
     * Same reset and resubmit as retry, but with mRetryType 2 the resubmitted request sends and
     * reads plain JSON.
     */
    private void downGrade(SecurityRequest request) {
        SecurityProtocolManager.getInstance().clearSecurityKeys();
        mSecurityKeys = new SecurityProtocolManager.SecurityKeys();
        RequestManager.getRequestProtocol().request(request);
    }

    /**
     * 日志打印
     */
    private static final class LogQueue extends LinkedList<String> {

        @Override
        public boolean offer(String o) {
            return super.offer(o);
        }
    }


    @Override
    protected void deliverResponse(String response) {
        // A successful result closes the log block and flushes all buffered lines before passing
        // the decrypted string on.
        mLogs.offer("======================>end security request url " + getUrl());
        mLogs.offer("======================>");
        mLogs.offer("======================>");
        mLogs.offer("======================>");
        mLogs.offer("======================>");
        printLog();
        super.deliverResponse(response);
    }
}
