// Stand-in for the HeyTap account server (the usercenter API the app's login, SMS and register screens call),
// which can't be had here. Part of the cloud stand-in (CloudStandIn answers its paths through it). It speaks the
// usercenter's encrypted protocol: the request body and X-Security header are AES-encrypted with a session key
// that comes RSA-encrypted with this server's public key in X-Key; the answer is AES-encrypted with the same key.
// The app learns the key as it learns the host: the system property "usercenter.server.publickey" (publicKey()).
// It keeps accounts (mobile, MD5 of the password, user name, ssoid, token, VIP level), the SMS codes it "sent" (smsSent(mobile)
// is what the phone received) and the process tokens of a started SMS login; it starts with no account signed in.
package com.heytap.iot.cloudstandin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public class AccountServer {

    public static final String PUBLIC_KEY_PROPERTY = "usercenter.server.publickey";

    /** Error codes as the usercenter gives them. */
    public static final String ERR_NOT_EXIST = "3005";
    public static final String ERR_PASSWORD = "3008";
    public static final String ERR_CODE_WRONG = "1112006";
    public static final String ERR_TOKEN = "3040";
    public static final String ERR_PARAM = "3004";

    private static final String PREFIX = "/usercenter/";

    public static final class Account {
        public final String mobile;
        public String passwordMd5;
        public final String userName;
        public final String ssoid;
        public String token;
        /** The member's VIP level (the VIP card's name plate); a new account starts at 0. */
        public int vipLevel;

        Account(String mobile, String passwordMd5, String userName, String ssoid) {
            this.mobile = mobile;
            this.passwordMd5 = passwordMd5;
            this.userName = userName;
            this.ssoid = ssoid;
        }
    }

    private final KeyPair mKeys;
    private final Map<String, Account> mAccounts = new HashMap<>();
    private final Map<String, String> mSmsSent = new HashMap<>();
    private final Map<String, String> mProcessMobile = new HashMap<>();
    private final List<String> mCalls = new ArrayList<>();
    private long mNextSsoid = 20000001L;

    public AccountServer() {
        try {
            KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
            gen.initialize(1024);
            mKeys = gen.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The server's RSA public key (X.509, Base64) the app encrypts its session keys with. */
    public String publicKey() {
        return Base64.getEncoder().encodeToString(mKeys.getPublic().getEncoded());
    }

    /** The base url part the app's usercenter host points at (host + this prefix). */
    public static String pathPrefix() {
        return PREFIX;
    }

    /** Adds an account with a password, as one registered earlier. */
    public synchronized Account addAccount(String mobile, String password) {
        Account a = new Account(mobile, md5(password), "user" + mobile.substring(Math.max(0, mobile.length() - 4)),
                String.valueOf(mNextSsoid++));
        mAccounts.put(mobile, a);
        return a;
    }

    /** Signs an account in as a login would: its token (issued now if it has none). */
    public synchronized String signIn(String mobile) {
        Account a = mAccounts.get(mobile);
        return a == null ? null : loginResult(a, mobile).get("token").getAsString();
    }

    public synchronized Account account(String mobile) {
        return mAccounts.get(mobile);
    }

    /** The account with that ssoid, or null. */
    public synchronized Account accountBySsoid(String ssoid) {
        for (Account a : mAccounts.values()) {
            if (a.ssoid.equals(ssoid)) {
                return a;
            }
        }
        return null;
    }

    /** The last SMS code sent to a mobile number (what the phone received), or null. */
    public synchronized String smsSent(String mobile) {
        return mSmsSent.get(mobile);
    }

    /** The account api paths called so far. */
    public synchronized List<String> calls() {
        return new ArrayList<>(mCalls);
    }

    /** Answers a request of the account api (paths under /usercenter/), or null for other paths. */
    MockResponse answer(RecordedRequest request, String path, String raw) {
        if (!path.startsWith(PREFIX)) {
            return null;
        }
        String op = path.substring(PREFIX.length());
        byte[] aesKey = null;
        String plain = raw;
        String xKey = request.getHeader("X-Key");
        boolean encrypted = xKey != null && !xKey.isEmpty()
                && !"application/json".equals(request.getHeader("Accept"));
        if (encrypted) {
            aesKey = sessionKey(xKey);
            plain = aesKey == null ? null : aes(Cipher.DECRYPT_MODE, aesKey, raw);
            if (plain == null) {
                // cannot decrypt: the protocol's "decrypt failed" answer, the app renews its key and retries
                return new MockResponse().setResponseCode(222);
            }
        }
        JsonObject body = new JsonObject();
        try {
            JsonElement e = JsonParser.parseString(plain);
            if (e.isJsonObject()) {
                body = e.getAsJsonObject();
            }
        } catch (RuntimeException ignored) {
            // not JSON
        }
        JsonObject out;
        synchronized (this) {
            mCalls.add(op);
            out = handle(op, body, request.getHeader("X-Token"));
        }
        String text = out.toString();
        MockResponse response = new MockResponse().setResponseCode(200);
        if (encrypted) {
            response.setHeader("X-Session-Ticket", "ticket-" + UUID.randomUUID());
            text = aes(Cipher.ENCRYPT_MODE, aesKey, text);
        }
        return response.setHeader("Content-Type", "application/json; charset=UTF-8").setBody(text);
    }

    private JsonObject handle(String op, JsonObject body, String xToken) {
        switch (op) {
            case "v5.8/login":
                return passwordLogin(body);
            case "v5.8/register/check-register":
                return checkRegister(body);
            case "v6.0/sms-login/send-validate-code":
                return sendCode(body);
            case "v6.0/sms-login/validate-and-login":
                return validateAndLogin(body);
            case "v6.0/sms-login/register-and-login":
                return registerAndLogin(body);
            case "v5.0/refresh-token":
            case "v4.0/refresh-token":
                return refreshToken(body, xToken);
            case "v4.4/refresh-username":
                return refreshUserName(body);
            case "api/vip/v1/account-info":
                return vipAccount(body);
            case "v5.0/logout":
            case "v5.7/logout":
                return logout(xToken);
            default:
                return fail(ERR_PARAM, "no such api: " + op);
        }
    }

    private JsonObject passwordLogin(JsonObject body) {
        String mobile = str(body, "mobile");
        String password = str(body, "password");
        if (isEmpty(mobile) || isEmpty(password)) {
            return fail(ERR_PARAM, "mobile and password are required");
        }
        Account a = mAccounts.get(mobile);
        if (a == null) {
            return fail(ERR_NOT_EXIST, "account does not exist");
        }
        if (!a.passwordMd5.equalsIgnoreCase(password)) {
            return fail(ERR_PASSWORD, "wrong password");
        }
        return success(loginResult(a, mobile));
    }

    private JsonObject checkRegister(JsonObject body) {
        String mobile = str(body, "mobile");
        if (isEmpty(mobile)) {
            return fail(ERR_PARAM, "mobile is required");
        }
        String processToken = "PT_" + UUID.randomUUID().toString().replace("-", "");
        mProcessMobile.put(processToken, mobile);
        JsonObject data = new JsonObject();
        data.addProperty("processToken", processToken);
        data.addProperty("nextStep", mAccounts.containsKey(mobile) ? "LOGIN" : "REGISTER");
        return success(data);
    }

    private JsonObject sendCode(JsonObject body) {
        String mobile = str(body, "mobile");
        String processToken = str(body, "processToken");
        if (isEmpty(mobile) && processToken != null) {
            mobile = mProcessMobile.get(processToken);
        }
        if (isEmpty(mobile)) {
            return fail(ERR_PARAM, "mobile is required");
        }
        String code = String.format("%06d", new SecureRandom().nextInt(1000000));
        mSmsSent.put(mobile, code);
        if (isEmpty(processToken)) {
            processToken = "PT_" + UUID.randomUUID().toString().replace("-", "");
        }
        mProcessMobile.put(processToken, mobile);
        JsonObject data = new JsonObject();
        data.addProperty("processToken", processToken);
        data.addProperty("codeLength", 6);
        return success(data);
    }

    private String checkedMobile(JsonObject body) {
        String mobile = mProcessMobile.get(str(body, "processToken"));
        String code = str(body, "validateCode");
        if (mobile == null || isEmpty(code) || !code.equals(mSmsSent.get(mobile))) {
            return null;
        }
        return mobile;
    }

    private JsonObject validateAndLogin(JsonObject body) {
        String mobile = checkedMobile(body);
        if (mobile == null) {
            return fail(ERR_CODE_WRONG, "wrong verification code");
        }
        Account a = mAccounts.get(mobile);
        if (a == null) {
            // no account for this number: the code is good, the app offers to register with the same process
            JsonObject out = fail("3031", "account does not exist");
            JsonObject errorData = new JsonObject();
            errorData.addProperty("processToken", str(body, "processToken"));
            out.getAsJsonObject("error").add("errorData", errorData);
            return out;
        }
        mSmsSent.remove(mobile);
        return success(loginResult(a, mobile));
    }

    private JsonObject registerAndLogin(JsonObject body) {
        String mobile = checkedMobile(body);
        if (mobile == null) {
            mobile = mProcessMobile.get(str(body, "processToken"));
        }
        if (mobile == null) {
            return fail(ERR_CODE_WRONG, "wrong verification code");
        }
        Account a = mAccounts.get(mobile);
        if (a == null) {
            a = new Account(mobile, "", "user" + mobile.substring(Math.max(0, mobile.length() - 4)),
                    String.valueOf(mNextSsoid++));
            mAccounts.put(mobile, a);
        }
        String password = str(body, "password");
        if (!isEmpty(password)) {
            a.passwordMd5 = password.length() == 32 ? password : md5(password);
        }
        mSmsSent.remove(mobile);
        return success(loginResult(a, mobile));
    }

    /** A new token for the account the old one names; with a password (re-sign-in) only when it matches. */
    private JsonObject refreshToken(JsonObject body, String xToken) {
        String token = str(body, "userToken");
        if (isEmpty(token)) {
            token = str(body, "token");
        }
        if (isEmpty(token)) {
            token = xToken;
        }
        Account a = byToken(token);
        if (a == null) {
            return fail(ERR_TOKEN, "token expired");
        }
        String password = str(body, "password");
        if (password != null && !a.passwordMd5.equalsIgnoreCase(password)) {
            return fail(ERR_PASSWORD, "wrong password");
        }
        a.token = newToken();
        return success(loginResult(a, a.mobile));
    }

    /** Who an expired token belonged to: the re-sign-in dialog names the account. */
    private JsonObject refreshUserName(JsonObject body) {
        Account a = byToken(str(body, "userToken"));
        if (a == null) {
            return fail(ERR_TOKEN, "token expired");
        }
        JsonObject data = new JsonObject();
        data.addProperty("userName", a.userName);
        data.addProperty("showName", a.mobile);
        data.addProperty("ssoid", a.ssoid);
        return success(data);
    }

    /** The VIP info of the account the token names (the VIP card): its name and member level. */
    private JsonObject vipAccount(JsonObject body) {
        Account a = byToken(str(body, "token"));
        if (a == null) {
            return fail(ERR_TOKEN, "token expired");
        }
        JsonObject data = new JsonObject();
        data.addProperty("userName", a.userName);
        data.addProperty("ssoid", a.ssoid);
        data.addProperty("vipLevel", a.vipLevel);
        data.addProperty("vipLevelName", "V" + a.vipLevel);
        return success(data);
    }

    private JsonObject logout(String xToken) {
        Account a = byToken(xToken);
        if (a != null) {
            a.token = null;
        }
        return success(new JsonObject());
    }

    /** The account a token was issued to, or null. */
    synchronized Account byToken(String token) {
        if (isEmpty(token)) {
            return null;
        }
        for (Account a : mAccounts.values()) {
            if (token.equals(a.token)) {
                return a;
            }
        }
        return null;
    }

    private JsonObject loginResult(Account a, String loginName) {
        if (a.token == null) {
            a.token = newToken();
        }
        JsonObject data = new JsonObject();
        data.addProperty("token", a.token);
        data.addProperty("userName", a.userName);
        data.addProperty("loginUsername", loginName);
        data.addProperty("accountName", a.mobile);
        data.addProperty("ssoid", a.ssoid);
        data.addProperty("deviceId", "stand-in-device");
        data.addProperty("userFullName", a.userName);
        data.addProperty("isNeedBind", false);
        data.addProperty("isNameModified", false);
        data.addProperty("country", "CN");
        data.addProperty("avatarUrl", "");
        return data;
    }

    private static JsonObject success(JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.add("data", data);
        return o;
    }

    private static JsonObject fail(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        o.add("error", error);
        return o;
    }

    private byte[] sessionKey(String xKey) {
        try {
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, mKeys.getPrivate());
            byte[] enc = Base64.getMimeDecoder().decode(xKey);
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            for (int i = 0; i < enc.length; i += 128) {
                out.write(rsa.doFinal(enc, i, Math.min(128, enc.length - i)));
            }
            return Base64.getMimeDecoder().decode(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
    }

    /** AES/CBC/PKCS5 with the IV in front of the cipher text, Base64: as the app's session keys do it. */
    private static String aes(int mode, byte[] key, String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            if (mode == Cipher.ENCRYPT_MODE) {
                byte[] iv = new byte[16];
                new SecureRandom().nextBytes(iv);
                cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
                byte[] enc = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
                byte[] out = new byte[iv.length + enc.length];
                System.arraycopy(iv, 0, out, 0, iv.length);
                System.arraycopy(enc, 0, out, iv.length, enc.length);
                return Base64.getEncoder().encodeToString(out);
            }
            byte[] in = Base64.getMimeDecoder().decode(text.trim());
            if (in.length <= 16) {
                return null;
            }
            cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(in, 0, 16));
            return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String newToken() {
        return "TOKEN_" + UUID.randomUUID().toString().replace("-", "");
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
